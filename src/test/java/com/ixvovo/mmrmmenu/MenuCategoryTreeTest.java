/*
 * Builds MenuCategoryTree from a parsed category list and checks two things: the nesting that
 * parent_id produces, and which menu item MenuDataHolder picks to stand for a category. No Android
 * runtime is involved, so this runs as a plain JUnit test.
 */
package com.ixvovo.mmrmmenu;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.common.Tree;
import com.ixvovo.mmrmmenu.helper.MenuCategoryTree;
import com.ixvovo.mmrmmenu.helper.MenuDataHolder;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryBean;

import org.junit.Test;

import java.util.List;

/** The menu's category tree: children under their parents in order, and a category's picture item. */
public class MenuCategoryTreeTest {

    @Test
    public void categoriesHangUnderTheirParentsAndTheDeepestFirstItemStandsForThem() {
        // Five categories: 1 at the top with 2 and 4 under it, 3 under 2, and 5 pointing at parent
        // 77, which is not in the list.
        List<BriefMenuItemCategoryBean> categories = new Gson().fromJson("["
                + "{\"category_id\":1,\"parent_id\":0,\"title\":\"Meals\",\"menu_item_ids\":[9]},"
                + "{\"category_id\":2,\"parent_id\":1,\"title\":\"Rice\",\"menu_item_ids\":[]},"
                + "{\"category_id\":3,\"parent_id\":2,\"title\":\"Pork rice\",\"menu_item_ids\":[31,32]},"
                + "{\"category_id\":4,\"parent_id\":1,\"title\":\"Noodles\",\"menu_item_ids\":[41]},"
                + "{\"category_id\":5,\"parent_id\":77,\"title\":\"Specials\",\"menu_item_ids\":[]}]",
                new TypeToken<List<BriefMenuItemCategoryBean>>() { }.getType());
        MenuCategoryTree tree = new MenuCategoryTree(categories);

        // Children keep input order, which puts Meals before Specials and Rice before Noodles.
        List<Tree<BriefMenuItemCategoryBean>.Node> top = tree.getRoot().getChildList();
        // A category whose parent is unknown hangs at the top.
        assertEquals("Meals Specials", top.get(0).getData().getTitle() + " " + top.get(1).getData().getTitle());
        Tree<BriefMenuItemCategoryBean>.Node meals = top.get(0);
        assertEquals("Rice Noodles", meals.getChildList().get(0).getData().getTitle() + " " + meals.getChildList().get(1).getData().getTitle());

        // Meals' own item is passed over for the first item of its deepest first descendant.
        assertEquals(31, MenuDataHolder.getInstance().getMaxLevelFirstMenuItemId(meals));
        // Noodles has no children, so its own first item 41 is used.
        assertEquals(41, MenuDataHolder.getInstance().getMaxLevelFirstMenuItemId(meals.getChildList().get(1)));
        // Specials has neither children nor items, which gives 0.
        assertEquals(0, MenuDataHolder.getInstance().getMaxLevelFirstMenuItemId(top.get(1)));
    }
}
