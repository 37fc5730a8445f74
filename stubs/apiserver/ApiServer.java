// Replacement for the app's API server, which can't be had here: a small HTTP server on this
// machine (JDK com.sun.net.httpserver) answering the paths the app's jobs call. Every answer is
// computed from its store (seeded from stubs/apiserver/seed.json) and the request, and is sent
// AES-encrypted as the app expects (key and IV from the DopenSsl setting).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiqu.delete2019818.DopenSsl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static ApiServer running;

    /** The store: the seed data, changed by the requests. */
    final JsonObject store;
    private final HttpServer server;
    private final String prefix;
    private final Map<String, Function<Request, String>> routes = new HashMap<>();
    /** The address (path and query) of each request the running server was sent, in order. */
    public static final java.util.List<String> addresses = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Paths answered as plain text: the older screens read the answer as it is (Gson, no decryption). */
    private final java.util.Set<String> plainPaths = new java.util.HashSet<>();

    /** Starts the server at the address and path of the app's API setting (e.g. http://127.0.0.1:18080/appapi), once per process. */
    public static synchronized ApiServer startFor(String apiUrl) throws IOException {
        if (running == null) {
            URI uri = URI.create(apiUrl);
            running = new ApiServer(uri.getHost(), uri.getPort(), uri.getPath());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private ApiServer(String host, int port, String prefix) throws IOException {
        this.prefix = prefix;
        addresses.clear();
        try (Reader seed = Files.newBufferedReader(Paths.get(System.getProperty("apiserver.seed", "stubs/apiserver/seed.json")), StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(seed, JsonObject.class);
        }
        Routes.register(this);
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A path's answer, sent encrypted; a path ending in "/" answers every path under it (request.get("path") is the rest). */
    void route(String path, Function<Request, String> handler) {
        routes.put(path, handler);
    }

    /** A path whose answer is sent as it is, not encrypted. */
    void routePlain(String path, Function<Request, String> handler) {
        routes.put(path, handler);
        plainPaths.add(path);
    }

    private final Map<String, com.sun.net.httpserver.HttpHandler> rawRoutes = new HashMap<>();

    /** A path that sends its own answer (e.g. a file's bytes), not the app's encrypted envelope; one ending in "/" takes every path under it. */
    void rawRoute(String path, com.sun.net.httpserver.HttpHandler handler) {
        rawRoutes.put(path, handler);
    }

    private final Map<String, Function<Request, String>> pages = new HashMap<>();

    /** Web pages under a path prefix (e.g. "/pri/"), sent as plain HTML; request.get("path") is the rest of the path. */
    void pageRoute(String pathPrefix, Function<Request, String> handler) {
        pages.put(pathPrefix, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        addresses.add(exchange.getRequestURI().toString());
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(prefix)) {
            path = path.substring(prefix.length());
        }
        for (Map.Entry<String, Function<Request, String>> page : pages.entrySet()) {
            if (path.startsWith(page.getKey())) {
                Request request = new Request(exchange);
                request.params.put("path", path.substring(page.getKey().length()));
                byte[] html;
                synchronized (this) {
                    html = page.getValue().apply(request).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, html.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
        }
        for (Map.Entry<String, com.sun.net.httpserver.HttpHandler> raw : rawRoutes.entrySet()) {
            if (raw.getKey().equals(path) || raw.getKey().endsWith("/") && path.startsWith(raw.getKey())) {
                raw.getValue().handle(exchange);
                return;
            }
        }
        Function<Request, String> handler = routes.get(path);
        String routed = path;
        for (Map.Entry<String, Function<Request, String>> route : routes.entrySet()) {
            if (handler == null && route.getKey().endsWith("/") && path.startsWith(route.getKey())) {
                handler = route.getValue();
                routed = route.getKey();
            }
        }
        byte[] body;
        int status = 200;
        if (handler == null) {
            status = 404;
            body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            synchronized (this) {
                Request request = new Request(exchange);
                request.params.put("path", path.substring(routed.length()));
                String text = handler.apply(request);
                body = (plainPaths.contains(routed) ? text : encrypt(text)).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** AES/CBC/PKCS5 with the app's key, Base64 text: what TrStatic.decryptResponse reads. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DopenSsl.getAesKey(null).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(DopenSsl.getAesIv(null).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's answer: {typeCode, msg, data, dataList, sTime, expireTime, needCache}. */
    static String answer(int typeCode, String msg, JsonElement data, JsonArray dataList) {
        JsonObject result = new JsonObject();
        result.addProperty("typeCode", typeCode);
        result.addProperty("msg", msg);
        if (data != null) {
            result.add("data", data);
        }
        result.add("dataList", dataList == null ? new JsonArray() : dataList);
        result.addProperty("sTime", System.currentTimeMillis() / 1000);
        result.addProperty("expireTime", 0);
        result.addProperty("needCache", false);
        return result.toString();
    }

    /** A request's parameters: the query string, then the form or JSON body. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                if (body.startsWith("{")) {
                    new Gson().fromJson(body, JsonObject.class).entrySet()
                            .forEach(e -> params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                } else {
                    parse(body);
                }
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }
}
