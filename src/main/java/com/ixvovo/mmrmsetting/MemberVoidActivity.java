/*
 * Account deletion screen whose view is built in code: a note and a button. The button opens a
 * two-button confirmation dialog, and only its confirming button calls the subclass's
 * onVoidConfirmed.
 */
package com.ixvovo.mmrmsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.common.Utility;

/**
 * Deleting the member's account: a note, and a button that asks for confirmation. What a confirmed
 * deletion does is the app's (onVoidConfirmed).
 */
public abstract class MemberVoidActivity extends BaseActivity {

    /**
     * Called only after the user confirms in the dialog.
     */
    protected abstract void onVoidConfirmed();

    @Override
    protected View getContentViewWithViewBinding() {
        // BaseActivity is given this code-built view instead of a layout resource.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        layout.setPadding(padding, padding, padding, padding);
        TextView note = new TextView(this);
        note.setText(R.string.membervoid_note);
        layout.addView(note);
        Button voidButton = new Button(this);
        // The button gets a fixed id, so it can be found by id later.
        voidButton.setId(R.id.btn_member_void);
        voidButton.setText(R.string.membervoid_b_void);
        // Cancelling the dialog does nothing, and the account is left as it was.
        voidButton.setOnClickListener(view -> Utility.showTwoButtonCommonDialog(mContext,
                getString(R.string.membervoid_a_confirmmsg), getString(R.string.membervoid_b_void), v -> onVoidConfirmed()));
        layout.addView(voidButton);
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(R.string.membervoid_title);
    }
}
