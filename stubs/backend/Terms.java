/*
 * Stand-in for the platform's term and mission searches the registration form loads:
 * term/brief_term (the terms of the asked types, from seed "terms") and mission/search_task
 * (the running tasks of the asked types, from seed "tasks").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Terms {

    private Terms() {
    }

    static void register(BackendStandIn backend) {
        backend.route("term/brief_term", Signing.signed((b, request) -> ofTypes(b, "terms", "type", request.getAsJsonObject("params").getAsJsonArray("type"))));
        backend.route("mission/search_task", Signing.signed((b, request) -> ofTypes(b, "tasks", "task_type", request.getAsJsonObject("params").getAsJsonArray("task_type"))));
    }

    /** The seed entries under key whose field is one of the asked types. */
    private static JsonArray ofTypes(BackendStandIn backend, String key, String field, JsonArray types) {
        JsonArray found = new JsonArray();
        JsonArray all = backend.data().has(key) ? backend.data().getAsJsonArray(key) : new JsonArray();
        for (JsonElement entry : all) {
            JsonObject e = entry.getAsJsonObject();
            if (types.contains(e.get(field))) {
                found.add(e);
            }
        }
        return found;
    }
}
