/*
 * Stand-in for the backend's request gate: checks the signed body every API call posts (the
 * app's GeneralSignBody) with the keys in src/main/res/values/signatures.xml, which the app reads
 * too, decodes its params, does the AES of the encrypted relay, and writes the reply shape the
 * app's response classes parse: {"rc":"C01"|code, "rm":message, "data":...}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Signing {

    /** A refused request: answered with this rc and rm. */
    public static class Refusal extends Exception {
        final String rc;

        public Refusal(String rc, String rm) {
            super(rm);
            this.rc = rc;
        }
    }

    /** One signed endpoint: takes the decoded request model, gives the reply's data. */
    public interface SignedEndpoint {
        Object handle(BackendStandIn backend, JsonObject request) throws Exception;
    }

    private static Map<String, String> keys;

    private Signing() {
    }

    /** The shared settings, by resource name (signature_body_key, signature_aes_key, ...). */
    static synchronized String key(String name) throws Exception {
        if (keys == null) {
            keys = new HashMap<>();
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(Paths.get(System.getProperty("backend.signatures", "src/main/res/values/signatures.xml")).toFile())
                    .getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                keys.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        }
        return keys.get(name);
    }

    /** Wraps a handler: checks the signatures, decodes params, answers C01 with the data. */
    public static BackendStandIn.Endpoint signed(SignedEndpoint endpoint) {
        return (backend, body, query) -> {
            try {
                return ok(endpoint.handle(backend, open(body)));
            } catch (Refusal r) {
                backend.log("refused: " + r.rc + " " + r.getMessage());
                return reply(r.rc, r.getMessage(), null);
            }
        };
    }

    /** The request model the app signed, once both signatures hold. */
    static JsonObject open(String body) throws Exception {
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        String params = str(b, "params");
        if (!hmac(key("signature_params_key"), params).equals(str(b, "params_sign"))) {
            throw new Refusal("SIGN_ERROR", "params signature does not match");
        }
        String signed = String.join("|", str(b, "app_id"), str(b, "application_id"), str(b, "version"),
                str(b, "device_uuid"), str(b, "timestamp"), params, str(b, "params_sign"));
        if (!hmac(key("signature_body_key"), signed).equals(str(b, "sign"))) {
            throw new Refusal("SIGN_ERROR", "body signature does not match");
        }
        return JsonParser.parseString(new String(Base64.getDecoder().decode(params), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String ok(Object data) {
        return reply("C01", "success", data);
    }

    static String reply(String rc, String rm, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", rc);
        answer.addProperty("rm", rm);
        if (data != null) {
            answer.add("data", new Gson().toJsonTree(data));
        }
        return answer.toString();
    }

    /** The C01 answer with the page of the items at the offset; next = the offset of the following page. */
    static String page(Iterable<? extends JsonElement> items, int offset, int pageSize) {
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonElement item : items) {
            if (i++ >= offset && page.size() < pageSize) {
                page.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rc", "C01");
        answer.addProperty("rm", "success");
        answer.add("data", page);
        answer.addProperty("next", offset + page.size());
        return answer.toString();
    }

    /** The params of a request model. */
    static JsonObject params(JsonObject request) {
        if (!request.has("params")) {
            throw new IllegalArgumentException("request has no params");
        }
        return request.getAsJsonObject("params");
    }

    static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key("signature_aes_key").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key("signature_aes_iv").getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
