/*
 * Holds an ordered list of section beans and, on build(), empties the layout and adds each
 * section's view as a vertical child in list order. A section whose type is 101 first gets its
 * background colour from the app config. setContentViewList only replaces the list, so nothing
 * appears until build() runs.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a detail screen, one under the other; build() lays them out, a card section
 * (type 101) on the detail content background.
 */
public class ContentView extends LinearLayout {

    private final List<ContentViewBean> sections = new ArrayList<>();

    public ContentView(Context context) {
        this(context, null);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Copies the entries into the field, so later changes to the caller's list do not reach this
     * view; call build() afterwards to show them.
     */
    public void setContentViewList(List<ContentViewBean> list) {
        sections.clear();
        sections.addAll(list);
    }

    public void clear() {
        sections.clear();
        removeAllViews();
    }

    public void build() {
        // Removing first matters on a second build(): otherwise it would add views that already
        // have this layout as parent, and Android throws for that.
        removeAllViews();
        for (ContentViewBean section : sections) {
            if (section.getType() == 101) {
                section.getView().setBackgroundColor(AppConfigProvider.getInstance().getColor("common_detail_content_background"));
            }
            addView(section.getView());
        }
    }
}
