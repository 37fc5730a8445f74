// Paths of the replacement API server (see ApiServer) for the other screens: search categories and search, books.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RoutesOther {
    static void register(ApiServer server) {
        JsonObject store = server.store;

        // the search categories of one type (categoryTypes, default 10001)
        server.route("/searchCategorys", request -> {
            int type = request.getInt("categoryTypes", 10001);
            JsonArray list = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("searchCategorys")) {
                if (e.getAsJsonObject().get("categoryType").getAsInt() == type) {
                    list.add(e);
                }
            }
            return ApiServer.answer(1, "", null, list);
        });

        // the videos of the category (categoryId) whose title holds the searched name, 20 a page
        server.route("/searchXiqu", request -> {
            String name = request.get("name") == null ? "" : request.get("name").trim();
            int page = Math.max(1, request.getInt("page", 1));
            JsonArray found = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("media")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("fileType").getAsInt() == 1 && !name.isEmpty() && m.get("title").getAsString().contains(name)
                        && m.get("categoryId").getAsString().equals(request.get("categoryId"))) {
                    found.add(m);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
                list.add(found.get(i));
            }
            return ApiServer.answer(1, "", null, list);
        });

        // the chapters of a book (mId), in order
        server.route("/book/getChapters", request -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("bookChapters")) {
                if (e.getAsJsonObject().get("bookMId").getAsString().equals(request.get("mId"))) {
                    list.add(e);
                }
            }
            return ApiServer.answer(1, "", null, list);
        });
    }
}
