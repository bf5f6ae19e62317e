/*
 * Supplies debug-tool content: no extra info lines, and a single bottom-sheet entry that opens the
 * mission scheme and then shows a toast.
 */
package com.ixvovo.hty.reflect;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.BaseDebugInfoDialogContentHandler;

import com.ixvovo.mmrmbase.helper.SchemeHelper;
import lib.common.debugtool.view.BottomSheetHelper;

import java.util.ArrayList;
import java.util.List;

public class DebugDialogContentHandler extends BaseDebugInfoDialogContentHandler {
    @Override
    public List<String> getDebugInfoList() {
        return new ArrayList<>();
    }

    @Override
    public List<View> getBottomSheetViewList(Context context, BottomSheetHelper bottomSheetHelper) {
        List<View> viewList = new ArrayList<>();

        // A tap opens the scheme through SchemeHelper with null as the third argument, then shows
        // the toast message.
        viewList.add(bottomSheetHelper.createItemView("check in mission scheme", v -> {
            SchemeHelper.openScheme(context, "htyapp://hty.post_mission", null);
            Toast.makeText(context, context.getString(R.string.debugtool_debug_bottom_local_timemsg), Toast.LENGTH_SHORT).show();
        }));

        return viewList;
    }
}
