/*
 * Builds every screen's view tree in code during onCreate. A vertical root holds the nav frame and
 * a content frame that takes all remaining height. The content frame stacks the subclass's view,
 * then a full-size status text for the error and empty states, then a centered loading text, so
 * later children draw over earlier ones. The error and empty flags both feed updateStatusView, and
 * observeDefaultLiveData drives progress, those flags, error dialogs and login checks from a
 * BaseViewModel. Module providers are fetched by ARouter paths held in string resources, and
 * onActivityResult resumes navigation after a login.
 */
package com.ixvovo.mmrmbase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseDebugInfoDialogContentHandler;
import com.ixvovo.mmrmbase.model.local.LoginCheckData;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;
import com.ixvovo.mmrmbase.provider.BaseCouponActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointActivityInfoProvider;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseVoucherInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseStoreInfoProvider;

import butterknife.ButterKnife;
import timber.log.Timber;

/**
 * Base of every screen: a navigation bar (back, title, right buttons) above the screen's own
 * content, a progress overlay, and the empty and error states shown over the
 * content. Subclasses give their layout through getContentView() (or a view through
 * getContentViewWithViewBinding()); their @BindView fields are bound after it is set.
 */
public abstract class BaseActivity extends AppCompatActivity implements DefaultLiveDataOwner {

    /**
     * Set to this in onCreate, so it is null until super.onCreate has run.
     */
    public Context mContext;

    private LinearLayout navBar;
    private ImageView navBack;
    private LinearLayout navLeftContainer;
    private TextView navTitle;
    private LinearLayout navRightContainer;
    /**
     * One view serves both states; when both flags are set, the error text and error listener win.
     */
    private TextView statusView;
    /**
     * A plain TextView showing the loading string, not a progress widget.
     */
    private TextView progressBar;
    private boolean errorStatus;
    private boolean emptyStatus;
    private String emptyText;
    private View.OnClickListener onEmptyViewClickListener;
    /**
     * Starts true, so the empty view takes taps until a caller turns that off.
     */
    private boolean emptyViewClickable = true;
    private View.OnClickListener onErrorViewClickListener;
    private String gaCurrentScreenName;

    /**
     * 0 means no layout; this is read only when getContentViewWithViewBinding returns null.
     */
    protected int getContentView() {
        return 0;
    }

    /**
     * A non-null view returned here takes precedence over getContentView.
     */
    protected View getContentViewWithViewBinding() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Fills the screen's autowired fields (its generated $$ARouter$$Autowired class, if any).
        ARouter.getInstance().inject(this);
        // dp(12) converts 12 dp to pixels, used on all four sides of the nav bar.
        int padding = dp(12);

        navBar = new LinearLayout(this);
        // The nav bar sits in a ConstraintLayout frame, the nav_bar that screens with a header image fade in.
        ConstraintLayout navFrame = new ConstraintLayout(this);
        navFrame.setId(R.id.nav_bar);
        navFrame.addView(navBar, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        navBar.setGravity(Gravity.CENTER_VERTICAL);
        navBar.setPadding(padding, padding, padding, padding);
        navBack = new ImageView(this);
        navBack.setId(R.id.btn_back);
        navBack.setImageResource(R.drawable.ic_nav_back);
        navBack.setContentDescription(getString(R.string.g_back));
        // The back arrow calls onBackPressed, so it behaves like the system back key, including
        // any override of that method.
        navBack.setOnClickListener(v -> onBackPressed());
        navBar.addView(navBack, new LinearLayout.LayoutParams(dp(24), dp(24)));
        navLeftContainer = new LinearLayout(this);
        // Sits between the back arrow and the title; addNavLeftButtonImage puts its buttons here.
        navBar.addView(navLeftContainer);
        navTitle = new TextView(this);
        navTitle.setId(R.id.nav_title);
        navTitle.setGravity(Gravity.CENTER);
        navTitle.setTextSize(18);
        // Zero width with weight 1 makes the title take all width the side views leave over, so it
        // is centered in that gap rather than across the whole bar.
        navBar.addView(navTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        navRightContainer = new LinearLayout(this);
        navRightContainer.setId(R.id.btn_right_container);
        navBar.addView(navRightContainer);

        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_container);
        View contentView = getContentViewWithViewBinding();
        // When both hooks give nothing, the content frame holds only the status and loading views.
        if (contentView == null && getContentView() != 0) {
            // Inflating against content with attachToRoot false gives the view FrameLayout params
            // from its XML without attaching it; it is added just below.
            contentView = getLayoutInflater().inflate(getContentView(), content, false);
        }
        if (contentView != null) {
            content.addView(contentView);
        }
        statusView = new TextView(this);
        statusView.setId(R.id.status_view);
        statusView.setGravity(Gravity.CENTER);
        statusView.setBackgroundColor(Color.WHITE);
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(v -> {
            // The listener is chosen at tap time from the current state, and a null listener makes
            // the tap do nothing.
            View.OnClickListener listener = errorStatus ? onErrorViewClickListener : onEmptyViewClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // Added after the screen content, so its white match-parent background hides that content
        // while shown.
        content.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new TextView(this);
        progressBar.setId(R.id.progress);
        progressBar.setText(R.string.g_loading);
        progressBar.setBackgroundColor(Color.WHITE);
        progressBar.setVisibility(View.GONE);
        // Added last, so the loading text lies above both the content and the status view.
        content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(navFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the content frame fill all the height below the nav
        // frame.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Binding has to follow setContentView so the @BindView ids can be found; subclasses may
        // use their bound fields only after super.onCreate returns.
        ButterKnife.bind(this);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; at density 2.75, dp(12) is 33 and dp(24) is 66.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setNavTitleText(int resId) {
        navTitle.setText(resId);
    }

    public void setNavTitleText(String text) {
        navTitle.setText(text);
    }

    public void setNavTitleTextColor(int color) {
        navTitle.setTextColor(color);
    }

    public void setNavBackVisibility(boolean visible) {
        // GONE frees the arrow's space, so the left container and the title move left.
        navBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNavBarBackgroundColor(int color) {
        navBar.setBackgroundColor(color);
    }

    public void setNavTransparent() {
        // Only the inner bar loses its color; the nav frame and the status bar keep theirs.
        navBar.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setNavRightButtonContainerVisibility(boolean visible) {
        navRightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addNavLeftButtonImage(int drawableId, View.OnClickListener listener) {
        // Every call hides the back arrow, and buttons are appended left to right.
        navBack.setVisibility(View.GONE);
        navLeftContainer.addView(navImageButton(drawableId, listener));
    }

    public void addNavRightButton(int drawableId, View.OnClickListener listener) {
        navRightContainer.addView(navImageButton(drawableId, listener));
    }

    public void addNavRightButton(String text, View.OnClickListener listener) {
        // Uses the title's color at the time of the call, so set the title color first if the
        // button should match it.
        addNavRightButton(text, navTitle.getCurrentTextColor(), listener);
    }

    public com.google.firebase.analytics.FirebaseAnalytics getFirebaseAnalytics() {
        // Looks up the analytics instance on each call instead of keeping it.
        return com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
    }

    public void addNavRightButton(String text, int textColor, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(textColor);
        button.setPadding(dp(8), 0, dp(8), 0);
        button.setOnClickListener(listener);
        navRightContainer.addView(button);
    }

    private ImageView navImageButton(int drawableId, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(drawableId);
        // The drawable's resource entry name serves as the button's accessibility label.
        button.setContentDescription(getResources().getResourceEntryName(drawableId));
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        return button;
    }

    /** Shows the progress overlay, like a progress dialog: shown once however often it is asked for. */
    public void showProgressDialog() {
        // There is no counter, so a single dismissProgressDialog hides the overlay even after
        // several show calls.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissProgressDialog() {
        progressBar.setVisibility(View.GONE);
    }

    public boolean isErrorStatus() {
        return errorStatus;
    }

    /** The error state covers the content with the retry text; tapping it runs the error listener. */
    public void setErrorStatus(boolean errorStatus) {
        this.errorStatus = errorStatus;
        // Clearing the flag shows the empty state instead if emptyStatus is still set.
        updateStatusView();
    }

    public boolean isEmptyStatus() {
        return emptyStatus;
    }

    public void setEmptyStatus(boolean emptyStatus) {
        this.emptyStatus = emptyStatus;
        // While errorStatus is set, the empty text waits and appears once the error flag clears.
        updateStatusView();
    }

    public void setEmptyViewContent(int drawableId, String text) {
        emptyText = text;
        // The drawable goes above the text and stays in place when the error text replaces the
        // empty text; 0 removes it.
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        // Refreshing here shows the new empty text at once if the empty state is already on.
        updateStatusView();
    }

    public void setOnEmptyViewClickListener(View.OnClickListener listener) {
        onEmptyViewClickListener = listener;
    }

    /** As above; when emptyViewClickable is false the empty view takes no taps. */
    public void setOnEmptyViewClickListener(View.OnClickListener listener, boolean emptyViewClickable) {
        onEmptyViewClickListener = listener;
        // The clickable flag is applied on the next updateStatusView, not at once.
        this.emptyViewClickable = emptyViewClickable;
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        onErrorViewClickListener = listener;
    }

    private void updateStatusView() {
        // Example: error false, empty true and emptyText null give the g_empty string with the
        // view visible; with both flags false the text is left as it was and the view is hidden.
        if (errorStatus) {
            statusView.setText(R.string.g_error_retry);
        } else if (emptyStatus) {
            statusView.setText(TextUtils.isEmpty(emptyText) ? getString(R.string.g_empty) : emptyText);
        }
        statusView.setVisibility(errorStatus || emptyStatus ? View.VISIBLE : View.GONE);
        // The error view is always clickable; the empty view is clickable only while
        // emptyViewClickable is true.
        statusView.setClickable(errorStatus || emptyViewClickable);
    }

    /** Records the analytics screen name of what is showing now. */
    public void setGACurrentScreen(String screenName) {
        gaCurrentScreenName = screenName;
        // Only stores and logs the name; nothing is sent to analytics here.
        Timber.d("screen %s", screenName);
    }

    public String getGACurrentScreenName() {
        return gaCurrentScreenName;
    }

    /** Debug builds: shows the app's debug information (the handler named by R.string.debug_dialog_reflect). */
    public void showDebugInfoDialog() {
        if (BuildConfigManager.isDebug()) {
            BaseDebugInfoDialogContentHandler.show(this, getString(R.string.debug_dialog_reflect));
        }
    }

    /** Back from the member portal with a login: go on to where the member was headed. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the login request code with RESULT_OK and an intent present. A missing
        // flags extra is passed as null, so it stays distinct from a flags value of 0.
        if (requestCode == LoginCheckData.REQUEST_LOGIN && resultCode == RESULT_OK && data != null) {
            new LoginCheckData(data.getStringExtra("target_route"),
                    data.hasExtra("target_activity_flags") ? data.getIntExtra("target_activity_flags", 0) : null,
                    data.getStringExtra("target_scheme")).navigationLogin(this);
        }
    }

    public androidx.lifecycle.ViewModelProvider getViewModelProvider() {
        // A new provider is made on each call, but it uses the activity's ViewModelStore, so
        // asking for the same class returns the same ViewModel while the activity lives.
        return new androidx.lifecycle.ViewModelProvider(getViewModelStore(),
                new androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory(getApplication()));
    }

    /** Shows a view model's progress, request state (0 content, 1 empty, 2 error), errors and login asks. */
    public void observeDefaultLiveData(com.ixvovo.mmrmbase.viewmodel.BaseViewModel viewModel) {
        viewModel.getProgress().observe(this, show -> {
            // A null or false value hides the overlay.
            if (show != null && show) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        });
        viewModel.getRequestState().observe(this, state -> {
            if (state != null) {
                // State 2 sets only the error flag and 1 only the empty flag; 0 or any other
                // number clears both, and a null state changes nothing.
                setErrorStatus(state == 2);
                setEmptyStatus(state == 1);
            }
        });
        viewModel.getRequestError().observe(this, error -> {
            if (error != null) {
                // Shows the failure dialog with the error's network flag and message.
                com.ixvovo.mmrmbase.common.Utility.showRequestFailureDialog(this, error.isNetworkError(), error.getErrorMessage());
            }
        });
        viewModel.getLoginCheck().observe(this, data -> {
            if (data != null) {
                // Hands the login check data to navigationNonLogin together with this activity.
                data.navigationNonLogin(this);
            }
        });
    }

    public BaseCMSSearchProvider getCMSSearchProvider() {
        // Each provider getter does a fresh ARouter lookup by the path in its string resource and
        // casts the result to its provider type.
        return (BaseCMSSearchProvider) ARouter.getInstance().build(getString(R.string.provider_cms)).navigation();
    }

    public BaseBrandInfoProvider getBrandInfoProvider() {
        return (BaseBrandInfoProvider) ARouter.getInstance().build(getString(R.string.provider_brand)).navigation();
    }

    public BaseStoreInfoProvider getStoreProvider() {
        return (BaseStoreInfoProvider) ARouter.getInstance().build(getString(R.string.provider_store)).navigation();
    }

    public BasePointInfoProvider getPointInfoProvider() {
        return (BasePointInfoProvider) ARouter.getInstance().build(getString(R.string.provider_point)).navigation();
    }

    public BaseCouponActivityInfoProvider getCouponActivityInfoProvider() {
        return (BaseCouponActivityInfoProvider) ARouter.getInstance().build(getString(R.string.provider_couponactivity)).navigation();
    }

    /** Null when the app has no point activity module. */
    public BasePointActivityInfoProvider getPointActivityInfoProvider() {
        return (BasePointActivityInfoProvider) ARouter.getInstance().build(getString(R.string.provider_pointactivity)).navigation();
    }

    public BaseVoucherInfoProvider getVoucherInfoProvider() {
        return (BaseVoucherInfoProvider) ARouter.getInstance().build(getString(R.string.provider_voucher)).navigation();
    }

    /**
     * A screen with a header image: its own nav (container, with its back button) lies over the
     * image, and the base nav bar (navBackground) starts see-through for the screen to fade in.
     */
    public void setTransparentNavigationAndStatusTextColor(View container, View navBackground) {
        // Alpha 0 keeps the nav background invisible until the screen raises its alpha.
        navBackground.setAlpha(0f);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // bringToFront moves the container to the end of its parent's children, so it draws above
        // the header image.
        container.bringToFront();
    }

    /** Shows or hides the shadows (views shadow_top and shadow_bottom) over a header image. */
    public void setShadowImageVisibility(boolean top, boolean bottom) {
        // Either shadow view may be absent from the layout; findViewById then gives null and that
        // view is skipped.
        View topShadow = findViewById(R.id.shadow_top);
        View bottomShadow = findViewById(R.id.shadow_bottom);
        if (topShadow != null) {
            topShadow.setVisibility(top ? View.VISIBLE : View.GONE);
        }
        if (bottomShadow != null) {
            bottomShadow.setVisibility(bottom ? View.VISIBLE : View.GONE);
        }
    }

    public BaseMyCouponInfoProvider getMyCouponInfoProvider() {
        return (BaseMyCouponInfoProvider) ARouter.getInstance().build(getString(R.string.provider_mycoupon)).navigation();
    }
}
