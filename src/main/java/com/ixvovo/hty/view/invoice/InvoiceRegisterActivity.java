/*
 * Holds mode at 0 while the camera scanner runs and at 1 while the manual form is visible; the nav
 * button switches between the two. Both paths build an EInvInfoBean whose ConInfoBean carries a
 * yyyyMMdd date, an invoice number, a random code and memberNo. The date must fall inside the last
 * 14 days before anything is sent. Sending first fetches the member profile when memberNo is empty
 * and stores its number, then posts the registration. Each request adds a tag to pendingRequests,
 * and the progress dialog closes only when that list is empty again.
 */
package com.ixvovo.hty.view.invoice;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.zxing.Result;
import com.hty.app.R;
import com.ixvovo.hty.model.backend.invreg.ConInfoBean;
import com.ixvovo.hty.model.backend.invreg.EInvInfoBean;
import com.ixvovo.hty.model.backend.invreg.InvRegBody;
import com.ixvovo.hty.model.backend.invreg.InvRegResponse;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileBody;
import com.ixvovo.hty.model.backend.member.data.EMISMemberProfileResponse;
import com.ixvovo.hty.network.EMIS_API;
import com.ixvovo.hty.network.InvRegAPI;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;
import com.ixvovo.wmaformview.item.EditTextFormItem;
import com.ixvovo.wmaformview.item.FormButtonItem;
import com.ixvovo.wmaformview.item.LabelFormItem;
import com.ixvovo.wmaformview.item.PickerFormItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import core.common.util.helper.InvoiceQrParser;
import core.common.util.model.invoice.InvoiceQrData;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers an invoice either by scanning a QR code or through a manual form, and both paths go
 * through validateAndSubmit. handleResult(Result) is the scan callback, registered through
 * setResultHandler(this).
 */
public class InvoiceRegisterActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * These three fields are assigned by InvoiceRegisterActivity_ViewBinding and are only usable
     * after that binding runs.
     */
    @BindView(R.id.scanner_container) FrameLayout mScannerContainer;
    @BindView(R.id.view_manual) RelativeLayout mManualContainer;
    @BindView(R.id.form_view) FormView mManualFormView;

    /**
     * Built once in setupScanner; start and stop are no-ops while it is null.
     */
    private ZXingScannerView scannerView;

    /**
     * Zero, the default, means scanner mode, so the first onResume starts the camera; 1 means the
     * manual form is shown.
     */
    private int mode;
    private FormAdapter formAdapter;
    private PickerFormItem datePickerItem;
    private EditTextFormItem invoiceNumberItem;
    private EditTextFormItem randomCodeItem;
    private FormButtonItem submitButton;
    /**
     * Null until a member profile response arrives; after that it is reused for every later
     * submission in this activity.
     */
    private String memberNo;
    /**
     * Holds one tag per in-flight request; remove drops a single matching entry, so a duplicate
     * tag keeps the dialog open until each copy is removed.
     */
    private List<String> pendingRequests = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup UI
        setNavTitleText(R.string.invoiceregisterreader_title);
        // The scanner must exist before the permission request below, because an already-granted
        // permission calls startScanning at once and that does nothing without a scanner view.
        setupScanner();
        // Replaces the title with the one for the current mode and installs the toggle button.
        updateNavButton();
        setupForm();

        CameraPermissionHelper.requestCameraPermission(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again
        // only in scanner mode.
        stopScanning();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results reach the helper only through this override, so the camera starts after
        // the user grants access here.
        CameraPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == 0) {
            startScanning();
        }
    }

    @Override
    public void handleResult(Result result) {
        // An unparsable code yields null, and the else branch restarts the scanner so that another
        // code can be read.
        String rawText = result.getText();
        InvoiceQrData qrData = InvoiceQrParser.parse(rawText);
        if (qrData != null) {
            // The joined parts must come out as yyyyMMdd because isInvoiceDateValid parses the
            // date field with that pattern.
            String originalNumber =
                    qrData.getYear() + qrData.getMonth() + qrData.getDay();
            EInvInfoBean einvInfoBean = new EInvInfoBean(
                    new ConInfoBean(originalNumber, qrData.getInvoiceNumber(), qrData.getRandomCode(),
                            memberNo));
            validateAndSubmit(einvInfoBean);
        } else {
            startScanning();
        }
    }

    /**
     * Called by CameraPermissionHelper when the camera permission is denied.
     */
    void showCameraPermissionRationale() {
        String message = getString(R.string.invoiceregisterform_a_cameraaccessmsg);
        Utility.showPermissionIntentDialog(mContext, message);
    }

    void onCameraPermissionGranted() {
        startScanning();
    }

    private void validateAndSubmit(EInvInfoBean einvInfoBean) {
        // A date older than the window ends here: no request is sent, and the user chooses between
        // scanning again and closing the screen.
        if (isInvoiceDateValid(einvInfoBean.getConInfo().getInvDate())) {
            submitInvoice(einvInfoBean);
        } else {
            String overdue = getString(R.string.invoiceregisterform_a_overdue);
            View.OnClickListener onClickListener1 = v -> {
                // Continue restarts the camera only when the manual form is hidden, so a user in
                // form mode stays on the form.
                if (mManualContainer.getVisibility() != View.VISIBLE) {
                    startScanning();
                }
            };
            View.OnClickListener onClickListener2 = v -> finish();
            String continueButton = getString(R.string.invoiceregister_a_registercontinue);
            String completeButton = getString(R.string.invoiceregister_a_registercomplete);
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint),
                    overdue, false, continueButton, onClickListener1, completeButton,
                    onClickListener2);
        }
    }

    /**
     * Returns false when the text cannot be parsed, because dateCompare stays null.
     */
    private boolean isInvoiceDateValid(String invoiceDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        Date dateCompare = null;
        try {
            dateCompare = simpleDateFormat.parse(invoiceDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        // Subtracts 14 days from the current moment and keeps the time of day. For example, at
        // 10:00 on day D the bound is 10:00 on day D-14; an invoice dated D-14 parses to midnight,
        // which is not after that bound and is rejected. D-13 passes, and future dates also pass.
        calendar.add(Calendar.DAY_OF_YEAR, -14);

        // get date for 14 days ago
        Date startDay = calendar.getTime();

        return dateCompare != null && dateCompare.after(startDay);
    }

    private void startScanning() {
        if (scannerView != null) {
            // The handler is set again before every start so that each scan session reports to
            // this activity.
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    private void stopScanning() {
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }

    private void updateNavButton() {
        LinearLayout rightContainer = (LinearLayout) findViewById(R.id.btn_right_container);
        // This method runs again after every toggle, and clearing the container first stops the
        // nav buttons from piling up.
        rightContainer.removeAllViews();

        String navTitle = null;
        String navButtonText = null;
        if (mode == 0) {
            navTitle = getString(R.string.invoiceregisterreader_title);
            navButtonText = getString(R.string.invoiceregisterreader_b_form);
        } else {
            navTitle = getString(R.string.invoiceregisterform_title);
            navButtonText = getString(R.string.invoiceregisterform_b_reader);
        }

        setNavTitleText(navTitle);
        addNavRightButton(navButtonText,
                ContextCompat.getColor(mContext, R.color.fixed_white),
                v -> {
                    // Switching to the form stops the camera, and switching back starts it; the
                    // scanner container itself is never hidden, only the manual container is shown
                    // or hidden.
                    if (mode == 0) {
                        mode = 1;
                        stopScanning();
                        mManualContainer.setVisibility(View.VISIBLE);
                    } else {
                        mode = 0;
                        startScanning();
                        mManualContainer.setVisibility(View.GONE);
                    }

                    // Rebuilds the title and button so their labels match the new mode.
                    updateNavButton();
                });
    }

    private void setupScanner() {
        // Created only once, so the container never holds two scanner views. The override makes
        // createViewFinderView(Context) return ScannerHintView, which draws the hint under the
        // framing rectangle.
        if (scannerView == null) {
            ViewGroup scannerDim = mScannerContainer;
            scannerView = new ZXingScannerView(this) {
                @Override
                protected IViewFinder createViewFinderView(Context context) {
                    return new ScannerHintView(context);
                }
            };
            scannerDim.addView(scannerView);
        }
    }

    /**
     * Keeps the context so onDraw can read the hint string and margin; the text paint is set up
     * once in the constructor.
     */
    private static class ScannerHintView extends ViewFinderView {

        public final Paint textPaint;
        private Context context;

        public ScannerHintView(Context context) {
            super(context);
            this.context = context;
            textPaint = new Paint();
            initPaint();
        }

        private void initPaint() {
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(
                    context.getResources().getDimension(R.dimen.m));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Both calls configure the ViewFinderView base class: a square frame and the project
            // colour for its border.
            setSquareViewFinder(true);
            setBorderColor(ContextCompat.getColor(getContext(), R.color.project_main));
        }

        private void drawMultilineText(String text, float startX, float startY, Paint paint,
                Canvas canvas) {
            String[] lines = text.split("\n");
            // Line height is the span from ascent to descent, plus the stroke width when the paint
            // strokes.
            float textHeight = -paint.ascent() + paint.descent();
            if (paint.getStyle() == Paint.Style.FILL_AND_STROKE
                    || paint.getStyle() == Paint.Style.STROKE) {
                textHeight += paint.getStrokeWidth();
            }
            // Adds a gap of 20 percent of the line height. With a height of 40 the gap is 8, so
            // lines sit at startY, startY+48 and startY+96.
            float multilineSpace = textHeight * 0.2f;
            for (int i = 0; i < lines.length; i++) {
                // The y argument is a text baseline, so startY places the first line's baseline.
                canvas.drawText(lines[i], startX,
                        startY + (textHeight + multilineSpace) * i,
                        paint);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Rect rect = getFramingRect();
            // The framing rect can be null before layout; in that case only the base viewfinder is
            // drawn.
            if (rect != null) {
                int extraHeightBuffer =
                        context.getResources().getDimensionPixelOffset(R.dimen.common_margin_size_50);
                // The hint's first baseline sits one margin below the bottom edge of the frame.
                float startHeight = rect.bottom + extraHeightBuffer;
                int canvasWidth = canvas.getWidth();
                // Integer division happens before the float conversion, so a width of 1081 gives
                // 540. The paint is centre-aligned, which centres each line on this x.
                float startWidth = canvasWidth / 2;

                String hintString = context.getString(R.string.invoiceregisterreader_hint);
                drawMultilineText(hintString, startWidth, startHeight, textPaint, canvas);
            }
        }
    }

    private void setupForm() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding_14);
        int buttonMarginSize = getResources().getDimensionPixelSize(R.dimen.common_margin_size_10);

        formAdapter = new FormAdapter();
        BaseFormKitHelper<MemberProfileDataBean> baseFormKitHelper = new MemberFormKit(mContext,
                new ArrayList<>());

        // date picker item
        datePickerItem = baseFormKitHelper.getDefaultSettingPickerItem(
                R.drawable.bg_formkit_top_corner);
        datePickerItem.setTitle(R.string.invoiceregisterform_txndate);
        datePickerItem.setEmptyErrorMessage(
                        Utility.getItemEmptyErrorText(mContext,
                                R.string.invoiceregisterform_txndate));
        // The keyboard is hidden first so it does not cover the date picker.
        datePickerItem.setOnPickerClickListener(item -> {
            app.common.ui.util.ViewUtils.hideKeyboard((Activity) mContext);
            item.showDatePicker(true, (datePicker, year, month, dayOfMonth) -> {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Calendar calendar = Calendar.getInstance();
                // The picker's month is zero-based, the same as Calendar.set, so no adjustment is
                // needed.
                calendar.set(year, month, dayOfMonth);
                datePickerItem.setDisplayText(sdf.format(calendar.getTime()));
                // The display text uses yyyy/MM/dd, but the value handed to isInvoiceDateValid and
                // to the request body is yyyyMMdd.
                datePickerItem.setValue(simpleDateFormat.format(calendar.getTime()));
            });
        });

        // edit text item
        invoiceNumberItem = baseFormKitHelper.getDefaultSettingEditTextItem(
                R.drawable.bg_formkit_no_corner)
                .setTitleText(R.string.invoiceregisterform_invoicenumber)
                .setHint(R.string.invoiceregisterform_p_invoicenumber)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        R.string.invoiceregisterform_invoicenumber))
                .setInputMaxLength(10)
                .setInputType(InputType.TYPE_CLASS_TEXT);

        // edit text item
        randomCodeItem = baseFormKitHelper.getDefaultSettingEditTextItem(
                R.drawable.bg_formkit_bottom_corner)
                .setTitleText(R.string.invoiceregisterform_invoicerandomcode)
                .setHint(R.string.invoiceregisterform_p_invoicerandomcode)
                .setEmptyErrorMessage(Utility.getItemEmptyErrorText(mContext,
                        R.string.invoiceregisterform_invoicerandomcode))
                .setInputMaxLength(4)
                .setInputType(InputType.TYPE_CLASS_NUMBER);

        // label item
        LabelFormItem labelFormItem = baseFormKitHelper.getHeaderOrFooter(
                getString(R.string.invoiceregisterform_note));

        // button item
        submitButton = new FormButtonItem(mContext);
        submitButton.setText(R.string.invoiceregisterform_b_register);
        submitButton.setTextSize(R.dimen.m);
        submitButton.setTextColor(ContextCompat.getColor(mContext, R.color.common_white));
        submitButton.setBackgroundColor(ContextCompat.getColor(mContext, R.color.btn_main));
        submitButton.setPadding(0, padding, 0, padding);
        submitButton.setMargin(buttonMarginSize, 0, buttonMarginSize, 0);
        submitButton.setOnClickListener(v -> {
            // Any invalid item stops the submission and shows the adapter's combined empty-field
            // message instead.
            if (formAdapter.isValid()) {
                String invoiceDate = datePickerItem.getValue();
                String invoiceNumber = invoiceNumberItem.getInputString();
                String invoiceRandomCode = randomCodeItem.getInputString();
                // memberNo may still be null at this point; submitInvoice fetches the profile
                // first when it is.
                EInvInfoBean einvInfoBean = new EInvInfoBean(new ConInfoBean(
                        invoiceDate, invoiceNumber, invoiceRandomCode, memberNo));
                validateAndSubmit(einvInfoBean);
            } else {
                Utility.showCommonDialog(mContext,
                        Utility.getFormEmptyErrorMessage(formAdapter), null);
            }
        });

        // divider item
        int dividerPadding = getResources().getDimensionPixelSize(R.dimen.common_padding_14);

        // The order of the addItem calls sets the on-screen order: date, divider, number, divider,
        // random code, spacer, button, spacer, note.
        formAdapter.addItem(datePickerItem);
        DividerFormItem divider1 = new DividerFormItem(mContext);
        divider1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_form_input_background));
        divider1.setLineColor(ContextCompat.getColor(mContext, R.color.common_form_input_separate_line));
        divider1.setShowLine(true);
        divider1.setLinePadding(dividerPadding, 0, 0, 0);
        formAdapter.addItem(divider1);
        formAdapter.addItem(invoiceNumberItem);
        DividerFormItem divider2 = new DividerFormItem(mContext);
        divider2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_form_input_background));
        divider2.setLineColor(
                ContextCompat.getColor(mContext, R.color.common_form_input_separate_line));
        divider2.setShowLine(true);
        divider2.setLinePadding(dividerPadding, 0, 0, 0);
        formAdapter.addItem(divider2);
        formAdapter.addItem(randomCodeItem);
        DividerFormItem divider3 = new DividerFormItem(mContext);
        // Dividers 3 and 4 draw no line and serve only as vertical spacers of fixed height.
        divider3.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_20));
        formAdapter.addItem(divider3);
        formAdapter.addItem(submitButton);
        DividerFormItem divider4 = new DividerFormItem(mContext);
        divider4.setHeight(getResources().getDimensionPixelOffset(R.dimen.common_margin_size_10));
        formAdapter.addItem(divider4);
        formAdapter.addItem(labelFormItem);
        mManualFormView.setAdapter(formAdapter);
    }

    private void requestMemberProfileThenRegister(EInvInfoBean invInfoBean) {
        showProgressDialog();
        EMISMemberProfileBody requestBody = new EMISMemberProfileBody();
        RequestCallback<EMISMemberProfileResponse> onResponseListener = createMemberProfileCallback(
                invInfoBean);
        // The tag is the callback's class name. Every callback from createMemberProfileCallback
        // shares that name, and onRequestDone has to receive the same string for the entry to be
        // removed.
        String requestTag = onResponseListener.getClass().getName();
        pendingRequests.add(requestTag);
        EMIS_API apiUtility = EMIS_API.getInstance();
        apiUtility.getMemberProfile(
                requestBody,
                new ApiCallbackWrapper<>(mContext, onResponseListener));
    }

    private void registerInvoice(EInvInfoBean invInfoBean) {
        showProgressDialog();
        InvRegBody requestBody = new InvRegBody(new InvRegBody.Data(invInfoBean));
        // invRegCallback is a single shared instance, so every registration request adds the same
        // tag.
        String requestTag = invRegCallback.getClass().getName();
        pendingRequests.add(requestTag);
        InvRegAPI.getInstance()
                .invoiceRegister(requestBody,
                        new ApiCallbackWrapper<>(mContext, invRegCallback));

    }

    private void submitInvoice(EInvInfoBean invInfoBean) {
        // When the profile arrives, its success handler stores memberNo and calls this method
        // again, which then takes the registerInvoice branch.
        if (TextUtils.isEmpty(memberNo)) {
            requestMemberProfileThenRegister(invInfoBean);
        } else {
            registerInvoice(invInfoBean);
        }
    }

    private void dismissProgressIfIdle() {
        // A request that finishes while another is still listed leaves the dialog showing.
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
        }
    }

    private RequestCallback<EMISMemberProfileResponse> createMemberProfileCallback(
            EInvInfoBean invInfoBean) {
        return new RequestCallback<EMISMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(EMISMemberProfileResponse response) {
                // The member number is kept in the field, so later scans or form submissions skip
                // the profile request.
                memberNo = response.getData().getCC_NO();
                invInfoBean.getConInfo().setMemNo(memberNo);
                submitInvoice(invInfoBean);
            }

            @Override
            public void onRequestDone(String tag) {
                pendingRequests.remove(tag);
                dismissProgressIfIdle();
            }

            @Override
            public void onRequestFailure(boolean withConfirmDialog, String errorId, String errorMessage) {
                Timber.d("%s#%s", errorId, errorMessage);
                Utility.showRequestFailureDialog(mContext, withConfirmDialog, errorMessage);
            }
        };
    }

    private RequestCallback<InvRegResponse> invRegCallback = new RequestCallback<InvRegResponse>() {
        @Override
        public void onRequestSuccess(InvRegResponse response) {
            String responseMessage = "";
            String resCode = response.getResCode();
            // Only codes 0 and 1 select a message; any other success code leaves the dialog text
            // empty.
            switch (resCode) {
                case "0":
                    // code == 0
                    responseMessage = getString(R.string.invoiceregister_a_rescode0);
                    break;
                case "1":
                    // code == 1
                    responseMessage = getString(R.string.invoiceregister_a_rescode1);
                    break;
            }

            // Continue resumes scanning only while the form is hidden; complete closes the
            // activity.
            View.OnClickListener onClickListener1 = v -> {
                if (mManualContainer.getVisibility() != View.VISIBLE) {
                    startScanning();
                }
            };
            String continueButton = getString(R.string.invoiceregister_a_registercontinue);

            View.OnClickListener onClickListener2 = v -> finish();
            String completeButton = getString(R.string.invoiceregister_a_registercomplete);
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint),
                    responseMessage, false, continueButton, onClickListener1, completeButton,
                    onClickListener2);
        }

        @Override
        public void onRequestFailure(boolean withConfirmDialog, String errorId,
                String errorMessage) {
            Timber.d("%s#%s", errorId, errorMessage);
            String responseMessage = "";
            // Error ids 2, 3, 4 and 9 each have their own message, and every other id falls back
            // to the generic one.
            switch (errorId) {
                // code == 2
                case "2":
                    responseMessage = getString(R.string.invoiceregister_a_rescode2);
                    break;
                // code == 3
                case "3":
                    responseMessage = getString(R.string.invoiceregister_a_rescode3);
                    break;
                // code == 4
                case "4":
                    responseMessage = getString(R.string.invoiceregister_a_rescode4);
                    break;
                // code == 9
                case "9":
                    responseMessage = getString(R.string.invoiceregister_a_rescode9);
                    break;
                default:
                    responseMessage = getString(R.string.invoiceregister_a_otherrescode);
                    break;
            }

            View.OnClickListener onClickListener1 = v -> {
                if (mManualContainer.getVisibility() != View.VISIBLE) {
                    startScanning();
                }
            };
            String continueButton = getString(R.string.invoiceregister_a_registercontinue);

            View.OnClickListener onClickListener2 = v -> finish();
            String completeButton = getString(R.string.invoiceregister_a_registercomplete);
            Utility.showTwoButtonCommonDialog(mContext, getString(R.string.g_hint),
                    responseMessage, false, continueButton, onClickListener1, completeButton,
                    onClickListener2);
        }

        @Override
        public void onRequestDone(String requestTag) {
            pendingRequests.remove(requestTag);
            dismissProgressIfIdle();
        }
    };
}
