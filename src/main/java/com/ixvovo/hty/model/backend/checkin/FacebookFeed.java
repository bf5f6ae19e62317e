/*
 * Wraps the data list of FacebookUserPost entries.
 */
package com.ixvovo.hty.model.backend.checkin;

import java.util.ArrayList;
import java.util.List;

public class FacebookFeed {

    private List<FacebookUserPost> data;

    public List<FacebookUserPost> getData() {
        // A missing list yields a new empty list that is not stored, so items added to it are
        // lost.
        return data == null ? new ArrayList<>() : data;
    }

    public void setData(List<FacebookUserPost> data) {
        this.data = data;
    }
}
