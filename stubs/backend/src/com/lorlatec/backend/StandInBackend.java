package com.lorlatec.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Stand-in for the school app's backend server (POST /api/mapp8.php, operation chosen by
 * "api_name" in the JSON of the form field "data"), which can't be had here. It keeps a store
 * seeded from data/*.json beside it, answers each api_name from it, records what the app writes,
 * and serves media files under /media/. Run alone: see the README.
 */
public class StandInBackend {

    static final Logger LOG = Logger.getLogger("stand-in-backend");

    /** Answers one api_name. */
    public interface Api {
        JsonElement handle(Request request) throws ApiError;
    }

    private final Map<String, Api> apis = new HashMap<>();
    final Store store;
    private HttpServer server;
    private String baseUrl;

    public StandInBackend(File home) throws IOException {
        store = new Store(home);
        StartApis.register(this);
        NoticeboardApis.register(this);
        ComposeApis.register(this);
        ClassroomApis.register(this);
        SchoolInfoApis.register(this);
        FeeApis.register(this);
        TransportApis.register(this);
        TimetableApis.register(this);
        VaultApis.register(this);
    }

    public void on(String apiName, Api api) {
        apis.put(apiName, api);
    }

    public Store store() {
        return store;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public StandInBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/mapp8.php", this::api);
        server.createContext("/media/", this::media);
        server.createContext("/socket.io/", new LiveSocket(this));
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        LOG.info("stand-in backend on " + baseUrl);
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String body;
        try {
            Request request = Request.parse(this, exchange);
            body = answer(request).toString();
        } catch (ApiError e) {
            body = e.envelope().toString();
        } catch (RuntimeException e) {
            body = new ApiError("Bad request: " + e).envelope().toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one request: the handler's envelope, or the error envelope. */
    JsonObject answer(Request request) throws ApiError {
        String name = request.opt("api_name");
        Api api = name == null ? null : apis.get(name);
        if (api == null) {
            throw new ApiError("Unknown api_name: " + name);
        }
        request.checkAppKey();
        JsonElement reply;
        synchronized (store) {
            reply = api.handle(request);
        }
        if (reply instanceof JsonObject && ((JsonObject) reply).has("res_stat")) {
            return (JsonObject) reply;
        }
        return envelope("S", reply);
    }

    public static JsonObject envelope(String status, JsonElement resData) {
        JsonObject o = new JsonObject();
        o.addProperty("res_stat", status);
        if (resData != null) {
            o.add("res_data", resData);
        }
        return o;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        File file = store.mediaFile(URLDecoder.decode(name, "UTF-8"));
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", Files.probeContentType(file.toPath()) == null
                ? "application/octet-stream" : Files.probeContentType(file.toPath()));
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }

    static final Gson GSON = new Gson();

    /** java ... StandInBackend [port] [home]: runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File home = new File(args.length > 1 ? args[1] : "stubs/backend");
        new StandInBackend(home).start(port);
    }
}
