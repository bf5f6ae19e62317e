/*
 * Stand-in for the platform's message inbox endpoints (cms/public_message_inbox,
 * cms/member_message_inbox, message/get_message_unread_count), working on the seeded
 * "public_messages", "member_messages" (each for one member's C_NO) and the members' last read
 * times "message_read" (C_NO -> {public_message, member_message}, server date-time format).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Messages {

    /** How many messages one inbox page holds. */
    static final int PAGE_SIZE = 10;

    private Messages() {
    }

    static void register(BackendStandIn backend) {
        backend.route("cms/public_message_inbox", (b, body, query) -> page(b, body, false));
        backend.route("cms/member_message_inbox", (b, body, query) -> page(b, body, true));
        backend.route("message/get_message_unread_count", Signing.signed(Messages::unreadCount));
    }

    /** A page of the inbox from the asked offset, newest first, with the offset of the next page. */
    private static String page(BackendStandIn backend, String body, boolean member) throws Exception {
        JsonObject request;
        JsonArray messages;
        try {
            request = Signing.open(body);
            messages = member ? memberMessages(backend, Coupons.member(backend, request)) : all(backend, "public_messages");
        } catch (Signing.Refusal r) {
            backend.log("refused: " + r.rc + " " + r.getMessage());
            return Signing.reply(r.rc, r.getMessage(), null);
        }
        JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
        int offset = params.has("offset") ? params.get("offset").getAsInt() : 0;
        return Signing.page(messages, offset, PAGE_SIZE);
    }

    /** The seeded messages under the key, newest first. */
    private static JsonArray all(BackendStandIn backend, String key) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        if (backend.data().has(key)) {
            backend.data().getAsJsonArray(key).forEach(list::add);
        }
        list.sort((a, b) -> Signing.str(b.getAsJsonObject(), "datetime").compareTo(Signing.str(a.getAsJsonObject(), "datetime")));
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    private static JsonArray memberMessages(BackendStandIn backend, JsonObject member) {
        JsonArray found = new JsonArray();
        for (JsonElement e : all(backend, "member_messages")) {
            if (Signing.str(member, "C_NO").equals(Signing.str(e.getAsJsonObject(), "C_NO"))) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * The member's unread counts and last read times; the inboxes count as read from now on (the
     * last read time moves to the newest message).
     */
    private static JsonObject unreadCount(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        JsonObject member = Coupons.member(backend, request);
        String memberNo = Signing.str(member, "C_NO");
        JsonObject data = backend.data();
        if (!data.has("message_read")) {
            data.add("message_read", new JsonObject());
        }
        JsonObject readTimes = data.getAsJsonObject("message_read");
        if (!readTimes.has(memberNo)) {
            readTimes.add(memberNo, new JsonObject());
        }
        JsonObject mine = readTimes.getAsJsonObject(memberNo);
        JsonObject answer = new JsonObject();
        answer.add("public_message", count(mine, "public_message", all(backend, "public_messages")));
        answer.add("member_message", count(mine, "member_message", memberMessages(backend, member)));
        return answer;
    }

    private static JsonObject count(JsonObject readTimes, String inbox, JsonArray messages) {
        String readAt = Signing.str(readTimes, inbox);
        int unread = 0;
        String newest = readAt;
        for (JsonElement e : messages) {
            String at = Signing.str(e.getAsJsonObject(), "datetime");
            if (at.compareTo(readAt) > 0) {
                unread++;
            }
            if (at.compareTo(newest) > 0) {
                newest = at;
            }
        }
        JsonObject block = new JsonObject();
        block.addProperty("count", unread);
        block.addProperty("timestamp", readAt);
        readTimes.addProperty(inbox, newest);
        return block;
    }
}
