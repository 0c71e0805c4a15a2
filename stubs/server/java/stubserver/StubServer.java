/*
 * Stand-in for the app's real backend: the HTTP API that IndexApi (paths u/...) talks to, which
 * can't be had here. A small in-memory server (JDK HTTP server + Gson) seeded from
 * stubs/server-data.json, answering the envelope {code, msg, data}: code 0 = success, otherwise a
 * readable msg (401 = not logged in / login expired, 1 = any other refusal).
 * - SMS codes are not sent: each one is printed on the console ("[SMS] 13800000000 -> 123456").
 * - Users send "Authorization: Bearer <token>"; tokens are new per login. The IM token (rgToken)
 *   is "<IM user id>:<random>", the IM user id being "u" + user id ("y" + id for doctors).
 * - Payments are never taken: pay answers carry WeChat/Alipay order data, orders stay unpaid.
 * Start: java -cp <classes>:gson-2.8.9.jar stubserver.StubServer [port]   (default 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.security.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the app's HTTP calls from an in-memory copy of the JSON seed data. start loads that data,
 * gives each doctor a fresh IM token and binds a JDK HttpServer to the loopback address; handle
 * then routes each request by its path prefix. A call under /u/ is parsed into a Req (query, form
 * or multipart fields, bearer token, base URL) and passed with the rest of the path to api, which
 * checks the HTTP method and picks the endpoint. An ApiError thrown anywhere becomes the
 * envelope's code and msg, and any other RuntimeException gives a fixed 500 body. Four worker
 * threads share the seed data and the sms, sessions and uploads maps, and each /u/ call runs whole
 * while holding LOCK.
 */
public final class StubServer {

    static final int PAGE_SIZE = 10;
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    static final int TOKEN_TTL_S = 30 * 24 * 3600;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final Object LOCK = new Object();

    static HttpServer server;
    static Data db;
    static final Map<String, Sms> sms = new HashMap<>();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, Upload> uploads = new HashMap<>();
    static KeyPair alipayKey;

    // ---- seed data model (field names as in stubs/server-data.json) ----
    static final class Data {
        List<Hospital> hospitals = new ArrayList<>();
        List<Keshi> keshi = new ArrayList<>();
        List<Banner> banners = new ArrayList<>(), shopBanners = new ArrayList<>();
        List<Doctor> doctors = new ArrayList<>();
        List<Service> services = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<ArticleClass> articleClasses = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<PreOrder> preOrders = new ArrayList<>();
        List<Oauth> oauth = new ArrayList<>();
        Map<String, String> serviceIntro = new HashMap<>();
        Map<String, String> pay = new HashMap<>();
    }
    static final class Hospital { int id; String name = ""; }
    static final class Keshi { int id, hospitalId; String name = "", thumb = "", publisher = "", shareTitle = "", shareContent = ""; }
    static final class Banner { int id, keshiId, type, goodId, goodType; String thumb = ""; }
    static final class Doctor { int id, keshiId, zhicheng, onlineState, isDuty; String name = "", mobile = "", avatar = "", zcName = "", keshiCountent = ""; transient String rgToken = ""; }
    static final class Service { int id, keshiId, week; String name = "", thumb = "", price = "", doctorId = "", content = "", extra = ""; }
    static final class Goods { int id, type; String title = "", thumb = "", price = ""; }
    static final class ArticleClass { int id; String name = ""; }
    static final class Article { int id, classId; String title = "", thumb = "", createdAt = "", name = ""; }
    static final class User { int id, keshiId, notices; String mobile = "", password = "", name = "", avatar = ""; }
    static final class Address { int id, userId; String text = ""; }
    /** kind: service (服务订单), zq (自取订单), mail (邮寄订单). */
    static final class Order { int id, userId, itemId, number = 1, modelId, addressId, isChat, payType; String kind = "", message = "", doctorId = ""; boolean paid; }
    static final class PreOrder { int preId, userId, orderId; String title = ""; }
    static final class Oauth { int type, userId; String openid = ""; }

    static final class Sms { final String code; final long expires; Sms(String c, long e) { code = c; expires = e; } }
    static final class Session { final int userId; final long expires; Session(int u, long e) { userId = u; expires = e; } }
    static final class Upload { final byte[] data; final String type; Upload(byte[] d, String t) { data = d; type = t; } }
    static final class Part { String name, filename, type; byte[] data; }

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code, http;
        ApiError(int code, int http, String msg) { super(msg); this.code = code; this.http = http; }
    }
    static ApiError fail(String msg) { return new ApiError(1, HttpURLConnection.HTTP_OK, msg); }

    // ---- entry points ----

    /** Starts the server once per JVM (0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) {
        if (server != null) return server.getAddress().getPort();
        try {
            db = load();
            for (Doctor d : db.doctors) d.rgToken = imToken("y" + d.id);
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", StubServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
            // started from a daemon thread so that its dispatcher thread is a daemon too and never keeps a JVM alive
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            return s.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[StubServer] backend stand-in listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    /** The code last "sent" to a mobile, as printed on the console (for tests). */
    public static String smsCode(String mobile) {
        synchronized (LOCK) { Sms s = sms.get(mobile); return s == null ? null : s.code; }
    }

    static Data load() throws IOException {
        String prop = System.getProperty("stubserver.data");
        Path file = prop != null ? Paths.get(prop) : null;
        for (Path d = Paths.get("").toAbsolutePath(); file == null && d != null; d = d.getParent()) {
            Path c = d.resolve("stubs/server-data.json");
            if (Files.exists(c)) file = c;
        }
        if (file == null) throw new FileNotFoundException("stubs/server-data.json (not found above " + Paths.get("").toAbsolutePath() + "; set -Dstubserver.data)");
        try (Reader r = Files.newBufferedReader(file, UTF_8)) { return GSON.fromJson(r, Data.class); }
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/u/")) {
                Map<String, Object> env = new LinkedHashMap<>();
                int status = HttpURLConnection.HTTP_OK;
                try {
                    Req r = new Req(ex);
                    Object data;
                    synchronized (LOCK) { data = api(path.substring(3), r); }
                    env.put("code", 0);
                    env.put("msg", r.msg);
                    env.put("data", data);
                } catch (ApiError e) {
                    env.put("code", e.code);
                    env.put("msg", e.getMessage());
                    status = e.http;
                }
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, HttpURLConnection.HTTP_OK, "image/png", solidPng(path));
            } else if (path.startsWith("/uploads/")) {
                Upload u;
                synchronized (LOCK) { u = uploads.get(path.substring(9)); }
                if (u == null) send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8));
                else send(ex, HttpURLConnection.HTTP_OK, u.type, u.data);
            } else if (path.startsWith("/share/")) {
                send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", sharePage(path.substring(7)).getBytes(UTF_8));
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "Not Found".getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "application/json; charset=utf-8", "{\"code\":500,\"msg\":\"服务器内部错误\"}".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** One request: query + form fields (or multipart parts), the bearer token, the base URL. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final String base;
        String msg = "成功";

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            p.putAll(form(ex.getRequestURI().getRawQuery()));
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) p.putAll(form(new String(body, UTF_8)));
            if (ct != null && ct.startsWith("multipart/form-data")) {
                for (Part part : multipart(body, ct)) {
                    parts.put(part.name, part);
                    if (part.filename == null) p.put(part.name, new String(part.data, UTF_8));
                }
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
        }

        Req method(String m) {
            if (!ex.getRequestMethod().equalsIgnoreCase(m)) throw new ApiError(405, HttpURLConnection.HTTP_BAD_METHOD, "请求方式错误");
            return this;
        }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }
        int page() { return Math.max(i("page"), 1); }

        User userOpt() {
            String h = ex.getRequestHeaders().getFirst("Authorization");
            String t = h == null ? "" : h.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
            if (t.isEmpty()) return null;
            Session s = sessions.get(t);
            if (s == null || s.expires < System.currentTimeMillis()) throw new ApiError(401, HttpURLConnection.HTTP_OK, "登录已失效，请重新登录");
            return find(db.users, u -> u.id == s.userId);
        }
        User user() {
            User u = userOpt();
            if (u == null) throw new ApiError(401, HttpURLConnection.HTTP_OK, "请先登录");
            return u;
        }
        String abs(String url) { return url == null || url.isEmpty() ? "" : url.startsWith("/") ? base + url.substring(1) : url; }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    static List<Part> multipart(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw fail("请求格式错误");
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), he = indexOf(body, headEnd, start);
            if (next < 0 || he < 0 || he > next) break;
            Part part = new Part();
            for (String line : new String(body, start, he - start, UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) { part.name = attr(line, "name"); part.filename = attr(line, "filename"); }
                if (l.startsWith("content-type:")) part.type = line.substring(13).trim();
            }
            part.data = Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2));
            if (part.name != null) parts.add(part);
            pos = next;
        }
        return parts;
    }

    static String attr(String line, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- endpoints (the ones IndexApi declares) ----

    static Object api(String name, Req r) {
        if (name.startsWith("bind-keshi/")) return bindKeshi(r.method("GET"), name.substring(11));
        switch (name) {
            case "reg-code": return sendCode(r.method("POST"), "reg");
            case "login-code": return sendCode(r.method("POST"), "login");
            case "bind-code": return sendCode(r.method("POST"), "bind");
            case "ver-code": return verCode(r.method("POST"));
            case "register": return register(r.method("POST"));
            case "edit-password": return editPassword(r.method("POST"));
            case "password-login": return passwordLogin(r.method("POST"));
            case "code-login": return codeLogin(r.method("POST"));
            case "oauth-login": return oauthLogin(r.method("POST"));
            case "bind-oauth-mobile": return bindOauthMobile(r.method("POST"));
            case "reg-oauth": return regOauth(r.method("POST"));
            case "info": return userBean(r.method("GET").user(), r, true);
            case "user-edit": return userEdit(r.method("POST"));
            case "upload": return upload(r.method("POST"));
            case "choice": return choice(r.method("GET"));
            case "index": return index(r.method("GET"));
            case "keshi-banner": return keshiBanner(r.method("GET"));
            case "keshi-service": return keshiService(r.method("GET"));
            case "good-list": return goodList(r.method("GET"));
            case "yh": return doctors(r.method("GET"));
            case "article-class": return articleClass(r.method("GET"));
            case "search": return search(r.method("POST"));
            case "share-hospital": return shareHospital(r.method("GET"));
            case "service": return m("title", db.serviceIntro.getOrDefault("title", ""), "value", db.serviceIntro.getOrDefault("value", ""));
            case "order-pre": return orderPre(r.method("GET"));
            case "order-jh": return orderJh(r.method("POST"));
            case "bind-relation": return bindRelation(r.method("POST"));
            case "im": return im(r.method("POST"));
            case "submit-order": return submitOrder(r.method("POST"));
            case "keshi-service-buy": return serviceBuy(r.method("POST"));
            case "order-pay": return payOrder(r.method("POST"), "service");
            case "zq-pay": return payOrder(r.method("POST"), "zq");
            case "mail-pay": return payOrder(r.method("POST"), "mail");
            default: throw new ApiError(404, HttpURLConnection.HTTP_NOT_FOUND, "接口不存在");
        }
    }

    // -- accounts --

    static String mobile(Req r) {
        String m = r.s("mobile");
        if (!m.matches("1[3-9]\\d{9}")) throw fail("请输入正确的手机号");
        return m;
    }
    static User byMobile(String mobile) { return find(db.users, u -> u.mobile.equals(mobile)); }

    static Object sendCode(Req r, String kind) {
        String mobile = mobile(r);
        User u = byMobile(mobile);
        if (kind.equals("reg") && u != null) throw fail("该手机号已注册，请直接登录");
        if (kind.equals("login") && u == null) throw fail("该手机号未注册");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        sms.put(mobile, new Sms(code, System.currentTimeMillis() + CODE_TTL_MS));
        System.out.println("[SMS] " + mobile + " -> " + code);
        r.msg = "验证码已发送";
        return m();
    }

    static void checkCode(String mobile, String code) {
        Sms s = sms.get(mobile);
        if (s == null) throw fail("请先获取验证码");
        if (s.expires < System.currentTimeMillis()) throw fail("验证码已过期，请重新获取");
        if (!s.code.equals(code)) throw fail("验证码错误");
    }

    /** md5 = MD5(mobile + the code last sent to it), any hex case. */
    static void checkSign(String mobile, String md5) {
        Sms s = sms.get(mobile);
        if (s == null || s.expires < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!md5(mobile + s.code).equalsIgnoreCase(md5)) throw fail("签名校验失败，请重新获取验证码");
    }

    static String password(Req r) {
        String pw = r.s("password");
        if (pw.length() < 7) throw fail("请输入至少7位的密码");
        return pw;
    }

    static Object verCode(Req r) {
        checkCode(mobile(r), r.s("code"));
        r.msg = "验证成功";
        return m();
    }

    static Object register(Req r) {
        String mobile = mobile(r), pw = password(r);
        if (byMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
        checkSign(mobile, r.s("md5"));
        newUser(mobile, pw);
        sms.remove(mobile);
        r.msg = "注册成功，请登录";
        return m();
    }

    static User newUser(String mobile, String pw) {
        User u = new User();
        u.id = db.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.mobile = mobile;
        u.password = pw;
        u.name = "用户" + mobile.substring(7);
        db.users.add(u);
        return u;
    }

    static Object editPassword(Req r) {
        String mobile = mobile(r), pw = password(r);
        User u = byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        checkSign(mobile, r.s("md5"));
        u.password = pw;
        sms.remove(mobile);
        r.msg = "密码修改成功";
        return m();
    }

    static Object login(User u, Req r) {
        String token = hex(16);
        sessions.put(token, new Session(u.id, System.currentTimeMillis() + TOKEN_TTL_S * 1000L));
        r.msg = "登录成功";
        return m("accessToken", token, "expiresIn", TOKEN_TTL_S, "rgToken", imToken("u" + u.id));
    }

    static String imToken(String imId) { return imId + ":" + hex(12); }

    static Object passwordLogin(Req r) {
        String mobile = mobile(r), pw = r.s("password");
        if (pw.isEmpty()) throw fail("请输入密码");
        User u = byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        if (!u.password.equals(pw)) throw fail("密码错误");
        return login(u, r);
    }

    static Object codeLogin(Req r) {
        String mobile = mobile(r);
        User u = byMobile(mobile);
        if (u == null) throw fail("该手机号未注册");
        checkCode(mobile, r.s("code"));
        sms.remove(mobile);
        return login(u, r);
    }

    static int oauthType(Req r) {
        int type = r.i("type");
        if (type != 1 && type != 2) throw fail("不支持的登录方式");
        if (r.s("openid").isEmpty()) throw fail("授权信息无效，请重新授权");
        return type;
    }
    static Oauth oauthOf(int type, String openid) { return find(db.oauth, o -> o.type == type && o.openid.equals(openid)); }

    static Object unbound(Req r, String msg) {
        r.msg = msg;
        return m("accessToken", "", "expiresIn", 0, "rgToken", "");
    }

    static Object oauthLogin(Req r) {
        Oauth o = oauthOf(oauthType(r), r.s("openid"));
        return o == null ? unbound(r, "该账号还未绑定手机号") : login(find(db.users, u -> u.id == o.userId), r);
    }

    static void bindOauth(int type, String openid, User u) {
        Oauth o = oauthOf(type, openid);
        if (o != null && o.userId != u.id) throw fail("该第三方账号已绑定其他手机号");
        db.oauth.removeIf(x -> x.type == type && x.userId == u.id);
        Oauth n = new Oauth();
        n.type = type;
        n.openid = openid;
        n.userId = u.id;
        db.oauth.add(n);
    }

    /** A known mobile is bound and logged in; an unknown one answers an empty token (set a password next). */
    static Object bindOauthMobile(Req r) {
        int type = oauthType(r);
        String mobile = mobile(r);
        checkCode(mobile, r.s("code"));
        User u = byMobile(mobile);
        if (u == null) return unbound(r, "该手机号还未注册，请设置密码");
        bindOauth(type, r.s("openid"), u);
        sms.remove(mobile);
        return login(u, r);
    }

    static Object regOauth(Req r) {
        int type = oauthType(r);
        String mobile = mobile(r), pw = password(r), openid = r.s("openid");
        if (byMobile(mobile) != null) throw fail("该手机号已注册");
        checkSign(mobile, r.s("md5"));
        if (oauthOf(type, openid) != null) throw fail("该第三方账号已绑定其他手机号");
        bindOauth(type, openid, newUser(mobile, pw));
        sms.remove(mobile);
        r.msg = "绑定成功，请重新登录";
        return m();
    }

    // -- user --

    static Object userBean(User u, Req r, boolean own) {
        Keshi k = keshi(u.keshiId);
        List<Order> mine = own ? filter(db.orders, o -> o.userId == u.id) : new ArrayList<>();
        return m("id", u.id, "avatar", r.abs(u.avatar), "name", u.name, "keshiId", k == null ? 0 : k.id,
                "keshiName", k == null ? "" : k.name, "publisher", k == null ? "" : k.publisher,
                "hospitalName", hospitalName(k), "notice_count", own ? u.notices : 0,
                "dc_count", mine.stream().filter(o -> !o.paid).count(),
                "service_count", mine.stream().filter(o -> o.kind.equals("service")).count(),
                "zq_count", mine.stream().filter(o -> o.kind.equals("zq")).count(),
                "yj_count", mine.stream().filter(o -> o.kind.equals("mail")).count(),
                "ruid", "u" + u.id);
    }

    static Object userEdit(Req r) {
        User u = r.user();
        if (!r.p.containsKey("name") && !r.p.containsKey("avatar")) throw fail("没有要修改的内容");
        if (r.p.containsKey("name")) {
            String name = r.s("name");
            if (name.isEmpty()) throw fail("昵称不能为空");
            if (name.length() > 20) throw fail("昵称不能超过20个字");
            u.name = name;
        }
        if (r.p.containsKey("avatar")) u.avatar = r.s("avatar");
        r.msg = "修改成功";
        return m();
    }

    static Object upload(Req r) {
        User u = r.user();
        Part f = r.parts.get("file");
        if (f == null || f.filename == null || f.data.length == 0) throw fail("请选择要上传的图片");
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "") : "";
        String type = f.type != null ? f.type : ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream";
        String key = "u" + u.id + "_" + hex(6) + (ext.isEmpty() ? "" : "." + ext);
        uploads.put(key, new Upload(f.data, type));
        r.msg = "上传成功";
        return m("path", "/uploads/" + key, "url", r.base + "uploads/" + key);
    }

    // -- departments --

    static Keshi keshi(int id) { return find(db.keshi, k -> k.id == id); }
    static String hospitalName(Keshi k) {
        Hospital h = k == null ? null : find(db.hospitals, x -> x.id == k.hospitalId);
        return h == null ? "" : h.name;
    }
    static Keshi keshiParam(String id) {
        Keshi k = id.matches("\\d+") ? keshi(Integer.parseInt(id)) : null;
        if (k == null) throw fail("科室不存在，请确认二维码是否正确");
        return k;
    }

    /** targeId: the department's doctor on duty (first doctor when none is), 0 without doctors. */
    static Object bindKeshi(Req r, String id) {
        User u = r.user();
        Keshi k = keshiParam(id);
        u.keshiId = k.id;
        List<Doctor> ds = filter(db.doctors, d -> d.keshiId == k.id);
        Doctor duty = ds.stream().filter(d -> d.isDuty == 1).findFirst().orElse(ds.isEmpty() ? null : ds.get(0));
        r.msg = "绑定成功";
        return m("keshiName", k.name, "hospitalName", hospitalName(k), "keshiId", k.id, "targeId", duty == null ? 0 : duty.id);
    }

    static Object choice(Req r) {
        User u = r.user();
        Keshi k = keshiParam(r.s("id"));
        r.msg = u.keshiId == k.id ? "当前已是该科室" : "已选择" + hospitalName(k) + "-" + k.name;
        u.keshiId = k.id;
        return m();
    }

    static Object index(Req r) {
        User u = r.user();
        Keshi k = keshi(u.keshiId);
        return m("banner", banners(db.banners, u, r),
                "keshi", m("keshiId", k == null ? 0 : k.id, "keshiName", k == null ? "" : k.name, "thumb", k == null ? "" : r.abs(k.thumb),
                        "hospitalId", k == null ? 0 : k.hospitalId, "hospitalName", hospitalName(k)),
                "articleClass", map(db.articleClasses, c -> m("id", c.id, "name", c.name)));
    }

    static List<Object> banners(List<Banner> all, User u, Req r) {
        return map(filter(all, b -> u.keshiId != 0 && b.keshiId == u.keshiId),
                b -> m("id", b.id, "type", b.type, "thumb", r.abs(b.thumb), "goodId", b.goodId, "goodType", b.goodType));
    }

    static Object keshiBanner(Req r) { return banners(db.shopBanners, r.user(), r); }

    static Object doctors(Req r) {
        User u = r.user();
        return map(filter(db.doctors, d -> u.keshiId != 0 && d.keshiId == u.keshiId), d -> m("id", d.id, "keshiId", d.keshiId,
                "name", d.name, "mobile", d.mobile, "rgToken", d.rgToken, "avatar", r.abs(d.avatar), "zhicheng", d.zhicheng,
                "onlineState", d.onlineState, "isDuty", d.isDuty, "keshiCountent", d.keshiCountent, "zcName", d.zcName));
    }

    static Object shareHospital(Req r) {
        Keshi k = keshi(r.user().keshiId);
        if (k == null) throw fail("请先绑定科室");
        return m("keshi_id", k.id, "thumb", r.abs(k.thumb), "keshi_name", k.name, "hospital_name", hospitalName(k),
                "content", k.shareContent, "title", k.shareTitle, "url", r.base + "share/" + k.id);
    }

    static String sharePage(String id) {
        Keshi k;
        synchronized (LOCK) { k = id.matches("\\d+") ? keshi(Integer.parseInt(id)) : null; }
        if (k == null) return "<html><body>科室不存在</body></html>";
        return "<html><head><meta charset=\"utf-8\"><title>" + k.shareTitle + "</title></head><body><h3>"
                + hospitalName(k) + "-" + k.name + "</h3>" + k.shareContent + "</body></html>";
    }

    // -- lists --

    static <T> List<Object> page(List<T> all, int page, Function<T, Object> f) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return map(all.subList(from, Math.min(from + PAGE_SIZE, all.size())), f);
    }

    static Object serviceBean(Service s, Req r) {
        return m("id", s.id, "name", s.name, "thumb", r.abs(s.thumb), "week", s.week, "price", s.price,
                "doctorId", s.doctorId, "content", s.content, "extra", s.extra);
    }

    static Object keshiService(Req r) {
        User u = r.user();
        return page(filter(db.services, s -> u.keshiId != 0 && s.keshiId == u.keshiId), r.page(), s -> serviceBean(s, r));
    }

    static Object goodList(Req r) {
        int type = r.i("type");
        if (type != 1 && type != 2) throw fail("商品类型错误");
        return page(filter(db.goods, g -> g.type == type), r.page(), g -> m("id", g.id, "title", g.title, "thumb", r.abs(g.thumb), "price", g.price));
    }

    static Object articleBean(Article a, Req r) {
        return m("id", a.id, "title", a.title, "thumb", r.abs(a.thumb), "createdAt", a.createdAt, "name", a.name, "week", 0, "price", "");
    }

    static Object articleClass(Req r) {
        int cid = r.i("class_id");
        if (find(db.articleClasses, c -> c.id == cid) == null) throw fail("文章分类不存在");
        return page(filter(db.articles, a -> a.classId == cid), r.page(), a -> articleBean(a, r));
    }

    /** type 1: department services (of the user's department when bound), 2: goods, 3: articles. */
    static Object search(Req r) {
        String kw = r.s("keyword").toLowerCase();
        if (kw.isEmpty()) throw fail("请输入搜索关键词");
        switch (r.i("type")) {
            case 1: {
                User u = r.userOpt();
                int ks = u == null ? 0 : u.keshiId;
                return page(filter(db.services, s -> (ks == 0 || s.keshiId == ks) && (s.name + s.content).toLowerCase().contains(kw)), r.page(),
                        s -> m("id", s.id, "title", s.name, "thumb", r.abs(s.thumb), "createdAt", "", "name", s.name, "week", s.week, "price", s.price));
            }
            case 2:
                return page(filter(db.goods, g -> g.title.toLowerCase().contains(kw)), r.page(),
                        g -> m("id", g.id, "title", g.title, "thumb", r.abs(g.thumb), "createdAt", "", "name", g.title, "week", 0, "price", g.price));
            case 3:
                return page(filter(db.articles, a -> a.title.toLowerCase().contains(kw)), r.page(), a -> articleBean(a, r));
            default:
                throw fail("搜索类型错误");
        }
    }

    static Object im(Req r) {
        r.user();
        String type = r.s("type");
        List<Object> out = new ArrayList<>();
        for (String id : r.s("uids").split("[,;\\s]+")) {
            if (!id.matches("\\d+")) continue;
            int n = Integer.parseInt(id);
            if (type.equals("u")) {
                User u = find(db.users, x -> x.id == n);
                if (u != null) out.add(userBean(u, r, false));
            } else if (type.equals("y")) {
                Doctor d = find(db.doctors, x -> x.id == n);
                if (d == null) continue;
                Keshi k = keshi(d.keshiId);
                out.add(m("id", d.id, "avatar", r.abs(d.avatar), "name", d.name, "keshiId", d.keshiId, "keshiName", k == null ? "" : k.name,
                        "publisher", d.zcName, "hospitalName", hospitalName(k), "notice_count", 0, "dc_count", 0,
                        "service_count", 0, "zq_count", 0, "yj_count", 0, "ruid", "y" + d.id));
            }
        }
        return out;
    }

    // -- orders (never paid here) --

    static Order ownOrder(User u, int id) {
        Order o = find(db.orders, x -> x.id == id && x.userId == u.id);
        if (o == null) throw fail("订单不存在");
        return o;
    }

    static PreOrder preOrder(User u, int preId) {
        PreOrder p = find(db.preOrders, x -> x.preId == preId && (x.userId == 0 || x.userId == u.id));
        if (p == null) throw fail("申请单不存在");
        return p;
    }

    /** bit: "1" when the pre-order is already linked to an order, else "0". */
    static Object orderPre(Req r) {
        User u = r.user();
        PreOrder p = preOrder(u, r.i("pre_id"));
        int orderId = r.i("order_id");
        if (orderId != 0) ownOrder(u, orderId);
        return m("pre_id", p.preId, "order_id", p.orderId != 0 ? p.orderId : orderId, "bit", p.orderId != 0 ? "1" : "0");
    }

    static Object orderJh(Req r) {
        User u = r.user();
        PreOrder p = preOrder(u, r.i("pre_id"));
        Order o = ownOrder(u, r.i("order_id"));
        if (p.orderId != 0 && p.orderId != o.id) throw fail("该申请单已绑定其他订单");
        p.orderId = o.id;
        p.userId = u.id;
        r.msg = "绑定成功";
        return m("pre_id", p.preId, "order_id", o.id);
    }

    /** Links an order made for the user elsewhere (its code scanned as "order:<id>") to the account. */
    static Object bindRelation(Req r) {
        User u = r.user();
        String id = r.s("order_id");
        Order o = id.matches("\\d+") ? find(db.orders, x -> x.id == Integer.parseInt(id)) : null;
        if (o == null) throw fail("订单不存在");
        if (o.userId != 0 && o.userId != u.id) throw fail("该订单已被其他用户关联");
        r.msg = o.userId == u.id ? "该订单已关联" : "关联成功";
        o.userId = u.id;
        return m("order_id", o.id);
    }

    static int payType(Req r) {
        int t = r.i("pay_type");
        if (t != 1 && t != 2) throw fail("请选择支付方式");
        return t;
    }

    static Order newOrder(User u, String kind, int itemId, int payType) {
        Order o = new Order();
        o.id = Math.max(1000, db.orders.stream().mapToInt(x -> x.id).max().orElse(0)) + 1;
        o.userId = u.id;
        o.kind = kind;
        o.itemId = itemId;
        o.payType = payType;
        db.orders.add(o);
        return o;
    }

    /** Goods of type 1 are mailed (address_id needed), type 2 are picked up at the department. */
    static Object submitOrder(Req r) {
        User u = r.user();
        int payType = payType(r), number = r.i("number"), addressId = r.i("address_id");
        Goods g = find(db.goods, x -> x.id == r.i("id"));
        if (g == null) throw fail("商品不存在");
        if (number < 1) throw fail("购买数量有误");
        if (g.type == 1 && find(db.addresses, a -> a.id == addressId && a.userId == u.id) == null) throw fail("请选择收货地址");
        Order o = newOrder(u, g.type == 1 ? "mail" : "zq", g.id, payType);
        o.number = number;
        o.modelId = r.i("model_id");
        o.message = r.s("message");
        o.addressId = g.type == 1 ? addressId : 0;
        return pay(o, r);
    }

    static Object serviceBuy(Req r) {
        User u = r.user();
        int payType = payType(r);
        Service s = find(db.services, x -> x.id == r.i("id"));
        if (s == null) throw fail("服务不存在");
        String doctor = r.s("tj_yihu_id");
        if (!doctor.isEmpty() && !doctor.equals("0") && find(db.doctors, d -> String.valueOf(d.id).equals(doctor)) == null) throw fail("推荐医护不存在");
        Order o = newOrder(u, "service", s.id, payType);
        o.isChat = r.i("is_chat");
        o.doctorId = doctor;
        return pay(o, r);
    }

    static Object payOrder(Req r, String kind) {
        Order o = ownOrder(r.user(), r.i("order_id"));
        if (!o.kind.equals(kind)) throw fail("订单类型不符");
        if (o.paid) throw fail("订单已支付");
        o.payType = payType(r);
        return pay(o, r);
    }

    /** pay_type 2: WeChat APP pay fields (OrderBean); pay_type 1: an Alipay order string (OrderBean2). */
    static Object pay(Order o, Req r) {
        boolean service = o.kind.equals("service");
        Service s = service ? find(db.services, x -> x.id == o.itemId) : null;
        Goods g = service ? null : find(db.goods, x -> x.id == o.itemId);
        String title = s != null ? s.name : g != null ? g.title : "订单" + o.id;
        String total = new BigDecimal(s != null ? s.price : g != null ? g.price : "0").multiply(BigDecimal.valueOf(o.number))
                .setScale(2, RoundingMode.HALF_UP).toPlainString();
        Address a = find(db.addresses, x -> x.id == o.addressId);
        r.msg = "请完成支付";
        Object pay = o.payType == 2 ? wxPay(o) : alipay(o, title, total);
        return m("pay", pay, "orderId", o.id, "address", a == null ? "" : a.text);
    }

    static Object wxPay(Order o) {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", db.pay.getOrDefault("wxAppId", ""));
        p.put("partnerid", db.pay.getOrDefault("wxMchId", ""));
        // WeChat APP pay gets its prepayid from WeChat's unified-order API. This stub makes one
        // locally from the current time and random hex instead, so no WeChat server knows the id,
        // and the signed fields cannot start a real payment.
        p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String sign = md5(join(p, false) + "&key=" + db.pay.getOrDefault("wxKey", "")).toUpperCase();
        return m("appid", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", p.get("prepayid"), "packageX", "Sign=WXPay",
                "noncestr", p.get("noncestr"), "timestamp", Integer.parseInt(p.get("timestamp")), "sign", sign);
    }

    static String alipay(Order o, String subject, String total) {
        TreeMap<String, String> p = new TreeMap<>();
        p.put("app_id", db.pay.getOrDefault("alipayAppId", ""));
        p.put("biz_content", GSON.toJson(m("out_trade_no", "DM" + o.id, "total_amount", total, "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m")));
        p.put("charset", "utf-8");
        p.put("format", "JSON");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        try {
            // The order string is signed with an RSA key pair made on first use and kept only in
            // memory, so a new pair is made on each JVM start. Alipay checks the signature against
            // the public key the merchant has registered with it, so a string signed here does not
            // verify there.
            if (alipayKey == null) {
                KeyPairGenerator kg = KeyPairGenerator.getInstance("RSA");
                kg.initialize(2048);
                alipayKey = kg.generateKeyPair();
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(alipayKey.getPrivate());
            sig.update(join(p, false).getBytes(UTF_8));
            return join(p, true) + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    static String join(TreeMap<String, String> p, boolean encode) {
        return p.entrySet().stream().map(e -> e.getKey() + "=" + (encode ? URLEncoder.encode(e.getValue(), UTF_8) : e.getValue()))
                .collect(Collectors.joining("&"));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> T find(List<T> l, Predicate<T> p) { return l.stream().filter(p).findFirst().orElse(null); }
    static <T> List<T> filter(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    static <T> List<Object> map(List<T> l, Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 48x48 PNG of one colour picked from the image path, for the seed data's /img/... thumbs. */
    static byte[] solidPng(String name) throws IOException {
        int[] palette = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC, 0xF06292, 0x9575CD};
        int rgb = palette[Math.floorMod(name.hashCode(), palette.length)], size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        d.writeInt(data.length);
        d.write(type.getBytes(ISO_8859_1));
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
