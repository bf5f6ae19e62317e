/*
 * Static table from form item id to handler number. The standard ids are filled in when the class
 * loads, and other ids can be registered later.
 */
package com.ixvovo.mmrmbase.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Which handler builds each form item id: the standard member fields, and the custom ids the app
 * registers at start-up.
 */
public class FormItemIdHandler {

    private static final Map<Integer, Integer> handlers = new HashMap<>();

    // The standard member fields: name, mobile, password, birthday, terms, e-mail, address,
    // e-invoice carrier, security answer (text 2, password 3, date 6, check 4); the recommended
    // brand and store pickers (8).
    static {
        for (int itemId : new int[]{1, 2, 11, 13, 15, 17}) {
            handlers.put(itemId, 2);
        }
        handlers.put(3, 3);
        handlers.put(7, 6);
        handlers.put(8, 4);
        handlers.put(20, 8);
        handlers.put(21, 8);
    }

    public static void putItemIdHandler(int itemId, int handler) {
        // put replaces an existing entry, so a registered id can change a standard id's handler.
        handlers.put(itemId, handler);
    }

    /** The handler for an item id, or null when no handler builds it. */
    public static Integer getItemIdHandler(int itemId) {
        // For example, 7 gives 6 and an unregistered 5 gives null; unboxing that null into an int
        // throws.
        return handlers.get(itemId);
    }
}
