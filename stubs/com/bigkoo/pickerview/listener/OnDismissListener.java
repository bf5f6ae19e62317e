/* Stand-in for Android-PickerView's (not served here) dismiss listener. */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
