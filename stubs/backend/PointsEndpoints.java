/*
 * Stand-in for the member system's point and sales history (relay trans codes /app/qry and
 * /app/qrysale) and for the e-invoice registration server (WsRecordEntry, merchant HTY-InvReg).
 * State: each seeded member's "points" and "sales" records and the seed's "invoices" (the invoices
 * the e-invoice platform knows). Seed records give "days_ago" instead of a date; they are dated
 * from today when the stand-in starts, so the preset date ranges of the app always reach them.
 * A registered invoice is bound to the member (MemNo = the member's CC_NO), credits one point per
 * POINT_UNIT of its amount, and appears in both histories.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PointsEndpoints {

    /** The amount that earns one point. */
    static final int POINT_UNIT = 100;

    private PointsEndpoints() {
    }

    static void register(BackendStandIn backend) {
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            dateRecords(m.getAsJsonObject(), "points", "PTL_DATE", "SL_DATE");
            dateRecords(m.getAsJsonObject(), "sales", "SL_DATE");
        }
        dateRecords(backend.data(), "invoices", "InvDate");
        Relay.handle("/app/qry", PointsEndpoints::pointHistory);
        Relay.handle("/app/qrysale", PointsEndpoints::salesHistory);
        Relay.handle("WsRecordEntry", PointsEndpoints::registerInvoice);
    }

    private static void dateRecords(JsonObject owner, String name, String... dateKeys) {
        for (JsonElement e : records(owner, name)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("days_ago")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -r.remove("days_ago").getAsInt());
                for (String key : dateKeys) {
                    r.addProperty(key, day(day));
                }
            }
        }
    }

    private static JsonArray records(JsonObject owner, String name) {
        if (!owner.has(name)) {
            owner.add(name, new JsonArray());
        }
        return owner.getAsJsonArray(name);
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    /** The member named by the body's C_NO, or a refusal the app shows (Code 1). */
    private static JsonObject member(BackendStandIn backend, JsonObject body) throws Signing.Refusal {
        JsonObject member = ThirdPartyLoginEndpoints.member(backend, Signing.str(body, "C_NO"));
        if (member == null) {
            throw new Signing.Refusal("1", "member not found");
        }
        return member;
    }

    private static String answer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        answer.add("Data", data);
        return answer.toString();
    }

    /** The records of one list whose dateKey lies within RS..RE (yyyyMMdd, both days included). */
    private static JsonArray inRange(JsonArray list, String dateKey, JsonObject body) {
        String from = Signing.str(body, "RS");
        String to = Signing.str(body, "RE");
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            String date = Signing.str(e.getAsJsonObject(), dateKey);
            if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                found.add(e.deepCopy());
            }
        }
        return found;
    }

    private static String pointHistory(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject body = payload.getAsJsonObject("body");
        JsonObject member;
        try {
            member = member(backend, body);
        } catch (Signing.Refusal r) {
            return answer(1, r.getMessage(), null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("CC_NO", Signing.str(member, "CC_NO"));
        data.addProperty("C_NO", Signing.str(member, "C_NO"));
        data.addProperty("Y_POINT", Signing.str(member, "POINT"));
        data.addProperty("POINT_LY", Signing.str(member, "POINT_LY"));
        // points of the year expire at its end
        data.addProperty("LASTDATE", Calendar.getInstance().get(Calendar.YEAR) + "1231");
        data.add("DETAIL", inRange(records(member, "points"), "PTL_DATE", body));
        return answer(0, "", data);
    }

    private static String salesHistory(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject body = payload.getAsJsonObject("body");
        JsonObject member;
        try {
            member = member(backend, body);
        } catch (Signing.Refusal r) {
            return answer(1, r.getMessage(), null);
        }
        JsonArray sales = inRange(records(member, "sales"), "SL_DATE", body);
        int total = 0;
        for (JsonElement e : sales) {
            total += Integer.parseInt(Signing.str(e.getAsJsonObject(), "SL_AMT"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("CC_NO", Signing.str(member, "CC_NO"));
        data.addProperty("C_NO", Signing.str(member, "C_NO"));
        data.addProperty("SL_TOTAL", total);
        data.addProperty("SL_AMT", String.valueOf(total));
        // the member's card period
        data.addProperty("APP_DATE", Signing.str(member, "APP_DATE"));
        data.addProperty("EXP_DATE", Signing.str(member, "EXP_DATE"));
        data.add("item", sales);
        return answer(0, "", data);
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static String result(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ResCode", code);
        answer.addProperty("ResMsg", message);
        return answer.toString();
    }

    /** Registers the invoice of the body's ConInfo for the member MemNo names. */
    private static String registerInvoice(BackendStandIn backend, JsonObject payload) {
        String xml = Signing.str(payload.getAsJsonObject("body"), "eInvInfo");
        String date = tag(xml, "InvDate");
        String number = tag(xml, "InvNo");
        String random = tag(xml, "InvRnd");
        String memNo = tag(xml, "MemNo");
        JsonObject member = null;
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            if (!memNo.isEmpty() && memNo.equals(Signing.str(m.getAsJsonObject(), "CC_NO"))) {
                member = m.getAsJsonObject();
            }
        }
        if (member == null || !number.matches("[A-Z]{2}\\d{8}") || !random.matches("\\d{4}") || !date.matches("\\d{8}")) {
            backend.log("invoice refused: member " + memNo + ", invoice " + number);
            return result("4", "invoice does not exist");
        }
        JsonObject invoice = null;
        for (JsonElement e : records(backend.data(), "invoices")) {
            JsonObject i = e.getAsJsonObject();
            if (number.equals(Signing.str(i, "InvNo")) && random.equals(Signing.str(i, "InvRnd")) && date.equals(Signing.str(i, "InvDate"))) {
                invoice = i;
            }
        }
        if (invoice == null) {
            return result("4", "invoice does not exist");
        }
        String owner = Signing.str(invoice, "MemNo");
        if (memNo.equals(owner)) {
            return result("2", "invoice registered twice");
        }
        if (!owner.isEmpty()) {
            return result("3", "invoice registered by another member");
        }
        invoice.addProperty("MemNo", memNo);
        int amount = Integer.parseInt(Signing.str(invoice, "amount"));
        int points = amount / POINT_UNIT;
        member.addProperty("POINT", String.valueOf(Integer.parseInt(Signing.str(member, "POINT")) + points));
        String now = new SimpleDateFormat("HHmmss", Locale.US).format(Calendar.getInstance().getTime());
        JsonObject point = new JsonObject();
        point.addProperty("PTL_NAME", "Invoice " + number);
        point.addProperty("PTL_DATE", day(Calendar.getInstance()));
        point.addProperty("PTL_TIME", now);
        point.addProperty("SL_DATE", date);
        point.addProperty("S_NAME", Signing.str(invoice, "S_NAME"));
        point.addProperty("SL_AMT", String.valueOf(amount));
        point.addProperty("PNT_CHG", String.valueOf(points));
        records(member, "points").add(point);
        JsonObject sale = new JsonObject();
        sale.addProperty("SL_DATE", date);
        sale.addProperty("SL_TIME", now.substring(0, 4));
        sale.addProperty("SL_AMT", String.valueOf(amount));
        sale.addProperty("S_NAME", Signing.str(invoice, "S_NAME"));
        sale.addProperty("PNT_CHG", String.valueOf(points));
        sale.add("Detail", new JsonArray());
        records(member, "sales").add(sale);
        backend.log("invoice " + number + " registered to " + memNo + ": +" + points + " points");
        return result("1", "registered");
    }
}
