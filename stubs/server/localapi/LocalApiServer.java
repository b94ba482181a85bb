package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: a loopback HTTP server whose routes keep their state in memory,
 * seeded from stubs/server/seed.json. Every route answers GET and POST alike.
 *
 * <pre>
 *   LocalApiServer server = new LocalApiServer();
 *   String base = server.start();          // http://127.0.0.1:PORT
 *   System.setProperty("api.base", base);
 *   ...
 *   server.stop();
 * </pre>
 */
public class LocalApiServer {
    /** The state of every route: seed.json as read, changed in place by the routes. */
    public final JsonObject state;
    /** What an order's body costs, by module id (null: nothing to order); each module's routes put theirs. */
    final Map<String, Function<JsonObject, Double>> prices = new HashMap<>();
    private final List<RouteEntry> routes = new ArrayList<>();
    private HttpServer server;

    public LocalApiServer() {
        try {
            state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/seed.json not readable from " + Paths.get("").toAbsolutePath(), e);
        }
        TokenRoutes.register(this);
        PaymentRoutes.register(this);
        HistoryRoutes.register(this);
        ProgramRoutes.register(this);
        MerchandiseRoutes.register(this);
        BusRoutes.register(this);
        DashboardRoutes.register(this);
        MemberRoutes.register(this);
        OfferRoutes.register(this);
        FlightRoutes.register(this);
    }

    /** One request as a route sees it. */
    public static final class Call {
        public final String method;
        /** The {name} parts of the route's pattern. */
        public final Map<String, String> pathParams;
        public final Map<String, String> query;
        public final Headers headers;
        public final String body;

        Call(String method, Map<String, String> pathParams, Map<String, String> query, Headers headers, String body) {
            this.method = method;
            this.pathParams = pathParams;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object; empty when there is no body. */
        public JsonObject json() {
            return body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A status and a JSON text; Envelope makes them. */
    public static final class Reply {
        public final int status;
        public final String json;

        public Reply(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private static final class RouteEntry {
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Route route;

        RouteEntry(String template, Route route) {
            this.route = route;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /**
     * Adds a route: a path such as "/V2/Member/{UniqueCustomerId}/GetPointBalance", matched whole.
     * Routes added later win over earlier ones with the same pattern.
     */
    public LocalApiServer route(String pathPattern, Route route) {
        routes.add(0, new RouteEntry(pathPattern, route));
        return this;
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL, http://127.0.0.1:PORT. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The seed's array under this name, e.g. list("Members"). */
    public JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** A list kept only while the server runs, made on first use. */
    JsonArray runtime(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return list(name);
    }

    /** The item of the list whose key has this value, or null. */
    public static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The member signed in with the request's bearer token (sign-in keeps the token on the member), or null. */
    public JsonObject signedInMember(Call call) {
        String auth = call.headers.getFirst("Authorization");
        for (JsonElement member : list("Members")) {
            JsonObject m = member.getAsJsonObject();
            if (auth != null && m.has("Token") && auth.equals("Bearer " + m.get("Token").getAsString())) {
                return m;
            }
        }
        return null;
    }

    /** The signed-in member's UniqueCustomerId, or null. */
    public String signedInMemberId(Call call) {
        JsonObject member = signedInMember(call);
        return member == null ? null : member.get("UniqueCustomerId").getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            reply = Envelope.error(500, 500, String.valueOf(e));
        }
        byte[] bytes = reply.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        for (RouteEntry entry : routes) {
            Matcher m = entry.pattern.matcher(path);
            if (m.matches()) {
                Map<String, String> pathParams = new HashMap<>();
                for (int i = 0; i < entry.names.size(); i++) {
                    pathParams.put(entry.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                }
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                return entry.route.handle(new Call(exchange.getRequestMethod(), pathParams,
                        query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body));
            }
        }
        return Envelope.error(404, 404, "No route for " + path);
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        return query;
    }
}
