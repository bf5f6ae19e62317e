/*
 * Assigns EmailItem's title, content and checkBox from the source view. unbind clears them and
 * rejects a second call with IllegalStateException.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EmailItem_ViewBinding implements Unbinder {
    private EmailItem target;

    public EmailItem_ViewBinding(EmailItem target, View source) {
        this.target = target;

        // The title id comes from butterknife.R, while content and check_box come from
        // com.hty.app.R.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, com.hty.app.R.id.content, "field 'content'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, com.hty.app.R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        EmailItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored target first makes a repeated unbind hit the exception branch.
            this.target = null;
            target.title = null;
            target.content = null;

            target.checkBox = null;
        }
    }
}
