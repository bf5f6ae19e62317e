/*
 * Logs the member module's events through Timber at info level, using one shared instance.
 */
package com.ixvovo.mmrmmember.helper;

import timber.log.Timber;

/** The member module's events; nothing in this app subscribes, so they are logged. */
public class MemberModuleEventHelper {

    private static final MemberModuleEventHelper instance = new MemberModuleEventHelper();

    public static MemberModuleEventHelper getInstance() {
        return instance;
    }

    public void memberRegisterSuccess() {
        Timber.i("member register success");
    }

    public void memberLoginSuccess() {
        Timber.i("member login success");
    }

    public void openMemberCard() {
        Timber.i("open member card");
    }

    /** source: what the profile was opened or saved from, when known. */
    public void openMemberProfile(String source) {
        // Timber formats with %s, so a null source is logged as "null".
        Timber.i("open member profile %s", source);
    }
}
