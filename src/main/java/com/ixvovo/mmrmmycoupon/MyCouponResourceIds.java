/*
 * Holds integer constants named per module, each a fixed literal that other code can refer to by
 * name.
 */
package com.ixvovo.mmrmmycoupon;

public final class MyCouponResourceIds {
    public static final int mmrmbase_image_resource = 2130903047;

    public static final int mmrmnetwork_string_resource = 2130903069;

    public static final int mmrmmycoupon_image_resource = 2130903067;
    public static final int mmrmmycoupon_string_resource = 2130903068;

    public static final int mmrmbase_string_resource = 2130903048;

    public static final int debugtool_http_transaction_copy_action = 2130903040;
}
