package com.ixvovo.mmrmmenu.helper;

import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;

/** The category tree of the menu on show, shared by the menu screens. */
public class MenuDataHolder {

    private static final MenuDataHolder instance = new MenuDataHolder();

    private MenuDataHolder() {
    }

    private MenuCategoryTree categoryTree;

    public static MenuDataHolder getInstance() {
        return instance;
    }

    public void setCategoryTree(MenuCategoryTree categoryTree) {
        this.categoryTree = categoryTree;
    }

    /**
     * The first menu item of the deepest category under the node, following the first child at
     * each level; 0 when that category has no items.
     */
    public int getMaxLevelFirstMenuItemId(Tree<BriefMenuItemCategoryBean>.Node node) {
        Tree<BriefMenuItemCategoryBean>.Node deepest = node;
        while (!deepest.getChildList().isEmpty()) {
            deepest = deepest.getChildList().get(0);
        }
        return deepest.getData().getMenu_item_ids().isEmpty() ? 0 : deepest.getData().getMenu_item_ids().get(0);
    }

    /** The category of the menu on show with that id, or null. */
    public Tree<BriefMenuItemCategoryBean>.Node getCategory(int categoryId) {
        return categoryTree == null ? null : find(categoryTree.getRoot(), categoryId);
    }

    private Tree<BriefMenuItemCategoryBean>.Node find(Tree<BriefMenuItemCategoryBean>.Node node, int categoryId) {
        if (node.getData() != null && node.getData().getCategory_id() == categoryId) {
            return node;
        }
        for (Tree<BriefMenuItemCategoryBean>.Node child : node.getChildList()) {
            Tree<BriefMenuItemCategoryBean>.Node found = find(child, categoryId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
