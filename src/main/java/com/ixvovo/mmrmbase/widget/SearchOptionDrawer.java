/*
 * Builds the whole filter page in code at construction. The page has a bar with cancel, title and
 * OK, a row with select all and deselect all, and a scrolling list with one check box per option,
 * checked at the start when its id appears in the selected list. The page starts hidden: the host
 * adds getView() to its layout and calls show(). Cancel and OK both hide the page before calling
 * the listener, and OK passes the ids read back from the checked boxes in option order. The
 * optional watcher hears select all, deselect all and each box being checked.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.SearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of a multiple-selection filter inside the search drawer: one check box per option,
 * select all / deselect all, cancel and OK. Hidden until show(); OK reports the checked option ids.
 */
public class SearchOptionDrawer {

    public interface SearchOptionDrawerButtonClickListener {
        void onNegativeClick();

        void onPositiveClick(List<Integer> selectedOptions);
    }

    public interface SearchOptionDrawerButtonWatcher {
        void onSelectAllClick();

        void onDeselectAll();

        void onOptionSelect(int optionId);
    }

    private final LinearLayout mView;
    private final List<CheckBox> mBoxes = new ArrayList<>();
    /**
     * Optional: every use checks it for null, so the page works without a watcher.
     */
    private SearchOptionDrawerButtonWatcher mWatcher;

    public SearchOptionDrawer(Context context, String title, List<SearchOption> options, List<SearchOption> selected,
                              SearchOptionDrawerButtonClickListener listener) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setBackgroundColor(0xFFFFFFFF);
        // Being clickable, the page takes taps on its empty areas instead of letting them reach
        // views underneath.
        mView.setClickable(true);
        mView.setVisibility(View.GONE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.g_cancel);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        Button ok = new Button(context);
        ok.setText(R.string.g_ok);
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title take the space left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        mView.addView(bar);
        LinearLayout all = new LinearLayout(context);
        Button selectAll = new Button(context);
        selectAll.setText(R.string.g_selectall);
        Button deselectAll = new Button(context);
        deselectAll.setText(R.string.g_deselectall);
        all.addView(selectAll);
        all.addView(deselectAll);
        mView.addView(all);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SearchOption option : options) {
            CheckBox box = new CheckBox(context);
            box.setText(option.getOption_title());
            // The option id is stored as the tag so the OK handler can read it back from the box.
            box.setTag(option.getOption_id());
            // Compares against every selected entry by id, so the order of the selected list does
            // not matter.
            for (SearchOption s : selected) {
                if (s.getOption_id() == option.getOption_id()) {
                    box.setChecked(true);
                }
            }
            box.setOnClickListener(v -> {
                // The click listener runs after the box has toggled, so this reports a box
                // becoming checked and stays silent when it is unchecked.
                if (mWatcher != null && box.isChecked()) {
                    mWatcher.onOptionSelect(option.getOption_id());
                }
            });
            mBoxes.add(box);
            list.addView(box);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        mView.addView(scroll);
        selectAll.setOnClickListener(v -> {
            // The boxes change before the watcher is told, so the watcher sees the new states.
            // setChecked does not fire the boxes' click listeners, so onOptionSelect is not called
            // for each box here.
            setAllChecked(true);
            if (mWatcher != null) {
                mWatcher.onSelectAllClick();
            }
        });
        deselectAll.setOnClickListener(v -> {
            setAllChecked(false);
            if (mWatcher != null) {
                mWatcher.onDeselectAll();
            }
        });
        cancel.setOnClickListener(v -> {
            hide();
            listener.onNegativeClick();
        });
        ok.setOnClickListener(v -> {
            hide();
            // The ids follow the order the options were given; an empty list means no box was
            // checked.
            List<Integer> ids = new ArrayList<>();
            for (CheckBox box : mBoxes) {
                if (box.isChecked()) {
                    // Reads back the id stored as the box's tag in the constructor.
                    ids.add((Integer) box.getTag());
                }
            }
            listener.onPositiveClick(ids);
        });
    }

    private void setAllChecked(boolean checked) {
        for (CheckBox box : mBoxes) {
            box.setChecked(checked);
        }
    }

    public void setButtonWatcher(SearchOptionDrawerButtonWatcher watcher) {
        mWatcher = watcher;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }
}
