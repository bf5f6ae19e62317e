/*
 * Base type that every form row extends. It holds the shared state (context, cached view, tag,
 * required flag and its empty-state message) and the helpers the rows use for text sizes and error
 * lines. Subclasses supply the view, and the input rows also override isEmpty and showError. A
 * form calls getErrorMsg to decide whether a row fails and showError to display the result. The
 * input rows pass that display on to showErrorOn with their own error line and backgrounds.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form. The view is built on the first getView() call: from getLayoutId() when a
 * subclass names a layout, otherwise from onCreateView(), where the built-in items return the
 * views they made in code.
 * <p>
 * Checks: a required item fails while isEmpty(), and an item whose getErrorMsg() is not empty fails
 * too (null or "" means no error); getValidateErrorMsg() is not null when the input breaks its own
 * rules (pattern, equality).
 */
public abstract class FormItem {

    protected Context mContext;
    /**
     * Cached once built, so later getView calls return the same instance and setters on subclass
     * views stay visible.
     */
    private View mView;
    private Object mTag;
    private boolean mRequired;
    private String mEmptyErrorText;
    private String mPlaceholder;

    public FormItem(Context context) {
        mContext = context;
    }

    /**
     * A layout resource for the item, or 0 when the view is built in code.
     */
    public int getLayoutId() {
        return 0;
    }

    public String getErrorMsg() {
        // Example: required, empty and the message is "Please fill in" gives "Please fill in".
        // With setRequired(true) but no message set, the result is null.
        return mRequired && isEmpty() ? mEmptyErrorText : null;
    }

    public String getValidateErrorMsg() {
        return null;
    }

    /**
     * Shows the message on the item, or clears the shown error when it is null.
     */
    public void showError(String message) {
    }

    public View getView() {
        if (mView == null) {
            // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
            // root keep its layout attributes without being attached to that parent.
            mView = getLayoutId() != 0
                    ? LayoutInflater.from(mContext).inflate(getLayoutId(), new LinearLayout(mContext), false)
                    : onCreateView();
        }
        return mView;
    }

    protected View onCreateView() {
        return new FrameLayout(mContext);
    }

    /**
     * Whether a required item still lacks its input. Items without input are never empty.
     */
    public boolean isEmpty() {
        return false;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public FormItem setRequired(boolean required) {
        mRequired = required;
        return this;
    }

    /**
     * Setting a message makes the item required.
     */
    public FormItem setEmptyErrorText(String text) {
        mEmptyErrorText = text;
        // Order matters: calling this with null after setRequired(true) turns required back off.
        mRequired = text != null;
        return this;
    }

    public FormItem setPlaceholder(String placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public FormItem setTag(Object tag) {
        mTag = tag;
        return this;
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    /**
     * Sizes are dimension resources; 0 leaves the size unchanged.
     */
    protected void applyTextSize(TextView view, int dimenRes) {
        if (dimenRes != 0) {
            // getDimension already returns pixels scaled for the screen density, so the unit is PX
            // to avoid scaling a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(dimenRes));
        }
    }

    /**
     * The error line the input items show under their row, hidden until a check fails.
     */
    protected TextView createErrorView() {
        TextView view = new TextView(mContext);
        view.setTextColor(Color.RED);
        // GONE rather than INVISIBLE, so the hidden line takes no space in the row.
        view.setVisibility(View.GONE);
        return view;
    }

    protected void showErrorOn(TextView errorView, String message, Drawable background, Drawable errorBackground) {
        errorView.setText(message);
        // Only null hides the line; an empty string leaves it visible with no text.
        errorView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        // The background is swapped only when an error background was given. Without one, the
        // row's background is left alone. Calling getView here builds the view if it was not built
        // yet.
        if (errorBackground != null) {
            getView().setBackground(message == null ? background : errorBackground);
        }
    }
}
