/*
 * String constants for login sources, plus a StringDef annotation that lets lint check that a
 * String holds one of them.
 */
package com.ixvovo.mmrm3rdlogin.model.backend;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The third-party sources a member can sign in with. */
public class ThirdPartySourceEnum {

    public static final String FACEBOOK = "Facebook";

    /**
     * SOURCE retention keeps the annotation out of class files, so it has no effect at run time.
     */
    @StringDef({FACEBOOK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceEnumDef {
    }
}
