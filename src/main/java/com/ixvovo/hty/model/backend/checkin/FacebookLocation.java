package com.ixvovo.hty.model.backend.checkin;

/** Where a Facebook place lies. */
public class FacebookLocation {
}
