/*
 * One shared instance looks up the empty-list text's string resource id by name on every getValue
 * call, and nothing is cached here.
 */
package com.ixvovo.mmrmedm.config.emptytext;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** The empty e-catalogue list's text (string "edmlist_empty"). */
public class EmptyTextConfig {

    private static final EmptyTextConfig INSTANCE = new EmptyTextConfig();

    public static EmptyTextConfig getInstance() {
        return INSTANCE;
    }

    public int getValue() {
        return AppConfigProvider.getInstance().getStringResId("edmlist_empty");
    }
}
