/*
 * Email form item made of a title, an EditText for the address and a checkbox. The constructor
 * binds these views after FormItem has built the view. The chained setters configure the item, and
 * getInputString returns the raw text. getErrorMsg reports an error only for empty text, and the
 * error it returns depends on whether the item is required or the box is checked.
 */
package com.ixvovo.hty.formitem;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hty.app.R;
import com.ixvovo.wmaformview.item.FormItem;

public class EmailItem extends FormItem {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    private String errorMessage;

    public EmailItem(Context context) {
        super(context);
        // Binding must follow super(context), because getView() is only available then. Until this
        // line runs, title, content and checkBox are null.
        ButterKnife.bind(this, getView());
    }

    public EmailItem setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
        return this;
    }

    public EmailItem setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public EmailItem setHint(String hint) {
        content.setHint(hint);
        return this;
    }

    public EmailItem setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    @Override
    public FormItem setPlaceholder(String placeholder) {
        // A generic placeholder becomes the EditText hint, and the same item is returned.
        return setHint(placeholder);
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(content.getText().toString());
    }

    @Override
    public String getErrorMsg() {
        // Errors only when the text is empty and the item is required (its empty text) or the box
        // is checked; the text's format is never checked.
        if (isRequired() && isEmpty())
            return super.getErrorMsg();
        // Returns whatever was passed to setErrorMessage, which is null if that setter was never
        // called.
        if (checkBox.isChecked() && isEmpty())
            return errorMessage;
        // An empty string stands for no error, for example when the text is "a" or when the box is
        // unchecked and the item is not required.
        return "";
    }

    public String getInputString() {
        return content.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.formview_item_email;
    }
}
