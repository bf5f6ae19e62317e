/*
 * Builds and shows, in a single call, an alert dialog for one change of points: the amount first,
 * then each detail as key, configured colon text and value, with one OK button. The setters have
 * to run before show, and getDialog returns null until show has run.
 */
package com.ixvovo.mmrmpoint;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/** One change of points: its title, the amount and its details, one "key: value" line each. */
public class PointDetailDialog {

    private final Context context;
    private String title;
    private String amount;
    private List<KeyValueBean> metaList = new ArrayList<>();
    private AlertDialog dialog;

    public PointDetailDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMetaList(List<KeyValueBean> metaList) {
        this.metaList = metaList;
    }

    public void show() {
        AppConfigProvider config = AppConfigProvider.getInstance();
        // A StringBuilder cannot start from null, so setAmount has to be called before show.
        StringBuilder message = new StringBuilder(amount);
        // Example: amount "+50" and one detail with key Store and value Main give two lines,
        // "+50", then Store, the colon text, and Main.
        for (KeyValueBean meta : metaList) {
            message.append('\n').append(meta.getKey()).append(context.getString(config.getStringResId("g_colon"))).append(meta.getValue());
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message.toString())
                .setPositiveButton(config.getStringResId("g_ok"), null)
                .show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
