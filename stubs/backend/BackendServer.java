/*
 * Stand-in for the app's own backend, which can't be had here: the PHP paths the app calls
 * (api.example/insta, backend.example/insta, www.portal.example/pocket), served on
 * 127.0.0.1 port 80 with the users, rows and redeem requests kept in memory.
 * Run by itself: java -cp target/classes backend.BackendServer
 */

package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /** email → name, password and balance ("vc") */
    public final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** the rows of insert_data.php */
    public final List<Map<String, String>> rows = new CopyOnWriteArrayList<>();
    /** the redeem requests of receive_req.php */
    public final List<Map<String, String>> redeemRequests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        new BackendServer().start();
        System.out.println("Backend stand-in listening on 127.0.0.1:80");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = exchange.getRequestURI().getPath();
        String answer = answer(path, form);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path + " " + form + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.equals("not found") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        Map<String, String> user = users.get(email);
        switch (path) {
            case "/insta/register.php": {
                Map<String, String> newUser = new HashMap<>();
                newUser.put("name", form.getOrDefault("name", ""));
                newUser.put("password", form.getOrDefault("password", ""));
                newUser.put("vc", "0");
                return users.putIfAbsent(email, newUser) == null ? "success" : "exists";
            }
            case "/insta/login.php":
                return user != null && user.get("password").equals(form.get("password")) ? "success" : "failure";
            case "/insta/select.php": {
                Map<String, String> found = users.get(form.getOrDefault("id", ""));
                if (found == null) {
                    return "{\"result\":[]}";
                }
                return "{\"result\":[{\"name\":" + quote(found.get("name")) + ",\"address\":\"\",\"vc\":"
                        + quote(found.get("vc")) + "}]}";
            }
            case "/insta/upsa.php":
                if (user == null) {
                    return "failure";
                }
                user.put("vc", form.getOrDefault("ServerData", user.get("vc")));
                return "success";
            case "/insta/insert_data.php":
                rows.add(form);
                return "success";
            case "/pocket/receive_req.php":
                if (user == null) {
                    return "failure";
                }
                redeemRequests.add(form);
                return "success";
            default:
                return "not found";
        }
    }

    // Reads a url-encoded form; Volley ends its forms with '&'
    private static Map<String, String> parse(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
