/*
 * Holds six public int constants and nothing else; being static final literals, they are
 * compile-time constants, and the class cannot be subclassed.
 */
package com.ixvovo.mmrmstore;

public final class StoreResourceIds {

    public static final int debugtool_http_transaction_copy_action = 2130903040;

    public static final int mmrmbase_image_resource = 2130903047;

    public static final int mmrmbase_string_resource = 2130903048;
    public static final int mmrmnetwork_string_resource = 2130903069;
    public static final int mmrmstore_image_resource = 2130903081;
    public static final int mmrmstore_string_resource = 2130903082;
}
