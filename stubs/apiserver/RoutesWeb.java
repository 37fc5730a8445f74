// Paths of the replacement API server (see ApiServer) for the app's web jobs: the agreement
// (/per/<app>) and privacy (/pri/<app>) pages the app opens in its web screens, <app> being the
// app id Base64-encoded twice (Base64Codec.encodeTwice), optionally followed by a channel suffix
// (/jgqq, /jgqq_v); and the shell of the h5 pages (/h5/#/pages/...), whose page is the fragment.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class RoutesWeb {
    static void register(ApiServer server) {
        JsonObject store = server.store;
        server.pageRoute("/per/", request -> document(store, "per", request.get("path")));
        server.pageRoute("/pri/", request -> document(store, "pri", request.get("path")));

        // the h5 pages are one page; its script shows the page named in the fragment
        server.pageRoute("/h5/", request -> {
            StringBuilder names = new StringBuilder();
            for (var e : store.getAsJsonObject("webPages").getAsJsonObject("h5").entrySet()) {
                names.append(names.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue().getAsString()).append('"');
            }
            return html("", "<h2 id=\"page\"></h2><script>var pages={" + names + "};var p=location.hash.replace(/^#\\//,'').split('?')[0];"
                    + "document.title=document.getElementById('page').textContent=pages[p]||p;</script>");
        });
    }

    /** The agreement or privacy text of the app named in the path, its name put in. */
    private static String document(JsonObject store, String kind, String path) {
        JsonObject pages = store.getAsJsonObject("webPages");
        String appId;
        try {
            String code = path.split("/")[0];
            appId = new String(Base64.getDecoder().decode(new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            appId = "";
        }
        JsonElement app = pages.getAsJsonObject("apps").get(appId);
        JsonObject doc = pages.getAsJsonObject(kind);
        if (app == null) {
            return html(doc.get("title").getAsString(), "<p>没有这个应用</p>");
        }
        StringBuilder body = new StringBuilder("<h2>" + app.getAsString() + doc.get("title").getAsString() + "</h2>");
        for (JsonElement paragraph : doc.getAsJsonArray("text")) {
            body.append("<p>").append(paragraph.getAsString().replace("{app}", app.getAsString())).append("</p>");
        }
        return html(app.getAsString() + doc.get("title").getAsString(), body.toString());
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }
}
