package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The backend stand-in's part for the home page calls of API_HOME (figures, pending orders, inspections, permissions). */
class HomeCalls {

    static void register(Backend backend) {
        backend.signedIn.put("/cscec-access/resource/getTree", call -> resourceTree(backend, call));
    }

    /**
     * The permission tree as BDApplication.setPermission stores it: [{"resourceUrl":"app",
     * "children":[{"resourceUrl":"home","children":[..]}, ..]}], with the groups of data.json's
     * "resources" that the user's "resources" name.
     */
    private static Object resourceTree(Backend backend, Backend.Call call) {
        JsonObject resources = backend.data.getAsJsonObject("resources");
        JsonArray groups = new JsonArray();
        for (JsonElement name : call.user.getAsJsonArray("resources")) {
            JsonObject group = new JsonObject();
            group.addProperty("resourceUrl", name.getAsString());
            group.add("children", resources.get(name.getAsString()));
            groups.add(group);
        }
        JsonObject app = new JsonObject();
        app.addProperty("resourceUrl", "app");
        app.add("children", groups);
        JsonArray tree = new JsonArray();
        tree.add(app);
        return tree.toString();
    }
}
