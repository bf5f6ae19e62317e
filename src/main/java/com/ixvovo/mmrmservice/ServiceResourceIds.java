/*
 * Keeps integer resource identifiers as compile-time constants under named fields, so callers use
 * these fixed values instead of looking them up.
 */
package com.ixvovo.mmrmservice;

public final class ServiceResourceIds {
    public static final int debugtool_http_transaction_copy_action = 2130903040;
    public static final int mmrmbase_image_resource = 2130903047;
    public static final int mmrmbase_string_resource = 2130903048;
    public static final int mmrmnetwork_string_resource = 2130903069;
    public static final int mmrmservice_image_resource = 2130903078;
    public static final int mmrmservice_string_resource = 2130903079;
}
