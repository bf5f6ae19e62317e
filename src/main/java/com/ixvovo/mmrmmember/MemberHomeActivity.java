/*
 * Shows the signed-in member's home screen: a header with photo, level progress and two
 * configurable information slots, a bar of point balances, and a list of configured action
 * buttons. onCreate binds views, reads configuration, builds the still-empty header and button
 * forms, then starts the profile and summary requests in parallel. Each request, and each point or
 * level name lookup the summary triggers, adds a tag to pendingRequests before it starts; its
 * completion path removes an entry and calls onRequestFinished, which binds the collected data
 * only when the list is empty and no error is set. Tapping the photo leads through a picker,
 * permission requests, camera or gallery, a square crop, and an upload of the resized image.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.buttonid.InformationButtonIdManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.DetailItem;
import com.ixvovo.mmrmbase.formitem.InformationBar;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageUtils;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.PhotoHelper;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.InformationElement;
import com.ixvovo.mmrmbase.model.local.InformationModel;
import com.ixvovo.mmrmbase.model.local.MemberHome;
import com.ixvovo.mmrmbase.model.local.MemberHomeInformationBean;
import com.ixvovo.mmrmmember.action.ButtonActionHandler;
import com.ixvovo.mmrmmember.helper.InformationDataGetter;
import com.ixvovo.mmrmmember.helper.MemberHomeButtonIdEnum;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberPhotoBody;
import com.ixvovo.mmrmmember.model.local.MemberHomeLevelData;
import com.ixvovo.mmrmmember.model.local.MemberHomePointData;
import com.ixvovo.mmrmmember.network.MemberAPI;
import com.ixvovo.mmrmmember.widget.LevelInfoBar;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.GetMemberProfileResponse;
import com.ixvovo.mmrmmemberdataapi.model.backend.MemberSummaryBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.CurrentLevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;
import com.ixvovo.mmrmnetwork.model.member.NewLevelSummaryBean;
import com.ixvovo.mmrmnetwork.model.member.PointSummaryBean;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import com.annimon.stream.Stream;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import app.level.cache.LevelInformationCache;
import lib.common.memberdata.api.ApiClient;
import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;
import data.point.info.cache.PointInformationCacheManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses can override the protected hooks, such as shouldSkipPoints, getTitleValue,
 * bindLevelSummary and setupMainButtons, to change what is fetched or shown.
 */
public class MemberHomeActivity extends BaseActivity {

    /**
     * Header form whose adapter holds only the LevelInfoBar; its measured height drives the title
     * bar fade.
     */
    private FormView headerForm;

    /**
     * Form listing the point bar first and then the configured main buttons, with a divider after
     * each.
     */
    private FormView buttonsForm;

    private LinearLayout headerContainer;

    /**
     * Custom title bar inside the layout. It starts fully transparent and fades in as the page
     * scrolls, and it also receives a copy of every right-side navigation button.
     */
    private ConstraintLayout titleBar;

    private ImageView backButton;

    private TextView titleText;

    /**
     * Receives the extra ImageView that the addNavRightButton override adds on top of the base
     * class's own handling.
     */
    private LinearLayout rightButtonContainer;

    private NestedScrollView scrollView;

    /**
     * Null until the profile request succeeds; onRequestFinished reads it for the photo URL, and
     * getTitleValue reads it for the "name" source.
     */
    private MemberProfileDataBean profileData;

    /**
     * Configured left and right header slots; their title sources decide which values are resolved
     * and whether the level summary is processed.
     */
    private MemberHomeInformationBean informationBean;

    /**
     * Configured button set; only main buttons whose ids appear in MemberHomeButtonIdEnum are
     * listed.
     */
    private MemberHome memberHome;

    /**
     * Hidden while the photo picker is open and shown again when the picker is dismissed.
     */
    private FloatingButtonHelper floatingButtonHelper;

    /**
     * Collects the current level id, end date, names, hide flags, progress and level type from the
     * summary and the level cache before it is handed to levelInfoBar.
     */
    private MemberHomeLevelData levelData;

    private LevelInfoBar levelInfoBar;

    /**
     * Valid coupon count from the summary, reported as text for the "mycoupon" title source; it
     * stays 0 if the summary never succeeds.
     */
    private int validCouponAmount;

    /**
     * Created empty in setupMainButtons, then filled or hidden in setupPointBar after all requests
     * end.
     */
    private InformationBar pointInfoBar;

    /**
     * One entry per current point, in summary order. Index 0 is treated as the primary point by
     * the "point" and "point_name" sources and by the point detail shortcut.
     */
    private List<MemberHomePointData> pointDataList = new ArrayList<>();

    // Tags of requests still running; the page is bound once this list is empty
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Null until bindLevelSummary picks a status string; getTitleValue reports "" while it is
     * null.
     */
    private String levelUpStatusText;

    /**
     * Set only when a renew or upgrade requirement type is "frequency", "amount" or "single";
     * otherwise it stays null, which yields "".
     */
    private String levelUpRequirementText;

    /**
     * Must run first in onCreate, because every later setup step dereferences these views. The
     * back button, title and right container are looked up inside titleBar, not in the whole
     * layout.
     */
    private void bindViews() {
        headerForm = findViewById(MemberIdResources.member_home_header);
        buttonsForm = findViewById(MemberIdResources.member_home_buttons);
        scrollView = findViewById(MemberIdResources.member_home_scroll);
        headerContainer = findViewById(MemberIdResources.member_home_header_container);
        titleBar = findViewById(MemberIdResources.second_title);
        backButton = titleBar.findViewById(MemberIdResources.btn_back);
        titleText = titleBar.findViewById(MemberIdResources.tv_title);
        rightButtonContainer = titleBar.findViewById(MemberIdResources.btn_right_container);
    }

    /**
     * Reads configuration that setupMainButtons and the summary callback use, so it has to run
     * before either of them.
     */
    private void initData() {
        informationBean =
            AppConfigProvider.getInstance().getInformationSetting().getMember_home();
        memberHome = AppConfigProvider.getInstance().getButtonSetting().getMemberHome();
        floatingButtonHelper = new FloatingButtonHelper(mContext);
        levelData = new MemberHomeLevelData();
    }

    private void setupHeader() {
        scrollView.setBackgroundColor(AppConfigProvider.getInstance().getColor("background_main"));
        headerContainer.setBackgroundColor(
            AppConfigProvider.getInstance().getColor("member_home_header_background")
        );

        // Starts invisible; the scroll listener and setErrorStatus change the alpha later.
        titleBar.setAlpha(0f);

        backButton.setImageResource(
            AppConfigProvider.getInstance().getDrawableResId("btn_nav_back_member_n")
        );

        backButton.setOnClickListener(view -> onBackPressed());

        titleBar.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                AppConfigProvider.getInstance().getColorResId("member_home_header_background")
            )
        );
        titleText.setText(AppConfigProvider.getInstance().getStringResId("memberhome_title"));
        titleText.setTextColor(
            ContextCompat.getColor(
                mContext,
                AppConfigProvider.getInstance().getColorResId("member_home_header_title_text")
            )
        );

        // The override below pads titleBar by the status bar height, so the bar's content is laid
        // out beneath the status bar.
        setNavTransparent();

        addNavLeftButtonImage(
            AppConfigProvider.getInstance().getDrawableResId("btn_nav_back_member_n"),
            view -> onBackPressed()
        );

        // This call goes through the addNavRightButton override below, so the member card button
        // also appears in the custom title bar's right container.
        addNavRightButton(
            AppConfigProvider.getInstance().getDrawableResId("btn_memberhome_membercard_n_n"),
            view -> MemberReflectHelper.getInstance().showMemberCard(mContext)
        );

        // Retrying from the error view runs both requests again; they register their tags and show
        // the progress dialog again.
        setOnErrorViewClickListener(view -> {
            requestMemberProfile();
            requestMemberSummary();
        });
    }

    /**
     * Resolves display names for the collected point ids through the point information cache and
     * writes each name into the pointDataList entries with that id. Entries whose id is missing
     * from the returned map get no name.
     */
    private void loadPointInformation(Set<Integer> idList) {
        // The tag is the cache manager's class name. It is added before the lookup so that a
        // callback, even an immediate one, finds it present to remove.
        pendingRequests.add(
            PointInformationCacheManager.getInstance().getClass().getName()
        );
        PointInformationCacheManager
            .getInstance()
            .getCacheInformation(
                mContext,
                new ArrayList<>(idList),
                map -> {
                    Stream
                        .of(pointDataList)
                        .forEach(pointData -> {
                            PointInformationResponseBean pointInformation =
                                map.get(pointData.getPointID());
                            if (pointInformation != null) {
                                pointData.setName(
                                    pointInformation.getTitle()
                                );
                            }
                        });

                    // List.remove(Object) drops only the first matching string, so each completed
                    // lookup clears one tag.
                    pendingRequests.remove(
                        PointInformationCacheManager
                            .getInstance()
                            .getClass()
                            .getName()
                    );
                    onRequestFinished();
                }
            );
    }

    /**
     * Turns the point summary into pointDataList entries holding id and amount, then starts the
     * name lookup; loadPointInformation fills in the names later.
     */
    private void setPointData(PointSummaryBean data) {
        // Returning early leaves pointDataList empty. The point bar is then hidden, and the point
        // title sources resolve to "".
        if (shouldSkipPoints()) return;
        // A set, so a point id that appears twice is looked up once while pointDataList still
        // keeps both entries.
        Set<Integer> pointIdSet = new HashSet<>();
        Stream
            .of(data.getCurrent_point())
            .forEach(currentPoint -> {
                pointIdSet.add(currentPoint.getPoint_id());
                MemberHomePointData pointData =
                    new MemberHomePointData();
                pointData.setPointID(currentPoint.getPoint_id());
                pointData.setPoint(currentPoint.getAmount());
                pointDataList.add(pointData);
            });
        // With no current points, no lookup is made and no tag is added, so the summary alone can
        // complete the page.
        if (!pointIdSet.isEmpty()) {
            loadPointInformation(pointIdSet);
        }
    }

    /**
     * Subclass hook; this class always processes points.
     */
    protected boolean shouldSkipPoints() {
        return false;
    }

    /**
     * Fills the point bar only when the member holds two or more point entries. With zero or one
     * entry the bar is hidden, and a single point stays reachable through the "point" sources and
     * onPointDetailClick.
     */
    private void setupPointBar() {
        if (pointDataList.size() > 1) {
            List<InformationModel> modelList = Stream
                .of(pointDataList)
                .map(pointData -> {
                    InformationModel itemData =
                        new InformationModel();
                    ButtonBean button = new ButtonBean();
                    button.setButton_id(pointData.getPointID());
                    itemData.setButton(button);
                    InformationElement top =
                        new InformationElement();
                    top.setTitle(pointData.getName());
                    top.setIndicator_visible(true);
                    itemData.setTop(top);
                    InformationElement bottom =
                        new InformationElement();
                    bottom.setTitle(pointData.getPoint());
                    bottom.setSuffix(
                        getString(
                            AppConfigProvider.getInstance().getStringResId("memberhome_pointinformationbaritemsuffix")
                        )
                    );
                    itemData.setBottom(bottom);
                    return itemData;
                })
                .toList();

            // Pads the list to an even length with a blank model; for example, 3 points become 4
            // models.
            if (modelList.size() % 2 != 0) {
                modelList.add(new InformationModel());
            }

            pointInfoBar.setData(modelList).build();

            // The clicked model carries the point id in its button id, set in the map above. That
            // id is matched back to pointDataList and passed to the point detail route as
            // "my_point_detail_point_id".
            pointInfoBar.setItemClickListener(model -> {
                Stream
                    .of(pointDataList)
                    .filter(
                        memberHomePointData ->
                            memberHomePointData.getPointID() ==
                            model.getButton().getButton_id()
                    )
                    .findFirst()
                    .ifPresent(memberHomePointData -> {
                        int pointId =
                            memberHomePointData.getPointID();
                        Postcard request = ARouter
                            .getInstance()
                            .build(
                                getString(
                                    MemberStringResources.router_point_mypointdetail
                                )
                            );
                        request.withInt("my_point_detail_point_id", pointId);
                        request.navigation(mContext);
                    });
            });
        } else {
            pointInfoBar.getView().setVisibility(View.GONE);
        }
    }

    /**
     * Fades the title bar in as the page scrolls past the header. The header height is known only
     * after layout, so it is read in a one-shot global layout listener that removes itself before
     * doing anything else.
     */
    private void setupScrollListener() {
        headerForm
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        headerForm
                            .getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                        // Captured once, so later changes to the header's size are not reflected
                        // in the fade.
                        int headerHeight = headerForm.getHeight();
                        scrollView.setOnScrollChangeListener(
                            new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(
                                    NestedScrollView v,
                                    int scrollX,
                                    int scrollY,
                                    int oldScrollX,
                                    int oldScrollY
                                ) {
                                    // Alpha is the scrolled fraction of the header height: with a
                                    // 400 px header, scrollY 100 gives 0.25 and 400 gives 1. Past
                                    // the header no update is made, so the last value set stays.
                                    if (
                                        scrollY <= headerHeight
                                    ) titleBar.setAlpha(
                                        (float) scrollY / headerHeight
                                    );
                                }
                            }
                        );
                    }
                }
            );
    }

    /**
     * Offers a take-photo and a choose-photo option. The choice only calls PermissionRequester;
     * nothing here opens the camera or gallery directly.
     */
    private void showPhotoPicker() {
        List<String> photoOperation = new ArrayList<>();
        photoOperation.add(
            getString(AppConfigProvider.getInstance().getStringResId("memberhome_takephoto"))
        );
        photoOperation.add(
            getString(AppConfigProvider.getInstance().getStringResId("memberhome_selectphoto"))
        );
        // The selected index is mapped back to its label and compared with the same localized
        // strings, so the branch taken depends on the two labels differing.
        OnOptionsSelectListener selectOptionsListener = (
            options1,
            options2,
            options3,
            v
        ) -> {
            String tx = photoOperation.get(options1);
            if (
                TextUtils.equals(
                    tx,
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("memberhome_takephoto")
                    )
                )
            ) PermissionRequester.requestCameraPermission(
                this
            );

            if (
                TextUtils.equals(
                    tx,
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("memberhome_selectphoto")
                    )
                )
            ) {
                // From API 33 (TIRAMISU) the media-images permission is requested; older versions
                // request storage permission.
                if (
                    android.os.Build.VERSION.SDK_INT >=
                    android.os.Build.VERSION_CODES.TIRAMISU
                ) PermissionRequester.requestMediaImagesPermission(
                    this
                ); else PermissionRequester.requestStoragePermission(
                    this
                );
            }
        };

        //        使用圖片選擇器
        OptionsPickerView<String> basePickerView = Utility.getBasePickerView(
            mContext,
            getString(AppConfigProvider.getInstance().getStringResId("memberhome_phototitle")),
            selectOptionsListener
        );
        // The floating button is hidden while the picker is shown and restored in the dismiss
        // listener.
        floatingButtonHelper.hide();
        basePickerView.setOnDismissListener(options ->
            floatingButtonHelper.show()
        );
        basePickerView.setPicker(photoOperation);
        basePickerView.show();
    }

    /**
     * Receives a resolved title value. Built-in sources call it synchronously, passing "" when no
     * value exists.
     */
    public interface StringCallback {
        void onResult(String value);
    }

    /**
     * Resolves a configured title source to display text. Built-in sources read state that the
     * requests collect, so calling this before they finish reports empty or default values.
     * Sources not handled here are passed to InformationDataGetter.
     */
    protected void getTitleValue(
        String titleType,
        StringCallback callback
    ) {
        // A null callback makes the call do nothing, even for sources that InformationDataGetter
        // would resolve.
        if (callback == null) return;

        String result = "";

        // A switch on a String throws NullPointerException for null, so callers pass only
        // non-empty sources; applyTitleSource checks this.
        switch (titleType) {
            case "level":
                result =
                    levelData.getCurrentLevelName();
                callback.onResult(result);
                break;
            case "level_enddate":
                if (
                    levelData.isHideCurrentLevelEndDatetime()
                ) {
                    callback.onResult(result);
                    break;
                }
                result =
                    levelData.getLevelEndDatetime(mContext);
                callback.onResult(result);
                break;
            case "point":
                // The "point" and "point_name" sources report the first point, or "" when there
                // are no points.
                if (!pointDataList.isEmpty()) {
                    result =
                        pointDataList.get(0).getPoint();
                    callback.onResult(result);
                } else {
                    callback.onResult(result);
                    break;
                }
                break;
            case "point_name":
                if (!pointDataList.isEmpty()) {
                    result =
                        pointDataList.get(0).getName();
                    callback.onResult(result);
                } else {
                    callback.onResult(result);
                    break;
                }
                break;
            case "mycoupon":
                // An int, so a member with no valid coupons sees "0" rather than an empty slot.
                result = String.valueOf(validCouponAmount);
                callback.onResult(result);
                break;
            // Reports "" until the profile arrives, and also when the profile request fails.
            case "name":
                result =
                    profileData == null
                        ? ""
                        : profileData.getName();
                callback.onResult(result);
                break;
            case "levelup_status":
                if (levelUpStatusText != null) {
                    result = levelUpStatusText;
                    callback.onResult(result);
                } else {
                    callback.onResult(result);
                }
                break;
            case "levelup_requirement":
                if (levelUpRequirementText != null) {
                    result = levelUpRequirementText;
                    callback.onResult(result);
                } else {
                    callback.onResult(result);
                }
                break;
            // Delegates every other source; the success flag is ignored, and whatever value comes
            // back is passed on.
            default:
                InformationDataGetter
                    .getInstance()
                    .getInformationDataFormTitleSource(
                        mContext,
                        titleType,
                        (isSuccess, value) ->
                            callback.onResult(value)
                    );
                break;
        }
    }

    /**
     * Writes the resolved title into the element in place and returns the same instance. An empty
     * or null result clears title, prefix and suffix together, so no prefix or suffix is left
     * around a blank value. An element with no title source is returned unchanged.
     */
    protected InformationElement applyTitleSource(
        InformationElement element,
        String titleSource
    ) {
        if (!TextUtils.isEmpty(titleSource)) {
            getTitleValue(titleSource, value -> {
                if (TextUtils.isEmpty(value)) {
                    element.setTitle("");
                    element.setSuffix("");
                    element.setPrefix("");
                } else {
                    element.setTitle(value);
                }
            });
        }
        return element;
    }

    /**
     * Both the top and bottom elements must be non-null, because their title sources are read
     * directly.
     */
    protected InformationModel applyInformationModel(
        InformationModel model
    ) {
        applyTitleSource(model.getTop(), model.getTop().getTitle_source());
        applyTitleSource(
            model.getBottom(),
            model.getBottom().getTitle_source()
        );
        return model;
    }

    /**
     * Returns how much is still missing to reach the target, formatted with grouping in the
     * default locale. Each string is parsed from its start up to the first unparseable character
     * and truncated to int. For example, amount "3,000" and target "5,000" give "2,000" in an
     * English locale, and an amount at or above the target gives "0". Both strings must begin with
     * a number.
     */
    protected String calculateRemaining(
        String amount,
        String target
    ) {
        int targetValue =
            NumberFormat
            .getInstance()
            .parse(target, new ParsePosition(0))
            .intValue();
        int amountValue =
            NumberFormat
            .getInstance()
            .parse(amount, new ParsePosition(0))
            .intValue();
        if (targetValue > amountValue) {
            return NumberFormat.getNumberInstance().format(targetValue - amountValue);
        }
        return "0";
    }

    /**
     * Builds the buttons form: the point bar first, a divider, then each configured main button
     * whose id is known to MemberHomeButtonIdEnum, each followed by its own divider. It runs in
     * onCreate before any data arrives, so pointInfoBar exists by the time setupPointBar uses it.
     */
    protected void setupMainButtons() {
        int padding =
            getResources()
                .getDimensionPixelSize(
                    CommonResources.common_padding_32
                );
        int margin =
            getResources()
                .getDimensionPixelSize(
                    CommonResources.common_margin_size_10
                );

        FormAdapter formAdapter = new FormAdapter();

        pointInfoBar = new InformationBar(mContext)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_list_background")
                    )
                )
                .setItemBottomTitleColor(
                    ContextCompat.getColor(
                        mContext,
                        AppConfigProvider.getInstance().getColorResId("common_list_emphasize_text")
                    )
                )
                .setItemTopIndicatorVisibility(true)
                .setPadding(0, padding, 0, margin);
        formAdapter.addItem(pointInfoBar);

        DividerFormItem dividerFormItem = new DividerFormItem(mContext);
        dividerFormItem.setHeight(
            getResources()
                .getDimensionPixelOffset(
                    CommonResources.common_margin_size_10
                )
        );
        formAdapter.addItem(dividerFormItem);

        // Buttons keep their configuration order; ids not in the enum's list are dropped without
        // notice.
        Stream
            .of(
                Stream
                    .of(memberHome.getMain_button())
                    .filter(buttonBean ->
                        MemberHomeButtonIdEnum
                            .getButtonIdList()
                            .contains(buttonBean.getButton_id())
                    )
                    .toList()
            )
            .forEach(buttonBean -> {
                // Each tap hands the button to ButtonActionHandler along with a new
                // HomeActivityListener for this activity.
                DetailItem detailItem = new DetailItem(mContext)
                        .setTitleText(buttonBean.getTitle(mContext))
                        .setTitleTextColor(
                            ContextCompat.getColor(
                                mContext,
                                AppConfigProvider.getInstance().getColorResId("common_form_entry_second_text")
                            )
                        )
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                mContext,
                                AppConfigProvider.getInstance().getColorResId("common_form_entry_background")
                            )
                        )
                        .setLeftImage(
                            buttonBean.getImage().getNormalResId(mContext)
                        )
                        .setRightImage(
                            AppConfigProvider.getInstance().getDrawableResId("btn_listcore_indicatorright_std_n")
                        )
                        .setMargin(margin, 0, margin, 0)
                        .setOnClickListener(
                            view ->
                                ButtonActionHandler.handleClick(
                                    mContext,
                                    buttonBean,
                                    new HomeActivityListener(this)
                                )
                        );
                formAdapter.addItem(detailItem);
                DividerFormItem dividerFormItem1 =
                    new DividerFormItem(mContext);
                dividerFormItem1.setHeight(
                    getResources()
                        .getDimensionPixelOffset(
                            CommonResources.common_margin_size_10
                        )
                );
                formAdapter.addItem(dividerFormItem1);
            });

        buttonsForm.setAdapter(formAdapter);
    }

    /**
     * Places the single LevelInfoBar in the header form and routes its clicks. The photo opens the
     * picker, information items go through InformationButtonIdManager, and the level area opens
     * the level information route. This must run before the requests can finish, because
     * onRequestFinished writes into levelInfoBar.
     */
    protected void setupLevelSection() {
        FormAdapter formAdapter = new FormAdapter();

        levelInfoBar = new LevelInfoBar(mContext);

        levelInfoBar.setClickListener(
            new LevelInfoBar.ClickListener() {
                @Override
                public void onPhotoClick() {
                    showPhotoPicker();
                }

                @Override
                public void onItemClick(
                    InformationModel itemData
                ) {
                    InformationButtonIdManager.informationItemClick(
                        mContext,
                        itemData,
                        new InformationButtonIdManager.InformationClickListener() {
                            @Override
                            public void onMyCouponClick() {
                                // The coupon route is opened through LoginChecker rather than
                                // directly with ARouter.
                                LoginChecker.loginCheck(
                                    mContext,
                                    getString(
                                        MemberStringResources.router_mycoupon_mycoupon
                                    )
                                );
                            }

                            @Override
                            public void onPointDetailClick() {
                                // Uses the first point; with no points the tap does nothing.
                                if (!pointDataList.isEmpty()) {
                                    MemberHomePointData pointData = pointDataList.get(
                                            0
                                        );
                                    Postcard routerRequest = ARouter
                                            .getInstance()
                                            .build(
                                                getString(
                                                    MemberStringResources.router_point_mypointdetail
                                                )
                                            );
                                    routerRequest.withInt(
                                        "my_point_detail_point_id",
                                        pointData.getPointID()
                                    );
                                    routerRequest.navigation(mContext);
                                }
                            }
                        }
                    );
                }

                @Override
                public void onLevelInfoClick() {
                    // Navigates without a context, unlike the point routes, which pass mContext.
                    ARouter
                        .getInstance()
                        .build(
                            getString(
                                MemberStringResources.router_level_levelinformation
                            )
                        )
                        .navigation();
                }
            }
        );

        formAdapter.addItem(levelInfoBar);

        headerForm.setAdapter(formAdapter);
    }

    /**
     * Keeps the base behaviour and also adds an ImageView with the same image and listener to the
     * custom title bar, padded by the 12 padding dimension on every side, so the button is present
     * in that bar as well.
     */
    @Override
    public void addNavRightButton(int buttonResId, View.OnClickListener listener) {
        super.addNavRightButton(buttonResId, listener);

        ImageView rightButton = new ImageView(mContext);
        rightButton.setImageResource(buttonResId);
        int rightButtonPadding = getResources()
            .getDimensionPixelSize(CommonResources.common_padding_12);
        rightButton.setPadding(
            rightButtonPadding,
            rightButtonPadding,
            rightButtonPadding,
            rightButtonPadding
        );
        rightButton.setOnClickListener(listener);

        rightButtonContainer.addView(rightButton);
    }

    @Override
    protected int getContentView() {
        return MemberLayoutResources.member_activity_member_home;
    }

    /**
     * Fetches the profile with the stored access token. The profile callback's class name is added
     * to pendingRequests before the call, so the entry is present when the callback runs.
     */
    protected void requestMemberProfile() {
        GetMemberProfileBody params =
            new GetMemberProfileBody(
                MemberHelper.getMemberAccessToken(mContext)
            );
        // Each of the two requests shows the progress dialog; onRequestFinished dismisses it only
        // once nothing is pending.
        showProgressDialog();

        pendingRequests.add(
            profileCallback.getClass().getName()
        );

        ApiClient
            .getInstance()
            .getMemberProfile(
                params,
                new ApiCallbackWrapper<>(
                    mContext,
                    profileCallback
                )
            );
    }

    /**
     * Fetches the coupon, point and level summary. Its success handler can register further cache
     * lookups, and the page waits for those too. The third argument, false, is passed through as
     * given.
     */
    protected void requestMemberSummary() {
        MemberSummaryBody body =
            new MemberSummaryBody(
                MemberHelper.getMemberAccessToken(mContext)
            );
        showProgressDialog();

        pendingRequests.add(
            summaryCallback.getClass().getName()
        );

        ApiClient
            .getInstance()
            .getMemberSummary(
                body,
                new ApiCallbackWrapper<>(
                    mContext,
                    summaryCallback
                ),
                false
            );
    }

    /**
     * Looks up names and end-date visibility for the current level id and, in the upgrade case,
     * the next level id. On success the results are copied into levelData. On failure the request
     * failure dialog is shown and the error status is set, which stops onRequestFinished from
     * binding. Both paths remove the tag and check again for completion.
     */
    protected void requestLevelInformation(List<Integer> levelIdList) {
        String cacheClassName = LevelInformationCache
            .getInstance()
            .getClass()
            .getName();
        pendingRequests.add(cacheClassName);

        LevelInformationCache
            .getInstance()
            .getCacheInformation(
                mContext,
                levelIdList,
                true,
                informationMap -> {
                    // An empty map leaves the names and hide flags at their previous values.
                    if (!informationMap.isEmpty()) {
                        LevelInformationBean currentLevelInfo = informationMap.get(
                                levelData.getCurrentLevelId()
                            );
                        // Only the upgrade branch of bindLevelSummary sets the next level id.
                        LevelInformationBean nextLevelInfo = informationMap.get(
                                levelData.getNextLevelId()
                            );
                        if (currentLevelInfo != null) {
                            levelData.setCurrentLevelName(currentLevelInfo.getTitle());
                            levelData.setHideCurrentLevelEndDatetime(currentLevelInfo.isHide_end_datetime());
                        }
                        if (nextLevelInfo != null) {
                            levelData.setNextLevelName(nextLevelInfo.getTitle());
                            levelData.setHideNextLevelEndDatetime(nextLevelInfo.isHide_end_datetime());
                        }
                    }
                    pendingRequests.remove(cacheClassName);
                    onRequestFinished();
                },
                (statusCode, isNoLogin, reason) -> {
                    Utility.showRequestFailureDialog(
                        mContext,
                        statusCode,
                        reason
                    );
                    // Through the setErrorStatus override, this also makes titleBar opaque.
                    setErrorStatus(true);
                    pendingRequests.remove(cacheClassName);
                    onRequestFinished();
                }
            );
    }

    /**
     * Stores the profile on success. A failure does nothing, so the error status is unchanged and
     * the page still binds, without the photo or the name.
     */
    private RequestCallback<GetMemberProfileResponse> profileCallback =
        new RequestCallback<GetMemberProfileResponse>() {
            @Override
            public void onRequestSuccess(
                GetMemberProfileResponse result
            ) {
                profileData = result.getData();
            }

            @Override
            public void onRequestDone(
                String responseCode
            ) {
                // Removes the entry equal to the received responseCode, then checks whether
                // everything is done.
                pendingRequests.remove(responseCode);
                onRequestFinished();
            }

            @Override
            public void onRequestFailure(
                boolean isShowDialog,
                String responseCode,
                String errorMessage
            ) {}
        };

    /**
     * Handles the summary. Success clears the error status, then fills in coupon, point and level
     * data. Failure sets the error status, which stops onRequestFinished from binding and leaves
     * the error view available for a retry.
     */
    private RequestCallback<MemberSummaryResponse> summaryCallback =
        new RequestCallback<MemberSummaryResponse>() {
            @Override
            public void onRequestSuccess(
                MemberSummaryResponse result
            ) {
                setErrorStatus(false);
                // Collects the title sources configured in the left and right slots; the check
                // below uses them to decide whether level data is needed.
                List<String> titleSourceList =
                    InformationDataGetter
                        .getInstance()
                        .getTitleSourceList(
                            new ArrayList<InformationModel>() {
                                {
                                    add(informationBean.getLeft());
                                    add(informationBean.getRight());
                                }
                            }
                        );
                // Assumes the coupon, point and level summaries are all present in the response
                // data.
                validCouponAmount =
                    result.getData().getCoupon_summary().getValid_coupon_amount();
                // May add the point cache tag, which delays the final bind until the names arrive.
                setPointData(result.getData().getPoint_summary());
                // The level summary is processed when a slot shows a level-related value or the
                // header level display is enabled. Otherwise no level lookup is made and levelData
                // keeps only its defaults.
                if (
                    titleSourceList.contains("level") ||
                    titleSourceList.contains("level_enddate") ||
                    titleSourceList.contains("levelup_status") ||
                    titleSourceList.contains("levelup_requirement") ||
                    !AppConfigProvider.getInstance().getLayoutSetting().getMemberHomeHeaderLevelHidden()
                ) {
                    bindLevelSummary(result.getData().getLevel_summary());
                }
            }

            @Override
            public void onRequestDone(
                String responseCode
            ) {
                pendingRequests.remove(responseCode);
                onRequestFinished();
            }

            @Override
            public void onRequestFailure(
                boolean isShowDialog,
                String responseCode,
                String errorMessage
            ) {
                setErrorStatus(true);
            }
        };

    /**
     * Derives levelData and the level-up texts from the summary in three cases. If neither the
     * next level nor the renew level has progress, the type is 0. If only the renew level has
     * progress, the types are single 7, amount 3, frequency 4 and renewed 5. If the next level has
     * progress, it takes priority, with types single 6, amount 1 and frequency 2. The method ends
     * by requesting level information.
     */
    protected void bindLevelSummary(
        LevelSummaryBean levelSummary
    ) {
        CurrentLevelSummaryBean currentLevelSummaryBean =
            levelSummary.getCurrent_level();
        NewLevelSummaryBean newLevelSummaryBean =
            levelSummary.getNext_level();
        NewLevelSummaryBean reNewLevelSummaryBean =
            levelSummary.getRenew_level();
        // Always contains the current level id, so a level information lookup is made every time
        // this method runs.
        List<Integer> requestLevelIdList = new ArrayList<>();
        requestLevelIdList.add(
            currentLevelSummaryBean.getLevel_id()
        );
        levelData.setCurrentLevelId(
            currentLevelSummaryBean.getLevel_id()
        );
        levelData.setLevelEndDatetime(
            currentLevelSummaryBean.getLevel_end_datetime()
        );

        // When both progress lists are empty there is no level-up information, so the status and
        // requirement texts keep their previous values.
        if (
            newLevelSummaryBean.getProgress().isEmpty() &&
            reNewLevelSummaryBean.getProgress().isEmpty()
        ) {
            levelData.setNewLevelProgressBean(
                new LevelSummaryProgressBean()
            );
            levelData.setLevelType(0);
            //無升降級資訊
        } else if (
            newLevelSummaryBean.getProgress().isEmpty()
        ) {
            //續等級時
            LevelSummaryProgressBean newLevelProgressBean =
                reNewLevelSummaryBean.getTopProgress();
            // Renew case: uses the top renew progress; the next level id and name are not set
            // here.
            levelData.setNewLevelProgressBean(
                newLevelProgressBean
            );
            String type = newLevelProgressBean.getType();
            String rawString = newLevelProgressBean.getAmount();
            String targetString =
                newLevelProgressBean.getRequirement();
            String actualString = calculateRemaining(
                rawString,
                targetString
            );

            // A progress value of 1 or more gives the renewed status and type 5, and the
            // requirement text is left untouched.
            if (
                newLevelProgressBean.getProgress() >= 1
            ) {
                levelUpStatusText =
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("g_infobar_levelup_renewed")
                    );
                levelData.setLevelType(5);
            } else {
                levelUpStatusText =
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("g_infobar_levelup_renew")
                    );
                // The three type checks are separate ifs; a type that matches none of them leaves
                // levelUpRequirementText and the level type unchanged.
                if (
                    TextUtils.equals(type, "frequency")
                ) {
                    // 頻次
                    levelUpRequirementText =
                        getString(
                            AppConfigProvider
                                .getInstance()
                                .getStringResId("g_infobar_levelup_frequency"),
                            actualString
                        );
                    levelData.setLevelType(4);
                }
                if (
                    TextUtils.equals(type, "amount")
                ) {
                    // 累積
                    levelUpRequirementText =
                        getString(
                            AppConfigProvider
                                .getInstance()
                                .getStringResId("g_infobar_levelup_amount"),
                            actualString
                        );
                    levelData.setLevelType(3);
                }
                if (
                    TextUtils.equals(type, "single")
                ) {
                    // 單筆
                    levelUpRequirementText =
                        getString(
                            AppConfigProvider
                                .getInstance()
                                .getStringResId("g_infobar_levelup_single"),
                            actualString
                        );
                    levelData.setLevelType(7);
                }
            }
        } else {
            //升等級時
            requestLevelIdList.add(
                newLevelSummaryBean.getLevel_id()
            );
            // Upgrade case: the next level id is also looked up, so its name and end-date
            // visibility can be shown.
            LevelSummaryProgressBean newLevelProgressBean =
                newLevelSummaryBean.getTopProgress();
            levelData.setNewLevelProgressBean(
                newLevelProgressBean
            );
            levelData.setNextLevelId(
                newLevelSummaryBean.getLevel_id()
            );
            String type = newLevelProgressBean.getType();
            levelUpStatusText =
                getString(
                    AppConfigProvider
                        .getInstance()
                        .getStringResId("g_infobar_levelup_next")
                );
            String rawString = newLevelProgressBean.getAmount();
            String targetString =
                newLevelProgressBean.getRequirement();
            String actualString = calculateRemaining(
                rawString,
                targetString
            );
            // Example: type "amount", requirement "10,000" and amount "7,500" put remaining
            // "2,500" into the amount text and set level type 1.
            if (TextUtils.equals(type, "frequency")) {
                // 頻次
                levelUpRequirementText =
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("g_infobar_levelup_frequency"),
                        actualString
                    );
                levelData.setLevelType(2);
            }
            if (TextUtils.equals(type, "amount")) {
                // 累積
                levelUpRequirementText =
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("g_infobar_levelup_amount"),
                        actualString
                    );
                levelData.setLevelType(1);
            }
            if (TextUtils.equals(type, "single")) {
                // 單筆
                levelUpRequirementText =
                    getString(
                        AppConfigProvider
                            .getInstance()
                            .getStringResId("g_infobar_levelup_single"),
                        actualString
                    );
                levelData.setLevelType(6);
            }
        }
        if (!requestLevelIdList.isEmpty()) {
            requestLevelInformation(requestLevelIdList);
        }
    }

    /**
     * An error makes the title bar fully opaque. Clearing the error makes it transparent again,
     * after which the scroll listener controls the alpha.
     */
    @Override
    public void setErrorStatus(boolean isError) {
        super.setErrorStatus(isError);
        if (
            isError
        ) titleBar.setAlpha(1f); else titleBar.setAlpha(0f);
    }

    /**
     * Pads the title bar by the status bar height so its content sits below the status bar once
     * the navigation is transparent.
     */
    @Override
    public void setNavTransparent() {
        super.setNavTransparent();
        titleBar.setPadding(
            0,
            Utility.getStatusBarHeight(mContext),
            0,
            0
        );
    }

    /**
     * Starts both requests in parallel. Their completion order does not matter, because binding
     * waits for the pending list to empty.
     */
    protected void loadData() {
        requestMemberProfile();
        requestMemberSummary();
    }

    /**
     * Called after every completed request or lookup, but acts only when none are pending. It then
     * dismisses the dialog and, unless an error was set, binds the photo, the information bars,
     * the point bar and the scroll listener with the collected data.
     */
    protected void onRequestFinished() {
        if (pendingRequests.isEmpty()) {
            dismissProgressDialog();
            if (!isErrorStatus()) {
                // Assumes the profile's photo object is present; only its URL may be empty.
                if (
                    profileData != null &&
                    !TextUtils.isEmpty(profileData.getPhoto().getUrl())
                ) {
                    levelInfoBar.setPhotoUrl(
                        profileData.getPhoto().getUrl()
                    );
                }
                bindInformationBars();
                setupPointBar();
                setupScrollListener();
            }
        }
    }

    /**
     * Writes level data into levelInfoBar only when the header level is enabled. The left and
     * right slots are resolved and set even when level data is hidden.
     */
    protected void bindInformationBars() {
        if (
            !AppConfigProvider
                .getInstance()
                .getLayoutSetting()
                .getMemberHomeHeaderLevelHidden()
        ) levelInfoBar.setLevelData(
            levelData
        );
        InformationModel left = informationBean.getLeft();
        applyInformationModel(left);
        InformationModel right = informationBean.getRight();
        applyInformationModel(right);
        levelInfoBar.setLeftInformation(left);
        levelInfoBar.setRightInformation(right);
    }

    /**
     * Request codes that onActivityResult expects from the camera and gallery intents.
     */
    private static final int REQUEST_TAKE_PHOTO = 100;

    private static final int REQUEST_SELECT_PICTURE = 200;

    /**
     * Equals the crop library's activity request code, under which the cropper started in
     * onActivityResult returns its result.
     */
    private static final int REQUEST_PIC_CROP = 203;

    /**
     * The order matters: views are bound before configuration is applied to them, the header and
     * button forms exist before any request can finish, and loadData comes last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        bindViews();
        initData();
        setupHeader();
        setupLevelSection();
        setupMainButtons();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the page comes back to the foreground, not only at creation.
        setGACurrentScreen(
            getString(MemberStringResources.screen_memberhome)
        );
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        );
        // Hands the permission outcome to PermissionRequester together with this activity.
        PermissionRequester.handlePermissionResult(
            this,
            requestCode,
            grantResults
        );
    }

    /**
     * Photo pipeline. A camera or gallery result is turned into a URI and sent to the cropper with
     * a 1:1 ratio. The crop result is rotated by its EXIF angle, scaled to 200 by 200 and
     * uploaded. Non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(
        int requestCode,
        int resultCode,
        Intent data
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        );
        if (resultCode != RESULT_OK) return;
        Uri uri;
        switch (requestCode) {
            //拍攝後進入這裡
            case REQUEST_TAKE_PHOTO:
                // The camera result carries no URI here, so a file URI is built from PhotoHelper's
                // current photo path.
                uri =
                    Uri.fromFile(
                        new File(
                            PhotoHelper
                                .getInstance()
                                .getCurrentPhotoPath()
                        )
                    );
                break;
            //選取照片進入這裡
            case REQUEST_SELECT_PICTURE:
                // A gallery result without data is dropped before cropping.
                if (data == null) return;
                uri = data.getData();
                break;
            case REQUEST_PIC_CROP:
                {
                    // Crop results return directly and never reach the cropper launch below.
                    CropImageView.CropResult result =
                        CropImage.getActivityResult(
                            data
                        );
                    if (result != null) {
                        Uri resultUri = result.getUri();
                        // The EXIF rotation is read from the cropped image so the decoded bitmap
                        // can be turned upright before scaling.
                        int rotateDegree =
                            ImageUtils.getExifRotation(
                                ImageUtils.getFromMediaUri(
                                    mContext,
                                    getContentResolver(),
                                    resultUri
                                )
                            );
                        try {
                            InputStream inputStream =
                                getContentResolver()
                                    .openInputStream(
                                        resultUri
                                    );
                            final Bitmap bitmap =
                                BitmapFactory.decodeStream(
                                    inputStream
                                );
                            uploadMemberPhoto(
                                ImageUtils.scaleBitmapToSpecifiedSize(
                                    ImageUtils.getRotateBitmap(
                                        bitmap,
                                        rotateDegree
                                    ),
                                    200,
                                    200
                                )
                            );
                        } catch (
                            FileNotFoundException e
                        ) {
                            // If the cropped file cannot be opened, the error is only printed; no
                            // upload or dialog follows.
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            default:
                return;
        }
        // Only camera and gallery results get here, each with a URI to crop into a square.
        CropImage.ActivityBuilder cropBuilder = CropImage.activity(
            uri
        );
        cropBuilder.setAspectRatio(1, 1);
        // Casts mContext to Activity, so mContext must be this activity.
        cropBuilder.start((Activity) mContext);
    }

    /**
     * Package-private, so other classes in this package can start the camera.
     */
    void takePhoto() {
        PhotoHelper
            .getInstance()
            .dispatchTakePictureIntent(
                (Activity) mContext
            );
    }

    /**
     * Makes the same gallery call as openGalleryFromPermission; the two are separate entry points.
     */
    void openGalleryWithStoragePermission() {
        PhotoHelper
            .getInstance()
            .openGallery((Activity) mContext);
    }

    void openGalleryFromPermission() {
        PhotoHelper
            .getInstance()
            .openGallery((Activity) mContext);
    }

    //Permissions
    void showCameraPermissionDialog() {
        // The message explains the camera permission; showPermissionIntentDialog receives it
        // together with the context.
        final String message =
            getString(
                AppConfigProvider
                    .getInstance()
                    .getStringResId("memberhome_a_photocameramsg")
            );
        Utility.showPermissionIntentDialog(mContext, message);
    }

    void showAlbumPermissionDialog() {
        final String message =
            getString(
                AppConfigProvider
                    .getInstance()
                    .getStringResId("memberhome_a_photoalbummsg")
            );
        Utility.showPermissionIntentDialog(mContext, message);
    }

    /**
     * Uses the same album message as showAlbumPermissionDialog.
     */
    void showStoragePermissionDialog() {
        final String message =
            getString(
                AppConfigProvider
                    .getInstance()
                    .getStringResId("memberhome_a_photoalbummsg")
            );
        Utility.showPermissionIntentDialog(mContext, message);
    }

    //member photo update
    protected void uploadMemberPhoto(final Bitmap bitmap) {
        // base64 編碼
        final String encodedPhotoString =
            ImageUtils.encodeBase64(bitmap);
        // Sends the bitmap as a base64 string inside the update-photo body.
        UpdateMemberPhotoBody.Params params =
            new UpdateMemberPhotoBody.Params();
        params.setPhoto(encodedPhotoString);
        UpdateMemberPhotoBody body =
            new UpdateMemberPhotoBody(params);
        // The dialog shown here is dismissed in onRequestDone, whatever the outcome.
        showProgressDialog();
        MemberAPI
            .getInstance()
            .updateMemberPhoto(
                body,
                new ApiCallbackWrapper<EmptyResultResponse>(
                    mContext,
                    new RequestCallback<EmptyResultResponse>() {
                        @Override
                        public void onRequestSuccess(
                            EmptyResultResponse result
                        ) {
                            // Shows the uploaded local bitmap directly instead of reloading the
                            // profile photo, then displays the server's message.
                            levelInfoBar.setPhoto(
                                bitmap
                            );
                            // success information dialog
                            Utility.showCommonDialog(
                                mContext,
                                result.getRm(),
                                null
                            );
                        }

                        @Override
                        public void onRequestDone(
                            String responseCode
                        ) {
                            dismissProgressDialog();
                        }

                        // Reports failure through the common failure dialog, passing on the
                        // isShowDialog flag.
                        @Override
                        public void onRequestFailure(
                            boolean isShowDialog,
                            String responseCode,
                            String errorMessage
                        ) {
                            Utility.showRequestFailureDialog(
                                mContext,
                                isShowDialog,
                                errorMessage
                            );
                        }
                    }
                )
            );
    }
}
