package com.ixvovo.mmrmmission;

/** View ids the mission screens look up. */
public final class MissionViewIds {
    public static final int category_tab = R.id.category_tab;
    public static final int fragment_container = R.id.fragment_container;
}
