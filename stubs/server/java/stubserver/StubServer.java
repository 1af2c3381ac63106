/*
 * Stand-in for the app's backend (the hosts ApiManager talks to): one local HTTP server answering
 * the Job API (/mobile/mobileService2019.ashx), the version check (/mobile/appChkVer.ashx), the
 * three multipart uploads (/mobile/photoUpload.ashx, attachUpload.ashx, serviceUpload.ashx), the
 * C-Star assessment API (/api/cstarMobile/...) and Google's reverse geocode
 * (/maps/api/geocode/json); and, on a port of its own (hubUrl()), the chat service's SignalR hub
 * (ChatHub). Data lives in memory, seeded from stubserver/seed.json and stubserver/options/*.json
 * on the class path. The app is pointed here with system properties app.server.url and
 * app.hub.url.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Requests are answered one at a time, so actions need no locking of their own. */
    static final Object LOCK = new Object();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    private static ExecutorService executor;
    private static volatile String lastCode;
    private static ChatHub hub;

    private StubServer() {
    }

    public static void main(String[] args) {
        int port = start(Integer.getInteger("stub.server.port", 8765));
        System.out.println("stub server listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on the port (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) {
        if (server != null) {
            stop();
        }
        try {
            Store store = Store.load();
            JobApi jobApi = new JobApi(store);
            Uploads uploads = new Uploads(store);
            CStar cstar = new CStar(store);
            Geocode geocode = new Geocode(store);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/mobile/mobileService2019.ashx", ex -> handle(ex, jobApi::handle));
            server.createContext("/mobile/appChkVer.ashx", ex -> handle(ex, jobApi::versionCheck));
            server.createContext("/mobile/photoUpload.ashx", ex -> handle(ex, uploads::photo));
            server.createContext("/mobile/attachUpload.ashx", ex -> handle(ex, uploads::attach));
            server.createContext("/mobile/serviceUpload.ashx", ex -> handle(ex, uploads::service));
            server.createContext("/mobile/files/", ex -> handle(ex, uploads::download));
            server.createContext("/api/cstarMobile/", ex -> handle(ex, cstar::handle));
            server.createContext("/maps/api/geocode/json", ex -> handle(ex, geocode::handle));
            server.createContext("/", ex -> handle(ex, r -> Reply.text(404, "no such path")));
            hub = ChatHub.start(store);
            executor = Executors.newCachedThreadPool();
            server.setExecutor(executor);
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    /** The requests answered so far, one line each: method, path, action, status. */
    public static List<String> log() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The last verification code or interim password the server "sent" (printed on its log), or null. */
    public static String lastCode() {
        return lastCode;
    }

    static void codeSent(String code) {
        lastCode = code;
    }

    /** URL of the chat hub stand-in (ChatHub, on a port of its own), for system property app.hub.url. */
    public static synchronized String hubUrl() {
        return hub == null ? null : hub.url();
    }

    public static synchronized void stop() {
        if (hub != null) {
            hub.stop();
            hub = null;
        }
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    interface Handler {
        Reply run(Request request) throws Exception;
    }

    private static void handle(HttpExchange ex, Handler handler) throws IOException {
        long start = System.currentTimeMillis();
        Request request = new Request(ex);
        Reply reply;
        try {
            synchronized (LOCK) {
                reply = handler.run(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "server error: " + e);
        }
        byte[] body = reply.body;
        // logged before the answer is sent, so a caller that has the answer finds its line
        String line = ex.getRequestMethod() + " " + ex.getRequestURI().getPath()
                + (request.note.isEmpty() ? "" : " " + request.note) + " -> " + reply.status;
        LOG.add(line);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        System.out.println("[stub] " + line + " (" + (System.currentTimeMillis() - start) + " ms)");
    }

    /** One HTTP request: method, path, query, raw body, and a note for the log line. */
    static final class Request {
        final String method;
        final String path;
        final String query;
        final String contentType;
        final String host;
        final String authorization;
        final byte[] body;
        String note = "";

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            authorization = auth == null ? "" : auth;
            body = readAll(ex.getRequestBody());
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Base URL of this server as the client reached it, e.g. http://127.0.0.1:8765 */
        String baseUrl() {
            return "http://" + host;
        }

        /** Form fields of the query string, keys case-insensitive, values form-decoded. */
        Map<String, String> queryFields() {
            return formFields(query);
        }

        /** Form fields of a urlencoded body, keys case-insensitive, values form-decoded. */
        Map<String, String> bodyFields() {
            return formFields(bodyText().trim());
        }

        static Map<String, String> formFields(String text) {
            Map<String, String> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (Exception e) {
                    fields.put(key, value);
                }
            }
            return fields;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply text(int status, String body) {
            return new Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(int status, String body) {
            return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body);
        }
    }
}
