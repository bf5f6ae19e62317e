/*
 * Holds one search filter's settings and its current selection, which callers change through the
 * setters. The title and text can be resolved through SearchModel.text with a context, while the
 * plain getTitle returns the raw stored string. The option lists and the preset date fall back to
 * new empty objects, but min_date and max_date stay null when unset.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a search drawer. item_id picks the kind: 1-3 multiple selection, 4 single
 * selection, 5 two-level picker, 6/8/9 date (8 a range start, 9 a range end), 7 view mode.
 */
public class SearchItemBean {

    private int item_id;
    private String title;
    private String text;
    private String search_key;
    private List<SearchOption> options;
    private SearchOption selected_option;
    private List<SearchOption> selected_options;
    private SearchDate date;
    private SearchDate min_date;
    private SearchDate max_date;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        // Returns the raw stored value, not resolved as a resource; getTitle(Context) gives the
        // display text.
        return (title == null) ? "" : title;
    }

    public String getTitle(Context context) {
        return SearchModel.text(context, title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText(Context context) {
        return SearchModel.text(context, text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSearch_key() {
        return search_key;
    }

    public List<SearchOption> getOptions() {
        return (options == null) ? new ArrayList<>() : options;
    }

    public void setOptions(List<SearchOption> options) {
        this.options = options;
    }

    public SearchOption getSelected_option() {
        // Null when nothing is selected; only the list form has an empty fallback.
        return selected_option;
    }

    public void setSelected_option(SearchOption selected_option) {
        this.selected_option = selected_option;
    }

    public List<SearchOption> getSelected_options() {
        // A substituted empty list is not stored, so the selection must be set through
        // setSelected_options rather than by adding to the result.
        return (selected_options == null) ? new ArrayList<>() : selected_options;
    }

    public void setSelected_options(List<SearchOption> selected_options) {
        this.selected_options = selected_options;
    }

    /** The preset date; today when the settings give none. */
    public SearchDate getDate() {
        return (date == null) ? new SearchDate() : date;
    }

    public SearchDate getMin_date() {
        // Null means no bound is set, because there is no fallback.
        return min_date;
    }

    public SearchDate getMax_date() {
        return max_date;
    }
}
