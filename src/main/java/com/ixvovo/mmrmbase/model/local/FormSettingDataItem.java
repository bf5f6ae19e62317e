/*
 * Holds one form field's settings, resolving the title and placeholder to localized text when they
 * are read. It supplies defaults for the edit type, the input type and the capitalization. The
 * package-private text helper is shared with FormSettingDataSection for its header and footer.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;
import android.text.InputType;

/**
 * One configured form field: its item id (what it holds), key, title and placeholder (string
 * resource names or plain text), edit type (0 tap target, 1 editable, 2 checked again later),
 * default value, and whether it is required or hidden.
 */
public class FormSettingDataItem {

    private int item_id;
    private String key;
    private String title;
    private String placeholder;
    /**
     * Stays 1 unless a parsed value overwrites it.
     */
    private int edit_type = 1;
    private String default_value;
    private boolean required;
    private boolean hidden;
    /**
     * Stays plain text input unless a parsed value overwrites it.
     */
    private int input_type = InputType.TYPE_CLASS_TEXT;
    private Integer capitalization_type;

    /**
     * Null gives an empty string; otherwise the value is tried as a string resource name and, if
     * getIdentifier returns 0, returned unchanged as plain text. For example, "Name" with no
     * string of that name comes back as "Name".
     */
    static String text(Context context, String value) {
        if (value == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(value, "string", context.getPackageName());
        return id == 0 ? value : context.getString(id);
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle(Context context) {
        return text(context, title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaceholder(Context context) {
        return text(context, placeholder);
    }

    public int getEdit_type() {
        return edit_type;
    }

    public String getDefault_value() {
        return default_value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getEditTextInputType() {
        return input_type;
    }

    /** The capitalization flag to add to the input type, or Integer.MIN_VALUE when none is set. */
    public int getCapitalizationType() {
        // MIN_VALUE lets callers tell an unset value apart from any stored one, including 0.
        return capitalization_type == null ? Integer.MIN_VALUE : capitalization_type;
    }
}
