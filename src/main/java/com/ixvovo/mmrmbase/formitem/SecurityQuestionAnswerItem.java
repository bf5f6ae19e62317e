/*
 * A text answer field that rejects any input containing emoji-like characters before it falls back
 * to the base validation. It walks the input code point by code point, so characters outside the
 * basic plane are tested as whole code points.
 */
package com.ixvovo.mmrmbase.formitem;

import android.content.Context;

import com.ixvovo.wmaformview.item.EditTextFormItem;

/** The answer to the security question: any text but emoji. */
public class SecurityQuestionAnswerItem extends EditTextFormItem {

    private String containsEmojiMessage;

    public SecurityQuestionAnswerItem(Context context) {
        super(context);
    }

    public SecurityQuestionAnswerItem setContainsEmojiMessage(String message) {
        containsEmojiMessage = message;
        return this;
    }

    @Override
    public String getValidateErrorMsg() {
        String input = getInputString();
        // offsetByCodePoints steps over a surrogate pair as one character, so a lone surrogate
        // shows up as type SURROGATE.
        for (int i = 0; i < input.length(); i = input.offsetByCodePoints(i, 1)) {
            int type = Character.getType(input.codePointAt(i));
            // Most emoji, such as U+1F600, belong to OTHER_SYMBOL, so "ab😀" fails here.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // Returns an empty string rather than null when no message was set.
                return containsEmojiMessage == null ? "" : containsEmojiMessage;
            }
        }
        return super.getValidateErrorMsg();
    }
}
