/*
 * Stand-in for the platform's level endpoint (level/level_information): the seeded "levels"
 * (level_id, title, hide_end_datetime) of the asked ids that exist, in seed order.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class Levels {

    private Levels() {
    }

    static void register(BackendStandIn backend) {
        backend.route("level/level_information", Signing.signed((b, request) -> levelInformation(b, request)));
    }

    private static JsonArray levelInformation(BackendStandIn backend, JsonObject request) throws Signing.Refusal {
        if (!request.has("params") || !request.getAsJsonObject("params").has("level_id")) {
            throw new Signing.Refusal("E01", "level_id is required");
        }
        Set<Integer> asked = new HashSet<>();
        for (JsonElement id : request.getAsJsonObject("params").getAsJsonArray("level_id")) {
            asked.add(id.getAsInt());
        }
        JsonArray found = new JsonArray();
        for (JsonElement level : backend.data().getAsJsonArray("levels")) {
            if (asked.contains(level.getAsJsonObject().get("level_id").getAsInt())) {
                found.add(level);
            }
        }
        return found;
    }
}
