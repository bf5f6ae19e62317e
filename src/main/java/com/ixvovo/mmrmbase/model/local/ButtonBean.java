/*
 * Holds a configured button read from data. Its title is resolved against the app's string
 * resources each time it is read. Its colours and sub-buttons fall back to new empty objects,
 * while the image may stay null.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

/**
 * One configured button: its id (what it does), title and image, both resource names with a plain
 * text fallback for the title.
 */
public class ButtonBean {

    private int button_id;
    private String title;
    private ImageBean image;
    private ColorBean title_color;
    private ColorBean background_color;
    private java.util.List<ButtonBean> sub_buttons;

    public int getButton_id() {
        return button_id;
    }

    public void setButton_id(int button_id) {
        this.button_id = button_id;
    }

    /** The string resource the title names, or the title itself when no such resource exists. */
    public String getTitle(Context context) {
        if (title == null) {
            return "";
        }
        // getIdentifier looks up the title as a string resource name in the app's package and
        // returns 0 when none matches. For example, title "settings" gives the localized text if a
        // string named settings exists, and otherwise the literal "settings".
        int id = context.getResources().getIdentifier(title, "string", context.getPackageName());
        return id == 0 ? title : context.getString(id);
    }

    public ImageBean getImage() {
        // Unlike the colours, the image has no fallback and may be null.
        return image;
    }

    public ColorBean getTitle_color() {
        // An empty ColorBean has no name and no hex, so its getColor yields Color.TRANSPARENT.
        return title_color == null ? new ColorBean() : title_color;
    }

    public ColorBean getBackground_color() {
        return background_color == null ? new ColorBean() : background_color;
    }

    /** The buttons of a section button (id 99). */
    public java.util.List<ButtonBean> getSub_buttons() {
        return sub_buttons == null ? new java.util.ArrayList<>() : sub_buttons;
    }
}
