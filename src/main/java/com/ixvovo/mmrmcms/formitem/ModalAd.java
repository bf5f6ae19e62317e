/*
 * Builds and shows a one-off dialog for the first ad in a list. The ad's picture loads through
 * ImageHelper into the dialog's image, and a close view dismisses the dialog. A tap on the picture
 * dismisses the dialog and then passes that same ad to the listener. The listener is optional and
 * is read only when the tap happens, so it may be set after creation.
 */
package com.ixvovo.mmrmcms.formitem;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;

import java.util.List;

/**
 * The modal ad: a dialog showing the first modal ad's picture with a close button. A tap on the
 * picture closes it and hands the ad to the click listener.
 */
public class ModalAd {

    public interface OnAdClickListener {
        void onAdClick(CMSSearchListItemBean bean);
    }

    private final Context context;
    private OnAdClickListener listener;

    private ModalAd(Context context) {
        this.context = context;
    }

    public static ModalAd newInstance(Context context) {
        return new ModalAd(context);
    }

    public ModalAd setAdClickListener(OnAdClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows nothing when there is no modal ad. */
    public void showModalAd(List<CMSSearchListItemBean> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Only the first ad is shown; any others in the list are ignored.
        CMSSearchListItemBean ad = ads.get(0);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_modal_ad);

        ImageView image = dialog.findViewById(R.id.modal_ad_image);
        image.setOnClickListener(view -> {
            // The dialog is dismissed before the listener runs, so it is gone whatever the
            // listener does next.
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClick(ad);
            }
        });
        dialog.findViewById(R.id.modal_ad_close).setOnClickListener(view -> dialog.dismiss());
        ImageHelper.loadImage(context, image, ad.getFeature_image().getUrl());
        dialog.show();
    }
}
