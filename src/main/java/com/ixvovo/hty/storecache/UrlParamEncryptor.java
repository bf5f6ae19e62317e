/*
 * Appends a phone number, AES-encrypted and Base64-encoded, as a query parameter to a URI, using a
 * key and IV obtained from GetSignatures.
 */
package com.ixvovo.hty.storecache;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.ixvovo.mmrmsignatures.GetSignatures;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UrlParamEncryptor {

    public static String phoneParamName = "phone";

    public static String encryptAes(String message, String keyString, String ivString) throws Exception {
        // Key and IV are the UTF-8 bytes of the given strings, so the IV must be 16 bytes and the
        // key 16, 24 or 32 bytes, or cipher.init throws.
        IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
        byte[] keybytes = keyString.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec key = new SecretKeySpec(keybytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte[] messageBytes = message.getBytes(StandardCharsets.UTF_8);
        byte[] cipherText = cipher.doFinal(messageBytes);
        // Base64.DEFAULT inserts line breaks, including a trailing newline, and
        // appendQueryParameter later percent-encodes them along with the rest of the value.
        return new String(Base64.encode(cipherText, Base64.DEFAULT));
    }

    public static String buildEncryptedUri(Context context, String givenUri, String phone) {
        Uri newUri = null;
        try {
            Uri.Builder uriBuilder = Uri.parse(givenUri).buildUpon();
            newUri = uriBuilder.appendQueryParameter(phoneParamName,
                    encryptAes(phone, GetSignatures.getWebViewKey(context, "release"), GetSignatures.getWebViewIv(context, "release")))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, including a null phone, the URI comes back unchanged and without the
        // parameter.
        return newUri != null ? newUri.toString() : givenUri;
    }

}
