package com.ixvovo.hty.reflect;

import android.content.Context;

import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;
import com.ixvovo.mmrmpoint.helper.PointReflectHandler;

import d.a.a.a.c.a;

public class CustomPointReflectHandler extends PointReflectHandler {
    @Override
    public void openMyPointPage(Context context, BasePointReflectHelper.OnOpenMyPointPageListener onOpenMyPointPageListener) {
        // The listener passed in is never called here.
        a.c()
                .a(context.getString(R.string.router_point_mypointdetail))
                .B(context);
    }
}
