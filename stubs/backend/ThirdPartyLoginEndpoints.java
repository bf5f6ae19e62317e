/*
 * Stand-in for the platform's third-party login endpoints (third_party_login/login_with_external_member,
 * login_with_provider, login_with_third_crm_data). Provider "Facebook" is signed in by Facebook.login.
 * Provider "project_member": the AES payload {Q1: member number, K: member system API key} is opened with the shared key, K is checked, and the
 * seeded member with that C_NO gets a new access token. Tokens are kept in the state's "tokens"
 * (token -> C_NO), so later platform calls can find the member by token (memberByToken).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

public final class ThirdPartyLoginEndpoints {

    static final String MEMBER_IS_NOT_EXIST = "THIRD_PARTY_LOGIN_ERROR_MEMBER_IS_NOT_EXIST";

    private ThirdPartyLoginEndpoints() {
    }

    static void register(BackendStandIn backend) {
        backend.route("third_party_login/login_with_external_member", Signing.signed(ThirdPartyLoginEndpoints::login));
        backend.route("third_party_login/login_with_provider", Signing.signed(ThirdPartyLoginEndpoints::login));
        backend.route("third_party_login/login_with_third_crm_data", Signing.signed(ThirdPartyLoginEndpoints::login));
    }

    /** Signs in the member the provider's verify data names; gives a new access token. */
    private static String login(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject params = request.getAsJsonObject("params");
        String provider = Signing.str(params, "provider");
        if ("Facebook".equals(provider)) {
            return Facebook.login(backend, params);
        }
        if (!"project_member".equals(provider)) {
            throw new Signing.Refusal("PROVIDER_IS_NOT_SUPPORTED", "no login for provider " + provider);
        }
        String payload;
        try {
            payload = Signing.aes(Cipher.DECRYPT_MODE, Signing.str(params.getAsJsonObject("verify_data"), "payload"));
        } catch (Exception e) {
            throw new Signing.Refusal("PAYLOAD_ERROR", "payload does not open with the shared key");
        }
        JsonObject data = JsonParser.parseString(payload).getAsJsonObject();
        if (!Signing.key("emis_api_key").equals(Signing.str(data, "K"))) {
            throw new Signing.Refusal("API_KEY_ERROR", "wrong member system key");
        }
        JsonObject member = member(backend, Signing.str(data, "Q1"));
        if (member == null) {
            throw new Signing.Refusal(MEMBER_IS_NOT_EXIST, "member is not exist");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens(backend).addProperty(token, Signing.str(member, "C_NO"));
        backend.log("third-party login of member " + Signing.str(member, "C_NO") + " (" + provider + ")");
        return token;
    }

    /** The seeded member with this member number, or null. */
    static JsonObject member(BackendStandIn backend, String memberNo) {
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            if (!memberNo.isEmpty() && memberNo.equals(Signing.str(m.getAsJsonObject(), "C_NO"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member an access token was given to, or null. */
    public static JsonObject memberByToken(BackendStandIn backend, String accessToken) {
        String memberNo = Signing.str(tokens(backend), accessToken == null ? "" : accessToken);
        return memberNo.isEmpty() ? null : member(backend, memberNo);
    }

    /** The member last given an access token (the stand-in serves one device: the member signed in on it), or null. */
    static JsonObject signedIn(BackendStandIn backend) {
        String memberNo = "";
        for (Map.Entry<String, JsonElement> token : tokens(backend).entrySet()) {
            memberNo = token.getValue().getAsString();
        }
        return member(backend, memberNo);
    }

    private static JsonObject tokens(BackendStandIn backend) {
        if (!backend.data().has("tokens")) {
            backend.data().add("tokens", new JsonObject());
        }
        return backend.data().getAsJsonObject("tokens");
    }
}
