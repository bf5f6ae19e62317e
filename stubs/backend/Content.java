/*
 * Stand-in for the platform's CMS list and coupon activity endpoints
 * (cms/cms_list_category_information, cms/search_cms_list_item,
 * coupon_activity/brief_coupon_activity_type, coupon_activity/search_coupon_activity,
 * coupon_activity/coupon_activity_information), answering from the seeded CMS list categories,
 * CMS list items (home ads, modal ads, news...) and coupon activities.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Content {

    /** How many coupon activity ids one search gives, from its offset. */
    static final int PAGE_SIZE = 20;

    private Content() {
    }

    static void register(BackendStandIn backend) {
        backend.route("cms/cms_list_category_information", Signing.signed(Content::listCategories));
        backend.route("cms/search_cms_list_item", Signing.signed(Content::searchListItems));
        backend.route("coupon_activity/brief_coupon_activity_type", Signing.signed((b, request) -> redeemTypes(b)));
        backend.route("coupon_activity/search_coupon_activity", Signing.signed(Content::searchCouponActivities));
        backend.route("coupon_activity/coupon_activity_information", Signing.signed(Content::couponActivityInformation));
    }

    /** The list categories of the asked type, or of every type when none is asked. */
    private static JsonArray listCategories(BackendStandIn backend, JsonObject request) {
        String type = Signing.str(Signing.params(request), "type");
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("cms_list_categories")) {
            if (type.isEmpty() || type.equals(Signing.str(e.getAsJsonObject(), "type"))) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * The items of the asked type. Asked brands keep the items of those brands and those of no
     * brand; asked categories keep the items in one of them.
     */
    private static JsonArray searchListItems(BackendStandIn backend, JsonObject request) {
        JsonObject params = Signing.params(request);
        String type = Signing.str(params, "type");
        Set<Integer> brands = ids(params, "brand_ids");
        Set<Integer> categories = ids(params, "cms_list_category_ids");
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("cms_list_items")) {
            JsonObject item = e.getAsJsonObject();
            Set<Integer> itemBrands = ids(item, "brand_ids");
            if (type.equals(Signing.str(item, "type"))
                    && (brands.isEmpty() || itemBrands.isEmpty() || meets(itemBrands, brands))
                    && (categories.isEmpty() || meets(ids(item, "cms_list_category_ids"), categories))) {
                found.add(item);
            }
        }
        return found;
    }

    /** One redeem type on offer, as the reply carries it. */
    static final class RedeemType {
        final String redeem_type;
        final Set<Integer> point_ids = new LinkedHashSet<>();
        final Set<Integer> external_point_ids = new LinkedHashSet<>();

        RedeemType(String redeemType) {
            redeem_type = redeemType;
        }
    }

    /** Each redeem type on offer, with the point and external point ids its activities ask for. */
    private static List<RedeemType> redeemTypes(BackendStandIn backend) {
        Map<String, RedeemType> types = new LinkedHashMap<>();
        for (JsonElement e : backend.data().getAsJsonArray("coupon_activities")) {
            JsonObject activity = e.getAsJsonObject();
            RedeemType type = types.computeIfAbsent(Signing.str(activity, "redeem_type"), RedeemType::new);
            pointIds(activity, "point_condition", type.point_ids);
            pointIds(activity, "external_point_condition", type.external_point_ids);
        }
        return new ArrayList<>(types.values());
    }

    /**
     * Ids of the activities of the asked brands and redeem types; a point activity must ask for
     * one of the asked point or external point ids when any are asked. One page from the offset.
     */
    private static Map<String, List<Integer>> searchCouponActivities(BackendStandIn backend, JsonObject request) {
        JsonObject params = Signing.params(request);
        Set<Integer> brands = ids(params, "brand_ids");
        Set<String> redeemTypes = new LinkedHashSet<>();
        if (params.has("redeem_types")) {
            params.getAsJsonArray("redeem_types").forEach(t -> redeemTypes.add(t.getAsString()));
        }
        Set<Integer> points = ids(params, "point_ids");
        Set<Integer> externalPoints = ids(params, "external_point_ids");
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        List<Integer> found = new ArrayList<>();
        for (JsonElement e : backend.data().getAsJsonArray("coupon_activities")) {
            JsonObject activity = e.getAsJsonObject();
            String redeemType = Signing.str(activity, "redeem_type");
            Set<Integer> activityPoints = new LinkedHashSet<>();
            Set<Integer> activityExternalPoints = new LinkedHashSet<>();
            pointIds(activity, "point_condition", activityPoints);
            pointIds(activity, "external_point_condition", activityExternalPoints);
            boolean pointsMet = !"point".equals(redeemType) || (points.isEmpty() && externalPoints.isEmpty())
                    || meets(activityPoints, points) || meets(activityExternalPoints, externalPoints);
            if ((brands.isEmpty() || brands.contains(activity.get("brand_id").getAsInt()))
                    && (redeemTypes.isEmpty() || redeemTypes.contains(redeemType)) && pointsMet) {
                found.add(activity.get("coupon_activity_id").getAsInt());
            }
        }
        Map<String, List<Integer>> data = new LinkedHashMap<>();
        data.put("coupon_activity_ids", found.subList(Math.min(offset, found.size()), Math.min(offset + PAGE_SIZE, found.size())));
        return data;
    }

    /** The asked activities that exist, in the asked order; their content only with full_info. */
    private static JsonArray couponActivityInformation(BackendStandIn backend, JsonObject request) {
        JsonObject params = Signing.params(request);
        boolean fullInfo = params.has("full_info") && params.get("full_info").getAsBoolean();
        JsonArray found = new JsonArray();
        for (int id : ids(params, "coupon_activity_ids")) {
            for (JsonElement e : backend.data().getAsJsonArray("coupon_activities")) {
                if (e.getAsJsonObject().get("coupon_activity_id").getAsInt() == id) {
                    JsonObject activity = e.getAsJsonObject().deepCopy();
                    activity.addProperty("status", status(activity));
                    activity.remove("redeem_code");
                    if (!fullInfo) {
                        activity.remove("content");
                    }
                    found.add(activity);
                }
            }
        }
        return found;
    }

    /** unopened before the activity's redeem period, closed after it, opening during it. */
    static String status(JsonObject activity) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        if (now.compareTo(Signing.str(activity, "start_datetime")) < 0) {
            return "unopened";
        }
        return now.compareTo(Signing.str(activity, "end_datetime")) > 0 ? "closed" : "opening";
    }

    private static void pointIds(JsonObject activity, String conditions, Set<Integer> into) {
        if (activity.has(conditions)) {
            for (JsonElement c : activity.getAsJsonArray(conditions)) {
                into.add(c.getAsJsonObject().get("point_id").getAsInt());
            }
        }
    }

    private static boolean meets(Set<Integer> have, Set<Integer> asked) {
        for (int id : have) {
            if (asked.contains(id)) {
                return true;
            }
        }
        return false;
    }

    /** The ids of a list field, in order; none when it is absent or null. */
    private static Set<Integer> ids(JsonObject o, String name) {
        Set<Integer> ids = new LinkedHashSet<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            o.getAsJsonArray(name).forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }
}
