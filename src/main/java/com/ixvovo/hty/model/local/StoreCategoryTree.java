/*
 * Turns a flat list of category beans into a tree by wrapping every bean in a Node indexed by id.
 * It then takes the first bean whose code is STORE_CATEGORY as the root and attaches children
 * depth-first, matching each bean's parent_category_id to its parent's id. If no bean has that
 * code, root is not assigned and no children are linked.
 */
package com.ixvovo.hty.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBean;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCategoryTree extends Tree<StoreCategoryBean> {

    public static final String STORE_CATEGORY = "store_category";

    private int mMaxLevel;
    private List<StoreCategoryBean> mTempBeanList = new ArrayList<>();
    private Map<Integer, Node> mTempMenuItemMap = new HashMap<>();

    public StoreCategoryTree(List<StoreCategoryBean> beanList) {
        mTempBeanList.addAll(beanList);
        Stream.of(beanList).forEach(bean -> {
            mTempMenuItemMap.put(bean.getId(), new Node(bean, null));
        });
        Stream.of(beanList)
                .filter(bean -> TextUtils.equals(bean.getCode(), STORE_CATEGORY))
                .findFirst().ifPresent(bean -> {
                    // The root is a new Node, not the one stored in mTempMenuItemMap for that
                    // bean.
                    root = new Node(bean, null);
                    setNode(root);
                });
    }

    private void setNode(Node parentNode) {
        // Keeps the deepest level seen, so after construction mMaxLevel holds the tree's depth as
        // reported by getLevel.
        mMaxLevel = Math.max(parentNode.getLevel(), mMaxLevel);
        Stream.of(mTempBeanList)
                .filter(bean -> bean.getParent_category_id() == parentNode.getData().getId())
                .forEach(bean -> {
                    Node childNode = mTempMenuItemMap.get(bean.getId());
                    if (childNode != null) {
                        childNode.setParent(parentNode);
                        parentNode.addChild(childNode);
                        // Recursing straight away builds each subtree before its next sibling is
                        // attached.
                        setNode(childNode);
                    }
                });
    }
}
