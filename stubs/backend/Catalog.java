/*
 * Stand-in for the platform's brand and config endpoints (brand/search_brand,
 * brand/brand_information, config/brief_config, config/brief_copywriting_config), answering from
 * the seeded brands, config and copywriting.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Catalog {

    private Catalog() {
    }

    static void register(BackendStandIn backend) {
        backend.route("brand/search_brand", Signing.signed((b, request) -> searchBrand(b)));
        backend.route("brand/brand_information", Signing.signed((b, request) -> brandInformation(b, request)));
        backend.route("config/brief_config", Signing.signed((b, request) -> values(b, "config", request)));
        backend.route("config/brief_copywriting_config", Signing.signed((b, request) -> values(b, "copywriting", request)));
    }

    /** Ids of the brands on show, in seed order. */
    private static List<Integer> searchBrand(BackendStandIn backend) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement brand : backend.data().getAsJsonArray("brands")) {
            if (!brand.getAsJsonObject().has("hidden") || !brand.getAsJsonObject().get("hidden").getAsBoolean()) {
                ids.add(brand.getAsJsonObject().get("brand_id").getAsInt());
            }
        }
        return ids;
    }

    /** The seeded information of each asked brand that exists. */
    private static JsonArray brandInformation(BackendStandIn backend, JsonObject request) {
        Set<Integer> asked = new HashSet<>();
        for (JsonElement id : Signing.params(request).getAsJsonArray("brand_ids")) {
            asked.add(id.getAsInt());
        }
        JsonArray found = new JsonArray();
        for (JsonElement brand : backend.data().getAsJsonArray("brands")) {
            if (asked.contains(brand.getAsJsonObject().get("brand_id").getAsInt())) {
                found.add(brand);
            }
        }
        return found;
    }

    /** The seeded value of each asked key that is set, by key. */
    private static Map<String, String> values(BackendStandIn backend, String section, JsonObject request) {
        JsonObject seeded = backend.data().getAsJsonObject(section);
        Map<String, String> found = new LinkedHashMap<>();
        for (JsonElement key : Signing.params(request).getAsJsonArray("keys")) {
            if (seeded.has(key.getAsString())) {
                found.put(key.getAsString(), seeded.get(key.getAsString()).getAsString());
            }
        }
        return found;
    }
}
