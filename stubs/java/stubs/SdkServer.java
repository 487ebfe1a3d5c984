/*
 * Stand-in for the K9 SDK's own server (the 8 endpoints of config/ApiUrls), which can't be had here.
 * A small com.sun.net.httpserver on 127.0.0.1 that the SDK reaches through the JVM's standard
 * http.proxyHost/http.proxyPort while config.xml sets test_serve. Each answer is computed from the
 * request: the sign is checked with the app's appKey, users, sessions and balances are kept here.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SdkServer {
    private final HttpServer http;
    private final String appKey;
    private int adsenseId = 100;
    private int newVersion;
    private int updateStatus;
    private String updateContent;
    private byte[] apk;
    /** device_id or WeChat unionid -> open_id */
    private final Map<String, String> openIds = new HashMap<>();
    private final Map<String, Long> addTimes = new HashMap<>();
    /** codes the run, playing WeChat, has issued -> unionid */
    private final Map<String, String> wxCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** open_id -> balance in fen */
    private final Map<String, Long> balances = new HashMap<>();
    /** every request that passed the sign check, by path: what ad_num, online_time etc. recorded */
    public final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());

    public SdkServer(String appKey) throws IOException {
        this.appKey = appKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Sends this JVM's plain HTTP through the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void setAdsenseId(int adsenseId) {
        this.adsenseId = adsenseId;
    }

    /** Announces a version newer than the app's; status 2 optional, others forced. */
    public synchronized void setUpdate(int version, int status, String content, byte[] apk) {
        this.newVersion = version;
        this.updateStatus = status;
        this.updateContent = content;
        this.apk = apk;
    }

    public synchronized void credit(String openId, String yuan) {
        balances.put(openId, balance(openId) + fen(yuan));
    }

    public synchronized long balance(String openId) {
        Long fen = balances.get(openId);
        return fen == null ? 0 : fen;
    }

    /** What WeChat hands the app after the user agrees: a one-time code for that user. */
    public synchronized String issueWeChatCode(String unionid) {
        String code = UUID.randomUUID().toString();
        wxCodes.put(code, unionid);
        return code;
    }

    /** The requests received at one endpoint path, oldest first. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].equals(path)) list.add(parse(r[1]));
            }
        }
        return list;
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValue();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json;charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/update/") && apk != null) {
                out = apk;
                type = "application/vnd.android.package-archive";
            } else {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                Map<String, String> p = parse(body);
                Object answer;
                if (!sign(p).equals(p.get("sign"))) {
                    answer = answer(1003, "sign error", null);
                } else {
                    received.add(new String[]{path, body});
                    answer = answer(path, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
                }
                out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> p, String base) {
        String openId = p.get("open_id");
        switch (path) {
            case "/api/app/init.html": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("adsense_id", adsenseId);
                if (newVersion > Integer.parseInt(p.get("version"))) {
                    Map<String, Object> update = new LinkedHashMap<>();
                    update.put("status", updateStatus);
                    update.put("content", updateContent);
                    update.put("updata_name", "game_v" + newVersion);
                    update.put("url", base + "/update/game_v" + newVersion + ".apk");
                    data.put("update_info", update);
                }
                return answer(1000, "ok", data);
            }
            case "/api/user/device_login.html":
                return answer(1000, "ok", user(p.get("device_id")));
            case "/api/user/wx_login.html": {
                String unionid;
                if ("0".equals(p.get("mode"))) {
                    unionid = wxCodes.remove(p.get("wx_code"));
                    if (unionid == null) return answer(1004, "微信授权码无效", null);
                    sessions.put(unionid, UUID.randomUUID().toString());
                } else {
                    unionid = p.get("wx_unionid");
                    String session = sessions.get(unionid);
                    if (session == null || !session.equals(p.get("session_id"))) {
                        return answer(1005, "登录已失效，请重新授权", null);
                    }
                }
                Map<String, Object> data = user(unionid);
                data.put("session_id", sessions.get(unionid));
                Map<String, String> wx = new LinkedHashMap<>();
                wx.put("openid", "wx-" + unionid);
                wx.put("unionid", unionid);
                wx.put("nickname", "player " + unionid);
                wx.put("headimgurl", base + "/head/" + unionid + ".png");
                data.put("wx_info", wx);
                return answer(1000, "ok", data);
            }
            case "/api/user/withdrawal.html": {
                if (!openIds.containsValue(openId)) return answer(1006, "用户不存在", null);
                long money = fen(p.get("money"));
                if (money <= 0 || balance(openId) < money) return answer(1007, "余额不足", null);
                balances.put(openId, balance(openId) - money);
                return answer(1000, "提现成功", null);
            }
            case "/api/user/shareInfo.html": {
                if (!openIds.containsValue(openId)) return answer(1006, "用户不存在", null);
                return answer(1000, "ok", Collections.singletonMap("shareUrl", base + "/share.html?open_id=" + openId));
            }
            case "/api/data/activate.html":
            case "/api/data/ad_num.html":
            case "/api/data/online_time.html":
                return answer(1000, "ok", null);
            default:
                return answer(1404, "no such api: " + path, null);
        }
    }

    /** One open_id per device or WeChat user; is_reg 1 only the first time. */
    private Map<String, Object> user(String key) {
        int isReg = 0;
        if (!openIds.containsKey(key)) {
            openIds.put(key, "k9u" + (10000 + openIds.size()));
            addTimes.put(key, System.currentTimeMillis() / 1000);
            isReg = 1;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("open_id", openIds.get(key));
        data.put("is_reg", isReg);
        data.put("add_time", addTimes.get(key));
        return data;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    /** md5(md5(k=v&... over the sorted non-empty params but sign) + "|" + appKey) */
    private String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue().trim()).append('&');
            }
        }
        if (sb.length() > 0) sb.setLength(sb.length() - 1);
        return md5(md5(sb.toString()) + "|" + appKey);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
