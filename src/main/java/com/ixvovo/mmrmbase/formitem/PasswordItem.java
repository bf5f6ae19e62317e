/*
 * Turns a form text field into a password entry that starts hidden, where a tap on the right icon
 * toggles between masked and plain text. The second constructor also caps the input length. The
 * icon images are optional; while none is set, the toggle still switches the masking but leaves
 * the icon alone.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;
import android.text.InputType;

import com.ixvovo.wmaformview.item.EditTextFormItem;

/**
 * A password field: hidden input with a button that shows or hides it; the payment variant also
 * limits the length.
 */
public class PasswordItem extends EditTextFormItem {

    private static final int HIDDEN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int SHOWN = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    /**
     * 0 means no image was given, and then the right icon is never set by this class.
     */
    private int hiddenImage;
    private int shownImage;
    private boolean shown;

    public PasswordItem(Context context) {
        super(context);
        setInputType(HIDDEN);
        setOnRightIconClickListener(this::toggleVisibility);
    }

    public PasswordItem(Context context, int maxLength) {
        this(context);
        setInputMaxLength(maxLength);
    }

    /** The images of the show/hide button while the password is hidden and while it shows. */
    public PasswordItem setPasswordVisibilityButtonImage(int hiddenImageRes, int shownImageRes) {
        hiddenImage = hiddenImageRes;
        shownImage = shownImageRes;
        if (hiddenImage != 0) {
            // Picks the image for the current state, so calling this after a toggle still shows
            // the matching image.
            setRightIcon(shown ? shownImage : hiddenImage);
            setRightIconVisibility(true);
        }
        return this;
    }

    private void toggleVisibility() {
        shown = !shown;
        // Changing the input type can move the cursor, so its position is saved and restored; the
        // max with 0 covers getSelectionEnd returning -1 when there is no selection.
        int selection = getEditText().getSelectionEnd();
        setInputType(shown ? SHOWN : HIDDEN);
        getEditText().setSelection(Math.max(0, selection));
        if (hiddenImage != 0) {
            setRightIcon(shown ? shownImage : hiddenImage);
        }
    }
}
