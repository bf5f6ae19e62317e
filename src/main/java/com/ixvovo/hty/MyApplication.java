/*
 * Application class that sets up the app at process start. attachBaseContext installs MultiDex.
 * onCreate hands a setup block to AppConfigProvider's post and then calls initialize; the block
 * registers lifecycle callbacks, sets the coupon switcher delegate, initialises AppSettings and
 * AppConfig, fetches the push token and prepares the WebView data directory. The base-class hooks
 * are overridden to register extra button ids and form item ids. A static helper logs in an
 * external member through the third-party login module and stores the token on success.
 */
package com.ixvovo.hty;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.hty.app.R;
import com.ixvovo.hty.storecache.PushHelper;
import com.ixvovo.hty.model.CustomCouponActivityListPointSwitcherContentDelegate;
import com.ixvovo.hty.model.local.ExternalMemberLoginMMRMData;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrm3rdlogin.model.local.ProjectMemberVerifyData;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.BaseLoginCheckerReflectHandler;
import com.ixvovo.mmrmbase.helper.FormItemIdHandler;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.PushModuleReflectHelper;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcouponactivity.helper.CouponActivityListPointSwitcherContentHelper;
import com.ixvovo.mmrmhome.buttonid.HomeBottomButtonIdEnum;
import com.ixvovo.mmrmhome.buttonid.NavigationButtonIdEnum;
import com.ixvovo.mmrmmember.helper.MemberHomeButtonIdEnum;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmservice.buttonid.MainButtonIds;
import com.ixvovo.mmrmstore.buttonid.SpecialStampButtonIdEnum;

import app.config.AppConfig;
import app.settings.AppSettings;

import timber.log.Timber;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class MyApplication extends BaseMyApplication {

    public static boolean isInitialized;
    /**
     * Written by the PushHelper.fetchToken callback in onCreate; null until that callback runs.
     */
    public static String fcmToken;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before classes from secondary dex files are loaded.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This block is handed to post before initialize is called below.
        AppConfigProvider.getInstance().post(() -> {
            registerActivityLifecycleCallbacks(mLifecycleCallbacks);
            CouponActivityListPointSwitcherContentHelper.getInstance().setDelegate(new CustomCouponActivityListPointSwitcherContentDelegate());
            // AppSettings and AppConfig get identical arguments: the api_url and network_reflect
            // string resources, the debug flag and the default response code handler.
            AppSettings.init(BaseMyApplication.getContext(), getString(R.string.api_url),getString(R.string.network_reflect), BuildConfigManager.isDebug(),
                    MMRMBase_API::defaultMMRMResponseCodeHandler);
            AppConfig.init(BaseMyApplication.getContext(), getString(R.string.api_url),getString(R.string.network_reflect), BuildConfigManager.isDebug(),
                    MMRMBase_API::defaultMMRMResponseCodeHandler);
            PushHelper.fetchToken(this, s -> fcmToken = s);

            // Runs inside the block, after push token fetching has started.
            initWebViewDataDirectory(BaseMyApplication.getContext());
        });
        // The trailing callback is an empty lambda, so initialize reports nothing back here.
        AppConfigProvider.getInstance().initialize(this, false, "release", "2.4.0", (context, bundle) -> {});
    }

    @Override
    protected void registerCustomButtonId() {
        // Adds ids 100 through 105 to the home bottom buttons; the member home list below leaves
        // out 104.
        HomeBottomButtonIdEnum.addCustomButtonId(100);
        HomeBottomButtonIdEnum.addCustomButtonId(101);
        HomeBottomButtonIdEnum.addCustomButtonId(102);
        HomeBottomButtonIdEnum.addCustomButtonId(103);
        HomeBottomButtonIdEnum.addCustomButtonId(104);
        HomeBottomButtonIdEnum.addCustomButtonId(105);

        NavigationButtonIdEnum.addCustomButtonId(100);
        SpecialStampButtonIdEnum.addCustomButtonId(100);
        MemberHomeButtonIdEnum.addCustomButtonId(100);
        MemberHomeButtonIdEnum.addCustomButtonId(101);
        MemberHomeButtonIdEnum.addCustomButtonId(102);
        MemberHomeButtonIdEnum.addCustomButtonId(103);
        MemberHomeButtonIdEnum.addCustomButtonId(105);
        MemberHomeButtonIdEnum.addCustomButtonId(106);
        MemberHomeButtonIdEnum.addCustomButtonId(107);

        MainButtonIds.addCustomButtonId(100);
    }

    @Override
    protected void registerCustomFormItemId() {
        // Maps form item ids to a handler value: 100–102 get 2, and 103–111 get 999.
        FormItemIdHandler.putItemIdHandler(100, 2);
        FormItemIdHandler.putItemIdHandler(101, 2);
        FormItemIdHandler.putItemIdHandler(102, 2);

        FormItemIdHandler.putItemIdHandler(103, 999);
        FormItemIdHandler.putItemIdHandler(104, 999);
        FormItemIdHandler.putItemIdHandler(105, 999);
        FormItemIdHandler.putItemIdHandler(106, 999);

        FormItemIdHandler.putItemIdHandler(107, 999);
        FormItemIdHandler.putItemIdHandler(108, 999);
        FormItemIdHandler.putItemIdHandler(109, 999);
        FormItemIdHandler.putItemIdHandler(110, 999);
        FormItemIdHandler.putItemIdHandler(111, 999);
    }

    /**
     * Creates the file only when the flag is true and the file is missing; any exception is logged
     * with Timber, not thrown.
     */
    private static void createFileIfAbsent(File lockFile, boolean isNeedCreate) {
        try {
            if (isNeedCreate && !lockFile.exists()) {
                lockFile.createNewFile();
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private static void initWebViewDataDirectory(Context context) {
        // Application.getProcessName and WebView.setDataDirectorySuffix need API 28, so older
        // devices skip all of this.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }

        try {
            String pkgName = context.getPackageName();
            String procName = Application.getProcessName();
            String suffix = "";
            // The main process keeps the default WebView directory and an empty suffix; every
            // other process gets its own directory, e.g. process "pkg:web" yields suffix
            // "_pkg:web". The suffix must be set before any WebView is created in the process.
            if (!TextUtils.equals(pkgName, procName)) {
                // An empty process name falls back to the package name, giving suffix "_" plus the
                // package name.
                if (TextUtils.isEmpty(procName)) {
                    procName = pkgName;
                }

                WebView.setDataDirectorySuffix(procName);
                suffix = "_" + procName;
            }

            // Clear the WebView data lock if another process holds it
            deleteWebViewLock(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @TargetApi(28)
    private static void deleteWebViewLock(Context context, String suffix) {
        // Example: with suffix "_pkg:web" the path is
        // <dataDir>/app_webview_pkg:web/webview_data.lock.
        File lockFile = new File(context.getDataDir().getAbsolutePath()
                + "/app_webview" + suffix + "/webview_data.lock");
        boolean isNeedCreate = false;
        if (lockFile.exists()) {
            boolean isUseLockFile;

            try {
                // tryLock returns null when another process holds the lock; a lock that is
                // acquired is released at once and the file is left in place.
                FileLock fileLock = new RandomAccessFile(lockFile, "rw").getChannel().tryLock();
                if (fileLock != null) {
                    isUseLockFile = true;
                    fileLock.close();

                } else {
                    isUseLockFile = false;
                }

                if (!isUseLockFile) {
                    // isNeedCreate is true only if the delete worked, so an empty lock file is
                    // recreated only after a successful delete.
                    isNeedCreate = lockFile.delete();
                    createFileIfAbsent(lockFile, isNeedCreate);
                }
            } catch (Exception e) {
                // Any exception, for example an I/O error or an overlapping lock, takes the same
                // delete-then-recreate path.
                e.printStackTrace();
                isNeedCreate = false;
                if (lockFile.exists()) {
                    isNeedCreate = lockFile.delete();
                }

                createFileIfAbsent(lockFile, isNeedCreate);
            }
        }
    }

    /**
     * Wraps the id in ExternalMemberLoginMMRMData, serialises it to JSON with Gson, AES-encrypts
     * it with EncryptHelper and sends it as the payload. The listener may be null; each callback
     * is forwarded only when it is not.
     */
    public static void loginWithExternalMember(String externalMemberSiebelObjectId, BaseLoginCheckerReflectHandler.LoginCheckerThirdPartyLoginListener listener){
        ExternalMemberLoginMMRMData externalMemberLoginMMRMData = new ExternalMemberLoginMMRMData(externalMemberSiebelObjectId);

        ProjectMemberVerifyData projectMemberVerifyData = new ProjectMemberVerifyData();
        projectMemberVerifyData.setPayload(EncryptHelper.encryptParamsAES(BaseMyApplication.getContext(),new Gson().toJson(externalMemberLoginMMRMData)));

        ThirdPartyLogin.loginWithProjectMemberData(projectMemberVerifyData, new LoginWithThirdPartyListener() {
            @Override
            public void onStart() {
                if (listener != null){
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(String memberSiebelId) {
                // The returned id is stored as the member access token before the push token is
                // registered and before the caller hears of success.
                MemberHelper.setMemberAccessToken(BaseMyApplication.getContext(), memberSiebelId);
                PushModuleReflectHelper.getInstance().registerPushToken(BaseMyApplication.getContext());

                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(boolean isClickBack, String errorMsg, String errorCode) {

                if (listener != null){
                    // isClickBack, errorMsg and errorCode reach the caller unchanged.
                    listener.onFailure(isClickBack, errorMsg, errorCode);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null){
                    listener.onFinish();
                }
            }
        });
    }
}
