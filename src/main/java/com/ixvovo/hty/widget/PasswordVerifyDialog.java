/*
 * Wraps a non-cancelable password prompt dialog that reports confirm, cancel or forgot-password
 * taps to a PasswordVerifyListener. create builds the views through initView and attaches the
 * listener, and show then displays the dialog with focus and keyboard. Each button dismisses the
 * dialog and hides the keyboard before notifying. Confirm first checks the input against pattern
 * when one is set; on a mismatch it shows an error dialog whose button reopens this one. The
 * visibility button switches between masked and plain text while keeping the cursor.
 */
package com.ixvovo.hty.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.util.ViewUtils;

import com.hty.app.R;
import com.ixvovo.mmrmbase.common.Utility;

import java.util.regex.Pattern;

public class PasswordVerifyDialog
{
    private Context context;
    /**
     * Starts false, matching the masked input type set in initView; each toggle flips it before
     * the icon and transformation are chosen.
     */
    private boolean passwordVisible = false;
    private PasswordVerifyListener listener;

    private Dialog dialog;
    private TextView dialogTitle;
    private EditText passwordInput;
    private ImageView visibilityButton;
    private Button okButton;
    private Button cancelButton;
    private Button forgetPwdButton;

    /**
     * Zero means no custom icon, and the default mipmap for that state is used.
     */
    private int visibleIconRes = 0;
    private int hiddenIconRes = 0;

    /**
     * Regular expression the whole password must match on confirm; when empty or null, the check
     * is skipped.
     */
    private String pattern;

    /**
     * Setup Dialog with style.
     *
     * @param context Context
     */
    private PasswordVerifyDialog(Context context)
    {
        this.context = context;
        initView();
    }

    /**
     * Create PasswordVerifyDialog object.
     *
     * @param context  Context
     * @param listener PasswordVerifyListener
     * @return PasswordVerifyDialog object.
     */
    public static PasswordVerifyDialog create(Context context, PasswordVerifyListener listener)
    {
        PasswordVerifyDialog passwordVerifyDialog = new PasswordVerifyDialog(context);
        passwordVerifyDialog.setListener(listener);

        return passwordVerifyDialog;
    }

    private void togglePasswordVisibility()
    {
        final int cursorPosition;
        // The assignment flips the flag and the condition tests the new value, so true here means
        // the password is now being shown.
        if((passwordVisible = !passwordVisible))
        {
            //顯示密碼
            if(visibleIconRes != 0)
            {
                visibilityButton.setImageResource(visibleIconRes);
            }
            else
            {
                visibilityButton.setImageResource(R.mipmap.btn_common_password_visible_n);
            }
            // Changing the transformation method can reset the selection, so the selection end is
            // saved first and restored after both branches.
            cursorPosition = passwordInput.getSelectionEnd();
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else
        {
            //隱藏密碼
            if(hiddenIconRes != 0)
            {
                visibilityButton.setImageResource(hiddenIconRes);
            }
            else
            {
                visibilityButton.setImageResource(R.mipmap.btn_common_password_visible_h);
            }
            cursorPosition = passwordInput.getSelectionEnd();
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordInput.setSelection(cursorPosition);
    }

    /**
     * Get password String.
     *
     * @return password value.
     */
    public String getPassword()
    {
        return passwordInput.getText().toString();
    }

    /**
     * Init dialog view.<p>
     * Set listener and setting dialog attribute
     */
    protected void initView()
    {
        // Inflated with a null parent because the view becomes the dialog's content below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_password_dialog, null);

        dialogTitle = view.findViewById(R.id.dialog_title);
        passwordInput = view.findViewById(R.id.dialog_content);
        visibilityButton = view.findViewById(R.id.password_visibility_button);
        okButton = view.findViewById(R.id.dialog_ok);
        cancelButton = view.findViewById(R.id.dialog_cancel);
        forgetPwdButton = view.findViewById(R.id.dialog_forgetpwd);

        dialog = new Dialog(context, R.style.CommonDialog);
        // Back presses cannot close it, so every exit goes through one of the buttons.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        dialogTitle.setText(context.getText(R.string.memberverify_title));
        okButton.setText(R.string.g_ok);
        cancelButton.setText(R.string.g_cancel);
        forgetPwdButton.setText(R.string.memberverify_b_forgetpwd);
        passwordInput.setHint(context.getText(R.string.memberverify_p_password));
        // Text class with the password variation, so the field starts masked, in line with
        // passwordVisible being false.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        cancelButton.setOnClickListener((view1) -> {
            dialog.dismiss();
            ViewUtils.hideKeyboard(context);
            if(listener != null)
            {
                listener.onCancelClick();
            }
        });
        okButton.setOnClickListener((view12) -> {
            // The dialog is dismissed before validation. On a failed check, the error dialog's
            // callback calls show again on this same dialog, so the typed text is still in the
            // field.
            dialog.dismiss();
            ViewUtils.hideKeyboard(context);

            //no pattern check
            if(TextUtils.isEmpty(pattern))
            {
                if(listener != null)
                {
                    listener.onConfirmClick(getPassword());
                }
                return;
            }

            // do pattern check
            if(Pattern.matches(pattern, getPassword()))
            {
                if(listener != null)
                {
                    listener.onConfirmClick(getPassword());
                }
            }
            else
            {
                Utility.showCommonDialog(context, context.getString(R.string.g_e_formincorrectpwdformat),
                        (v) -> show());
            }
        });
        forgetPwdButton.setOnClickListener((view13) -> {
            dialog.dismiss();
            ViewUtils.hideKeyboard(context);
            if(listener != null)
            {
                listener.onForgetPwdClick();
            }
        });
        visibilityButton.setOnClickListener(v -> togglePasswordVisibility());
    }

    /**
     * Set listener
     *
     * @param listener PasswordVerifyListener
     */
    public void setListener(PasswordVerifyListener listener)
    {
        this.listener = listener;
    }

    /**
     * Show dialog
     */
    public void show()
    {
        // Skips showing when ViewUtils reports the context's activity as finishing. When shown,
        // the input gets focus before the keyboard is requested, so the keyboard has a target.
        if(dialog != null)
        {
            if(!ViewUtils.isActivityFinishing(context))
            {
                dialog.show();
                passwordInput.requestFocus();
                ViewUtils.showKeyboard(context);
            }
        }
    }

    /**
     * PasswordVerifyListener
     */
    public interface PasswordVerifyListener
    {
        void onConfirmClick(String password);

        void onCancelClick();

        void onForgetPwdClick();
    }
}
