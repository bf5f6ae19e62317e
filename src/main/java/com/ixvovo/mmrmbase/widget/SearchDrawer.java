/*
 * Builds an end-side filter drawer over the hosting Activity's content, with one row per item of a
 * SearchModel, and collects the user's choices into one JSON object of search keys and values. The
 * constructor inflates a DrawerLayout and moves the Activity's content inside it. Then setData,
 * the optional format and listener setters, and build create the title bar and the rows. Each row
 * kind installs callbacks that write into the shared mResultData; the title bar's OK button sends
 * that object and the chosen view mode to the listener. openOptionDrawer instead opens a single
 * option panel, and its confirm sends only that item's key.
 */
package com.ixvovo.mmrmbase.widget;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvovo.mmrmbase.LayoutIds;
import com.ixvovo.mmrmbase.ResourceIds;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.formitem.SearchDrawerItem;
import com.ixvovo.mmrmbase.helper.BaseModuleEventHelper;
import com.ixvovo.mmrmbase.model.local.SearchItemBean;
import com.ixvovo.mmrmbase.model.local.SearchModel;
import com.ixvovo.mmrmbase.model.local.SearchOption;
import com.ixvovo.wmaformview.FormView;
import com.ixvovo.wmaformview.adapter.FormAdapter;
import com.ixvovo.wmaformview.item.drawer.DrawerTitleItem;

import com.annimon.stream.Stream;

import lib.common.time.format.ServerDateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The context must be an Activity: withDrawerLayout and initDrawerView cast it to reach the layout
 * inflater and the android.R.id.content container.
 */
public class SearchDrawer {
    private Context mContext;

    private FormView mItemFormView;
    private FormAdapter mItemAdapter;
    private SearchDrawerButtonClickListener mClickListener;

    private RelativeLayout drawerView;
    private View contentView;
    private ViewGroup mRootView;

    private DrawerLayout mDrawerLayout;
    private String mDataFormatPattern;
    private SearchModel mSearchModel;
    private DrawerTitleItem mDrawerTitleItem;
    /**
     * Accumulated result, keyed by search key or option request key; row callbacks overwrite or
     * remove entries, and clearData leaves it as it is.
     */
    private JsonObject mResultData;
    /**
     * Set from a view-mode row and by setViewMode, and reported through onViewModeChange only when
     * OK is pressed.
     */
    private int mViewModeId;
    /**
     * True only after openOptionDrawer; openDrawer resets it. While true, confirming or cancelling
     * the option panel also closes the whole drawer.
     */
    private boolean mIsOnlySearchOptionDrawer;
    private int mSearchOptionDrawerItemId;

    // Flag, 是否正在顯示分頁抽屜
    private boolean mIsSearchOptionDrawerVisible;

    /**
     * Rows in the same order as mSearchModel.getItems(), so openOptionDrawer can use an item's
     * index to find its row.
     */
    private List<SearchDrawerItem> mItemViewList = new ArrayList<>();

    public interface SearchDrawerButtonClickListener {
        void onCancelClick();

        void onItemClick(SearchItemBean searchItemBean);

        void onOkClick(String result);

        // 視圖模式更新通知
        void onViewModeChange(int mode);
    }

    /**
     * withDrawerLayout must run first because initDrawerView uses mDrawerLayout. At this point
     * mRootView is still null, so the layout is inflated without a parent.
     */
    public SearchDrawer(Context context) {
        mResultData = new JsonObject();
        mContext = context;
        withDrawerLayout(-1);
        initDrawerView();
    }

    /**
     * Creates one row per model item, styles it with the configured colours and text size, wires
     * it by item id and appends it. An id with no case still gets a plain row with title and text,
     * which keeps row indexes aligned with item indexes.
     */
    private void initItem() {
        Stream.of(mSearchModel.getItems()).forEachIndexed((index, searchModel) -> {
            SearchDrawerItem searchDrawerItem = new SearchDrawerItem(mContext)
                    .setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_field_background")))
                    .setTitle(searchModel.getTitle(mContext))
                    .setTitleTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_field_main_text")))
                    .setTitleTextSize(ResourceIds.text_size)
                    .setContent(searchModel.getText(mContext))
                    .setContentTextColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_field_second_text")))
                    .setContentTextSize(ResourceIds.text_size);

            switch (searchModel.getItem_id()) {
                case 1:
                case 2:
                case 3:
                    setMultipleSelectionItem(mSearchModel.getTitle(mContext), searchDrawerItem, searchModel);
                    break;
                case 4:
                    searchDrawerItem.setSingleSelection(view -> {
                        closeDrawer();
                        BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchModel);

                        if (mClickListener != null) {
                            mClickListener.onItemClick(searchModel);
                        }
                    });
                    break;
                case 5:
                    setPickerItem(searchDrawerItem, searchModel);
                    break;
                case 6:
                case 8:
                case 9:
                    setDatePickerItem(searchDrawerItem, searchModel);
                    break;
                case 7:
                    setViewModeItem(searchDrawerItem, searchModel);
                    break;
            }
            addDrawerItem(searchDrawerItem);
        });
    }

    // 設定清單模式
    private void setViewModeItem(SearchDrawerItem searchDrawerItem, SearchItemBean searchModel) {
        // Seeds the mode from the preselected option, so OK reports it even if the user never
        // changes it; getSelected_option must not be null here.
        mViewModeId = searchModel.getSelected_option().getOption_id();
        searchDrawerItem.setViewMode(
                searchModel.getOptions(),
                searchModel.getSelected_option(),
                position1 -> {
                    // The callback supplies a position in the options list, which is turned back
                    // into the option's id.
                    SearchOption option = searchModel.getOptions().get(position1);
                    mViewModeId = option.getOption_id();
                }
        );
    }

    // 設定選擇性日期
    private void setDatePickerItem(SearchDrawerItem searchDrawerItem, SearchItemBean searchModel) {
        // Writes the item's initial date into mResultData right away, so OK sends a date even if
        // the picker is never touched.
        String formatDate = null;
        if (!TextUtils.isEmpty(mDataFormatPattern)) {
            try {
                // An invalid pattern makes SimpleDateFormat throw; the exception is swallowed and
                // formatDate stays null, which selects the ServerDateFormat fallback below.
                SimpleDateFormat dateFormat = new SimpleDateFormat(mDataFormatPattern);
                formatDate = dateFormat.format(searchModel.getDate().getCalendar().getTime());
            } catch (Exception ignored) {

            }
        }

        if (formatDate == null) {
            formatDate = ServerDateFormat.getDateFormat(mContext).format(searchModel.getDate().getCalendar().getTime());
        }
        mResultData.addProperty(searchModel.getSearch_key(), formatDate);
        searchDrawerItem.setDataPickerData(
                (searchModel.getMin_date() != null) ? searchModel.getMin_date().getCalendar() : null,
                (searchModel.getMax_date() != null) ? searchModel.getMax_date().getCalendar() : null,
                searchModel.getDate().getCalendar(),
                (year, month, dayOfMonth) -> {
                    String resultDate = null;
                    Calendar calendar = Calendar.getInstance();
                    // Item id 9 stores the end of the picked day (23:59:59); ids 6 and 8 store its
                    // start (00:00:00). Milliseconds keep the value from Calendar.getInstance,
                    // which matters only if the pattern prints them.
                    int hour = (searchModel.getItem_id() == 9) ? 23 : 0;
                    int minute = (searchModel.getItem_id() == 9) ? 59 : 0;
                    int second = (searchModel.getItem_id() == 9) ? 59 : 0;
                    // 需要處理當日最後一分鐘
                    calendar.set(year, month, dayOfMonth, hour, minute, second);

                    if (!TextUtils.isEmpty(mDataFormatPattern)) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat(mDataFormatPattern);
                            resultDate = dateFormat.format(calendar.getTime());
                        } catch (Exception ignored) {

                        }
                    }

                    if (resultDate == null) {
                        resultDate = ServerDateFormat.getDateFormat(mContext).format(calendar.getTime());
                    }
                    // Each pick replaces the previous value under the same search key.
                    mResultData.addProperty(searchModel.getSearch_key(), resultDate);
                }
        );
        // Reports a click event only when the row's expandable layout reports state 3.
        searchDrawerItem.setExpandableLayoutUpdateListener((parent, state) -> {
            if (state == 3) {
                BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchModel);
            }
        });
    }

    // 設定多選分頁
    private void setMultipleSelectionItem(String title, SearchDrawerItem searchDrawerItem, final SearchItemBean searchModel) {
        // Kept so that choosing every option can restore the row's original text in place of a
        // badge.
        final String fixedContent = searchModel.getText(mContext);

        // 如果有被選項目,設定 Badge
        if (!searchModel.getSelected_options().isEmpty()) {
            List<SearchOption> selectedOptions = searchModel.getSelected_options();
            // Selecting all options is shown as the plain text with no badge; for example, 2 of 5
            // selected shows badge 2 and clears the text.
            if (selectedOptions.size() != searchModel.getOptions().size()) {
                searchDrawerItem.setBadgeVisibility(true);
                searchDrawerItem.setBadgeNumber(selectedOptions.size());
                searchDrawerItem.setContent("");
            }

            // 依 option_request_key 分組記錄結果
            Stream.of(selectedOptions)
                    .filter(searchOption -> !TextUtils.isEmpty(searchOption.getOption_request_key()))
                    .groupBy(SearchOption::getOption_request_key)
                    .forEach(requestKeyEntry -> setMultipleSelectionResultData(requestKeyEntry.getValue(), requestKeyEntry.getKey()));

            // Options with no request key go under the item's own search key. With an empty list
            // nothing is written, so no entry exists for it.
            setMultipleSelectionResultData(Stream.of(selectedOptions).filter(searchOption -> TextUtils.isEmpty(searchOption.getOption_request_key())).toList(), searchModel.getSearch_key());
        }

        // Setting the visibility flag makes the title bar's OK and Cancel close the drawer without
        // notifying the listener while the panel is up.
        searchDrawerItem.setOnClickListener(view -> {
            BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchModel);
            // 被點擊時記錄正在顯示抽屜
            mIsSearchOptionDrawerVisible = true;
            searchDrawerItem.getSearchOptionDrawer().show();
        });
        searchDrawerItem.setMultipleSelection(title, searchModel.getOptions(), searchModel.getSelected_options(), new SearchOptionDrawer.SearchOptionDrawerButtonClickListener() {

            @Override
            public void onNegativeClick() {
                mIsSearchOptionDrawerVisible = false;
                if (mIsOnlySearchOptionDrawer) {
                    closeDrawer();
                }
            }

            @Override
            public void onPositiveClick(List<Integer> selectedOptions) {
                // selectedOptions holds option ids, so only its size is compared with the option
                // count.
                if (selectedOptions.size() == searchModel.getOptions().size()) {
                    searchDrawerItem.setBadgeVisibility(false);
                    searchDrawerItem.setContent(fixedContent);
                } else {
                    searchDrawerItem.setBadgeVisibility(true);
                    searchDrawerItem.setBadgeNumber(selectedOptions.size());
                    // 顯示 Badge, 清空文字
                    searchDrawerItem.setContent("");
                }

                // record 記錄選中 option

                mIsSearchOptionDrawerVisible = false;

                // Clears the item key and every option request key first, so deselected groups
                // leave no stale entry; a group with no selection stays absent.
                mResultData.remove(searchModel.getSearch_key());

                Stream.of(searchModel.getOptions())
                        .map(SearchOption::getOption_request_key)
                        .distinct()
                        .forEach(key -> mResultData.remove(key));

                // multi request
                Stream.of(selectedOptions)
                        .map(integer -> Stream.of(searchModel.getOptions())
                                .filter(searchOption -> searchOption.getOption_id() == integer)
                                .findFirst()
                                .get())
                        .filter(option -> !TextUtils.isEmpty(option.getOption_request_key()))
                        .groupBy(SearchOption::getOption_request_key)
                        .forEach(requestKeyEntry -> setMultipleSelectionResultData(requestKeyEntry.getValue(), requestKeyEntry.getKey()));

                // single request
                List<SearchOption> optionBeans = Stream.of(selectedOptions)
                        .map(integer -> Stream.of(searchModel.getOptions())
                                .filter(searchOption -> searchOption.getOption_id() == integer)
                                .findFirst()
                                .get())
                        .filter(option -> TextUtils.isEmpty(option.getOption_request_key()))
                        .toList();
                setMultipleSelectionResultData(optionBeans, searchModel.getSearch_key());
                // Only-panel mode sends just this item's entry as a one-key JSON object and then
                // closes the drawer.
                if (mIsOnlySearchOptionDrawer) {
                    JsonObject data = new JsonObject();
                    data.add(searchModel.getSearch_key(), mResultData.get(searchModel.getSearch_key()));

                    mClickListener.onOkClick((new Gson()).toJson(data));
                    closeDrawer();
                }
            }
        });
        searchDrawerItem.setOptionDrawerButtonWatcher(new SearchOptionDrawer.SearchOptionDrawerButtonWatcher() {
            @Override
            public void onSelectAllClick() {
                BaseModuleEventHelper.getInstance().searchDrawerSelectAllOptions(mContext, searchModel);
            }

            @Override
            public void onDeselectAll() {
                BaseModuleEventHelper.getInstance().searchDrawerDeselectAllOptions(mContext, searchModel);
            }

            @Override
            public void onOptionSelect(int optionId) {
                Stream.of(searchModel.getOptions())
                        .filter(searchOption -> searchOption.getOption_id() == optionId)
                        .findFirst()
                        .ifPresent(searchOption -> BaseModuleEventHelper.getInstance().searchDrawerSelectOption(mContext, searchModel, searchOption));
            }
        });
    }

    /**
     * Writes a JSON array under searchKey. The first option's type picks the field for all of
     * them: type 1 sends option ids, any other type sends option keys. For example, ids 3 and 7 of
     * type 1 give [3,7]. An empty list leaves mResultData unchanged.
     */
    private void setMultipleSelectionResultData(List<SearchOption> optionBeans, String searchKey) {
        if (!optionBeans.isEmpty()) {
            int searchModelType = optionBeans.get(0).getOption_type();

            List<?> list;
            if (searchModelType == 1) {
                list = Stream.of(optionBeans)
                        .map(SearchOption::getOption_id)
                        .toList();
            } else {
                list = Stream.of(optionBeans)
                        .map(SearchOption::getOption_key)
                        .toList();
            }

            // Round-trips the list through Gson text to get a JsonElement that can be added to the
            // JsonObject.
            JsonElement jsonElement = new JsonParser().parse((new Gson()).toJson(list));
            mResultData.add(searchKey, jsonElement);
        }
    }

    // 設定巢狀選單
    private void setPickerItem(SearchDrawerItem searchDrawerItem, SearchItemBean searchModel) {
        // Restored as the row text when a pick yields no title to display.
        final String fixedContent = searchModel.getText(mContext);
        searchDrawerItem.setNextIconDrawable(AppConfigProvider.getInstance().getDrawable("btn_listcore_indicatorright_std_n"));

        // level 1 item list
        final List<String> titleList = Stream.of(searchModel.getOptions())
                .map(SearchOption::getOption_title)
                .toList();

        // level 2 item list
        final List<List<String>> subTitleMultilist = Stream.of(searchModel.getOptions())
                .map(searchOption -> Stream.of(searchOption.getSub_options())
                        .map(SearchOption::getOption_title)
                        .toList())
                .toList();

        // 判斷是否都沒有第二層
        final boolean isWithoutSubItem = Stream.of(subTitleMultilist)
                .flatMap(Stream::of)
                .count() == 0;

        // selected option index setting
        searchDrawerItem.setPickerData(titleList, subTitleMultilist, (groupPosition, childPosition) -> {
            // record 要送出去的 search key
            SearchOption searchOption = searchModel.getOptions().get(groupPosition);
            // An option's own request key takes priority over the item's search key; an empty or
            // null one falls back to the item key.
            final String searchKey;
            if (TextUtils.isEmpty(searchOption.getOption_request_key())) {
                searchKey = searchModel.getSearch_key();
            } else {
                searchKey = searchOption.getOption_request_key();
            }

            // record 要記錄顯示在螢幕上的 selected titles
            String selectTitle = "";

            // record selected option (level 1)
            if (searchOption.getOption_type() == 1) {
                // A type-1 group writes its id under the item's search key even when the option
                // has its own request key.
                selectTitle += titleList.get(groupPosition);
                mResultData.addProperty(searchModel.getSearch_key(), searchOption.getOption_id());
            } else {
                String value = searchOption.getOption_key();
                // 選項有 option_key 才記錄, 無 option_key 則不記錄
                if (TextUtils.isEmpty(value)) {
                    mResultData.remove(searchKey);
                } else {
                    selectTitle += titleList.get(groupPosition);
                    mResultData.addProperty(searchKey, value);
                }
            }

            // Groups without children are skipped even when others have children, so childPosition
            // is read only where it can index a list.
            if (!isWithoutSubItem && !searchOption.getSub_options().isEmpty()) {
                // record selected option (level 2)
                SearchOption subSearchOption = searchOption.getSub_options().get(childPosition);

                // 要記錄的 search key
                final String subSearchKey = subSearchOption.getOption_request_key();

                if (subSearchOption.getOption_type() == 1) {
                    // Group and child titles are joined with no separator, so "A" then "B" shows
                    // as "AB".
                    selectTitle += subTitleMultilist.get(groupPosition).get(childPosition);
                    mResultData.addProperty(subSearchKey, subSearchOption.getOption_id());
                } else {
                    String subValue = subSearchOption.getOption_key();
                    if (TextUtils.isEmpty(subValue)) {
                        mResultData.remove(subSearchKey);
                    } else {
                        selectTitle += subTitleMultilist.get(groupPosition).get(childPosition);
                        mResultData.addProperty(subSearchKey, subValue);
                    }
                }
            }

            if (TextUtils.isEmpty(selectTitle)) {
                searchDrawerItem.setContent(fixedContent);
            } else {
                searchDrawerItem.setContent(selectTitle);
            }
        });

        searchDrawerItem.setExpandableLayoutUpdateListener((parent, state) -> {
            if (state == 3) {
                BaseModuleEventHelper.getInstance().searchDrawerClickItem(mContext, searchModel);
            }
        });
    }

    // 設定 drawer 最上層 view
    private void initDrawerView() {
        // Clickable and focusable so that touches on the drawer are not passed to the content
        // beneath it.
        drawerView = new RelativeLayout(mContext);
        drawerView.setClickable(true);
        drawerView.setFocusable(true);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // END gravity marks this view as the DrawerLayout's end drawer, which openDrawerFromEnd
        // and closeDrawerFromEnd address.
        params.gravity = Gravity.END;

        drawerView.setLayoutParams(params);

        final int backgroundColor = ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_background_background"));
        drawerView.setBackgroundColor(backgroundColor);

        // A single vertical list holds the title bar at position 0 and then every row, filled in
        // by build.
        mItemFormView = new FormView(mContext);
        mItemFormView.setOrientation(LinearLayoutManager.VERTICAL);
        mItemAdapter = new FormAdapter();
        mItemFormView.setAdapter(mItemAdapter);

        drawerView.addView(mItemFormView);

        // 避免滑出選單
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setFocusableInTouchMode(false);

        // Moves the Activity's first content child into the DrawerLayout and puts the DrawerLayout
        // in its place. Index 0 is the main content and index 1 the drawer, the order DrawerLayout
        // draws them in.
        mRootView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);
        contentView = mRootView.getChildAt(0);
        mRootView.removeView(contentView);
        mRootView.addView(mDrawerLayout);


        mDrawerLayout.addView(contentView, 0);
        mDrawerLayout.addView(drawerView, 1);
    }

    /**
     * Must be called before build and openOptionDrawer, which both read the model.
     */
    public SearchDrawer setData(SearchModel searchModel) {
        mSearchModel = searchModel;

        return this;
    }

    // 設定日期格式
    public SearchDrawer setDataFormatPattern(String pattern) {
        mDataFormatPattern = pattern;

        return this;
    }

    // 以指定 layout 建立 DrawerLayout, -1 則使用預設 layout
    public SearchDrawer withDrawerLayout(@LayoutRes int layoutId) {
        if (layoutId != -1) {
            mDrawerLayout = (DrawerLayout) ((Activity) mContext).getLayoutInflater().inflate(layoutId, mRootView, false);
        } else {
            mDrawerLayout = (DrawerLayout) ((Activity) mContext).getLayoutInflater().inflate(LayoutIds.formview_drawer, mRootView, false);
        }

        return this;
    }

    // 建立標題列與所有選項 view
    public SearchDrawer build() {
        mDrawerTitleItem = new DrawerTitleItem(mContext, mSearchModel.getTitle(mContext), mSearchModel.getCancelButtonTitle(mContext), mSearchModel.getOkButtonTitle(mContext));
        mDrawerTitleItem.setBackgroundColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_header_background")));
        mDrawerTitleItem.setTitleSize(ResourceIds.title_text_size);
        mDrawerTitleItem.setTitleColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_header_title_text")));
        mDrawerTitleItem.setCancelTextSize(ResourceIds.text_size);
        mDrawerTitleItem.setCancelColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_header_btn_text")));
        mDrawerTitleItem.setOkTextSize(ResourceIds.text_size);
        mDrawerTitleItem.setOkColor(ContextCompat.getColor(mContext, AppConfigProvider.getInstance().getColorResId("common_filter_header_btn_text")));
        mDrawerTitleItem.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();

                // Both title buttons always close the drawer but notify only when no option panel
                // is open, so a panel's own buttons own that interaction.
                if (mClickListener != null && !mIsSearchOptionDrawerVisible) {
                    mClickListener.onCancelClick();
                }
            }
        });
        mDrawerTitleItem.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();

                if (mClickListener != null && !mIsSearchOptionDrawerVisible) {
                    // Sends the whole accumulated object as JSON text, then the current view mode.
                    mClickListener.onOkClick(mResultData.toString());
                    mClickListener.onViewModeChange(mViewModeId);
                }
            }
        });
        mItemAdapter.add(0, mDrawerTitleItem);

        initItem();
        for (SearchDrawerItem item : mItemViewList) {
            // Rows of view type 2 own an option panel whose view is stacked full size on top of
            // the list inside drawerView, shown when the row is tapped.
            if (item.getItemViewType() == 2) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                drawerView.addView(item.getSearchOptionDrawer().getView(), layoutParams);
            }
            mItemAdapter.add(item);
        }
        mItemAdapter.refresh();

        return this;
    }

    // 設定點擊監聽器
    public SearchDrawer setDrawerButtonClickListener(SearchDrawerButtonClickListener listener) {
        mClickListener = listener;

        return this;
    }

    // 設定選項
    public SearchDrawer addDrawerItem(SearchDrawerItem item) {
        mItemViewList.add(item);
        return this;
    }

    public SearchDrawer addDrawerListener(DrawerLayout.DrawerListener listener) {
        if (listener != null && mDrawerLayout != null) {
            mDrawerLayout.addDrawerListener(listener);
        }

        return this;
    }

    public void openDrawer() {
        mIsOnlySearchOptionDrawer = false;
        openDrawerFromEnd();
    }

    /**
     * Finds the first model item with this id and uses its index in mItemViewList. Only a row of
     * view type 2 is opened; any other id does nothing.
     */
    public void openOptionDrawer(int id) {
        Stream.of(mSearchModel.getItems()).findIndexed((position, searchModel) -> searchModel.getItem_id() == id).ifPresent(indexedItem -> {
            SearchDrawerItem item = mItemViewList.get(indexedItem.getFirst());
            if (item.getItemViewType() == 2) {
                mIsOnlySearchOptionDrawer = true;
                mSearchOptionDrawerItemId = id;
                item.getSearchOptionDrawer().show();
                openDrawerFromEnd();
            }
        });
    }

    public void closeDrawer() {
        closeDrawerFromEnd();
    }

    public boolean isDrawerOpen() {
        if (mDrawerLayout != null) {
            return mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } else {
            return false;
        }
    }

    public boolean isOnlySearchOptionDrawer() {
        return mIsOnlySearchOptionDrawer;
    }

    /**
     * Returns the id last passed to a successful openOptionDrawer; openDrawer does not reset it.
     */
    public int getVisibleSearchOptionDrawerItemId() {
        return mSearchOptionDrawerItemId;
    }

    /**
     * Removes option panel views from drawerView, then empties the row list and adapter, title bar
     * included, so build can run again.
     */
    public SearchDrawer clearData() {
        Stream.of(mItemViewList).forEach(searchDrawerItem -> {
            if (searchDrawerItem.getItemViewType() == 2) {
                drawerView.removeView(searchDrawerItem.getSearchOptionDrawer().getView());
            }
        });
        mItemViewList.clear();
        mItemAdapter.clear();
        return this;
    }

    private void openDrawerFromEnd() {
        // Both helpers check the current state first, so repeated open or close calls do nothing.
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    private void closeDrawerFromEnd() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    // 設定視圖模式選擇
    public SearchDrawer setViewMode(int viewMode) {
        // Stores the mode even when no row of view type 5 exists; otherwise the first such row is
        // updated to match.
        mViewModeId = viewMode;

        Stream.of(mItemViewList)
                .filter(searchDrawerItem -> searchDrawerItem.getItemViewType() == 5)
                .findFirst()
                .ifPresent(searchDrawerItem -> searchDrawerItem.setViewModeSelection(viewMode));

        return this;
    }
}
