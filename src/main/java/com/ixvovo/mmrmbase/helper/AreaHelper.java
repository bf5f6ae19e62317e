/*
 * Loads the list of cities, each with its districts, by parsing the raw JSON resource with Gson.
 * It reads the file again on every call, without caching.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The cities and their districts, from res/raw/area.json. */
public class AreaHelper {

    private final Context context;

    public AreaHelper(Context context) {
        this.context = context;
    }

    public List<CityBean> getCityBeanList() {
        // try-with-resources closes the reader even when parsing throws; the text is decoded as
        // UTF-8.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.area), StandardCharsets.UTF_8)) {
            // The TypeToken subclass keeps the generic type List<CityBean>, so Gson builds
            // CityBean objects rather than maps.
            return new Gson().fromJson(reader, new TypeToken<List<CityBean>>() {
            }.getType());
        } catch (IOException e) {
            // A read failure yields an empty list rather than an exception.
            return new ArrayList<>();
        }
    }

    /**
     * Gson fills the private fields by reflection, matching the JSON keys "name" and "districts".
     */
    public static class CityBean {
        private String name;
        private List<String> districts;

        public String getName() {
            return name;
        }

        public List<String> getDistricts() {
            // Returns a new list on each call, empty when the JSON had no districts, so callers
            // can change it without touching the bean.
            return (districts == null) ? new ArrayList<>() : new ArrayList<>(districts);
        }
    }
}
