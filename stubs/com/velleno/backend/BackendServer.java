/*
 * Replacement for the app's backend (the vendor's API server, not reachable here): a small HTTP
 * server speaking the protocol of LoginApiService under /api/v1/, with image captcha, SMS code and
 * phone login, version check, switches, ad-click lookup and user detail. Settings and ad clicks
 * come from settings.json and tracks.json beside this class; the update file it serves is named
 * by the settings. Captcha answers and SMS codes are written to System.out, standing in for the
 * person reading the image and the phone receiving the text.
 */
package com.velleno.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norveza.support.statistics.ut.SharedPreferences.MyAESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final String PREFIX = "/api/v1/";
    /** The key HttpRequest passes to MyAESUtil for Chenggua-Encrypt: 1. */
    static final String KEY = "REPLACE_WITH_KEY";
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** Settings and ad clicks, read from the files at start; tests may change them while running. */
    public static JsonObject settings;
    public static JsonArray tracks;
    /** Captcha key to answer, and phone to the SMS code sent to it. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    public static final Map<Long, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<Long, User> users = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUid = new AtomicInteger(10001);
    private static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("backend: listening on http://127.0.0.1:" + port + PREFIX);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        settings = readJson("settings.json").getAsJsonObject();
        tracks = readJson("tracks.json").getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, BackendServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonElement readJson(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("download/")) {
            download(ex, path.substring("download/".length()));
            return;
        }
        boolean encrypt = "1".equals(ex.getRequestHeaders().getFirst("Chenggua-Encrypt"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, Object> answer;
        try {
            if (encrypt && !body.isEmpty()) {
                body = MyAESUtil.decrypt(body, KEY);
            }
            if (encrypt && query != null) {
                query = MyAESUtil.decrypt(query, KEY);
            }
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            answer = answer(ex.getRequestMethod() + " " + path, in, query(query), ex.getRequestHeaders().getFirst("Host"));
        } catch (Exception e) {
            answer = refuse("请求格式错误");
        }
        if (answer == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = gson.toJson(answer);
        try {
            if (encrypt) {
                send(ex, 200, "text/plain; charset=utf-8", MyAESUtil.encrypt(json, KEY).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> answer(String route, JsonObject in, Map<String, String> query, String host) throws IOException {
        switch (route) {
            case "GET captcha/generate":
                return captcha();
            case "POST captcha/send/sms":
                return sendSms(in.get("phone").getAsLong(), string(in, "key"), string(in, "answer"));
            case "POST user/phone/login":
                return login(in.get("phone").getAsLong(), string(in, "code"));
            case "GET version/latest": {
                Map<String, Object> result = new HashMap<>();
                result.put("version", settings.get("version").getAsString());
                result.put("url", "http://" + host + PREFIX + "download/" + settings.get("download").getAsString());
                result.put("force_update", settings.get("force_update").getAsInt());
                result.put("content", settings.get("content").getAsString());
                return ok(result);
            }
            case "GET control/enable": {
                JsonObject extension = new JsonObject();
                for (String name : new String[]{"freeEpisodeNum", "unlockEpisodeNum"}) {
                    if (settings.has(name)) {
                        extension.add(name, settings.get(name));
                    }
                }
                JsonObject freeVideo = new JsonObject();
                freeVideo.add("extension", extension);
                return ok(Map.of("freeVideo", freeVideo));
            }
            case "POST ad/track":
                return track(string(in, "oaid"), string(in, "umidToken"));
            case "GET detail":
                for (User user : users.values()) {
                    if (String.valueOf(user.uid).equals(query.get("uid"))) {
                        return ok(user);
                    }
                }
                return refuse("用户不存在");
            default:
                return null;
        }
    }

    private static Map<String, Object> captcha() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(40), random.nextInt(120), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(0x80), random.nextInt(0x80), random.nextInt(0x80)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 28 + random.nextInt(8) - 4);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String key = UUID.randomUUID().toString().replace("-", "");
        captchas.put(key, code.toString());
        System.out.println("backend: captcha " + key + " answer " + code);
        Map<String, Object> result = new HashMap<>();
        result.put("key", key);
        result.put("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(result);
    }

    private static Map<String, Object> sendSms(long phone, String key, String answer) {
        if (!String.valueOf(phone).matches("1\\d{10}")) {
            return refuse("请输入正确的手机号");
        }
        String expected = key == null ? null : captchas.get(key);
        if (expected == null) {
            return refuse("图形验证码已失效，请刷新");
        }
        if (!expected.equalsIgnoreCase(answer)) {
            return refuse("图形验证码错误");
        }
        captchas.remove(key);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend: sms to " + phone + " code " + code);
        return ok(null);
    }

    private static Map<String, Object> login(long phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return refuse("验证码错误");
        }
        smsCodes.remove(phone);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        User user = users.computeIfAbsent(phone, p -> new User(nextUid.getAndIncrement(), p, now));
        user.updatedAt = now;
        Map<String, Object> result = new HashMap<>();
        result.put("token", UUID.randomUUID().toString().replace("-", ""));
        result.put("profile", user);
        return ok(result);
    }

    private static Map<String, Object> track(String oaid, String umidToken) {
        for (JsonElement element : tracks) {
            JsonObject click = element.getAsJsonObject();
            if (matches(oaid, string(click, "oaid")) || matches(umidToken, string(click, "umidToken"))) {
                return ok(Map.of("dramaId", click.get("dramaId").getAsInt()));
            }
        }
        return ok(Map.of());
    }

    private static boolean matches(String id, String clickId) {
        return id != null && !id.isEmpty() && id.equals(clickId);
    }

    private static void download(HttpExchange ex, String name) throws IOException {
        InputStream in = name.equals(settings.get("download").getAsString()) ? BackendServer.class.getResourceAsStream(name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, "application/vnd.android.package-archive", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "200");
        answer.put("message", "success");
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("status", "400");
        answer.put("message", message);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, String> query(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** A phone's user: the profile login and detail give. */
    static class User {
        final int uid;
        final String nickname;
        final String avatar = "";
        final int gender = 0;
        final String createdAt;
        String updatedAt;

        User(int uid, long phone, String now) {
            this.uid = uid;
            this.nickname = "用户" + String.valueOf(phone).substring(7);
            this.createdAt = now;
            this.updatedAt = now;
        }
    }
}
