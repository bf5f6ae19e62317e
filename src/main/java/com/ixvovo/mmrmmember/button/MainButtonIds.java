/*
 * Returns the main button ids, log in then register, as a new fixed-size list on each call.
 */
package com.ixvovo.mmrmmember.button;

import java.util.Arrays;
import java.util.List;

/** The member portal's main buttons: log in, register. Configured buttons with other ids are not shown. */
public class MainButtonIds {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(ButtonActionHandler.LOGIN, ButtonActionHandler.REGISTER);
    }
}
