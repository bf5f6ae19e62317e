/*
 * Collects the point amount, the expiring total, a unit string resource and the expiring entries
 * through setters, then build formats them into one message for an alert dialog with a single OK
 * button. build has to run after the setters and before show or getDialog, because the dialog
 * field stays null until build creates it. Calling build again replaces the earlier dialog and
 * uses the setters' latest values.
 */
package com.ixvovo.mmrmpoint;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's points of one kind and which of them expire when: the held amount, the expiring
 * total, then one line per expiry date.
 */
public class ExpiringPointDialog {

    private final Context context;
    private String pointAmount = "";
    private String expiringAmount = "";
    /**
     * A string resource id that build resolves; setUnit has to be called before build, because
     * getString fails on the default 0.
     */
    private int unit;
    private List<PointDueToExpireBean> expiringList = new ArrayList<>();
    private AlertDialog dialog;

    public ExpiringPointDialog(Context context) {
        this.context = context;
    }

    public void setPointAmount(String pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setExpiringAmount(String expiringAmount) {
        this.expiringAmount = expiringAmount;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setExpiringList(List<PointDueToExpireBean> expiringList) {
        this.expiringList = expiringList;
    }

    public void build() {
        AppConfigProvider config = AppConfigProvider.getInstance();
        String unitText = context.getString(unit);
        // One date format, taken from the configured pattern, is reused for every expiry line.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(config.getStringResId("mypointdetail_durationdatetimeformat")));
        // The first line is the amount and the unit, such as "120 pt"; the second puts the
        // expiring total into the configured text.
        StringBuilder message = new StringBuilder(pointAmount).append(' ').append(unitText).append('\n')
                .append(context.getString(config.getStringResId("mypointdetail_expiringpoint"), expiringAmount));
        // With an empty list, the message is just those two lines.
        for (PointDueToExpireBean bean : expiringList) {
            message.append('\n').append(context.getString(config.getStringResId("expiringpoint_item"),
                    Utility.getDisplayDateFromResponse(context, bean.getExpire_datetime(), format), bean.getAmount(), unitText));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(config.getStringResId("expiringpoint_title"))
                .setMessage(message.toString())
                .setPositiveButton(config.getStringResId("g_ok"), null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
