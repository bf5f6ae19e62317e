/*
 * Four getters, each resolving one point-history header colour by name through the
 * AppConfigProvider singleton; the lookup runs again on every call.
 */
package com.ixvovo.mmrmbase.config.theme;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** The colours of the point screens' header, by the theme's colour names. */
public class PointTheme {

    /**
     * Each result is a colour value of the kind setTextColor takes, not a resource id.
     */
    public int getPointTitleColor() {
        return AppConfigProvider.getInstance().getColor("individual_point_history_header_point_title");
    }

    public int getPointAmountColor() {
        return AppConfigProvider.getInstance().getColor("individual_point_history_header_point_amount");
    }

    public int getPointUnitColor() {
        return AppConfigProvider.getInstance().getColor("individual_point_history_header_point_unit");
    }

    public int getPointDescriptionColor() {
        return AppConfigProvider.getInstance().getColor("individual_point_history_header_point_description");
    }
}
