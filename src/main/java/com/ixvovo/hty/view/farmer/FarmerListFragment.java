/*
 * Shows one farmer entry as a card page inside the pager. newInstance turns the entry into JSON
 * with Gson and stores it, with the page position, in the arguments. onViewCreated reads both back
 * and fills in the title, description, date and image. Tapping the card opens the farmer detail
 * route with the entry's book id. A StateHolder listener shows the image mask on every page except
 * the selected one.
 */
package com.ixvovo.hty.view.farmer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.model.local.FarmerListData;
import com.ixvovo.hty.storecache.StateHolder;
import com.ixvovo.mmrmbase.BaseFragment;
import com.ixvovo.mmrmbase.helper.ImageHelper;


public class FarmerListFragment extends BaseFragment{

    /**
     * Stays null when the JSON argument is missing or empty, and then bindItem leaves the views
     * untouched.
     */
    private FarmerListData item;
    private int position;

    @BindView(R.id.datetime)
    TextView mDatetime;

    @BindView(R.id.root_layout)
    CardView mRootLayout;

    @BindView(R.id.image_mask)
    View mImageMask;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.detail)
    TextView mDetail;

    @BindView(R.id.image)
    ImageView mFarmerImage;

    public static FarmerListFragment newInstance(FarmerListData item, int position) {
        Bundle args = new Bundle();

        // Gson turns the entry into a String so it can be stored in the Bundle and read back in
        // readArguments.
        args.putString("farmer_list_data", new Gson().toJson(item));
        args.putInt("farmer_position", position);

        FarmerListFragment fragment = new FarmerListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_farmer_list_item;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        readArguments();
        bindItem();
    }

    private void readArguments() {
        if (getArguments() != null) {
            String json = getArguments().getString("farmer_list_data");

            if (!TextUtils.isEmpty(json)) {
                item = new Gson().fromJson(json, FarmerListData.class);
            }

            // getInt returns 0 when the key is absent, which is the first page.
            position = getArguments().getInt("farmer_position");
        }
    }

    private void bindItem() {
        if (item != null) {

            mTitle.setText(item.getTitle());
            mDescription.setText(item.getDescription());
            mDatetime.setText(item.getDate());
            ImageHelper.loadImage(mContext, mFarmerImage, item.getImageUrl());

            mRootLayout.setOnClickListener(v -> {
                // Only entries whose link holds a book id open the detail screen; taps on other
                // cards do nothing.
                if(item.getLinkBean().getBook_id()!=null) {
                    Postcard request = ARouter.getInstance().build(getString(R.string.router_farmer_detail));
                    request.withInt("farmer_cms_book_id", item.getLinkBean().getBook_id());
                    request.navigation(mContext);
                }
            });

            // Only the currently selected page is shown without the mask
            StateHolder.getInstance()
                    .addListener(page -> {
                        // Example: the fragment at position 2 hides its mask when page 2 is
                        // selected and shows it for pages 0 or 1; the activity's onDestroy clears
                        // this listener.
                        mImageMask.setVisibility(
                                position != page
                                        ? View.VISIBLE
                                        : View.GONE);
                    });
        }
    }
}
