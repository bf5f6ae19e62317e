/*
 * Builds its views in code: a weighted start group takes the spare width and pushes the badge, the
 * filter button and the list and map buttons to the end, in that order. All clicks go to one
 * listener. The switch buttons first mark themselves selected and then report the new mode.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.R;

/**
 * A list's toolbar: the item count badge, a filter button and the list/map switch (view modes
 * 104 and 102).
 */
public class BasicListToolbar extends LinearLayout {

    /**
     * Same values as ViewModeEnum.MAP and ViewModeEnum.LIST.
     */
    public static final int MODE_MAP = 102;
    public static final int MODE_LIST = 104;

    /**
     * Protected, so subclasses can put their own views at the start of the bar.
     */
    protected final LinearLayout startGroup;
    private final TextView badge;
    private final TextView filterButton;
    private final TextView listButton;
    private final TextView mapButton;
    private BasicListToolbarButtonClickListener clickListener;

    public interface BasicListToolbarButtonClickListener {
        void onFilterButtonClick();

        void onSwitchButtonClick(int viewMode);
    }

    public BasicListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        startGroup = new LinearLayout(context);
        startGroup.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 makes the group take all the width the buttons leave over.
        addView(startGroup, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // button() is called from the constructor, so an override in a subclass runs before that
        // subclass's own fields are set.
        badge = button(R.id.list_toolbar_badge);
        filterButton = button(R.id.list_toolbar_filter);
        listButton = button(R.id.list_toolbar_switch_list);
        listButton.setText(R.string.g_viewmode_list);
        mapButton = button(R.id.list_toolbar_switch_map);
        mapButton.setText(R.string.g_viewmode_map);
        // With no listener set, a filter click does nothing.
        filterButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onFilterButtonClick();
            }
        });
        listButton.setOnClickListener(v -> switchTo(MODE_LIST));
        mapButton.setOnClickListener(v -> switchTo(MODE_MAP));
    }

    protected TextView button(int id) {
        TextView view = new TextView(getContext());
        view.setId(id);
        // 8 dp converted to pixels and truncated; at density 2.75 that is 22 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }

    private void switchTo(int viewMode) {
        // The selection is updated before the listener is told, and clicking the mode that is
        // already selected still reports it.
        setSwitchButtonSelected(viewMode);
        if (clickListener != null) {
            clickListener.onSwitchButtonClick(viewMode);
        }
    }

    public void setClickListener(BasicListToolbarButtonClickListener listener) {
        clickListener = listener;
    }

    public void setBadgeText(String text) {
        badge.setText(text);
    }

    public void setBadgeTextVisibility(boolean visible) {
        badge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterTextButtonVisibility(boolean visible) {
        filterButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterTextTitle(int resId) {
        filterButton.setText(resId);
    }

    /** Type 201 shows the list/map switch; other types hide it. */
    public void setSwitchButtonGroupType(int type) {
        // Both switch buttons share one visibility, and 201 is the only type that shows them.
        int visibility = (type == 201) ? VISIBLE : GONE;
        listButton.setVisibility(visibility);
        mapButton.setVisibility(visibility);
    }

    public void setSwitchButtonSelected(int viewMode) {
        // A mode other than 102 or 104, such as 103, leaves both buttons unselected.
        listButton.setSelected(viewMode == MODE_LIST);
        mapButton.setSelected(viewMode == MODE_MAP);
    }
}
