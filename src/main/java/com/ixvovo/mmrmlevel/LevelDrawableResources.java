/*
 * Points the level module's one drawable name at the app's R.drawable id of the same name.
 */
package com.ixvovo.mmrmlevel;

import com.hty.app.R;

/**
 * The drawable resources the level module reads.
 */
public final class LevelDrawableResources {
    public static final int level_bg_member_level_information_progress_bar = R.drawable.level_bg_member_level_information_progress_bar;
}
