// Stand-in, on loopback, for the three servers the app talks to and that can't be had here:
//  /backend  the app's backend: register (SMS code 123456 when NEED_SMS_VERIFICATION_CODE is on), login,
//            token refresh, one-key token exchange, configs, switch config, feedback, password reset by
//            order number, account deletion (a password user must give the password), use count, billing.
//            Users live in memory. Billing answers unpaid and grants no free use; only makePaid (a test's own
//            call) makes a user paid.
//  /ai       the AI text service: audit by the black words, a reply made from the prompt, streamed.
//  /ppt      the PPT service: checks the AuthSigner signature; templates, an outline made from the
//            input, generation that is done after a few progress polls; /files serves cover and deck
//            (a small text file made from the outline).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    public static final String PPT_APP_ID = "a3f1c2d4";
    public static final String PPT_SECRET = "NzU0ZTk5YjQxMmM3ZmQ2MjEw";
    /** The backend's configs; a test may change them. */
    public static final Map<String, String> CONFIG = new ConcurrentHashMap<>();
    public static final List<JSONObject> FEEDBACK = new ArrayList<>();
    /** The next AI reply stops after two chunks, without its end mark. */
    public static volatile boolean cutNextStream;
    /** Milliseconds between reply chunks; a test may slow the reply down. */
    public static volatile long chunkDelay = 20;

    static class User {
        String name, pwd;
        boolean paid;
        int uses;
    }

    static final Map<String, User> USERS = new HashMap<>(), TOKENS = new HashMap<>(), REFRESH = new HashMap<>(), ORDERS = new HashMap<>();
    static final Map<String, JSONObject> TASKS = new HashMap<>();
    static final String[] STYLES = {"简约", "商务", "卡通", "中国风"}, COLORS = {"蓝色", "红色", "绿色", "紫色"},
            INDUSTRIES = {"教育培训", "科技互联网", "金融", "医疗健康"};
    static final byte[] COVER = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mOwz7tBEmIY1TAoNAAALtXa0R5L5AwAAAAASUVORK5CYII=");
    static HttpServer server;
    static String base;

    /** Starts once on a free loopback port and points the app's base-address properties at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            CONFIG.put("AITOOL_PPT_APPID", PPT_APP_ID);
            CONFIG.put("AITOOL_PPT_SECRET", PPT_SECRET);
            CONFIG.put("AITOOL_BLACK_WORDS", "赌博,毒品,诈骗");
            CONFIG.put("AITOOL_ENABLE_TEXTCENSOR", "true");
            CONFIG.put("NEED_SMS_VERIFICATION_CODE", "false");
            CONFIG.put("ONE_KEY_LOGIN_ENABLED", "false");
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("backend.base.url", base + "/backend");
        System.setProperty("ai.base.url", base + "/ai");
        System.setProperty("ppt.base.url", base + "/ppt");
        return base;
    }

    /** Test-only: the user becomes paid; returns an order number for the password reset. */
    public static synchronized String makePaid(String userName) {
        User u = USERS.get(userName);
        u.paid = true;
        String order = "NO" + (20240001 + ORDERS.size());
        ORDERS.put(order, u);
        return order;
    }

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject r(int code, String msg, Object data) {
        return o("code", code, "msg", msg, "data", data);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        try {
            if (p.startsWith("/files/")) {
                JSONObject t = TASKS.get(p.substring(7).replace(".pptx", ""));
                send(ex, p.endsWith(".png") ? COVER : t == null ? null : deck(t.getJSONObject("outlineFormat")));
            } else if (p.equals("/ai/v1/chat/stream")) {
                stream(ex, JSON.parseObject(new String(in, StandardCharsets.UTF_8)));
            } else {
                JSONObject a = p.startsWith("/backend/") ? backend(ex.getRequestHeaders().getFirst("token"), p.substring(8), JSON.parseObject(new String(in, StandardCharsets.UTF_8)))
                        : p.startsWith("/ai/") ? ai(p.substring(3), JSON.parseObject(new String(in, StandardCharsets.UTF_8)))
                        : p.startsWith("/ppt/") ? ppt(ex, p.substring(4), in) : null;
                send(ex, a == null ? null : a.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, r(500, "服务器错误：" + e, null).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, byte[] b) throws IOException {
        if (b != null && b[0] == '{') ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
        if (b != null) ex.getResponseBody().write(b);
        ex.close();
    }

    static synchronized JSONObject backend(String token, String p, JSONObject b) {
        String name = b.getString("userName"), pwd = b.getString("password");
        switch (p) {
            case "/api/config/list":
                return r(0, "", new JSONObject(new HashMap<>(CONFIG)));
            case "/api/config/switch":
                return r(0, "", o("ad", false, "pay", true));
            case "/api/sms/send":
                String phone = b.getString("phone");
                return phone != null && phone.matches("1\\d{10}") ? r(0, "验证码已发送", null) : r(1, "请输入正确的手机号", null);
            case "/api/user/register":
                if (empty(name) || empty(pwd)) return r(1, "用户名和密码不能为空", null);
                if ("true".equals(CONFIG.get("NEED_SMS_VERIFICATION_CODE")) && (empty(b.getString("phone")) || !"123456".equals(b.getString("code")))) {
                    return r(1, "验证码错误", null);
                }
                if (USERS.containsKey(name)) return r(1, "用户名已存在", null);
                User n = new User();
                n.name = name;
                n.pwd = pwd;
                USERS.put(name, n);
                return r(0, "注册成功", null);
            case "/api/user/login":
                User u = USERS.get(name);
                if (u == null) return r(1, "用户不存在", null);
                return u.pwd.equals(pwd) ? session(u) : r(1, "密码错误", null);
            case "/api/user/oneKeyLogin":
                if (empty(b.getString("token"))) return r(1, "一键登录失败，请使用账号登录", null);
                String id = "手机用户" + (1000 + Math.abs(b.getString("token").hashCode() % 9000));
                User k = USERS.computeIfAbsent(id, x -> new User());
                k.name = id;
                k.pwd = "";
                return session(k);
            case "/api/user/refreshToken":
                User f = REFRESH.remove(b.getString("refreshToken"));
                return f == null || !USERS.containsValue(f) ? r(401, "登录已过期，请重新登录", null) : session(f);
            case "/api/user/resetPasswordByOrder":
                User w = ORDERS.get(b.getString("orderNo"));
                if (w == null) return r(1, "订单号不存在，请核对后重试", null);
                if (empty(pwd)) return r(1, "密码不能为空", null);
                w.pwd = pwd;
                return r(0, "重置成功", o("userName", w.name));
        }
        User me = TOKENS.get(token);
        if (me == null || !USERS.containsValue(me)) return r(401, "登录已过期，请重新登录", null);
        switch (p) {
            case "/api/feedback":
                if (empty(b.getString("content"))) return r(1, "请输入内容", null);
                b.put("userName", me.name);
                FEEDBACK.add(b);
                return r(0, "提交成功", null);
            case "/api/user/delete":
                if (!empty(me.pwd) && !me.pwd.equals(pwd)) return r(1, "密码错误，注销失败", null);
                USERS.remove(me.name);
                return r(0, "注销成功", null);
            case "/api/ai/useCount/add":
                me.uses++;
                return r(0, "", vip(me));
            case "/api/ai/useCount":
                return r(0, "", vip(me));
            case "/api/pay/order":
                return me.paid ? r(0, "支付成功", vip(me)) : r(1, "支付未完成，请稍后重试", vip(me));
        }
        return null;
    }

    static JSONObject vip(User u) {
        return o("features", u.paid ? List.of("AI_TOOL") : List.of(), "needPay", true, "useCount", u.uses, "freeCount", 0);
    }

    static JSONObject session(User u) {
        String t = UUID.randomUUID().toString(), rt = UUID.randomUUID().toString();
        TOKENS.put(t, u);
        REFRESH.put(rt, u);
        JSONObject d = vip(u);
        d.putAll(o("userName", u.name, "token", t, "encryptedRefreshToken", rt,
                "refreshTokenExpire", System.currentTimeMillis() + 30L * 24 * 3600 * 1000, "configs", new HashMap<>(CONFIG)));
        return r(0, "登录成功", d);
    }

    static boolean blocked(String text) {
        for (String w : CONFIG.getOrDefault("AITOOL_BLACK_WORDS", "").split(",")) {
            if (!w.isEmpty() && text != null && text.contains(w)) return true;
        }
        return false;
    }

    static JSONObject ai(String p, JSONObject b) {
        return p.equals("/v1/text/audit") ? r(0, "", o("pass", !blocked(b.getString("text")))) : null;
    }

    static void stream(HttpExchange ex, JSONObject b) throws IOException, InterruptedException {
        String prompt = b.getString("prompt");
        boolean cut = cutNextStream;
        cutNextStream = false;
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            List<String> chunks = empty(prompt) ? List.of() : List.of("关于「" + prompt + "」，", "下面是为你写好的内容。\n",
                    "一、要点：围绕" + prompt + "展开，条理清楚。\n", "二、建议：先立观点，再举例说明。\n", "三、结语：" + prompt + "值得持续关注。");
            if (chunks.isEmpty()) line(os, o("error", "内容不能为空").toJSONString());
            for (int i = 0; i < chunks.size(); i++) {
                if (cut && i == 2) return;
                line(os, o("text", chunks.get(i)).toJSONString());
                Thread.sleep(chunkDelay);
            }
            line(os, "[DONE]");
        }
    }

    static void line(OutputStream os, String data) throws IOException {
        os.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        os.flush();
    }

    static synchronized JSONObject ppt(HttpExchange ex, String p, byte[] in) throws Exception {
        var h = ex.getRequestHeaders();
        if (!signed(h.getFirst("appId"), h.getFirst("timestamp"), h.getFirst("signature"))) return o("code", 11200, "desc", "签名校验失败");
        JSONObject data;
        switch (p) {
            case "/api/ppt/v2/template/list":
                JSONObject b = JSON.parseObject(new String(in, StandardCharsets.UTF_8));
                JSONArray list = new JSONArray();
                for (int i = 0; i < 8; i++) {
                    JSONObject t = o("templateIndexId", "T" + (1001 + i), "name", STYLES[i % 4] + COLORS[i / 2] + "模板",
                            "style", STYLES[i % 4], "color", COLORS[i / 2], "industry", INDUSTRIES[(i + 1) % 4], "coverUrl", base + "/files/cover.png");
                    if (matches(b, t, "style") && matches(b, t, "color") && matches(b, t, "industry")) list.add(t);
                }
                data = o("records", list);
                break;
            case "/api/ppt/v2/createOutline":
            case "/api/ppt/v2/create":
                Map<String, String> f = multipart(h.getFirst("Content-Type"), in);
                String text = empty(f.get("query")) && f.get("fileName") != null ? f.get("fileName").replaceAll("\\.[^.]*$", "") : f.get("query");
                if (empty(text)) return o("code", 1, "desc", "请输入内容");
                data = task(outline(text));
                if (p.endsWith("Outline")) TASKS.remove(data.getString("sid"));
                break;
            case "/api/ppt/v2/createPptByOutline":
                JSONObject ol = JSON.parseObject(new String(in, StandardCharsets.UTF_8)).getJSONObject("outline");
                if (ol == null || ol.getJSONArray("chapters") == null || ol.getJSONArray("chapters").isEmpty()) return o("code", 1, "desc", "大纲不能为空");
                data = task(ol);
                break;
            case "/api/ppt/v2/progress":
                JSONObject t = TASKS.get(ex.getRequestURI().getQuery().replace("sid=", ""));
                if (t == null) return o("code", 1, "desc", "任务不存在");
                int polls = t.getIntValue("polls") + 1;
                t.put("polls", polls);
                data = (JSONObject) t.clone();
                data.put("pptStatus", polls >= 3 ? "done" : "building");
                if (polls >= 3) data.put("pptUrl", base + "/files/" + t.getString("sid") + ".pptx");
                break;
            default:
                return null;
        }
        return o("code", 0, "desc", "success", "data", data);
    }

    static boolean matches(JSONObject filter, JSONObject t, String key) {
        String v = filter.getString(key);
        return empty(v) || v.startsWith("全部") || v.equals(t.getString(key));
    }

    /** Title from the first line; numbered lines ("1." "1、") are points of the chapter above. */
    static JSONObject outline(String text) {
        String[] lines = text.trim().split("\\s*\\n\\s*");
        JSONArray chapters = new JSONArray();
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].matches("^\\d+[.、．].*") && !chapters.isEmpty()) {
                chapters.getJSONObject(chapters.size() - 1).getJSONArray("chapterContents").add(o("chapterTitle", lines[i]));
            } else {
                chapters.add(o("chapterTitle", lines[i], "chapterContents", new JSONArray()));
            }
        }
        String title = lines[0].length() > 30 ? lines[0].substring(0, 30) : lines[0];
        if (chapters.isEmpty()) {
            for (String c : new String[]{"背景与意义", "现状分析", "主要内容", "实践案例", "总结与展望"}) {
                chapters.add(o("chapterTitle", c, "chapterContents", new JSONArray(List.<Object>of(o("chapterTitle", title + "：" + c + "概述"), o("chapterTitle", c + "要点")))));
            }
        }
        return o("title", title, "subTitle", "汇报人：AI助手", "chapters", chapters);
    }

    static JSONObject task(JSONObject outline) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = o("sid", sid, "title", outline.getString("title"), "coverImgSrc", base + "/files/cover.png", "outlineFormat", outline, "polls", 0);
        TASKS.put(sid, t);
        return t;
    }

    static byte[] deck(JSONObject outline) {
        StringBuilder s = new StringBuilder(outline.getString("title") + "\n" + outline.getString("subTitle") + "\n");
        for (Object c : outline.getJSONArray("chapters")) {
            JSONObject ch = (JSONObject) c;
            s.append("\n").append(ch.getString("chapterTitle")).append("\n");
            JSONArray items = ch.getJSONArray("chapterContents");
            for (int i = 0; items != null && i < items.size(); i++) s.append("  - ").append(items.getJSONObject(i).getString("chapterTitle")).append("\n");
        }
        return s.toString().getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> multipart(String contentType, byte[] in) {
        Map<String, String> m = new HashMap<>();
        String all = new String(in, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + contentType.substring(contentType.indexOf("boundary=") + 9)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (h < 0 || !n.find()) continue;
            m.put(n.group(1), utf8(part.substring(h + 4, part.length() - 2)));
            if (n.group(3) != null) m.put("fileName", utf8(n.group(3)));
        }
        return m;
    }

    static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The same scheme as ppt.AuthSigner, written out here; timestamps older than 5 minutes fail. */
    static boolean signed(String appId, String ts, String sig) {
        try {
            if (!PPT_APP_ID.equals(appId) || Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(ts)) > 300) return false;
            StringBuilder md5 = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest((appId + ts).getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", x));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(PPT_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(md5.toString().getBytes(StandardCharsets.UTF_8))).equals(sig);
        } catch (Exception e) {
            return false;
        }
    }
}
