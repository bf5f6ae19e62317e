/*
 * Shows a message inbox with tabs and paging, whose data lives in a MessageViewModel. onCreate
 * binds the views, reads the starting inbox type from the intent and wires the tabs,
 * pull-to-refresh, list adapter and endless scrolling. It then observes the view model's LiveData
 * and finally passes the starting type to it. User actions (tab change, pull, scroll to end,
 * click, delete, retry, delete-all confirm) are forwarded to the view model. Its loading, tab
 * type, message list and has-content values flow back to the spinner, the selected tab, the
 * adapter and the delete-all button.
 */
package com.ixvovo.hty.view.messageinbox;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.hty.app.R;
import com.ixvovo.hty.adapter.CustomMessageInboxRecyclerAdapter;
import com.ixvovo.hty.message2.MessageViewModel;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmbase.util.TabLayoutHelper;
import com.ixvovo.wmacommonkit.widget.EndlessScrollListener;

public class CustomMessageInboxActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;

    private TabLayout categoryTab;

    private RecyclerView messageList;


    private CustomMessageInboxRecyclerAdapter adapter;


    private TabLayout.Tab publicTab;

    private TabLayout.Tab memberTab;

    private TabLayout.Tab emarsysTab;

    /**
     * Tab the user is on, read by the delete-all dialog for its text; set both by onTabSelected
     * and by selectTab.
     */
    private TabLayout.Tab selectedTab;


    /**
     * Null until observeViewModel assigns it, which is why every listener checks it before use.
     */
    private MessageViewModel viewModel;
    private EndlessScrollListener scrollListener;

    /**
     * Starting message type, using the same codes as the tab tags; 20 when the intent has no
     * extras or no "message_inbox_type" key.
     */
    private int inboxType;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_message_inbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setupViews needs the views bound here, and observeViewModel's observers
        // use swipeRefresh and the adapter created in setupViews.
        bindViews();
        initIntentData();
        setupViews();
        observeViewModel();

        // The starting type reaches the view model only after all its LiveData are observed; by
        // now viewModel has been assigned by observeViewModel.
        if (viewModel != null) {
            viewModel.setMessageType(inboxType);
        }
    }

    private void bindViews() {
        categoryTab = findViewById(R.id.category_tab);
        messageList = findViewById(R.id.message_list);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
    }

    private void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            inboxType = getIntent().getExtras().getInt("message_inbox_type", 20);
        }else{
            inboxType = 20;
        }
        new FloatingButtonHelper(mContext);

    }

    private void setupViews() {
        setNavTitleText(R.string.c_messageinbox_title);
        setEmptyViewContent(R.mipmap.img_member_messageinbox_empty_n, getString(R.string.messagelist_empty));
        // Delete-all asks for confirmation with the current tab's text in the message, and on OK
        // calls syncMessages; it does nothing if no tab has been selected yet.
        addNavRightButton(getString(R.string.c_messageinbox_deleteall), v -> {
            if (selectedTab != null) {
                Utility.showTwoButtonCommonDialog(mContext, getString(R.string.c_messageinbox_a_deleteallconfirmmsg, selectedTab.getText()),
                        getString(R.string.g_ok), dialogView -> {
                            if (viewModel != null) {
                                viewModel.syncMessages();
                            }
                        }
                );
            }
        });
        // Hidden until the view model's has-content value turns it on.
        setNavRightButtonContainerVisibility(false);

        // The error view reloads the whole inbox, while the empty view below reloads only the
        // first page.
        setOnErrorViewClickListener(view -> {
            if (viewModel != null) {
                viewModel.reloadInbox();
            }
        });

        setOnEmptyViewClickListener(view -> {
            if (viewModel != null) {
                viewModel.reloadFirstPage();
            }
        });

        // each tab carries its message type (20 public, 21 member, 22 emarsys) as tag
        TabLayout.Tab tab;
        tab = categoryTab.newTab();
        tab.setText(R.string.messagelist_public);
        tab.setTag(20);
        publicTab = tab;
        tab = categoryTab.newTab();
        tab.setText(R.string.messagelist_member);
        tab.setTag(21);
        memberTab = tab;
        tab = categoryTab.newTab();
        tab.setText(R.string.c_messagelist_emarsys);
        tab.setTag(22);
        emarsysTab = tab;
        categoryTab.addTab(publicTab);
        categoryTab.addTab(memberTab);
        categoryTab.addTab(emarsysTab);

        categoryTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab;
                // The tag must be one of the Integer values set above, since it is unboxed
                // straight to int; only 20, 21 and 22 reach the view model.
                int type = (int) tab.getTag();
                switch (type) {
                    case 20:
                    case 21:
                    case 22:
                        if (viewModel != null) {
                            viewModel.setMessageType(type);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        TabLayoutHelper.INSTANCE.applyTabStyle(categoryTab);

        swipeRefresh.setOnRefreshListener(() -> {
            if (viewModel != null) {
                viewModel.refresh();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(mContext, R.drawable.bg_default_recycler_view_item_divider));

        adapter = new CustomMessageInboxRecyclerAdapter(mContext);
        // Footer starts off.
        adapter.setFooterState(false);

        adapter.setOnMessageClickListener(data->{
            if (viewModel != null) {
                viewModel.openMessage(mContext, data);
            }
        });
        adapter.setOnMessageDeleteListener(data->{
            if (viewModel != null) {
                viewModel.dismissMessage(data);
            }
        });

        // The page number is ignored; loadIfNeeded in the view model decides whether another page
        // is fetched.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                if (viewModel != null) {
                    viewModel.loadIfNeeded();
                }
            }
        };

        messageList.setAdapter(adapter);
        messageList.addItemDecoration(dividerItemDecoration);
        messageList.setLayoutManager(layoutManager);
        messageList.addOnScrollListener(scrollListener);
    }

    private void observeViewModel() {
        MessageViewModel viewModel = getViewModelProvider().get(MessageViewModel.class);
        this.viewModel = viewModel;
        observeDefaultLiveData(viewModel);

        viewModel.getLoading().observe(this, isLoading -> {
            // Keeps the spinner in step with the loading flag whether the load began from a pull
            // or elsewhere, changing it only when the two differ.
            if (swipeRefresh.isRefreshing() != isLoading) {
                swipeRefresh.setRefreshing(isLoading);
            }
        });

        // Calling select() on a tab that is not yet selected fires onTabSelected, which passes the
        // type back to setMessageType.
        viewModel.getTabType().observe(this, msgType -> {
            if (msgType != null) {
                selectTab(msgType);
            }
        });

        viewModel.getMessageList().observe(this, messages -> {
            if (messages != null) {
                // Each emission replaces the whole adapter contents; null emissions are skipped
                // and leave the current list shown.
                adapter.clear();
                adapter.addAll(messages);
            }
        });


        viewModel.getHasContent().observe(this, hasContent -> {
            setNavRightButtonContainerVisibility(hasContent);
        });
    }

    /**
     * Any value other than 21 or 22 falls to the public tab; for example, 20 or 99 both select
     * publicTab.
     */
    private void selectTab(int msgType) {
        switch (msgType) {
            case 22:
                selectedTab = emarsysTab;
                break;
            case 21:
                selectedTab = memberTab;
                break;
            default:
                selectedTab = publicTab;
                break;
        }
        selectedTab.select();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setGACurrentScreen(getString(R.string.screen_messageinbox));

        if (viewModel != null) {
            // Called on every resume, including the first one right after onCreate.
            viewModel.resumeLogin();
        }
    }
}
