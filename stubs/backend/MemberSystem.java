/*
 * Stand-in for the member system behind function/encrypt_relay (merchant "HTY") and the platform's
 * member data endpoints. Relay trans codes served here: /app/vfy (log in: account = mobile or
 * member number, password), /app/qryCust (a member's profile), /app/forget (a new password, written
 * to the stand-in's log). Answers are the member system's {Code, Message, Data}; Code 0 is success.
 * Platform: member/member_summary ("available" coupons of the token's member, from the state's
 * "my_coupons": {C_NO, status}; its points and level, see MemberData) and term/my_read_term (the member's "read_terms": {type: [ids]}).
 * An unknown access token is refused with TOKEN_IS_NOT_EXIST. Other trans codes are added by
 * their own files with Relay.handle(...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MemberSystem {

    private static final SecureRandom RANDOM = new SecureRandom();

    private MemberSystem() {
    }

    static void register(BackendStandIn backend) {
        Relay.handle("/app/vfy", MemberSystem::login);
        Relay.handle("/app/qryCust", MemberSystem::profile);
        Relay.handle("/app/forget", MemberSystem::forget);
        backend.route("member/member_summary", Signing.signed(MemberSystem::summary));
        backend.route("term/my_read_term", Signing.signed(MemberSystem::readTerms));
    }

    /** The request fields of a relay payload (Q1, Q2, K...), once the API key is checked. */
    public static JsonObject fields(JsonObject payload) throws Exception {
        JsonObject body = payload.getAsJsonObject("body");
        if (body == null || !Signing.key("emis_api_key").equals(Signing.str(body, "K"))) {
            throw new Signing.Refusal("API_KEY_ERROR", "wrong member system key");
        }
        return body;
    }

    /** The member whose mobile number or member number is the account, or null. */
    public static JsonObject memberByAccount(BackendStandIn backend, String account) {
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if (!account.isEmpty() && (account.equals(Signing.str(member, "C_MOB")) || account.equals(Signing.str(member, "C_NO")))) {
                return member;
            }
        }
        return null;
    }

    /** A member system answer: Code, Message and Data. */
    public static String answer(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        if (data != null) {
            answer.add("Data", data);
        }
        return answer.toString();
    }

    /** The member's data as the member system gives it: every field but the password. */
    public static JsonObject publicData(JsonObject member) {
        JsonObject data = member.deepCopy();
        data.remove("password");
        AccountSystem.fillProfileColumns(data);
        return data;
    }

    private static String login(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject q = fields(payload);
        JsonObject member = memberByAccount(backend, Signing.str(q, "Q1"));
        if (member == null || !Signing.str(member, "password").equals(Signing.str(q, "Q2"))) {
            return answer(1, "The account or password is incorrect.", null);
        }
        backend.log("member system login of " + Signing.str(member, "C_NO"));
        return answer(0, "", publicData(member));
    }

    private static String profile(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject member = ThirdPartyLoginEndpoints.member(backend, Signing.str(fields(payload), "Q1"));
        return member == null ? answer(2, "The member does not exist.", null) : answer(0, "", publicData(member));
    }

    private static String forget(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject member = memberByAccount(backend, Signing.str(fields(payload), "Q1"));
        if (member == null) {
            return answer(2, "The member does not exist.", null);
        }
        String password = String.format("%08d", RANDOM.nextInt(100_000_000));
        member.addProperty("password", password);
        backend.log("new password of " + Signing.str(member, "C_MOB") + " (SMS): " + password);
        return answer(0, "A new password has been sent.", null);
    }

    /** The member the request's access token belongs to; an unknown token is refused. */
    public static JsonObject memberOf(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        JsonObject member = ThirdPartyLoginEndpoints.memberByToken(backend, Signing.str(request, "member_access_token"));
        if (member == null) {
            throw new Signing.Refusal("TOKEN_IS_NOT_EXIST", "member token is not exist");
        }
        return member;
    }

    private static Object summary(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = memberOf(backend, request);
        String memberNo = Signing.str(member, "C_NO");
        int valid = 0;
        JsonArray coupons = backend.data().getAsJsonArray("my_coupons");
        for (JsonElement c : coupons == null ? new JsonArray() : coupons) {
            if (memberNo.equals(Signing.str(c.getAsJsonObject(), "C_NO")) && "available".equals(Signing.str(c.getAsJsonObject(), "status"))) {
                valid++;
            }
        }
        Map<String, Object> couponSummary = new HashMap<>();
        couponSummary.put("valid_coupon_amount", valid);
        Map<String, Object> data = new HashMap<>();
        data.put("coupon_summary", couponSummary);
        data.put("point_summary", PointPlatform.summary(backend, member));
        data.put("level_summary", MemberData.levelSummary(backend, member));
        return data;
    }

    private static Object readTerms(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = memberOf(backend, request);
        JsonObject read = member.has("read_terms") ? member.getAsJsonObject("read_terms") : new JsonObject();
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement type : request.getAsJsonObject("params").getAsJsonArray("types")) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("type", type.getAsString());
            entry.put("terms", read.has(type.getAsString()) ? read.get(type.getAsString()) : new JsonArray());
            data.add(entry);
        }
        return data;
    }
}
