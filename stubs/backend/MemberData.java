/*
 * Stand-in for the platform's member data endpoints of the generic member screens:
 * member/member_profile (the token's member: name, mobile, member number, photo),
 * member/update_member_photo (a Base64 JPEG or PNG becomes the member's photo, kept as a data url),
 * member/update_member_profile (the e-invoice carrier number: empty, or a slash and 7 of
 * 0-9 A-Z . + -), and the level part of member/member_summary:
 * the level named by the member's card with its progress by the sum of the member's sales against
 * the seeded "level_rules" (next level, or renewal of the top level; a level ends at the end of
 * next year).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Year;
import java.util.Base64;

public final class MemberData {

    private MemberData() {
    }

    static void register(BackendStandIn backend) {
        backend.route("member/member_profile", Signing.signed(MemberData::profile));
        backend.route("member/update_member_photo", MemberData::updatePhoto);
        backend.route("member/update_member_profile", MemberData::updateProfile);
    }

    private static JsonObject memberOf(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        String token = request.has("access_token") ? Signing.str(request, "access_token") : Signing.str(request, "member_access_token");
        JsonObject member = ThirdPartyLoginEndpoints.memberByToken(backend, token);
        if (member == null) {
            throw new Signing.Refusal("TOKEN_IS_NOT_EXIST", "member token is not exist");
        }
        return member;
    }

    private static Object profile(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject member = memberOf(backend, request);
        JsonObject data = new JsonObject();
        data.addProperty("member_no", Signing.str(member, "C_NO"));
        data.addProperty("name", Signing.str(member, "C_NAME"));
        data.addProperty("mobile", Signing.str(member, "C_MOB"));
        data.addProperty("einvoice_carrier_no", Signing.str(member, "VEHICLE"));
        JsonObject photo = new JsonObject();
        photo.addProperty("url", Signing.str(member, "photo_url"));
        data.add("photo", photo);
        return data;
    }

    /** Answers with the message a person reads, or the refusal. */
    private interface Change {
        String apply(JsonObject member, JsonObject params) throws Signing.Refusal;
    }

    private static String change(BackendStandIn backend, String body, Change change) throws Exception {
        try {
            JsonObject request = Signing.open(body);
            JsonObject member = memberOf(backend, request);
            JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
            return Signing.reply("C01", change.apply(member, params), null);
        } catch (Signing.Refusal r) {
            backend.log("refused: " + r.rc + " " + r.getMessage());
            return Signing.reply(r.rc, r.getMessage(), null);
        }
    }

    private static String updatePhoto(BackendStandIn backend, String body, String query) throws Exception {
        return change(backend, body, (member, params) -> {
            byte[] image;
            try {
                image = Base64.getDecoder().decode(Signing.str(params, "photo"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
            boolean png = image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
            if (!jpeg && !png) {
                throw new Signing.Refusal("PHOTO_FORMAT_ERROR", "The photo must be a JPEG or PNG picture.");
            }
            member.addProperty("photo_url", "data:image/" + (jpeg ? "jpeg" : "png") + ";base64," + Signing.str(params, "photo"));
            backend.log("platform updated the photo of " + Signing.str(member, "C_NO"));
            return "Your photo has been updated.";
        });
    }

    private static String updateProfile(BackendStandIn backend, String body, String query) throws Exception {
        return change(backend, body, (member, params) -> {
            JsonObject profile = params.has("member_profile") ? params.getAsJsonObject("member_profile") : new JsonObject();
            if (profile.has("einvoice_carrier_no")) {
                String carrier = Signing.str(profile, "einvoice_carrier_no");
                if (!carrier.isEmpty() && !carrier.matches("/[0-9A-Z.+-]{7}")) {
                    throw new Signing.Refusal("CARRIER_FORMAT_ERROR", "The mobile barcode must be a slash and 7 characters.");
                }
                member.addProperty("VEHICLE", carrier);
            }
            return "Your profile has been updated.";
        });
    }

    /** The member's level (by card name), and the progress of its sales toward the level's rule. */
    static JsonObject levelSummary(BackendStandIn backend, JsonObject member) {
        int levelId = 1;
        for (JsonElement level : backend.data().getAsJsonArray("levels")) {
            if (Signing.str(level.getAsJsonObject(), "title").equals(Signing.str(member, "CARD_NAME"))) {
                levelId = level.getAsJsonObject().get("level_id").getAsInt();
            }
        }
        long sales = 0;
        JsonArray memberSales = member.getAsJsonArray("sales");
        for (JsonElement sale : memberSales == null ? new JsonArray() : memberSales) {
            sales += Long.parseLong(Signing.str(sale.getAsJsonObject(), "SL_AMT"));
        }
        JsonObject current = new JsonObject();
        current.addProperty("level_id", levelId);
        current.addProperty("level_end_datetime", (Year.now().getValue() + 1) + "-12-31 23:59:59");
        JsonObject summary = new JsonObject();
        summary.add("current_level", current);
        JsonArray rules = backend.data().getAsJsonArray("level_rules");
        for (JsonElement r : rules == null ? new JsonArray() : rules) {
            JsonObject rule = r.getAsJsonObject();
            if (rule.get("level_id").getAsInt() != levelId) {
                continue;
            }
            long requirement = rule.get("requirement").getAsLong();
            JsonObject progress = new JsonObject();
            progress.addProperty("type", Signing.str(rule, "type"));
            progress.addProperty("amount", String.format("%,d", sales));
            progress.addProperty("requirement", String.format("%,d", requirement));
            progress.addProperty("progress", (double) sales / requirement);
            JsonArray progressList = new JsonArray();
            progressList.add(progress);
            JsonObject target = new JsonObject();
            target.addProperty("level_id", rule.has("next_level_id") ? rule.get("next_level_id").getAsInt() : levelId);
            target.add("progress", progressList);
            summary.add(rule.has("next_level_id") ? "next_level" : "renew_level", target);
        }
        return summary;
    }
}
