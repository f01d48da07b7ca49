package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend (what com.bravador.world.net calls: POST SERVER_URL + method name, JSON in,
 * {"success", "msg", "data"} out, the caller's token in the "token" header) and, through PlaceApi, for Baidu's
 * place-suggestion and panorama web APIs. Data: stubs/server/data/backend.json. Users, tokens, orders and
 * feedback live in memory while it runs. It sells nothing by itself: only grantFeature gives a feature.
 */
public class StubServer {
    public static final int PORT = 8765;
    static final Path DATA_DIR = Paths.get("stubs/server/data");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    /** Received so far, for tests to look at. */
    public static final List<JsonObject> orders = new ArrayList<>();
    public static final List<JsonObject> feedback = new ArrayList<>();

    private static class User {
        final String password; // null for a device user, who cannot log in
        final Map<String, Long> features = new HashMap<>(); // feature -> expiry (epoch millis, 0 = never)

        User(String password) {
            this.password = password;
        }
    }

    /** A refused call: the reply is {"success": false, "msg": message}. */
    private static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private interface Call {
        Object handle(JsonObject body, String caller);
    }

    /** Runs the server on port 8765 until the process is killed. */
    public static void main(String[] args) {
        ensureStarted();
        System.out.println("stub server on http://127.0.0.1:" + PORT + "/");
    }

    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api("newDeviceUser", StubServer::newDeviceUser);
        api("getConfigs", (body, caller) -> data.get("configs"));
        api("login", StubServer::login);
        api("register", StubServer::register);
        api("cancelAccount", StubServer::cancelAccount);
        api("getCountryList", (body, caller) -> data.get("countries"));
        api("getSearchScenicSpotList", StubServer::searchSpots);
        api("getProductList", (body, caller) -> data.get("products"));
        api("createWxPayOrder", StubServer::createWxPayOrder);
        api("submitFeedback", StubServer::submitFeedback);
        server.createContext("/view/", StubServer::viewSpot);
        server.createContext("/static/", StubServer::picture);
        server.createContext("/streetview", StubServer::picture);
        PlaceApi.install(server, DATA_DIR);
        server.start();
    }

    /** Reloads the data and forgets users, tokens, orders and feedback. */
    public static synchronized void reset() {
        try (Reader in = Files.newBufferedReader(DATA_DIR.resolve("backend.json"), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // spots opened by URL get the page this server shows for them
        for (JsonElement e : data.getAsJsonArray("spots")) {
            JsonObject spot = e.getAsJsonObject();
            if (!"GOOGLE".equals(str(spot, "openType"))) {
                spot.addProperty("url", "http://127.0.0.1:" + PORT + "/view/" + str(spot, "id"));
            }
        }
        users.clear();
        tokens.clear();
        orders.clear();
        feedback.clear();
    }

    /** What a test grants (the server never sells): the app sees it with its next device-user or login data. */
    public static synchronized void grantFeature(String userName, String feature, long expireAtMillis) {
        User user = users.get(userName);
        if (user == null) {
            throw new IllegalArgumentException("unknown user " + userName);
        }
        user.features.put(feature, expireAtMillis);
    }

    private static void api(String name, Call call) {
        server.createContext("/" + name, ex -> {
            JsonObject reply = new JsonObject();
            try {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), UTF_8));
                String token = ex.getRequestHeaders().getFirst("token");
                Object result;
                synchronized (StubServer.class) {
                    result = call.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), tokens.get(token));
                }
                reply.addProperty("success", true);
                reply.addProperty("msg", "成功");
                reply.add("data", GSON.toJsonTree(result));
            } catch (Refused e) {
                reply.addProperty("success", false);
                reply.addProperty("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
        });
    }

    /** The same device id always gets the same device user. */
    private static Object newDeviceUser(JsonObject body, String caller) {
        String name = "device-" + str(body, "deviceId");
        users.computeIfAbsent(name, k -> new User(null));
        return loginData(name);
    }

    private static Object login(JsonObject body, String caller) {
        if (!passwordMatches(body)) {
            throw new Refused("用户名或密码错误");
        }
        return loginData(str(body, "userName"));
    }

    private static Object register(JsonObject body, String caller) {
        String name = str(body, "userName");
        if (name.isEmpty() || str(body, "password").isEmpty()) {
            throw new Refused("用户名和密码不能为空");
        }
        if (users.containsKey(name)) {
            throw new Refused("用户名已存在");
        }
        users.put(name, new User(str(body, "password")));
        return loginData(name);
    }

    private static Object cancelAccount(JsonObject body, String caller) {
        if (!passwordMatches(body)) {
            throw new Refused("密码错误");
        }
        String name = str(body, "userName");
        users.remove(name);
        tokens.values().removeIf(name::equals);
        return null;
    }

    private static boolean passwordMatches(JsonObject body) {
        User user = users.get(str(body, "userName"));
        return user != null && user.password != null && user.password.equals(str(body, "password"));
    }

    /** A new token for the user, with the configs and the features the user holds. */
    private static Object loginData(String name) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        JsonArray features = new JsonArray();
        for (Map.Entry<String, Long> f : users.get(name).features.entrySet()) {
            JsonObject feature = new JsonObject();
            feature.addProperty("feature", f.getKey());
            feature.addProperty("expireTime", f.getValue());
            features.add(feature);
        }
        JsonObject result = new JsonObject();
        result.addProperty("userName", name);
        result.addProperty("token", token);
        result.add("configs", data.get("configs"));
        result.add("features", features);
        return result;
    }

    /** Empty keyword/tag and countryId 0 match all; international and userUpload must be equal. */
    private static Object searchSpots(JsonObject q, String caller) {
        String keyword = str(q, "keyword");
        String tag = str(q, "tag");
        long countryId = num(q, "countryId");
        List<JsonElement> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("spots")) {
            JsonObject s = e.getAsJsonObject();
            if ((keyword.isEmpty() || str(s, "title").contains(keyword) || str(s, "name").contains(keyword))
                    && (tag.isEmpty() || tag.equalsIgnoreCase(str(s, "tags")))
                    && bool(s, "international") == bool(q, "international")
                    && bool(s, "userUpload") == bool(q, "userUpload")
                    && (countryId == 0 || num(s, "countryId") == countryId)) {
                hits.add(s);
            }
        }
        int size = (int) num(q, "pageSize");
        int from = Math.min((int) num(q, "pageIndex") * size, hits.size());
        JsonObject page = new JsonObject();
        page.add("content", GSON.toJsonTree(hits.subList(from, Math.min(from + size, hits.size()))));
        return page;
    }

    /** Records an unpaid order and answers the fields of WeChat's app-pay request, signed as WeChat signs. */
    private static Object createWxPayOrder(JsonObject body, String caller) {
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (num(e.getAsJsonObject(), "id") == num(body, "productId")) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            throw new Refused("商品不存在");
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userName", caller);
        order.add("productId", product.get("id"));
        order.add("price", product.get("price"));
        order.addProperty("status", "NOTPAY"); // nothing here ever pays an order
        orders.add(order);

        Map<String, String> req = new TreeMap<>();
        req.put("appid", str(data.getAsJsonObject("configs"), "wxappId"));
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("package", "Sign=WXPay");
        req.put("partnerid", "1900000000");
        req.put("prepayid", "wx" + orderNo);
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder toSign = new StringBuilder();
        req.forEach((k, v) -> toSign.append(k).append('=').append(v).append('&'));
        JsonObject result = new JsonObject();
        result.addProperty("appId", req.get("appid"));
        result.addProperty("partnerId", req.get("partnerid"));
        result.addProperty("prepayId", req.get("prepayid"));
        result.addProperty("packageValue", req.get("package"));
        result.addProperty("nonceStr", req.get("noncestr"));
        result.addProperty("timeStamp", req.get("timestamp"));
        result.addProperty("sign", md5(toSign + "key=stub-merchant-key"));
        return result;
    }

    private static Object submitFeedback(JsonObject body, String caller) {
        String content = str(body, "content").trim();
        if (content.isEmpty()) {
            throw new Refused("反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userName", caller);
        entry.addProperty("content", content);
        feedback.add(entry);
        return null;
    }

    /** GET /view/{id}: the page of a spot opened by URL, its title and description. */
    private static void viewSpot(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/view/".length());
        JsonObject spot = null;
        synchronized (StubServer.class) {
            for (JsonElement e : data.getAsJsonArray("spots")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    spot = e.getAsJsonObject();
                }
            }
        }
        if (spot == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(spot, "title") + "</title></head><body><h1>"
                + str(spot, "title") + "</h1><p>" + str(spot, "description") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    /** GET /static/... and /streetview?panoId=&lng=&lat=: a picture, one colour per path and query. */
    private static void picture(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(ex.getRequestURI().toString().hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
