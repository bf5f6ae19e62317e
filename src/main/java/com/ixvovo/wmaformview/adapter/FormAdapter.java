/*
 * Keeps the form items in display order, lays their views into a FormView, and runs the required
 * and rule checks over them. layout stores the view, so each later notify call rebuilds its
 * children from the current list. Items added or removed show only after the next layout or
 * notify. Several methods are plain aliases of one another.
 */
package com.ixvovo.wmaformview.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.item.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a form, in display order, and the checks over them. A failed check shows its
 * message on the item and keeps it in getErrorMessages() until the next check.
 */
public class FormAdapter {

    private final List<FormItem> mItems = new ArrayList<>();
    private final List<String> mErrorMessages = new ArrayList<>();
    private FormView mFormView;

    public void addItem(FormItem item) {
        mItems.add(item);
    }

    public void addFormItem(FormItem item) {
        addItem(item);
    }

    public void add(FormItem item) {
        addItem(item);
    }

    /**
     * position must lie between 0 and getItemCount(), or the list throws
     * IndexOutOfBoundsException.
     */
    public void add(int position, FormItem item) {
        mItems.add(position, item);
    }

    public void clear() {
        mItems.clear();
    }

    public void clearItems() {
        clear();
    }

    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Lays the item views into the form view, which is laid again on each notify.
     */
    public void layout(FormView formView) {
        mFormView = formView;
        formView.removeAllViews();
        for (FormItem item : mItems) {
            View view = item.getView();
            // A view can have only one parent, so detaching it from its earlier parent first lets
            // an item be laid out again after a rebuild.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            formView.addView(view);
        }
    }

    public void notifyDataChanged() {
        // Before the first layout there is no view to refresh, so a notify then does nothing.
        if (mFormView != null) {
            layout(mFormView);
        }
    }

    public void notifyDataSetChanged() {
        notifyDataChanged();
    }

    public void refresh() {
        notifyDataChanged();
    }

    /**
     * Every required item holds input.
     */
    public boolean isRequiredFilled() {
        return check(false);
    }

    public boolean isAllRequiredFilled() {
        return check(false);
    }

    /**
     * Every required item holds input and every input keeps its own rules.
     */
    public boolean isValid() {
        return check(true);
    }

    public boolean isAllInputValid() {
        return check(true);
    }

    public boolean validate() {
        return check(true);
    }

    /**
     * The messages of the items that failed the last check, in display order.
     */
    public List<String> getErrorMessages() {
        return mErrorMessages;
    }

    private boolean check(boolean withRules) {
        // Cleared at the start, so the list only ever reflects this run.
        mErrorMessages.clear();
        boolean passed = true;
        for (FormItem item : mItems) {
            String error = item.getErrorMsg();
            // && binds tighter than ||: an item fails when it is required and empty, or when it
            // reports a non-empty getErrorMsg.
            boolean failed = item.isRequired() && item.isEmpty() || !TextUtils.isEmpty(error);
            // Rules are tried only on items that passed the first test, so each item shows at most
            // one message.
            if (!failed && withRules) {
                error = item.getValidateErrorMsg();
                failed = error != null;
            }
            // null clears the item's error display. A failure with no text shows an empty message,
            // which still marks the item.
            item.showError(failed ? (error == null ? "" : error) : null);
            // Example: a required, empty field with no error text fails and is marked, but adds
            // nothing to getErrorMessages.
            if (failed && !TextUtils.isEmpty(error)) {
                mErrorMessages.add(error);
            }
            // The loop does not stop at the first failure, so every item gets its error shown or
            // cleared.
            passed &= !failed;
        }
        return passed;
    }
}
