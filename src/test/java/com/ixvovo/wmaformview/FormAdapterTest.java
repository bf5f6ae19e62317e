/*
 * Builds a form of a password field, a divider, a confirm field and a terms check box on a
 * FormAdapter set on a FormView, then steps the inputs from empty to valid. At each step it
 * compares the adapter's checks and error messages with what the view tree shows. The shows helper
 * walks the views recursively and counts only visible text, so an error counts as displayed only
 * when every view on its path is visible.
 */
package com.ixvovo.wmaformview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.CheckFormItem;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The form checks the login, register and password screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormAdapterTest {

    /**
     * A match is a TextView whose whole text equals the given text; a partial match does not
     * count.
     */
    private static boolean shows(View view, String text) {
        // Any state other than VISIBLE, INVISIBLE included, stops the search for this view and its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth first, it returns at the first child subtree that shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void requiredPatternAndConfirmChecks() {
        Context context = RuntimeEnvironment.getApplication();
        // The pattern needs at least 6 lowercase letters or digits, so "abc" fails it and "abcdef"
        // passes.
        EditTextFormItem password = new EditTextFormItem(context).setEmptyErrorMessage("enter password")
                .setRegexErrorMessage("bad format").setRegexPattern("[a-z0-9]{6,}");
        EditTextFormItem confirm = new EditTextFormItem(context).setEmptyErrorMessage("enter confirm");
        password.setValidateEqualItem(confirm).setValidateNotEqualMessage("not the same");
        CheckFormItem terms = new CheckFormItem(context).setErrorMessage("accept terms");
        FormAdapter adapter = new FormAdapter();
        FormView form = new FormView(context);
        for (FormItem item : Arrays.asList(password, new DividerFormItem(context), confirm, terms)) {
            adapter.addItem(item);
        }
        form.setAdapter(adapter);
        // Each of the 4 items, the divider included, must become one child view of the form.
        assertEquals(4, form.getChildCount());

        assertFalse(adapter.isRequiredFilled());
        // One empty message for each of the three required inputs, in item order; the divider adds
        // none.
        assertEquals(Arrays.asList("enter password", "enter confirm", "accept terms"), adapter.getErrorMessages());
        assertTrue(shows(form, "enter password"));

        password.setInputString("abc");
        confirm.setInputString("abd");
        terms.setChecked(true);
        // "abc" and "abd" are both non-empty, so the required check passes although neither value
        // is valid.
        assertTrue("required only looks at emptiness", adapter.isRequiredFilled());
        assertFalse(shows(form, "enter password"));
        assertFalse(adapter.validate());
        // Only the pattern error is expected, although confirm ("abd") also differs from "abc", so
        // the password's format is reported ahead of the equality check.
        assertEquals(Collections.singletonList("bad format"), adapter.getErrorMessages());
        assertTrue(shows(form, "bad format"));

        password.setInputString("abcdef");
        // "abcdef" now fits the pattern but differs from "abd", which leaves only the mismatch
        // message.
        assertFalse(adapter.isValid());
        assertEquals(Collections.singletonList("not the same"), adapter.getErrorMessages());

        confirm.setInputString("abcdef");
        assertTrue(adapter.isAllInputValid());
        assertTrue(adapter.getErrorMessages().isEmpty());
        // Once both fields hold "abcdef", the mismatch text must be gone from the visible views
        // too.
        assertFalse(shows(form, "not the same"));
    }
}
