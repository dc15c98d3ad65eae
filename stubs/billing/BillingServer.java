/*
 * Each request's query string is split into a map and its path picks one of three JSON replies,
 * with 404 for anything else; orders map each id to the device_id that created it, and status
 * reports a member once any of that device's orders is in the paid set.
 */
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's billing server (membership status and orders), which is not rebuilt: a
 * small HTTP server on this machine that answers HttpUtils' three calls. Orders are kept in
 * memory and start unpaid; only a test's own call to markPaid pays one.
 */
public class BillingServer {
    private final HttpServer server;
    /** order id to the device that created it */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();

    public BillingServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void markPaid(String orderId) {
        paid.add(orderId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String device = q.getOrDefault("device_id", "");
        String method = q.getOrDefault("payment_method", "");
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/vip/status":
                boolean member = orders.entrySet().stream().anyMatch(e -> e.getValue().equals(device) && paid.contains(e.getKey()));
                body = "{\"state\":{\"code\":0},\"data\":{\"is_subscription\":" + (member ? 1 : 0) + "}}";
                break;
            case "/order/create":
                if (!Arrays.asList("0", "1", "2").contains(q.get("price_type")) || !Arrays.asList("WECHAT", "ALIPAY").contains(method)) {
                    body = state(1021);
                    break;
                }
                String id = UUID.randomUUID().toString().replace("-", "");
                orders.put(id, device);
                String params = method.equals("WECHAT")
                        ? "\"mweb_url\":\"weixin://wap/pay?prepayid=" + id + "\""
                        : "\"form\":\"<form action='alipays://platformapi/startApp?orderId=" + id + "' method='get'></form>\"";
                body = "{\"state\":{\"code\":0},\"data\":{\"order_id\":\"" + id + "\",\"params\":{" + params + "}}}";
                break;
            case "/order/query":
                String orderId = q.getOrDefault("order_id", "");
                body = state(!orders.containsKey(orderId) ? 6 : paid.contains(orderId) ? 0 : 7);
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String state(int code) {
        return "{\"state\":{\"code\":" + code + "}}";
    }

    /** Runs the server on the given port, 8090 by default (R.string.server_url). */
    public static void main(String[] args) throws IOException {
        BillingServer server = new BillingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("billing stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}
