/*
 * One shared instance looks up the empty-list image by name through the app configuration on every
 * getValue call, and nothing is cached here.
 */
package com.ixvovo.mmrmedm.config.emptyimage;

import com.ixvovo.mmrmbase.config.AppConfigProvider;

/** The empty e-catalogue list's image (drawable "img_edm_empty_n"). */
public class EmptyImageConfig {

    private static final EmptyImageConfig INSTANCE = new EmptyImageConfig();

    public static EmptyImageConfig getInstance() {
        return INSTANCE;
    }

    public int getValue() {
        return AppConfigProvider.getInstance().getDrawableId("img_edm_empty_n");
    }
}
