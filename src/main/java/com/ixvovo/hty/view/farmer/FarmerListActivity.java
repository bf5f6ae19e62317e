/*
 * Shows farmer entries from a CMS search as a horizontally swiping pager with a circle indicator.
 * onCreate sets up the pager first and then sends the request. On success each returned item is
 * wrapped as FarmerListData and handed to the adapter; on failure a dialog appears and the error
 * view switches on, and clicking that view retries. Each page change is written to the StateHolder
 * singleton so the page fragments can react, and its listeners are cleared in onDestroy. A list of
 * request tags decides when the progress dialog may close.
 */
package com.ixvovo.hty.view.farmer;

import timber.log.Timber;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.hty.app.R;
import com.ixvovo.hty.adapter.FarmerListPagerAdapter;
import com.ixvovo.hty.model.local.FarmerListData;
import com.ixvovo.hty.storecache.StateHolder;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBody;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;

import com.annimon.stream.Stream;
import lib.core.network.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class FarmerListActivity extends BaseActivity {
    /**
     * Tags of requests still pending; the progress dialog is dismissed only once this list is
     * empty.
     */
    private List<String> requestTags = new ArrayList<>();

    private FarmerListPagerAdapter pagerAdapter;

    @BindView(R.id.custom_cms_pager)
    ViewPager2 mFarmerPager;

    @BindView(R.id.indicator)
    CircleIndicator3 mIndicator;

    @Override
    protected int getContentView() {
        return R.layout.activity_farmer_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        requestFarmerList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StateHolder.getInstance().clearListeners();
    }

    private void setupViews() {
        setNavTitleText(R.string.farmerlist_title);

        setOnEmptyViewClickListener(view -> {

        }, false);
        // A retry sends the same request again, so one more tag is recorded.
        setOnErrorViewClickListener(view -> requestFarmerList());

        pagerAdapter = new FarmerListPagerAdapter((AppCompatActivity) mContext);

        mFarmerPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // ViewPager2 keeps up to three pages on each side of the current one created.
        mFarmerPager.setOffscreenPageLimit(3);
        mFarmerPager.setAdapter(pagerAdapter);

        mFarmerPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Timber.d("" + position);
                // Each page fragment compares this index with its own position to toggle its mask.
                StateHolder.getInstance().setState(position);
            }
        });

        // Starts the shared state at page 0, the pager's first page, before any selection callback
        // has fired.
        StateHolder.getInstance().setState(0);
    }

    private void requestFarmerList() {
        // Without a CMS search provider nothing is requested and no progress dialog is shown.
        if (getCMSSearchProvider() != null) {
            CMSSearchListItemBody.Params params = new CMSSearchListItemBody.Params();

            params.setType("project_reserved_1");

            showProgressDialog();
            // The tag is recorded before the call so that hideProgressIfIdle counts this request
            // as pending until onRequestDone removes a tag.
            requestTags.add(listCallback.getClass().getName());
            getCMSSearchProvider().getCMSSearchListItemInformation(params, listCallback);
        }
    }

    private RequestCallback<CMSSearchListItemResponse> listCallback = new RequestCallback<CMSSearchListItemResponse>() {
        @Override
        public void onRequestSuccess(CMSSearchListItemResponse response) {
            setErrorStatus(false);

            if (!response.isEmpty()) {
                setEmptyStatus(false);

                // Each response item is wrapped in a FarmerListData before it reaches the adapter.
                pagerAdapter.addItems(Stream.of(response.getData())
                        .map(FarmerListData::new)
                        .toList());

                // The indicator is bound only after items reach the adapter, so it draws dots for
                // the pages that now exist.
                mIndicator.setViewPager(mFarmerPager);
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String tag) {
            requestTags.remove(tag);
            hideProgressIfIdle();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String message) {
            // The progress dialog is not dismissed here; that happens only in hideProgressIfIdle.
            Utility.showRequestFailureDialog(mContext, isNetworkError, message);
            setErrorStatus(true);
        }
    };

    /**
     * With two overlapping requests the dialog stays up after the first finishes and closes only
     * when the tag list is empty.
     */
    private void hideProgressIfIdle() {
        if (requestTags.isEmpty()) {
            dismissProgressDialog();
        }
    }
}
