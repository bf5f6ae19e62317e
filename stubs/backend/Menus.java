/*
 * Stand-in for the platform's menu endpoints (menu/brief_menu_list,
 * menu/brief_menu_item_category, menu/menu_item_information), answering from the seeded menus,
 * menu categories and menu items.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Menus {

    private Menus() {
    }

    static void register(BackendStandIn backend) {
        backend.route("menu/brief_menu_list", Signing.signed(Menus::menuList));
        backend.route("menu/brief_menu_item_category", Signing.signed(Menus::categories));
        backend.route("menu/menu_item_information", Signing.signed(Menus::items));
    }

    /** The menus of the asked brands, in seed order. */
    private static JsonArray menuList(BackendStandIn backend, JsonObject request) {
        List<Integer> brands = ids(Signing.params(request), "brand_ids");
        JsonArray found = new JsonArray();
        for (JsonElement menu : backend.data().getAsJsonArray("menus")) {
            if (brands.contains(menu.getAsJsonObject().get("brand_id").getAsInt())) {
                found.add(menu);
            }
        }
        return found;
    }

    /** The categories of the asked menu, without the menu id each is filed under. */
    private static JsonArray categories(BackendStandIn backend, JsonObject request) {
        int menuId = Signing.params(request).get("menu_id").getAsInt();
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.data().getAsJsonArray("menu_item_categories")) {
            if (e.getAsJsonObject().get("menu_id").getAsInt() == menuId) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                category.remove("menu_id");
                found.add(category);
            }
        }
        return found;
    }

    /** The asked menu items that exist, in the asked order; their description only with full_info. */
    private static JsonArray items(BackendStandIn backend, JsonObject request) {
        JsonObject params = Signing.params(request);
        boolean fullInfo = params.has("full_info") && params.get("full_info").getAsBoolean();
        JsonArray found = new JsonArray();
        for (int id : ids(params, "menu_item_ids")) {
            for (JsonElement e : backend.data().getAsJsonArray("menu_items")) {
                if (e.getAsJsonObject().get("menu_item_id").getAsInt() == id) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    if (!fullInfo) {
                        item.remove("description");
                    }
                    found.add(item);
                }
            }
        }
        return found;
    }

    private static List<Integer> ids(JsonObject o, String name) {
        List<Integer> ids = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            o.getAsJsonArray(name).forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }
}
