/*
 * Screen listing the menu items under one category. onCreate looks the category up in
 * MenuDataHolder by the id extra and gathers the item ids of that category and all its
 * descendants. It fetches their details in one MenuAPI call, and each returned item becomes a
 * title row and a description row in product_list. A category that cannot be found, or an empty id
 * list, shows the empty state without sending any request.
 */
package com.ixvovo.mmrmmenu;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmenu.helper.MenuDataHolder;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBody;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmmenu.network.MenuAPI;

import java.util.ArrayList;
import java.util.List;

import lib.core.network.callback.ApiCallbackWrapper;
import lib.core.network.callback.RequestCallback;

/**
 * The menu items of one category (extra menu_product_category_id) of the menu on show, its
 * sub-categories' included: each item's title and description.
 */
public class MenuProductListActivity extends BaseActivity {

    private LinearLayout productList;

    @Override
    protected int getContentView() {
        return R.layout.menu_activity_menu_product_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productList = findViewById(R.id.product_list);
        // The id falls back to 0 when the extra is absent; if getCategory finds nothing, the
        // screen stops at the empty state.
        Tree<BriefMenuItemCategoryBean>.Node category = MenuDataHolder.getInstance()
                .getCategory(getIntent().getIntExtra("menu_product_category_id", 0));
        if (category == null) {
            setEmptyStatus(true);
            return;
        }
        // Runs only after the null check, because it reads the node's data.
        setNavTitleText(category.getData().getTitle());
        List<Integer> ids = new ArrayList<>();
        // Depth-first, parent first: a category with items [1, 2] and one child with [3] gives [1,
        // 2, 3].
        collectMenuItemIds(category, ids);
        if (ids.isEmpty()) {
            setEmptyStatus(true);
            return;
        }
        // Shown just before the request; onRequestDone dismisses it.
        showProgressDialog();
        MenuAPI.getInstance().menuItemInformation(new MenuItemInformationBody(new MenuItemInformationBody.Params(ids, true)),
                new ApiCallbackWrapper<>(mContext, new RequestCallback<MenuItemInformationResponse>() {
                    @Override
                    public void onRequestSuccess(MenuItemInformationResponse response) {
                        // Rows are appended in the order the response lists them; getData must not
                        // be null here.
                        for (MenuItemInformationBean item : response.getData()) {
                            addRow(item.getTitle(), item.getDescription());
                        }
                    }

                    @Override
                    public void onRequestDone(String requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestFailure(boolean networkError, String code, String message) {
                        // Shows the error state and a dialog that reflects whether it was a
                        // network error, along with the message.
                        setErrorStatus(true);
                        Utility.showRequestFailureDialog(mContext, networkError, message);
                    }
                }));
    }

    /** The category's own items, then those of its sub-categories in order. */
    private void collectMenuItemIds(Tree<BriefMenuItemCategoryBean>.Node category, List<Integer> ids) {
        // ids accumulates in place across the recursion, and duplicates are kept, so an id listed
        // under two categories is requested twice.
        ids.addAll(category.getData().getMenu_item_ids());
        for (Tree<BriefMenuItemCategoryBean>.Node child : category.getChildList()) {
            collectMenuItemIds(child, ids);
        }
    }

    private void addRow(String title, String description) {
        // The title has no bottom padding and the description no top padding, so each pair reads
        // as a single block.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding_12);
        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setPadding(padding, padding, padding, 0);
        productList.addView(titleView);
        TextView descriptionView = new TextView(mContext);
        descriptionView.setText(description);
        descriptionView.setPadding(padding, 0, padding, padding);
        productList.addView(descriptionView);
    }
}
