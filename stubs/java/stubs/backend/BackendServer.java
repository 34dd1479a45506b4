/*
 * Stand-in for the app's backend. A small HTTP server on 127.0.0.1 that answers every path of the
 * app's Retrofit services (sdk/http/core/service) in the {code, message, data} envelope, working on
 * the in-memory BackendState. It also takes the Qiniu form upload (multipart POST to "/"), serves
 * the stored files, placeholder images, the live-room list and rooms, and the pay pages it links.
 * Nothing is paid for here: entitlements are set only by a test calling grant().
 *
 * Start (port 8080): mvn -q compile exec:java -Dexec.mainClass=stubs.backend.BackendServer
 * In a test: BackendServer server = BackendServer.start(0); ... server.port(); server.stop();
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.backend.BackendState.Call;
import stubs.backend.BackendState.Member;
import stubs.backend.BackendState.Msg;
import stubs.backend.BackendState.Session;

public final class BackendServer {

    private interface Route {
        Object handle(Req r) throws Exception;
    }

    /** Ends a call with an envelope code other than 200. */
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Req {
        HttpExchange ex;
        String path, base;
        byte[] body;
        Member me;
        final Map<String, List<String>> form = new HashMap<>();

        String p(String k) {
            List<String> v = form.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String k) {
            List<String> v = form.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        Integer num(String k) {
            String v = p(k);
            return v == null || v.trim().isEmpty() ? null : Integer.valueOf(v.trim());
        }

        int num(String k, int def) {
            Integer v = num(k);
            return v == null ? def : v;
        }

        double dbl(String k) {
            String v = p(k);
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        }

        String url(String path) {
            return path == null || path.startsWith("http") ? path : base + path;
        }
    }

    /** Products the pay pages and the reply paywall offer: id, title, description, price in yuan. */
    private static final String[][] PRODUCTS = {
            {"mail", "写信包月", "30天内随意回复消息", "30"},
            {"vip", "VIP会员", "查看联系方式、视频通话、私密照片", "98"},
            {"sxb", "收信宝", "消息以短信代发给对方", "20"},
            {"beans", "豆币", "20个豆币就能与一位异性永久畅聊", "10"},
            {"contact", "查看联系方式", "一次性查看Ta的手机和微信", "3"}};
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final BackendState st = new BackendState();
    private final Map<String, Route> open = new HashMap<>(), routes = new HashMap<>();
    private final Random random = new Random();
    private final Path files;
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        files = Files.createTempDirectory("backend-uploads");
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see port()). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            for (Path f : Files.newDirectoryStream(files)) Files.delete(f);
            Files.delete(files);
        } catch (IOException ignored) {
        }
    }

    /** For tests only: gives the member an entitlement ("vip", "mail" or "sxb") until the given epoch ms. */
    public void grant(String memberId, String kind, long untilMillis) {
        synchronized (st) {
            Member m = st.members.get(memberId);
            if (m == null) throw new IllegalArgumentException("no member " + memberId);
            if ("vip".equals(kind)) m.vipEndTime = untilMillis;
            else if ("mail".equals(kind)) m.mailEndTime = untilMillis;
            else if ("sxb".equals(kind)) m.sxbEndTime = untilMillis;
            else throw new IllegalArgumentException("no entitlement " + kind);
        }
    }

    /** For tests: one member calls another by VIDEO, as msg/makeCall does. */
    public void videoCall(String fromId, String toId) {
        synchronized (st) {
            Member from = st.members.get(fromId), to = st.members.get(toId);
            if (from == null || to == null) throw new IllegalArgumentException("no member " + (from == null ? fromId : toId));
            Session s = st.session(from.id, to.id);
            ring(s == null ? st.newSession(from.id, to.id) : s, from, "VIDEO");
        }
    }

    /** The latest app version updateInfo and login compare the caller's version with. */
    public void setLatestVersion(String versionName, String apkUrl, String info, boolean force) {
        synchronized (st) {
            st.latestVersion = versionName;
            st.latestUrl = apkUrl;
            st.latestInfo = info;
            st.forceUpdate = force;
        }
    }

    /** Whether getZhiboUrl turns the live tab on (also -Dbackend.live=true). */
    public void setLive(boolean on) {
        synchronized (st) {
            st.live = on;
        }
    }

    /** Whether login answers tell the app to use the swipe-card home. */
    public void setTantanUi(boolean on) {
        synchronized (st) {
            st.tantanUi = on;
        }
    }

    /** Puts a member's account in a state (code 1013 to 1017) that every call of it answers with; 0 clears it. */
    public void setAccountState(String memberId, int code, String message) {
        synchronized (st) {
            Member m = st.members.get(memberId);
            m.stateCode = code;
            m.stateMessage = message;
        }
    }

    /** The last SMS code "sent" to a phone number (the stand-in sends no SMS; it also prints it). */
    public String smsCode(String phone) {
        synchronized (st) {
            return st.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port());
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath();
            r.body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            parseForm(r.form, ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(r.form, new String(r.body, StandardCharsets.UTF_8));
            }
            synchronized (st) {
                if (serveRaw(r, type)) return;
                String key = r.path.substring(1);
                Route route = open.get(key);
                boolean auth = route == null;
                if (auth) route = routes.get(key);
                if (route == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject env = new JSONObject(true);
                try {
                    if (auth) r.me = caller(r);
                    Object data = route.handle(r);
                    env.put("code", 200);
                    env.put("message", "success");
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("message", f.getMessage());
                } catch (NumberFormatException | java.time.DateTimeException bad) {
                    env.put("code", 400);
                    env.put("message", "参数错误");
                }
                sendJson(ex, env.toJSONString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The member the token header names; 401 for an unknown token. */
    private Member caller(Req r) throws Fail {
        String token = r.ex.getRequestHeaders().getFirst("token");
        Member m = token == null ? null : st.byToken.get(token);
        if (m == null) throw new Fail(401, "登录已失效，请重新登录");
        if (m.stateCode != 0) throw new Fail(m.stateCode, m.stateMessage);
        m.lastSeen = System.currentTimeMillis();
        return m;
    }

    private static void parseForm(Map<String, List<String>> form, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = form.get(k);
            if (list == null) form.put(k, list = new ArrayList<>());
            list.add(v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---------------------------------------------------------------- the route table

    private void routes() {
        open.put("updateInfo", r -> {
            boolean newer = newer(st.latestVersion, r.p("version"));
            return o("hasNewVersion", newer, "forceUpdate", newer && st.forceUpdate, "newVersionName", st.latestVersion,
                    "url", newer ? st.latestUrl : null, "info", newer ? st.latestInfo : null);
        });
        open.put("login/getZhiboUrl", r -> o("isZhibo", st.live, "url", r.base + "/zhibo/rooms"));
        open.put("statistics/active", r -> {
            st.activatedDevices.add(r.p("deviceId"));
            return "ok";
        });
        open.put("login/register", r -> {
            Member m = new Member();
            m.id = String.valueOf(st.nextMemberId++);
            m.password = String.format("%06d", random.nextInt(1000000));
            m.nickName = "用户" + m.id;
            m.sex = r.num("gender", 0);
            m.age = r.num("age", 24);
            m.channel = r.num("channel", 0);
            m.lon = r.dbl("longitude");
            m.lat = r.dbl("latitude");
            m.province = r.p("provience");
            m.city = r.p("city");
            m.miPushId = r.p("miPushId");
            m.deviceId = r.p("deviceId");
            m.createTime = System.currentTimeMillis();
            st.members.put(m.id, m);
            JSONArray cmds = new JSONArray();
            cmds.add(o("text", "绑定手机", "position", 4, "clz", "com.solvoza.assignation.activity.IdentifyAuthActivity"));
            st.add(st.newSession(st.service.id, m.id), st.service.id, "ADMIN",
                    o("body", o("title", "欢迎加入", "bodies", cmds), "hint", "绑定手机号，让更多人信任你"));
            return signIn(r, m);
        });
        open.put("login/login", r -> {
            Member m = st.members.get(r.p("id"));
            if (m == null || m.password == null || !m.password.equals(r.p("password"))) {
                throw new Fail(1001, "账号或密码错误");
            }
            if (m.stateCode != 0) throw new Fail(m.stateCode, m.stateMessage);
            if (r.dbl("longitude") != 0 || r.dbl("latitude") != 0) {
                m.lon = r.dbl("longitude");
                m.lat = r.dbl("latitude");
            }
            if (r.p("provience") != null) m.province = r.p("provience");
            if (r.p("city") != null) m.city = r.p("city");
            if (r.p("miPushId") != null) m.miPushId = r.p("miPushId");
            return signIn(r, m);
        });

        routes.put("statistics/payIntercept", r -> {
            r.me.payIntercepts++;
            return "ok";
        });
        routes.put("login/get5questions", r -> {
            JSONArray list = new JSONArray();
            for (Member q : others(r.me)) {
                if (q.question != null && list.size() < 5) {
                    list.add(o("tag", "q" + q.id, "userId", q.id, "content", q.question, "nickName", q.nickName,
                            "avatar", r.url(q.avatar), "answers", answers(q.id, q.answers)));
                }
            }
            return list;
        });
        routes.put("login/batchAnswer", r -> {
            JSONArray list = JSON.parseArray(new String(r.body, StandardCharsets.UTF_8));
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject a = list.getJSONObject(i);
                Member q = st.members.get(a.getString("userId"));
                String answer = q == null ? null : answerText(q.id, q.answers, a.getString("answerId"));
                if (answer == null) continue;
                r.me.answeredOf.add(q.id);
                say(r.me, q, o("text", answer, "hint", "回答了Ta的问题：" + q.question));
            }
            r.me.regQAFinished = true;
            return "ok";
        });
        routes.put("login/answer/v2", r -> greetAll(r, Arrays.asList(String.valueOf(r.p("userIds")).split("[,;\\s]+"))));
        routes.put("login/getPK", r -> {
            JSONArray list = new JSONArray();
            for (Member m : others(r.me)) {
                if (!r.me.voted.contains(m.id) && list.size() < 10) {
                    list.add(o("id", m.id, "name", m.nickName, "age", m.age, "avatar", r.url(m.avatar)));
                }
            }
            if (list.size() % 2 == 1) list.remove(list.size() - 1);
            return list;
        });
        routes.put("login/commitPK", r -> {
            Member m = member(r.p("id"));
            if (r.me.voted.add(m.id)) m.pkVotes++;
            return "ok";
        });

        routes.put("yuanfen/getYuanfen/v2", r -> {
            Member me = r.me;
            List<Member> fit = new ArrayList<>();
            for (Member m : others(me)) {
                if (matches(m, me.taProvince, me.condition.get("taAgeMin"), me.condition.get("taAgeMax"),
                        me.condition.get("taHeightMin"), me.condition.get("taHeightMax"))) fit.add(m);
            }
            JSONArray list = new JSONArray();
            int n = Math.min(10, fit.size());
            for (int i = 0; i < n; i++) {
                Member m = fit.get((me.fateCursor + i) % fit.size());
                list.add(o("id", m.id, "image", r.url(m.avatar), "age", m.age, "height", m.height, "greeted", me.greeted.contains(m.id)));
            }
            me.fateCursor += n;
            JSONArray banner = new JSONArray();
            if (!me.vip()) banner.add(o("img", r.url("/img/banner-vip.png"), "title", "开通VIP会员", "url", payPage(r, "vip")));
            return o("banner", banner, "yfList", list);
        });
        routes.put("yuanfen/getNearbyList", r -> {
            List<Member> list = others(r.me);
            list.sort((x, y) -> Long.compare(far(r.me, x), far(r.me, y)));
            JSONArray out = new JSONArray();
            for (Member m : list.subList(0, Math.min(20, list.size()))) {
                out.add(o("id", m.id, "nickname", m.nickName, "avatar", r.url(m.avatar), "age", m.age, "height", m.height,
                        "distance", Math.max(0, BackendState.distance(r.me, m)), "greet", r.me.greeted.contains(m.id), "tags", m.tags));
            }
            return out;
        });
        routes.put("yuanfen/getYuanfen/tantan", r -> {
            JSONArray out = new JSONArray();
            for (Member m : others(r.me)) {
                if (!r.me.greeted.contains(m.id) && out.size() < 20) {
                    out.add(o("id", m.id, "nickName", m.nickName, "image", r.url(m.avatar), "albumNum", m.album.size(),
                            "age", String.valueOf(m.age), "tags", m.tags));
                }
            }
            return out;
        });
        routes.put("user/search", r -> {
            JSONArray out = new JSONArray();
            for (Member m : others(r.me)) {
                if (matches(m, r.p("province"), r.num("ageMin"), r.num("ageMax"), r.num("heightMin"), r.num("heightMax"))) {
                    out.add(o("id", m.id, "nickName", m.nickName, "image", r.url(m.avatar), "age", m.age, "height", m.height,
                            "province", m.province, "income", m.income, "albumCount", m.album.size(), "online", online(m),
                            "vip", m.vip(), "hobbies", m.tags, "greeted", r.me.greeted.contains(m.id)));
                }
            }
            return out;
        });

        routes.put("user/getMyInfo", r -> loginJson(r, r.me));
        routes.put("user/getSmsCode", r -> {
            String phone = r.p("phoneNum");
            if (phone == null || phone.isEmpty()) throw new Fail(400, "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
            return "验证码已发送";
        });
        routes.put("user/bindPhoneNum", r -> {
            String phone = r.p("phoneNum");
            if (phone == null || !String.valueOf(r.p("code")).equals(st.smsCodes.get(phone))) throw new Fail(1002, "验证码错误");
            st.smsCodes.remove(phone);
            r.me.mobile = phone;
            return "绑定成功";
        });
        routes.put("user/changePwd", r -> {
            if (!r.me.password.equals(r.p("oldPwd"))) throw new Fail(1003, "原密码错误");
            String pwd = r.p("newPwd");
            if (pwd == null || pwd.isEmpty()) throw new Fail(400, "请输入新密码");
            r.me.password = pwd;
            return o("newPwd", pwd);
        });
        routes.put("user/updateProfileStep1/v2", r -> {
            Member me = r.me;
            if (r.p("nickname") != null) me.nickName = r.p("nickname");
            if (r.p("birth") != null) {
                me.age = Period.between(LocalDate.parse(r.p("birth")), LocalDate.now()).getYears();
                me.birthday = r.p("birth");
            }
            if (r.p("province") != null) me.province = r.p("province");
            if (r.p("city") != null) me.city = r.p("city");
            if (r.p("area") != null) me.area = r.p("area");
            if (r.num("userWeight") != null) me.weight = r.num("userWeight");
            if (r.num("userHeight") != null) me.height = r.num("userHeight");
            if (r.p("blood") != null) me.blood = r.p("blood");
            if (r.p("countryCode") != null) me.countryCode = r.p("countryCode");
            return loginJson(r, me);
        });
        routes.put("user/updateProfileStep2", r -> {
            r.me.hobbies = ints(r.all("hobbies"));
            r.me.characters = ints(r.all("characters"));
            return loginJson(r, r.me);
        });
        routes.put("user/updateProfileStep3/v2", r -> {
            Member me = r.me;
            me.nativeProvince = r.p("nativeProvince");
            me.nativeCity = r.p("nativeCity");
            me.cityCode = r.p("cityCode");
            for (String k : new String[]{"educationId", "professionId", "salaryId", "charmId", "marryId", "haveHouseId",
                    "willDistanceLove", "typeOfLikeId", "willIntimateBehaviorId", "willLiveParentId", "willHaveBabyId"}) {
                me.details.put(k, r.num(k));
            }
            return loginJson(r, me);
        });
        routes.put("user/saveCondition/v2", r -> {
            r.me.taProvince = r.p("taProvinceId");
            for (String k : new String[]{"taAgeMin", "taAgeMax", "taHeightMin", "taHeightMax", "taLowerEducationId", "taLowerSalaryId"}) {
                r.me.condition.put(k, r.num(k));
            }
            return "ok";
        });
        routes.put("user/updateLocation", r -> {
            r.me.province = r.p("provience");
            r.me.city = r.p("city");
            return "ok";
        });
        routes.put("user/userDetail", r -> userDetail(r, member(r.p("id"))));
        routes.put("user/nextUserDetail", r -> {
            List<Member> list = others(r.me);
            if (list.isEmpty()) throw new Fail(404, "暂无更多用户");
            return userDetail(r, list.get(random.nextInt(list.size())));
        });
        routes.put("user/greeting", r -> greet(r.me, st.members.get(r.p("id")), r.p("source"), "true".equals(r.p("isSMS"))));
        routes.put("user/batchGreeting", r -> greetAll(r, r.all("ids")));
        routes.put("user/getAdminMsg", r -> new JSONArray());
        routes.put("user/getCustomerServicePhone", r -> st.servicePhone);
        routes.put("user/getFollows", r -> {
            JSONArray out = new JSONArray();
            for (String id : r.me.follows) {
                Member m = st.members.get(id);
                out.add(o("id", m.id, "nickname", m.nickName, "avatar", r.url(m.avatar), "age", m.age, "height", m.height,
                        "province", m.province, "income", m.income, "tags", m.tags, "greet", r.me.greeted.contains(m.id)));
            }
            return out;
        });
        routes.put("user/followOrCancleUser", r -> {
            Member m = member(r.p("id"));
            if (r.me.follows.remove(m.id)) return "已取消关注";
            r.me.follows.add(m.id);
            return "关注成功";
        });
        routes.put("user/getVipInfo", r -> o("beans", r.me.beans, "beansUrl", payPage(r, "beans"),
                "mailUrl", payPage(r, "mail"), "mailEndTime", r.me.mailEndTime, "vipUrl", payPage(r, "vip"),
                "vipEndTime", r.me.vipEndTime, "sxbUrl", payPage(r, "sxb"), "sxbEndTime", r.me.sxbEndTime, "tel", st.servicePhone));
        routes.put("user/getSuggestUser", r -> {
            JSONArray list = suggestions(r, 1);
            return list.isEmpty() ? null : list.get(0);
        });
        routes.put("user/guessLikes", r -> suggestions(r, 6));
        routes.put("user/saveUpload", r -> {
            String key = r.p("key");
            String[] issued = key == null ? null : st.uploadTokens.get(key);
            if (issued == null || !issued[2].equals(r.me.id) || !Files.exists(files.resolve(key))) throw new Fail(404, "文件不存在");
            String path = "/files/" + key;
            if ("audio".equals(r.p("type"))) {
                r.me.voice = path;
            } else {
                r.me.album.add(path);
                if (r.me.avatar == null || "avatar".equals(issued[1])) r.me.avatar = path;
            }
            return o("key", key, "url", r.url(path));
        });
        routes.put("qiniu/getQiniuToken", r -> {
            String type = r.p("type");
            String key = type + "-" + r.me.id + "-" + (st.nextUpload++) + ("audio".equals(type) ? ".amr" : ".jpg");
            // The deadline is written into the policy but never checked on upload, so a key's
            // token works here for as long as the server runs. Qiniu refuses an upload after the
            // deadline with an expired-token error.
            String policy = o("scope", "backend:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString();
            // Qiniu's middle field is the URL-safe Base64 HMAC-SHA1 of the encoded policy under
            // the secret key; here it is a random string. An upload passes only if its token
            // equals the string issued for that key, as qiniuUpload compares it.
            String token = "backend:" + UUID.randomUUID().toString().replace("-", "") + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            st.uploadTokens.put(key, new String[]{token, type, r.me.id});
            return o("key", key, "uploadToken", token);
        });

        routes.put("msg/checkSvip", r -> o("svip", r.me.svip(), "text", r.me.svip() ? null : "开通收信宝后，消息将以短信代发给对方",
                "url", r.base + "/pay/svip"));
        routes.put("msg/call", r -> {
            ring(mine(r, r.p("sessionId")), r.me, r.p("type"));
            return "ok";
        });
        routes.put("msg/makeCall", r -> {
            Member to = member(r.p("id"));
            Session s = st.session(r.me.id, to.id);
            if (s == null) s = st.newSession(r.me.id, to.id);
            ring(s, r.me, "VIDEO");
            return o("img", r.url(to.avatar), "nickName", to.nickName, "sessionId", s.id, "title", "开通VIP会员",
                    "url", payPage(r, "vip"), "callNeedPay", !r.me.vip());
        });
        routes.put("msg/getVideoCall", r -> {
            List<Call> calls = st.pendingCalls.get(r.me.id);
            if (calls == null || calls.isEmpty()) return o("popup", false);
            Call c = calls.remove(0);
            Member from = st.members.get(c.from);
            return o("popup", true, "url", payPage(r, "vip"), "img", r.url(from.avatar), "title", "开通VIP会员",
                    "sessionId", c.sessionId, "nickName", from.nickName,
                    "videoUrl", withVideo(from, c.type) ? r.url(videoPath(from, 1)) : null);
        });
        routes.put("msg/getMsgPageV2", r -> {
            List<Session> list = new ArrayList<>();
            for (Session s : st.sessions.values()) if (s.a.equals(r.me.id) || s.b.equals(r.me.id)) list.add(s);
            list.sort((x, y) -> Long.compare(y.lastTime(), x.lastTime()));
            int size = r.num("pageSize", 20), page = r.num("pageNumber", 0);
            int from = Math.min(list.size(), page * size), to = Math.min(list.size(), from + size);
            JSONArray content = new JSONArray();
            for (Session s : list.subList(from, to)) {
                Member other = st.members.get(s.other(r.me.id));
                int d = BackendState.distance(r.me, other);
                content.add(o("id", s.id, "img", r.url(other.avatar), "uid", other.id, "lastTime", time("MM-dd HH:mm", s.lastTime()),
                        "nickName", other.nickName, "age", other.age, "height", other.height, "provience", other.province,
                        "near", d >= 0 && d < 5000, "admin", other.admin, "red", hasRed(s, r.me.id), "notRead", st.unread(s, r.me.id) > 0));
            }
            return o("page", o("content", content, "last", to >= list.size()), "suggest", page == 0 ? suggestions(r, 4) : null);
        });
        routes.put("msg/sendMsg", r -> {
            Session s = mine(r, r.p("sessionId"));
            String text = r.p("content");
            if (text == null || text.isEmpty()) throw new Fail(400, "请输入内容");
            boolean sms = "true".equals(r.p("isSMS"));
            if (sms && !r.me.svip()) return o("code", 1103, "desc", "短信代发需要开通收信宝");
            if (!r.me.baoyue() && !st.redOpened(s, r.me.id)) return o("code", 1102, "desc", "开通写信包月后即可回复");
            st.add(s, r.me.id, "TEXT", o("text", text, "hint", sms ? "已短信通知Ta" : null));
            return o("code", 200, "desc", "发送成功");
        });
        routes.put("msg/getSessionDetails/v2", r -> {
            Session s = mine(r, r.p("sessionId"));
            Member me = r.me, other = st.members.get(s.other(me.id));
            s.read.put(me.id, s.msgs.size());
            JSONArray msgs = new JSONArray();
            for (Msg m : s.msgs) {
                boolean mineMsg = m.from.equals(me.id);
                if ("ANSWER".equals(m.type) && (mineMsg || m.answeredWith != null)) continue;
                JSONArray answers = null;
                if (m.answers != null) {
                    answers = new JSONArray();
                    for (String[] a : m.answers) answers.add(o("id", a[0], "content", a[1]));
                }
                msgs.add(o("type", m.type, "content", m.content, "hint", m.hint, "redStat", m.redStat, "answers", answers,
                        "time", m.time, "side", mineMsg ? "SELF" : "OPPOSITE"));
            }
            return o("id", s.id, "red", st.redOpened(s, me.id), "myImg", r.url(me.avatar), "img", r.url(other.avatar),
                    "message", msgs, "distance", Math.max(0, BackendState.distance(me, other)), "nickName", other.nickName,
                    "showVoiceCall", true, "showVideoCall", true, "callNeedPay", !me.vip(),
                    "url", payPage(r, "vip"), "title", "开通VIP会员", "urlVideo", payPage(r, "vip"), "titleVideo", "开通VIP会员",
                    "uid", other.id, "baoyue", me.baoyue(), "intercept", true, "items", new JSONArray());
        });
        routes.put("msg/unreadList", r -> {
            JSONArray out = new JSONArray();
            for (Session s : st.sessions.values()) {
                if (!s.a.equals(r.me.id) && !s.b.equals(r.me.id)) continue;
                Member other = st.members.get(s.other(r.me.id));
                int start = Math.max(s.read.getOrDefault(r.me.id, 0), s.polled.getOrDefault(r.me.id, 0));
                for (Msg m : s.msgs.subList(start, s.msgs.size())) {
                    if (m.from.equals(r.me.id)) continue;
                    out.add(o("name", other.nickName, "time", time("HH:mm", m.time), "content", BackendState.preview(m), "sessionId", s.id));
                }
                s.polled.put(r.me.id, s.msgs.size());
            }
            return out;
        });
        routes.put("msg/getUnread", r -> {
            int count = 0;
            for (Session s : st.sessions.values()) if (s.a.equals(r.me.id) || s.b.equals(r.me.id)) count += st.unread(s, r.me.id);
            return o("count", count);
        });
        routes.put("msg/answerQA", r -> {
            Session s = mine(r, r.p("sid"));
            for (Msg m : s.msgs) {
                String answer = "ANSWER".equals(m.type) && !m.from.equals(r.me.id) && m.answeredWith == null
                        ? answerText(m.answers, r.p("answerId")) : null;
                if (answer != null) {
                    m.answeredWith = r.p("answerId");
                    r.me.answeredOf.add(m.from);
                    st.add(s, r.me.id, "TEXT", o("text", answer, "hint", "回答了Ta的问题"));
                    return "ok";
                }
            }
            throw new Fail(404, "问题不存在或已回答");
        });
        routes.put("msg/openRed", r -> {
            Session s = mine(r, r.p("sessionId"));
            for (Msg m : s.msgs) {
                if ("RED".equals(m.type) && !m.from.equals(r.me.id) && "UNOPENED".equals(m.redStat)) {
                    m.redStat = "OPENED";
                    return "ok";
                }
            }
            throw new Fail(404, "没有可领取的红包");
        });
        routes.put("msg/getInterceptInfo", r -> {
            JSONArray products = new JSONArray();
            for (String[] p : PRODUCTS) {
                boolean lacking = "mail".equals(p[0]) ? !r.me.baoyue() : "vip".equals(p[0]) ? !r.me.vip() : "sxb".equals(p[0]) && !r.me.svip();
                if (lacking) {
                    String pay = r.base + "/pay/order?product=" + p[0] + "&pay=";
                    products.add(o("id", p[0], "desc1", p[1], "desc2", p[2], "price", p[3], "priceDesc", p[3] + "元",
                            "wxUrl", pay + "wx", "alipayUrl", pay + "alipay", "othersUrl", payPage(r, p[0]), "viewMoreUrl", payPage(r, p[0])));
                }
            }
            return o("show", !products.isEmpty(), "products", products);
        });
    }

    // ---------------------------------------------------------------- the work behind the routes

    private Object signIn(Req r, Member m) {
        if (m.token != null) st.byToken.remove(m.token);
        m.token = UUID.randomUUID().toString().replace("-", "");
        st.byToken.put(m.token, m);
        m.loginDays.add(LocalDate.now().toString());
        m.lastSeen = System.currentTimeMillis();
        return loginJson(r, m);
    }

    private JSONObject loginJson(Req r, Member m) {
        JSONObject base = o("birthday", m.birthday, "bloodStr", m.blood, "userHeight", m.height, "userWeight", m.weight,
                "hobbies", m.hobbies, "characters", m.characters, "nativeProvince", m.nativeProvince, "nativeCity", m.nativeCity);
        base.putAll(m.details);
        String ta = m.taProvince;
        JSONObject condition = o("taProvinceIdV2", ta != null && ta.matches("\\d+") ? Integer.parseInt(ta) : 0);
        for (Map.Entry<String, Integer> e : m.condition.entrySet()) condition.put(e.getKey(), e.getValue() == null ? 0 : e.getValue());
        JSONArray album = new JSONArray();
        for (String a : m.album) album.add(r.url(a));
        boolean update = newer(st.latestVersion, r.ex.getRequestHeaders().getFirst("version"));
        return o("id", m.id, "token", m.token, "password", m.password, "nickName", m.nickName, "avatar", r.url(m.avatar),
                "sex", m.sex, "age", m.age, "loginDay", m.loginDays.size(), "createTime", m.createTime, "channel", m.channel,
                "mobile", m.mobile, "beans", m.beans, "mailEndTime", m.mailEndTime, "vipEndTime", m.vipEndTime,
                "areaId", m.area, "province", m.province, "city", m.city, "cityCode", m.cityCode, "countryCode", m.countryCode,
                "showUpdate", update, "forceUpdate", update && st.forceUpdate, "updateTitle", update ? "发现新版本 " + st.latestVersion : null,
                "updateContent", update ? st.latestInfo : null, "updateUrl", update ? st.latestUrl : null,
                "voice", r.url(m.voice), "album", album, "albumNum", album.size(), "monologue", m.monologue,
                "completeness", BackendState.completeness(m), "needPK", m.voted.isEmpty() && others(m).size() >= 2,
                "regQAFinished", m.regQAFinished, "tantanUi", st.tantanUi, "condition", condition, "baseInfo", base,
                "buy79Title", m.baoyue() ? null : "写信包月", "buy79Text", m.baoyue() ? null : "30天内随意回复消息",
                "buy79Url", m.baoyue() ? null : payPage(r, "mail"));
    }

    private JSONObject userDetail(Req r, Member m) {
        boolean vip = r.me.vip();
        JSONArray pics = new JSONArray();
        for (int i = 1; i <= m.privatePhotos; i++) {
            String p = "/img/private-" + m.id + "-" + i;
            pics.add(o("thumb", r.url(p + "-thumb.png"), "original", vip ? r.url(p + ".png") : null, "needVip", !vip));
        }
        JSONArray videos = new JSONArray();
        for (int i = 1; i <= m.videos; i++) {
            videos.add(o("url", vip ? r.url(videoPath(m, i)) : null, "cover", r.url("/img/video-" + m.id + "-" + i + "-cover.png"),
                    "width", 480, "height", 640, "needVip", !vip));
        }
        JSONArray album = new JSONArray();
        for (String a : m.album) album.add(r.url(a));
        StringBuilder info = new StringBuilder(m.age + "岁");
        if (m.height > 0) info.append(" · ").append(m.height).append("cm");
        if (m.province != null) info.append(" · ").append(m.province).append(m.city == null || m.city.equals(m.province) ? "" : m.city);
        if (m.income != null) info.append(" · ").append(m.income);
        Map<String, Integer> c = m.condition;
        StringBuilder want = new StringBuilder();
        if (m.taProvince != null) want.append(m.taProvince).append(' ');
        if (c.get("taAgeMin") != null || c.get("taAgeMax") != null) want.append(range(c.get("taAgeMin"), c.get("taAgeMax"), "岁")).append(' ');
        if (c.get("taHeightMin") != null || c.get("taHeightMax") != null) want.append(range(c.get("taHeightMin"), c.get("taHeightMax"), "cm"));
        return o("id", m.id, "nickName", m.nickName, "avatar", r.url(m.avatar), "age", m.age, "vip", vip,
                "mobile", vip ? m.mobile : null, "weixin", vip ? m.weixin : null, "showContact", m.mobile != null || m.weixin != null,
                "url", payPage(r, "vip"), "mailUrl", payPage(r, "mail"), "info1", info.toString(), "info2", m.monologue,
                "conditions", want.length() == 0 ? "不限" : want.toString().trim(), "tags", m.tags, "videos", videos,
                "pics", pics, "mm3yuanTitle", "查看联系方式", "mm3yuanUrl", payPage(r, "contact"), "albumNum", album.size(), "album", album);
    }

    /** Greets a member: 200, 1011 when greeted before, 1103 for an SMS greeting without SVIP. */
    private JSONObject greet(Member me, Member to, String source, boolean sms) throws Fail {
        if (to == null || to == me) throw new Fail(404, "用户不存在");
        if (sms && !me.svip()) return o("code", 1103, "desc", "短信代发需要开通收信宝");
        if (me.greeted.contains(to.id)) return o("code", 1011, "desc", "已经和Ta打过招呼了");
        String via = sms ? "已短信通知Ta" : "FJ".equals(source) ? "来自附近的人" : "SEARCH".equals(source) ? "来自推荐"
                : "POPUP".equals(source) ? "来自问答" : null;
        say(me, to, o("text", "你好，很高兴认识你！", "hint", via));
        return o("code", 200, "desc", "打招呼成功");
    }

    private String greetAll(Req r, List<String> ids) throws Fail {
        int sent = 0;
        for (String id : ids) {
            Member to = st.members.get(id);
            if (to != null && to != r.me && (Integer) greet(r.me, to, "BATCH", false).get("code") == 200) sent++;
        }
        return "已向" + sent + "人打招呼";
    }

    /** Puts a message from me to another member into their session, opening one if needed. */
    private void say(Member me, Member to, JSONObject content) {
        me.greeted.add(to.id);
        Session s = st.session(me.id, to.id);
        boolean fresh = s == null;
        if (fresh) s = st.newSession(me.id, to.id);
        st.add(s, me.id, "TEXT", content);
        if (fresh && to.seed) {
            // A seed member answers a first contact with its question and, if it has one, a red packet.
            if (to.question != null && !me.answeredOf.contains(to.id)) {
                st.add(s, to.id, "TEXT", o("text", to.question));
                st.add(s, to.id, "ANSWER", o("hint", to.question)).answers = answerPairs(to.id, to.answers);
            }
            if (to.red != null) st.add(s, to.id, "RED", o("hint", to.red)).redStat = "UNOPENED";
        }
    }

    private void ring(Session s, Member me, String type) {
        Call c = new Call();
        c.from = me.id;
        c.sessionId = s.id;
        c.type = type;
        String to = s.other(me.id);
        if (!st.pendingCalls.containsKey(to)) st.pendingCalls.put(to, new ArrayList<Call>());
        st.pendingCalls.get(to).add(c);
        // A video call that getVideoCall gives a video for is pushed to the callee's device.
        if (withVideo(me, type)) {
            MiPushClient.deliverPassThrough(st.members.get(to).miPushId, o("type", type, "sessionId", s.id).toJSONString());
        }
    }

    /** A VIDEO call from a member with videos plays the caller's first video. */
    private static boolean withVideo(Member caller, String type) {
        return "VIDEO".equals(type) && caller.videos > 0;
    }

    private Member member(String id) throws Fail {
        Member m = id == null ? null : st.members.get(id);
        if (m == null) throw new Fail(404, "用户不存在");
        return m;
    }

    /** A session the caller takes part in. */
    private Session mine(Req r, String id) throws Fail {
        Session s = id == null ? null : st.sessions.get(id);
        if (s == null || (!s.a.equals(r.me.id) && !s.b.equals(r.me.id))) throw new Fail(404, "会话不存在");
        return s;
    }

    /** Members of the other sex, leaving out the caller and the service account. */
    private List<Member> others(Member me) {
        List<Member> list = new ArrayList<>();
        for (Member m : st.members.values()) if (m != me && m.sex != me.sex && !m.admin) list.add(m);
        return list;
    }

    private JSONArray suggestions(Req r, int max) {
        JSONArray out = new JSONArray();
        for (Member m : others(r.me)) {
            if (out.size() < max && st.session(r.me.id, m.id) == null) out.add(o("id", m.id, "image", r.url(m.avatar), "greeted", false));
        }
        return out;
    }

    /** Whether a member passes a province (empty or 不限 = any) and age/height limits (null or 0 = none). */
    private static boolean matches(Member m, String province, Integer ageMin, Integer ageMax, Integer hMin, Integer hMax) {
        if (province != null && !province.isEmpty() && !province.equals("不限") && !province.equals("0")) {
            if (m.province == null || !(m.province.startsWith(province) || province.startsWith(m.province))) return false;
        }
        return (ageMin == null || ageMin <= 0 || m.age >= ageMin) && (ageMax == null || ageMax <= 0 || m.age <= ageMax)
                && (hMin == null || hMin <= 0 || m.height >= hMin) && (hMax == null || hMax <= 0 || m.height <= hMax);
    }

    private boolean hasRed(Session s, String me) {
        for (Msg m : s.msgs) if ("RED".equals(m.type) && !m.from.equals(me)) return true;
        return false;
    }

    private static long far(Member me, Member m) {
        int d = BackendState.distance(me, m);
        return d < 0 ? Long.MAX_VALUE : d;
    }

    private static boolean online(Member m) {
        return m.online || System.currentTimeMillis() - m.lastSeen < 15 * 60 * 1000;
    }

    private static List<String[]> answerPairs(String owner, List<String> texts) {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) out.add(new String[]{owner + "-" + (i + 1), texts.get(i)});
        return out;
    }

    private static JSONArray answers(String owner, List<String> texts) {
        JSONArray out = new JSONArray();
        for (String[] a : answerPairs(owner, texts)) out.add(o("id", a[0], "content", a[1]));
        return out;
    }

    private static String answerText(String owner, List<String> texts, String id) {
        return answerText(answerPairs(owner, texts), id);
    }

    private static String answerText(List<String[]> pairs, String id) {
        for (String[] a : pairs) if (a[0].equals(id)) return a[1];
        return null;
    }

    private static List<Integer> ints(List<String> values) {
        List<Integer> out = new ArrayList<>();
        for (String v : values) out.add(Integer.valueOf(v.trim()));
        return out;
    }

    private static String range(Integer min, Integer max, String unit) {
        boolean lo = min != null && min > 0, hi = max != null && max > 0;
        return lo && hi ? min + "-" + max + unit : lo ? min + unit + "以上" : hi ? max + unit + "以下" : "不限";
    }

    /** Whether dotted version a is above b ("3.4.0" above "3.3.4"); a missing b counts as older. */
    private static boolean newer(String a, String b) {
        if (a == null) return false;
        if (b == null) return true;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static String time(String pattern, long millis) {
        return millis == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String videoPath(Member m, int n) {
        return "/video/" + m.id + "-" + n + ".mp4";
    }

    private static String payPage(Req r, String product) {
        return r.base + "/pay/page?product=" + product;
    }

    // ---------------------------------------------------------------- non-envelope paths

    private boolean serveRaw(Req r, String type) throws Exception {
        HttpExchange ex = r.ex;
        String path = r.path;
        if (path.equals("/") && "POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/form-data")) {
            qiniuUpload(r, type);
        } else if (path.startsWith("/files/")) {
            String key = path.substring(7);
            Path f = files.resolve(key);
            if (!st.uploadTokens.containsKey(key) || !Files.exists(f)) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, key.endsWith(".amr") ? "audio/amr" : key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(f));
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", placeholder(path));
        } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
            byte[] video = video(path);
            if (video == null) return false;
            send(ex, 200, "video/mp4", video);
        } else if (path.equals("/zhibo/rooms")) {
            JSONArray data = new JSONArray();
            for (Member m : st.members.values()) {
                if (!m.live) continue;
                String room = r.base + "/zhibo/room/" + m.id;
                data.add(o("star_id", Integer.parseInt(m.id), "star_name", m.nickName, "level", m.level, "image_url", r.url(m.avatar),
                        "m_content_url", room, "content_url", room, "audience_num", st.roomVisits.getOrDefault(m.id, 0),
                        "online", true, "live_time", time("HH:mm", st.startTime), "needVip", false));
            }
            sendJson(ex, o("count", data.size(), "data", data, "all_page", 1).toJSONString());
        } else if (path.startsWith("/zhibo/room/")) {
            Member m = st.members.get(path.substring(12));
            if (m == null || !m.live) return false;
            st.roomVisits.put(m.id, st.roomVisits.getOrDefault(m.id, 0) + 1);
            page(ex, m.nickName + "的直播间", "<img src=\"" + r.url(m.avatar) + "\" width=\"240\"><p>" + m.nickName + " 正在直播，"
                    + st.roomVisits.get(m.id) + "人看过</p>");
        } else if (path.equals("/pay/page")) {
            String[] p = product(r.p("product"));
            if (p == null) return false;
            page(ex, p[1], "<p>" + p[2] + "</p><p>价格：" + p[3] + "元</p><p>此替身服务器不提供支付，无法购买。</p>");
        } else if (path.equals("/pay/order")) {
            if (product(r.p("product")) == null) return false;
            sendJson(ex, o("code", 402, "desc", "此替身服务器不提供支付").toJSONString());
        } else if (path.equals("/pay/svip")) {
            sendJson(ex, o("data", o("success", false, "title", "开通收信宝", "url", payPage(r, "sxb"))).toJSONString());
        } else {
            return false;
        }
        return true;
    }

    private static String[] product(String id) {
        for (String[] p : PRODUCTS) if (p[0].equals(id)) return p;
        return null;
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The Qiniu form upload: fields key, token and file; answers {"key", "hash"} and stores the file. */
    private void qiniuUpload(Req r, String type) throws Exception {
        Map<String, byte[]> parts = multipart(r.body, type);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        String[] issued = key == null ? null : st.uploadTokens.get(key);
        r.ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        // An upload with no key field is refused here with the bad-token answer. Qiniu would
        // instead name the file by the policy's saveKey or by the file's hash.
        if (issued == null || !issued[0].equals(token) || !parts.containsKey("file")) {
            send(r.ex, 401, "application/json", o("error", "bad token").toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = parts.get("file");
        Files.write(files.resolve(key), data);
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        // Qiniu builds this etag (0x16 followed by the SHA-1 of the data) only for files up to 4
        // MB. For larger files it uses 0x96 followed by the SHA-1 of the concatenated SHA-1s of
        // each 4 MB block. This stub always uses the small-file form, so for larger files its hash
        // differs from Qiniu's.
        byte[] etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        sendJson(r.ex, o("key", key, "hash", Base64.getUrlEncoder().encodeToString(etag)).toJSONString());
    }

    private static Map<String, byte[]> multipart(byte[] body, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int head = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            Matcher name = PART_NAME.matcher(new String(body, head, headEnd - head, StandardCharsets.UTF_8));
            if (name.find()) parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, end));
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The bytes of a seed member's video ("/video/<id>-<n>.mp4"): an MP4 file-type box naming it; null for none. */
    private byte[] video(String path) {
        Member m = st.members.get(path.substring(7, Math.max(7, path.lastIndexOf('-'))));
        for (int i = 1; m != null && i <= m.videos; i++) {
            if (!videoPath(m, i).equals(path)) continue;
            byte[] brand = ("ftypisom\0\0\2\0isommp41" + m.id + "-" + i).getBytes(StandardCharsets.ISO_8859_1);
            byte[] box = new byte[4 + brand.length];
            box[3] = (byte) box.length;
            System.arraycopy(brand, 0, box, 4, brand.length);
            return box;
        }
        return null;
    }

    /** A solid-colour PNG whose colour follows the path, so each placeholder image tells apart. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
