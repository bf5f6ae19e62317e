/*
 * Loads the information cell configuration from a raw JSON resource into this class with Gson.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The screens' information cells (res/raw/information_settings.json). */
public class InformationSetting {

    private MemberHomeInformationBean member_home;

    public static InformationSetting load(Context context) {
        // The resource is looked up by name at runtime; a missing resource gives id 0, and
        // openRawResource then throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier("information_settings", "raw", context.getPackageName());
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, InformationSetting.class);
        } catch (java.io.IOException e) {
            // Read failures are rethrown as an unchecked exception, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public MemberHomeInformationBean getMember_home() {
        return member_home;
    }
}
