/*
 * Stand-in for the member system's registration trans codes behind function/encrypt_relay:
 * /app/checkMobile and /app/checkEmail (refused when a member already has it; an e-mail is
 * refused only when a member other than the one signed in has it), /app/verifyMobile
 * (a new 6-digit code for the mobile, written to the stand-in's log as the SMS would carry it) and
 * /app/add (adds the member with every profile field it is sent when the code sent to its mobile
 * matches; the code is used up; the card period runs a year from the day it joins).
 * Platform: member/resend_member_verify (a member's resend: a new code for the mobile that is
 * waiting for one; the stand-in serves one device, so that is the mobile last sent a code).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registration {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent to each mobile. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** The mobile last sent a code. */
    private static volatile String waitingMobile;

    private Registration() {
    }

    static void register(BackendStandIn backend) {
        Relay.handle("/app/checkMobile", Registration::checkMobile);
        Relay.handle("/app/checkEmail", Registration::checkEmail);
        Relay.handle("/app/verifyMobile", Registration::sendCode);
        Relay.handle("/app/add", Registration::add);
        backend.route("member/resend_member_verify", Registration::resendMemberVerify);
    }

    /** The code last sent to a mobile (what the member reads from the SMS), or null. */
    public static String codeOf(String mobile) {
        return CODES.get(mobile);
    }

    private static String checkMobile(BackendStandIn backend, JsonObject payload) throws Exception {
        String mobile = Signing.str(MemberSystem.fields(payload), "Q1");
        if (!mobile.matches("09\\d{8}")) {
            return MemberSystem.answer(3, "The mobile number format is incorrect.", null);
        }
        return MemberSystem.memberByAccount(backend, mobile) != null
                ? MemberSystem.answer(4, "This mobile number is already registered.", null)
                : MemberSystem.answer(0, "", null);
    }

    private static String checkEmail(BackendStandIn backend, JsonObject payload) throws Exception {
        String email = Signing.str(MemberSystem.fields(payload), "Q1");
        JsonObject signedIn = ThirdPartyLoginEndpoints.signedIn(backend);
        for (JsonElement m : backend.data().getAsJsonArray("members")) {
            if (m != signedIn && email.equalsIgnoreCase(Signing.str(m.getAsJsonObject(), "C_EMAIL"))) {
                return MemberSystem.answer(5, "This e-mail is already registered.", null);
            }
        }
        return MemberSystem.answer(0, "", null);
    }

    private static String sendCode(BackendStandIn backend, JsonObject payload) throws Exception {
        String mobile = Signing.str(MemberSystem.fields(payload), "Q1");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile, code);
        waitingMobile = mobile;
        backend.log("verify code for " + mobile + " (SMS): " + code);
        return MemberSystem.answer(0, "A verification code has been sent to " + mobile + ".", null);
    }

    private static String resendMemberVerify(BackendStandIn backend, String body, String query) throws Exception {
        try {
            JsonObject request = Signing.open(body);
            if (ThirdPartyLoginEndpoints.memberByToken(backend, Signing.str(request, "access_token")) == null) {
                throw new Signing.Refusal("TOKEN_IS_NOT_EXIST", "member token is not exist");
            }
            String mobile = waitingMobile;
            if (mobile == null || !CODES.containsKey(mobile)) {
                throw new Signing.Refusal("VERIFY_IS_NOT_PENDING", "No verification code is waiting.");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            CODES.put(mobile, code);
            backend.log("verify code for " + mobile + " (SMS, resent): " + code);
            return Signing.reply("C01", "A new verification code has been sent to " + mobile + ".", null);
        } catch (Signing.Refusal r) {
            backend.log("refused: " + r.rc + " " + r.getMessage());
            return Signing.reply(r.rc, r.getMessage(), null);
        }
    }

    private static String add(BackendStandIn backend, JsonObject payload) throws Exception {
        JsonObject q = MemberSystem.fields(payload);
        String mobile = Signing.str(q, "Mobile");
        String code = CODES.get(mobile);
        if (code == null || !code.equals(Signing.str(q, "VerifyCode"))) {
            return MemberSystem.answer(6, "The verification code is incorrect.", null);
        }
        if (MemberSystem.memberByAccount(backend, mobile) != null) {
            return MemberSystem.answer(4, "This mobile number is already registered.", null);
        }
        CODES.remove(mobile);
        int count = backend.data().getAsJsonArray("members").size();
        JsonObject member = new JsonObject();
        member.addProperty("C_NO", String.format("M%07d", count + 1));
        member.addProperty("C_MOB", mobile);
        AccountSystem.keepProfile(q, member);
        member.addProperty("C_STATUS", "Y");
        member.addProperty("POINT", "0");
        member.addProperty("CARD_NO", String.format("HT%07d", count + 1));
        member.addProperty("CARD_NAME", "Standard Card");
        LocalDate joined = LocalDate.now();
        member.addProperty("APP_DATE", joined.format(DateTimeFormatter.BASIC_ISO_DATE));
        member.addProperty("EXP_DATE", joined.plusYears(1).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        member.addProperty("password", Signing.str(q, "Passwd"));
        backend.data().getAsJsonArray("members").add(member);
        backend.log("member system added " + Signing.str(member, "C_NO") + " (" + mobile + ")");
        JsonObject data = new JsonObject();
        data.addProperty("C_NO", Signing.str(member, "C_NO"));
        return MemberSystem.answer(0, "Welcome! Your registration is complete.", data);
    }
}
