/*
 * Form item that puts a title, a weighted text field and an optional right icon in one row, with
 * an error line below, all inside a vertical root. isEmpty looks at the field's text, and
 * FormAdapter uses it for the required test. getValidateErrorMsg adds two rules that run only in
 * FormAdapter's full check: a regex over the whole input, then equality with another item's input.
 * Text setters take either a string resource or a string, and every setter returns this for
 * chaining.
 */
package com.ixvovo.wmaformview.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A titled text field. It is required once an empty-error message is set; a non-empty regex
 * pattern must match the whole input; an equal item must hold the same input.
 */
public class EditTextFormItem extends FormItem {

    public interface OnRightIconClickListener {
        void onClick();
    }

    private final LinearLayout mRoot;
    private final TextView mTitleView;
    private final EditText mEditText;
    private final ImageView mRightIcon;
    private final TextView mErrorView;
    /**
     * Stored as well as applied, so showError can hand it to showErrorOn along with
     * mErrorBackground.
     */
    private Drawable mBackground;
    private Drawable mErrorBackground;
    /**
     * A null or empty pattern turns the regex rule off.
     */
    private String mRegexPattern;
    private String mRegexErrorMessage;
    /**
     * Held by reference, so the other item's current text is read at each check; null turns the
     * equality rule off.
     */
    private EditTextFormItem mEqualItem;
    private String mNotEqualMessage;

    public EditTextFormItem(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mEditText = new EditText(context);
        // Plain text by default; setInputType can switch it, for example to a password or number
        // type.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Removes the field's own default background, so only the root's background shows behind
        // the row.
        mEditText.setBackground(null);
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(View.GONE);
        LinearLayout row = new LinearLayout(context);
        row.addView(mTitleView);
        row.addView(mEditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(mRightIcon);
        mErrorView = createErrorView();
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(row);
        mRoot.addView(mErrorView);
    }

    @Override
    protected View onCreateView() {
        return mRoot;
    }

    @Override
    public boolean isEmpty() {
        // Empty means zero characters; whitespace-only input counts as filled.
        return TextUtils.isEmpty(getInputString());
    }

    @Override
    public String getValidateErrorMsg() {
        // String.matches requires the whole input to match, and empty input skips the rule, so an
        // optional empty field never fails it. Example: the pattern \d{4} passes 1234 but fails
        // 12345.
        if (!TextUtils.isEmpty(mRegexPattern) && !isEmpty() && !getInputString().matches(mRegexPattern)) {
            // An empty string rather than null still counts as a failure, since FormAdapter treats
            // any non-null result as failed.
            return mRegexErrorMessage == null ? "" : mRegexErrorMessage;
        }
        // Reached only when the regex rule passed, so at most one message comes back.
        // TextUtils.equals compares the text, so two empty fields pass.
        if (mEqualItem != null && !TextUtils.equals(getInputString(), mEqualItem.getInputString())) {
            return mNotEqualMessage == null ? "" : mNotEqualMessage;
        }
        // null tells FormAdapter that both rules passed.
        return null;
    }

    @Override
    public void showError(String message) {
        showErrorOn(mErrorView, message, mBackground, mErrorBackground);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getInputString() {
        // The text exactly as typed, with no trimming, so surrounding spaces affect both the regex
        // and the equality rule.
        return mEditText.getText().toString();
    }

    public EditTextFormItem setInputString(String text) {
        mEditText.setText(text);
        return this;
    }

    public EditTextFormItem setTitleText(int resId) {
        // getString comes from FormItem and resolves the resource before the string overload runs.
        return setTitleText(getString(resId));
    }

    public EditTextFormItem setTitleText(String title) {
        mTitleView.setText(title);
        return this;
    }

    public EditTextFormItem setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public EditTextFormItem setTitleTextSize(int dimenRes) {
        // Takes a dimension resource id, not a size; applyTextSize comes from FormItem.
        applyTextSize(mTitleView, dimenRes);
        return this;
    }

    public EditTextFormItem setHint(int resId) {
        return setHint(getString(resId));
    }

    public EditTextFormItem setHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    public EditTextFormItem setHintTextColor(int color) {
        mEditText.setHintTextColor(color);
        return this;
    }

    public EditTextFormItem setEditTextColor(int color) {
        mEditText.setTextColor(color);
        return this;
    }

    public EditTextFormItem setEditTextSize(int dimenRes) {
        applyTextSize(mEditText, dimenRes);
        return this;
    }

    public EditTextFormItem setErrorTextColor(int color) {
        mErrorView.setTextColor(color);
        return this;
    }

    public EditTextFormItem setBackground(Drawable background) {
        mBackground = background;
        mRoot.setBackground(background);
        return this;
    }

    public EditTextFormItem setErrorBackground(Drawable background) {
        mErrorBackground = background;
        return this;
    }

    public EditTextFormItem setPadding(int left, int top, int right, int bottom) {
        mRoot.setPadding(left, top, right, bottom);
        return this;
    }

    public EditTextFormItem setInputType(int inputType) {
        mEditText.setInputType(inputType);
        return this;
    }

    public EditTextFormItem setInputMaxLength(int maxLength) {
        // Replaces any filters set earlier with this single length filter.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public EditTextFormItem setEmptyErrorMessage(String message) {
        // Same base-class hook that CheckFormItem.setErrorMessage uses; FormAdapter's required
        // test reads isRequired and isEmpty.
        setEmptyErrorText(message);
        return this;
    }

    public EditTextFormItem setRegexPattern(String pattern) {
        mRegexPattern = pattern;
        return this;
    }

    public EditTextFormItem setRegexErrorMessage(String message) {
        mRegexErrorMessage = message;
        return this;
    }

    /**
     * The input must equal the other item's input; a difference fails with the not-equal message.
     */
    public EditTextFormItem setValidateEqualItem(EditTextFormItem item) {
        mEqualItem = item;
        return this;
    }

    public EditTextFormItem setValidateNotEqualMessage(String message) {
        mNotEqualMessage = message;
        return this;
    }

    public EditTextFormItem setRightIcon(int drawableRes) {
        mRightIcon.setImageResource(drawableRes);
        return this;
    }

    public EditTextFormItem setRightIconVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon frees its width for the text field.
        mRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EditTextFormItem setOnRightIconClickListener(OnRightIconClickListener listener) {
        // The clicked view is dropped, and the listener is called with no arguments.
        mRightIcon.setOnClickListener(view -> listener.onClick());
        return this;
    }
}
