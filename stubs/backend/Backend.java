// Stand-in for the app's servers, which cannot be reached here: its own back end (hosts *.example)
// and the quote servers (HTTP history and sign-in, and the TCP quote sockets). The test environment
// of the app's host switch (hostenv.HostEnvManager) points them at this machine. One HTTP server on
// the port of the system property lcs.backend.url answers the routes that the parts register here;
// the quote part's servers (backend.quote) serve a market that this back end keeps and moves.
package backend;

import backend.chart.ChartValueHttp;
import backend.mocktrade.MockTradeHttp;
import backend.quote.AStockSocketServer;
import backend.quote.QuoteHttp;
import backend.quote.QuoteSocketServer;
import backend.quote.QuoteStore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import hostenv.HostEnvManager;

public final class Backend {

    /** Answers one HTTP request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** An HTTP request: method, path, decoded query parameters, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        public Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A query parameter, or the default when absent. */
        public String param(String name, String otherwise) {
            String value = query.get(name);
            return value == null ? otherwise : value;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** An HTTP answer. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The number a parameter's text gives, or otherwise when it gives none. */
    public static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Page page (from 1) of num rows. */
    public static <T> List<T> slice(List<T> rows, int page, int num) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * num));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + num)));
    }

    /** A JSON object of the given keys and values, in their order. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Quote socket ports of the app and whether their server wants auth first. */
    private static final int[] QUOTE_PORTS = {9900, 9999};
    private static final boolean[] QUOTE_AUTH = {true, false};

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer http;
    private static QuoteStore quotes;
    private static final List<QuoteSocketServer> sockets = new ArrayList<>();
    /** The A-share quote socket's port of the app (AQuoteManager's). */
    private static final int ASTOCK_PORT = 9550;
    private static AStockSocketServer astock;

    private Backend() {
    }

    /**
     * Adds a route: method ("GET", "POST" or "*" for any) and exact path, or a path ending in "/*"
     * for every path under it that has no route of its own. A later route for the same method and
     * path replaces the earlier one.
     */
    public static void route(String method, String path, Handler handler) {
        ROUTES.put(method.toUpperCase() + " " + path, handler);
    }

    /** The handler of a route registered before, so that a later part can pass calls on to it; null if none. */
    public static Handler handler(String method, String path) {
        return ROUTES.get(method.toUpperCase() + " " + path);
    }

    /**
     * Starts the HTTP server and the quote servers unless running. A port 0 in lcs.backend.url
     * (or in lcs.backend.port.PORT for a quote socket) takes a free port and writes it back into
     * the property, so the app finds it.
     */
    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        quotes = new QuoteStore(System.currentTimeMillis());
        QuoteHttp.register(quotes);
        ChartValueHttp.register(quotes);
        MockTradeHttp.register(quotes);
        backend.integral.IntegralHttp.register(quotes);
        backend.course.CourseHttp.register(quotes);
        backend.discover.DiscoverHttp.register(quotes);
        backend.quotation.QuotationHttp.register(quotes);
        URI url = URI.create(HostEnvManager.getBackendUrl());
        String host = url.getHost();
        backend.circle.CircleHttp.register(host);
        backend.app.AppHttp.register();
        backend.app.SearchHttp.register();
        backend.app.MsgHttp.register();
        backend.app.ViewHttp.register();
        backend.app.DynamicHttp.register();
        backend.app.PayHttp.register();
        backend.app.LiveHttp.register();
        backend.app.BrokerHttp.register();
        backend.app.PlannerHomeHttp.register();
        backend.app.DiagnoseHttp.register(quotes);
        backend.web.WebHttp.register();
        http = HttpServer.create(new InetSocketAddress(host, url.getPort() < 0 ? 80 : url.getPort()), 0);
        http.createContext("/", Backend::serve);
        http.setExecutor(Executors.newCachedThreadPool(daemon("backend-http")));
        http.start();
        if (url.getPort() == 0) {
            System.setProperty(HostEnvManager.BACKEND_PROPERTY,
                    url.getScheme() + "://" + host + ":" + http.getAddress().getPort() + "/");
        }
        for (int i = 0; i < QUOTE_PORTS.length; i++) {
            String property = HostEnvManager.SOCKET_PORT_PROPERTY + QUOTE_PORTS[i];
            int port = Integer.getInteger(property, QUOTE_PORTS[i]);
            QuoteSocketServer server = new QuoteSocketServer(quotes, host, port, QUOTE_AUTH[i]);
            sockets.add(server);
        }
        astock = new AStockSocketServer(quotes, host, Integer.getInteger(HostEnvManager.SOCKET_PORT_PROPERTY + ASTOCK_PORT, ASTOCK_PORT));
        publishPorts();
        quotes.start();
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        quotes.stop();
        for (QuoteSocketServer server : sockets) {
            server.close();
        }
        sockets.clear();
        astock.close();
        backend.circle.CircleHttp.stop();
        http.stop(0);
        http = null;
        quotes = null;
    }

    /**
     * Points the app at these servers again. The properties that start() writes are the JVM's,
     * while each of Robolectric's sandboxes loads this class, and starts its back end, on its own.
     */
    public static synchronized void publish() {
        System.setProperty(HostEnvManager.BACKEND_PROPERTY, url());
        publishPorts();
    }

    /** Writes each quote socket's port into its lcs.backend.port.PORT property, where the app looks. */
    private static void publishPorts() {
        for (int i = 0; i < QUOTE_PORTS.length; i++) {
            System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + QUOTE_PORTS[i], String.valueOf(sockets.get(i).port()));
        }
        System.setProperty(HostEnvManager.SOCKET_PORT_PROPERTY + ASTOCK_PORT, String.valueOf(astock.port()));
    }

    /** The base URL of the HTTP server, e.g. "http://localhost:18080/"; null while stopped. */
    public static synchronized String url() {
        return http == null ? null : "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    /** The market that the quote servers serve; null while stopped. */
    public static synchronized QuoteStore quotes() {
        return quotes;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod().toUpperCase(), uri.getPath(),
                    decode(uri.getRawQuery()), headers, readAll(exchange.getRequestBody()));
            Handler handler = ROUTES.get(request.method + " " + request.path);
            if (handler == null) {
                handler = ROUTES.get("* " + request.path);
            }
            for (int slash = request.path.lastIndexOf('/'); handler == null && slash >= 0; slash = request.path.lastIndexOf('/', slash - 1)) {
                handler = ROUTES.get(request.method + " " + request.path.substring(0, slash + 1) + "*");
            }
            Response response;
            try {
                response = handler == null ? Response.status(404, "no route " + request.method + " " + request.path)
                        : handler.handle(request);
            } catch (Exception e) {
                response = Response.status(500, String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } finally {
            exchange.close();
        }
    }

    /** Decoded parameters of a query string or a form body; a repeated name's values are joined by commas. */
    public static Map<String, String> decode(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated name (e.g. "symbol[]=a&symbol[]=b") keeps all its values, joined by commas
            params.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                    (first, next) -> first + "," + next);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Daemon threads, so the back end never keeps the process alive. */
    public static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
