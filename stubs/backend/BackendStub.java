package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend server. Serves the paths the app posts to from a JSON data file,
 * a copy of stubs/backend.json that it reads, changes and writes back. Replies carry r_code: 0 ok,
 * 2 no such record. A "sec" param holds the real params in URL-safe Base64 (NetConfig.encryptParam).
 */
public class BackendStub implements HttpHandler {
    public static final int PORT = 8086;
    private final File file;
    private final JsonObject data;
    private final HttpServer server;

    /**
     * Serves dir/backend.json, copied from stubs/backend.json when missing; port 0 takes a free one.
     */
    public BackendStub(File dir, int port) throws IOException {
        file = new File(dir, "backend.json");
        if (!file.exists()) {
            Files.copy(Paths.get("stubs", "backend.json"), file.toPath());
        }
        data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (params.containsKey("sec")) {
            params = params(new String(Base64.getUrlDecoder().decode(params.get("sec")), StandardCharsets.UTF_8));
        }
        JsonArray articles = data.getAsJsonArray("articles");
        JsonObject article = find(articles, "a_id", params.get("a_id"));
        JsonObject reply = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/bzpp/user/QuerySingleArtic":
                if (article != null) {
                    reply = article.deepCopy();
                }
                break;
            case "/bzpp/user/DeleteArtic":
                if (article != null) {
                    articles.remove(article);
                    save();
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        reply.addProperty("r_code", article == null ? 2 : 0);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> params(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private void save() throws IOException {
        Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(data));
    }
}
