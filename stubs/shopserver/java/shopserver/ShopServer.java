// Stand-in for the shop server, which is not to be had here: a small working replacement on the
// JDK's HTTP server. It answers by path, whatever the host, so the app keeps its URLs and reaches
// it through the JVM's proxy setting (useAsHttpProxy). Customers live in memory; the booths and
// their products come from booths.json beside this folder, and their images are served from
// images/.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    private static final File HOME = new File(System.getProperty("shopserver.home", "stubs/shopserver"));

    private final HttpServer server;
    private final JsonObject booths;
    private final Map<String, Map<String, String>> customers = new HashMap<>();
    private final Map<String, Map<String, String>> facebookUsers = new HashMap<>();

    public ShopServer(int port) throws IOException {
        booths = new Gson().fromJson(new String(Files.readAllBytes(new File(HOME, "booths.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's plain HTTP traffic at the server. */
    public void useAsHttpProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            File image = new File(HOME, path.substring(1));
            if (image.getName().endsWith(".png") && image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        JsonObject answer;
        String action = path.substring(path.lastIndexOf('/') + 1);
        synchronized (this) {
            switch (action) {
                case "login":
                    answer = login(query);
                    break;
                case "register":
                    answer = register(query);
                    break;
                case "updatefb":
                    answer = updateFacebook(query);
                    break;
                case "getboot":
                    answer = getBooth(query);
                    break;
                default:
                    answer = answer(false, "Unknown call " + action);
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(Map<String, String> query) {
        Map<String, String> customer = customers.get(value(query, "username"));
        if (customer == null || !customer.get("password").equals(value(query, "password"))) {
            return answer(false, "Username or password is incorrect.");
        }
        return answer(true, "Login success.");
    }

    private JsonObject register(Map<String, String> query) {
        String username = value(query, "username");
        if (username.isEmpty() || value(query, "password").isEmpty()) {
            return answer(false, "Username and password are needed.");
        }
        if (customers.containsKey(username)) {
            return answer(false, "This username is already taken.");
        }
        customers.put(username, query);
        return answer(true, "Register success.");
    }

    private JsonObject updateFacebook(Map<String, String> query) {
        String facebookId = value(query, "facebookid");
        if (facebookId.isEmpty()) {
            return answer(false, "No facebook id.");
        }
        Map<String, String> user = facebookUsers.get(facebookId);
        if (user == null) {
            user = new HashMap<>();
            facebookUsers.put(facebookId, user);
        }
        for (String key : new String[]{"name", "phone"}) {
            if (!value(query, key).isEmpty()) {
                user.put(key, query.get(key));
            }
        }
        return answer(true, "Update success.");
    }

    private JsonObject getBooth(Map<String, String> query) {
        JsonObject booth = booths.getAsJsonObject(value(query, "bootid"));
        if (booth == null) {
            return answer(false, "Booth not found.");
        }
        JsonObject answer = booth.deepCopy();
        answer.addProperty("status", "true");
        answer.addProperty("message", "ok");
        return answer;
    }

    private static JsonObject answer(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", String.valueOf(status));
        answer.addProperty("message", message);
        return answer;
    }

    private static String value(Map<String, String> query, String key) {
        String value = query.get(key);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(Integer.getInteger("shopserver.port", 8080));
        System.out.println("Shop server stand-in on 127.0.0.1:" + server.getPort()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
