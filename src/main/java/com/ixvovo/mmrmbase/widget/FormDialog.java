/*
 * Builds the dialog's content in code: a vertical layout with 16dp padding that holds a centred
 * title, a full-width vertical form and a cancel button, in that order. The three views are kept
 * in a Binding. Callers set the title text, add form items and wire the cancel button through it,
 * because the dialog itself sets no text and no listeners.
 */
package com.ixvovo.mmrmbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.wmaformview.FormView;

/** A dialog of a title, a form of options under it and a cancel button at the bottom. */
public class FormDialog extends Dialog {

    private final Binding binding;

    public FormDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels: density 2.0 gives 32 px, and density 1.5 gives 24.0, which
        // rounds to 24.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        binding = new Binding(new TextView(context), new FormView(context), new Button(context));
        binding.titleText.setGravity(Gravity.CENTER);
        binding.formView.setOrientation(LinearLayout.VERTICAL);
        root.addView(binding.titleText);
        root.addView(binding.formView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(binding.cancelButton);
        setContentView(root);
    }

    /**
     * Returns the same Binding on every call; its views are the ones set as this dialog's content.
     */
    public Binding getBinding() {
        return binding;
    }

    /** The dialog's views. */
    public static final class Binding {
        public final TextView titleText;
        public final FormView formView;
        public final Button cancelButton;

        Binding(TextView titleText, FormView formView, Button cancelButton) {
            this.titleText = titleText;
            this.formView = formView;
            this.cancelButton = cancelButton;
        }
    }
}
