/*
 * Gives the full-screen dialog style's R.style id under its name.
 */
package com.ixvovo.mmrmmember;

/** The member module's style resources. */
public final class MemberStyleResources {

    public static final int FullScreenDialogStyle = R.style.FullScreenDialogStyle;

    private MemberStyleResources() {
    }
}
