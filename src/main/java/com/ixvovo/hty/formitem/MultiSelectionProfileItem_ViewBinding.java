/*
 * Assigns MultiSelectionProfileItem's mFormTitle and mOptionContainer from the source view. unbind
 * clears them and throws if it is called a second time.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MultiSelectionProfileItem_ViewBinding implements Unbinder {
    private MultiSelectionProfileItem target;

    public MultiSelectionProfileItem_ViewBinding(MultiSelectionProfileItem target, View source) {
        this.target = target;

        // The title id is taken from butterknife.R, while select_option_container comes from
        // com.hty.app.R.
        target.mFormTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mFormTitle'", TextView.class);
        target.mOptionContainer = Utils.findRequiredViewAsType(source, com.hty.app.R.id.select_option_container, "field 'mOptionContainer'", GridLayout.class);
    }

    @Override
    public void unbind() {
        MultiSelectionProfileItem target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored target first makes any later unbind throw IllegalStateException.
            this.target = null;

            target.mFormTitle = null;
            target.mOptionContainer = null;
        }
    }
}
