/*
 * Read-only place model whose getters replace null fields with "" or a new FacebookLocation, so
 * callers need no null checks.
 */
package com.ixvovo.hty.model.backend.checkin;

public class FacebookPlace {

    private String id;
    private String name;
    private FacebookLocation location;

    public String getId() {
        return id == null ? "" : id;
    }

    public FacebookLocation getLocation() {
        return location == null ? new FacebookLocation() : location;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
