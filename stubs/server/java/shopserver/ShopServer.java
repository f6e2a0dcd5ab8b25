// Stand-in for the shop's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers the app's endpoints from in-memory state seeded by the shopserver/seed-*.json files. It runs on the
// test class path only; start() points the app at it through the system property zalletix.server.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ShopServer {

    public static final String PROPERTY = "zalletix.server";

    private static ShopServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The seed data, changed in place by the requests. */
    public final JsonObject state;
    /** Connections counted per device id. */
    public final Map<String, Integer> connects = new ConcurrentHashMap<>();
    /** Logged-in sessions: token to the account's phone. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** One request: its query and form or JSON fields, its token header. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public JsonElement json;
        public String token;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement value = json.getAsJsonObject().get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }
    }

    /** An answer that is not success. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope: a page or an image. */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    /** The app's areas: each has its routes (AreaRoutes) and may have its seed (seed-area.json). */
    static final String[] AREAS = {"account", "home", "product", "promotion", "cart", "order", "me", "money", "coupon"};

    private ShopServer() throws IOException {
        state = new JsonObject();
        for (String area : AREAS) {
            try (InputStream in = ShopServer.class.getResourceAsStream("seed-" + area + ".json")) {
                if (in != null) {
                    JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    seed.entrySet().forEach(entry -> state.add(entry.getKey(), entry.getValue()));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(null);
        Routes.register(this);
        http.start();
    }

    /** Starts the server once for this JVM and points the app's hosts at it. */
    public static synchronized ShopServer start() {
        if (running == null) {
            try {
                running = new ShopServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PROPERTY, running.url());
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The account of the request's token; a missing or unknown token fails with code 401. */
    public JsonObject user(Request request) {
        String phone = request.token == null ? null : sessions.get(request.token);
        JsonObject account = phone == null ? null : account(phone);
        if (account == null) {
            throw new Failure("401", "身份过期，请重新登录");
        }
        return account;
    }

    /** The account with this phone in state.accounts, or null. */
    public JsonObject account(String phone) {
        if (state.has("accounts")) {
            for (JsonElement element : state.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (account.has("phone") && account.get("phone").getAsString().equals(phone)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** Starts a session for the account with this phone and returns its token. */
    public String login(String phone) {
        String token = java.util.UUID.randomUUID().toString();
        sessions.put(token, phone);
        return token;
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        readParams(exchange.getRequestURI().getRawQuery(), request.params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            request.json = JsonParser.parseString(body);
        } else if (!body.isEmpty()) {
            readParams(body, request.params);
        }
        request.token = exchange.getRequestHeaders().getFirst("token");
        Handler handler = routes.get(request.method + " " + request.path);
        if (handler == null) {
            // a route ending in "/*" serves every path below it
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String key = route.getKey();
                if (key.endsWith("/*") && (request.method + " " + request.path).startsWith(key.substring(0, key.length() - 1))) {
                    handler = route.getValue();
                }
            }
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", "404");
            envelope.put("msg", "no such endpoint: " + request.path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = handler.handle(request);
                }
                if (data instanceof Raw) {
                    send(exchange, 200, ((Raw) data).contentType, ((Raw) data).body);
                    return;
                }
                envelope.put("code", "0");
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("msg", failure.getMessage());
            }
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readParams(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
