/*
 * Inflates the forget-password-by-SMS layout once and looks up its form and logo views a single
 * time, so callers do not repeat findViewById. inflate is the only way to get an instance, and
 * getRoot is the view to set as the content.
 */
package com.ixvovo.mmrmmember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvovo.mmrmmember.R;
import com.ixvovo.wmaformview.FormView;

/** The views of the forget-password-by-SMS screen (layout member_activity_forget_password_sms). */
public final class ForgetPasswordSmsBinding {

    private final View rootView;
    public final FormView formView;
    public final ImageView logoView;

    /**
     * Each lookup gives null if the layout has no view with that id.
     */
    private ForgetPasswordSmsBinding(View rootView) {
        this.rootView = rootView;
        formView = rootView.findViewById(R.id.form_view);
        logoView = rootView.findViewById(R.id.logo_view);
    }

    public static ForgetPasswordSmsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the view is not attached, and the root's own
        // layout_ attributes are not applied until it is added to a parent.
        return new ForgetPasswordSmsBinding(inflater.inflate(R.layout.member_activity_forget_password_sms, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
