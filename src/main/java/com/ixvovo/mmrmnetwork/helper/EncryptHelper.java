/*
 * Static helpers around the JDK crypto classes. encrypt and decrypt convert text to and from
 * Base64 of AES output, reading the key and iv from GetSignatures on every call. sign gives a hex
 * HMAC-SHA256. Cipher setup failures surface as IllegalStateException, except in decrypt, which
 * turns them into null.
 */
package com.ixvovo.mmrmnetwork.helper;

import android.content.Context;
import android.util.Base64;

import com.ixvovo.mmrmsignatures.GetSignatures;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding, Base64 text) with the shared key and iv, and the HMAC-SHA256 request
 * signature. The backend decrypts and checks with the same settings.
 */
public class EncryptHelper {

    /**
     * Null in gives null out, and the text is encoded as UTF-8 before encryption.
     */
    public static String encryptParamsAES(Context context, String plain) {
        if (plain == null) {
            return null;
        }
        byte[] out = aes(context, Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so the result is one unbroken line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Gives null for empty text or text that was not encrypted with the shared key. */
    public static String decryptParamsAES(Context context, String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            return new String(aes(context, Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | IllegalStateException e) {
            return null;
        }
    }

    /** Lower-case hex HMAC-SHA256 of text under key. */
    public static String sign(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Two hex digits per byte, so the 32-byte SHA-256 MAC gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(Context context, int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Once UTF-8 encoded, the key must be 16, 24 or 32 bytes and the iv 16 bytes.
            // Otherwise init throws and the call fails with IllegalStateException.
            cipher.init(mode,
                    new SecretKeySpec(GetSignatures.getAESKey(context, "release").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(GetSignatures.getAESIv(context, "release").getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
