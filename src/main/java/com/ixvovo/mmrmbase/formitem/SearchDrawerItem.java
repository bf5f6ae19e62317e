/*
 * Draws one filter row of a search drawer: a title, the current choice aligned to the end, a
 * hidden badge and a trailing icon. Each type setter records a TYPE_ value and wires the row's tap
 * to its own chooser; the most recent call wins, because every setter replaces the single root
 * click listener. Before a date, picker or two-level dialog opens, the update listener hears
 * STATE_EXPANDED. The multiple-selection type builds a SearchOptionDrawer that callers fetch with
 * getSearchOptionDrawer(), rather than opening on tap.
 */
package com.ixvovo.mmrmbase.formitem;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.mmrmbase.widget.SearchOptionDrawer;
import com.ixvovo.wmaformview.item.FormItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One filter row of the search drawer: a title, the current choice and a badge. What a tap does
 * depends on the kind set: a date picker, an option page (SearchOptionDrawer), a one- or two-level
 * list, a view-mode choice, or a plain action.
 */
public class SearchDrawerItem extends FormItem {

    /**
     * getItemViewType() reports which of these the last type setter chose; a new row reports
     * TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MULTIPLE_SELECTION = 2;
    public static final int TYPE_SINGLE_SELECTION = 3;
    public static final int TYPE_PICKER = 4;
    public static final int TYPE_VIEW_MODE = 5;
    public static final int TYPE_DATE_PICKER = 6;

    /** state given to the update listener when the row opens its chooser */
    public static final int STATE_EXPANDED = 3;

    public interface DatePickerListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    public interface ExpandableLayoutUpdateListener {
        void onUpdate(View parent, int state);
    }

    public interface PickerListener {
        void onPick(int groupPosition, int childPosition);
    }

    public interface ViewModeListener {
        void onSelect(int position);
    }

    private final LinearLayout mRoot;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mBadge;
    private final ImageView mNextIcon;
    private int mItemViewType = TYPE_DEFAULT;
    /**
     * Only setMultipleSelection creates it; until then getSearchOptionDrawer() returns null.
     */
    private SearchOptionDrawer mSearchOptionDrawer;
    private ExpandableLayoutUpdateListener mUpdateListener;
    /**
     * The options that setViewModeSelection searches; empty until setViewMode stores them.
     */
    private List<SearchOption> mViewModeOptions = new ArrayList<>();

    public SearchDrawerItem(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setGravity(Gravity.CENTER_VERTICAL);
        // Padding in raw pixels, not density-scaled units.
        mRoot.setPadding(24, 24, 24, 24);
        mTitle = new TextView(context);
        mContent = new TextView(context);
        mContent.setGravity(Gravity.END);
        mBadge = new TextView(context);
        mBadge.setVisibility(View.GONE);
        mNextIcon = new ImageView(context);
        mRoot.addView(mTitle);
        // Width 0 with weight 1, together with end gravity, places the current choice just before
        // the badge and icon.
        mRoot.addView(mContent, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mRoot.addView(mBadge);
        mRoot.addView(mNextIcon);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    public int getItemViewType() {
        return mItemViewType;
    }

    public SearchOptionDrawer getSearchOptionDrawer() {
        return mSearchOptionDrawer;
    }

    public SearchDrawerItem setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
        return this;
    }

    public SearchDrawerItem setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public SearchDrawerItem setTitleTextColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public SearchDrawerItem setTitleTextSize(int dimenRes) {
        applyTextSize(mTitle, dimenRes);
        return this;
    }

    public SearchDrawerItem setContent(String content) {
        mContent.setText(content);
        return this;
    }

    public SearchDrawerItem setContentTextColor(int color) {
        mContent.setTextColor(color);
        return this;
    }

    public SearchDrawerItem setContentTextSize(int dimenRes) {
        applyTextSize(mContent, dimenRes);
        return this;
    }

    public void setBadgeVisibility(boolean visible) {
        mBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBadgeNumber(int number) {
        mBadge.setText(String.valueOf(number));
    }

    public void setNextIconDrawable(Drawable drawable) {
        mNextIcon.setImageDrawable(drawable);
    }

    /**
     * Replaces the root listener, just as the type setters do, so whichever is called last decides
     * what a tap does.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mRoot.setOnClickListener(listener);
    }

    public void setExpandableLayoutUpdateListener(ExpandableLayoutUpdateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Called before a chooser opens, so the host can react before the dialog shows.
     */
    private void expanded() {
        if (mUpdateListener != null) {
            mUpdateListener.onUpdate(mRoot, STATE_EXPANDED);
        }
    }

    public void setSingleSelection(View.OnClickListener listener) {
        mItemViewType = TYPE_SINGLE_SELECTION;
        mRoot.setOnClickListener(listener);
    }

    /** A date row: shows the date and opens a date picker within min..max (either may be null). */
    public void setDataPickerData(Calendar min, Calendar max, Calendar date, DatePickerListener listener) {
        mItemViewType = TYPE_DATE_PICKER;
        // Locale.US keeps the digits and separators in the yyyy/MM/dd pattern the same whatever
        // the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        // The date is read at once, so it must not be null.
        mContent.setText(format.format(date.getTime()));
        mRoot.setOnClickListener(v -> {
            expanded();
            DatePickerDialog dialog = new DatePickerDialog(mContext, (view, year, month, dayOfMonth) -> {
                // The caller's Calendar is changed in place, so the next opening starts from the
                // picked day; month is zero-based, so picking 5 March reports month 2.
                date.set(year, month, dayOfMonth);
                mContent.setText(format.format(date.getTime()));
                listener.onDateSet(year, month, dayOfMonth);
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            // Each bound is optional and applied only when given.
            if (min != null) {
                dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            }
            if (max != null) {
                dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            }
            dialog.show();
        });
    }

    public void setMultipleSelection(String title, List<SearchOption> options, List<SearchOption> selected,
                                     SearchOptionDrawer.SearchOptionDrawerButtonClickListener listener) {
        mItemViewType = TYPE_MULTIPLE_SELECTION;
        // No click listener is set here; the caller opens the returned drawer itself.
        mSearchOptionDrawer = new SearchOptionDrawer(mContext, title, options, selected, listener);
    }

    public void setOptionDrawerButtonWatcher(SearchOptionDrawer.SearchOptionDrawerButtonWatcher watcher) {
        // Does nothing until setMultipleSelection has created the drawer, so it must be called
        // after it.
        if (mSearchOptionDrawer != null) {
            mSearchOptionDrawer.setButtonWatcher(watcher);
        }
    }

    /** A one- or two-level list: the first level, then (when it has any) the second. */
    public void setPickerData(List<String> titles, List<List<String>> subTitles, PickerListener listener) {
        mItemViewType = TYPE_PICKER;
        mRoot.setOnClickListener(v -> {
            expanded();
            new AlertDialog.Builder(mContext)
                    .setItems(titles.toArray(new String[0]), (dialog, group) -> {
                        // subTitles needs one entry per title, with an empty list for a title that
                        // has no second level. With titles [A, B] and subTitles [[], [x, y]], A
                        // gives onPick(0, 0), and B then y gives onPick(1, 1).
                        List<String> subs = subTitles.get(group);
                        if (subs.isEmpty()) {
                            listener.onPick(group, 0);
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setItems(subs.toArray(new String[0]), (d, child) -> listener.onPick(group, child))
                                    .show();
                        }
                    })
                    .show();
        });
    }

    public void setViewMode(List<SearchOption> options, SearchOption selected, ViewModeListener listener) {
        mItemViewType = TYPE_VIEW_MODE;
        // Stored before the next line, because setViewModeSelection searches these options;
        // selected must not be null.
        mViewModeOptions = options;
        setViewModeSelection(selected.getOption_id());
        mRoot.setOnClickListener(v -> {
            // The titles are read from the options list on each tap, so later changes to that list
            // show in the dialog.
            String[] titles = new String[options.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = options.get(i).getOption_title();
            }
            new AlertDialog.Builder(mContext)
                    .setItems(titles, (dialog, position) -> {
                        // Shows the choice at once; the listener gets only the index.
                        mContent.setText(titles[position]);
                        listener.onSelect(position);
                    })
                    .show();
        });
    }

    /**
     * Matches by option id; with no match the content stays as it was, and with duplicate ids the
     * last match wins.
     */
    public void setViewModeSelection(int viewMode) {
        for (SearchOption option : mViewModeOptions) {
            if (option.getOption_id() == viewMode) {
                mContent.setText(option.getOption_title());
            }
        }
    }
}
