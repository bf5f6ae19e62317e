/*
 * Shows one store's detail screen. It requests store data for the id passed in the intent and
 * keeps the first returned entry with that id. It then asks the brand provider for that store's
 * brand. The pendingLoads list records each load in flight by loader class name.
 * checkLoadingFinished builds the buttons, images, texts and content sections only once that list
 * is empty. onCreate has to bind views, create the getter and inflate the content sub-views before
 * the first request, because the callbacks use all of them. Scrolling fades the navigation bar in
 * over the height of the image pager.
 */
package com.ixvovo.hty.view.store;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.common.event.tracker.EventTracker;
import com.hty.app.R;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.BottomButtonsBar;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.ContentViewBean;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.widget.ContentView;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmstore.button.StoreButtonHandler;
import com.ixvovo.mmrmstore.button.SupportedStoreButtons;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.mmrmstore.helper.StoreModuleEventHelper;
import com.ixvovo.wmacommonkit.widget.ImageScrollView;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.web.helper.WebContentHelper;
import lib.core.util.screen.ScreenUtils;
import me.relex.circleindicator.CircleIndicator;
import timber.log.Timber;

/**
 * 樣式：標準樣式
 **/
public class CustomStandardStyleStoreDetailActivity extends BaseActivity {
    /**
     * Left non-private so the ARouter injector can assign it. When it is null the brand lookup is
     * skipped, no logo is shown, and the buttons receive an empty BrandInformationBean.
     */
    BaseBrandInfoProvider brandInfoProvider;

    private ImageView brandImage;
    private ImageScrollView scrollView;
    private FormView bottomButtonsBar;
    private ImageView backButton;
    /**
     * Stays 0 until the posted measurement runs, and the scroll listener ignores scrolling while
     * it is 0, which also avoids a division by zero.
     */
    private int imageHeight;

    // 內容 View
    private ConstraintLayout navBar;
    private RelativeLayout navContainer;
    private ViewPager imageViewPager;
    private CircleIndicator pageIndicator;
    private MaskableFrameLayout brandImageContainer;
    private RelativeLayout titleContainer;
    private TextView titleText;
    private RelativeLayout contactContainer;
    private TextView telText;
    private TextView addressText;
    private TextView emailText;
    private FrameLayout contentContainer;
    private WebView contentWebView;
    private ContentView contentView;

    // 資料
    private int storeId;
    private ButtonHelper buttonHelper;
    private StoreInfoGetter storeInfoGetter;
    private StoreInformationBean storeInfo;
    /**
     * Holds one entry per running load, keyed by the loader's class name. List.remove(Object)
     * drops only the first matching entry, so each add needs exactly one remove.
     */
    private List<String> pendingLoads = new ArrayList<>();
    /**
     * Brand id to brand info, filled by the provider callback and read when binding the logo and
     * when a bottom button is tapped. It is never cleared, so retries add to it.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    @Override
    protected int getContentView() {
        return R.layout.store_activity_std_style_store_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();
        // Reads storeId and creates storeInfoGetter, which requestStoreInfo uses. It therefore has
        // to run before the request.
        initStoreInfoGetter();
        setupStoreViews();
        requestStoreInfo();
    }

    private void bindViews() {
        pageIndicator = findViewById(R.id.indicator);
        imageViewPager = findViewById(R.id.store_image_viewpager);
        navContainer = findViewById(R.id.store_nav_container);
        brandImageContainer =  findViewById(R.id.brand_image_container);
        brandImage =findViewById(R.id.store_brand_image);
        navBar = findViewById(R.id.nav_bar);
        contentView = findViewById(R.id.store_content_view);
        scrollView =  findViewById(R.id.store_scroll_view);
        bottomButtonsBar = findViewById(R.id.bottom_buttons_bar);
        backButton = findViewById(R.id.second_back);
    }

    private void initStoreInfoGetter() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Without extras, storeId stays 0 and the request is sent for id 0.
            storeId = getIntent().getExtras().getInt("std_style_store_detail_store_id");
        }
        buttonHelper = AppConfigProvider.getInstance().getButtonHelper();

        storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.setStoreInfoGetterCallback(new StoreInfoGetterCallback() {
            @Override
            public void onStartLoad() {
                showProgressDialog();
                // Paired with the removal in onFinishLoad, so the dialog stays up until this load
                // ends.
                pendingLoads.add(storeInfoGetter.getClass().getName());
            }

            @Override
            public void onFinishLoad() {
                EventTracker.getInstance().track(true, true);

                pendingLoads.remove(storeInfoGetter.getClass().getName());
                // Rendering starts only if the brand lookup added in onRequestSuccess, when one
                // was started, has already removed its own entry.
                checkLoadingFinished();
            }

            @Override
            public void onRequestSuccess(List<StoreInformationBean> storeList) {
                // Takes the first store whose id matches the requested one. When nothing matches,
                // the error state is shown and storeInfo keeps its earlier value.
                Stream.of(storeList)
                        .filter(bean -> bean.getStore_id() == storeId)
                        .findFirst()
                        .ifPresentOrElse(bean -> {
                            setErrorStatus(false);
                            storeInfo = bean;
                            StoreModuleEventHelper.getInstance().openStoreDetail(storeInfo);

                            List<Integer> brandIdList = new ArrayList<>();
                            brandIdList.add(bean.getBrand_id());
                            // Registered as pending before the call, so checkLoadingFinished waits
                            // for the brand map before it renders.
                            if (brandInfoProvider != null) {
                                pendingLoads.add(brandInfoProvider.getClass().getName());
                                brandInfoProvider.getBrandInformation(brandIdList, map -> {
                                    brandInfoMap.putAll(map);

                                    pendingLoads.remove(brandInfoProvider.getClass().getName());
                                    checkLoadingFinished();
                                });
                            }
                        }, () -> setErrorStatus(true));
            }

            @Override
            public void onRequestFailure(boolean shouldDismissActivity, String errorMessage) {
                Utility.showRequestFailureDialog(mContext, shouldDismissActivity, errorMessage);
                // A storeInfo from an earlier successful load stays set.
                setErrorStatus(true);
            }
        });
    }

    private void setupStoreViews() {
        setTransparentNavigationAndStatusTextColor(navContainer, navBar);

        // Tapping the error view repeats the whole request flow.
        setOnErrorViewClickListener(view -> requestStoreInfo());

        ImagesHelper imagesHelper = AppConfigProvider.getInstance().getImagesHelper();
        ConstraintLayout.LayoutParams imageViewPagerParam =
                (ConstraintLayout.LayoutParams) imageViewPager.getLayoutParams();
        // The configured ratio replaces the layout's ratio only when it is non-empty.
        if (!TextUtils.isEmpty(imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio())) {
            imageViewPagerParam.dimensionRatio = imagesHelper.getStoreDetail().getSize_ratio().getDimenRatio();
        }

        brandImage.setBackgroundColor(AppConfigProvider.getInstance().getColor("image_placeholder"));
        backButton.setImageResource(AppConfigProvider.getInstance().getImageResId("btn_nav_back_transparent_n"));

        // The height is known only after layout, so it is read in a posted runnable.
        imageViewPager.post(() -> imageHeight = imageViewPager.getHeight());

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade is applied only while the scroll is within the image. For example,
                // imageHeight 600 and scrollY 150 give alpha 0.25. Past the image, the last alpha
                // set stays in place.
                if (imageHeight != 0 && scrollY <= imageHeight) {
                    float alpha = (float) scrollY / imageHeight;
                    navBar.setAlpha(alpha);
                    if (!AppConfigProvider.getInstance().getSettings().isParallaxImageDetailStatusBarPaddingEnabled()) {
                        // The status bar is tinted with the same alpha as the nav bar only on API
                        // 23+ and only when the parallax padding setting is off.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int color = ContextCompat.getColor(mContext, R.color.common_navigation_bar_background);
                            int newColor = Utility.adjustAlpha(color, alpha);
                            getWindow().setStatusBarColor(newColor);
                        }
                    }
                }
            }
        });

        // 標題
        titleContainer =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.store_view_store_detail_title, contentView, false);
        // These containers are inflated without being attached. setupContentViews hands them to
        // contentView later, after bindStoreDetail has filled them in.
        titleText = titleContainer.findViewById(R.id.store_detail_title);
        titleText.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_foreground_main_text"));

        // 聯絡資訊
        contactContainer =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.store_view_store_detail_contact_info, contentView, false);
        telText = contactContainer.findViewById(R.id.store_detail_tel);
        addressText = contactContainer.findViewById(R.id.store_detail_address);
        emailText = contactContainer.findViewById(R.id.store_detail_email);
        telText.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        addressText.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));
        emailText.setTextColor(AppConfigProvider.getInstance().getColor("common_detail_content_background_second_text"));

        // 內容
        contentContainer =
                (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.store_view_store_detail_content, contentView, false);
        contentWebView = contentContainer.findViewById(R.id.store_detail_content);
        contentContainer.setBackgroundColor(AppConfigProvider.getInstance().getColor("html_background"));

        // Single-brand apps hide the logo. Otherwise the title width is the screen width minus the
        // logo size and the logo's right margin. For example, 1080 − 180 − 30 = 870 px.
        if(AppConfigProvider.getInstance().getSettings().isSingleBrand()) {
            //單品牌關閉品牌logo
            brandImageContainer.setVisibility(View.GONE);
        }
        else {
            // 動態調整 title width
            titleText.getLayoutParams().width = ScreenUtils.getScreenWidth((Activity) mContext) -
                    mContext.getResources().getDimensionPixelSize(R.dimen.store_detail_brand_image_size) -
                    ((ViewGroup.MarginLayoutParams) brandImageContainer.getLayoutParams()).rightMargin;
        }

        //圖片陰影
        if ( 0 == AppConfigProvider.getInstance().getSettings().getFeatureImageShadowSettings())
        {
            // A shadow setting of 0 turns off both shadows. Any other value turns both on.
            setShadowImageVisibility(false,false);
        }
        else
        {
            setShadowImageVisibility(true,true);
        }
    }

    private void requestStoreInfo() {
        List<Integer> storeIdList = new ArrayList<>();
        storeIdList.add(storeId);
        EventTracker.getInstance().track(false, true);

        // Results come back through the callback set in initStoreInfoGetter, which also shows the
        // progress dialog.
        storeInfoGetter.getStoreInformation(storeIdList, "all");
    }

    private void setupBottomButtons() {
        FormAdapter adapter = new FormAdapter();

        // Keeps only buttons whose id is in the supported list. Id 100 needs the "parking" meta
        // value to equal "Y". Id 4 needs a non-null booking id; otherwise it reaches the break and
        // returns false. Every other supported id is kept.
        List<ButtonBean> list = Stream.of(buttonHelper.getStoreDetail().getMain_button())
                .filter(buttonBean -> {
                            if(SupportedStoreButtons.getButtonIdList().contains(
                                    buttonBean.getButton_id())) {
                                // 100：停車，4：訂位
                                switch (buttonBean.getButton_id()) {
                                    case 100:
                                        return TextUtils.equals(storeInfo.getExternalMetaValue("parking"), "Y");
                                    case 4:
                                        if (storeInfo.getStore_book_id() != null) {
                                            return true;
                                        }
                                        break;
                                    default:
                                        return true;
                                }
                            }
                    return false;
                })
                .toList();

        adapter.addItem(new BottomButtonsBar.Builder(mContext).
                        setDataList(list).
                        setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_btn_background_tabbar_background)).
                        setItemTitleTextColor(ContextCompat.getColor(mContext, R.color.common_btn_background_tabbar_text)).
                        setClickListener(button -> {
                            // When no brand info was loaded, an empty bean is passed so the
                            // handler never receives null.
                            BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
                            if (brandInfo == null) {
                                brandInfo = new BrandInformationBean();
                            }
                            // This listener lets the handler show and dismiss this activity's
                            // progress dialog while the button action loads.
                            StoreButtonHandler.handle(mContext, button, storeInfo, brandInfo,
                                    new StoreLoadProgressListener(CustomStandardStyleStoreDetailActivity.this));
                        }).build());

        bottomButtonsBar.setAdapter(adapter);
    }

    private void setupContentViews() {
        List<ContentViewBean> contentViewBeanList = new ArrayList<>();
        contentViewBeanList.add(new ContentViewBean(titleContainer, 102));
        contentViewBeanList.add(new ContentViewBean(contactContainer, 101));
        contentViewBeanList.add(new ContentViewBean(contentContainer, 102));

        // This runs after bindStoreDetail, so any section hidden there stays GONE when it is
        // added.
        contentView.setContentViewList(contentViewBeanList);
        contentView.build();
    }

    private void setupImageViewPager() {
        List<ImageView> imageViewList =
                Stream.of(storeInfo.getImages()).map(fea -> {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageHelper.loadImage(mContext, imageView, fea.getUrl());
                    return imageView;
                }).toList();

        // A store with no images still gets a single placeholder page.
        if (imageViewList.isEmpty()) {
            ImageView imagePlaceholder = new ImageView(mContext);
            imagePlaceholder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imagePlaceholder.setBackgroundColor(ContextCompat.getColor(mContext, R.color.image_placeholder));
            imagePlaceholder.setImageResource(R.mipmap.img_common_placeholder_pic_n);
            imageViewList.add(imagePlaceholder);
        }
        GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(imageViewList);
        imageViewPager.setAdapter(pagerAdapter);

        pageIndicator.setViewPager(imageViewPager);

        // The indicator is hidden when there are fewer than two pages, which includes the
        // placeholder-only case.
        if (imageViewList.size() < 2) { pageIndicator.setVisibility(View.GONE); }
    }

    private void bindStoreDetail() {
        BrandInformationBean brandInfo = brandInfoMap.get(storeInfo.getBrand_id());
        // The logo loads only when brand info exists and the store-brand-image-hidden setting is
        // off.
        if (brandInfo != null && !AppConfigProvider.getInstance().getSettings().getStoreBrandImageHidden()) {
            Timber.d(brandInfo.getFeature_image_small().getUrl());
            ImageHelper.loadRoundImage(mContext, brandImage,
                    brandInfo.getFeature_image_small().getUrl(), true);
        }

        setupImageViewPager();

        setNavTitleText(storeInfo.getTitle());
        titleText.setText(storeInfo.getTitle());

        // The contact block is hidden only when tel, address and email are all empty. Otherwise
        // all three are set, including any empty ones.
        if (TextUtils.isEmpty(storeInfo.getTel()) && TextUtils.isEmpty(storeInfo.getAddress()) &&
                TextUtils.isEmpty(storeInfo.getEmail())) {
                contactContainer.setVisibility(View.GONE);
        }
        else {
            telText.setText(storeInfo.getTel());
            addressText.setText(storeInfo.getAddress());
            emailText.setText(storeInfo.getEmail());
        }


        // With empty content the HTML section is hidden instead of loading a blank page.
        if (!TextUtils.isEmpty(storeInfo.getContent())) {
            WebContentHelper.loadHtml(mContext,
                    contentWebView, storeInfo.getContent());
        }
        else { contentContainer.setVisibility(View.GONE); }
    }

    /**
     * Both success and failure paths end here. When no matching store was found, rendering is
     * skipped, but the dialog is still dismissed once no loads remain.
     */
    private void checkLoadingFinished() {
        if (pendingLoads.isEmpty()) {
            if (storeInfo != null) {
                setupBottomButtons();
                bindStoreDetail();
                setupContentViews();
            }

            dismissProgressDialog();
        }
    }
}
