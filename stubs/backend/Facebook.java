/*
 * Stand-in for the platform's Facebook parts: third-party login with provider "Facebook" (the
 * verify data's facebook_token is looked up at Facebook, here com.facebook.login.FacebookStandIn, and
 * the member bound to that Facebook user in the seed's "third_party_bindings" gets a new access
 * token) and mission/third_party_mission_complete (a mission done outside the app, e.g. a Facebook
 * check-in "FB_PLACE" at a brand's store: kept in the state's "third_party_missions", each
 * transaction id once).
 */
package backend;

import com.facebook.login.FacebookStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class Facebook {

    private Facebook() {
    }

    static void register(BackendStandIn backend) {
        backend.route("mission/third_party_mission_complete", Signing.signed(Facebook::missionComplete));
    }

    /** Signs in the member bound to the Facebook user the token belongs to; gives a new access token. */
    static String login(BackendStandIn backend, JsonObject params) throws Signing.Refusal {
        String user = FacebookStandIn.userOf(Signing.str(params.getAsJsonObject("verify_data"), "facebook_token"));
        if (user == null) {
            throw new Signing.Refusal("THIRD_PARTY_LOGIN_ERROR_VERIFY_FAILED", "Facebook does not know this token");
        }
        JsonObject member = null;
        for (JsonElement b : list(backend, "third_party_bindings")) {
            JsonObject binding = b.getAsJsonObject();
            if ("Facebook".equals(Signing.str(binding, "provider")) && user.equals(Signing.str(binding, "user_id"))) {
                member = ThirdPartyLoginEndpoints.member(backend, Signing.str(binding, "C_NO"));
            }
        }
        if (member == null) {
            throw new Signing.Refusal(ThirdPartyLoginEndpoints.MEMBER_IS_NOT_EXIST, "member is not exist");
        }
        if (!backend.data().has("tokens")) {
            backend.data().add("tokens", new JsonObject());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.data().getAsJsonObject("tokens").addProperty(token, Signing.str(member, "C_NO"));
        backend.log("Facebook login of member " + Signing.str(member, "C_NO") + " (Facebook user " + user + ")");
        return token;
    }

    private static JsonObject missionComplete(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        JsonObject member = Coupons.member(backend, request);
        JsonObject params = request.getAsJsonObject("params");
        String transactionId = Signing.str(params, "transaction_id");
        JsonObject store = Coupons.find(backend, "stores", "store_id", params.get("store_id").getAsInt());
        if (store == null || store.get("brand_id").getAsInt() != params.get("brand_id").getAsInt()) {
            throw new Signing.Refusal("STORE_IS_NOT_EXIST", "no such store of that brand");
        }
        JsonArray done = list(backend, "third_party_missions");
        for (JsonElement e : done) {
            if (transactionId.equals(Signing.str(e.getAsJsonObject(), "transaction_id"))) {
                throw new Signing.Refusal("TRANSACTION_ID_IS_DUPLICATE", "transaction already reported");
            }
        }
        JsonObject record = params.deepCopy();
        record.addProperty("C_NO", Signing.str(member, "C_NO"));
        done.add(record);
        backend.data().add("third_party_missions", done);
        backend.log("mission " + Signing.str(params, "mission_code") + " done by " + Signing.str(member, "C_NO") + " at store " + store.get("store_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("transaction_id", transactionId);
        answer.addProperty("mission_code", Signing.str(params, "mission_code"));
        return answer;
    }

    private static JsonArray list(BackendStandIn backend, String key) {
        return backend.data().has(key) ? backend.data().getAsJsonArray(key) : new JsonArray();
    }
}
