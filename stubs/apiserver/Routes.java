// The paths of the replacement API server (see ApiServer) and how each answer is computed.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Routes {
    static void register(ApiServer server) {
        JsonObject store = server.store;
        RoutesAccount.register(server);
        RoutesWeb.register(server);
        RoutesWatch.register(server);
        RoutesListen.register(server);
        RoutesCommunity.register(server);
        RoutesAlbums.register(server);
        RoutesDownloads.register(server);
        RoutesOld.register(server);
        RoutesOther.register(server);

        // the pictures the upload stand-in stored, by their key (AppConfig2.imageUrl points the app's image host here)
        server.rawRoute("/img/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            RoutesDownloads.sendWhole(exchange, new java.io.File(com.qiniu.android.storage.UploadManager.uploadDir(), path.substring(path.indexOf("/img/") + 5)), null);
        });

        // the channel config the launcher loads
        server.route("/getNewConfig_2025_01_09", request -> ApiServer.answer(1, "", store.getAsJsonObject("config"), null));

        // usage statistics: one record per report
        server.route("/appTongji", request -> {
            JsonObject record = new JsonObject();
            request.params.forEach(record::addProperty);
            record.addProperty("installId", request.headers.get("istallid"));
            stats(store).add(record);
            return ApiServer.answer(1, "", null, null);
        });

        // the user's profile; a visitor gets an empty profile
        server.route("/newMyinfo", request -> {
            JsonObject user = findUser(store, "uuid", request.get("uuid"));
            JsonObject info = new JsonObject();
            info.addProperty("uuid", user == null ? "-1" : user.get("uuid").getAsString());
            info.addProperty("nickname", user == null ? "" : user.get("nickname").getAsString());
            info.addProperty("avatar", user == null ? "" : user.get("avatar").getAsString());
            info.addProperty("canUpdate", request.getInt("version", 0) < store.get("latestVersionCode").getAsInt());
            JsonArray list = new JsonArray();
            list.add(info);
            return ApiServer.answer(1, "", null, list);
        });

        // the community feed, newest first, 10 a page; page 1 from the newest, later pages the
        // posts older than the lastCreateTime cursor; -1 once a page is empty
        server.route("/squareList", request -> {
            int page = Math.max(1, request.getInt("page", 1));
            long cursor = RoutesCommunity.getLong(request, "lastCreateTime", Long.MAX_VALUE);
            String fun = request.get("fun");
            JsonArray pageItems = new JsonArray();
            for (var post : store.getAsJsonArray("square")) {
                JsonObject p = post.getAsJsonObject();
                if ((fun == null || fun.isEmpty() || fun.equals(p.get("fun").getAsString()))
                        && (page == 1 || p.get("createTime").getAsLong() < cursor) && pageItems.size() < 10) {
                    pageItems.add(withLike(p, request.get("uuid")));
                }
            }
            return feedPage(pageItems);
        });

        // like (setlike=1) or unlike a post, once per user
        server.route("/squarePostLike", request -> {
            if ("1002".equals(request.get("discussType"))) {
                return RoutesCommunity.likeComment(store, request);
            }
            JsonObject post = findById(store.getAsJsonArray("square"), "mId", request.get("mId"));
            if (post == null) {
                post = findById(store.getAsJsonArray("photoPosts"), "mId", request.get("mId"));
            }
            if (post == null) {
                return ApiServer.answer(0, "内容不存在", null, null);
            }
            JsonArray likedBy = post.getAsJsonArray("likedBy");
            var who = new com.google.gson.JsonPrimitive(String.valueOf(request.get("uuid")));
            if ("1".equals(request.get("setlike"))) {
                if (!likedBy.contains(who)) {
                    likedBy.add(who);
                }
            } else {
                likedBy.remove(who);
            }
            return ApiServer.answer(1, "", withLike(post, request.get("uuid")), null);
        });
    }

    /** A page of posts as the feed reads it: -1 when empty, and the createTime of its last post (the next cursor). */
    static String feedPage(JsonArray pageItems) {
        String answer = ApiServer.answer(pageItems.size() == 0 ? -1 : 1, "", null, pageItems);
        JsonObject result = com.google.gson.JsonParser.parseString(answer).getAsJsonObject();
        result.addProperty("createTime", pageItems.size() == 0 ? 0 : pageItems.get(pageItems.size() - 1).getAsJsonObject().get("createTime").getAsLong());
        return result.toString();
    }

    /** The post as the user sees it: its like count and whether the user liked it. */
    static JsonObject withLike(JsonObject post, String uuid) {
        JsonObject copy = post.deepCopy();
        JsonArray likedBy = copy.getAsJsonArray("likedBy");
        copy.remove("likedBy");
        copy.addProperty("likes_total", likedBy.size());
        copy.addProperty("islike", likedBy.contains(new com.google.gson.JsonPrimitive(String.valueOf(uuid))) ? 1 : 0);
        return copy;
    }

    static JsonObject findUser(JsonObject store, String field, String value) {
        return findById(store.getAsJsonArray("users"), field, value);
    }

    static JsonObject findById(JsonArray items, String field, String value) {
        for (var item : items) {
            JsonObject o = item.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray stats(JsonObject store) {
        if (!store.has("stats")) {
            store.add("stats", new JsonArray());
        }
        return store.getAsJsonArray("stats");
    }
}
