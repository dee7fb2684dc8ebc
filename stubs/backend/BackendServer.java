/*
 * Stand-in for the app's backend (ApiConfig.baseUrl), which can't be reached here: a small HTTP
 * server on 127.0.0.1. It decrypts each request value (AES/CBC, key SHA-256 of the protocol's key
 * string, zero IV, Base64), refuses a bad sign, keeps members, verify codes, usual addresses,
 * cancelled orders and push bindings in memory, serves companies, settings, hotlines, events and the
 * app's version from stubs/backend/backend.json, encrypts the response data, and serves an apk.
 */
package backend;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    private static final String SECRET = "YOUR_APP_SECRET";
    private static final String AES_KEY = "cheyou_client_api";
    /** What each request signs: its values in signing order, or "map" and the keys signed sorted. */
    private static final Map<String, String> SIGNS = new HashMap<>();
    static {
        SIGNS.put("/account/checkMember", "appKey timestamp phone secret");
        SIGNS.put("/account/queryPsCK", "psk appKey timestamp psc secret");
        SIGNS.put("/account/login", "deviceId appKey timestamp username secret");
        SIGNS.put("/account/sendCode", "verifyType timestamp phone appKey secret");
        SIGNS.put("/account/imageCode", "appKey timestamp phone secret");
        SIGNS.put("/account/verifyCode", "phone code timestamp verifyType appKey secret");
        SIGNS.put("/account/reverseGeocode", "lat lng platform appKey timestamp secret");
        SIGNS.put("/account/bindPush", "phone clientId platform appKey timestamp secret");
        SIGNS.put("/service/address/add", "map passengerId address addressDetail latitude longitude type appKey");
        SIGNS.put("/service/address/list", "map passengerId appKey");
        SIGNS.put("/service/address/delete", "map passengerId addressId appKey");
        SIGNS.put("/service/order/cancelByCause", "map orderId cause appKey");
        SIGNS.put("/service/order/cancelByAction", "map orderId action cause appKey");
        SIGNS.put("/service/order/cancelByAppKey", "map orderId appKey cause");
        SIGNS.put("/service/order/cancelByOperator", "map orderId appKey cause operator action");
        SIGNS.put("/service/events", "map latitude longitude appKey serviceType");
    }

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String url;
    private static JsonObject data;
    private static final Map<String, JsonObject> MEMBERS = new HashMap<>();
    /** The last verify code sent to a phone, as "type code". */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final List<JsonObject> ADDRESSES = new ArrayList<>();
    private static final Map<String, String> CANCELLED = new HashMap<>();
    private static final Map<String, String> PUSH = new HashMap<>();
    private static long nextId = 1;

    /** Starts the server once and returns its base URL, "http://127.0.0.1:port/". */
    public static synchronized String start() {
        if (url == null) {
            try (FileReader reader = new FileReader("stubs/backend/backend.json")) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", BackendServer::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** The code of the last SMS the server sent to this phone, as the user would read it. */
    public static synchronized String sentCode(String phone) {
        String sent = CODES.get(phone);
        return sent == null ? null : sent.substring(sent.indexOf(' ') + 1);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("/download/app.apk")) {
            byte[] apk = new byte[16 * 1024];
            RANDOM.nextBytes(apk);
            send(exchange, apk);
            return;
        }
        JsonObject response = new JsonObject();
        if (path.equals("/api/version")) {
            JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject version = data.getAsJsonObject("version").deepCopy();
            if (request.get("platform").getAsInt() == 1 && request.get("type").getAsInt() == 2) {
                version.addProperty("url", url + "download/app.apk");
                response.add("data", version);
            }
            response.addProperty("code", 0);
            send(exchange, GSON.toJson(response).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> params = params((query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8));
            checkSign(path, params);
            JsonElement result;
            synchronized (BackendServer.class) {
                result = answer(path, params);
            }
            response.addProperty("code", 0);
            if (result != null)
                response.addProperty("data", encrypt(GSON.toJson(result)));
        } catch (Refusal refusal) {
            response.addProperty("code", refusal.code);
            response.addProperty("message", refusal.getMessage());
        } catch (GeneralSecurityException | RuntimeException e) {
            response.addProperty("code", 500);
            response.addProperty("message", String.valueOf(e));
        }
        send(exchange, GSON.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String text) throws GeneralSecurityException {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0)
                continue;
            String value = URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), value.isEmpty() ? "" : decrypt(value));
        }
        return params;
    }

    private static void checkSign(String path, Map<String, String> params) throws GeneralSecurityException {
        String spec = SIGNS.get(path);
        if (spec == null)
            return;
        StringBuilder text = new StringBuilder();
        if (spec.startsWith("map ")) {
            Map<String, String> signed = new TreeMap<>();
            for (String key : spec.substring(4).split(" ")) {
                if (params.containsKey(key))
                    signed.put(key, params.get(key));
            }
            for (Map.Entry<String, String> entry : signed.entrySet())
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        } else {
            for (String key : spec.split(" ")) {
                if (params.containsKey(key))
                    text.append(params.get(key));
                else if (key.equals("appKey"))
                    text.append(data.get("appKey").getAsString());
                else if (key.equals("secret"))
                    text.append(SECRET);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        if (!hex.toString().equals(params.get("sign")))
            throw new Refusal(10001, "sign error");
    }

    private static JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "/account/checkMember": {
                JsonObject result = new JsonObject();
                result.addProperty("exist", MEMBERS.containsKey(p.get("phone")));
                return result;
            }
            case "/account/queryPsCK":
                for (JsonElement company : data.getAsJsonArray("companies")) {
                    JsonObject c = company.getAsJsonObject();
                    if (c.get("code").getAsString().equals(p.get("psc")) && c.get("psk").getAsString().equals(p.get("psk")))
                        return c;
                }
                throw new Refusal(1004, "psc or psk unknown");
            case "/account/sendCode":
                CODES.put(p.get("phone"), p.get("verifyType") + " " + (100000 + RANDOM.nextInt(900000)));
                return null;
            case "/account/verifyCode":
                useCode(p.get("phone"), p.get("verifyType") + " " + p.get("code"));
                return null;
            case "/account/login": {
                String phone = p.get("username");
                useCode(phone, CODES.containsKey(phone) ? CODES.get(phone).split(" ")[0] + " " + p.get("smsCheckCode") : null);
                if (!MEMBERS.containsKey(phone)) {
                    JsonObject member = new JsonObject();
                    member.addProperty("memberId", nextId++);
                    member.addProperty("phone", phone);
                    MEMBERS.put(phone, member);
                }
                return MEMBERS.get(phone);
            }
            case "/account/imageCode": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++)
                    code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
                String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"80\" height=\"30\"><text x=\"8\" y=\"22\" font-size=\"20\">" + code + "</text></svg>";
                JsonObject result = new JsonObject();
                result.addProperty("image", Base64.getEncoder().encodeToString(svg.getBytes(StandardCharsets.UTF_8)));
                return result;
            }
            case "/account/location":
                return new JsonPrimitive(city(p));
            case "/account/reverseGeocode": {
                JsonObject company = nearest(p);
                JsonObject result = new JsonObject();
                result.addProperty("city", city(p));
                result.add("companyName", company.get("companyName"));
                return result;
            }
            case "/account/bindPush":
                PUSH.put(p.get("phone"), p.get("clientId"));
                return null;
            case "/account/company": {
                long memberCompanyId = p.containsKey("memberCompanyId") ? Long.parseLong(p.get("memberCompanyId")) : 0;
                for (JsonElement company : data.getAsJsonArray("companies")) {
                    JsonObject c = company.getAsJsonObject();
                    if (c.get("companyId").getAsLong() == memberCompanyId || c.get("code").getAsString().equals(p.get("companyCode")))
                        return c;
                }
                return p.get("companyCode") == null || p.get("companyCode").isEmpty() ? nearest(p) : null;
            }
            case "/account/settings":
                for (JsonElement settings : data.getAsJsonArray("settings")) {
                    if (settings.getAsJsonObject().get("companyId").getAsString().equals(p.get("companyId")))
                        return settings;
                }
                return null;
            case "/service/address/add": {
                JsonObject address = new JsonObject();
                address.addProperty("id", nextId++);
                for (String key : new String[]{"passengerId", "address", "addressDetail", "latitude", "longitude", "type"})
                    address.addProperty(key, p.get(key));
                ADDRESSES.add(address);
                return null;
            }
            case "/service/address/list": {
                JsonArray list = new JsonArray();
                for (JsonObject address : ADDRESSES) {
                    if (address.get("passengerId").getAsString().equals(p.get("passengerId")))
                        list.add(address);
                }
                return list;
            }
            case "/service/address/delete":
                for (JsonObject address : ADDRESSES) {
                    if (address.get("id").getAsString().equals(p.get("addressId")) && address.get("passengerId").getAsString().equals(p.get("passengerId"))) {
                        ADDRESSES.remove(address);
                        return null;
                    }
                }
                throw new Refusal(1005, "address not found");
            case "/service/order/cancelByCause":
            case "/service/order/cancelByAction":
            case "/service/order/cancelByAppKey":
            case "/service/order/cancelByOperator":
            case "/cancel/order":
                if (CANCELLED.containsKey(p.get("orderId")))
                    throw new Refusal(1006, "order already cancelled");
                CANCELLED.put(p.get("orderId"), p.get("cause"));
                return null;
            case "/service/events": {
                JsonArray content = new JsonArray();
                for (JsonElement event : data.getAsJsonArray("events")) {
                    if (event.getAsJsonObject().get("serviceType").getAsString().equals(p.get("serviceType")))
                        content.add(event);
                }
                JsonObject result = new JsonObject();
                result.add("content", content);
                return result;
            }
            default:
                throw new Refusal(404, "no such request: " + path);
        }
    }

    private static void useCode(String phone, String typeAndCode) {
        if (typeAndCode == null || !typeAndCode.equals(CODES.get(phone)))
            throw new Refusal(1003, "verify code wrong");
        CODES.remove(phone);
    }

    /** The request's lat and lng (latitude and longitude for some). */
    private static LatLng point(Map<String, String> p) {
        return new LatLng(Double.parseDouble(p.containsKey("lat") ? p.get("lat") : p.get("latitude")),
                Double.parseDouble(p.containsKey("lng") ? p.get("lng") : p.get("longitude")));
    }

    /** The point's own city, as the data file writes cities: the one in the map stand-in's place list whose centre is nearest. */
    private static String city(Map<String, String> p) {
        LatLng point = point(p);
        PoiInfo nearest = null;
        for (PoiInfo city : Places.CITIES) {
            if (nearest == null || Places.distance(point, city.location) < Places.distance(point, nearest.location))
                nearest = city;
        }
        return nearest.name + "市";
    }

    /** The company nearest to the request's point. */
    private static JsonObject nearest(Map<String, String> p) {
        LatLng point = point(p);
        double lat = point.latitude;
        double lng = point.longitude;
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement company : data.getAsJsonArray("companies")) {
            JsonObject c = company.getAsJsonObject();
            double d = Math.pow(c.get("latitude").getAsDouble() - lat, 2) + Math.pow(c.get("longitude").getAsDouble() - lng, 2);
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(AES_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    private static String encrypt(String text) throws GeneralSecurityException {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String decrypt(String text) throws GeneralSecurityException {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
