package com.ixvovo.mmrmbase.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseAppCreateObserver;
import com.ixvovo.mmrmbase.helper.ButtonHelper;
import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.model.local.Search;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheData;
import com.ixvovo.mmrmconfigapi.helper.ConfigCacheHelper;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's configuration: the local switches (LocalConfig), the button settings, the server of the
 * current environment and the resources looked up by name. initialize runs once from the
 * application: it reads the settings, runs the blocks posted before it, then starts every
 * AppCreateObserver that the manifest names (application meta-data with the value
 * "AppCreateObserver").
 */
public class AppConfigProvider {

    private static final AppConfigProvider instance = new AppConfigProvider();

    private final List<Runnable> pending = new ArrayList<>();
    private final List<ConfigListener> configListeners = new ArrayList<>();
    private final List<OnChangedListener> changedListeners = new ArrayList<>();
    private final List<OnMemberChangeListener> memberChangeListeners = new ArrayList<>();
    private Context context;
    private String environment;
    private String version;
    private boolean initialized;
    private BaseLocalConfig localConfig;
    private ButtonHelper buttonHelper;
    private ImagesHelper imagesHelper;
    private Search searchConfig;
    private String closedVersions;

    public static AppConfigProvider getInstance() {
        return instance;
    }

    /** Runs the block at initialize, or at once when that already happened. */
    public void post(Runnable block) {
        if (initialized) {
            block.run();
        } else {
            pending.add(block);
        }
    }

    public void initialize(Application application, boolean debug, String environment, String version, InitializeListener listener) {
        context = application.getApplicationContext();
        this.environment = environment;
        this.version = version;
        BuildConfigManager.setDebug(debug);
        localConfig = (BaseLocalConfig) newInstance(context.getString(com.ixvovo.mmrmbase.R.string.local_config));
        buttonHelper = ButtonHelper.load(context);
        initialized = true;
        for (Runnable block : pending) {
            block.run();
        }
        pending.clear();
        ConfigCacheHelper.getInstance().loadConfig(context, Collections.singletonList("app_close_versions"), new ConfigCacheCallback() {
            @Override
            public void onDataLoad(ConfigCacheData data) {
                closedVersions = data.getValue("app_close_versions");
            }

            @Override
            public void onLoadFail(boolean networkError, String code, String message) {
            }
        });
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (metaData != null) {
            for (String name : metaData.keySet()) {
                if (TextUtils.equals("AppCreateObserver", metaData.getString(name))) {
                    ((BaseAppCreateObserver) newInstance(name)).onAppCreate();
                }
            }
        }
        listener.onInitialized(context, metaData);
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    public Context getContext() {
        return context;
    }

    /** The API server of the current environment. */
    public String getEnvironment() {
        return context.getString(com.ixvovo.mmrmbase.R.string.api_url);
    }

    public String getApiConfig() {
        return getEnvironment();
    }

    public BaseLocalConfig getAppConfig() {
        return localConfig;
    }

    public BaseLocalConfig getStyleConfig() {
        return localConfig;
    }

    public BaseLocalConfig getConfig() {
        return localConfig;
    }

    /** The app's feature switches, style settings and local settings: all the app's LocalConfig. */
    public BaseLocalConfig getFeatureSetting() {
        return localConfig;
    }

    public BaseLocalConfig getFeatureConfig() {
        return localConfig;
    }

    public BaseLocalConfig getStyleHelper() {
        return localConfig;
    }

    public BaseLocalConfig getLocalConfigHelper() {
        return localConfig;
    }

    /** The text of the string resource with this name ("" when there is none). */
    public String getLanguageText(String name) {
        return getText(name);
    }

    /** The search drawer settings of the lists (res/raw/search_settings.json), read once. */
    public Search getSearchConfig() {
        if (searchConfig == null) {
            try (Reader reader = new InputStreamReader(context.getResources().openRawResource(com.ixvovo.mmrmbase.R.raw.search_settings), StandardCharsets.UTF_8)) {
                searchConfig = new Gson().fromJson(reader, Search.class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return searchConfig;
    }

    /** The app's local settings (its LocalConfig). */
    public BaseLocalConfig getAppSetting() {
        return localConfig;
    }

    /** The app's settings (its LocalConfig). */
    public BaseLocalConfig getSettings() {
        return localConfig;
    }

    /** The search drawer settings of the lists. */
    public Search getSearchSetting() {
        return getSearchConfig();
    }

    /** The header image settings of the detail screens (res/raw/image_settings.json), read once. */
    public ImagesHelper getImagesHelper() {
        if (imagesHelper == null) {
            imagesHelper = ImagesHelper.load(context);
        }
        return imagesHelper;
    }

    public ButtonHelper getButtonHelper() {
        return buttonHelper;
    }

    /** The screens' button layout (res/raw/button_settings.json). */
    public ButtonHelper getLayoutConfig() {
        return buttonHelper;
    }

    /**
     * The remote kill switch: true when the remote configuration's "app_close_versions" (asked for
     * at initialize) lists this app version.
     */
    public boolean shouldCloseApp() {
        return closedVersions != null && Arrays.asList(closedVersions.split(",\\s*")).contains(version);
    }

    public String getText(String name) {
        int id = getStringResId(name);
        return id == 0 ? "" : context.getString(id);
    }

    public int getStringResId(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The drawable of that resource name, or null when there is none. */
    public android.graphics.drawable.Drawable getDrawable(String name) {
        int id = getDrawableId(name);
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public Integer getColorResId(String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public Integer getColor(String name) {
        return ContextCompat.getColor(context, getColorResId(name));
    }

    public String getString(String name) {
        return getText(name);
    }

    /** The theme's colours. */
    public com.ixvovo.mmrmbase.config.theme.ThemeConfig getThemeConfig() {
        return new com.ixvovo.mmrmbase.config.theme.ThemeConfig();
    }

    public BaseLocalConfig getAppSettings() {
        return getAppConfig();
    }

    public int getStringResourceId(String name) {
        return getStringResId(name);
    }

    public int getDrawableResourceId(String name) {
        return getDrawableId(name);
    }

    public int getColorResourceId(String name) {
        return getColorResId(name);
    }

    public int getStringId(String name) {
        return getStringResId(name);
    }

    public int getColorRes(String name) {
        return getColorResId(name);
    }

    public int getDrawableRes(String name) {
        return getDrawableId(name);
    }

    public int getStringRes(String name) {
        return getStringResId(name);
    }

    /** A drawable, or else a mipmap, of that name. */
    public int getDrawableResId(String name) {
        int id = getDrawableId(name);
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public int getImageResId(String name) {
        return getDrawableId(name);
    }

    public int getColorId(String name) {
        return getColorResId(name);
    }

    public void addConfigListener(ConfigListener listener) {
        configListeners.add(listener);
    }

    public void addOnChangedListener(OnChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addOnMemberChangeListener(OnMemberChangeListener listener) {
        memberChangeListeners.add(listener);
    }

    /** Tells the listeners that the signed-in member changed (a new or a cleared access token). */
    public void notifyMemberChanged(String accessToken) {
        Member member = new Member(accessToken);
        for (OnMemberChangeListener listener : memberChangeListeners) {
            listener.onMemberChanged(member);
        }
    }

    public interface InitializeListener {
        void onInitialized(Context context, Bundle metaData);
    }

    public interface ConfigListener {
        void onConfigChanged(AppConfigProvider provider);
    }

    public interface OnChangedListener {
        void onChanged(ChangedValue result);
    }

    public interface OnMemberChangeListener {
        void onMemberChanged(Member member);
    }

    /** A changed setting: the new server of the environment. */
    public static class ChangedValue {
        private final String value;

        public ChangedValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** The signed-in member as the modules see it. */
    public static class Member {
        private final String accessToken;

        public Member(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
