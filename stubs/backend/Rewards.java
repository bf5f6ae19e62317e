/*
 * Stand-in for the platform's reward endpoints (reward/my_reward_list, reward/my_reward_detail,
 * reward/reward_redeem), on the members' seeded "my_rewards". Redeeming an available reward marks
 * it redeemed, issues its coupons to the member ("my_coupons") and adds its points to the
 * member's POINT.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Rewards {

    static final int PAGE_SIZE = 20;

    private Rewards() {
    }

    static void register(BackendStandIn backend) {
        backend.route("reward/my_reward_list", (b, body, query) -> {
            try {
                return list(b, Signing.open(body));
            } catch (Signing.Refusal r) {
                return Signing.reply(r.rc, r.getMessage(), null);
            }
        });
        backend.route("reward/my_reward_detail", Signing.signed(Rewards::detail));
        backend.route("reward/reward_redeem", Signing.signed(Rewards::redeem));
    }

    /** One page of the member's rewards, newest first as seeded; next = offset of the following page. */
    private static String list(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = Coupons.member(backend, request);
        JsonObject params = request.getAsJsonObject("params");
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        JsonArray mine = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("my_rewards")) {
            if (Signing.str(e.getAsJsonObject(), "C_NO").equals(Signing.str(member, "C_NO"))) {
                mine.add(e);
            }
        }
        return Signing.page(mine, offset, PAGE_SIZE);
    }

    private static JsonObject detail(BackendStandIn backend, JsonObject request) throws Exception {
        return reward(backend, request);
    }

    /** Gives an available reward's coupons and points to its member; refused once redeemed or refunded. */
    private static Map<String, Object> redeem(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject reward = reward(backend, request);
        if (!"available".equals(Signing.str(reward, "status"))) {
            throw new Signing.Refusal("REWARD_IS_NOT_AVAILABLE", "reward is " + Signing.str(reward, "status"));
        }
        JsonObject member = ThirdPartyLoginEndpoints.member(backend, Signing.str(reward, "C_NO"));
        JsonArray myCoupons = backend.data().getAsJsonArray("my_coupons");
        for (JsonElement c : reward.getAsJsonArray("obtain_coupons")) {
            int couponId = c.getAsJsonObject().get("coupon_id").getAsInt();
            JsonObject coupon = Coupons.find(backend, "coupons", "coupon_id", couponId);
            JsonObject mine = new JsonObject();
            int id = 9001 + myCoupons.size();
            mine.addProperty("my_coupon_id", id);
            mine.addProperty("coupon_no", "CP" + id);
            mine.addProperty("C_NO", Signing.str(reward, "C_NO"));
            mine.addProperty("coupon_id", couponId);
            mine.addProperty("status", "available");
            mine.addProperty("amount", "1");
            mine.addProperty("duration", coupon == null ? "" : Signing.str(coupon, "duration"));
            myCoupons.add(mine);
        }
        int points = 0;
        for (JsonElement p : reward.getAsJsonArray("obtain_points")) {
            points += p.getAsJsonObject().get("amount").getAsInt();
        }
        if (member != null && points > 0) {
            member.addProperty("POINT", String.valueOf(Integer.parseInt(Signing.str(member, "POINT")) + points));
        }
        reward.addProperty("status", "redeemed");
        reward.addProperty("redeem_datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        backend.log("reward " + reward.get("my_reward_id") + " redeemed by " + Signing.str(reward, "C_NO"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("obtain_coupons", reward.getAsJsonArray("obtain_coupons"));
        data.put("obtain_points", reward.getAsJsonArray("obtain_points"));
        return data;
    }

    private static JsonObject reward(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject reward = Coupons.find(backend, "my_rewards", "my_reward_id", request.getAsJsonObject("params").get("my_reward_id").getAsInt());
        if (reward == null) {
            throw new Signing.Refusal("MY_REWARD_IS_NOT_EXIST", "my reward is not exist");
        }
        return reward;
    }
}
