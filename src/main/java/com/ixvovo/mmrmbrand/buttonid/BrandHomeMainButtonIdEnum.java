/*
 * Keeps one static list of ids shared by all callers; getButtonIdList returns that list itself
 * rather than a copy.
 */
package com.ixvovo.mmrmbrand.buttonid;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the brand home's bottom buttons this app knows; a configured button with another id is
 * not shown.
 */
public class BrandHomeMainButtonIdEnum {

    private static final List<Integer> buttonIds = new ArrayList<>();

    public static List<Integer> getButtonIdList() {
        return buttonIds;
    }
}
