/*
 * Returns the accessory button ids in the order forgotten password, then register. Arrays.asList
 * gives a new fixed-size list on each call.
 */
package com.ixvovo.mmrmmember.button;

import java.util.Arrays;
import java.util.List;

/** The login screen's accessory buttons: forgotten password, register. Configured buttons with other ids are not shown. */
public class AccessoryButtonConfig {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(ButtonActionHandler.FORGET_PASSWORD, ButtonActionHandler.REGISTER);
    }
}
