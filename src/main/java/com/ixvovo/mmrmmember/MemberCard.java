/*
 * Shows a full-screen member card dialog with the member's name, level, photo and a pager of
 * barcodes or a QR code. The constructor builds the dialog, then gets a MemberCardViewModel
 * through an ARouter provider and, when the context is a DefaultLiveDataOwner, observes its card
 * data and view type. showMemberCard asks the view model to load, and each card data update
 * rebuilds the pages in initView and shows the dialog if it is hidden. While the card is shown,
 * the screen is at full brightness and screen tracking points to the card. Dismissing restores
 * both, removes the observers and calls the DismissListener. The context is cast to Activity,
 * BaseActivity and AppCompatActivity, so it must be all three.
 */
package com.ixvovo.mmrmmember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.DefaultLiveDataOwner;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.BarcodeView;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.local.BarcodeDataBean;
import com.ixvovo.mmrmbase.widget.FullBarcode;
import com.ixvovo.mmrmbase.widget.GeneralPagerAdapter;
import com.ixvovo.mmrmmember.helper.MemberModuleEventHelper;
import com.ixvovo.mmrmmember.model.local.MemberCardData;
import com.ixvovo.mmrmmember.provider.MemberCardVmProvider;
import com.ixvovo.mmrmmember.viewmodel.MemberCardViewModel;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.DividerFormItem;

import lib.core.util.screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class MemberCard {
	private Context mContext;
	private MemberCardViewModel mMemberCardVM;

	private Dialog mDialog;
	private ImageView mBtnClose;
	private TextView mViewTypeText;
	private TextView mName;
	private TextView mLevel;
	private ImageView mMemberPhoto;
	private ViewPager mViewPager;
	private CircleIndicator mPagerIndicator;

	private String mLatestScreenName;
	/**
	 * Window brightness saved when the dialog opens, as a WindowManager fraction, and restored on
	 * dismiss.
	 */
	private float mBrightnessLevel;

	private Observer<Integer> mViewTypeObserver;
	private Observer<MemberCardData> mMemberCardDataObserver;
	private DismissListener mDialogDismissListener;

	/**
	 * initDialog runs first because the observers set up in initViewModel write to the views it
	 * finds.
	 */
	protected MemberCard(Context context, DismissListener dismissListener) {
		mContext = context;
		mDialogDismissListener = dismissListener;
		initDialog();
		initViewModel();
	}

	public static MemberCard newInstance(Context context, DismissListener dismissListener) {
		return new MemberCard(context, dismissListener);
	}

	/**
	 * These protected getters give subclasses access to the dialog and its views.
	 */
	protected Dialog getDialog() {
		return mDialog;
	}

	protected ViewPager getBarcodeViewPager() {
		return mViewPager;
	}

	protected TextView getViewTypeText() {
		return mViewTypeText;
	}

	protected TextView getName() {
		return mName;
	}

	protected TextView getLevel() {
		return mLevel;
	}

	protected ImageView getMemberPhoto() {
		return mMemberPhoto;
	}

	protected CircleIndicator getPagerIndicator() {
		return mPagerIndicator;
	}

	private void initDialog() {
		mDialog = new Dialog(mContext, MemberStyleResources.FullScreenDialogStyle);
		View root = View.inflate(mContext, MemberLayoutResources.member_view_member_card, null);
		mBtnClose = root.findViewById(MemberIdResources.btn_close);
		mViewTypeText = root.findViewById(MemberIdResources.view_type);
		mName = root.findViewById(MemberIdResources.name);
		mLevel = root.findViewById(MemberIdResources.level);
		mMemberPhoto = root.findViewById(MemberIdResources.member_photo);
		mViewPager = root.findViewById(MemberIdResources.barcode_pager);
		mPagerIndicator = root.findViewById(MemberIdResources.pager_indicator);
		ImageView cardTop = root.findViewById(MemberIdResources.card_top);
		ImageView cardMid = root.findViewById(MemberIdResources.card_mid);
		ImageView cardBottom = root.findViewById(MemberIdResources.card_bottom);

		root.setBackgroundColor(Color.TRANSPARENT);
		mBtnClose.setImageResource(AppConfigProvider.getInstance().getDrawableResId("btn_nav_close_darkbg_n"));
		mViewTypeText.setTextColor(AppConfigProvider.getInstance().getColor("fixed_white"));
		mName.setTextColor(AppConfigProvider.getInstance().getColor("card_member_card_header_title_text"));
		mLevel.setTextColor(AppConfigProvider.getInstance().getColor("card_member_card_header_content_text"));
		mMemberPhoto.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_memberhome_pic_n_n"));
		cardTop.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_member_membercard_top_n"));
		cardMid.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_member_membercard_mid_n"));
		cardBottom.setImageResource(AppConfigProvider.getInstance().getDrawableResId("img_member_membercard_bottom_n"));
		mDialog.setContentView(root);
		mDialog.setOnShowListener(dialog -> {
			// Saved before being overwritten, so dismiss can put it back.
			mBrightnessLevel = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
			// 255 is the top of the 0–255 scale that the dismiss handler also converts back to.
			setScreenBrightnessLevel(255);
			// Track the latest screen (current screen).
			mLatestScreenName = ((BaseActivity) mContext).getGACurrentScreenName();
			// Tracking
			MemberModuleEventHelper.getInstance().openMemberCard();

			if (mMemberCardVM != null) {
				mMemberCardVM.trackScreen(mContext, mContext.getString(MemberStringResources.screen_membercard));
			}
		});
		mDialog.setOnDismissListener(dialog -> {
			// Converts the saved fraction back to the 0–255 scale. For example, 0.5 becomes 127,
			// because the cast truncates 127.5.
			setScreenBrightnessLevel((int) (mBrightnessLevel * 255));
			// Track the latest screen.
			if (mMemberCardVM != null) {
				mMemberCardVM.trackScreen(mContext, mLatestScreenName);
				mMemberCardVM.refresh();
				// Remove the observers while closing the dialog.
				mMemberCardVM.getCardDataLiveData().removeObserver(mMemberCardDataObserver);
				mMemberCardVM.getViewTypeLiveData().removeObserver(mViewTypeObserver);
			}

			if (mDialogDismissListener != null) {
				// Called after brightness, tracking and observer cleanup are done.
				mDialogDismissListener.onDismiss();
			}
		});
		// Tapping the label only flips the view type in the view model. The visible change comes
		// back through the observers.
		mViewTypeText.setOnClickListener(v -> {
			if (mMemberCardVM != null) {
				mMemberCardVM.toggleViewType();
			}
		});
		mBtnClose.setOnClickListener(v -> mDialog.dismiss());
	}

	private void initViewModel() {
		// A null provider leaves mMemberCardVM null, and each later use checks for that, so the
		// card then never loads.
		MemberCardVmProvider vmProvider = (MemberCardVmProvider) ARouter.getInstance().build(mContext.getString(MemberStringResources.provider_member_vm)).navigation();
		if (null != vmProvider) {
			// The view model is scoped to the activity's ViewModelStore, so lookups for the same
			// class within that activity return the same instance.
			mMemberCardVM = new ViewModelProvider(((AppCompatActivity) mContext).getViewModelStore(), new ViewModelProvider.AndroidViewModelFactory(((AppCompatActivity) mContext).getApplication())).get(vmProvider.getViewModelClass());
			// Let the owner observe the view model's default live data
			if (mContext instanceof DefaultLiveDataOwner) {
				((DefaultLiveDataOwner) mContext).observeDefaultLiveData(mMemberCardVM);
				// Registered against the activity's lifecycle, so updates arrive only while it is
				// started; they are removed again on dismiss.
				mMemberCardDataObserver = this::initView;
				mViewTypeObserver = viewType -> {
					// Types 1 and 2 each set the label text, and any other value leaves it
					// unchanged.
					if (viewType == 1) {
						mViewTypeText.setText(AppConfigProvider.getInstance().getStringResId("membercard_b_2dbarcode"));
					}
					if (viewType == 2) {
						mViewTypeText.setText(AppConfigProvider.getInstance().getStringResId("membercard_b_1dbarcode"));
					}
				};
				mMemberCardVM.getCardDataLiveData().observe(((AppCompatActivity) mContext), mMemberCardDataObserver);
				mMemberCardVM.getViewTypeLiveData().observe(((AppCompatActivity) mContext), mViewTypeObserver);
			}
		}
	}

	/**
	 * Rebuilds the pager from scratch on every update, then shows the dialog if it is hidden. A
	 * null update does nothing.
	 */
	protected void initView(MemberCardData memberCardData) {
		if (null != memberCardData) {
			mName.setText(memberCardData.getTitle());
			mLevel.setText(memberCardData.getSubtitle());
			if (!TextUtils.isEmpty(memberCardData.getPhotoImageUrl())) {
				ImageHelper.loadRoundImage(mContext, mMemberPhoto, memberCardData.getPhotoImageUrl(), true);
			}
			// Used as the spacer height between the two barcodes of a page.
			int padding = mContext.getResources().getDimensionPixelSize(CommonResources.common_padding_24);
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			List<View> viewList = new ArrayList<>();
			// This first page is used only by the view type 2 branch, because type 1 replaces it
			// at index 0.
			FormView formView = new FormView(mContext);
			formView.setGravity(Gravity.CENTER);
			formView.setOrientation(LinearLayout.VERTICAL);
			formView.setLayoutParams(param);
			FormAdapter adapter = new FormAdapter();
			// Type 1 puts two barcodes per page: each even index starts a new page, and a spacer
			// follows each even-index barcode. With three barcodes, page one holds items 0 and 1
			// with a spacer between them, and page two holds item 2 followed by a spacer.
			if (memberCardData.getBarcodeViewType() == 1) {
				for (int i = 0; i < memberCardData.getBarcodeData().getBarcodeData().size(); i++) {
					BarcodeDataBean dataBean = memberCardData.getBarcodeData().getBarcodeData().get(i);
					if (i % 2 == 0) {
						formView = new FormView(mContext);
						formView.setGravity(Gravity.CENTER);
						formView.setOrientation(LinearLayout.VERTICAL);
						formView.setLayoutParams(param);
						adapter = new FormAdapter();
						formView.setAdapter(adapter);
						viewList.add(formView);
					}

					BarcodeView barcodeView = new BarcodeView(mContext)
							.setTopText(dataBean.getTopText())
							.setTopTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("barcode_text")))
							.setTopTextSize(CommonResources.s)
							.setBottomText(dataBean.getBottomText())
							.setBottomTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("barcode_text")))
							.setBottomTextSize(CommonResources.xxxs);
					adapter.addItem(barcodeView);
					// Any other barcode type leaves the view without barcode image content.
					switch (dataBean.getBarcodeType()) {
						case "type_39":
							barcodeView.setBarcode39ImageContent(dataBean.getCode());
							break;
						case "type_93":
							barcodeView.setBarcode93ImageContent(dataBean.getCode());
							break;
						case "type_128":
							barcodeView.setBarcode128ImageContent(dataBean.getCode());
							break;
					}
					// Tapping any barcode opens the full-screen view with all the barcode data,
					// not just this one.
					barcodeView.setOnClickListener(v -> FullBarcode.newInstance(mContext).showCouponCode(memberCardData.getBarcodeData()));
					if (i % 2 != 1) {
						DividerFormItem dividerFormItem = new DividerFormItem(mContext);
						dividerFormItem.setHeight(padding);
						adapter.addItem(dividerFormItem);
					}
					adapter.notifyDataChanged();
				}
			}

			if (memberCardData.getBarcodeViewType() == 2) {
				// An empty QR code still adds one page, but that page has no adapter set.
				if (!TextUtils.isEmpty(memberCardData.getBarcodeData().getQrCode().getCode())) {
					BarcodeView barcodeView = new BarcodeView(mContext)
							.setQRCodeImageContent(memberCardData.getBarcodeData().getQrCode().getCode());
					adapter.addItem(barcodeView);
					formView.setAdapter(adapter);
				}
				viewList.add(formView);
			}
			GeneralPagerAdapter pagerAdapter = new GeneralPagerAdapter(viewList);
			mViewPager.setAdapter(pagerAdapter);
			mPagerIndicator.setViewPager(mViewPager);
			// The indicator is hidden when there are zero or one pages.
			mPagerIndicator.setVisibility(viewList.size() < 2 ? View.GONE : View.VISIBLE);
			if (!mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	protected void setScreenBrightnessLevel(int brightnessLevel) {
		ScreenUtils.setBrightness((Activity) mContext, brightnessLevel);
	}

	public void showMemberCard() {
		// Without a view model or a DefaultLiveDataOwner context, no observer is registered, so
		// loading is skipped.
		if (mMemberCardVM != null && mContext instanceof DefaultLiveDataOwner) {
			Boolean isLoading = mMemberCardVM.getLoadingLiveData().getValue();
			// A null loading value counts as not loading. A load already running is not started
			// again, and its result still reaches initView.
			if (isLoading != null && isLoading) {
				//Do Nothing
			} else {
				mMemberCardVM.loadData();
			}
		}
	}

	/**
	 * Callback run at the end of the dialog's dismiss handler.
	 */
	public interface DismissListener {

		void onDismiss();

	}

}
