/*
 * Holds one search drawer's title, button titles and filter items, and turns each stored text into
 * display text through text(), which treats the value as a string resource name first and as
 * literal text otherwise. The getters fill in defaults for values left null.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A search drawer's settings: its title, the button titles and the filter items. Texts are either
 * the name of a string resource or the text itself.
 */
public class SearchModel {

    private String title;
    private String cancel_button_title;
    private String ok_button_title;
    /**
     * Null until set; getItems then hands out a fresh empty list, so items added to that list are
     * not kept.
     */
    private List<SearchItemBean> items;

    public String getTitle(Context context) {
        return text(context, title);
    }

    public String getCancelButtonTitle(Context context) {
        return text(context, cancel_button_title == null ? "g_cancel" : cancel_button_title);
    }

    public String getOkButtonTitle(Context context) {
        return text(context, ok_button_title == null ? "g_ok" : ok_button_title);
    }

    public List<SearchItemBean> getItems() {
        return (items == null) ? new ArrayList<>() : items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancel_button_title(String cancel_button_title) {
        this.cancel_button_title = cancel_button_title;
    }

    public void setItems(List<SearchItemBean> items) {
        this.items = items;
    }

    static String text(Context context, String value) {
        if (value == null) {
            return "";
        }
        // A name such as "g_cancel" resolves to that resource's text; a value like "Filter" with
        // no matching string resource gives id 0 and is returned unchanged.
        int id = context.getResources().getIdentifier(value, "string", context.getPackageName());
        return (id == 0) ? value : context.getString(id);
    }
}
