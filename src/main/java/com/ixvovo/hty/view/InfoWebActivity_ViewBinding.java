/*
 * Butter Knife binder that sets InfoWebActivity's mWebView from the webview id in the given source
 * view and clears it on unbind.
 */
package com.ixvovo.hty.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class InfoWebActivity_ViewBinding implements Unbinder {
    private InfoWebActivity target;

    public InfoWebActivity_ViewBinding(InfoWebActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        InfoWebActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
