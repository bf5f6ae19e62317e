/*
 * Points the level module's dimension names at the app's R.dimen ids of the same names.
 */
package com.ixvovo.mmrmlevel;

import com.hty.app.R;

/**
 * The dimension resources the level module reads.
 */
public final class LevelDimenResources {
    public static final int common_padding_4 = R.dimen.common_padding_4;
    public static final int progress_bar_corner = R.dimen.progress_bar_corner;
}
