// A small working stand-in for the app's backend (every endpoint of BriroliaApi and BriroliaAuthApi),
// for tests and the start command. JDK HttpServer on 127.0.0.1, in-memory state seeded from seed.json.
// Payments are billing: they always answer unpaid (the confirmation page ends on the fail URL).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Api api;

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(readSeed(), url());
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server with fresh state on a free port of 127.0.0.1. */
    public static BackendStub start() {
        return start(0);
    }

    private static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL, "http://127.0.0.1:PORT/", as the app's Retrofit base URL expects it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0).url());
    }

    private static JsonObject readSeed() throws IOException {
        try (InputStream in = BackendStub.class.getResourceAsStream("/seed.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                : Files.readString(Path.of("stubs/backend/seed.json"));
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void serve(HttpExchange x) throws IOException {
        int status = 200;
        Object out;
        try {
            URI uri = x.getRequestURI();
            byte[] raw = x.getRequestBody().readAllBytes();
            JsonObject body = new JsonObject();
            if (raw.length > 0) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException ex) {
                    throw new Fail(400, "parse_error", "Malformed JSON.");
                }
                if (!e.isJsonObject()) throw new Fail(400, "parse_error", "A JSON object is expected.");
                body = e.getAsJsonObject();
            }
            synchronized (api) {
                out = api.route(x.getRequestMethod(), uri.getPath(), query(uri.getRawQuery()), body,
                    x.getRequestHeaders());
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            status = 400;
            out = new Fail(400, "invalid", "Bad request: " + e.getMessage()).body;
        } catch (RuntimeException e) {
            status = 500;
            out = new Fail(500, "error", String.valueOf(e)).body;
        }
        if (out instanceof String) { // a confirmation page: redirect to where the payment provider ends
            x.getResponseHeaders().set("Location", (String) out);
            x.sendResponseHeaders(302, -1);
            x.close();
            return;
        }
        byte[] bytes = Api.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** An error answer in the shape of the app's ErrorBody: message, code and per-field errors. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, String code, String message) {
            this(status, code, message, null);
        }

        Fail(int status, String code, String message, String field) {
            super(message);
            this.status = status;
            body = Api.o("message", message, "code", code);
            if (field != null) body.add("errors", Api.arr(Api.o("code", code, "field", field, "message", message)));
        }
    }
}
