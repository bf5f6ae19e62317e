/*
 * Stand-in for the platform's confirmation of a login by SMS: a login that needs it (startLogin,
 * the platform's account-and-password login, which this build does not call) checks the stored
 * password and gives a temporary token, with a new 6-digit code written to the stand-in's log as
 * the SMS to the member's mobile would carry it. member/login_verify trades the token and its code
 * for an access token (the code is used up); member/resend_login_verify sends a new code.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginVerify {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Temporary token -> {C_NO, code}. */
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();

    private LoginVerify() {
    }

    static void register(BackendStandIn backend) {
        backend.route("member/login_verify", Signing.signed(LoginVerify::verify));
        backend.route("member/resend_login_verify", (b, body, query) -> {
            try {
                return resend(b, Signing.open(body));
            } catch (Signing.Refusal r) {
                return Signing.reply(r.rc, r.getMessage(), null);
            }
        });
    }

    /** A login that waits for its SMS code: the temporary token, or null when the account or password is wrong. */
    public static String startLogin(BackendStandIn backend, String account, String password) {
        JsonObject member = MemberSystem.memberByAccount(backend, account);
        if (member == null || !Signing.str(member, "password").equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        PENDING.put(token, new String[]{Signing.str(member, "C_NO"), null});
        sendCode(backend, token, member);
        return token;
    }

    /** The code last sent for a temporary token (what the member reads from the SMS), or null. */
    public static String codeOf(String tempToken) {
        String[] pending = PENDING.get(tempToken);
        return pending == null ? null : pending[1];
    }

    private static void sendCode(BackendStandIn backend, String token, JsonObject member) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        PENDING.get(token)[1] = code;
        backend.log("login verify code for " + Signing.str(member, "C_MOB") + " (SMS): " + code);
    }

    private static String[] pending(JsonObject request) throws Signing.Refusal {
        String[] pending = PENDING.get(Signing.str(request, "temp_access_token"));
        if (pending == null) {
            throw new Signing.Refusal("TEMP_TOKEN_IS_NOT_EXIST", "Please log in again.");
        }
        return pending;
    }

    private static Object verify(BackendStandIn backend, JsonObject request) throws Exception {
        String[] pending = pending(request);
        if (!pending[1].equals(Signing.str(request.getAsJsonObject("params"), "verify_code"))) {
            throw new Signing.Refusal("VERIFY_CODE_ERROR", "The verification code is incorrect.");
        }
        PENDING.remove(Signing.str(request, "temp_access_token"));
        if (!backend.data().has("tokens")) {
            backend.data().add("tokens", new JsonObject());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.data().getAsJsonObject("tokens").addProperty(token, pending[0]);
        backend.log("login of " + pending[0] + " confirmed by SMS code");
        return token;
    }

    private static String resend(BackendStandIn backend, JsonObject request) throws Exception {
        String[] pending = pending(request);
        JsonObject member = ThirdPartyLoginEndpoints.member(backend, pending[0]);
        sendCode(backend, Signing.str(request, "temp_access_token"), member);
        return Signing.reply("C01", "A new verification code has been sent to " + Signing.str(member, "C_MOB") + ".", null);
    }
}
