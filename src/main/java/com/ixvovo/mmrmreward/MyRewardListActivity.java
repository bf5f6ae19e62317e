/*
 * Shows the member's rewards as text rows, building the list from the backend one page at a time.
 * Each resume starts a new load at offset 0 with an empty adapter. Each successful page adds its
 * rows to that same adapter and attaches it to the list again. If the response's next offset is
 * past the current one, the next page is requested with the same adapter. Each request shows the
 * progress dialog, and onRequestDone dismisses it. A failure switches the screen to its error
 * view, and tapping that view starts the load over.
 */
package com.ixvovo.mmrmreward;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBean;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardListResponse;
import com.ixvovo.mmrmreward.network.RewardAPI;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.FormTextItem;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The member's rewards (route router_reward_myreward_list): each reward's title and state; a tap
 * opens the reward (MyRewardDetailActivity, extra my_reward_detail_reward_id). Coming back to it
 * (a redeem routes here with CLEAR_TOP | SINGLE_TOP) loads the list again.
 */
public class MyRewardListActivity extends BaseActivity {

    /**
     * The list view that the shared adapter is attached to again after each page.
     */
    private FormView rewardList;

    @Override
    protected int getContentView() {
        return R.layout.reward_activity_my_reward_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardList = findViewById(R.id.reward_list);
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("myrewardlist_title"));
        setEmptyViewContent(AppConfigProvider.getInstance().getDrawableId("img_mycoupon_list_empty_n"), getString(AppConfigProvider.getInstance().getStringResId("myrewardlist_empty")));
        // A retry starts from offset 0 with a new adapter, so no rows are kept from the failed
        // load.
        setOnErrorViewClickListener(view -> loadRewards());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, after onCreate has set up the list, the empty view and
        // the error view.
        loadRewards();
    }

    private void loadRewards() {
        // Each full load gets its own adapter, and all of its page requests add to it, so rows
        // from an earlier load never appear twice.
        loadRewards(0, new FormAdapter());
    }

    /**
     * One page of rewards from offset, added to adapter. While the server's next moves on, the
     * following page is asked for too, so every reward is listed.
     */
    private void loadRewards(int offset, FormAdapter adapter) {
        showProgressDialog();
        MyRewardListBody.Params params = new MyRewardListBody.Params();
        params.setOffset(offset);
        // The member's access token goes with every page request, together with the offset.
        RewardAPI.getInstance().myRewardList(new MyRewardListBody(params, MemberHelper.getMemberAccessToken(mContext)),
                new ApiCallbackWrapper<>(mContext, new RequestCallback<MyRewardListResponse>() {
                    @Override
                    public void onRequestSuccess(MyRewardListResponse response) {
                        setErrorStatus(false);
                        for (MyRewardDetailBean reward : response.getData()) {
                            FormTextItem row = new FormTextItem(mContext);
                            // The status label's resource name is built from the status, so a
                            // status of 1 looks up "myrewardlist_status_1", which is then filled
                            // into the item format after the title.
                            row.setText(getString(AppConfigProvider.getInstance().getStringResId("myrewardlist_item"), reward.getTitle(),
                                    getString(AppConfigProvider.getInstance().getStringResId("myrewardlist_status_" + reward.getStatus()))));
                            // The lambda captures this loop's reward, so each row opens the detail
                            // for its own my_reward_id; only the row's text view gets the
                            // listener.
                            row.getTextView().setOnClickListener(view -> ARouter.getInstance()
                                    .build(getString(R.string.router_reward_myreward_detail))
                                    .withInt("my_reward_detail_reward_id", reward.getMy_reward_id())
                                    .navigation(mContext));
                            adapter.addItem(row);
                        }
                        // This checks the accumulated adapter, so it reflects every page loaded so
                        // far, not only this response.
                        setEmptyStatus(adapter.getItemCount() == 0);
                        rewardList.setAdapter(adapter);
                        // Paging goes on only while next is strictly greater than the current
                        // offset. At offset 20, a next of 40 fetches another page, while a next of
                        // 20 or 0 ends the chain, so a repeated offset cannot loop.
                        if (response.getNext() > offset) {
                            loadRewards(response.getNext(), adapter);
                        }
                    }

                    @Override
                    public void onRequestDone(String requestId) {
                        // Closes the progress dialog that was opened for this page's request.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        setErrorStatus(true);
                        Utility.showRequestFailureDialog(mContext, networkError, message);
                    }
                }));
    }
}
