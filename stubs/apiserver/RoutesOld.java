// Paths of the replacement API server (see ApiServer) for the app's old jobs: the older screens
// (com.alribex.mamaxiqu.BeginActivity, nav/*, Category2Activity, JingdianActivity) read these
// answers as plain JSON (Gson on the text, or Static.formatResult, which takes plain text as it is).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RoutesOld {
    /** Videos per page of /getVideos; items per page of /getXiqu/{id}/{page}. */
    static final int PAGE_SIZE = 10;

    static void register(ApiServer server) {
        JsonObject store = server.store;

        // the newest release of the old app: {versionName, versionCode, force}; the update is forced
        // (force 1) for a client that says it is older than the oldest version still served (minVersionCode)
        server.routePlain("/checkVersion", request -> {
            JsonObject release = store.getAsJsonObject("oldVersion").deepCopy();
            int oldest = release.remove("minVersionCode").getAsInt();
            release.addProperty("force", request.getInt("versionCode", oldest) < oldest ? 1 : 0);
            return release.toString();
        });

        // the opera categories, a raw list
        server.routePlain("/getXiquCategory", request -> store.getAsJsonArray("oldCategories").toString());

        // the entertainment videos, a raw list, page by page from 1
        server.routePlain("/getVideos", request -> page(store.getAsJsonArray("oldVideos"), null, null,
                Math.max(1, request.getInt("page", 1)) - 1).toString());

        // the operas of a category, a raw list: /getXiqu/{categoryId}/{page}; page 0 is the first
        // page (JingdianActivity), Category2Activity counts from 1, so 0 and 1 both give the first
        server.pageRoute("/getXiqu/", request -> categoryPage(store.getAsJsonArray("oldXiqu"), request));

        // the audio tracks of a category, a raw list: /getXiquMp3/{categoryId}/{page}, pages as above
        server.pageRoute("/getXiquMp3/", request -> categoryPage(store.getAsJsonArray("oldMp3"), request));
    }

    /** The page {categoryId}/{page} of the request's path names (pages from 1; 0 or none is the first). */
    private static String categoryPage(JsonArray items, ApiServer.Request request) {
        String[] parts = request.get("path").split("/");
        int page;
        try {
            page = parts.length > 1 ? Math.max(0, Integer.parseInt(parts[1]) - 1) : 0;
        } catch (NumberFormatException e) {
            page = 0;
        }
        return page(items, "categoryId", parts[0], page).toString();
    }

    /** The items (those whose field equals value, when a field is given) of one page, counted from 0. */
    static JsonArray page(JsonArray items, String field, String value, int page) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement item : items) {
            if (field != null && !item.getAsJsonObject().get(field).getAsString().equals(value)) {
                continue;
            }
            if (index >= page * PAGE_SIZE && index < (page + 1) * PAGE_SIZE) {
                out.add(item);
            }
            index++;
        }
        return out;
    }
}
