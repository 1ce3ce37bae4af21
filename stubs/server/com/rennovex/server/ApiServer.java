package com.rennovex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The backend replacement: serves every AppApi path on 127.0.0.1 with in-memory state. Every answer is
 * HTTP 200 with a JSON envelope {code, msg, data}; GET /img/* answers a small PNG for the catalogue images.
 * Tests and the start use {@link #shared()}; {@link #main} runs it on its own port.
 */
public final class ApiServer {

    private static ApiServer shared;

    private final HttpServer http;
    private final Backend backend;
    private final String url;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final byte[] png;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(new Catalogue(url), url, manifestInt("versionCode", 1),
                manifestString("versionName", "1.0"));
        png = placeholderPng();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** One server per class loader (each Robolectric sandbox has its own) on a free loopback port; sets {@code api.url} to it unless already set. */
    public static synchronized ApiServer shared() {
        if (shared == null) {
            try {
                shared = new ApiServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the api server", e);
            }
            if (System.getProperty("api.url") == null) {
                System.setProperty("api.url", shared.url());
            }
        }
        return shared;
    }

    /** Runs the server standalone on port args[0] (default 8080). */
    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("api server listening on " + s.url());
    }

    public String url() {
        return url;
    }

    /** The last SMS code issued for this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return backend.lastSmsCode(mobile);
    }

    public void setVersionCode(int versionCode) {
        synchronized (backend) {
            backend.versionCode = versionCode;
        }
    }

    public void setGoodsShow(String goodsShow) {
        synchronized (backend) {
            backend.goodsShow = goodsShow;
        }
    }

    /** Operator side: gives the driver a care or inspection package (listed as 赠送订单); returns its order number. */
    public String giftPackage(String mobile, String goodsId) {
        return backend.gift(mobile, goodsId);
    }

    /** The driver's car orders (rent and buy), oldest first, as stored. */
    public List<Map<String, String>> carOrders(String mobile) {
        return backend.orders(mobile, "car");
    }

    /** The driver's care and inspection orders, oldest first. */
    public List<Map<String, String>> wbOrders(String mobile) {
        return backend.orders(mobile, "wb");
    }

    /** The driver's shop goods orders, oldest first. */
    public List<Map<String, String>> goodsOrders(String mobile) {
        return backend.orders(mobile, "goods");
    }

    public boolean isVerified(String mobile) {
        return backend.isVerified(mobile);
    }

    /** Path, order_num and pay_type of the last pay-data call, or null. */
    public String lastPayRequest() {
        return backend.lastPayRequest();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && !"POST".equals(ex.getRequestMethod())) {
                send(ex, "image/png", png);
                return;
            }
            String json;
            if (!"POST".equals(ex.getRequestMethod())) {
                json = gson.toJson(envelope("请使用POST请求"));
            } else {
                try {
                    json = gson.toJson(backend.handle(path, params(body)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    json = gson.toJson(envelope("服务器内部错误"));
                }
            }
            send(ex, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The flat JSON object of the request; "null", "" and JSON null count as missing. */
    private static Map<String, String> params(byte[] body) {
        Map<String, String> q = new HashMap<>();
        JsonElement root;
        try {
            root = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return q;
        }
        if (root == null || !root.isJsonObject()) {
            return q;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) root).entrySet()) {
            JsonElement v = e.getValue();
            String s = v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            if (s != null && !s.isEmpty() && !s.equals("null")) {
                q.put(e.getKey(), s);
            }
        }
        return q;
    }

    private static Map<String, Object> envelope(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", Backend.ERROR);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** An 8x8 grey PNG standing for every catalogue image. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, 0xCCCCCC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int manifestInt(String attr, int fallback) {
        String s = manifestString(attr, null);
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An {@code android:<attr>} value of src/main/AndroidManifest.xml (relative to the working dir). */
    private static String manifestString(String attr, String fallback) {
        Path manifest = Paths.get("src", "main", "AndroidManifest.xml");
        try {
            String xml = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("android:" + attr + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
            return m.find() ? m.group(1) : fallback;
        } catch (IOException e) {
            return fallback;
        }
    }
}
