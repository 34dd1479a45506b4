/*
 * Stand-in for the app's backend: the in-memory members, sessions, messages and calls that
 * BackendServer works on, seeded from stubs/resources/stubs/backend/seed.json.
 */
package stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BackendState {

    static class Member {
        String id, password, token, nickName, avatar, province, city, area, countryCode, cityCode;
        String mobile, weixin, income, monologue, voice, deviceId, miPushId, birthday, blood;
        String nativeProvince, nativeCity, taProvince, question, red, stateMessage;
        int sex, age, height, weight, level, beans, privatePhotos, videos, stateCode, fateCursor, pkVotes, payIntercepts;
        long channel, createTime, vipEndTime, mailEndTime, sxbEndTime, lastSeen;
        double lon, lat;
        boolean seed, online, live, regQAFinished, admin;
        List<String> tags = new ArrayList<>(), album = new ArrayList<>(), answers = new ArrayList<>();
        List<Integer> hobbies = new ArrayList<>(), characters = new ArrayList<>();
        /** Step-3 ids (educationId ... willHaveBabyId) and partner conditions (taAgeMin ...), by form key. */
        Map<String, Integer> details = new LinkedHashMap<>(), condition = new LinkedHashMap<>();
        Set<String> greeted = new HashSet<>(), follows = new LinkedHashSet<>(), voted = new HashSet<>();
        Set<String> answeredOf = new HashSet<>(), loginDays = new HashSet<>();

        boolean vip() { return vipEndTime > System.currentTimeMillis(); }
        boolean baoyue() { return mailEndTime > System.currentTimeMillis(); }
        boolean svip() { return sxbEndTime > System.currentTimeMillis(); }
        boolean located() { return lat != 0 || lon != 0; }
    }

    static class Msg {
        String from, type, content, hint, redStat, answeredWith;
        List<String[]> answers;
        long time;
    }

    static class Session {
        String id, a, b;
        List<Msg> msgs = new ArrayList<>();
        /** Per member: how many messages it has read, and how many the unread poll has shown. */
        Map<String, Integer> read = new HashMap<>(), polled = new HashMap<>();

        String other(String me) { return a.equals(me) ? b : a; }
        long lastTime() { return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).time; }
    }

    static class Call {
        String from, sessionId, type;
    }

    /** The service account: every new member gets a session with it, holding a command message. */
    final Member service = new Member();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Member> byToken = new HashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, List<Call>> pendingCalls = new HashMap<>();
    final Set<String> activatedDevices = new HashSet<>();
    /** Issued upload keys: key to {token, type, member id}. */
    final Map<String, String[]> uploadTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> roomVisits = new HashMap<>();
    final long startTime = System.currentTimeMillis();
    int nextMemberId = 200001, nextSessionId = 1, nextUpload = 1;

    String latestVersion = "3.3.4", latestUrl, latestInfo;
    boolean forceUpdate, live = Boolean.getBoolean("backend.live"), tantanUi;
    String servicePhone = "400-000-0000";

    BackendState() {
        service.id = "100000";
        service.nickName = "系统消息";
        service.avatar = "/img/avatar-service.png";
        service.admin = true;
        service.createTime = startTime;
        members.put(service.id, service);
        JSONObject seed = JSON.parseObject(readSeed());
        JSONArray list = seed.getJSONArray("members");
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            Member m = new Member();
            m.seed = true;
            m.id = o.getString("id");
            m.nickName = o.getString("nickName");
            m.sex = o.getIntValue("sex");
            m.age = o.getIntValue("age");
            m.height = o.getIntValue("height");
            m.weight = o.getIntValue("weight");
            m.province = o.getString("province");
            m.city = o.getString("city");
            m.lon = o.getDoubleValue("lon");
            m.lat = o.getDoubleValue("lat");
            m.income = o.getString("income");
            m.monologue = o.getString("monologue");
            m.mobile = o.getString("mobile");
            m.weixin = o.getString("weixin");
            m.online = o.getBooleanValue("online");
            m.live = o.getBooleanValue("live");
            m.level = o.getIntValue("level");
            m.red = o.getString("red");
            m.privatePhotos = o.getIntValue("privatePhotos");
            m.videos = o.getIntValue("videos");
            m.tags.addAll(o.getJSONArray("tags").toJavaList(String.class));
            m.avatar = "/img/avatar-" + m.id + ".png";
            for (int p = 1; p <= o.getIntValue("photos"); p++) m.album.add("/img/album-" + m.id + "-" + p + ".png");
            JSONObject q = o.getJSONObject("question");
            if (q != null) {
                m.question = q.getString("text");
                m.answers.addAll(q.getJSONArray("answers").toJavaList(String.class));
            }
            m.createTime = startTime;
            members.put(m.id, m);
        }
    }

    private static String readSeed() {
        try (InputStream in = BackendState.class.getResourceAsStream("/stubs/backend/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The session between two members, or null. */
    Session session(String x, String y) {
        for (Session s : sessions.values()) {
            if ((s.a.equals(x) && s.b.equals(y)) || (s.a.equals(y) && s.b.equals(x))) return s;
        }
        return null;
    }

    Session newSession(String x, String y) {
        Session s = new Session();
        s.id = String.valueOf(nextSessionId++);
        s.a = x;
        s.b = y;
        sessions.put(s.id, s);
        return s;
    }

    Msg add(Session s, String from, String type, JSONObject content) {
        Msg m = new Msg();
        m.from = from;
        m.type = type;
        m.content = content.toJSONString();
        m.hint = content.getString("hint");
        m.time = System.currentTimeMillis();
        s.msgs.add(m);
        // The receiving member's device gets a notification: the sender's nickname and the text.
        MiPushClient.deliverNotification(members.get(s.other(from)).miPushId, members.get(from).nickName, preview(m),
                new JSONObject().fluentPut("sessionId", s.id).toJSONString());
        return m;
    }

    /** A message as the unread list and a notification show it. */
    static String preview(Msg m) {
        return "TEXT".equals(m.type) ? JSON.parseObject(m.content).getString("text") : "RED".equals(m.type) ? "[红包]"
                : "ADMIN".equals(m.type) ? m.hint : "[问答]";
    }

    /** Messages from the other party that the member has not read yet. */
    int unread(Session s, String me) {
        int count = 0;
        for (int i = s.read.getOrDefault(me, 0); i < s.msgs.size(); i++) {
            if (!s.msgs.get(i).from.equals(me)) count++;
        }
        return count;
    }

    /** A red packet from the other party that the member has opened lets it reply for free. */
    boolean redOpened(Session s, String me) {
        for (Msg m : s.msgs) {
            if ("RED".equals(m.type) && !m.from.equals(me) && "OPENED".equals(m.redStat)) return true;
        }
        return false;
    }

    /** Metres between two members on the haversine formula; -1 when either has no location. */
    static int distance(Member x, Member y) {
        if (!x.located() || !y.located()) return -1;
        double dLat = Math.toRadians(y.lat - x.lat), dLon = Math.toRadians(y.lon - x.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(x.lat)) * Math.cos(Math.toRadians(y.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Profile completeness in percent over the 22 items of the three profile steps. */
    static int completeness(Member m) {
        int n = 0;
        boolean born = m.birthday != null && !m.birthday.isEmpty();
        for (Object v : new Object[]{m.nickName, m.province, m.blood}) if (v != null && !v.toString().isEmpty()) n++;
        n += (born ? 3 : 0) + (m.height > 0 ? 1 : 0) + (m.weight > 0 ? 1 : 0);
        n += (m.hobbies.isEmpty() ? 0 : 1) + (m.characters.isEmpty() ? 0 : 1);
        n += m.nativeProvince != null && !m.nativeProvince.isEmpty() ? 1 : 0;
        for (Integer v : m.details.values()) if (v != null && v >= 0) n++;
        return Math.min(100, n * 100 / 22);
    }
}
