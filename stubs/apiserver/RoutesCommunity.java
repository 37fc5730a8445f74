// Paths of the replacement API server (see ApiServer) for the app's community jobs: posts of the
// feed ("square", see also /squareList and /squarePostLike in Routes), their comments
// ("squareComments": top-level comments and replies, the replies with a parentMId), reports.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class RoutesCommunity {
    static void register(ApiServer server) {
        JsonObject store = server.store;

        // one post, as a list of one (SquareDetailPage reads item 0)
        server.route("/squareDetail", request -> {
            JsonObject post = findPost(store, request);
            JsonArray list = new JsonArray();
            if (post != null) {
                list.add(Routes.withLike(post, request.get("uuid")));
            }
            return ApiServer.answer(post == null ? 0 : 1, post == null ? "内容不存在" : "", null, list);
        });

        // an upload token, as TrStatic.fetchQiniuToken reads it ({"token": <AES-encrypted>}): the
        // app asks the API's root for it, as the path in that request is one of its blank literals
        server.routePlain("", request -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", ApiServer.encrypt("upload-" + UUID.randomUUID()));
            return token.toString();
        });

        // publishes a post of the logged-in user: text, pictures (sImages) or a video with its cover
        server.route("/postSquare", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                return ApiServer.answer(0, "请先登录", null, null);
            }
            String summary = request.get("summary") == null ? "" : request.get("summary");
            String images = request.get("sImages") == null ? "" : request.get("sImages");
            String videoUrl = request.get("videoUrl") == null ? "" : request.get("videoUrl");
            if (summary.trim().isEmpty() && images.isEmpty() && videoUrl.isEmpty()) {
                return ApiServer.answer(0, "请输入内容", null, null);
            }
            JsonArray posts = store.getAsJsonArray("square");
            JsonObject post = new JsonObject();
            post.addProperty("id", nextId(posts));
            post.addProperty("mId", "s" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            post.addProperty("fun", request.getInt("fun", 2));
            post.addProperty("uid", user.get("uuid").getAsString());
            post.addProperty("uuid", user.get("uuid").getAsString());
            post.addProperty("nickname", user.get("nickname").getAsString());
            post.addProperty("avatar", user.get("avatar").getAsString());
            post.addProperty("stype", !videoUrl.isEmpty() ? 1 : !images.isEmpty() ? 3 : 0);
            post.addProperty("summary", summary);
            post.addProperty("createTime", Math.max(System.currentTimeMillis(), newest(posts) + 1));
            JsonArray sImages = new JsonArray();
            for (String image : images.split(",")) {
                if (!image.isEmpty()) {
                    sImages.add(image);
                }
            }
            post.add("sImages", sImages);
            if (!videoUrl.isEmpty()) {
                post.addProperty("video_url", videoUrl);
                post.addProperty("cover", request.get("cover"));
            }
            post.addProperty("secondCategoryMId", request.get("secondCategoryMId"));
            post.addProperty("discuss_total", 0);
            post.add("likedBy", new JsonArray());
            // newest first, as the feed lists them
            JsonArray reordered = new JsonArray();
            reordered.add(post);
            reordered.addAll(posts);
            store.add("square", reordered);
            return ApiServer.answer(1, "", Routes.withLike(post, user.get("uuid").getAsString()), null);
        });

        // the author removes a post (and its comments)
        server.route("/delSquare", request -> {
            JsonObject post = findPost(store, request);
            if (post == null) {
                return ApiServer.answer(0, "内容不存在", null, null);
            }
            if (!post.get("uid").getAsString().equals(request.get("uuid"))) {
                return ApiServer.answer(0, "只能删除自己的内容", null, null);
            }
            store.getAsJsonArray("square").remove(post);
            JsonArray comments = comments(store);
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (post.get("mId").getAsString().equals(comments.get(i).getAsJsonObject().get("activity_id").getAsString())) {
                    comments.remove(i);
                }
            }
            return ApiServer.answer(1, "删除成功", null, null);
        });

        // a report (or a block) of a post or comment, kept for review
        server.route("/insertReport", request -> {
            if (Routes.findUser(store, "uuid", request.get("uuid")) == null) {
                return ApiServer.answer(0, "请先登录", null, null);
            }
            JsonObject report = new JsonObject();
            request.params.forEach(report::addProperty);
            report.addProperty("createTime", System.currentTimeMillis());
            if (!store.has("reports")) {
                store.add("reports", new JsonArray());
            }
            store.getAsJsonArray("reports").add(report);
            return ApiServer.answer(1, "", null, null);
        });

        // whether the user may publish: typeCode 2 for a user marked "black"
        server.route("/is_user_black", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            boolean black = user != null && user.has("black") && user.get("black").getAsBoolean();
            return ApiServer.answer(black ? 2 : 1, "", null, null);
        });

        // the top-level comments of a post, newest first, 20 a page (later pages older than the
        // lastCreateTime cursor); msg is the post's comment count
        server.route("/commentListByTime", request -> {
            String mId = request.get("mId");
            JsonArray top = new JsonArray();
            int total = 0;
            for (var item : comments(store)) {
                JsonObject comment = item.getAsJsonObject();
                if (mId != null && mId.equals(comment.get("activity_id").getAsString())) {
                    total++;
                    if (!comment.has("parentMId")) {
                        top.add(comment);
                    }
                }
            }
            JsonArray page = pageOf(top, request, 20);
            JsonArray list = new JsonArray();
            for (var item : page) {
                list.add(asSeen(store, item.getAsJsonObject(), request.get("uuid")));
            }
            return ApiServer.answer(1, String.valueOf(total), null, list);
        });

        // the replies of one comment (the thread view), oldest first
        server.route("/discussDetailCommentList", request -> {
            String parent = request.get("queryParentMId");
            JsonArray replies = new JsonArray();
            for (var item : comments(store)) {
                JsonObject comment = item.getAsJsonObject();
                if (comment.has("parentMId") && comment.get("parentMId").getAsString().equals(parent)) {
                    replies.add(asSeen(store, comment, request.get("uuid")));
                }
            }
            JsonArray list = new JsonArray();
            int page = Math.max(1, request.getInt("page", 1));
            for (int i = (page - 1) * 20; i < Math.min(replies.size(), page * 20); i++) {
                list.add(replies.get(i));
            }
            return ApiServer.answer(1, String.valueOf(replies.size()), null, list);
        });

        // one comment (the head of the thread view)
        server.route("/discussDetail", request -> {
            JsonObject comment = Routes.findById(comments(store), "mId", request.get("mId"));
            if (comment == null) {
                return ApiServer.answer(0, "评论不存在", null, null);
            }
            return ApiServer.answer(1, "", asSeen(store, comment, request.get("uuid")), null);
        });

        // a comment on a post (typeCode 1) or a reply to a comment (parent_id; typeCode 2)
        server.route("/postSquareCommit", request -> {
            JsonObject user = Routes.findUser(store, "uuid", request.get("uuid"));
            if (user == null) {
                return ApiServer.answer(0, "请先登录", null, null);
            }
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                return ApiServer.answer(0, "评论内容不能为空", null, null);
            }
            String postMId = request.get("activity_id");
            String parentMId = request.get("parent_id");
            JsonObject parent = parentMId == null ? null : Routes.findById(comments(store), "mId", parentMId);
            if (parentMId != null && parent == null) {
                return ApiServer.answer(0, "评论不存在", null, null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId(comments(store)));
            comment.addProperty("mId", "c" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            comment.addProperty("activity_id", parent == null ? postMId : parent.get("activity_id").getAsString());
            if (parent != null) {
                comment.addProperty("parentMId", parentMId);
                comment.addProperty("toId", request.getInt("toId", 0));
                comment.addProperty("toUuid", request.get("toUuid"));
            }
            comment.addProperty("fun", request.getInt("fun", 2));
            comment.addProperty("uuid", user.get("uuid").getAsString());
            comment.addProperty("nickname", user.get("nickname").getAsString());
            comment.addProperty("avatar", user.get("avatar").getAsString());
            comment.addProperty("content", content);
            comment.addProperty("createTime", System.currentTimeMillis());
            comment.add("likedBy", new JsonArray());
            comments(store).add(comment);
            JsonObject post = Routes.findById(store.getAsJsonArray("square"), "mId", comment.get("activity_id").getAsString());
            if (post != null) {
                post.addProperty("discuss_total", post.get("discuss_total").getAsInt() + 1);
            }
            return ApiServer.answer(parent == null ? 1 : 2, "评论成功", asSeen(store, comment, user.get("uuid").getAsString()), null);
        });

        // the author removes a comment (with its replies)
        server.route("/delComment", request -> {
            JsonObject comment = Routes.findById(comments(store), "mId", request.get("mId"));
            if (comment == null) {
                return ApiServer.answer(0, "评论不存在", null, null);
            }
            if (!comment.get("uuid").getAsString().equals(request.get("uuid"))) {
                return ApiServer.answer(0, "只能删除自己的评论", null, null);
            }
            JsonArray comments = comments(store);
            int removed = 0;
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject c = comments.get(i).getAsJsonObject();
                if (c == comment || (c.has("parentMId") && c.get("parentMId").getAsString().equals(comment.get("mId").getAsString()))) {
                    comments.remove(i);
                    removed++;
                }
            }
            JsonObject post = Routes.findById(store.getAsJsonArray("square"), "mId", comment.get("activity_id").getAsString());
            if (post != null) {
                post.addProperty("discuss_total", Math.max(0, post.get("discuss_total").getAsInt() - removed));
            }
            return ApiServer.answer(1, "删除成功", null, null);
        });
    }

    /** /squarePostLike with discussType 1002: like (setlike=1) or unlike a comment, once per user. */
    static String likeComment(JsonObject store, ApiServer.Request request) {
        JsonObject comment = Routes.findById(comments(store), "mId", request.get("mId"));
        if (comment == null) {
            return ApiServer.answer(0, "评论不存在", null, null);
        }
        if (Routes.findUser(store, "uuid", request.get("uuid")) == null) {
            return ApiServer.answer(0, "请先登录", null, null);
        }
        JsonArray likedBy = comment.getAsJsonArray("likedBy");
        JsonPrimitive who = new JsonPrimitive(request.get("uuid"));
        if ("1".equals(request.get("setlike"))) {
            if (!likedBy.contains(who)) {
                likedBy.add(who);
            }
        } else {
            likedBy.remove(who);
        }
        return ApiServer.answer(1, "", asSeen(store, comment, request.get("uuid")), null);
    }

    static long getLong(ApiServer.Request request, String name, long fallback) {
        try {
            return Long.parseLong(request.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonArray comments(JsonObject store) {
        if (!store.has("squareComments")) {
            store.add("squareComments", new JsonArray());
        }
        return store.getAsJsonArray("squareComments");
    }

    /** The post named by mId, or else by id. */
    private static JsonObject findPost(JsonObject store, ApiServer.Request request) {
        JsonArray posts = store.getAsJsonArray("square");
        JsonObject post = request.get("mId") == null ? null : Routes.findById(posts, "mId", request.get("mId"));
        return post != null ? post : Routes.findById(posts, "id", request.get("id"));
    }

    /** Newest first: page 1 from the newest, later pages older than the lastCreateTime cursor. */
    private static JsonArray pageOf(JsonArray items, ApiServer.Request request, int size) {
        int page = Math.max(1, request.getInt("page", 1));
        long cursor = getLong(request, "lastCreateTime", Long.MAX_VALUE);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        items.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            if ((page == 1 || o.get("createTime").getAsLong() < cursor) && out.size() < size) {
                out.add(o);
            }
        }
        return out;
    }

    /** A comment as the user sees it: likes, islike, canDel, its time and (top-level) replies. */
    private static JsonObject asSeen(JsonObject store, JsonObject comment, String uuid) {
        JsonObject copy = comment.deepCopy();
        JsonArray likedBy = copy.getAsJsonArray("likedBy");
        copy.remove("likedBy");
        copy.addProperty("likes", likedBy.size());
        copy.addProperty("islike", likedBy.contains(new JsonPrimitive(String.valueOf(uuid))) ? 1 : 0);
        copy.addProperty("canDel", copy.get("uuid").getAsString().equals(uuid));
        copy.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(copy.get("createTime").getAsLong())));
        if (!copy.has("parentMId")) {
            JsonArray replies = new JsonArray();
            for (var item : comments(store)) {
                JsonObject reply = item.getAsJsonObject();
                if (reply.has("parentMId") && reply.get("parentMId").getAsString().equals(copy.get("mId").getAsString())) {
                    JsonObject r = reply.deepCopy();
                    r.remove("likedBy");
                    replies.add(r);
                }
            }
            copy.add("secontList", replies);
        }
        return copy;
    }

    private static int nextId(JsonArray items) {
        int max = 0;
        for (var item : items) {
            max = Math.max(max, item.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static long newest(JsonArray posts) {
        long max = 0;
        for (var item : posts) {
            max = Math.max(max, item.getAsJsonObject().get("createTime").getAsLong());
        }
        return max;
    }
}
