// Paths of the replacement API server (see ApiServer) for the app's watch jobs.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class RoutesWatch {
    static void register(ApiServer server) {
        JsonObject store = server.store;

        // the TV categories
        server.route("/getTvCategory", request -> ApiServer.answer(1, "", null, store.getAsJsonArray("tvCategories")));

        // the programmes of a TV category (categoryMId), 10 a page from 1
        server.route("/getTvCategoryList", request -> {
            JsonArray list = RoutesOld.page(store.getAsJsonArray("tvLists"), "categoryMId", request.get("categoryMId"),
                    Math.max(1, request.getInt("page", 1)) - 1);
            return ApiServer.answer(1, "", null, list);
        });

        // a programme (parentMId) with one page of its videos, 10 a page from 1
        server.route("/xiquIndexDetail", request -> {
            JsonObject parent = Routes.findById(store.getAsJsonArray("tvLists"), "mId", request.get("parentMId"));
            if (parent == null) {
                return ApiServer.answer(0, "节目不存在", null, null);
            }
            JsonArray videos = new JsonArray();
            for (JsonElement id : parent.getAsJsonArray("videos")) {
                JsonObject item = Routes.findById(store.getAsJsonArray("media"), "mId", id.getAsString()).deepCopy();
                item.addProperty("parentMId", parent.get("mId").getAsString());
                item.addProperty("from", "优酷");
                videos.add(item);
            }
            JsonObject detail = new JsonObject();
            JsonObject parentDetail = new JsonObject();
            parentDetail.addProperty("title", parent.get("title").getAsString());
            detail.add("parentDetail", parentDetail);
            detail.addProperty("author", parent.get("author").getAsString());
            detail.addProperty("coverImg", parent.get("coverImg").getAsString());
            detail.add("list", RoutesOld.page(videos, null, null, Math.max(1, request.getInt("page", 1)) - 1));
            return ApiServer.answer(1, "", detail, null);
        });

        // a video's detail, /xiquDetail/{mId}: its address is the server's file of it
        server.route("/xiquDetail/", request -> {
            JsonObject item = Routes.findById(store.getAsJsonArray("media"), "mId", request.get("path"));
            if (item == null) {
                return ApiServer.answer(0, "视频不存在", null, null);
            }
            JsonObject detail = item.deepCopy();
            detail.addProperty("videoUrl", RoutesDownloads.baseUrl(request) + "/downfiles?name=" + item.get("mId").getAsString());
            return ApiServer.answer(1, "", detail, null);
        });

        // a recommended app (id); its download and image addresses are on this server
        server.route("/appInfo", request -> {
            JsonObject app = Routes.findById(store.getAsJsonArray("apps"), "id", request.get("id"));
            if (app == null) {
                return ApiServer.answer(0, "应用不存在", null, null);
            }
            JsonObject info = app.deepCopy();
            String base = RoutesDownloads.baseUrl(request);
            info.addProperty("downUrl", base + app.get("downUrl").getAsString());
            for (JsonElement img : info.getAsJsonArray("imgList")) {
                img.getAsJsonObject().addProperty("url", base + img.getAsJsonObject().get("url").getAsString());
            }
            return ApiServer.answer(1, "", info, null);
        });
    }
}
