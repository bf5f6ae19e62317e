/*
 * Groups a screen's buttons into five placement lists; every getter substitutes a new empty list
 * for a missing one, so a layout can loop over every place.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one screen, by place.
 */
public class ButtonModel {

    private List<ButtonBean> main_button;
    private List<ButtonBean> navigation_bar;
    private List<ButtonBean> third_party_button;
    private List<ButtonBean> accessory_button;
    private List<ButtonBean> bottom_button;

    public List<ButtonBean> getMain_button() {
        // The substitute list is not stored, so additions to it are dropped; only a list present
        // in the data can be changed through its getter.
        return main_button == null ? new ArrayList<>() : main_button;
    }

    public List<ButtonBean> getNavigation_bar() {
        return navigation_bar == null ? new ArrayList<>() : navigation_bar;
    }

    public List<ButtonBean> getThird_party_button() {
        return third_party_button == null ? new ArrayList<>() : third_party_button;
    }

    public List<ButtonBean> getAccessory_button() {
        return accessory_button == null ? new ArrayList<>() : accessory_button;
    }

    public List<ButtonBean> getBottom_button() {
        return bottom_button == null ? new ArrayList<>() : bottom_button;
    }
}
