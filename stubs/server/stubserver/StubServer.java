package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend, which can't be had here: a small in-memory server with the
 * REST API (/api), the shop API (/shop), analytics (/analytics/), tips (/tips/) and IP lookup
 * (/iplookup/) that the client code calls, answering from what was stored.
 * Session: Set-Cookie "VALDATO_AUTH=&lt;userId&gt;|&lt;signature&gt;; Path=/" on login, sign-up and socials.
 */
public final class StubServer {
    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private static final class Route {
        final String base;
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final int literals;
        final Handler handler;

        Route(String base, String method, String template, Handler handler) {
            this.base = base;
            this.method = method;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            int lit = 0;
            for (String seg : template.split("/")) {
                if (seg.isEmpty()) continue;
                re.append('/');
                if (seg.startsWith("{")) {
                    names.add(seg.substring(1, seg.length() - 1));
                    re.append("([^/]+)");
                } else {
                    lit++;
                    re.append(Pattern.quote(seg));
                }
            }
            this.pattern = Pattern.compile(re.length() == 0 ? "/" : re.toString());
            this.literals = lit;
        }
    }

    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static volatile String apiLifecycle = "PRODUCTION";

    static {
        UsersApi.register();
        CollectionsApi.register();
        TopicsApi.register();
        GroupsApi.register();
        MessagesApi.register();
        SearchApi.register();
        ShopApi.register();
        ServicesApi.register();
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final int port;

    private StubServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-" + port);
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server in this JVM, or returns the one already running on that port. */
    public static synchronized StubServer start(int port) {
        StubServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            StubServer s = new StubServer(port);
            RUNNING.put(port, s);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't listen on port " + port, e);
        }
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return port;
    }

    /** Clears the store: no users, content or sessions are left. */
    public static void reset() {
        synchronized (Store.S) {
            Store.S.clear();
        }
        apiLifecycle = "PRODUCTION";
    }

    /** The API lifecycle state /about reports: DEVELOPMENT, PRODUCTION, DEPRECATED or OBSOLETE. */
    public static void setApiLifecycle(String state) {
        apiLifecycle = state == null ? "PRODUCTION" : state;
    }

    static String apiLifecycle() {
        return apiLifecycle;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        start(port);
        System.out.println("stub server listening on http://localhost:" + port);
        new CountDownLatch(1).await();
    }

    static void on(String base, String method, String template, Handler h) {
        ROUTES.add(new Route(base, method, template, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            resp = dispatch(ex);
        } catch (Resp.Fail f) {
            resp = f.resp;
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.status(500);
        }
        write(ex, resp);
    }

    private Resp dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String raw = ex.getRequestURI().getRawPath();
        String[] parts = raw.split("/", 3);
        if (parts.length < 2) return Resp.status(404);
        String base = parts[1];
        String path = parts.length > 2 ? "/" + parts[2] : "/";
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] body = readAll(ex.getRequestBody());
        String me;
        synchronized (Store.S) {
            me = Store.S.sessionUser(ex.getRequestHeaders().getFirst("Cookie"));
        }
        Req r = new Req(method, base, path, ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders(),
                ex.getRemoteAddress().getAddress().getHostAddress(), me);

        Route best = null;
        Matcher bestMatch = null;
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            if (!route.base.equals(base)) continue;
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (route.method.equals(method) && (best == null || route.literals > best.literals)) {
                best = route;
                bestMatch = m;
            }
        }
        if (best == null) return Resp.status(pathKnown ? 405 : 404);
        for (int i = 0; i < best.names.size(); i++) r.params.put(best.names.get(i), Req.decode(bestMatch.group(i + 1)));
        synchronized (Store.S) {
            return best.handler.handle(r);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void write(HttpExchange ex, Resp resp) throws IOException {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", f.format(new Date()));
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (resp.type != null) ex.getResponseHeaders().set("Content-Type", resp.type);
        for (Map.Entry<String, String> h : resp.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        byte[] body = resp.body == null ? new byte[0] : resp.body;
        boolean noBody = body.length == 0 || resp.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }
}
