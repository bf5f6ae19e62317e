/*
 * Stand-in for the platform's coupon endpoints (coupon/coupon_information, my_coupon/my_coupon_list,
 * my_coupon/my_coupon_detail, coupon_activity/redeem_coupon_activity), working on the seeded
 * "coupons", the members' "my_coupons" and the members' points (POINT). The member is the one the
 * request's access_token was given to (ThirdPartyLoginEndpoints.memberByToken).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Coupons {

    /** How many of the member's coupons one page holds. */
    static final int PAGE_SIZE = 10;

    /** The coupon states each tab of my coupons shows. */
    static final Map<String, List<String>> TAB_STATES = new LinkedHashMap<>();

    static {
        TAB_STATES.put("valid", Arrays.asList("available", "notyet"));
        TAB_STATES.put("invalid", Arrays.asList("expired", "obsolete", "redeemed"));
        TAB_STATES.put("transferred", Arrays.asList("transferred"));
    }

    private Coupons() {
    }

    static void register(BackendStandIn backend) {
        backend.route("coupon/coupon_information", Signing.signed(Coupons::couponInformation));
        backend.route("my_coupon/my_coupon_detail", Signing.signed(Coupons::myCouponDetail));
        backend.route("my_coupon/my_coupon_list", (b, body, query) -> {
            try {
                return myCouponList(b, Signing.open(body));
            } catch (Signing.Refusal r) {
                return Signing.reply(r.rc, r.getMessage(), null);
            }
        });
        backend.route("coupon_activity/redeem_coupon_activity", Signing.signed(Coupons::redeem));
        backend.route("coupon/search_coupon_available_store", Signing.signed(Coupons::availableStores));
    }

    /** The asked coupons that exist, in the asked order. */
    private static JsonArray couponInformation(BackendStandIn backend, JsonObject request) {
        JsonArray found = new JsonArray();
        for (JsonElement id : request.getAsJsonObject("params").getAsJsonArray("coupon_ids")) {
            JsonObject coupon = find(backend, "coupons", "coupon_id", id.getAsInt());
            if (coupon != null) {
                found.add(coupon);
            }
        }
        return found;
    }

    /** The stores of the coupon's brands; a coupon of no brand is good at every brand's stores. */
    private static Map<String, Object> availableStores(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject coupon = find(backend, "coupons", "coupon_id", request.getAsJsonObject("params").get("coupon_id").getAsInt());
        if (coupon == null) {
            throw new Signing.Refusal("COUPON_IS_NOT_EXIST", "coupon is not exist");
        }
        List<Integer> brands = new ArrayList<>();
        coupon.getAsJsonArray("brand_ids").forEach(b -> brands.add(b.getAsInt()));
        List<Integer> stores = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("stores")) {
            if (brands.isEmpty() || brands.contains(e.getAsJsonObject().get("brand_id").getAsInt())) {
                stores.add(e.getAsJsonObject().get("store_id").getAsInt());
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("store_ids", stores);
        data.put("all_brands_avaliable", brands.isEmpty());
        return data;
    }

    /** One page of the member's coupons in the states of the asked tab; next = offset of the following page. */
    private static String myCouponList(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = member(backend, request);
        JsonObject params = request.getAsJsonObject("params");
        List<String> states = TAB_STATES.get(Signing.str(params, "type"));
        if (states == null) {
            throw new Signing.Refusal("TYPE_ERROR", "no coupon tab " + Signing.str(params, "type"));
        }
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("my_coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (Signing.str(c, "C_NO").equals(Signing.str(member, "C_NO")) && states.contains(Signing.str(c, "status"))) {
                mine.add(c);
            }
        }
        return Signing.page(mine, offset, PAGE_SIZE);
    }

    private static JsonObject myCouponDetail(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = member(backend, request);
        JsonObject c = find(backend, "my_coupons", "my_coupon_id", request.getAsJsonObject("params").get("my_coupon_id").getAsInt());
        if (c == null || !Signing.str(c, "C_NO").equals(Signing.str(member, "C_NO"))) {
            throw new Signing.Refusal("MY_COUPON_IS_NOT_EXIST", "my coupon is not exist");
        }
        return c;
    }

    /**
     * Redeems a coupon activity for the member: a redeem code activity needs its code; a point
     * activity needs the points of its point conditions, which are taken off the member's POINT.
     * Each coupon of the activity is issued to the member as a new available coupon.
     */
    private static Map<String, Object> redeem(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = member(backend, request);
        JsonObject params = request.getAsJsonObject("params");
        JsonObject activity = find(backend, "coupon_activities", "coupon_activity_id", params.get("coupon_activity_id").getAsInt());
        if (activity == null) {
            throw new Signing.Refusal("COUPON_ACTIVITY_IS_NOT_EXIST", "coupon activity is not exist");
        }
        if (!"opening".equals(Content.status(activity))) {
            throw new Signing.Refusal("COUPON_ACTIVITY_IS_NOT_OPENING", "coupon activity is not open for redeeming");
        }
        String type = Signing.str(activity, "redeem_type");
        int points = 0;
        if ("redeem_code".equals(type) && !Signing.str(activity, "redeem_code").equals(Signing.str(params, "redeem_code"))) {
            throw new Signing.Refusal("REDEEM_CODE_ERROR", "wrong redeem code");
        }
        if ("point".equals(type) && activity.has("point_condition")) {
            for (JsonElement c : activity.getAsJsonArray("point_condition")) {
                points += c.getAsJsonObject().get("amount").getAsInt();
            }
        }
        int balance = Integer.parseInt(Signing.str(member, "POINT").isEmpty() ? "0" : Signing.str(member, "POINT"));
        if (points > balance) {
            throw new Signing.Refusal("POINT_IS_NOT_ENOUGH", "not enough points");
        }
        member.addProperty("POINT", String.valueOf(balance - points));
        JsonArray myCoupons = backend.data().getAsJsonArray("my_coupons");
        List<Integer> issued = new ArrayList<>();
        for (JsonElement couponId : activity.getAsJsonArray("coupon_ids")) {
            JsonObject coupon = find(backend, "coupons", "coupon_id", couponId.getAsInt());
            JsonObject mine = new JsonObject();
            int id = 9001 + myCoupons.size();
            mine.addProperty("my_coupon_id", id);
            mine.addProperty("coupon_no", "CP" + id);
            mine.addProperty("C_NO", Signing.str(member, "C_NO"));
            mine.addProperty("coupon_id", couponId.getAsInt());
            mine.addProperty("status", "available");
            mine.addProperty("amount", "1");
            mine.addProperty("duration", coupon == null ? "" : Signing.str(coupon, "duration"));
            myCoupons.add(mine);
            issued.add(id);
        }
        backend.log("member " + Signing.str(member, "C_NO") + " redeemed coupon activity " + activity.get("coupon_activity_id")
                + " for " + points + " points, balance " + member.get("POINT").getAsString());
        List<Map<String, String>> meta = new ArrayList<>();
        Map<String, String> time = new LinkedHashMap<>();
        time.put("key", "Redeemed at");
        time.put("value", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date()));
        meta.add(time);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("my_coupon_ids", issued);
        data.put("voucher_ids", new ArrayList<Integer>());
        data.put("meta", meta);
        return data;
    }

    /** The member the request's access token was given to; refused when there is none. */
    static JsonObject member(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        JsonObject member = ThirdPartyLoginEndpoints.memberByToken(backend, Signing.str(request, "access_token"));
        if (member == null) {
            throw new Signing.Refusal("TOKEN_IS_NOT_EXIST", "token is not exist");
        }
        return member;
    }

    static JsonObject find(BackendStandIn backend, String list, String idName, int id) {
        if (backend.data().has(list)) {
            for (JsonElement e : backend.data().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(idName).getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
