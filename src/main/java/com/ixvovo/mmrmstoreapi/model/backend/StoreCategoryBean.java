/*
 * Holds one store category as read from a reply: its id, parent id, code, title and store ids.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

import java.util.ArrayList;
import java.util.List;

/** A store category: the root has the code "store_category"; the others name their parent. */
public class StoreCategoryBean {

    private int id;
    private int parent_category_id;
    private String code;
    private String title;
    private List<Integer> store_ids;

    public int getId() {
        return id;
    }

    public int getParent_category_id() {
        return parent_category_id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getStore_ids() {
        // A missing list comes back as a new empty list on each call, so additions to it are not
        // kept.
        return (store_ids == null) ? new ArrayList<>() : store_ids;
    }
}
