/*
 * Reads the app's signing and encryption values from string resources. Every getter ignores its
 * flavor argument, so all flavours get the same values.
 */
package com.ixvovo.mmrmsignatures;

import android.content.Context;

import com.hty.app.R;

/**
 * The keys the app signs and encrypts with, read from the signatures string resources that the
 * backend shares. One set serves every flavour, so the flavour argument picks nothing.
 */
public class GetSignatures {

    /**
     * Each getter reads the resource afresh; nothing is cached.
     */
    public static String getBodySignatures(Context context, String flavor) {
        return context.getString(R.string.signature_body_key);
    }

    public static String getParamsSignatures(Context context, String flavor) {
        return context.getString(R.string.signature_params_key);
    }

    public static String getAESKey(Context context, String flavor) {
        return context.getString(R.string.signature_aes_key);
    }

    public static String getAESIv(Context context, String flavor) {
        return context.getString(R.string.signature_aes_iv);
    }

    public static String getWebViewKey(Context context, String flavor) {
        return context.getString(R.string.signature_webview_key);
    }

    public static String getWebViewIv(Context context, String flavor) {
        return context.getString(R.string.signature_webview_iv);
    }
}
