package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server (the Retrofit base URL of di/AppModule.kt), which can't be had
 * here. It listens on loopback only and does the work of each endpoint the app calls:
 * <ul>
 * <li>POST auth/register stores the user;</li>
 * <li>POST user/feedback and user/reportquestion store what they receive;</li>
 * <li>POST backup/send stores the backup and acknowledges it;</li>
 * <li>POST content/checkupdate compares the version it is sent with the version of the content
 * it serves: status is true only for a non-blank activation key, and url is given only when its
 * content is newer; GET content/download serves that content folder as a zip;</li>
 * <li>POST user/activate is the licence server: it refuses every request, with a message and no
 * key.</li>
 * </ul>
 * Start it alone with {@code main}: arguments are the port (0 picks one) and the content folder
 * to serve (default src/main/assets/content).
 */
public final class ApiServer implements AutoCloseable {

    public static final String REFUSAL = "This PIN could not be verified. Contact support to activate.";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final File content;
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    public ApiServer(int port, File content) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The base URL to give the app, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** What the server stored for an endpoint such as "auth/register", oldest first. */
    public synchronized List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, Collections.emptyList()));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            if (endpoint.equals("content/download")) {
                send(exchange, 200, "application/zip", zip(content));
                return;
            }
            JsonObject body = JsonParser.parseString(readBody(exchange.getRequestBody())).getAsJsonObject();
            Map<String, Object> answer = new HashMap<>();
            switch (endpoint) {
                case "auth/register":
                case "user/feedback":
                case "user/reportquestion":
                    store(endpoint, body);
                    break;
                case "backup/send":
                    store(endpoint, body);
                    answer.put("status", true);
                    answer.put("message", "Backup received");
                    break;
                case "content/checkupdate":
                    store(endpoint, body);
                    String key = body.has("activationKey") ? body.get("activationKey").getAsString() : "";
                    String version = body.has("version") ? body.get("version").getAsString() : "";
                    answer.put("status", !key.trim().isEmpty());
                    if (compareVersions(contentVersion(), version) > 0) {
                        answer.put("url", baseUrl() + "content/download");
                    }
                    break;
                case "user/activate":
                    store(endpoint, body);
                    answer.put("key", null);
                    answer.put("status", false);
                    answer.put("message", REFUSAL);
                    break;
                default:
                    answer.put("message", "Unknown endpoint " + endpoint);
                    sendJson(exchange, 404, answer);
                    return;
            }
            sendJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            Map<String, Object> error = new HashMap<>();
            error.put("message", "Bad request: " + e.getMessage());
            sendJson(exchange, 400, error);
        }
    }

    private synchronized void store(String endpoint, JsonObject body) {
        received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
    }

    private String contentVersion() throws IOException {
        byte[] meta = Files.readAllBytes(new File(content, "meta.json").toPath());
        return JsonParser.parseString(new String(meta, StandardCharsets.UTF_8))
                .getAsJsonObject().get("version").getAsString();
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9"; "" is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : -1;
            int q = i < y.length ? Integer.parseInt(y[i]) : -1;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The folder's content at the root of the zip, each folder entry before the files in it. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                zip.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
                zip.closeEntry();
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void sendJson(HttpExchange exchange, int code, Map<String, Object> answer) throws IOException {
        send(exchange, code, "application/json", gson.newBuilder().serializeNulls().create()
                .toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File content = new File(args.length > 1 ? args[1] : "src/main/assets/content");
        ApiServer server = new ApiServer(port, content);
        System.out.println("Serving " + content + " at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
