/*
 * Returns the third-party sign-in ids, Facebook only, as a new fixed-size list on each call.
 */
package com.ixvovo.mmrmmember.button;

import java.util.Arrays;
import java.util.List;

/** The login screen's third-party sign-in buttons. Configured buttons with other ids are not shown. */
public class ThirdPartyButtonConfig {

    public static List<Integer> getButtonIdList() {
        return Arrays.asList(ButtonActionHandler.FACEBOOK);
    }
}
