// The paths of the replacement API server (see ApiServer) and how each answer is computed.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class Routes {
    static void register(ApiServer server) {
        JsonObject store = server.store;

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
    }

    private static JsonArray stats(JsonObject store) {
        if (!store.has("stats")) {
            store.add("stats", new JsonArray());
        }
        return store.getAsJsonArray("stats");
    }
}
