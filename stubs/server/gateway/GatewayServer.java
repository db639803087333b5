/*
 * Stand-in for the app's gateway server (the MPOS API), which can't be had here. A small HTTP
 * server on this machine that speaks the protocol as the app's NetworkTask and tasks show it:
 * JSON bodies whose keys are the API model classes' field names, errors as
 * {"error": {"code", "message"}} (codes from ApiException), the terminal's credentials in
 * "authorization: Basic base64(terminalId:passphrase:deviceId)". Its state lives in memory
 * (GatewayState), seeded from gateway-seed.json; each answer is worked out from that state and
 * the request. Run by the tests and by the start command (see README); main() runs it alone.
 */
package gateway;

import com.google.gson.Gson;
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
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayServer {
    /** The port of the app's default gateway URL (R.string.config_gateway_url). */
    public static final int DEFAULT_PORT = 8089;

    private final GatewayState state;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private HttpServer server;

    public GatewayServer(GatewayState state) {
        this.state = state;
        new GatewayApi(state).register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GatewayServer server = new GatewayServer(GatewayState.fromSeed()).start(port);
        System.out.println("Gateway stand-in on " + server.baseUrl());
    }

    public GatewayState state() {
        return state;
    }

    /** Binds to 127.0.0.1 on the given port (0: any free port). */
    public GatewayServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base URL to put in the app's gatewayUrl preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD path" of each request received so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        synchronized (this) {
            requestLog.add(method + " " + path);
        }
        Object answer;
        int status = 200;
        try {
            Request request = null;
            Route matched = null;
            for (Route route : routes) {
                Map<String, String> variables = route.match(method, path);
                if (variables != null) {
                    matched = route;
                    request = new Request(exchange, variables);
                    break;
                }
            }
            if (matched == null) {
                status = 404;
                answer = GatewayApi.error(404, "No such path: " + method + " " + path);
            } else {
                synchronized (state) {
                    answer = matched.handler.handle(request);
                }
            }
        } catch (ApiError e) {
            answer = GatewayApi.error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = GatewayApi.error(9998, String.valueOf(e));
        }
        // A file (byte[]) goes out as it is, any other answer as JSON.
        byte[] body = answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    /** An API error: answered as {"error": {"code", "message"}} with HTTP 200. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path variables, query parameters, headers and the JSON body. */
    static class Request {
        final Map<String, String> pathVariables;
        final Map<String, String> query = new LinkedHashMap<>();
        final JsonObject body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, Map<String, String> pathVariables) throws IOException {
            this.exchange = exchange;
            this.pathVariables = pathVariables;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement json = text.isBlank() ? null : JsonParser.parseString(text);
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyString(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** terminalId, passphrase and deviceId from the Basic authorization header, or null. */
        String[] credentials() {
            String authorization = header("authorization");
            if (authorization == null || !authorization.startsWith("Basic ")) {
                return null;
            }
            try {
                String decoded = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
                String[] parts = decoded.split(":", -1);
                if (parts.length != 3) {
                    throw new ApiError(23003, "Incorrect authorization");
                }
                return parts;
            } catch (IllegalArgumentException e) {
                throw new ApiError(23003, "Incorrect authorization");
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex + "/?");
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            Matcher m = pattern.matcher(path);
            if (!m.matches()) {
                return null;
            }
            Map<String, String> variables = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) {
                variables.put(names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return variables;
        }
    }
}
