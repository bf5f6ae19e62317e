/*
 * Holds one static list of button ids, empty until ids are added; getButtonIdList returns that
 * same list.
 */
package com.ixvovo.mmrmstore.buttonid;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the store detail's special buttons this app knows. The app adds its own (custom) ids at start-up.
 */
public class SpecialStampButtonIdEnum {

    private static final List<Integer> buttonIds = new ArrayList<>();

    public static void addCustomButtonId(int buttonId) {
        // Skips duplicates, so adding 5 twice leaves one entry.
        if (!buttonIds.contains(buttonId)) {
            buttonIds.add(buttonId);
        }
    }

    public static List<Integer> getButtonIdList() {
        return buttonIds;
    }
}
