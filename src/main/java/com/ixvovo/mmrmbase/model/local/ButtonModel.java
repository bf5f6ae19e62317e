package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one screen, by place.
 */
public class ButtonModel {

    private List<ButtonBean> main_button;
    private List<ButtonBean> navigation_bar;

    public List<ButtonBean> getMain_button() {
        return main_button == null ? new ArrayList<>() : main_button;
    }

    public List<ButtonBean> getNavigation_bar() {
        return navigation_bar == null ? new ArrayList<>() : navigation_bar;
    }
}
