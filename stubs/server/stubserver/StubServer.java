/*
 * Small working replacement of the app's backend (the real server can't be had), on the JDK's
 * HTTP server. It keeps its data in memory (Store) and answers only the endpoints the app calls,
 * in the JSON shapes the app parses. SMS codes are printed on this console, which is how a user
 * reads them here. Run: java stubserver.StubServer [port] [phone:password ...]
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** The address part that the config reply hands out; the app adds "/services/". */
    public static final String API = "/vlife";
    public static final String SERVICES = API + "/services/";
    public static final String CONFIG_ADDRESS = SERVICES + "api/config/address";

    public final Store store = new Store();
    public final MainApi main = new MainApi();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long quietSince;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        route(CONFIG_ADDRESS, r -> Reply.ok(new JSONObject().fluentPut("vlife-api", baseUrl() + API)));
        AccountApi.register(this);
        MainApi.register(this);
        SettingApi.register(this);
        CarApi.register(this);
        OrderApi.register(this);
        WalletApi.register(this);
        UserApi.register(this);
        PlaceApi.register(this);
        MessageApi.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The config address the app is pointed at (system property baoduo.configAddress). */
    public String configAddress() {
        return baseUrl() + CONFIG_ADDRESS;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** True when no call is being answered and none has been for the given time. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - quietSince >= millis;
    }

    /** The route for a path: the one for it, else the longest one that ends in "/" and starts it. */
    private Handler handler(String path) {
        String prefix = "";
        for (String key : routes.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && key.length() > prefix.length()) {
                prefix = key;
            }
        }
        return routes.containsKey(path) ? routes.get(path) : routes.get(prefix);
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            quietSince = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            Request request = new Request(exchange);
            Handler handler = handler(request.path);
            Object result = handler == null ? null : handler.handle(request);
            if (handler == null) {
                code = 404;
                body = ("no such endpoint: " + request.path).getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof Reply.Raw) {
                Reply.Raw raw = (Reply.Raw) result;
                code = raw.code;
                type = raw.type;
                raw.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
                body = raw.body;
            } else {
                body = JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One call: its path and the parameters from the query, a form body or a JSON body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final byte[] body;
        public JSONObject json;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") || text.startsWith("{")) {
                json = JSON.parseObject(text);
            } else if (type.contains("form-urlencoded")) {
                parseForm(text);
            }
        }

        private void parseForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }

        /** The older screens' user: userCookie.userID of the JSON body (the payload builders'). */
        public String userId() {
            JSONObject cookie = json == null ? null : json.getJSONObject("userCookie");
            return cookie == null ? "" : String.valueOf(cookie.get("userID"));
        }

        public String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            stub.store.addAccount(account[0], account.length > 1 ? account[1] : "");
        }
        System.out.println("stub server at " + stub.baseUrl() + ", config address " + stub.configAddress());
    }
}
