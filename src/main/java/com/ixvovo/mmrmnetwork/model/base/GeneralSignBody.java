/*
 * Built once per request by BaseMMRMRetrofitBuilder.encrypt and posted as the request body, its
 * field names being the JSON keys sent. The constructor works in a fixed order: read the app
 * identity, stamp the time, encode params, sign params, then sign the whole.
 */
package com.ixvovo.mmrmnetwork.model.base;

import android.util.Base64;

import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;

import java.nio.charset.StandardCharsets;

/**
 * The body every API call posts: the request model as Base64 JSON in params, signed with the
 * params key, and the app's identity with the whole signed with the body key (HMAC-SHA256, hex).
 * The body signature covers app_id, application_id, version, device_uuid, timestamp, params and
 * params_sign, joined with '|'.
 */
public class GeneralSignBody {

    private final String app_id;
    private final String application_id;
    private final String version;
    private final String device_uuid;
    private final long timestamp;
    private final String params;
    private final String params_sign;
    private final String sign;

    public GeneralSignBody(BaseNetworkReflectHelper helper, String paramsJson) {
        app_id = text(helper.getAppId());
        application_id = text(helper.getApplicationID());
        version = text(helper.getApplicationVersion());
        device_uuid = text(helper.getDeviceUUID());
        // Seconds, not milliseconds: 1,234,567 ms becomes 1,234.
        timestamp = System.currentTimeMillis() / 1000;
        // NO_WRAP keeps the Base64 on one line, so the signed text has no line breaks.
        params = Base64.encodeToString(paramsJson.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // params_sign must be computed before sign, because the body signature includes it.
        params_sign = EncryptHelper.sign(helper.getParamsKey(), params);
        sign = EncryptHelper.sign(helper.getBodyKey(),
                String.join("|", app_id, application_id, version, device_uuid, String.valueOf(timestamp), params, params_sign));
    }

    /**
     * Keeps a missing value empty; String.join would otherwise write the word null into the signed
     * text.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
