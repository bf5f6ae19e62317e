/*
 * Collects named int constants for array resources of several modules, so code can reference them
 * as plain compile-time values.
 */
package com.ixvovo.mmrmmission;

// Array resource ids
public final class MissionResourceIds {

    public static final int mmrmmission_image_resource = 2130903065;
    public static final int mmrmmission_string_resource = 2130903066;

    public static final int mmrmbase_image_resource = 2130903047;
    public static final int mmrmbase_string_resource = 2130903048;

    public static final int mmrmnetwork_string_resource = 2130903069;

    public static final int debugtool_http_transaction_copy_action = 2130903040;

}
