/*
 * Stand-in for the platform's point and transaction endpoints of the generic (MMRM) screens, on
 * the seeded members' records that PointsEndpoints dates: point/point_history (the member's
 * "points" records of the period, newest first, PAGE_SIZE a page, next = offset of the following
 * page), point/point_due_to_expire (the member's POINT_LY, expiring at the year's end), and the
 * point_summary of member/member_summary. A member holds one kind of points: the first of the
 * seed's "points" kinds, with the amount POINT. Transactions are the member's "sales" records:
 * transaction/transaction_history (the period's, newest first, paged like the point history; the
 * brand is that of the store named S_NAME) and transaction/transaction_detail (one by its id, the
 * record's position, with its items). The member is the one the access token was given to.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PointPlatform {

    static final int PAGE_SIZE = 20;

    private PointPlatform() {
    }

    static void register(BackendStandIn backend) {
        backend.route("point/point_history", (b, body, query) -> {
            try {
                return pointHistory(b, Signing.open(body));
            } catch (Signing.Refusal r) {
                return Signing.reply(r.rc, r.getMessage(), null);
            }
        });
        backend.route("point/point_due_to_expire", Signing.signed(PointPlatform::dueToExpire));
        backend.route("transaction/transaction_history", (b, body, query) -> {
            try {
                return transactionHistory(b, Signing.open(body));
            } catch (Signing.Refusal r) {
                return Signing.reply(r.rc, r.getMessage(), null);
            }
        });
        backend.route("transaction/transaction_detail", Signing.signed(PointPlatform::transactionDetail));
    }

    /** The kind of points members hold. */
    private static int heldPointId(BackendStandIn backend) {
        return backend.data().getAsJsonArray("points").get(0).getAsJsonObject().get("point_id").getAsInt();
    }

    /** The member summary's point part: the amount of the kind the member holds. */
    static Map<String, Object> summary(BackendStandIn backend, JsonObject member) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("point_id", heldPointId(backend));
        point.put("amount", Signing.str(member, "POINT"));
        List<Object> current = new ArrayList<>();
        current.add(point);
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("current_point", current);
        return summary;
    }

    private static boolean holds(BackendStandIn backend, JsonObject request) {
        return request.getAsJsonObject("params").get("point_id").getAsInt() == heldPointId(backend);
    }

    /** A server datetime (yyyy-MM-dd HH:mm:ss) of a yyyyMMdd day and an HHmmss time. */
    private static String datetime(String day, String time) {
        String t = (time + "000000").substring(0, 6);
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8)
                + " " + t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4, 6);
    }

    private static String pointHistory(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = MemberSystem.memberOf(backend, request);
        JsonObject params = request.getAsJsonObject("params");
        String from = Signing.str(params, "query_start_datetime");
        String to = Signing.str(params, "query_end_datetime");
        List<JsonObject> found = new ArrayList<>();
        JsonArray records = member.has("points") ? member.getAsJsonArray("points") : new JsonArray();
        for (int i = 0; holds(backend, request) && i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            String when = datetime(Signing.str(r, "PTL_DATE"), Signing.str(r, "PTL_TIME"));
            if (when.compareTo(from) >= 0 && when.compareTo(to) <= 0) {
                JsonObject entry = new JsonObject();
                entry.addProperty("transaction_id", Signing.str(member, "C_NO") + "-" + (i + 1));
                entry.addProperty("transaction_type", Signing.str(r, "PTL_NAME"));
                entry.addProperty("datetime", when);
                entry.addProperty("amount", Signing.str(r, "PNT_CHG"));
                JsonArray meta = new JsonArray();
                meta.add(keyValue("Store", Signing.str(r, "S_NAME")));
                meta.add(keyValue("Amount", Signing.str(r, "SL_AMT")));
                entry.add("meta", meta);
                found.add(entry);
            }
        }
        return page(found, params);
    }

    /** The page at the params' offset of the entries, newest first; next = offset of the following page. */
    private static String page(List<JsonObject> found, JsonObject params) {
        found.sort((a, b) -> Signing.str(b, "datetime").compareTo(Signing.str(a, "datetime")));
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        return Signing.page(found, offset, PAGE_SIZE);
    }

    static JsonObject keyValue(String key, String value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("value", value);
        return kv;
    }

    private static JsonArray dueToExpire(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = MemberSystem.memberOf(backend, request);
        JsonArray due = new JsonArray();
        String amount = Signing.str(member, "POINT_LY");
        if (holds(backend, request) && !amount.isEmpty() && Integer.parseInt(amount) > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("amount", amount);
            entry.addProperty("expire_datetime", Calendar.getInstance().get(Calendar.YEAR) + "-12-31 23:59:59");
            due.add(entry);
        }
        return due;
    }

    private static JsonArray sales(JsonObject member) {
        return member.has("sales") ? member.getAsJsonArray("sales") : new JsonArray();
    }

    private static int brandOf(BackendStandIn backend, String storeName) {
        for (JsonElement e : backend.data().getAsJsonArray("stores")) {
            if (storeName.equals(Signing.str(e.getAsJsonObject(), "title"))) {
                return e.getAsJsonObject().get("brand_id").getAsInt();
            }
        }
        return 0;
    }

    /** A sales record as a transaction: id (its position + 1), brand, datetime, amount, store and points. */
    private static JsonObject transaction(BackendStandIn backend, JsonObject sale, int id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("transaction_id", id);
        entry.addProperty("brand_id", brandOf(backend, Signing.str(sale, "S_NAME")));
        entry.addProperty("datetime", datetime(Signing.str(sale, "SL_DATE"), Signing.str(sale, "SL_TIME")));
        entry.addProperty("amount", Signing.str(sale, "SL_AMT"));
        JsonArray meta = new JsonArray();
        meta.add(keyValue("Store", Signing.str(sale, "S_NAME")));
        meta.add(keyValue("Points", Signing.str(sale, "PNT_CHG")));
        entry.add("meta", meta);
        return entry;
    }

    private static String transactionHistory(BackendStandIn backend, JsonObject request) throws Exception {
        JsonArray sales = sales(MemberSystem.memberOf(backend, request));
        JsonObject params = request.getAsJsonObject("params");
        String from = Signing.str(params, "query_start_datetime");
        String to = params.has("query_end_datetime") ? Signing.str(params, "query_end_datetime") : "9999";
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < sales.size(); i++) {
            JsonObject entry = transaction(backend, sales.get(i).getAsJsonObject(), i + 1);
            String when = Signing.str(entry, "datetime");
            if (when.compareTo(from) >= 0 && when.compareTo(to) <= 0) {
                found.add(entry);
            }
        }
        return page(found, params);
    }

    private static JsonObject transactionDetail(BackendStandIn backend, JsonObject request) throws Exception {
        JsonArray sales = sales(MemberSystem.memberOf(backend, request));
        int id = request.getAsJsonObject("params").get("transaction_id").getAsInt();
        if (id < 1 || id > sales.size()) {
            throw new Signing.Refusal("TRANSACTION_IS_NOT_EXIST", "transaction is not exist");
        }
        JsonObject sale = sales.get(id - 1).getAsJsonObject();
        JsonObject detail = transaction(backend, sale, id);
        detail.addProperty("transaction_type", "normal");
        JsonArray entries = new JsonArray();
        for (JsonElement e : sale.has("Detail") ? sale.getAsJsonArray("Detail") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("title", Signing.str(item, "P_NAME"));
            entry.addProperty("price", Signing.str(item, "Price"));
            entry.addProperty("quantity", Signing.str(item, "Qty"));
            entry.addProperty("total", String.valueOf(Integer.parseInt(Signing.str(item, "Price")) * Integer.parseInt(Signing.str(item, "Qty"))));
            entries.add(entry);
        }
        detail.add("transaction_entries", entries);
        return detail;
    }
}
