// Stand-in for the app's backend (stubs/server): a local HTTP server on 127.0.0.1 that answers the
// app's Retrofit calls under /api/wfm/ from in-memory state. Request bodies arrive encrypted
// (application/x-json) or plain (application/json); answers are plain JSON in the app's envelope
// {"code":"200","message":"成功","data":...}.
package com.zd.wfm.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String PREFIX = "/api/wfm/";

    /** One endpoint: returns the envelope's data, or throws ApiError for an error envelope. */
    public interface Handler {
        Object handle(ApiRequest request);
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.segments = template.split("/");
            this.handler = handler;
        }

        /** Path parameters when path fits this route's template, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final ServerState state = new ServerState();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(PREFIX, this::serve);
        AppSettingApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        BillApi.register(this);
        NoticeApi.register(this);
        PushApi.register(this);
        RefundApi.register(this);
        WithdrawApi.register(this);
        SettingsApi.register(this);
        ShopDataApi.register(this);
        ContractApi.register(this);
        AddressApi.register(this);
        WebFiles.register(this, http);
        CardApi.register(this);
        FaceApi.register(this);
        CollectApi.register(this);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/api/wfm/", the app's AppConfig.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public ServerState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Adds an endpoint; template is the path of TalneVelApi's annotation, {name} for path parameters. */
    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().substring(PREFIX.length());
        String[] segments = path.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
        }
        String decodedPath = String.join("/", segments);
        byte[] raw = exchange.getRequestBody().readAllBytes();

        Route route = null;
        Map<String, String> params = null;
        for (Route r : routes) {
            params = r.match(method, segments);
            if (params != null) {
                route = r;
                break;
            }
        }
        if (route == null) {
            System.out.println("[stub-server] " + method + " " + decodedPath + " -> no such endpoint");
            send(exchange, 404, envelope("404", "接口不存在", null));
            return;
        }

        Map<String, Object> answer;
        int status = 200;
        try {
            JsonObject body = parseBody(exchange.getRequestHeaders().getFirst("Content-Type"),
                    new String(raw, StandardCharsets.UTF_8));
            ApiRequest request = new ApiRequest(method, decodedPath, body, params,
                    parseQuery(exchange.getRequestURI().getRawQuery()), bearer(exchange), state);
            request.raw = raw;
            Object data;
            synchronized (state) {
                data = route.handler.handle(request);
            }
            answer = envelope("200", "成功", data);
        } catch (ApiError e) {
            // a refused token is HTTP 401, as the app's apiCall expects (it then posts "forced_offline")
            status = "401".equals(e.code) ? 401 : 200;
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = envelope("500", "服务器内部错误", null);
        }
        System.out.println("[stub-server] " + method + " " + decodedPath + " -> " + answer.get("code"));
        send(exchange, status, answer);
    }

    private static JsonObject parseBody(String contentType, String text) {
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            return new JsonObject();
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return new JsonObject();
        }
        // Plain JSON starts with '{'; base64 never does, so anything else is an encrypted body.
        String json = trimmed.startsWith("{") ? trimmed : Crypto.decryptBody(trimmed);
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                throw new ApiError("400", "报文格式错误");
            }
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof ApiError) {
                throw e;
            }
            throw new ApiError("400", "报文格式错误");
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String token = header.substring(7).trim();
            return token.isEmpty() ? null : token;
        }
        return null;
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Builds a JSON object for an answer: json("a", 1, "b", "x") -> {"a":1,"b":"x"}. */
    static Map<String, Object> json(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Starts the server on the port given as the first argument (default 18080) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
    }
}
