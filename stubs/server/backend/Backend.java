package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend (the servers behind rxhttp/api/*, which can't be had here): an
 * HTTP server on 127.0.0.1 that keeps its users, permissions, orders, inspections, messages and
 * figures in data.json beside this file and computes every answer from that data and the
 * request. Answers are wrapped as the app's ResponseBean reads them: {"code":200,"msg":..,"data":..};
 * a refused call gets another code with a message, a missing or unknown token 403.
 * Run: java backend.Backend [port] (prints the address; SMS codes it issues are printed too).
 */
public class Backend {

    /** A refused call: answered with this code and message. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query parameters, JSON body and the signed-in user (null when none). */
    static class Call {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        JsonObject user;
        String token;
        /** The request body as sent and its Content-Type (for bodies that are not JSON, e.g. multipart). */
        byte[] raw = new byte[0];
        String type;

        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    JsonObject data;
    private final Path dataFile;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Handler> open = new HashMap<>();
    /** Calls that need a signed-in user; the *Calls classes beside this one add theirs. */
    final Map<String, Handler> signedIn = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;

    public Backend(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reload();
    }

    /** Reads the data file again, dropping what calls changed; signed-in sessions stay. */
    public void reload() throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        open.clear();
        signedIn.clear();
        open.put("/cscec-access/login", this::loginByAccount);
        open.put("/cscec-access/sendLoginSecureCode", this::sendSecureCode);
        open.put("/cscec-access/loginBySecureCode", this::loginBySecureCode);
        open.put("/cscec-access/ding/login", this::loginByDing);
        signedIn.put("/cscec-access/logout", this::logout);
        signedIn.put("/cscec-access/user/getDetail", call -> userInfo(call.user));
        signedIn.put("/cscec-iot-adapter/sip/biz/getStaffSipInfo", this::sipInfo);
        signedIn.put("/cscec-access/user/modifyPwd", this::modifyPassword);
        HomeCalls.register(this);
        WorkCalls.register(this);
        MsgCalls.register(this);
        AppCalls.register(this);
        UploadCalls.register(this);
    }

    /** The data file beside this class, as the start command and the tests use it. */
    public static Path defaultData() {
        return Path.of("stubs/server/backend/data.json");
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL for Url.baseUrl. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(defaultData());
        System.out.println("backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Call call = new Call();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    call.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            call.raw = exchange.getRequestBody().readAllBytes();
            String body = new String(call.raw, StandardCharsets.UTF_8);
            String type = call.type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && !body.isBlank()) {
                call.body = JsonParser.parseString(body).getAsJsonObject();
            }
            String path = exchange.getRequestURI().getPath();
            Handler handler = open.get(path);
            if (handler == null) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                call.token = auth == null ? null : auth.replace("Bearer ", "");
                String userId = call.token == null ? null : tokens.get(call.token);
                if (userId == null) throw new Refusal(403, "token失效");
                call.user = user("sysUserId", userId);
                handler = signedIn.get(path);
                if (handler == null) throw new Refusal(404, "no such call: " + path);
            }
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            answer.add("data", new Gson().toJsonTree(handler.handle(call)));
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The user whose field has this value, or null. */
    JsonObject user(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("sysUserId").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("sysUserId", user.get("sysUserId").getAsString());
        return bean;
    }

    private Object loginByAccount(Call call) {
        JsonObject user = user("sysUserName", String.valueOf(call.param("sysUserName")));
        if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
            throw new Refusal(500, "账号或密码错误");
        }
        return signIn(user);
    }

    private Object sendSecureCode(Call call) {
        String phone = call.param("phone");
        if (user("mobile", String.valueOf(phone)) == null) throw new Refusal(500, "手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
        return "";
    }

    private Object loginBySecureCode(Call call) {
        String phone = call.param("phone");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(call.param("loginSecureCode"))) throw new Refusal(500, "验证码错误");
        smsCodes.remove(phone);
        return signIn(user("mobile", phone));
    }

    private Object loginByDing(Call call) {
        JsonObject user = user("dingCode", String.valueOf(call.param("code")));
        if (user == null) throw new Refusal(500, "钉钉账号未绑定");
        return signIn(user);
    }

    private Object logout(Call call) {
        tokens.remove(call.token);
        return "";
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("dingCode");
        info.remove("sip");
        return info;
    }

    private Object sipInfo(Call call) {
        JsonObject user = user("sysUserId", String.valueOf(call.param("userId")));
        return user == null || !user.has("sip") ? "" : user.get("sip").toString();
    }

    private Object modifyPassword(Call call) {
        if (!call.user.get("password").getAsString().equals(call.param("oriPassword"))) {
            throw new Refusal(500, "原密码错误");
        }
        call.user.addProperty("password", call.param("password"));
        return "";
    }

    /** The SMS code last issued for this phone and not used yet, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Ends every session, as when tokens expire. */
    public void expireTokens() {
        tokens.clear();
    }

    /** The array under this key of the data file. */
    JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }
}
