// Stand-in for the vendor user-centre server and the fuse (init/merge/billing) server: loopback only,
// state in memory, answering just the paths the app calls (each path and its fields: answer() below).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
            + "<body><h3>%s</h3><p>%s</p></body></html>";

    private static class User {
        String xyid, userName, account, mobile = "", token, regSource, verified = "0", password, fuseToken;
    }

    private static class Order {
        String uid;
        boolean paid;
    }

    /** A refused request: code and Chinese reason. */
    private static class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final String vendorKey, fuseKey;
    private final Random random = new Random();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, JsonElement> initValues = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private String lastOrder;
    private int nextId = 10001;
    private HttpServer server;

    public StandInServer(String vendorKey, String fuseKey) {
        this.vendorKey = vendorKey;
        this.fuseKey = fuseKey;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(args[0], args[1]);
        s.start();
        System.out.println(s.getUrl());
    }

    public void start() throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 0)), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- test-only members ----
    public synchronized boolean markPaid(String order) {
        Order o = orders.get(order);
        if (o != null) o.paid = true;
        return o != null;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized String lastOrder() {
        return lastOrder;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** value: null (removes), JsonElement, Map, String, Number, Boolean; anything else is parsed from
     *  its toString() as JSON (e.g. an org.json JSONObject). */
    public synchronized void setInitValue(String key, Object value) {
        JsonElement e;
        if (value == null) {
            initValues.remove(key);
            return;
        }
        if (value instanceof JsonElement) e = (JsonElement) value;
        else if (value instanceof Map) e = new Gson().toJsonTree(value);
        else if (value instanceof String) e = new JsonPrimitive((String) value);
        else if (value instanceof Number) e = new JsonPrimitive((Number) value);
        else if (value instanceof Boolean) e = new JsonPrimitive((Boolean) value);
        else e = JsonParser.parseString(value.toString());
        initValues.put(key, e);
    }

    public synchronized void resetInit() {
        initValues.clear();
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json;charset=utf-8", body, result;
        try {
            if (path.equals("/cashier") || path.equals("/agreement.html") || path.equals("/customer.html")) {
                type = "text/html;charset=utf-8";
                String q = ex.getRequestURI().getRawQuery();
                String order = q == null ? "" : parse(q).getOrDefault("order", "");
                body = path.equals("/cashier") ? String.format(PAGE, "收银台", "收银台", "订单 " + order)
                        : path.equals("/agreement.html") ? String.format(PAGE, "用户协议", "用户协议", "用户协议内容")
                        : String.format(PAGE, "客服中心", "客服中心", "联系客服");
                result = "200";
            } else {
                Map<String, String> p = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject res = new JsonObject();
                try {
                    JsonObject data = "POST".equals(ex.getRequestMethod()) ? answer(path, p) : null;
                    if (data == null) {
                        status = 404;
                    } else {
                        res.addProperty("code", "1");
                        res.addProperty("msg", "成功");
                        res.add("data", data);
                    }
                } catch (Fail f) {
                    res.addProperty("code", f.code);
                    res.addProperty("msg", f.getMessage());
                }
                body = status == 404 ? "" : res.toString();
                result = status == 404 ? "404" : res.get("code").getAsString();
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "";
            result = "500 " + e;
        }
        synchronized (this) {
            requests.add(path);
        }
        System.out.println("[standin] " + path + " -> " + result);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The data of a successful answer, null for an unknown path. */
    private synchronized JsonObject answer(String path, Map<String, String> p) throws Fail {
        if (path.startsWith("/ucenter/")) {
            checkSign(p, vendorKey);
            switch (path) {
                case "/ucenter/reg/general": {
                    String account = p.getOrDefault("account", ""), pw = p.getOrDefault("password", "");
                    if (account.isEmpty() || pw.isEmpty()) throw new Fail("1001", "账号和密码不能为空");
                    if (findByName(account) != null) throw new Fail("1001", "账号已存在");
                    return userJson(newUser(account, pw, "1"));
                }
                case "/ucenter/login/general": {
                    User u = findByName(p.get("account"));
                    if (u == null || u.password == null || !u.password.equals(p.get("password")))
                        throw new Fail("1003", "账号或密码错误");
                    u.token = newToken();
                    return userJson(u);
                }
                case "/ucenter/login/token": {
                    User u = findByName(p.get("account"));
                    if (u == null || !u.token.equals(p.get("token"))) throw new Fail("1004", "登录已失效，请重新登录");
                    return userJson(u);
                }
                case "/ucenter/operateSms/sendvcode": {
                    String phone = p.getOrDefault("phone", "");
                    if (!phone.matches("1\\d{10}")) throw new Fail("1001", "手机号格式错误");
                    codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                    return new JsonObject();
                }
                case "/ucenter/login/phoneSms": {
                    String phone = p.getOrDefault("phone", ""), code = codes.get(phone);
                    if (code == null || !code.equals(p.get("vcode"))) throw new Fail("1005", "验证码错误");
                    codes.remove(phone);
                    User u = findByName(phone);
                    if (u == null) {
                        u = newUser(phone, null, "2");
                        u.mobile = phone;
                    }
                    u.token = newToken();
                    return userJson(u);
                }
                case "/ucenter/reg/random": {
                    String account;
                    do {
                        account = "g" + String.format("%08d", random.nextInt(100000000));
                    } while (findByName(account) != null);
                    User u = newUser(account, Long.toString(Math.abs(random.nextLong()), 36), "0");
                    JsonObject d = userJson(u);
                    d.addProperty("password", u.password);
                    return d;
                }
                case "/ucenter/operate/idVerify": {
                    User u = byToken(p.get("xyid"), p.get("token"), false);
                    if (p.getOrDefault("realName", "").trim().isEmpty()
                            || !p.getOrDefault("idCard", "").matches("\\d{17}[\\dXx]"))
                        throw new Fail("1006", "实名信息有误");
                    u.verified = "1";
                    return userJson(u);
                }
                default:
                    return null;
            }
        }
        if (path.equals("/init/sdk/init")) {
            JsonObject d = new JsonObject();
            for (String k : new String[]{"verifiedStatus", "shareStatus", "floatingWindowStatus", "adStatus",
                    "updateForceApp", "loginStencilId"}) {
                d.addProperty(k, 0);
            }
            d.addProperty("agreementUrl", getUrl() + "/agreement.html");
            d.addProperty("customerUrl", getUrl() + "/customer.html");
            d.addProperty("channel", p.getOrDefault("channel", ""));
            for (Map.Entry<String, JsonElement> e : initValues.entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
            return d;
        }
        if (path.startsWith("/merge/")) {
            checkSign(p, fuseKey);
            JsonObject d = new JsonObject();
            switch (path) {
                case "/merge/login": {
                    User u = byToken(p.get("uid"), p.get("token"), false);
                    u.fuseToken = newToken();
                    d.addProperty("uid", u.xyid);
                    d.addProperty("token", u.fuseToken);
                    d.addProperty("userName", u.userName);
                    return d;
                }
                case "/merge/order": {
                    User u = byToken(p.get("uid"), p.get("token"), true);
                    try {
                        if (Double.parseDouble(p.get("money")) <= 0) throw new NumberFormatException();
                    } catch (RuntimeException e) {
                        throw new Fail("1001", "订单金额错误");
                    }
                    Order o = new Order();
                    o.uid = u.xyid;
                    lastOrder = "XH" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
                    orders.put(lastOrder, o);
                    d.addProperty("order", lastOrder);
                    d.addProperty("checkY", "");
                    d.addProperty("flag", "");
                    d.addProperty("extension", "");
                    d.addProperty("others", getUrl() + "/cashier?order=" + lastOrder);
                    return d;
                }
                case "/merge/status": {
                    Order o = orders.get(p.get("order"));
                    if (o == null || !o.uid.equals(p.get("uid"))) throw new Fail("1007", "订单不存在");
                    byToken(p.get("uid"), p.get("token"), true);
                    d.addProperty("order", p.get("order"));
                    d.addProperty("status", o.paid ? 1 : 0);
                    return d;
                }
                default:
                    return null;
            }
        }
        return null;
    }

    // ---- helpers ----
    private User newUser(String account, String password, String regSource) {
        User u = new User();
        u.xyid = String.valueOf(nextId++);
        u.userName = u.account = account;
        u.password = password;
        u.regSource = regSource;
        u.token = newToken();
        users.add(u);
        return u;
    }

    /** By account name or phone. */
    private User findByName(String name) {
        for (User u : users) {
            if (u.account.equals(name) || (!u.mobile.isEmpty() && u.mobile.equals(name))) return u;
        }
        return null;
    }

    /** The user of xyid whose vendor (or, when fuse, fuse) token matches; else "1004". */
    private User byToken(String xyid, String token, boolean fuse) throws Fail {
        for (User u : users) {
            if (u.xyid.equals(xyid) && token != null && token.equals(fuse ? u.fuseToken : u.token)) return u;
        }
        throw new Fail("1004", "登录已失效，请重新登录");
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("xyid", u.xyid);
        o.addProperty("userName", u.userName);
        o.addProperty("account", u.account);
        o.addProperty("mobile", u.mobile);
        o.addProperty("token", u.token);
        o.addProperty("regSource", u.regSource);
        o.addProperty("bindMobile", u.mobile.isEmpty() ? "0" : "1");
        o.addProperty("bindEmail", "0");
        o.addProperty("verified", u.verified);
        return o;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sorted fields except sign, k=v joined by &, then &key=KEY; MD5 lowercase hex. */
    private static void checkSign(Map<String, String> p, String key) throws Fail {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append("&key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            if (!hex.toString().equals(p.get("sign"))) throw new Fail("1002", "签名错误");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> m = new HashMap<>();
        for (String kv : form.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
