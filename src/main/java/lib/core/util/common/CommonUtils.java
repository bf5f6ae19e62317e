/*
 * Stateless helpers. Gson reads JSON strings and asset files into typed objects, and the status
 * bar helpers flip one flag on the activity's decor view.
 */
package lib.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Small shared helpers: JSON lists, JSON asset files and the status bar's icon colour.
 */
public class CommonUtils {

    public static <T> List<T> parseJsonList(String json, Class<T> type) {
        // getParameterized builds the List-of-type at runtime, since List<T> alone loses T to
        // erasure. Malformed JSON throws Gson's parse exception to the caller.
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        // An empty or blank string gives an empty list.
        return list == null ? new java.util.ArrayList<>() : list;
    }

    /** The app's JSON asset of that name read into the type; null when it is missing or unreadable. */
    public static <T> T readAssetJson(Context context, String asset, Class<T> type) {
        // try-with-resources closes the asset stream whether parsing succeeds or not. A missing
        // asset throws IOException, which is caught below.
        try (java.io.Reader reader = new java.io.InputStreamReader(context.getAssets().open(asset), java.nio.charset.StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (java.io.IOException | com.google.gson.JsonParseException e) {
            return null;
        }
    }

    /** Dark icons, for a light status bar. */
    public static void setLightStatusBar(Context context) {
        setStatusBarFlag(context, true);
    }

    /** Light icons, for a dark status bar. */
    public static void setDarkStatusBar(Context context) {
        setStatusBarFlag(context, false);
    }

    private static void setStatusBarFlag(Context context, boolean light) {
        // Other contexts have no window, so nothing changes.
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; every other visibility flag is
            // written back as it was.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
