/*
 * Holds int resource ids as public static final constants, one per named entry, for other classes
 * to read by field name; the values rise in declaration order.
 */
package com.ixvovo.mmrmmember;

public final class MemberResourceIds {

    public static final int debugtool_http_transaction_copy_action = 2130903040;

    public static final int mmrmbase_image_resource = 2130903047;

    public static final int mmrmbase_string_resource = 2130903048;

    public static final int mmrmlevel_string_resource = 2130903059;

    /**
     * This field and the next are blank finals set in the static block, so unlike the
     * literal-initialized fields they are not constant expressions and cannot be used as switch
     * case labels.
     */
    public static final int mmrmmember_image_resource;

    public static final int mmrmmember_string_resource;

    public static final int mmrmmycoupon_image_resource = 2130903067;

    public static final int mmrmmycoupon_string_resource = 2130903068;

    public static final int mmrmnetwork_string_resource = 2130903069;

    public static final int mmrmpoint_image_resource = 2130903072;

    public static final int mmrmpoint_string_resource = 2130903073;

    static {
        mmrmmember_image_resource = 2130903060;
        mmrmmember_string_resource = 2130903061;
    }
}
