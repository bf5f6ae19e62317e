/*
 * Stand-in for Facebook's servers and dialogs, which can't be had here: the login dialog, the share
 * dialog (both shown by the SDK's FacebookActivity) and the Graph API server. The served Facebook SDK
 * runs as itself; the driver (a test or the start console) hands its FacebookActivity requests to
 * answer(): a sign-in as a Facebook user id, a post, or a cancel. Graph requests (https://graph.*)
 * are answered here after start(): the token refresh extends a token this stand-in gave out and
 * refuses any other; everything else is refused, as a server that isn't reachable. The tokens given
 * out are kept so the backend stand-in can ask who a token belongs to (userOf), as the platform asks
 * Facebook.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class FacebookStandIn {

    /** Token -> Facebook user id, for every token given out. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static boolean started;

    private FacebookStandIn() {
    }

    /** Answers the Graph API from now on (once per process); the device starts signed out of Facebook. */
    public static synchronized void start() {
        AccessToken.setCurrentAccessToken(null);
        if (!started) {
            started = true;
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(URL url) {
                    return new GraphConnection(url);
                }
            } : null);
        }
    }

    /** The Facebook user a token was given to, or null. */
    public static String userOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Whether an intent the app started opens one of Facebook's dialogs. */
    public static boolean isDialog(Intent intent) {
        return intent.getComponent() != null && FacebookActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** Whether the dialog is the login dialog (else the share dialog). */
    public static boolean isLogin(Intent dialog) {
        return dialog.getBundleExtra(LoginFragment.REQUEST_KEY) != null;
    }

    /**
     * The dialog's result: "cancel" cancels it; at the login dialog any other answer signs in as
     * that Facebook user id, granting the asked permissions and public_profile; at the share dialog
     * it posts. Returns {result code, result intent}.
     */
    public static Object[] answer(Intent dialog, String answer) {
        boolean cancel = "cancel".equals(answer);
        if (isLogin(dialog)) {
            LoginClient.Request request = dialog.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
            LoginClient.Result result;
            if (cancel) {
                result = LoginClient.Result.createCancelResult(request, "cancelled at the login dialog");
            } else {
                Set<String> granted = new HashSet<>(request.getPermissions());
                granted.add("public_profile");
                result = LoginClient.Result.createTokenResult(request, token(request.getApplicationId(), answer, granted));
            }
            Bundle extras = new Bundle();
            extras.putParcelable(LoginFragment.RESULT_KEY, result);
            return new Object[]{cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().putExtras(extras)};
        }
        Bundle results = new Bundle();
        if (!cancel) {
            results.putString("post_id", UUID.randomUUID().toString().replace("-", ""));
        }
        return new Object[]{cancel ? Activity.RESULT_CANCELED : Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog, results, null)};
    }

    private static AccessToken token(String appId, String userId, Set<String> permissions) {
        String token = "EAA" + UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, userId);
        return new AccessToken(token, appId, userId, permissions, null, null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), new Date(), null);
    }

    /** One Graph API call: the batch's token is read from the request and answered from TOKENS. */
    private static final class GraphConnection extends HttpURLConnection {

        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private byte[] answer;

        GraphConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() throws IOException {
            answer();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            answer();
            if (responseCode >= 400) {
                throw new IOException("refused: " + url);
            }
            return new ByteArrayInputStream(answer);
        }

        @Override
        public InputStream getErrorStream() {
            return answer == null ? null : new ByteArrayInputStream(answer);
        }

        private void answer() throws IOException {
            if (answer != null) {
                return;
            }
            byte[] sent = body.toByteArray();
            if ("gzip".equals(getRequestProperty("Content-Encoding"))) {
                sent = new GZIPInputStream(new ByteArrayInputStream(sent)).readAllBytes();
            }
            String request = url + "\n" + new String(sent, StandardCharsets.UTF_8);
            try {
                request = java.net.URLDecoder.decode(request, "UTF-8");
            } catch (IllegalArgumentException notFormEncoded) {
                // a multipart body: read as it is
            }
            Matcher token = Pattern.compile("access_token[\"=:\\s]+\"?([A-Za-z0-9]+)").matcher(request);
            String user = token.find() ? userOf(token.group(1)) : null;
            String text;
            if (!url.getHost().startsWith("graph.") || user == null || !request.contains("fb_extend_sso_token")) {
                responseCode = 400;
                text = "{\"error\":{\"message\":\"not answered by the stand-in\",\"type\":\"OAuthException\",\"code\":190}}";
            } else {
                responseCode = 200;
                String fresh = token.group(1);
                long expires = System.currentTimeMillis() / 1000 + 60L * 24 * 3600;
                text = "[{\"code\":200,\"body\":" + quote("{\"data\":[{\"permission\":\"public_profile\",\"status\":\"granted\"}]}")
                        + "},{\"code\":200,\"body\":" + quote("{\"access_token\":\"" + fresh + "\",\"expires_at\":" + expires + "}") + "}]";
            }
            answer = text.getBytes(StandardCharsets.UTF_8);
        }

        private static String quote(String json) {
            return "\"" + json.replace("\"", "\\\"") + "\"";
        }
    }
}
