package com.ixvovo.mmrmmenu.helper;

import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A menu's categories as a tree: the root holds no category, its children are the top categories
 * (parent 0) and each category's children are those naming it as parent, all in the given order.
 * A category whose parent is not in the list hangs under the root.
 */
public class MenuCategoryTree extends Tree<BriefMenuItemCategoryBean> {

    public MenuCategoryTree(List<BriefMenuItemCategoryBean> categories) {
        root = new Node(null, null);
        Map<Integer, Node> nodes = new HashMap<>();
        for (BriefMenuItemCategoryBean category : categories) {
            nodes.put(category.getCategory_id(), new Node(category, null));
        }
        for (BriefMenuItemCategoryBean category : categories) {
            Node node = nodes.get(category.getCategory_id());
            Node parent = nodes.containsKey(category.getParent_id()) ? nodes.get(category.getParent_id()) : root;
            node.setParent(parent);
            parent.addChild(node);
        }
    }
}
