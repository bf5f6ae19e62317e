/*
 * Shows one store's detail screen in a standard style, built with view binding. The screen has an
 * image pager under a see-through navigation bar, a title with an optional brand image, contact
 * and HTML sections, and a bottom button bar. onCreate reads the store id and wires a
 * StoreInfoGetter, then configures views and buttons and sends the request. The getter's callbacks
 * and a follow-up brand request each register in pendingLoads, and checkAllLoaded binds everything
 * through bindStoreDetail once that list is empty. The bind steps and state are protected, so a
 * subclass can override single steps while keeping this flow.
 */
package com.ixvovo.mmrmstore;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.button.StoreButtonHandler;
import com.ixvovo.mmrmstore.button.SupportedStoreButtons;
import com.ixvovo.mmrmstore.databinding.StandardStoreDetailBinding;
import com.ixvovo.mmrmstore.databinding.StoreContactInfoBinding;
import com.ixvovo.mmrmstore.databinding.StoreContentBinding;
import com.ixvovo.mmrmstore.databinding.StoreTitleBinding;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import timber.log.Timber;
import com.annimon.stream.Stream;
import com.common.event.tracker.EventTracker;
import lib.core.util.screen.ScreenUtils;
import lib.common.web.helper.WebContentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Standard Style Store Detail
 */
public class StandardStyleStoreDetailActivity extends BaseActivity {

    /**
     * binding is created in getContentViewWithViewBinding. The three section bindings are inflated
     * in setupViews and attached to storeContentView in setupContentViewList.
     */
    protected StandardStoreDetailBinding binding;
    protected StoreContactInfoBinding contactBinding;
    protected StoreContentBinding contentBinding;
    protected StoreTitleBinding brandBinding;

    private ButtonHelper buttonHelper;
    private StoreInfoGetter storeInfoGetter;
    protected StoreInformationBean storeInfo;
    /**
     * Set in checkAllLoaded from brandInfoMap; null when the store's brand was not loaded.
     */
    protected BrandInformationBean brandInfo;

    private int storeId;
    /**
     * Pixel height of the image pager, measured after layout; while it is 0, the scroll listener
     * makes no change.
     */
    private int imageHeight;
    /**
     * One class-name entry per running request; each add needs its own remove before binding
     * happens.
     */
    protected List<String> pendingLoads = new ArrayList<>();
    protected final Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    @Override
    protected int getContentView() {
        // Returns 0 because the layout comes from getContentViewWithViewBinding instead.
        return 0;
    }

    @Override
    protected View getContentViewWithViewBinding() {
        // Inflated without a parent; the root is returned as the activity's content view.
        binding = StandardStoreDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private void setupBottomButtons() {
        FormAdapter adapter = new FormAdapter();

        // Only configured buttons whose id is in the supported list get a place in the bar.
        List<ButtonBean> mainBottomButtonList = Stream.of(buttonHelper.getStoreDetail().getMain_button())
                .filter(button -> SupportedStoreButtons.getButtonIdList().contains(button.getButton_id()))
                .toList();

        BottomButtonsBar mainBottomButtonsBar = new BottomButtonsBar.Builder(mContext)
                .setDataList(mainBottomButtonList)
                .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_background")))
                .setItemTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_btn_background_tabbar_text")))
                .setClickListener(button -> {
                    if (storeInfo == null) {
                        return;
                    }
                    // With no brand in the map (no provider, or not returned), an empty bean is
                    // passed so the handler always gets a non-null brand.
                    BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
                    if (brandInfo == null) {
                        brandInfo = new BrandInformationBean();
                    }
                    StoreButtonHandler.handle(mContext, button, storeInfo, brandInfo, new StandardStyleButtonCallback(this));
                }).build();

        adapter.addItem(mainBottomButtonsBar);

        binding.bottomButtonsBar.setAdapter(adapter);
    }

    /**
     * Builds one pager page per store image, or a single placeholder page when there are none; a
     * null store leaves the pager untouched.
     */
    private void setupImageGallery(StoreInformationBean storeInfo) {
        if (storeInfo != null) {
            List<ImageView> imageViewList = Stream.of(storeInfo.getImages())
                    .map(featureImage -> {
                        ImageView imageView = new ImageView(mContext);
                        // Real images fill their page with CENTER_CROP, while the placeholder
                        // below uses FIT_CENTER on a placeholder-colored background.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        ImageHelper.loadImage(mContext, imageView, featureImage.getUrl(), 0, 0
                                , new StandardStyleBackgroundLoader(StandardStyleStoreDetailActivity.this, imageView));

                        return imageView;
                    })
                    .toList();

            // A store with no images still gets one page, so the pager always has an adapter with
            // at least one view.
            if (imageViewList.isEmpty()) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("image_placeholder")));
                imageView.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_common_placeholder_pic_n"));
                imageViewList.add(imageView);
            }

            GeneralPagerAdapter adapter = new GeneralPagerAdapter(imageViewList);
            binding.imagePager.setAdapter(adapter);
            binding.pagerIndicator.setViewPager(binding.imagePager);

            // The indicator is hidden for a single page. For example, one image or the placeholder
            // gives size 1 and hides it, while two images keep it shown.
            if (imageViewList.size() < 2) {
                binding.pagerIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initiate store info getter.
     */
    private void initStoreInfoGetter() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras, storeId stays 0, so only a store with id 0 would match the response.
            storeId = getIntent().getExtras().getInt("std_style_store_detail_store_id");
        }

        // Set here because setupBottomButtons, which onCreate calls later, reads it.
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                // Shows the dialog and lists the getter, so checkAllLoaded waits for onFinishLoad.
                showProgressDialog();
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                EventTracker.getInstance().track(true, true);
                // Clears the getter's entry and retries binding; this track call pairs with the
                // one in loadStoreInfo.
                pendingLoads.remove(storeInfoGetter.getClass().getName());
                checkAllLoaded();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> responseList) {
                // Uses the first store with the requested id; no match puts the screen in the
                // error state.
                Stream.of(responseList)
                        .filter(store -> store.getStore_id() == storeId)
                        .findFirst()
                        .ifPresentOrElse(store -> {
                            setErrorStatus(false);
                            // Goes through setStoreInfo, so an override sees the store before the
                            // brand request starts.
                            setStoreInfo(store);

                            StoreModuleEventHelper.getInstance().openStoreDetail(storeInfo);

                            List<Integer> idList = new ArrayList<>();
                            idList.add(store.getBrand_id());

                            // The brand request is listed before it is sent, so binding waits for
                            // it; without a provider, binding runs with a null brand.
                            if (getBrandInfoProvider() != null) {
                                pendingLoads.add(getBrandInfoProvider().getClass().getName());
                                getBrandInfoProvider().getBrandInformation(idList, brandInfoList -> {
                                    brandInfoMap.putAll(brandInfoList);
                                    pendingLoads.remove(getBrandInfoProvider().getClass().getName());
                                    checkAllLoaded();
                                });
                            }
                        }, () -> setErrorStatus(true));
            }

            @Override
            public void onRequestFailure(boolean needToCheckNetwork, String failureType) {
                // Shows the failure dialog and enters the error state; the pending entry is still
                // cleared only by onFinishLoad.
                Utility.showRequestFailureDialog(mContext, needToCheckNetwork, failureType);
                setErrorStatus(true);
            }
        });
    }

    private void setupViews() {
        // Makes the navigation bar transparent over the images; its background view is then faded
        // by the scroll listener below.
        setTransparentNavigationAndStatusTextColor(binding.navigationBar, binding.navigationBackground.getRoot());

        // Tapping the error view repeats the store request through loadStoreInfo.
        setOnErrorViewClickListener(v -> loadStoreInfo());

        ImagesHelper imagesHelper = AppConfigProvider.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.imagePager.getLayoutParams();

        // The configured ratio replaces the pager's dimension ratio only when it is non-empty;
        // otherwise the layout's own ratio stays.
        if (!TextUtils.isEmpty(imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio())) {
            layoutParams.dimensionRatio = imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio();
        }

        binding.brandImage.setBackgroundColor(AppConfigProvider.getInstance().getColor("image_placeholder"));
        binding.backButton.setImageResource(AppConfigProvider.getInstance().getDrawableResId("btn_nav_back_transparent_n"));

        // The height is read in a posted runnable so it is taken after layout; before that it
        // stays 0.
        binding.imagePager.post(() -> imageHeight = binding.imagePager.getHeight());

        // Fade in the navigation bar background while the image pager scrolls away
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Alpha is scrollY / imageHeight; for example, 150 / 600 gives 0.25. Past the pager
            // height (say 700 of 600), nothing updates, so the last alpha stays. A height of 0
            // skips the division.
            if (imageHeight != 0 && scrollY <= imageHeight) {
                float alphaScale = ((float) scrollY) / imageHeight;
                binding.navigationBackground.getRoot().setAlpha(alphaScale);

                // The status bar color follows the same alpha only when status bar padding is off
                // and the device runs API 23 or newer.
                if (!AppConfigProvider.getInstance().getAppSettings().isParallaxImageDetailStatusBarPaddingEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int color = ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_navigation_bar_background"));
                    getWindow().setStatusBarColor(Utility.adjustAlpha(color, alphaScale));
                }
            }
        });

        // Each section is inflated with storeContentView only as the source of layout params;
        // sections are attached in setupContentViewList.
        brandBinding = StoreTitleBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        brandBinding.storeDetailTitle.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_foreground_main_text"));

        contactBinding = StoreContactInfoBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        contactBinding.storeDetailTel.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        contactBinding.storeDetailAddress.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        contactBinding.storeDetailEmail.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));

        contentBinding = StoreContentBinding.inflate(getLayoutInflater(), binding.storeContentView, false);
        contentBinding.storeDetailContent.setBackgroundColor(AppConfigProvider.getInstance().getColor("html_background"));

        // Single-brand apps hide the brand image container entirely.
        if (AppConfigProvider.getInstance().getAppSettings().isSingleBrand()) {
            binding.brandImageContainer.setVisibility(View.GONE);
        } else {
            // The title width leaves room for the brand image: screen width minus image size minus
            // the container's right margin, for example 1080 - 120 - 32 = 928 px.
            ViewGroup.LayoutParams lp = brandBinding.storeDetailTitle.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth((Activity) mContext)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.store_detail_brand_image_size)
                    - ((ViewGroup.MarginLayoutParams) binding.brandImageContainer.getLayoutParams()).rightMargin;
        }

        // A shadow setting of 0 hides both shadow images; any other value shows both.
        if (AppConfigProvider.getInstance().getAppSettings().getFeatureImageShadowSettings() == 0) {
            setShadowImageVisibility(false, false);
        } else {
            setShadowImageVisibility(true, true);
        }
    }

    /**
     * 1.Get store information.
     */
    protected void loadStoreInfo() {
        // Requests only the intent's store; also the error view's retry action.
        List<Integer> idList = new ArrayList<>();
        idList.add(storeId);
        EventTracker.getInstance().track(false, true);
        storeInfoGetter.getStoreInformation(idList, "all");
    }

    /**
     * 2.Setup content view list.
     */
    protected void setupContentViewList() {
        List<ContentViewBean> contentViewList = new ArrayList<>();

        // Title first, then contact, then HTML content in the list given to storeContentView;
        // build runs after the list is set.
        contentViewList.add(new ContentViewBean(brandBinding.getRoot(), 102));
        contentViewList.add(new ContentViewBean(contactBinding.getRoot(), 101));
        contentViewList.add(new ContentViewBean(contentBinding.getRoot(), 102));

        binding.storeContentView.setContentViewList(contentViewList);
        binding.storeContentView.build();
    }

    /**
     * 3.Load brand image.
     */
    protected void loadBrandImage(BrandInformationBean brandInfo) {
        // Skipped when the brand did not load or settings hide the brand image; otherwise the
        // small feature image is loaded rounded.
        if (brandInfo != null && !AppConfigProvider.getInstance().getAppSettings().getStoreBrandImageHidden()) {
            FeatureImage featureImage = brandInfo.getFeature_image_small();
            Timber.d(featureImage.getUrl());
            ImageHelper.loadRoundImage(mContext, binding.brandImage, featureImage.getUrl(), true);
        }
    }

    /**
     * 4.Bind store contact info.
     */
    protected void bindContactInfo(StoreInformationBean storeInfo) {
        if (storeInfo != null) {
            // Hidden only when all three fields are empty. Otherwise the section is made visible
            // again, so a later bind restores a section hidden earlier.
            if (TextUtils.isEmpty(storeInfo.getTel()) && TextUtils.isEmpty(storeInfo.getAddress()) && TextUtils.isEmpty(storeInfo.getEmail())) {
                contactBinding.getRoot().setVisibility(View.GONE);
            } else {
                contactBinding.getRoot().setVisibility(View.VISIBLE);
                contactBinding.storeDetailTel.setText(storeInfo.getTel());
                contactBinding.storeDetailAddress.setText(storeInfo.getAddress());
                contactBinding.storeDetailEmail.setText(storeInfo.getEmail());
            }
        }
    }

    /**
     * 5.Bind store content.
     */
    protected void bindContent(StoreInformationBean storeInfo) {
        if (storeInfo != null) {
            // Visibility is set both ways, so reloaded content re-shows a section an earlier bind
            // hid.
            if (!TextUtils.isEmpty(storeInfo.getContent())) {
                contentBinding.getRoot().setVisibility(View.VISIBLE);
                WebContentHelper.loadHtml(mContext, contentBinding.storeDetailContent, storeInfo.getContent());
            } else {
                contentBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the store info.
     */
    protected void setStoreInfo(StoreInformationBean storeInfo) {
        // The success handler stores the store only through this method, so an override can act on
        // each new store.
        this.storeInfo = storeInfo;
    }

    /**
     * 6.Bind detailed information of store.
     */
    protected void bindStoreDetail(BrandInformationBean brandInfoBean, StoreInformationBean storeInfoBean) {
        // brandInfoBean may be null, which loadBrandImage skips; the other steps use only the
        // store.
        loadBrandImage(brandInfoBean);
        setupImageGallery(storeInfoBean);
        bindTitle(storeInfoBean);
        bindContactInfo(storeInfoBean);
        bindContent(storeInfoBean);
    }

    /**
     * Bind title for store detail
     */
    protected void bindTitle(StoreInformationBean storeInfo) {
        if (storeInfo != null) {
            // The title goes both to the navigation bar and to the title section.
            setNavTitleText(storeInfo.getTitle());
            brandBinding.storeDetailTitle.setText(storeInfo.getTitle());
        }
    }

    /**
     * Check all resources loaded finished or not.
     */
    protected void checkAllLoaded() {
        // Does nothing while any request is pending. Once none is, it binds with the brand from
        // the map (null if absent), registers the sections, and dismisses the dialog even when no
        // store was found.
        if (pendingLoads.isEmpty()) {
            if (storeInfo != null) {
                brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
                bindStoreDetail(brandInfo, storeInfo);
                setupContentViewList();
            }

            dismissProgressDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initStoreInfoGetter runs first because setupBottomButtons needs its buttonHelper; the
        // request is sent only after views and buttons exist.
        super.onCreate(savedInstanceState);
        initStoreInfoGetter();
        setupViews();
        setupBottomButtons();

        // Main entry point.
        loadStoreInfo();
    }
}
