// Stand-in for the app's backend server, which cannot be had here (see README, Stand-ins).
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
 * a copy of stubs/backend.json that it reads, changes and writes back: articles and users' network
 * collections of chart records, which it pages, filters and deletes. Replies carry r_code: 0 ok,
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
        JsonArray collections = data.getAsJsonArray("collections");
        JsonObject article = find(articles, "a_id", params.get("a_id"));
        JsonObject collection = find(collections, "c_id", params.get("c_id"));
        if (collection != null && !collection.get("u_id").getAsString().equals(params.get("u_id"))) {
            collection = null;
        }
        JsonObject reply = new JsonObject();
        boolean found = true;
        switch (exchange.getRequestURI().getPath()) {
            case "/bzpp/user/QuerySingleArtic":
                found = article != null;
                if (found) {
                    reply = article.deepCopy();
                }
                break;
            case "/bzpp/user/DeleteArtic":
                found = remove(articles, article);
                break;
            case "/mdss/collection/QueryACollection":
                reply.add("c_list", query(collections, params));
                break;
            case "/mdss/collection/DeleteACollection":
                found = remove(collections, collection);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        reply.addProperty("r_code", found ? 0 : 2);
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

    /**
     * Page p_no (of p_size) of the u_id's collections of app_flag, in stored order (newest first),
     * collected in [begin_t, end_t) (0: no bound) and whose record's name holds the name param.
     */
    private static JsonArray query(JsonArray collections, Map<String, String> p) {
        long begin = Long.parseLong(p.get("begin_t"));
        long end = Long.parseLong(p.get("end_t"));
        int size = Integer.parseInt(p.get("p_size"));
        int skip = size * Integer.parseInt(p.get("p_no"));
        JsonArray page = new JsonArray();
        int matched = 0;
        for (JsonElement element : collections) {
            JsonObject c = element.getAsJsonObject();
            long time = c.get("c_time").getAsLong();
            String name = JsonParser.parseString(c.get("c_data").getAsString()).getAsJsonObject().get("name").getAsString();
            if (c.get("u_id").getAsString().equals(p.get("u_id")) && c.get("app_flag").getAsString().equals(p.get("app_flag"))
                    && (begin == 0 || time >= begin) && (end == 0 || time < end) && name.contains(p.get("name"))
                    && matched++ >= skip && page.size() < size) {
                page.add(c);
            }
        }
        return page;
    }

    private boolean remove(JsonArray array, JsonObject item) throws IOException {
        if (item == null) {
            return false;
        }
        array.remove(item);
        save();
        return true;
    }

    private void save() throws IOException {
        Files.writeString(file.toPath(), new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(data));
    }
}
