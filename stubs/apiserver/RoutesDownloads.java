// Paths of the replacement API server (see ApiServer) for the app's downloads jobs: download
// records and the files they point at, reported sizes, favourites and the download categories.
//
// Store keys: "media" (what the server offers for download: mId, title, coverImg, fun, detailType,
// fileType, size in bytes, rate: bytes a second it is sent at, none for no limit), "collects"
// (favourites: uuid, collectType, collectId, title, coverImg, summary, detailType, parentMId,
// vIndex, playUrl, time; newest last), "downCategory" (tabs of the downloaded-images screen),
// "downSizes" (sizes the app reported), "files" (other files it serves: mId, type, and a path or
// a size).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class RoutesDownloads {
    /** Rows of a page of /collectList. */
    static final int PAGE_SIZE = 20;

    static void register(ApiServer server) {
        JsonObject store = server.store;

        // The download record of an item: its url points at /downfiles. The item is the one a
        // value of the request names (its mId); none is 文件不存在. (TrStatic.fetchDownloadUrl puts
        // the mId under a parameter name that is a hidden string, blank here, and xUtils sends no
        // parameter with a blank name.)
        server.route("/downFile", request -> {
            JsonObject item = findMedia(store, request);
            if (item == null) {
                return ApiServer.answer(0, "文件不存在", null, null);
            }
            JsonObject record = new JsonObject();
            record.addProperty("mid", item.get("mId").getAsString());
            record.addProperty("title", item.get("title").getAsString());
            record.addProperty("coverImg", item.get("coverImg").getAsString());
            record.addProperty("fun", item.get("fun").getAsInt());
            record.addProperty("fileType", item.get("fileType").getAsInt());
            record.addProperty("detailType", item.get("detailType").getAsString());
            record.addProperty("fromWhere", "戏缘");
            record.addProperty("url", baseUrl(request) + "/downfiles?name=" + item.get("mId").getAsString());
            if (store.has("downSizes") && store.getAsJsonObject("downSizes").has(item.get("mId").getAsString())) {
                record.addProperty("fileSize", store.getAsJsonObject("downSizes").get(item.get("mId").getAsString()).getAsString());
            }
            return ApiServer.answer(1, "", record, null);
        });

        // The size the app measured for a download, of the item a value of the request names.
        server.route("/uploadSize", request -> {
            JsonObject item = findMedia(store, request);
            if (item == null) {
                return ApiServer.answer(0, "文件不存在", null, null);
            }
            long size;
            try {
                size = Long.parseLong(request.get("fileSize"));
            } catch (RuntimeException e) {
                return ApiServer.answer(0, "文件大小不对", null, null);
            }
            if (size <= 0) {
                return ApiServer.answer(0, "文件大小不对", null, null);
            }
            if (!store.has("downSizes")) {
                store.add("downSizes", new JsonObject());
            }
            store.getAsJsonObject("downSizes").addProperty(item.get("mId").getAsString(), "" + size);
            return ApiServer.answer(1, "", null, null);
        });

        // The user's favourites of one kind (fun: 1 videos, 4 audio, 2 images), newest first, 20 a
        // page. Without fun (the old list, CollectActivity) the answer is the bare list of videos.
        server.route("/collectList", request -> {
            String uuid = request.get("uuid");
            String fun = request.get("fun");
            // the old list counts its pages from 0
            int page = fun == null ? Math.max(0, request.getInt("page", 0)) + 1 : Math.max(1, request.getInt("page", 1));
            JsonArray mine = new JsonArray();
            JsonArray all = store.getAsJsonArray("collects");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                int kind = c.get("collectType").getAsInt() == 1001 ? 1 : c.get("collectType").getAsInt();
                if (c.get("uuid").getAsString().equals(uuid) && ("" + kind).equals(fun == null ? "1" : fun)) {
                    mine.add(c);
                }
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
                rows.add(fun == null ? oldRow(mine.get(i).getAsJsonObject()) : mine.get(i));
            }
            return fun == null ? rows.toString() : ApiServer.answer(1, "", null, rows);
        });

        // Collect (status 1) or uncollect (status 2) an item for the user. collectType "video"
        // (the video detail page) is kind 1.
        server.route("/collect", request -> collect(store, request, request.get("collectId"), request.get("collectType")));

        // The tabs of the downloaded-images screen.
        server.route("/getDownCategory", request -> ApiServer.answer(1, "", null, store.getAsJsonArray("downCategory")));

        // The bytes of a downloadable item (?name=<mId>), with Range support (206 + Content-Range).
        // Each file is sent on a thread of its own, so that a slow download holds no other request.
        server.rawRoute("/downfiles", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            send(store, exchange, query != null && query.startsWith("name=") ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "");
        });

        // The app's installer (the update and the share link): the store's file that appRelease names.
        server.rawRoute("/downapp", exchange -> send(store, exchange, store.getAsJsonObject("appRelease").get("file").getAsString()));
        server.rawRoute("/downapp/", exchange -> send(store, exchange, store.getAsJsonObject("appRelease").get("file").getAsString()));
    }

    /** Sends the file of that name on a thread of its own. */
    private static void send(JsonObject store, HttpExchange exchange, String name) {
        Thread sender = new Thread(() -> {
            try {
                sendFile(store, exchange, name);
            } catch (IOException e) {
                exchange.close();
            }
        }, "downfiles");
        sender.setDaemon(true);
        sender.start();
    }

    private static String collect(JsonObject store, ApiServer.Request request, String collectId, String type) {
        String uuid = request.get("uuid");
        if (uuid == null || uuid.isEmpty() || "-1".equals(uuid)) {
            return ApiServer.answer(0, "请先登录", null, null);
        }
        if (collectId == null || collectId.isEmpty()) {
            return ApiServer.answer(0, "收藏的内容不存在", null, null);
        }
        int collectType;
        try {
            collectType = "video".equals(type) ? 1 : Integer.parseInt(type);
        } catch (RuntimeException e) {
            return ApiServer.answer(0, "收藏类型不对", null, null);
        }
        JsonArray all = store.getAsJsonArray("collects");
        JsonObject existing = null;
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("uuid").getAsString().equals(uuid) && c.get("collectId").getAsString().equals(collectId)
                    && c.get("collectType").getAsInt() == collectType) {
                existing = c;
            }
        }
        if ("2".equals(request.get("status"))) {
            if (existing != null) {
                all.remove(existing);
            }
            return ApiServer.answer(1, "取消收藏成功", null, null);
        }
        if (existing != null) {
            return ApiServer.answer(1, "已经收藏过了", null, null);
        }
        JsonObject media = Routes.findById(store.getAsJsonArray("media"), "mId", collectId);
        JsonObject c = new JsonObject();
        c.addProperty("uuid", uuid);
        c.addProperty("collectType", collectType);
        c.addProperty("collectId", collectId);
        c.addProperty("title", pick(request.get("title"), media, "title"));
        c.addProperty("coverImg", pick(request.get("coverImg"), media, "coverImg"));
        c.addProperty("summary", request.get("summary") == null ? "" : request.get("summary"));
        c.addProperty("detailType", pick(request.get("detailType"), media, "detailType"));
        c.addProperty("parentMId", request.get("parentMId") == null ? "" : request.get("parentMId"));
        c.addProperty("vIndex", request.getInt("vIndex", 0));
        c.addProperty("playUrl", "");
        c.addProperty("time", System.currentTimeMillis() / 1000);
        all.add(c);
        return ApiServer.answer(1, "收藏成功", null, null);
    }

    /** The request's value, else the catalogue item's, else "". */
    private static String pick(String value, JsonObject media, String field) {
        if (value != null && !value.isEmpty() && !"null".equals(value)) {
            return value;
        }
        return media != null && media.has(field) ? media.get(field).getAsString() : "";
    }

    /** A favourite as the old list reads it (RemenBean: mId, numeric id when it has one, title, coverImg, from). */
    private static JsonObject oldRow(JsonObject c) {
        JsonObject row = new JsonObject();
        String collectId = c.get("collectId").getAsString();
        row.addProperty("mId", collectId);
        if (collectId.matches("\\d+")) {
            row.addProperty("id", Integer.parseInt(collectId));
        }
        row.addProperty("title", c.get("title").getAsString());
        row.addProperty("coverImg", c.get("coverImg").getAsString());
        row.addProperty("from", "戏缘");
        return row;
    }

    private static JsonObject findMedia(JsonObject store, ApiServer.Request request) {
        for (String value : request.params.values()) {
            JsonObject item = Routes.findById(store.getAsJsonArray("media"), "mId", value);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * The bytes of a catalogue item ("media") or of another file of the store ("files": the apps'
     * packages and pictures, the app's installer): a file's own bytes when it names a path, else
     * size bytes computed from its mId, the whole file or the asked range.
     */
    private static void sendFile(JsonObject store, HttpExchange exchange, String name) throws IOException {
        JsonObject item;
        synchronized (store) {
            item = Routes.findById(store.getAsJsonArray("media"), "mId", name);
            if (item == null) {
                item = Routes.findById(store.getAsJsonArray("files"), "mId", name);
            }
        }
        exchange.getRequestBody().readAllBytes();
        if (item == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = item.has("type") ? item.get("type").getAsString() : item.get("fun").getAsInt() == 4 ? "audio/mpeg" : "video/mp4";
        if (item.has("path")) {
            sendWhole(exchange, new java.io.File(item.get("path").getAsString()), type);
            return;
        }
        long size = item.get("size").getAsLong();
        long start = 0;
        long end = size - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] bounds = range.substring(6).split("-", -1);
            try {
                start = Long.parseLong(bounds[0].trim());
                if (bounds.length > 1 && !bounds[1].trim().isEmpty()) {
                    end = Math.min(size - 1, Long.parseLong(bounds[1].trim()));
                }
            } catch (NumberFormatException e) {
                partial = false;
                start = 0;
            }
        }
        if (partial && start >= size) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (partial) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", "" + (end - start + 1));
            exchange.sendResponseHeaders(partial ? 206 : 200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(partial ? 206 : 200, end - start + 1);
        // a file with a rate is sent at that many bytes a second
        long rate = item.has("rate") ? item.get("rate").getAsLong() : 0;
        int seed = name.hashCode();
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[8192];
            long pos = start;
            while (pos <= end) {
                int n = (int) Math.min(chunk.length, end - pos + 1);
                for (int i = 0; i < n; i++) {
                    chunk[i] = byteAt(seed, pos + i);
                }
                out.write(chunk, 0, n);
                pos += n;
                if (rate > 0) {
                    out.flush();
                    sleep(n * 1000L / rate);
                }
            }
        } catch (IOException e) {
            // the client stopped reading (a paused download)
        }
    }

    /** A file's own bytes (404 when there is no such file); the request's body is read first. */
    static void sendWhole(HttpExchange exchange, java.io.File file, String type) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The byte at a position of an item's file. */
    static byte byteAt(int seed, long pos) {
        return (byte) ((pos * 31 + seed) ^ (pos >>> 8));
    }

    /** The address the app reached this server by: its host and the API path prefix. */
    static String baseUrl(ApiServer.Request request) {
        String host = request.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1:18080" : host) + "/appapi";
    }
}
