/*
 * Stand-in for the member system's account trans codes behind function/encrypt_relay:
 * /app/upd (update a member's profile: the password must match; a new mobile, or any update that
 * carries a verify code, needs the code last sent to that mobile by /app/verifyMobile; an e-invoice
 * mobile barcode VEHICLE, when given, is a slash and 7 of 0-9 A-Z . + -),
 * /app/chgpwd (change the password: the old one must match, the new one is 6-12 letters or digits),
 * /app/staff (a one-time staff card code for a staff card member, written to the member record) and
 * /app/delcust (delete the member; its login is refused afterwards). Works on the members of the
 * shared state, the same records registration adds. Platform: member/member_void (the access token
 * ends; an unknown token is refused with TOKEN_IS_NOT_EXIST).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

public final class AccountSystem {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Update field → member record key. */
    private static final String[][] PROFILE_KEYS = {
            {"Name", "C_NAME"}, {"Gender", "C_SEX"}, {"Birthday", "C_BIRTH"}, {"City", "C_ADDR1_CITY"},
            {"Area", "C_ADDR1_AREA"}, {"District", "C_ADDR1_AREA"}, {"Location", "C_ADDR1"}, {"ZipCode", "C_ZIP1"},
            {"Telephone_Area", "C_TEL1_AREA"}, {"Telephone", "C_TEL1"}, {"Telephone_Sep", "C_TEL1_SEP"},
            {"Email", "C_EMAIL"}, {"Educate", "C_DEF1_C"}, {"Profession", "C_DEF2_C"}, {"Define4", "C_DEF3_C"},
            {"Define5", "C_DEF5_C"}, {"Define6", "C_DEF6_C"}, {"VEHICLE", "VEHICLE"}, {"RES_S_NO", "RES_S_NO"}};

    private AccountSystem() {
    }

    static void register(BackendStandIn backend) {
        Relay.handle("/app/upd", AccountSystem::update);
        Relay.handle("/app/chgpwd", AccountSystem::changePassword);
        Relay.handle("/app/staff", AccountSystem::staffCard);
        Relay.handle("/app/delcust", AccountSystem::delete);
        backend.route("member/member_void", Signing.signed(AccountSystem::memberVoid));
    }

    /** The member system answers every profile column; one a member never filled is "". */
    static void fillProfileColumns(JsonObject data) {
        for (String[] key : PROFILE_KEYS) {
            if (!data.has(key[1])) {
                data.addProperty(key[1], "");
            }
        }
    }

    /** Writes each profile field the app sent into the member record. */
    static void keepProfile(JsonObject q, JsonObject member) {
        for (String[] key : PROFILE_KEYS) {
            if (q.has(key[0]) && !q.get(key[0]).isJsonNull()) {
                member.add(key[1], new JsonPrimitive(Signing.str(q, key[0])));
            }
        }
    }

    private static JsonObject memberByNo(BackendStandIn backend, String memberNo) {
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            if (!memberNo.isEmpty() && memberNo.equals(Signing.str(m.getAsJsonObject(), "C_NO"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private static String update(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject q = MemberSystem.fields(payload);
        JsonObject member = memberByNo(backend, Signing.str(q, "C_NO"));
        if (member == null) {
            return MemberSystem.answer(2, "The member does not exist.", null);
        }
        if (!Signing.str(member, "password").equals(Signing.str(q, "Passwd"))) {
            return MemberSystem.answer(1, "The password is incorrect.", null);
        }
        String mobile = Signing.str(q, "Mobile").isEmpty() ? Signing.str(member, "C_MOB") : Signing.str(q, "Mobile");
        boolean newMobile = !mobile.equals(Signing.str(member, "C_MOB"));
        boolean withCode = !Signing.str(q, "VerifyCode").isEmpty();
        if (newMobile || withCode) {
            String code = Registration.codeOf(mobile);
            if (code == null || !code.equals(Signing.str(q, "VerifyCode"))) {
                return MemberSystem.answer(6, "The verification code is incorrect.", null);
            }
        }
        if (newMobile && MemberSystem.memberByAccount(backend, mobile) != null) {
            return MemberSystem.answer(4, "This mobile number is already registered.", null);
        }
        if (q.has("Name") && Signing.str(q, "Name").trim().isEmpty()) {
            return MemberSystem.answer(7, "The name is required.", null);
        }
        if (!Signing.str(q, "VEHICLE").isEmpty() && !Signing.str(q, "VEHICLE").matches("/[0-9A-Z.+-]{7}")) {
            return MemberSystem.answer(10, "The mobile barcode must be a slash and 7 characters.", null);
        }
        keepProfile(q, member);
        member.addProperty("C_MOB", mobile);
        if (withCode) {
            member.addProperty("C_STATUS", "Y");
        }
        backend.log("member system updated " + Signing.str(member, "C_NO"));
        return MemberSystem.answer(0, "Your profile has been updated.", null);
    }

    private static String changePassword(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject q = MemberSystem.fields(payload);
        JsonObject member = memberByNo(backend, Signing.str(q, "C_NO"));
        if (member == null) {
            return MemberSystem.answer(2, "The member does not exist.", null);
        }
        if (!Signing.str(member, "password").equals(Signing.str(q, "OLD_PWD"))) {
            return MemberSystem.answer(1, "The old password is incorrect.", null);
        }
        if (!Signing.str(q, "NEW_PWD").matches("[A-Za-z0-9]{6,12}")) {
            return MemberSystem.answer(8, "The password must be 6 to 12 letters or digits.", null);
        }
        member.addProperty("password", Signing.str(q, "NEW_PWD"));
        backend.log("member system changed the password of " + Signing.str(member, "C_NO"));
        return MemberSystem.answer(0, "Your password has been changed.", null);
    }

    private static String staffCard(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject q = MemberSystem.fields(payload);
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if (Signing.str(q, "Q1").equals(Signing.str(member, "CC_NO")) && "EP".equals(Signing.str(member, "CARD_NO"))
                    && Signing.str(q, "Q2").equals(Signing.str(member, "CARD_NO"))) {
                String code = String.format("S%09d", RANDOM.nextInt(1_000_000_000));
                member.addProperty("staff_code", code);
                return MemberSystem.answer(0, "", new JsonPrimitive(code));
            }
        }
        return MemberSystem.answer(9, "This is not a staff card.", null);
    }

    private static Object memberVoid(BackendStandIn backend, JsonObject request) throws Exception {
        JsonObject tokens = backend.data().getAsJsonObject("tokens");
        String token = Signing.str(request, "member_access_token");
        if (tokens == null || token.isEmpty() || tokens.remove(token) == null) {
            throw new Signing.Refusal("TOKEN_IS_NOT_EXIST", "member token is not exist");
        }
        backend.log("platform voided the member of a token");
        return null;
    }

    private static String delete(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject member = memberByNo(backend, Signing.str(MemberSystem.fields(payload), "C_NO"));
        if (member == null) {
            return MemberSystem.answer(2, "The member does not exist.", null);
        }
        backend.data().getAsJsonArray("members").remove(member);
        backend.log("member system deleted " + Signing.str(member, "C_NO"));
        return MemberSystem.answer(0, "Your account has been deleted.", null);
    }
}
