// Paths of the replacement API server (see ApiServer) for the albums and photos.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class RoutesAlbums {
    static void register(ApiServer server) {
        JsonObject store = server.store;

        // the albums of a kind (fun): a user's (302, queryUuid) or a village's (301, cunMId), 10 a page
        server.route("/getAlbumLists", request -> {
            String owner = "302".equals(request.get("fun")) ? request.get("queryUuid") : request.get("cunMId");
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("albums")) {
                JsonObject album = e.getAsJsonObject();
                if (album.get("fun").getAsString().equals(request.get("fun")) && album.get("owner").getAsString().equals(owner)) {
                    mine.add(album);
                }
            }
            return ApiServer.answer(1, "", null, RoutesOld.page(mine, null, null, Math.max(1, request.getInt("page", 1)) - 1));
        });

        // one album
        server.route("/alubumMIdDetail", request -> {
            JsonObject album = Routes.findById(store.getAsJsonArray("albums"), "mId", request.get("albumMId"));
            return album == null ? ApiServer.answer(0, "相册不存在", null, null) : ApiServer.answer(1, "", album, null);
        });

        // an album's photos, newest first, 10 a page, grouped by day; after page 1 those older than lastCreateTime
        server.route("/getPhotoListByDay", request -> {
            long cursor = request.getInt("page", 1) <= 1 ? Long.MAX_VALUE : RoutesCommunity.getLong(request, "lastCreateTime", Long.MAX_VALUE);
            List<JsonObject> photos = new ArrayList<>();
            for (JsonElement e : store.getAsJsonArray("photos")) {
                JsonObject photo = e.getAsJsonObject();
                if (photo.get("albumMId").getAsString().equals(request.get("albumMId")) && photo.get("createTime").getAsLong() < cursor) {
                    photos.add(photo);
                }
            }
            photos.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray days = new JsonArray();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (JsonObject photo : photos.subList(0, Math.min(10, photos.size()))) {
                String title = day.format(new Date(photo.get("createTime").getAsLong()));
                JsonObject last = days.size() == 0 ? null : days.get(days.size() - 1).getAsJsonObject();
                if (last == null || !last.get("title").getAsString().equals(title)) {
                    last = new JsonObject();
                    last.addProperty("title", title);
                    last.add("photoList", new JsonArray());
                    days.add(last);
                }
                last.getAsJsonArray("photoList").add(photo);
            }
            return ApiServer.answer(1, "", null, days);
        });

        // the photo posts of a kind (fun), newest first, paged as /squareList pages (lastCreateTime)
        server.route("/allRecentPhotos", request -> photoPosts(store, request, false));

        // the same posts, the most liked first, 10 a page
        server.route("/allTopRecentPhotos", request -> photoPosts(store, request, true));

        // create an album (or, given albumMId, change it and add the pictures in sImages)
        server.route("/createFolder", request -> {
            if (Routes.findUser(store, "uuid", request.get("uuid")) == null) {
                return ApiServer.answer(0, "请先登录", null, null);
            }
            if (request.get("name") == null || request.get("name").trim().isEmpty()) {
                return ApiServer.answer(0, "请填写相册名称", null, null);
            }
            JsonObject album = Routes.findById(store.getAsJsonArray("albums"), "mId", request.get("albumMId"));
            if (album == null) {
                album = new JsonObject();
                album.addProperty("mId", "a" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                album.addProperty("fun", request.get("fun"));
                album.addProperty("owner", "302".equals(request.get("fun")) ? request.get("uuid") : request.get("cunId"));
                album.addProperty("coverImg", "");
                store.getAsJsonArray("albums").add(album);
            }
            album.addProperty("name", request.get("name").trim());
            album.addProperty("summary", request.get("summary") == null ? "" : request.get("summary"));
            String images = request.get("sImages") == null ? "" : request.get("sImages");
            JsonArray added = new JsonArray();
            for (String image : images.split(",")) {
                if (!image.isEmpty()) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("mId", "p" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                    photo.addProperty("albumMId", album.get("mId").getAsString());
                    photo.addProperty("imgUrl", image);
                    photo.addProperty("createTime", System.currentTimeMillis());
                    store.getAsJsonArray("photos").add(photo);
                    added.add(photo);
                }
            }
            if (added.size() > 0) {
                addPhotoPost(store, Routes.findUser(store, "uuid", request.get("uuid")), album, added);
            }
            // the album, with the photos just added (the album page shows them as today's group)
            JsonObject answer = album.deepCopy();
            answer.add("photos", added);
            return ApiServer.answer(1, "", answer, null);
        });
    }

    /** The upload as a photo post of the album's kind, for the recent and top photo lists. */
    private static void addPhotoPost(JsonObject store, JsonObject user, JsonObject album, JsonArray added) {
        JsonArray posts = store.getAsJsonArray("photoPosts");
        int id = 0;
        for (JsonElement e : posts) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", id + 1);
        post.addProperty("mId", "pp" + (id + 1));
        post.addProperty("fun", album.get("fun").getAsString());
        post.addProperty("uid", user.get("uuid").getAsString());
        post.addProperty("uuid", user.get("uuid").getAsString());
        post.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "");
        post.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        post.addProperty("stype", 3);
        post.addProperty("summary", album.get("name").getAsString());
        post.addProperty("createTime", System.currentTimeMillis());
        JsonArray images = new JsonArray();
        added.forEach(photo -> images.add(photo.getAsJsonObject().get("imgUrl")));
        post.add("sImages", images);
        post.addProperty("discuss_total", 0);
        post.add("likedBy", new JsonArray());
        posts.add(post);
    }

    private static String photoPosts(JsonObject store, ApiServer.Request request, boolean top) {
        int page = Math.max(1, request.getInt("page", 1));
        long cursor = RoutesCommunity.getLong(request, "lastCreateTime", Long.MAX_VALUE);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("photoPosts")) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("fun").getAsString().equals(request.get("fun")) && (top || page == 1 || post.get("createTime").getAsLong() < cursor)) {
                posts.add(Routes.withLike(post, request.get("uuid")));
            }
        }
        posts.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        if (top) {
            posts.sort((a, b) -> b.get("likes_total").getAsInt() - a.get("likes_total").getAsInt());
        }
        int from = top ? Math.min(posts.size(), (page - 1) * 10) : 0;
        JsonArray list = new JsonArray();
        posts.subList(from, Math.min(posts.size(), from + 10)).forEach(list::add);
        return Routes.feedPage(list);
    }
}
