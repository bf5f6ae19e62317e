/*
 * Shows a full-screen member card with name, level, level image and a QR code built from the
 * member profile. show() calls requestProfile, which raises the host's progress dialog, records a
 * tag and fetches the profile. The profile callback stores the name and card fields; for a staff
 * card it chains a staff card request whose result goes into the QR payload. Each finished request
 * removes its tag and calls finishLoading, which, once no tags remain, hides the progress and
 * reaches showCard through notifyReady. While shown, the dialog maxes screen brightness and
 * switches the analytics screen name, and it restores both on dismiss.
 */
package com.ixvovo.hty.view.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.hty.app.R;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.model.backend.member.data.EMISStaffCardBody;
import com.ixvovo.hty.model.backend.member.data.EMISStaffCardResponse;
import com.ixvovo.hty.model.local.CustomMemberCardQRCodeData;
import com.ixvovo.hty.model.local.EMISCardNoEnum;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.local.BarcodeData;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import sdk.base.util.common.BarcodeImageHelper;
import lib.core.util.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberCardDialog {

    private Context context;
    /**
     * Class names of requests still in flight. finishLoading acts only once this list is empty, so
     * a chained staff request keeps the card from showing early.
     */
    private List<String> pendingRequestTags = new ArrayList<>();
    private MemberCardDialog.ReadyCallback readyCallback;
    private String cardName;
    private String cardNo;
    private String previousScreenName;
    /**
     * Cleared by show(). While true, finishLoading hides the progress but skips the ready
     * callback.
     */
    private boolean suppressCallback;
    /**
     * Window screenBrightness read when the dialog appears and restored on dismiss.
     */
    private float originalBrightness;
    private Dialog dialog;
    private ImageView closeButton;
    private TextView nameText;
    private TextView levelText;
    private ImageView levelImage;
    private ImageView qrCodeImage;
    private ImageView logoImage;
    private BarcodeData barcodeData;
    private String memberName;
    private RequestCallback<EMISMemberProfileResponse> profileCallback = new RequestCallback<EMISMemberProfileResponse>() {
        @Override
        public void onRequestSuccess(EMISMemberProfileResponse result) {
            // Stored for showCard; cardNo is also the abbreviation used to look up the level
            // image.
            memberName = result.getData().getC_NAME();
            cardName = result.getData().getCARD_NAME();
            cardNo = result.getData().getCARD_NO();
            // check staff card
            if (result.getData().isStaffCard()) {
                // staff card
                requestStaffCard(result);
            } else {
                // For a non-staff card, the QR payload is the profile-derived data serialized to
                // JSON with Gson.
                CustomMemberCardQRCodeData qrCodeData = new CustomMemberCardQRCodeData(result.getData());
                BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
                barcodeDataBean.setCode(new Gson().toJson(qrCodeData));
                barcodeData.setQrCode(barcodeDataBean);
            }
        }


        @Override
        public void onRequestDone(String tag) {
            // Removes the tag handed in by the wrapper. It must equal the class name added in
            // requestProfile, or finishLoading keeps waiting.
            pendingRequestTags.remove(tag);
            finishLoading();
        }


        @Override
        public void onRequestFailure(boolean inOperator, String errorCode, String msg) {
            Utility.showRequestFailureDialog(context, inOperator, msg);
        }
    };


    /**
     * Builds the staff card callback around the already loaded profile. Its QR payload is the same
     * profile data with CC_NO replaced by the staff card response, and its done handler shares the
     * tag list and finishLoading with the profile callback.
     */
    private RequestCallback<EMISStaffCardResponse> createStaffCardCallback(final EMISMemberProfileResponse profile) {
        return new RequestCallback<EMISStaffCardResponse>() {
            @Override
            public void onRequestSuccess(EMISStaffCardResponse result) {
                CustomMemberCardQRCodeData qrCodeData = new CustomMemberCardQRCodeData(profile.getData());
                qrCodeData.setCC_NO(result.getData());
                BarcodeDataBean barcodeDataBean = new BarcodeDataBean();
                barcodeDataBean.setCode(new Gson().toJson(qrCodeData));
                barcodeData.setQrCode(barcodeDataBean);
            }


            @Override
            public void onRequestDone(String tag) {
                pendingRequestTags.remove(tag);
                finishLoading();
            }


            @Override
            public void onRequestFailure(boolean inOperator, String errorCode, String msg) {
                Utility.showRequestFailureDialog(context, inOperator, msg);
            }
        };
    }


    /**
     * Private; use create(). Inflates the card layout into a full-screen Dialog and wires the
     * listeners. The context must be both an Activity and a BaseActivity, because the listeners
     * and helpers cast it to each.
     */
    private MemberCardDialog(Context context, final DismissListener dismissListener) {
        this.context = context;
        // init
        dialog = new Dialog(context, R.style.FullScreenDialogStyle);
        View dialogView = android.view.View.inflate(context, R.layout.view_custom_member_card, null);
        // view
        closeButton = (ImageView) dialogView.findViewById(R.id.btn_close);
        nameText = (TextView) dialogView.findViewById(R.id.name);
        levelText = (TextView) dialogView.findViewById(R.id.level);
        levelImage = (ImageView) dialogView.findViewById(R.id.level_image);
        qrCodeImage = (ImageView) dialogView.findViewById(R.id.qrcode);
        logoImage = (ImageView) dialogView.findViewById(R.id.logo);
        dialog.setContentView(dialogView);
        // callback
        dialog.setOnShowListener(dialog -> {
            // store the screen now brightness
            originalBrightness = ((Activity) MemberCardDialog.this.context).getWindow().getAttributes()
                                                                                   .screenBrightness;
            // set brightness to max
            setScreenBrightness(255);
            // store the screen name
            previousScreenName = ((BaseActivity) MemberCardDialog.this.context).getGACurrentScreenName();
            // set screen
            setGAScreen(MemberCardDialog.this.context.getString(R.string.screen_membercard));
        });
        // On show, brightness was saved as a 0 to 1 fraction and forced to 255; here it is scaled
        // back to the 0 to 255 range and truncated, so 0.5 becomes 127. The caller's listener runs
        // after the screen name is restored.
        dialog.setOnDismissListener(dialog -> {
            // reset screen brightness
            setScreenBrightness((int) (originalBrightness * 255));
            // set screen
            setGAScreen(previousScreenName);
            dismissListener.onDismiss();
        });
        // control
        closeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });
        barcodeData = new BarcodeData();
        // showCard is the ready callback that finishLoading reaches through notifyReady.
        readyCallback = this::showCard;
    }


    public static MemberCardDialog create(Context context, final MemberCardDialog.DismissListener dismissListener) {
        return new MemberCardDialog(context, dismissListener);
    }


    /**
     * The profile callback's class name is added before the call, so finishLoading cannot see an
     * empty list while the request runs.
     */
    private void requestProfile() {
        ((BaseActivity) context).showProgressDialog();
        pendingRequestTags.add(profileCallback.getClass().getName());
        EMIS_API.getInstance().getMemberProfile(new EMISMemberProfileBody(), new ApiCallbackWrapper<>(context,
                profileCallback));
    }


    /**
     * Called from the profile success handler while the profile tag is still recorded. When
     * success arrives before done, the list therefore stays non-empty until the staff response is
     * also done. Sends CC_NO and CARD_NO from the profile.
     */
    private void requestStaffCard(final EMISMemberProfileResponse profile) {
        RequestCallback<EMISStaffCardResponse> staffCallback = createStaffCardCallback(profile);
        pendingRequestTags.add(staffCallback.getClass().getName());
        EMIS_API.getInstance().staffCard(new EMISStaffCardBody(profile.getData().getCC_NO(), profile.getData()
                                                                                                    .getCARD_NO()),
                new ApiCallbackWrapper<>(context, staffCallback));
    }


    /**
     * Fills the views from the fields stored by the callbacks. The level image is set only when
     * the lookup gives a non-zero resource id, and the QR bitmap and logo only when a code string
     * is present. The dialog is shown, and the open event logged, only if it is not already
     * visible, so a repeat call just refreshes the views.
     */
    protected void showCard() {
        // basic
        nameText.setText(memberName);
        levelText.setText(cardName);
        // level image
        int cardlevelimage = EMISCardNoEnum.getCardLevelImageResFromAbbr(cardNo);
        if (cardlevelimage != 0) {
            levelImage.setImageResource(cardlevelimage);
        }
        // qr code
        BarcodeImageHelper helper = new BarcodeImageHelper(context);
        if (!TextUtils.isEmpty(barcodeData.getQrCode().getCode())) {
            Bitmap bitmap = helper.createBitmap(barcodeData.getQrCode().getCode(), BarcodeFormat.QR_CODE,
                    context.getResources().getDimensionPixelSize(R.dimen.qrcode_size),
                    context.getResources().getDimensionPixelSize(R.dimen.qrcode_size));
            qrCodeImage.setImageBitmap(bitmap);
            logoImage.setImageResource(R.mipmap.img_member_membercard_qrcode_bear);
        }
        if (!dialog.isShowing()) {
            dialog.show();
            MemberModuleEventHelper.getInstance().openMemberCard();
        }
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }


    /**
     * Runs the callback synchronously.
     */
    protected void notifyReady(BarcodeData barcodeData, MemberCardDialog.ReadyCallback callback) {
        callback.onReady();
    }


    protected void setGAScreen(String screenName) {
        ((BaseActivity) context).setGACurrentScreen(screenName);
    }


    protected void setScreenBrightness(int brightness) {
        ScreenUtils.setBrightness((Activity) context, brightness);
    }


    /**
     * Does nothing while the dialog is visible. Otherwise it clears suppressCallback and starts a
     * fresh profile load, so each opening fetches current data.
     */
    public void show() {
        if (!dialog.isShowing()) {
            suppressCallback = false;
            requestProfile();
        }
    }


    /**
     * Called from each request's done handler; it does nothing while any tag remains.
     */
    protected void finishLoading() {
        if (pendingRequestTags.isEmpty()) {
            ((BaseActivity) context).dismissProgressDialog();
            if (!suppressCallback) {
                notifyReady(barcodeData, readyCallback);
            }
        }
    }


    public interface DismissListener {

        void onDismiss();

    }


    public interface ReadyCallback {

        void onReady();

    }

}
