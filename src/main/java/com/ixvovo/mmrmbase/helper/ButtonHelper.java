/*
 * Gson-backed settings object: load reads the raw JSON resource straight into a new instance, and
 * each getter hands back one screen's section. The getters never return null; a missing section
 * yields an empty model.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.model.local.ButtonModel;
import com.ixvovo.mmrmbase.model.local.MemberHome;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's button settings (res/raw/button_settings.json): which buttons each screen shows.
 */
public class ButtonHelper {

    /**
     * The field names are the JSON keys Gson matches, so renaming one silently drops that section
     * from the settings.
     */
    private ButtonModel home;
    private ButtonModel service_home;
    private ButtonModel member_portal;
    private ButtonModel member_login;
    private MemberHome member_home;
    private ButtonModel store_detail;
    private ButtonModel point_detail;
    private ButtonModel brand_home;

    public static ButtonHelper load(Context context) {
        // The resource is read again on every call; try-with-resources closes the reader even when
        // parsing throws.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.button_settings), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, ButtonHelper.class);
        } catch (java.io.IOException e) {
            // Only an IOException is wrapped here; a JSON syntax error from Gson passes through as
            // its own unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public ButtonModel getHome() {
        // When the section is absent, each call gets a fresh default, so changes made to it are
        // not kept.
        return home == null ? new ButtonModel() : home;
    }

    public ButtonModel getServiceHome() {
        return service_home == null ? new ButtonModel() : service_home;
    }

    public ButtonModel getMemberPortal() {
        return member_portal == null ? new ButtonModel() : member_portal;
    }

    public ButtonModel getMemberLogin() {
        return member_login == null ? new ButtonModel() : member_login;
    }

    public MemberHome getMemberHome() {
        return member_home == null ? new MemberHome() : member_home;
    }

    public ButtonModel getPointDetail() {
        return point_detail == null ? new ButtonModel() : point_detail;
    }

    public ButtonModel getStoreDetail() {
        return store_detail == null ? new ButtonModel() : store_detail;
    }

    public ButtonModel getBrandHome() {
        return brand_home == null ? new ButtonModel() : brand_home;
    }
}
