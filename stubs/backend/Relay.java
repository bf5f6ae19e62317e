/*
 * Stand-in for the platform's function/encrypt_relay: checks the signed body, decrypts the AES
 * payload (merchant, http_method, request_body_type, body) and hands it to the handler of its API
 * path (trans code: the member system's /app/..., the e-invoice server's WsRecordEntry). The
 * handler's answer goes back AES-encrypted in payload, with rc C01; a handler that refuses gives
 * its own rc, rm and rm_detail.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class Relay {

    /** The merchant side of one API path: takes the decrypted payload, gives its answer JSON. */
    public interface Handler {
        String handle(BackendStandIn backend, JsonObject payload) throws Exception;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Relay() {
    }

    /** Registers the handler of an API path; gives the one it replaces, if any. */
    public static Handler handle(String apiPath, Handler handler) {
        return handler == null ? HANDLERS.remove(apiPath) : HANDLERS.put(apiPath, handler);
    }

    static void register(BackendStandIn backend) {
        backend.route("function/encrypt_relay", Relay::serve);
    }

    private static String serve(BackendStandIn backend, String body, String query) throws Exception {
        JsonObject answer = new JsonObject();
        try {
            JsonObject params = Signing.open(body).getAsJsonObject("params");
            String apiPath = Signing.str(params, "api_path");
            JsonObject payload = JsonParser.parseString(Signing.aes(Cipher.DECRYPT_MODE, Signing.str(params, "payload"))).getAsJsonObject();
            Handler handler = HANDLERS.get(apiPath);
            if (handler == null) {
                throw new Signing.Refusal("API_PATH_NOT_FOUND", "no relay for " + apiPath);
            }
            backend.log("relay " + apiPath + " to " + Signing.str(payload, "merchant"));
            answer.addProperty("payload", Signing.aes(Cipher.ENCRYPT_MODE, handler.handle(backend, payload)));
            answer.addProperty("rc", "C01");
            answer.addProperty("rm", "success");
        } catch (Signing.Refusal r) {
            backend.log("relay refused: " + r.rc + " " + r.getMessage());
            answer.addProperty("rc", r.rc);
            answer.addProperty("rm", "relay failed");
            answer.addProperty("rm_detail", r.getMessage());
        }
        return answer.toString();
    }
}
