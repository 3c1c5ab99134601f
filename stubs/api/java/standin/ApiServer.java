// Stand-in for the e-learning API server: a small HTTP server on 127.0.0.1 (ephemeral port). Its state lives in
// memory, loaded from stubs/api/seed-*.json; every answer is computed from that state by the routes the area
// classes register (see Routes). Files and links are encrypted with the key settings the datak stand-in reads.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {

    /** One endpoint: computes the answer (a JsonElement, a String, byte[] or a Gson-serialisable object). */
    public interface Route {
        Object answer(ApiServer server, Map<String, String> params) throws Exception;
    }

    /** An answer with another HTTP status. */
    public static class Status {
        final int code;
        final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static final String IV = "0000000000000000";
    public JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> signedIn = new HashMap<>();
    private final HttpServer http;

    private ApiServer() throws Exception {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        Routes.register(this);
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer();
            server.http.start();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reloads the state from the seed files (stubs/api/seed-*.json, each holding some top-level arrays). */
    public void reset() throws Exception {
        JsonObject seed = new JsonObject();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(Paths.get("stubs/api"))) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.filter(f -> f.getFileName().toString().matches("seed-.*\\.json"))::iterator) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(Files.readAllBytes(f),
                        StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) seed.add(e.getKey(), e.getValue());
            }
        }
        state = seed;
    }

    /** Base URL of the API, for ClsSharedPreference's API-URL setting. */
    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Base URL of files and images, for ClsSharedPreference's file-URL setting. */
    public String fileUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers an endpoint under its path below /api/; signedIn routes answer 401 to an unknown api_token. */
    public void route(String path, boolean needsToken, Route route) {
        routes.put(path, route);
        signedIn.put(path, needsToken);
    }

    /** The user whose token this is, or null. */
    public JsonObject user(String token) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            JsonElement t = u.getAsJsonObject().get("api_token");
            if (token != null && t != null && !t.isJsonNull() && token.equals(t.getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    /** The element of a state array whose field has this value, or null. */
    public JsonObject find(String array, String field, String value) {
        for (JsonElement e : state.getAsJsonArray(array)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonArray array(String name) {
        return state.getAsJsonArray(name);
    }

    static byte[] aes(String transformation, String key, int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    static String key(String prefix) {
        return env(prefix + "_1") + env(prefix + "_2") + env(prefix + "_3");
    }

    private static String env(String name) {
        String v = System.getenv(name);
        return v == null ? "" : v;
    }

    /** A link as the app receives it: base64 of AES/CBC/PKCS5 with the getkt key. */
    public static String encryptLink(String link) throws Exception {
        return Base64.getEncoder().encodeToString(aes("AES/CBC/PKCS5Padding", key("DATAK_KT"), Cipher.ENCRYPT_MODE,
                link.getBytes(StandardCharsets.UTF_8)));
    }

    /** File bytes as the app stores them: AES/CTR with the getkf key. */
    public static byte[] encryptFile(byte[] plain) throws Exception {
        return aes("AES/CTR/NoPadding", key("DATAK_KF"), Cipher.ENCRYPT_MODE, plain);
    }

    /** The plain bytes of a seed file: its "content" text. */
    public byte[] fileContent(String name) {
        JsonObject f = find("files", "name", name);
        return f == null ? null : f.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), params);
            Object answer;
            if (path.startsWith("/files/") || path.startsWith("/stream/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                byte[] plain = fileContent(name);
                // the app decrypts stored video and PDF files; it plays stored audio and streams as they are
                answer = plain == null ? new Status(404, "") : path.startsWith("/stream/") || name.endsWith(".mp3") ? plain : encryptFile(plain);
            } else if (path.startsWith("/img/")) {
                answer = Files.readAllBytes(Paths.get("stubs/api/image.png"));
            } else {
                String name = path.startsWith("/api/") ? path.substring(5) : path;
                Route route = routes.get(name);
                if (route == null) {
                    answer = new Status(404, "{}");
                } else if (signedIn.get(name) && user(params.get("api_token")) == null) {
                    answer = new Status(401, "{\"message\":\"unauthorized\"}");
                } else {
                    answer = route.answer(this, params);
                }
            }
            int code = 200;
            if (answer instanceof Status) {
                code = ((Status) answer).code;
                answer = ((Status) answer).body;
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json");
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parse(String query, Map<String, String> into) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }
}
