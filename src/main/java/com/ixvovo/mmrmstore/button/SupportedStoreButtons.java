/*
 * Hands back the list object that SpecialStampButtonIdEnum holds, so ids registered later are
 * visible to callers.
 */
package com.ixvovo.mmrmstore.button;

import com.ixvovo.mmrmstore.buttonid.SpecialStampButtonIdEnum;

import java.util.List;

/** The store detail's buttons this app handles: the ids the app registers at start-up. */
public class SupportedStoreButtons {

    public static List<Integer> getButtonIdList() {
        return SpecialStampButtonIdEnum.getButtonIdList();
    }
}
