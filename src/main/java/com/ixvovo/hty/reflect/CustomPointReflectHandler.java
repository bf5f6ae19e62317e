/*
 * Opens this app's points-detail page by routing through ARouter to a path kept in a string
 * resource, instead of using the module's own point page logic.
 */
package com.ixvovo.hty.reflect;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;

import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.BasePointReflectHelper;
import com.ixvovo.mmrmpoint.helper.PointReflectHandler;


public class CustomPointReflectHandler extends PointReflectHandler {
    @Override
    public void openMyPointPage(Context context, BasePointReflectHelper.OnOpenMyPointPageListener onOpenMyPointPageListener) {
        ARouter.getInstance().build(context.getString(R.string.router_point_mypointdetail)).navigation(context);
    }
}
