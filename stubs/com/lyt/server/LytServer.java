/*
 * Stand-in for the LYT server (it can't be had), on this machine's loopback: device report, stats,
 * ads config, pay orders and login, each answered as the app's classes read them. Every request's
 * data is a JSON whose "sign" is the lower-case MD5 of its other values in sorted key order, each
 * followed by '#', then the app key; a bad sign is answered with code 1. An order is unpaid until
 * a test's own call to markPaid. Start it with its main(), which reads the app's config asset.
 */
package com.lyt.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LytServer implements HttpHandler {
    private final String appId;
    private final String appKey;
    private final HttpServer server;
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    private final List<String> accounts = new ArrayList<String>();
    private int orderCount;

    public LytServer(int port, String appId, String appKey) throws IOException {
        this.appId = appId;
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    /** A server for the app id, key and LYTURL port of a lyt_config.properties file. */
    public static LytServer fromConfig(File configFile) throws IOException {
        Properties config = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        int port = URI.create(config.getProperty("LYTURL").trim()).getPort();
        return new LytServer(port, config.getProperty("LYTAppId").trim(), config.getProperty("LYTAppKey").trim());
    }

    public static void main(String[] args) throws IOException {
        LytServer server = fromConfig(new File(args.length > 0 ? args[0] : "src/main/assets/lyt_config.properties"));
        server.start();
        System.out.println("LYT stand-in server listening on " + server.server.getAddress());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For tests only: the order is paid from now on. */
    public synchronized void markPaid(String payid) throws Exception {
        orders.get(payid).put("paid", true);
    }

    /** The data of each signed request that reached a path, oldest first. */
    public synchronized List<JSONObject> received(String path) {
        List<JSONObject> list = received.get(path);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            if (path.equals("/pay_page")) {
                send(exchange, "text/html", PAY_PAGE);
                return;
            }
            String body = "POST".equals(exchange.getRequestMethod()) ? read(exchange.getRequestBody())
                    : query(exchange.getRequestURI().getRawQuery()).get("data");
            JSONObject data = new JSONObject(body);
            if (!sign(data).equals(data.optString("sign"))) {
                reply = new JSONObject().put("code", 1).put("msg", "sign error").toString();
            } else {
                reply = answer(path, data);
            }
            System.out.println("LytServer " + path + " answered " + reply);
        } catch (Exception e) {
            reply = "{\"code\":2,\"msg\":\"bad request\"}";
        }
        send(exchange, "application/json", reply);
    }

    private synchronized String answer(String path, JSONObject data) throws Exception {
        if (!received.containsKey(path)) received.put(path, new ArrayList<JSONObject>());
        received.get(path).add(data);
        if (path.equals("/get_curchannel")) {
            return read(LytServer.class.getResourceAsStream("ads_config.json"));
        } else if (path.equals("/begin_pay")) {
            String payid = "lyt" + System.currentTimeMillis() + "n" + (++orderCount);
            orders.put(payid, new JSONObject().put("cp_order", data.getString("cp_order"))
                    .put("productId", data.getString("commodity_id")).put("paid", false));
            String tradeData = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay_page?payid=" + payid;
            JSONObject extension = new JSONObject().put("trade_data", tradeData).put("purchase_token", "token-" + payid);
            return new JSONObject().put("code", 0).put("sup_type", "1").put("cp_order", data.getString("cp_order"))
                    .put("payid", payid).put("productId", data.getString("commodity_id"))
                    .put("extension", extension.toString()).toString();
        } else if (path.equals("/get_trans")) {
            JSONObject order = orders.get(data.getString("payid"));
            if (order == null) return "{\"code\":110,\"msg\":\"unknown order\"}";
            if (!order.getBoolean("paid")) return "{\"code\":101,\"msg\":\"not paid\"}";
            return new JSONObject().put("code", 100).put("commodity_id", order.getString("productId"))
                    .put("cp_order_id", order.getString("cp_order")).put("trade_id", "trade-" + data.getString("payid")).toString();
        } else if (path.equals("/login")) {
            String account = data.getString("account");
            if (!accounts.contains(account)) accounts.add(account);
            String userId = String.valueOf(10000 + accounts.indexOf(account));
            return new JSONObject().put("code", 100).put("token", md5(appId + "#" + account + "#" + appKey))
                    .put("userID", userId).put("username", "user" + userId).put("sdkUserID", "sdk" + userId)
                    .put("sdkUserName", account).put("extension", "{}").toString();
        }
        return "{\"code\":100,\"msg\":\"success\"}";
    }

    private String sign(JSONObject data) throws Exception {
        List<String> keys = new ArrayList<String>();
        for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!key.equals("sign")) keys.add(key);
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) sb.append(data.getString(key)).append('#');
        return md5(sb.append(appKey).toString());
    }

    private static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String rawQuery) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, String type, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static final String PAY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>LYT pay</title>"
            + "<script>var purchaseToken = null; function setParams(token) { purchaseToken = token; }</script></head>"
            + "<body><h3>LYT pay</h3><button onclick=\"window.lytalipaytojs.LYTCallPaySuccess()\">Pay</button>"
            + "<button onclick=\"window.lytalipaytojs.LYTCallPayFailed()\">Cancel</button></body></html>";
}
