/*
 * Lists the categories of one brand's menu, after a chain of requests decides which brand and menu
 * to show. goToStep starts each stage: step 11 loads brand information and then the brief menu
 * list, step 13 loads the item categories of the selected menu, and step 12 loads item details for
 * feature images. Every request adds a key to pendingRequests and removes it when done.
 * checkLoadingComplete acts only once that list is empty, either opening the brand and menu choice
 * after step 11 or filling the adapter after step 12. Intent extras may preselect a brand or menu,
 * and the options picker lets the user switch later, which restarts at step 13.
 */
package com.ixvovo.mmrmmenu;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.config.theme.ThemeDrawableProvider;
import com.ixvovo.mmrmmenu.adapter.MenuCategoryListAdapter;
import com.ixvovo.mmrmmenu.helper.MenuCategoryTree;
import com.ixvovo.mmrmmenu.helper.MenuDataHolder;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryResponse;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBean;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListBody;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListResponse;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmmenu.model.local.MenuBrandData;
import com.ixvovo.mmrmmenu.model.local.MenuCategoryListData;
import com.ixvovo.mmrmmenu.network.MenuAPI;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBean;

import com.annimon.stream.Stream;
import com.annimon.stream.IntPair;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuCategoryListActivity extends BaseActivity {

    /**
     * Stage that goToStep last started; checkLoadingComplete reads it to choose the follow-up and
     * afterwards sets it to 14, a value no switch handles.
     */
    private int currentStep;
    /**
     * Brand id to the brand information returned by the provider, used only to look up brand
     * titles for the picker and the header.
     */
    private Map<Integer, BrandInformationBean> brandInfoMap = new HashMap<>();

    /**
     * Brands to choose from. Step 11 fills it from brand information, then filterBrandsWithMenus
     * replaces it with only the brands that have at least one menu, each carrying its menus.
     */
    private List<MenuBrandData> brandList = new ArrayList<>();
    /**
     * Both ids use -1 for none chosen; readIntentExtras sets them, and the pickers and
     * resolveSelection overwrite them.
     */
    private int selectedBrandId;
    private int selectedMenuId;
    private MenuCategoryTree categoryTree;
    /**
     * Flat rows for the adapter built from the category tree: a title-only header for each
     * top-level category with children followed by its subcategories, or a single row for a leaf.
     */
    private List<MenuCategoryListData> categoryList = new ArrayList<>();

    // UI
    private MenuCategoryListAdapter categoryAdapter;
    /**
     * Item ids last sent in the item information request.
     */
    private List<Integer> menuItemIds = new ArrayList<>();
    /**
     * Keys of requests still in flight. Each key is added just before its request starts and
     * removed on that request's completion path; List.remove drops one matching entry, so a key
     * added twice needs two removals.
     */
    private List<String> pendingRequests = new ArrayList<>();

    /**
     * Stays null until step 11 completes, so the nav button does nothing before then.
     */
    private OptionsPickerView<String> pickerView;


    private RecyclerView recyclerView;

    private void bindViews() {
        recyclerView = findViewById(R.id.menu_list);
    }

    @Override
    protected int getContentView() {
        return R.layout.menu_activity_menu_category_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindViews();

        // Extras must be read before goToStep(11), since resolveSelection at the end of step 11
        // depends on the preselected ids.
        readIntentExtras();
        setupViews();
        goToStep(11);
    }

    private void setupViews() {
        // Header title
        setNavTitleText(AppConfigProvider.getInstance().getStringResId("discretemenu_title"));

        // Retrying from an empty or error view repeats the whole chain from brand loading.
        setOnEmptyViewClickListener(v -> goToStep(11));
        setOnErrorViewClickListener(v -> goToStep(11));

        addNavRightButton(getString(AppConfigProvider.getInstance().getStringResId("discretemenu_b_brandmenu")), (v) -> {

            if (pickerView != null) {
                pickerView.show();
            }

        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ThemeDrawableProvider.getInstance().getDividerDrawable());

        categoryAdapter = new MenuCategoryListAdapter(mContext);
        // Tapping a row opens the product list for that row's category id through ARouter.
        categoryAdapter.setOnItemClickListener(data -> {
            Postcard routerRequest = ARouter.getInstance().build(getString(R.string.menu_router_menu_product_list));
            routerRequest.withInt("menu_product_category_id", data.getCategoryId());
            routerRequest.navigation(mContext);
        });

        recyclerView.setAdapter(categoryAdapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter.setViewType(104);
    }

    /**
     * Decides what follows brand loading. A preselected menu goes straight to category loading;
     * when no brand was given, the brand becomes the first one whose menus contain that menu.
     * Without a menu, a missing brand is taken as the first brand in single-brand configuration or
     * is chosen through the picker, and showMenuPicker then chooses or infers the menu.
     */
    private void resolveSelection() {

        // Nothing to resolve when no brand has menus; filterBrandsWithMenus has already set the
        // empty status.
        if (brandList.isEmpty()) {
            return;
        }

        if (selectedMenuId != -1) {
            if (selectedBrandId == -1) {
                MenuBrandData menuBrandData = Stream.of(brandList).filter(data ->
                        Stream.of(data.getMenuBeanList()).anyMatch(result ->
                                result.getMenu_id() == selectedMenuId
                        )).findFirst().get();
                selectedBrandId = menuBrandData.getBrandId();
            }

            goToStep(13);
        } else {

            if (selectedBrandId == -1) {
                if (AppConfigProvider.getInstance().getConfig().isSingleBrand()) {
                    selectedBrandId = brandList.get(0).getBrandId();
                } else {
                    showBrandPicker();
                    return;
                }

            }

            showMenuPicker();
        }
    }

    /**
     * A missing intent or missing extras leave both ids at -1, the same as absent keys, so later
     * code only has to test for -1.
     */
    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            selectedBrandId = -1;
            selectedMenuId = -1;

            return;
        }

        selectedBrandId = getIntent().getExtras().getInt("menu_list_brand_id", -1);
        selectedMenuId = getIntent().getExtras().getInt("menu_list_menu_id", -1);
    }

    /**
     * Starts step 11. With no brand provider it returns before adding a key, so no completion
     * callback runs for this stage. On a non-empty result it records each brand and starts
     * requestBriefMenuList before removing its own key, which keeps pendingRequests non-empty so
     * checkLoadingComplete waits for the menu list too.
     */
    private void requestBrandInfo() {

        // 取得餐廳 品牌 資訊
        if (getBrandInfoProvider() == null) {
            return;
        }

        showProgressDialog();

        // The provider's class name serves as this request's key in pendingRequests.
        String requestKey = getBrandInfoProvider().getClass().getName();
        pendingRequests.add(requestKey);
        getBrandInfoProvider().searchBrandWithInformation(
                mContext, false,
                (brandInformationBeans, totalCount) -> {

                    if (!brandInformationBeans.isEmpty()) {
                        setErrorStatus(false);

                        List<MenuBrandData> expandBrandList = Stream.of(brandInformationBeans)
                                .map(brandInformationBean -> {
                                    brandInfoMap.put(brandInformationBean.getBrand_id(), brandInformationBean);
                                    MenuBrandData expandBean = new MenuBrandData();
                                    expandBean.setBrandId(brandInformationBean.getBrand_id());
                                    return expandBean;
                                }).toList();

                        brandList.addAll(expandBrandList);

                        requestBriefMenuList();

                    } else {
                        // An empty brand list is treated as an error, not as an empty result.
                        setErrorStatus(true);
                    }

                    pendingRequests.remove(requestKey);
                    checkLoadingComplete();

                }, (retryable, errorCode, message) -> {
                    Utility.showRequestFailureDialog(mContext, retryable, message);
                    setErrorStatus(true);

                    // The failure path removes the key itself, so a failed load still lets
                    // checkLoadingComplete dismiss the progress dialog.
                    pendingRequests.remove(requestKey);
                    checkLoadingComplete();
                });
    }

    /**
     * Asks for the brief menus of all loaded brands in one request; filterBrandsWithMenus matches
     * the response back to brands by brand id.
     */
    private void requestBriefMenuList() {

        List<Integer> brandIds = Stream.of(brandList).map(MenuBrandData::getBrandId).toList();
        BriefMenuListBody.Params params = new BriefMenuListBody.Params(brandIds);
        BriefMenuListBody body = new BriefMenuListBody(params);

        showProgressDialog();

        // The key is the callback's class name; onRequestDone removes the id it receives, so that
        // id has to equal this key for loading to finish.
        pendingRequests.add(briefMenuListCallback.getClass().getName());
        MenuAPI.getInstance().briefMenuList(body, new ApiCallbackWrapper<>(mContext, briefMenuListCallback));
    }

    private RequestCallback<BriefMenuListResponse> briefMenuListCallback = new RequestCallback<BriefMenuListResponse>() {
        @Override
        public void onRequestSuccess(BriefMenuListResponse serverResponse) {
            // An empty menu list marks the screen empty, which makes checkLoadingComplete skip the
            // picker.
            if (!serverResponse.isEmpty()) {
                setErrorStatus(false);

                filterBrandsWithMenus(serverResponse.getData());
            } else {
                setEmptyStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);
            checkLoadingComplete();
        }

        @Override
        public void onRequestFailure(boolean needForceLogout, String responseCode, String responseMessage) {
            Utility.showRequestFailureDialog(mContext, needForceLogout, responseMessage);
            setErrorStatus(true);
        }
    };

    /**
     * On a non-empty result the old rows are cleared and rebuilt. buildCategoryTree then starts
     * step 12 and adds that request's key, so if success is reported before onRequestDone,
     * checkLoadingComplete keeps waiting for the item information.
     */
    private RequestCallback<BriefMenuItemCategoryResponse> briefItemCategoryCallback = new RequestCallback<BriefMenuItemCategoryResponse>() {
        @Override
        public void onRequestSuccess(BriefMenuItemCategoryResponse serverResponse) {
            if (!serverResponse.isEmpty()) {
                setErrorStatus(false);

                categoryList.clear();
                buildCategoryTree(serverResponse.getData());
            } else {
                // An empty category list counts as an error.
                setErrorStatus(true);
            }
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);
            checkLoadingComplete();
        }

        @Override
        public void onRequestFailure(boolean needForceLogout, String responseCode, String responseMessage) {
            Utility.showRequestFailureDialog(mContext, needForceLogout, responseMessage);
            setErrorStatus(true);
        }
    };

    private void requestBriefItemCategories() {
        BriefMenuItemCategoryBody body = new BriefMenuItemCategoryBody(new BriefMenuItemCategoryBody.Params(selectedMenuId));

        showProgressDialog();

        pendingRequests.add(briefItemCategoryCallback.getClass().getName());
        MenuAPI.getInstance().briefMenuItemCategory(body, new ApiCallbackWrapper<>(mContext, briefItemCategoryCallback));
    }

    /**
     * Feature images are applied to the rows in place; the rows reach the adapter only when
     * checkLoadingComplete calls showCategoryList for step 12.
     */
    private RequestCallback<MenuItemInformationResponse> menuItemInfoCallback = new RequestCallback<MenuItemInformationResponse>() {
        @Override
        public void onRequestSuccess(MenuItemInformationResponse serverResponse) {
            setEmptyStatus(false);

            //apply image
            applyFeatureImages(serverResponse.getData());
        }

        @Override
        public void onRequestDone(String requestId) {
            pendingRequests.remove(requestId);
            checkLoadingComplete();
        }

        @Override
        public void onRequestFailure(boolean needForceLogout, String responseCode, String responseMessage) {
            Utility.showRequestFailureDialog(mContext, needForceLogout, responseMessage);
            setErrorStatus(true);
        }
    };

    /**
     * Starts step 12 with the item ids of all rows. When no row has an item id, it clears the
     * adapter, shows the empty view and sends nothing; the step-13 callback's completion then
     * finds pendingRequests empty and closes the dialog without listing rows.
     */
    private void requestMenuItemInfo() {

        menuItemIds = collectMenuItemIds(categoryList);
        if (menuItemIds.isEmpty()) {
            categoryAdapter.clear();
            setEmptyStatus(true);
            return;
        }

        MenuItemInformationBody.Params params = new MenuItemInformationBody.Params(menuItemIds, false);
        MenuItemInformationBody body = new MenuItemInformationBody(params);

        showProgressDialog();

        pendingRequests.add(menuItemInfoCallback.getClass().getName());
        MenuAPI.getInstance().menuItemInformation(body, new ApiCallbackWrapper<>(mContext, menuItemInfoCallback));
    }

    /**
     * Keeps, in brandList order, the brands that own at least one returned menu and attaches those
     * menus to them. Example: brands [3, 7] with menus only for brand 7 leave brandList as [7]
     * with its menus; if no brand matches, the empty status is set.
     */
    private void filterBrandsWithMenus(List<BriefMenuListBean> menuList) {
        List<MenuBrandData> resultList = new ArrayList<>();

        Stream.of(brandList).forEach(brandData -> {
            final int brandId = brandData.getBrandId();
            List<BriefMenuListBean> filteredMenuList = Stream.of(menuList)
                    .filter(menuData -> brandId == menuData.getBrand_id())
                    .toList();

            if (!filteredMenuList.isEmpty()) {
                brandData.setMenuBeanList(filteredMenuList);
                resultList.add(brandData);
            }
        });

        brandList = resultList;
        setEmptyStatus(brandList.isEmpty());
    }

    /**
     * Builds the options picker from brandList. In single-brand configuration it shows one column
     * of the first brand's menus, so the first position is a menu index. Otherwise it shows two
     * linked columns, brand and then that brand's menus. Picking a menu stores both ids and starts
     * category loading.
     */
    private void showBrandMenuPicker() {
        List<String> brandNameList = new ArrayList<>();
        List<List<String>> menuNameList = new ArrayList<>();

        Stream.of(brandList).forEachIndexed((brandIndex, menuBeanList) -> {
            BrandInformationBean brandInformationBean = brandInfoMap.get(menuBeanList.getBrandId());
            // A brand without stored information gets the title of a new empty bean.
            brandNameList.add((brandInformationBean != null ? brandInformationBean : new BrandInformationBean()).getTitle());
            menuNameList.add(Stream.of(menuBeanList.getMenuBeanList()).map(BriefMenuListBean::getTitle).toList());
        });

        OnOptionsSelectListener pvOptionsSubmitListener = (groupPosition, childPosition, options3, v) -> {
            BriefMenuListBean list = null;

            if (AppConfigProvider.getInstance().getConfig().isSingleBrand()) {
                selectedBrandId = brandList.get(0).getBrandId();
                list = brandList.get(0).getMenuBeanList().get(groupPosition);
            } else {
                selectedBrandId = brandList.get(groupPosition).getBrandId();
                list = brandList.get(groupPosition).getMenuBeanList().get(childPosition);
            }

            selectedMenuId = list.getMenu_id();

            goToStep(13);
        };

        pickerView = Utility.getBasePickerView(
                mContext,
                getString(AppConfigProvider.getInstance().getStringResId("discretemenu_brandmenutitle")),
                pvOptionsSubmitListener);

        // Closing the picker when nothing has been loaded or requested falls back to the first
        // brand's first menu. A pick that already started step 13 has a pending key, so this
        // fallback does not override it; once rows exist, closing does nothing.
        pickerView.setOnDismissListener(picker -> {

            if (categoryList.isEmpty() && pendingRequests.isEmpty()) {
                selectedBrandId = brandList.get(0).getBrandId();
                selectedMenuId = brandList.get(0).getMenuBeanList().get(0).getMenu_id();
                goToStep(13);
            }

        });

        // The data shape must match the submit listener: one list for a single brand, two levels
        // otherwise.
        if (AppConfigProvider.getInstance().getConfig().isSingleBrand()) {
            pickerView.setPicker(menuNameList.get(0));
        } else {
            pickerView.setPicker(brandNameList, menuNameList);
        }

    }

    /**
     * Builds the category tree, shares it through MenuDataHolder, turns its top two levels into
     * rows and moves on to step 12.
     */
    private void buildCategoryTree(List<BriefMenuItemCategoryBean> categoryBeanList) {
        categoryTree = new MenuCategoryTree(categoryBeanList);

        MenuDataHolder.getInstance().setCategoryTree(categoryTree);

        List<String> categoryNameList = new ArrayList<>();
        List<List<String>> subCategoryNameList = new ArrayList<>();

        categoryNameList.add(getString(AppConfigProvider.getInstance().getStringResId("menulist_categoryall")));
        subCategoryNameList.add(new ArrayList<String>() {{
            add(getString(AppConfigProvider.getInstance().getStringResId("menulist_categoryall")));
        }});

        Stream.of(categoryTree.getRoot().getChildList()).forEach(child -> {
            categoryNameList.add(child.getData().getTitle());
            List<String> subCategory = new ArrayList<>();

            subCategory.add(getString(AppConfigProvider.getInstance().getStringResId("menulist_categoryall")));
            Stream.of(child.getChildList()).forEach(category -> subCategory.add(category.getData().getTitle()));
            subCategoryNameList.add(subCategory);
        });

        // create category item data for display
        Stream.of(categoryTree.getRoot().getChildList()).forEach(category -> {
            // A leaf top-level category gets a row with its id and its first menu item id. One
            // with children gets a title-only header row, and each child gets a row whose item id
            // comes from MenuDataHolder.getMaxLevelFirstMenuItemId.
            if (category.getChildList().isEmpty()) {
                MenuCategoryListData categoryData = new MenuCategoryListData(category.getData().getTitle(),
                        category.getData().getCategory_id(), category.getData().getMenu_item_ids().get(0));
                categoryList.add(categoryData);
            } else {
                MenuCategoryListData categoryData = new MenuCategoryListData(category.getData().getTitle());
                categoryList.add(categoryData);

                Stream.of(category.getChildList()).forEach(subCategory -> {
                    MenuCategoryListData subCategoryData = new MenuCategoryListData(subCategory.getData().getTitle(),
                            subCategory.getData().getCategory_id(), MenuDataHolder.getInstance().getMaxLevelFirstMenuItemId(subCategory));
                    categoryList.add(subCategoryData);
                });
            }
        });

        // Step 12 starts here rather than from checkLoadingComplete, which has no case for step
        // 13.
        goToStep(12);
    }

    /**
     * For each row, copies the feature image of the first item information whose id equals the
     * row's item id; rows with no match keep their current image.
     */
    private void applyFeatureImages(List<MenuItemInformationBean> informationList) {

        Stream.of(categoryList).forEach(category -> Stream.of(informationList)
                .filter(information -> category.getMenuItemId() == information.getMenu_item_id())
                .findFirst()
                .ifPresent(menuInformation -> category.setFeatureImage(menuInformation.getFeature_image())));

    }

    /**
     * Fills the adapter for step 12. The header is formatted with the brand title, looked up by
     * selectedBrandId, and the menu title, taken from the first brand listing selectedMenuId. The
     * brand title is empty when no information is stored for that brand.
     */
    private void showCategoryList() {
        MenuBrandData menuBrandData = Stream.of(brandList).filter(data ->
                Stream.of(data.getMenuBeanList()).anyMatch(result ->
                        result.getMenu_id() == selectedMenuId
                )).findFirst().get();

        String menuTitle = Stream.of(menuBrandData.getMenuBeanList())
                .filter(bean -> bean.getMenu_id() == selectedMenuId)
                .findFirst()
                .map(BriefMenuListBean::getTitle)
                .orElse("");

        BrandInformationBean brandInformationBean = brandInfoMap.get(selectedBrandId);
        String brandName = brandInformationBean != null ? brandInformationBean.getTitle() : "";

        String headerText = getString(AppConfigProvider.getInstance().getStringResId("discretemenu_header"), brandName, menuTitle);

        categoryAdapter.setHeaderText(headerText);
        // Clearing before adding replaces any rows from an earlier menu.
        categoryAdapter.clear();
        categoryAdapter.addAll(categoryList);
    }

    /**
     * Keeps only positive item ids, dropping rows without one. Example: rows with ids 12, 0 and 35
     * give [12, 35].
     */
    private List<Integer> collectMenuItemIds(List<MenuCategoryListData> categoryList) {
        return Stream.of(categoryList)
                .map(MenuCategoryListData::getMenuItemId)
                .filter(menuItemId -> menuItemId > 0)
                .toList();
    }

    /**
     * Records the stage before starting it, so checkLoadingComplete sees the stage whose requests
     * are pending. Step 11 clears brandList first, since requestBrandInfo appends to it.
     */
    private void goToStep(int step) {
        currentStep = step;

        switch (step) {
            case 11:
                brandList.clear();
                requestBrandInfo();
                break;
            case 12:
                requestMenuItemInfo();
                break;
            case 13:
                requestBriefItemCategories();
                break;
        }
    }

    /**
     * Runs after every request completes and acts only when none is pending. Unless an error was
     * flagged, it follows step 11 by building the picker and resolving the selection, or step 12
     * by filling the list, then sets currentStep to 14. The dialog is dismissed in every case.
     */
    private void checkLoadingComplete() {
        if (!pendingRequests.isEmpty()) {
            return;
        }

        //判斷目前狀態，決定是否需要往下一步前進或顯示錯誤事件
        if (!isErrorStatus()) {
            switch (currentStep) {
                case 11:
                    if (!isEmptyStatus() && !isErrorStatus()) {
                        showBrandMenuPicker();

                        // The picker must exist before resolveSelection, which may show it.
                        resolveSelection();
                    }
                    break;
                case 12:
                    if (!isEmptyStatus() && !isErrorStatus()) {
                        // Load categories
                        showCategoryList();
                    }
                    break;
            }

            // This also overwrites 13 when resolveSelection has just started category loading;
            // that stage advances through buildCategoryTree instead of through this switch.
            currentStep = 14;
        }

        dismissProgressDialog();
    }

    /**
     * With several brands the combined picker is shown; with exactly one, that brand is selected
     * and the menu choice follows; with none, nothing happens.
     */
    private void showBrandPicker() {
        if (brandList == null) {
            return;
        }

        int total = brandList.size();

        if (total > 1) { //多品牌，顯示品牌選單Picker
            pickerView.show();
        } else if (total == 1) { //單品牌
            selectedBrandId = brandList.get(0).getBrandId();
            showMenuPicker();
        }
    }

    /**
     * Chooses the menu within the selected brand. Several menus open the picker at that brand, a
     * single menu is selected directly and starts category loading, and no menus do nothing.
     */
    private void showMenuPicker() {
        if (brandList == null || brandList.size() == 0) {
            return;
        }

        // Whether to show the picker is decided by the selected brand's menu count. The first
        // brand is used when the selected brand is not listed.
        List<BriefMenuListBean> menuList = Stream.of(brandList)
                .filter(data -> data.getBrandId() == selectedBrandId)
                .findFirst()
                .orElse(brandList.get(0))
                .getMenuBeanList();
        //同品牌內有多個選單，顯示選單Picker
        if (menuList.size() > 1) {

            // Index of the selected brand in brandList, or 0 when it is absent, so the picker
            // opens at that brand. Example: brand ids [5, 8, 9] with 8 selected give index 1.
            IntPair target = (IntPair) Stream.of(brandList)
                    .map(MenuBrandData::getBrandId)
                    .findIndexed((index, brandId) -> brandId == selectedBrandId)
                    .orElse(new IntPair<>(0, 0));

            pickerView.setSelectOptions(target.getFirst());
            pickerView.show();

        } else if (menuList.size() == 1) {
            //同品牌內只有一個目錄，直接進行下一步
            selectedMenuId = menuList.get(0).getMenu_id();
            goToStep(13);
        }

    }

}
