/*
 * The one bottom bar button id this module handles, the FAQ.
 */
package com.ixvovo.mmrmservice.button;

import java.util.Collections;
import java.util.List;

/** Ids of the service home bottom bar buttons this module knows. */
public class BottomButtonIds {

    /**
     * The list is immutable, so callers cannot add ids to it.
     */
    public static List<Integer> getButtonIdList() {
        return Collections.singletonList(ButtonActionRouter.FAQ);
    }
}
