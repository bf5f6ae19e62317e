package com.ixvovo.hty.model.backend.checkin;

/** Where a Facebook place lies. */
public class FacebookLocation {

    private double latitude;
    private double longitude;
}
