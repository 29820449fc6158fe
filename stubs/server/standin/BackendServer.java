package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend hosts (history, news, public tests and the app backend of
 * update info, promoted apps, device tokens and web pages), which are placeholders here. It
 * answers from the files of a data folder named at start, read on every request:
 * <ul>
 * <li>history.json: {"language": {"MM-dd": [{"year", "content"}]}}; /app/idays/on_this_day answers
 * {"yyyy-MM-dd": the entries of that month-day} for the query's "lang" and "date" (default today);</li>
 * <li>news.json, testlist.json, version.json, honored.json: {"language": answer};
 * /api/list/v3/android_mini/{lang}, /api/list/testlist/{lang} take the language from the path,
 * /api/iclass_android/{version,honored} from the "lang" query or header;</li>
 * <li>pages/{name}.html for /api/iclass_android/{feedback,privacy,user_agreement,intro};</li>
 * <li>POST /api/iclass_android/device_token keeps the form fields; GET reads them back;</li>
 * <li>files/{name} (images, pages the data links to) for /files/{name}.</li>
 * </ul>
 * "${server}" in a JSON file stands for this server's base URL, so links can point back to it.
 * Run: java standin.BackendServer DATA_FOLDER [PORT]
 */
public final class BackendServer {
    private static final String BACKEND = "/api/iclass_android/";

    private final File data;
    private final HttpServer server;
    private final List<Map<String, String>> deviceTokens = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one) answering from the data folder. */
    public static BackendServer start(File data, int port) throws IOException {
        BackendServer backend = new BackendServer(data, port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("serving " + args[0] + " at " + backend.url());
    }

    /** The base URL, e.g. http://127.0.0.1:8089. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The form fields of each device-token post so far. */
    public List<Map<String, String>> deviceTokens() {
        return new ArrayList<>(deviceTokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String lang = query.containsKey("lang") ? query.get("lang")
                : exchange.getRequestHeaders().getFirst("lang");
        String answer = null;
        String type = "application/json; charset=utf-8";
        if (path.equals("/app/idays/on_this_day")) {
            LocalDate date = query.containsKey("date") ? LocalDate.parse(query.get("date")) : LocalDate.now();
            JsonElement days = lang == null ? null : read("history.json").getAsJsonObject().get(lang);
            JsonElement entries = days == null ? null : days.getAsJsonObject()
                    .get(String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth()));
            JsonObject history = new JsonObject();
            history.add(date.toString(), entries != null ? entries : new JsonArray());
            answer = history.toString();
        } else if (path.startsWith("/api/list/v3/android_mini/")) {
            answer = byLanguage("news.json", last(path));
        } else if (path.startsWith("/api/list/testlist/")) {
            answer = byLanguage("testlist.json", last(path));
        } else if (path.equals(BACKEND + "device_token")) {
            if ("POST".equals(exchange.getRequestMethod())) {
                deviceTokens.add(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            answer = new Gson().toJson(deviceTokens());
        } else if (path.equals(BACKEND + "version") || path.equals(BACKEND + "honored")) {
            answer = byLanguage(last(path) + ".json", lang);
        } else if (path.startsWith("/files/") && new File(data, "files/" + last(path)).isFile()) {
            String fileType = URLConnection.guessContentTypeFromName(last(path));
            send(exchange, 200, fileType != null ? fileType : "application/octet-stream",
                    Files.readAllBytes(new File(data, "files/" + last(path)).toPath()));
            return;
        } else if (path.startsWith(BACKEND) && new File(data, "pages/" + last(path) + ".html").isFile()) {
            answer = new String(Files.readAllBytes(new File(data, "pages/" + last(path) + ".html").toPath()),
                    StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        }
        send(exchange, answer != null ? 200 : 404, type,
                (answer != null ? answer : "not found").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer the file holds for the language, or null (404) when it holds none. */
    private String byLanguage(String file, String lang) throws IOException {
        JsonElement answer = lang == null ? null : read(file).getAsJsonObject().get(lang);
        return answer != null ? answer.toString() : null;
    }

    private JsonElement read(String file) throws IOException {
        File source = new File(data, file);
        if (!source.isFile()) {
            return new JsonObject();
        }
        String json = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json.replace("${server}", url()), JsonElement.class);
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
