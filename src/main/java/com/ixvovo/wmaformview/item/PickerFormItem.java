/*
 * Builds a vertical root holding a row (title, stretched content, indicator) and an error line; a
 * tap on the root hands the item to the click listener. The shown text decides emptiness, while
 * the value and extra value are stored on their own for the caller to set. showOptionsPicker opens
 * one or two single-choice dialogs through showList, and showDatePicker opens a date dialog. Both
 * read the header, date and button settings only when they open, so those setters must run first.
 */
package com.ixvovo.wmaformview.item;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * A titled row that opens a picker when tapped. The shown text and the stored value are kept
 * apart; the item is empty until a text is shown (or setEmpty says otherwise).
 */
public class PickerFormItem extends FormItem {

    public interface OnItemClickListener {
        void onClick(PickerFormItem item);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View view);
    }

    private final LinearLayout mRoot;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final ImageView mIndicator;
    private final TextView mErrorView;
    /**
     * Remembered so clearing an error can restore it in showErrorOn.
     */
    private Drawable mBackground;
    /**
     * While null, showing or clearing an error leaves the row's background unchanged.
     */
    private Drawable mErrorBackground;
    /**
     * Kept so setHintVisible(true) can put the hint back after hiding it.
     */
    private String mHint;
    /**
     * Starts true, so a new required item fails until some text is shown.
     */
    private boolean mEmpty = true;
    /**
     * Not tied to the shown text: setContentText leaves it as it was.
     */
    private String mValue;
    private String mExtraValue;
    private Calendar mDefaultDate;
    private Calendar mMinDate;
    private Calendar mMaxDate;
    /**
     * Defaults to 0, a fully transparent color, so the dialog header has no background until one
     * is set.
     */
    private int mHeaderBackgroundColor;
    /**
     * Null means keep the dialog's own color. The three colors are boxed so that "not set" differs
     * from any real color value.
     */
    private Integer mHeaderTitleTextColor;
    private Integer mHeaderOkTextColor;
    private Integer mHeaderCancelTextColor;
    /**
     * 0 means keep the default size, because applyTextSize skips 0.
     */
    private int mHeaderTitleTextSize;
    private int mHeaderOkTextSize;
    private int mHeaderCancelTextSize;
    private OnItemClickListener mOnItemClickListener;

    public PickerFormItem(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mContentView = new TextView(context);
        mIndicator = new ImageView(context);
        LinearLayout row = new LinearLayout(context);
        row.addView(mTitleView);
        row.addView(mContentView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(mIndicator);
        mErrorView = createErrorView();
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(row);
        mRoot.addView(mErrorView);
        // The listener is read at tap time, so it can be set after the view is built, and a null
        // listener makes taps do nothing.
        mRoot.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(this);
            }
        });
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    @Override
    public boolean isEmpty() {
        return mEmpty;
    }

    @Override
    public void showError(String message) {
        showErrorOn(mErrorView, message, mBackground, mErrorBackground);
    }

    public PickerFormItem setErrorVisible(boolean visible) {
        // When visible is true, the line shows getErrorMsg, or "" when there is none. An empty
        // string still shows the line and the error background. Example: required, empty, message
        // "Pick one" shows "Pick one"; once filled it shows an empty line. When visible is false,
        // null is passed, which hides the line.
        showError(visible ? (getErrorMsg() == null ? "" : getErrorMsg()) : null);
        return this;
    }

    public PickerFormItem setErrorShown(boolean shown) {
        return setErrorVisible(shown);
    }

    public PickerFormItem setEmpty(boolean empty) {
        // Overrides the state taken from the text until the next setContentText recomputes it.
        mEmpty = empty;
        return this;
    }

    public PickerFormItem setEmptyErrorMessage(String message) {
        setEmptyErrorText(message);
        return this;
    }

    public PickerFormItem setTitle(int resId) {
        return setTitle(getString(resId));
    }

    public PickerFormItem setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public PickerFormItem setTitleTextRes(int resId) {
        return setTitle(resId);
    }

    public String getTitleText() {
        return mTitleView.getText().toString();
    }

    public PickerFormItem setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public PickerFormItem setTitleTextSize(int dimenRes) {
        applyTextSize(mTitleView, dimenRes);
        return this;
    }

    public PickerFormItem setContentText(String text) {
        mContentView.setText(text);
        // Null or "" marks the item empty; a single space counts as filled.
        mEmpty = text == null || text.isEmpty();
        return this;
    }

    public PickerFormItem setDisplayText(String text) {
        return setContentText(text);
    }

    public PickerFormItem setSelectedText(String text) {
        return setContentText(text);
    }

    public PickerFormItem setContentTextColor(int color) {
        mContentView.setTextColor(color);
        return this;
    }

    public PickerFormItem setContentTextSize(int dimenRes) {
        applyTextSize(mContentView, dimenRes);
        return this;
    }

    public PickerFormItem setHint(String hint) {
        mHint = hint;
        mContentView.setHint(hint);
        return this;
    }

    public PickerFormItem setHintRes(int resId) {
        return setHint(getString(resId));
    }

    public PickerFormItem setHintTextColor(int color) {
        mContentView.setHintTextColor(color);
        return this;
    }

    public PickerFormItem setHintVisible(boolean visible) {
        // Hiding clears only the view's hint; mHint is kept so showing restores it.
        mContentView.setHint(visible ? mHint : null);
        return this;
    }

    public String getValue() {
        return mValue;
    }

    public String getSelectedValue() {
        return mValue;
    }

    public PickerFormItem setValue(String value) {
        mValue = value;
        return this;
    }

    public String getExtraValue() {
        return mExtraValue;
    }

    public PickerFormItem setExtraValue(String value) {
        mExtraValue = value;
        return this;
    }

    public PickerFormItem setBackground(Drawable background) {
        mBackground = background;
        mRoot.setBackground(background);
        return this;
    }

    public PickerFormItem setErrorBackground(Drawable background) {
        mErrorBackground = background;
        return this;
    }

    public PickerFormItem setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    public PickerFormItem setIndicatorImage(int drawableRes) {
        mIndicator.setImageResource(drawableRes);
        return this;
    }

    public PickerFormItem setIndicatorVisible(boolean visible) {
        mIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PickerFormItem setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public PickerFormItem setOnPickerClickListener(OnItemClickListener listener) {
        return setOnItemClickListener(listener);
    }

    public PickerFormItem setDefaultDate(Calendar date) {
        mDefaultDate = date;
        return this;
    }

    public PickerFormItem setMinDate(Calendar date) {
        mMinDate = date;
        return this;
    }

    public PickerFormItem setMaxDate(Calendar date) {
        mMaxDate = date;
        return this;
    }

    public PickerFormItem setHeaderBackgroundColor(int color) {
        mHeaderBackgroundColor = color;
        return this;
    }

    public PickerFormItem setHeaderTitleTextColor(int color) {
        mHeaderTitleTextColor = color;
        return this;
    }

    public PickerFormItem setHeaderTitleTextSize(int dimenRes) {
        mHeaderTitleTextSize = dimenRes;
        return this;
    }

    public PickerFormItem setHeaderOkTextColor(int color) {
        mHeaderOkTextColor = color;
        return this;
    }

    public PickerFormItem setHeaderOkTextSize(int dimenRes) {
        mHeaderOkTextSize = dimenRes;
        return this;
    }

    public PickerFormItem setHeaderCancelTextColor(int color) {
        mHeaderCancelTextColor = color;
        return this;
    }

    public PickerFormItem setHeaderCancelTextSize(int dimenRes) {
        mHeaderCancelTextSize = dimenRes;
        return this;
    }

    /**
     * A list of options; when the chosen option has a second-level list, a second dialog picks
     * from it. The listener gets both indexes (0 when there is no second level).
     */
    public void showOptionsPicker(String title, String ok, String cancel, List<String> options1,
                                  List<List<String>> options2, OnOptionsSelectListener listener) {
        showList(title, ok, cancel, options1, first -> {
            // No second level when options2 is null or shorter than options1. Example: three first
            // options and two sub-lists, picking index 2 finds no sub-list and reports (2, 0, 0).
            List<String> second = options2 != null && first < options2.size() ? options2.get(first) : null;
            if (second == null || second.isEmpty()) {
                // The third index is always 0, and the view passed is this item's row.
                listener.onOptionsSelect(first, 0, 0, getView());
            } else {
                // The second dialog reuses the same title and button texts; first is captured so
                // both indexes reach the listener.
                showList(title, ok, cancel, second, index -> listener.onOptionsSelect(first, index, 0, getView()));
            }
        });
    }

    public void showPicker(String title, String ok, String cancel, List<String> options1,
                           List<List<String>> options2, OnOptionsSelectListener listener) {
        showOptionsPicker(title, ok, cancel, options1, options2, listener);
    }

    /**
     * Opens at the default date, else today; with limited set, the min and max dates bound it.
     */
    public void showDatePicker(boolean limited, DatePickerDialog.OnDateSetListener listener) {
        // Calendar.MONTH is zero-based, as the dialog expects, so the date passes through without
        // conversion.
        Calendar date = mDefaultDate != null ? mDefaultDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, listener, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // When limited is false, both bounds are ignored even if they were set.
        if (limited && mMinDate != null) {
            dialog.getDatePicker().setMinDate(mMinDate.getTimeInMillis());
        }
        if (limited && mMaxDate != null) {
            dialog.getDatePicker().setMaxDate(mMaxDate.getTimeInMillis());
        }
        dialog.show();
    }

    private interface OnIndexChosen {
        void onChosen(int index);
    }

    private void showList(String title, String ok, String cancel, List<String> options, OnIndexChosen chosen) {
        // An array so the click lambdas can write to it. It starts at 0 to match the pre-checked
        // first item, so OK without a tap picks index 0.
        int[] checked = {0};
        TextView header = new TextView(mContext);
        header.setText(title);
        header.setBackgroundColor(mHeaderBackgroundColor);
        // Padding in pixels, not scaled for density.
        header.setPadding(32, 32, 32, 32);
        if (mHeaderTitleTextColor != null) {
            header.setTextColor(mHeaderTitleTextColor);
        }
        applyTextSize(header, mHeaderTitleTextSize);
        // The buttons exist only after show(). Styling comes after this call, and styleButton
        // still checks for a null button. Cancel has no listener, so it closes the dialog without
        // calling chosen.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setCustomTitle(header)
                .setSingleChoiceItems(options.toArray(new String[0]), 0, (d, which) -> checked[0] = which)
                .setPositiveButton(ok, (d, which) -> chosen.onChosen(checked[0]))
                .setNegativeButton(cancel, null)
                .show();
        styleButton(dialog.getButton(AlertDialog.BUTTON_POSITIVE), mHeaderOkTextColor, mHeaderOkTextSize);
        styleButton(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), mHeaderCancelTextColor, mHeaderCancelTextSize);
    }

    /**
     * A null color or a 0 size leaves that part of the button's default look unchanged.
     */
    private void styleButton(Button button, Integer color, int dimenRes) {
        if (button == null) {
            return;
        }
        if (color != null) {
            button.setTextColor(color);
        }
        applyTextSize(button, dimenRes);
    }
}
