/*
 * Builds its children in code: a row with an icon and a label, then a title, then the key-value
 * view's own view, stacked vertically. The setters pass text, colours and sizes straight to those
 * children, and the getters expose the children for anything the setters do not cover. Key-value
 * lines take two calls: setKeyValueDataList hands the data to KeyValueView, then buildKeyValue
 * calls its build().
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.formitem.KeyValueView;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.List;

/**
 * The text half of a ticket: a brand row (icon and label), a title and key-value lines.
 */
public class TicketDescriptionView extends LinearLayout {

    private final LinearLayout iconLabelContainer;
    private final ImageView icon;
    private final TextView label;
    private final TextView title;
    private final KeyValueView keyValueView;

    public TicketDescriptionView(Context context) {
        this(context, null);
    }

    public TicketDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconLabelContainer = new LinearLayout(context);
        icon = new ImageView(context);
        label = new TextView(context);
        // A new LinearLayout is horizontal by default, so the label sits to the right of the icon.
        iconLabelContainer.addView(icon);
        iconLabelContainer.addView(label);
        title = new TextView(context);
        keyValueView = new KeyValueView(context);
        addView(iconLabelContainer);
        addView(title);
        addView(keyValueView.getView());
    }

    public LinearLayout getIconLabelContainer() {
        return iconLabelContainer;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getLabel() {
        return label;
    }

    public TextView getTitle() {
        return title;
    }

    public KeyValueView getKeyValueView() {
        return keyValueView;
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    public void setLabelTextSize(int dimenRes) {
        // Takes a dimension resource id, not a size. The resolved value is already in pixels, so
        // it is applied in px units to avoid scaling it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleTextSize(int dimenRes) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }

    public void setKeyValueTextColor(int color) {
        keyValueView.setKeyValueTextColor(color);
    }

    public void setKeyValueTextSize(int dimenRes) {
        // Also a dimension resource id, handed to KeyValueView unchanged.
        keyValueView.setKeyValueTextSize(dimenRes);
    }

    public void setKeyValueDataList(List<KeyValueBean> data) {
        // Passes the list to KeyValueView.addKeyValueDataList; pair this with buildKeyValue, which
        // calls KeyValueView.build.
        keyValueView.addKeyValueDataList(data);
    }

    public void buildKeyValue() {
        keyValueView.build();
    }
}
