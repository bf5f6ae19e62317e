package com.ixvovo.mmrmbase.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Which handler builds each custom form item id the app registers at start-up.
 */
public class FormItemIdHandler {

    private static final Map<Integer, Integer> handlers = new HashMap<>();

    public static void putItemIdHandler(int itemId, int handler) {
        handlers.put(itemId, handler);
    }

    /** The handler for an item id, or null when the id is not custom. */
    public static Integer getItemIdHandler(int itemId) {
        return handlers.get(itemId);
    }
}
