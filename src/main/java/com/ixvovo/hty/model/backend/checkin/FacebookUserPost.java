/*
 * Post model with an id and a FacebookPlace; a missing place yields a new empty FacebookPlace on
 * each call, never stored.
 */
package com.ixvovo.hty.model.backend.checkin;

public class FacebookUserPost {

    private String id;
    private FacebookPlace place;

    public String getId() {
        return id == null ? "" : id;
    }

    public FacebookPlace getPlace() {
        return place == null ? new FacebookPlace() : place;
    }
}
