/*
 * Abstract source of a debug bottom sheet, plus the static method that shows it. show creates the
 * named subclass by reflection and asks it for text lines, then for ready views. It stacks both in
 * one vertical layout and opens that in a BottomSheetDialog.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import lib.common.debugtool.view.BottomSheetHelper;

/**
 * What the debug menu of a debug build shows: lines of information and the app's own actions.
 */
public abstract class BaseDebugInfoDialogContentHandler {

    public abstract List<String> getDebugInfoList();

    public abstract List<View> getBottomSheetViewList(Context context, BottomSheetHelper bottomSheetHelper);

    /** Shows the debug menu built by the handler class of the given name. */
    public static void show(Context context, String handlerClassName) {
        BaseDebugInfoDialogContentHandler handler;
        try {
            // The subclass needs a no-argument constructor that reflection can reach; a missing
            // class or constructor surfaces as IllegalStateException.
            handler = (BaseDebugInfoDialogContentHandler) Class.forName(handlerClassName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Text lines come first, each in its own TextView, and the handler's views follow below
        // them in list order.
        for (String line : handler.getDebugInfoList()) {
            TextView text = new TextView(context);
            text.setText(line);
            content.addView(text);
        }
        // Each view must have no parent yet, since addView throws for a view already attached
        // elsewhere.
        for (View view : handler.getBottomSheetViewList(context, new BottomSheetHelper(context))) {
            content.addView(view);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(content);
        dialog.show();
    }
}
