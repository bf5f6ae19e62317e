/*
 * Points the level module's string names at the app's R.string ids of the same names.
 */
package com.ixvovo.mmrmlevel;

import com.hty.app.R;

/**
 * The string resources the level module reads.
 */
public final class LevelStringResources {
    public static final int network_reflect = R.string.network_reflect;
    public static final int provider_level = R.string.provider_level;
}
