// Paths of the replacement API server (see ApiServer) for the app's listen jobs.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;

class RoutesListen {
    /** Tracks of an album a page holds; a shorter page tells the app it was the last. */
    static final int TRACKS_PAGE = 20;

    static void register(ApiServer server) {
        JsonObject store = server.store;

        // an album's tracks in album order, 20 a page (page from 1), with their audio on this
        // server; the list goes both in data (the older music service reads it there) and in dataList
        server.route("/getXiquMp3ItemDetail", request -> {
            String albumId = String.valueOf(request.get("albumId"));
            int page = Math.max(1, request.getInt("page", 1));
            JsonArray album = new JsonArray();
            for (JsonElement track : store.getAsJsonArray("mp3Tracks")) {
                if (albumId.equals(track.getAsJsonObject().get("albumId").getAsString())) {
                    album.add(track);
                }
            }
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * TRACKS_PAGE; i < Math.min(album.size(), page * TRACKS_PAGE); i++) {
                JsonObject track = album.get(i).getAsJsonObject().deepCopy();
                track.addProperty("playUrl64", "http://" + request.headers.get("host") + track.get("playUrl64").getAsString());
                pageItems.add(track);
            }
            return ApiServer.answer(1, "", pageItems, pageItems);
        });

        // each track's audio (its playUrl64 path, which the audio favourites name too): an MP3 of
        // silence as long as the track
        for (JsonElement track : store.getAsJsonArray("mp3Tracks")) {
            int seconds = track.getAsJsonObject().get("duration").getAsInt();
            server.rawRoute(track.getAsJsonObject().get("playUrl64").getAsString(), exchange -> {
                byte[] mp3 = silentMp3(seconds);
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, mp3.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(mp3);
                }
            });
        }
    }

    /**
     * MPEG-2 Layer III, 16 kHz mono, 8 kbit/s: frames of 36 bytes (576 samples, 36 ms), each a
     * header and zero side info and data, which decode to silence.
     */
    static byte[] silentMp3(int seconds) {
        int frames = seconds * 1000 / 36;
        byte[] mp3 = new byte[frames * 36];
        for (int i = 0; i < frames; i++) {
            mp3[i * 36] = (byte) 0xFF;
            mp3[i * 36 + 1] = (byte) 0xF3;
            mp3[i * 36 + 2] = (byte) 0x18;
            mp3[i * 36 + 3] = (byte) 0xC0;
        }
        return mp3;
    }
}
