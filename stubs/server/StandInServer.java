/*
 * Stand-in for the app's backend server (the hosts ApiUrls names: student/user/homework/classpk/cartoon .aspx
 * under v/1_2_0/, Version.aspx, the page/*.aspx web pages and the download files). It is not the real service:
 * plain Java on com.sun.net.httpserver, bound to 127.0.0.1 on a free port, with a small in-memory state that
 * the requests change. Routes on file name + data.transaction; data comes from the query or a URL-encoded form.
 * Replies: {"code":"0",...} on success, {"code":"<5-digit>","message":"..."} on errors.
 * Seed: pupil 13800000000 / 123456 in class "三年级一班" (class code 123456), homework, sections, cards.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    /** A 1x1 PNG used for cartoon pages and head photos. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    static class ApiError extends RuntimeException {
        final String code;
        final JSONObject extra;
        ApiError(String code, String message) { this(code, message, null); }
        ApiError(String code, String message, JSONObject extra) { super(message); this.code = code; this.extra = extra; }
    }

    interface Handler { JSONObject handle(User u, JSONObject d) throws Exception; }

    static class User {
        String studentId, userId, mobile, password, userName, sex = "1", birthday = "2016-05-01", school, schoolId, cityId;
        String headPhoto = "", token;
        int integral, coins, manual = 5, maxManual = 10, powerCards, comicCards, winCount;
        int newCards;                                   // cards given since the pupil last opened the card page
        Map<String, Integer> earned = new HashMap<>();  // "yyyyMM" -> points won that month
        String classId;
        List<String> wrongs = new ArrayList<>();        // question ids answered wrong, not yet wiped
        int wipedTotal;
        List<JSONObject> wipeHistory = new ArrayList<>();
        Map<String, Sub> subs = new HashMap<>();        // homework id -> submission
        Map<String, Prog> progress = new HashMap<>();   // level id -> progress
        List<String[]> losers = new ArrayList<>();      // {levelId, studentId}
        Map<String, Boolean> bought = new HashMap<>();  // cartoon id
        String pushUser = "", pushChannel = "";
        User(String id, String name, String school, int integral) {
            studentId = id; userId = "u" + id; userName = name; this.school = school; this.integral = integral;
        }
        int grade() { return 1 + integral / 100; }
    }

    static class Sub { double rate; int right, total, addIntegral; long spend; boolean revised; Map<String, String> answers = new LinkedHashMap<>(); Map<String, Integer> redone = new HashMap<>(); }

    static class Prog { String state; int rate, medal = 3; long spend; }

    static class Clazz {
        String classId, name, code, teacher, school, openClassPk = "1", president;
        List<String> members = new ArrayList<>();
        int leftTimes = 3, coins = 20, hasPk;
        Clazz(String id, String name, String code, String teacher, String school) {
            classId = id; this.name = name; this.code = code; this.teacher = teacher; this.school = school;
        }
    }

    static class Homework {
        String id, classId, sectionName, questionType = "01", matchName = "", dateDesc = "";
        int itemType, matchTime, matchStatus;
        long pubTime;
        List<String> questions = new ArrayList<>();
    }

    static class Level { String id, missionId, name; List<String> questions = new ArrayList<>(); }

    /** A started game: through, PK, wrong-question review or class fight. */
    static class Attempt { String id, kind, levelId, pkStudentId, classPkId; int addIntegral, pkRank; List<String> questions; }

    /** One duel of a fight: side 0 is the attacking class (Fight.classId), side 1 the attacked one. */
    static class Pair { int index; String homeworkId; String[] sid = new String[2]; Sub[] res = new Sub[2]; }

    static class Fight {
        int pkId; String classId, pkClassId; long pkTime, endTime; int result; // for side 0: 0 running 1 win 2 lose 3 draw
        List<Pair> pairs = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Clazz> classes = new LinkedHashMap<>();
    final Map<String, String[]> questions = new LinkedHashMap<>(); // id -> {text, answer}
    final List<Homework> homeworks = new ArrayList<>();
    final Map<String, Level> levels = new LinkedHashMap<>();
    final Map<String, String> missions = new LinkedHashMap<>();     // mission id -> name
    final Map<String, String> missionEra = new HashMap<>();         // mission id -> era (Stone, Bronze)
    final Map<String, Attempt> attempts = new HashMap<>();
    final List<Fight> fights = new ArrayList<>();
    final List<JSONObject> cartoons = new ArrayList<>();
    final Set<String> cutEpisodes = new HashSet<>(); // packages sent cut short
    final List<JSONObject> notices = new ArrayList<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> failNext = new HashMap<>();
    final Map<String, Integer> counts = new HashMap<>();
    final List<String> queries = new ArrayList<>(); // every request's query string, decoded
    String lastFeedback;
    String latestVersion = "1";
    int latestType = 1;
    // The files the config answer names; version 7 is what the app ships, so a published file is downloaded.
    final List<String[]> cities = new ArrayList<>(java.util.Arrays.asList(new String[][]{
            {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"}}));
    int cityListVersion = 7, templateVersion = 7;
    int classPkLimit = 3; // a fight's team size
    String template = "";
    int seq = 100;
    HttpServer http;
    int port;

    public StandInServer() {
        seed();
        table();
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    public int getPort() { return port; }

    public void stop() { if (http != null) http.stop(0); }

    /** The last SMS code "sent" to a mobile (the real server texts it). */
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    /** The last push binding (bPushUserID + "," + bPushChannelID) a pupil's device sent; "," after logOut. */
    public synchronized String pushBinding(String studentId) {
        User u = users.get(studentId);
        return u == null ? null : u.pushUser + "," + u.pushChannel;
    }

    // ---- test hooks: read or set the state a test needs

    /** The next request of this transaction answers the error code. */
    public synchronized void failNext(String transaction, String code) { failNext.put(transaction, code); }

    /** Requests of this transaction served so far. */
    public synchronized int count(String transaction) { Integer n = counts.get(transaction); return n == null ? 0 : n; }

    public synchronized boolean isMember(String studentId, String classCode) { Clazz c = byCode(classCode); return c != null && c.members.contains(studentId); }

    public synchronized String sex(String studentId) { return users.get(studentId).sex; }

    public synchronized String school(String studentId) { return users.get(studentId).school; }

    public synchronized String cityId(String studentId) { return users.get(studentId).cityId; }

    public synchronized String lastFeedback() { return lastFeedback; }

    public synchronized void setMatchStatus(String homeworkId, int status) { homework(homeworkId).matchStatus = status; }

    public synchronized void setLeftTimes(String classId, int n) { classes.get(classId).leftTimes = n; }

    public synchronized void setPresident(String classId, String studentId) { classes.get(classId).president = studentId; }

    public synchronized void setFightEndTime(int pkId, long endTimeSeconds) { fight(pkId).endTime = endTimeSeconds; }

    /**
     * Adds a notice for the seed pupil: 11 fight result (ClassPkNotice), 12 class fights opened (OpenClassNotice),
     * 13 challenge received (PkResultNotice; starts a fight c2 -> c1), 14 join our running fight (PkClassNotice).
     */
    public synchronized String addNotice(int type) {
        Clazz c = classes.get("c1"), other = classes.get("c2");
        JSONObject info;
        if (type == 11) {
            info = o("pkResult", 1, "classID", c.classId, "className", c.name, "headPhoto", "", "winCount", "2", "pkClassID", other.classId,
                    "pkClassName", other.name, "pkHeadPhoto", "", "pkWinCount", "1", "addIntegral", "5", "addCoins", "2",
                    "openClassPK", c.openClassPk, "upperLimit", "");
        } else if (type == 12) {
            info = o("classID", c.classId, "className", c.name, "headPhoto", "", "openClassPK", c.openClassPk);
        } else {
            // 13: class 2 challenges class 1 (its pupils have played; class 1 picks its team: against);
            // 14: class 1 is in a running fight its pupils may join. pkClassId is the pupil's class, the rest the opponent.
            Fight f = type == 14 ? running(c.classId) : null;
            if (f == null) {
                f = newFight(other, c, classPkLimit);
                for (int i = 0; i < other.members.size() && i < classPkLimit; i++) take(f.pairs.get(i), 0, other.members.get(i));
            }
            Clazz them = classes.get(f.classId.equals(c.classId) ? f.pkClassId : f.classId);
            info = o("pkClassId", c.classId, "classId", them.classId, "classID", them.classId, "className", them.name,
                    "headPhoto", "", "schoolName", them.school, "pkId", f.pkId);
        }
        String id = "n" + (++seq);
        notices.add(o("noticeID", id, "noticeType", type, "addTime", System.currentTimeMillis() / 1000, "to", "10001", "info", info));
        return id;
    }

    /** Sets the version the Version.aspx answer offers (e.g. "2" for an update; type 2 = forced). */
    public synchronized void setLatestVersion(String version, int type) { latestVersion = version; latestType = type; }

    /** Adds a city (code, name, parent code; "" for a province) to the city list and raises its version. */
    public synchronized void publishCity(String code, String name, String parent) { cities.add(new String[]{code, name, parent}); cityListVersion++; }

    /** Publishes an answer template (with the placeholders ${Question}, ${StartIndex}, ...) under a new version. */
    public synchronized void publishTemplate(String html) { template = html; templateVersion++; }

    /** The city list under a parent code, as city.json nests it: k code, v name, l children. */
    JSONArray cityTree(String parent) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] c : cities) {
            if (!c[2].equals(parent)) continue;
            JSONArray l = cityTree(c[0]);
            list.put(l.length() > 0 ? o("k", c[0], "v", c[1], "l", l) : o("k", c[0], "v", c[1]));
        }
        return list;
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer();
        int p = s.start();
        System.out.println("StandInServer on http://127.0.0.1:" + p + "/ (set preference debug_env_host to 127.0.0.1:" + p + ", env 4)");
    }

    // ---------------------------------------------------------------- seed

    void seed() {
        for (int i = 1; i <= 40; i++) {
            int a = 1 + (i * 7) % 9, b = 1 + (i * 5) % 9;
            if (i % 2 == 0 && a < b) { int t = a; a = b; b = t; }
            questions.put("q" + i, i % 2 == 1 ? new String[]{a + " + " + b + " = ( )", "" + (a + b)}
                    : new String[]{a + " - " + b + " = ( )", "" + (a - b)});
        }
        User me = new User("10001", "小明", "实验小学", 120);
        me.mobile = "13800000000"; me.password = "123456"; me.schoolId = "s1"; me.cityId = "110100";
        me.coins = 50; me.powerCards = 2; me.newCards = 1; me.comicCards = 3; me.classId = "c1";
        me.earned.put(month(0), 30); me.earned.put(month(1), 90);
        users.put(me.studentId, me);
        // id, name, school, points (this month's last), class
        Object[][] bots = {{"10002", "小红", "实验小学", 150, 10, "c1"}, {"10003", "小刚", "实验小学", 90, 40, "c1"},
                {"10004", "小丽", "实验小学", 60, 25, "c1"}, {"10005", "小强", "第二小学", 200, 50, "c2"},
                {"10006", "小华", "第二小学", 110, 20, "c2"}, {"10007", "小军", "第二小学", 70, 0, null}};
        for (Object[] b : bots) {
            User u = new User((String) b[0], (String) b[1], (String) b[2], (Integer) b[3]);
            u.earned.put(month(0), (Integer) b[4]); u.earned.put(month(1), (Integer) b[3] - (Integer) b[4]);
            u.classId = (String) b[5];
            users.put(u.studentId, u);
        }
        Clazz c1 = new Clazz("c1", "三年级一班", "123456", "王老师", "实验小学");
        c1.members.addAll(java.util.Arrays.asList("10001", "10002", "10003", "10004"));
        c1.president = "10001";
        Clazz c2 = new Clazz("c2", "三年级二班", "223456", "李老师", "第二小学");
        c2.members.addAll(java.util.Arrays.asList("10005", "10006")); // fewer than a team: a fight leaves its places empty
        c2.president = "10005";
        Clazz c3 = new Clazz("c3", "四年级一班", "654321", "赵老师", "实验小学");
        Clazz c4 = new Clazz("c4", "三年级数学兴趣班", "765432", "王老师", "实验小学");
        c4.members.addAll(java.util.Arrays.asList("10001", "10003"));
        c4.president = "10003"; c4.hasPk = 1;
        classes.put("c1", c1); classes.put("c2", c2); classes.put("c3", c3); classes.put("c4", c4);

        long now = System.currentTimeMillis() / 1000;
        String[][] hw = {{"1", "十以内加法练习", "0"}, {"2", "十以内减法练习", "0"}, {"3", "口算比赛", "2"}, {"4", "三年级一班作业集", "1"}};
        for (int i = 0; i < hw.length; i++) {
            Homework h = new Homework();
            h.id = hw[i][0]; h.classId = "c1"; h.sectionName = hw[i][1]; h.itemType = Integer.parseInt(hw[i][2]);
            h.pubTime = now - (3 - i) * 86400L; h.dateDesc = "王老师布置";
            for (int q = 1; q <= 5; q++) h.questions.add("q" + (i * 5 + q));
            if (h.itemType == 2) { h.matchName = h.sectionName; h.matchTime = 300; h.matchStatus = 1; }
            homeworks.add(h);
        }
        missions.put("m1", "十以内加法"); missions.put("m2", "十以内减法"); missions.put("m3", "二十以内加减法");
        missionEra.put("m1", "Stone"); missionEra.put("m2", "Stone"); missionEra.put("m3", "Bronze");
        for (int i = 1; i <= 9; i++) {
            Level l = new Level();
            l.id = "l" + i; l.missionId = "m" + ((i + 2) / 3); l.name = "第" + ((i - 1) % 3 + 1) + "关";
            for (int q = 0; q < 5; q++) l.questions.add("q" + (15 + ((i - 1) * 4 + q) % 26));
            levels.put(l.id, l);
        }
        prog(me, "l1", "Ing", 0, 0);
        int k = 0;
        for (User u : users.values()) {
            if (u == me) continue;
            k++;
            prog(u, "l1", "Pass", 55 + 7 * k, 40 + 5 * k);
            prog(u, "l2", "Pass", 50 + 6 * k, 50 + 4 * k);
        }
        String[][] ct = {{"1", "数学王国", "1", "加法城堡", "2", "0"}, {"2", "数学王国", "2", "减法森林", "3", "2"},
                {"3", "数学王国", "3", "乘法大海", "2", "5"}};
        for (String[] c : ct) {
            JSONObject o = o("cartoonId", c[0], "title", c[1], "episode", c[2], "episodeName", c[3],
                    "pictureCount", Integer.parseInt(c[4]), "cover", "", "priceCard", Integer.parseInt(c[5]));
            cartoons.add(o);
        }
        me.bought.put("1", true);
        me.wrongs.addAll(java.util.Arrays.asList("q31", "q32", "q33"));
        me.wipedTotal = 1;
        me.wipeHistory.add(o("homeworkID", "a1", "addTime", now - 86400L, "wipedNum", 1, "addIntegral", 1));
        users.get("10002").subs.put("1", sub(80, 50));
        users.get("10003").subs.put("1", sub(60, 70));
        Fight f = new Fight(); // a finished fight for the history
        f.pkId = 1; f.classId = "c1"; f.pkClassId = "c2"; f.pkTime = now - 7 * 86400L; f.endTime = now - 6 * 86400L; f.result = 1;
        Pair p = new Pair(); p.index = 1; p.homeworkId = "9001"; p.sid = new String[]{"10002", "10005"};
        p.res = new Sub[]{sub(80, 60), sub(60, 70)};
        f.pairs.add(p);
        fights.add(f);
    }

    static Prog prog(User u, String level, String state, int rate, long spend) {
        Prog p = new Prog(); p.state = state; p.rate = rate; p.spend = spend; p.medal = medal(rate, state);
        u.progress.put(level, p);
        return p;
    }

    static int medal(int rate, String state) {
        if (!"Pass".equals(state)) return 3;
        return rate >= 100 ? 0 : rate >= 80 ? 1 : 2;
    }

    static Sub sub(int rate, long spend) { Sub s = new Sub(); s.rate = rate; s.spend = spend; s.total = 5; s.right = rate * 5 / 100; return s; }

    // ---------------------------------------------------------------- HTTP

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            synchronized (this) { queries.add(ex.getRequestURI().getQuery()); }
            byte[] body = read(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (!q.containsKey("data") && ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(form(new String(body, "UTF-8")));
            }
            if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, q).getBytes("UTF-8"));
            } else if (path.startsWith("/cartoon/")) {
                send(ex, 200, "application/octet-stream", episode(path.replaceAll(".*/(\\w+)\\.pkg$", "$1")));
            } else if (path.equals("/download/city.json")) {
                String b;
                synchronized (this) { b = cityTree("").toString(); }
                send(ex, 200, "application/json; charset=utf-8", b.getBytes("UTF-8"));
            } else if (path.equals("/download/appTemplate.html")) {
                String b;
                synchronized (this) { b = template; }
                send(ex, 200, "text/html; charset=utf-8", b.getBytes("UTF-8"));
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes("UTF-8"));
            } else if (path.startsWith("/banner/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/photo/")) {
                byte[] b;
                synchronized (this) { b = photos.get(path.substring(7)); }
                send(ex, 200, "image/png", b != null ? b : PNG);
            } else if (path.endsWith(".aspx")) {
                String file = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                JSONObject d = new JSONObject(q.containsKey("data") ? q.get("data") : "{}");
                JSONObject reply;
                synchronized (this) { reply = api(file, d, body); }
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    JSONObject api(String file, JSONObject d, byte[] body) throws Exception {
        String tr = d.optString("transaction");
        try {
            if (file.equals("Version")) {
                return ok(o("version", latestVersion, "type", latestType, "name", "数学王国 " + latestVersion,
                        "pubDate", "2026-12-01", "newFeature", "修复问题", "description", "新版本",
                        "downloadUrl", base() + "download/app.apk"));
            }
            Integer n = counts.get(tr);
            counts.put(tr, n == null ? 1 : n + 1);
            Handler h = routes.get(file + "/" + tr);
            if (h == null) throw new ApiError("10004", "不合法的请求");
            if (failNext.containsKey(tr)) throw new ApiError(failNext.remove(tr), "测试错误");
            User u = null;
            if (!file.equals("user")) {
                u = tokens.get(d.optString("token"));
                if (u == null) throw new ApiError("20003", "Token错误或失效");
            }
            if (tr.equals("modifyInfo") && d.has("headPhoto")) {
                photos.put(u.studentId, body.length > 0 ? body : PNG);
                u.headPhoto = base() + "photo/" + u.studentId;
            }
            JSONObject r = h.handle(u, d);
            return r.has("code") ? r : ok(r);
        } catch (ApiError e) {
            return o("code", e.code, "message", e.getMessage());
        }
    }

    String base() { return "http://127.0.0.1:" + port + "/"; }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return j;
    }

    static JSONObject ok(JSONObject payload) throws JSONException {
        JSONObject r = o("code", "0", "message", "");
        for (java.util.Iterator<String> it = payload.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, payload.get(k));
        }
        return r;
    }

    static JSONObject data(Object d) { return o("data", d); }

    static ApiError err(String code, String msg) { return new ApiError(code, msg); }

    // ---------------------------------------------------------------- routes

    void table() {
        // user.aspx
        routes.put("user/login", (u, d) -> {
            User x = byMobile(d.optString("loginName"));
            if (x == null || !x.password.equals(d.optString("password"))) throw err("20001", "用户名或者密码错误");
            x.token = "tk" + x.studentId + "-" + (++seq);
            tokens.put(x.token, x);
            return userJson(x);
        });
        routes.put("user/checkMobile", (u, d) -> {
            if (byMobile(d.optString("mobile")) != null) throw err("20002", "手机号已注册");
            return o();
        });
        routes.put("user/getRegisterCode", (u, d) -> {
            if (byMobile(d.optString("mobile")) != null) throw err("20002", "手机号已注册");
            return sms(d.optString("mobile"));
        });
        routes.put("user/register", (u, d) -> {
            String mobile = d.optString("mobile");
            if (byMobile(mobile) != null) throw err("20002", "手机号已注册");
            if (!d.optString("code").equals(smsCodes.get(mobile))) throw err("20021", "验证码不正确");
            smsCodes.remove(mobile);
            User x = new User("" + (20000 + (++seq)), d.optString("username"), "", 0);
            x.mobile = mobile; x.password = d.optString("password"); x.powerCards = 1; x.newCards = 1; x.comicCards = 1;
            users.put(x.studentId, x);
            prog(x, "l1", "Ing", 0, 0);
            x.token = "tk" + x.studentId + "-" + (++seq);
            tokens.put(x.token, x);
            return userJson(x);
        });
        routes.put("user/getPassworkCode", (u, d) -> {
            if (byMobile(d.optString("mobile")) == null) throw err("20019", "手机号未注册");
            return sms(d.optString("mobile"));
        });
        routes.put("user/validatePasswordCode", (u, d) -> {
            String c = smsCodes.get(d.optString("mobile"));
            if (c == null || !c.equals(d.optString("passwordCode"))) throw err("20021", "验证码不正确");
            return o("mobileCode", "");
        });
        routes.put("user/forgotPassword", (u, d) -> {
            User x = byMobile(d.optString("mobile"));
            String c = smsCodes.get(d.optString("mobile"));
            if (x == null || c == null || !c.equals(d.optString("passwordCode"))) throw err("20001", "验证码已失效");
            x.password = d.optString("newPassword");
            smsCodes.remove(x.mobile);
            return o("mobileCode", "");
        });

        // student.aspx
        routes.put("student/getTransferNotice", (u, d) -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : notices) if (n.optString("to").equals(u.studentId)) list.put(n);
            JSONArray set = new JSONArray();
            String[][] s = {{"classPkLimit", "" + classPkLimit}, {"powerCard", "" + u.powerCards}, {"newPowerCard", "" + u.newCards}, {"inviteActivityTitle", "邀请同学"},
                    {"showBookStore", "1"}, {"cityListVersion", "" + cityListVersion}, {"cityListFile", base() + "download/city.json"},
                    {"templateVersion", "" + templateVersion}, {"templateFile", base() + "download/appTemplate.html"}};
            for (String[] kv : s) set.put(o("key", kv[0], "value", kv[1]));
            return o("noticeList", list, "setting", set);
        });
        routes.put("student/deleteTransferNotice", (u, d) -> {
            for (int i = notices.size() - 1; i >= 0; i--) if (notices.get(i).optString("noticeID").equals(d.optString("noticeID"))) notices.remove(i);
            return o();
        });
        routes.put("student/myClass", (u, d) -> {
            JSONArray list = new JSONArray();
            for (Clazz c : classes.values()) if (c.members.contains(u.studentId)) list.put(classJson(c, u));
            return o("list", list);
        });
        routes.put("student/getClassInfo", (u, d) -> {
            Clazz c = byCode(d.optString("classCode"));
            if (c == null) throw err("20004", "班群号错误");
            return data(o("classId", c.classId, "className", c.name, "schoolName", c.school, "headPhoto", "", "leftTimes", c.leftTimes));
        });
        routes.put("student/joinClass", (u, d) -> {
            Clazz c = byCode(d.optString("classcode", d.optString("classCode")));
            if (c == null) throw err("20004", "班群号错误");
            if (c.members.contains(u.studentId)) throw err("20005", "班群已经加入");
            c.members.add(u.studentId);
            u.classId = c.classId;
            return classJson(c, u);
        });
        routes.put("student/exitClass", (u, d) -> {
            Clazz c = classes.get(d.optString("classID"));
            if (c == null || !c.members.remove(u.studentId)) throw err("20007", "未加入班群");
            if (c.classId.equals(u.classId)) u.classId = null;
            return o();
        });
        routes.put("student/modifyPassword", (u, d) -> {
            if (!u.password.equals(d.optString("password"))) throw err("20006", "原密码错误");
            u.password = d.optString("newPassword");
            return o();
        });
        routes.put("student/feedBack", (u, d) -> {
            lastFeedback = d.optString("message");
            return o();
        });
        routes.put("student/myInfo", (u, d) -> {
            int g = u.grade();
            int hwDone = u.subs.size();
            int qs = 0;
            for (Sub s : u.subs.values()) qs += s.total;
            return o("gradeID", g, "gradeName", "LV" + g, "nextGradeID", g + 1, "nextGradeName", "LV" + (g + 1),
                    "updateIntegral", g * 100, "finishIntegral", u.integral, "winCount", u.winCount, "homeworkNum", hwDone,
                    "integral", u.integral, "questionNum", qs, "coin", u.coins, "lastCartoon", "");
        });
        routes.put("student/schoolRank", (u, d) -> rank(u, u.school == null || u.school.isEmpty() ? null : u.school));
        routes.put("student/allRank", (u, d) -> rank(u, ""));
        routes.put("student/modifyInfo", (u, d) -> {
            if (d.has("userName")) u.userName = d.optString("userName");
            if (d.has("sex")) u.sex = d.optString("sex");
            if (d.has("schoolID")) { u.schoolId = d.optString("schoolID"); u.school = schoolName(u.schoolId); }
            if (d.has("cityID")) u.cityId = d.optString("cityID");
            if (d.has("schoolName")) { u.school = d.optString("schoolName"); u.schoolId = ""; }
            JSONObject r = userJson(u);
            r.put("token", u.token);
            return r;
        });
        routes.put("student/searchSchool", (u, d) -> {
            JSONArray list = new JSONArray();
            for (String[] s : SCHOOLS) if (s[3].equals(d.optString("cityID"))) list.put(o("schoolID", s[0], "schoolName", s[1], "pinyin", s[2]));
            return o("list", list);
        });
        routes.put("student/updateManual", (u, d) -> o("manualValue", u.manual, "maxManualValue", u.maxManual));
        routes.put("student/useOnePowerCard", (u, d) -> {
            if (u.powerCards <= 0) throw err("20026", "没有可用的体力卡");
            u.powerCards--;
            u.manual = u.maxManual;
            return o("powerCard", u.powerCards, "manualValue", u.manual);
        });
        routes.put("student/addDevice", (u, d) -> {
            u.pushUser = d.optString("bPushUserID"); u.pushChannel = d.optString("bPushChannelID");
            return o();
        });
        routes.put("student/logOut", (u, d) -> {
            tokens.remove(u.token);
            u.pushUser = ""; u.pushChannel = "";
            return o();
        });

        // homework.aspx
        routes.put("homework/homeworkList241", (u, d) -> homeworkList(u, d.optString("minHomeworkID"), d.optInt("pagesize", 10), null));
        // a gather row (itemType 1) opens the list of its class's homework
        routes.put("homework/homeworkListInGroup", (u, d) -> homeworkList(u, d.optString("minHomeworkID"), 10, d.optString("groupClassID")));
        routes.put("homework/homeworkRank", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            List<User> done = new ArrayList<>();
            for (String id : classes.get(h.classId).members) if (users.get(id).subs.containsKey(h.id)) done.add(users.get(id));
            done.sort((a, b) -> Double.compare(b.subs.get(h.id).rate, a.subs.get(h.id).rate));
            JSONArray list = new JSONArray();
            for (int i = 0; i < done.size(); i++) {
                Sub s = done.get(i).subs.get(h.id);
                list.put(rankJson(done.get(i), i + 1, o("rightRate", s.rate, "spendTime", s.spend)));
            }
            Sub mine = u.subs.get(h.id);
            JSONObject r = rankJson(u, done.indexOf(u) + 1, o("rightRate", mine == null ? -1 : mine.rate, "spendTime", mine == null ? 0 : mine.spend));
            r.put("list", list);
            return r;
        });
        routes.put("homework/selectGrade", (u, d) -> {
            int passed = 0;
            for (Prog p : u.progress.values()) if ("Pass".equals(p.state)) passed++;
            JSONArray list = new JSONArray().put(o("grade", "3", "gradeName", "三年级", "gameEra", eraOpen(u, "Bronze") ? "Bronze" : "Stone",
                    "passSectionNum", passed, "totalSectionNum", levels.size()));
            JSONArray pics = new JSONArray().put(o("pic", base() + "banner/Activity.png", "url", base() + "page/Activity.aspx", "title", "口算活动", "type", 1));
            return o("manualValue", u.manual, "maxManualValue", u.maxManual, "recoveryInterval", 600,
                    "recoveryManualValue", 1, "list", list, "picList", pics);
        });
        routes.put("homework/getSection", (u, d) -> {
            String era = d.optString("type");
            if (!missionEra.containsValue(era) || !eraOpen(u, era)) throw err("20018", "时代还没有开启");
            JSONArray missionList = new JSONArray();
            for (Map.Entry<String, String> m : missions.entrySet()) {
                if (!era.equals(missionEra.get(m.getKey()))) continue;
                int pass = 0, total = 0, gold = 0, silver = 0, copper = 0;
                boolean open = false;
                for (Level l : levels.values()) {
                    if (!l.missionId.equals(m.getKey())) continue;
                    total++;
                    Prog p = u.progress.get(l.id);
                    if (p == null) continue;
                    open = true;
                    if ("Pass".equals(p.state)) {
                        pass++;
                        if (p.medal == 0) gold++; else if (p.medal == 1) silver++; else copper++;
                    }
                }
                missionList.put(o("state", pass == total ? "Pass" : open ? "Ing" : "Lock", "courseSectionID", m.getKey(),
                        "sectionName", m.getValue(), "golds", gold, "silvers", silver, "coppers", copper,
                        "redflowers", gold, "passSection", pass, "totalSection", total));
            }
            return o("grade", d.optString("grade"), "gameEra", era,
                    "list", new JSONArray().put(o("courseSectionID", "g1", "sectionName", "加减法", "list", missionList)));
        });
        routes.put("homework/getSubSection", (u, d) -> {
            String mission = d.optString("sectionID");
            if (!missions.containsKey(mission)) throw err("20008", "无关卡");
            JSONArray list = new JSONArray();
            for (Level l : levels.values()) {
                if (!l.missionId.equals(mission)) continue;
                Prog p = u.progress.get(l.id);
                list.put(o("state", p == null ? "UnStart" : p.state, "courseSectionID", l.id, "sectionName", l.name,
                        "highRate", p == null ? 0 : p.rate, "medalType", p == null ? 3 : p.medal, "spendTime", p == null ? 0 : p.spend,
                        "highestRank", levelRank(l.id, u), "currentRank", levelRank(l.id, u)));
            }
            return o("sectionName", missions.get(mission), "list", list);
        });
        routes.put("homework/sectionRank", (u, d) -> levelRanking(u, level(d.optString("sectionID")).id, false));
        routes.put("homework/sectionPk", (u, d) -> levelRanking(u, level(d.optString("sectionID")).id, true));
        routes.put("homework/getMyLoser", (u, d) -> {
            String lid = level(d.optString("sectionID")).id;
            JSONArray list = new JSONArray();
            for (String[] l : u.losers) if (l[0].equals(lid)) list.put(rankJson(users.get(l[1]), 0, o()));
            JSONObject r = rankJson(u, levelRank(lid, u), o());
            r.put("list", list);
            return r;
        });
        routes.put("homework/through", (u, d) -> {
            Level l = level(d.optString("sectionID"));
            if (u.progress.get(l.id) == null) throw err("20009", "关卡未开启");
            useStamina(u);
            return game(u, newAttempt("through", l.id, l.questions), o("sectionID", l.id));
        });
        routes.put("homework/pk", (u, d) -> {
            Level l = level(d.optString("sectionID"));
            User other = users.get(d.optString("studentID"));
            if (other == null || other == u) throw err("20016", "数据错误");
            useStamina(u);
            Attempt a = newAttempt("pk", l.id, l.questions);
            a.pkStudentId = other.studentId; a.addIntegral = d.optInt("addIntegral"); a.pkRank = d.optInt("pkRank");
            return game(u, a, o("sectionID", l.id, "pkStudentID", other.studentId, "pkHomeworkID", "p" + other.studentId,
                    "pkGradeID", other.grade(), "pkRank", a.pkRank, "addIntegral", a.addIntegral));
        });
        routes.put("homework/getHomework", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            if (u.subs.containsKey(h.id)) throw err("20013", "作业已经做过");
            Attempt a = newAttempt("homework", null, h.questions);
            a.id = h.id;
            attempts.put(a.id, a);
            return game(u, a, o("isMatch", h.itemType == 2 ? 1 : 0, "matchTime", h.matchTime));
        });
        routes.put("homework/homeworkDetailForRevise", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            Sub s = u.subs.get(h.id);
            if (s == null) throw err("20016", "数据错误");
            List<String> wrong = new ArrayList<>();
            for (String q : h.questions) if (!right(q, s.answers.get(q))) wrong.add(q);
            Attempt a = newAttempt("revise", null, wrong);
            a.id = h.id;
            attempts.put(a.id, a);
            return game(u, a, o());
        });
        routes.put("homework/getCtbQuestionList", (u, d) -> game(u, newAttempt("ctb", null, new ArrayList<>(u.wrongs)), o()));
        routes.put("homework/getHomeworkResult", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            Sub s = u.subs.get(h.id);
            if (s == null) throw err("20016", "数据错误");
            return data(o("rightRate", s.rate, "questionNum", s.total, "rightQuestionNum", s.right, "addIntegral", s.addIntegral,
                    "spendTime", s.spend, "revise", !s.revised && s.right < s.total ? 1 : 0, "rank", homeworkRank(h, u)));
        });
        routes.put("homework/getHomeworkResult4Jcxl", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            Sub s = u.subs.get(h.id);
            JSONArray list = new JSONArray();
            if (s != null) {
                for (String q : h.questions) {
                    list.put(o("questionID", q, "answerID", h.id + "-" + q, "answer", s.answers.get(q),
                            "isRight", right(q, s.answers.get(q)) ? "Y" : "N", "redoTimes", s.redone.getOrDefault(q, 0)));
                }
            }
            return o("list", list);
        });
        routes.put("homework/doNotRevise", (u, d) -> {
            Sub s = u.subs.get(homework(d.optString("homeworkID")).id);
            if (s != null) s.revised = true;
            return o();
        });
        routes.put("homework/getWipeHistory", (u, d) -> {
            JSONArray list = new JSONArray();
            String min = d.optString("minHomeworkID");
            for (int i = u.wipeHistory.size() - 1; i >= 0; i--) {
                JSONObject w = u.wipeHistory.get(i);
                if (min.isEmpty() || min.equals("0") || w.optString("homeworkID").compareTo(min) < 0) list.put(w);
            }
            return o("list", list);
        });
        routes.put("homework/getWrongQuestionsNum", (u, d) -> o("wrongQuestionsNum", u.wrongs.size(), "wrongQuestionsWipedNum", u.wipedTotal));
        routes.put("homework/getMatchStatus", (u, d) -> {
            Homework h = homework(d.optString("homeworkID"));
            return o("matchStatus", u.subs.containsKey(h.id) ? 2 : h.matchStatus);
        });
        routes.put("homework/exitPk", (u, d) -> {
            attempts.remove(d.optString("homeworkID"));
            return o();
        });
        Handler submit = this::submit;
        for (String t : new String[]{"submitHomework", "submitForRevise", "throughResult", "submitCtbHomework", "pkResult"}) {
            routes.put("homework/" + t, submit);
        }
        routes.put("classpk/classThroughResult", submit);
        routes.put("classpk/classPkResult", submit);

        // classpk.aspx
        routes.put("classpk/classPkStatus", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            Fight f = running(c.classId);
            return data(o("openClassPk", c.openClassPk, "leftTimes", c.leftTimes, "status", f == null ? "1" : "0",
                    "endDate", "", "endTime", f == null ? "" : "" + f.endTime, "personCoins", "2", "classCoins", "" + c.coins));
        });
        routes.put("classpk/classPkSwitcher", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            if (!u.studentId.equals(c.president)) throw err("20030", "只有小队长可以开关班群战");
            c.openClassPk = d.optString("openClassPk");
            return o();
        });
        routes.put("classpk/matchClass", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            if (c.leftTimes <= 0) throw err("20036", "今日匹配次数已用完");
            c.leftTimes--;
            Clazz other = null;
            for (Clazz x : classes.values()) if (x != c && !x.members.isEmpty() && !x.members.contains(u.studentId)) { other = x; break; }
            if (other == null) throw err("20035", "人数不足，不能发起挑战");
            return data(o("classId", other.classId, "className", other.name, "schoolName", other.school, "headPhoto", "",
                    "leftTimes", c.leftTimes));
        });
        routes.put("classpk/attack", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            Clazz other = classes.get(d.optString("pkClassId"));
            String[] ids = d.optString("students").isEmpty() ? new String[0] : d.optString("students").split(",");
            if (other == null || ids.length == 0) throw err("20035", "人数不足，不能发起挑战");
            if (running(c.classId) != null) throw err("20039", "班群对战中，不能再发起挑战");
            for (String id : ids) if (!c.members.contains(id)) throw err("20042", "你不在出战列表里哦");
            Fight f = newFight(c, other, ids.length);
            for (int i = 0; i < ids.length; i++) {
                take(f.pairs.get(i), 0, ids[i]);
                if (i < other.members.size()) take(f.pairs.get(i), 1, other.members.get(i));
            }
            return data(o("pkId", f.pkId));
        });
        routes.put("classpk/selectMates", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            Fight f = fight(d.optInt("pkId"));
            JSONArray list = new JSONArray();
            for (String id : c.members) {
                boolean busy = false;
                if (f != null) for (Pair p : f.pairs) busy |= id.equals(p.sid[side(f, c.classId)]);
                list.put(playerJson(users.get(id), c, busy));
            }
            return data(o("pkWinCount", 0, "month", month(0), "list", list, "recordMonths", months()));
        });
        routes.put("classpk/against", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            Fight f = fight(d.optInt("pkId"));
            if (f == null || f.result != 0) throw err("20031", "对战已结束，请重新选择");
            if (!f.classId.equals(c.classId) && !f.pkClassId.equals(c.classId)) throw err("20038", "班群不在对战中，不能接受挑战");
            String[] ids = d.optString("students").split(",");
            for (String id : ids) if (!c.members.contains(id)) throw err("20042", "你不在出战列表里哦");
            for (int i = 0; i < ids.length && i < f.pairs.size(); i++) take(f.pairs.get(i), side(f, c.classId), ids[i]);
            return o();
        });
        routes.put("classpk/classPkList", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            int before = d.optInt("pkId");
            int size = d.optInt("pageCount", 10);
            JSONArray list = new JSONArray();
            int count = 0, wins = 0;
            for (int i = fights.size() - 1; i >= 0; i--) {
                Fight f = fights.get(i);
                if (!f.classId.equals(c.classId) && !f.pkClassId.equals(c.classId)) continue;
                int own = side(f, c.classId);
                count++;
                if (result(f, own) == 1) wins++;
                if ((before == 0 || f.pkId < before) && list.length() < size) {
                    Clazz a = classes.get(own == 0 ? f.classId : f.pkClassId), b = classes.get(own == 0 ? f.pkClassId : f.classId);
                    list.put(o("pkId", f.pkId, "pkTime", f.pkTime, "pkResult", result(f, own), "classId", a.classId, "className", a.name,
                            "schoolName", a.school, "headPhoto", "", "pkClassId", b.classId, "pkClassName", b.name,
                            "pkSchoolName", b.school, "pkHeadPhoto", ""));
                }
            }
            return data(o("pkCount", count, "pkWinCount", wins, "pkList", list));
        });
        routes.put("classpk/classPkDetail", (u, d) -> {
            Fight f = fight(d.optInt("pkId"));
            if (f == null) throw err("20016", "数据错误");
            int own = side(f, d.optString("classId")), other = 1 - own;
            JSONArray list = new JSONArray();
            int win = 0, lose = 0, draw = 0;
            List<String> in = new ArrayList<>(), pkIn = new ArrayList<>();
            for (Pair p : f.pairs) {
                // a side that has not played yet shows no pupil: any classmate may take it (classPk)
                Sub mine = p.res[own], theirs = p.res[other];
                User a = mine == null ? null : users.get(p.sid[own]), b = p.sid[other] == null ? null : users.get(p.sid[other]);
                in.add(p.sid[own]); pkIn.add(p.sid[other]);
                int res = mine == null || theirs == null ? 0 : mine.rate > theirs.rate ? 1 : mine.rate < theirs.rate ? 2 : 3;
                if (res == 1) win++; else if (res == 2) lose++; else if (res == 3) draw++;
                list.put(o("index", "" + p.index, "pkResult", res, "homeworkId", Integer.parseInt(p.homeworkId),
                        "studentId", a == null ? "" : a.studentId, "studentName", a == null ? "" : a.userName,
                        "headPhoto", a == null ? "" : a.headPhoto,
                        "rightRate", mine == null ? 0 : mine.rate, "spendTime", mine == null ? 0 : mine.spend,
                        "coins", res == 1 ? 2 : 0, "score", mine == null ? 0 : mine.right,
                        "pkStudentId", b == null ? "" : b.studentId, "pkStudentName", b == null ? "" : b.userName,
                        "pkHeadPhoto", b == null ? "" : b.headPhoto, "pkRightRate", theirs == null ? 0 : theirs.rate,
                        "pkSpendTime", theirs == null ? 0 : theirs.spend, "pkCoins", res == 2 ? 2 : 0,
                        "pkScore", theirs == null ? 0 : theirs.right, "isOver", res == 0 ? 0 : 1, "upperLimit", ""));
            }
            JSONArray free = new JSONArray(), pkFree = new JSONArray();
            String ownClass = own == 0 ? f.classId : f.pkClassId, otherClass = own == 0 ? f.pkClassId : f.classId;
            for (String id : classes.get(ownClass).members) if (!in.contains(id)) free.put(briefJson(users.get(id)));
            for (String id : classes.get(otherClass).members) if (!pkIn.contains(id)) pkFree.put(briefJson(users.get(id)));
            int r = result(f, own);
            return data(o("pkResult", r, "pkAward", r == 1 ? "班级获得5金币" : "", "endTime", f.endTime,
                    "classCoins", 5, "records", o("win", win, "lose", lose, "draw", draw),
                    "pkRecords", o("win", lose, "lose", win, "draw", draw), "pkList", list,
                    "notInvolved", o("studentList", free, "pkStudentList", pkFree)));
        });
        routes.put("classpk/classPk", (u, d) -> {
            Pair p = pair(d.optString("homeworkId"));
            Fight f = fightOf(p);
            if (f == null || (!classes.get(f.classId).members.contains(u.studentId) && !classes.get(f.pkClassId).members.contains(u.studentId))) {
                throw err("20042", "你不在出战列表里哦");
            }
            if (f.result != 0) throw err("20034", "班群战已结束，下次早点来哦");
            int own = classes.get(f.classId).members.contains(u.studentId) ? 0 : 1;
            for (Pair x : f.pairs) if (x != p && x.res[own] != null && u.studentId.equals(x.sid[own])) throw err("20040", "你只能出战一次哦");
            if (p.res[own] != null) throw err("20031", "对战已结束，请重新选择");
            p.sid[own] = u.studentId; // an open side is taken by the pupil who plays it
            Attempt a = newAttempt("classpk", null, levels.get("l1").questions);
            a.id = p.homeworkId;
            attempts.put(a.id, a);
            String otherId = p.sid[1 - own] != null ? p.sid[1 - own] : classes.get(own == 0 ? f.pkClassId : f.classId).members.get(0);
            a.pkStudentId = otherId;
            User other = users.get(otherId);
            return game(u, a, o("pkStudentID", other.studentId, "pkGradeID", other.grade()));
        });
        routes.put("classpk/studentList", (u, d) -> {
            Clazz c = myClass(u, d.optString("classId"));
            JSONArray list = new JSONArray();
            String month = d.optString("month", month(0));
            List<User> mates = new ArrayList<>();
            for (String id : c.members) mates.add(users.get(id));
            mates.sort((a, b) -> won(b, month) - won(a, month));
            for (User m : mates) list.put(playerJson(m, c, false).put("integral", won(m, month)));
            return data(o("pkWinCount", u.winCount, "month", month, "list", list,
                    "recordMonths", months()));
        });

        // cartoon.aspx
        routes.put("cartoon/cartoonList", (u, d) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : cartoons) {
                JSONObject x = new JSONObject(c.toString());
                boolean b = u.bought.containsKey(c.optString("cartoonId"));
                x.put("bought", b ? 1 : 0);
                x.put("filePath", b ? base() + "cartoon/" + c.optString("cartoonId") + ".pkg" : "");
                list.put(x);
            }
            return data(o("poster", "", "cardCount", u.comicCards, "isOver", 0, "coinsPerCard", 20, "cartoonList", list));
        });
        routes.put("cartoon/exchangeCartoon", (u, d) -> {
            String id = d.optString("cartoonId");
            JSONObject c = null;
            for (JSONObject x : cartoons) if (x.optString("cartoonId").equals(id)) c = x;
            if (c == null) throw err("20054", "漫画不存在");
            if (!u.bought.containsKey(id)) {
                if (u.comicCards < c.optInt("priceCard")) throw err("20053", "漫画卡不足");
                u.comicCards -= c.optInt("priceCard");
                u.bought.put(id, true);
            }
            return data(o("filePath", base() + "cartoon/" + id + ".pkg"));
        });
    }

    static final String[][] SCHOOLS = {{"s1", "实验小学", "shiyanxiaoxue", "110101"}, {"s2", "第二小学", "dierxiaoxue", "110102"},
            {"s3", "阳光小学", "yangguangxiaoxue", "110101"}, {"s4", "北京小学", "beijingxiaoxue", "110102"}}; // id, name, pinyin, city

    static String schoolName(String id) {
        for (String[] s : SCHOOLS) if (s[0].equals(id)) return s[1];
        return "";
    }

    /** "yyyyMM" of this month (back = 0) or an earlier one. */
    static String month(int back) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, -back);
        return new java.text.SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    static JSONArray months() { return new JSONArray().put(month(0)).put(month(1)); }

    /** Points won in a month ("yyyyMM"; "-1" all months). */
    static int won(User x, String month) { return month.equals("-1") ? x.integral : x.earned.getOrDefault(month, 0); }

    static void earn(User u, int points) {
        u.integral += points;
        u.earned.merge(month(0), points, Integer::sum);
    }

    // ---------------------------------------------------------------- helpers

    User byMobile(String m) {
        for (User x : users.values()) if (m != null && m.equals(x.mobile)) return x;
        return null;
    }

    Clazz byCode(String code) {
        for (Clazz c : classes.values()) if (c.code.equals(code)) return c;
        return null;
    }

    Clazz myClass(User u, String id) {
        Clazz c = classes.get(id);
        if (c == null || !c.members.contains(u.studentId)) throw err("20007", "未加入班群");
        return c;
    }

    Fight fight(int id) {
        for (Fight f : fights) if (f.pkId == id) return f;
        return null;
    }

    Fight running(String classId) {
        for (Fight f : fights) if (f.result == 0 && (f.classId.equals(classId) || f.pkClassId.equals(classId))) return f;
        return null;
    }

    Fight fightOf(Pair p) {
        for (Fight f : fights) if (f.pairs.contains(p)) return f;
        return null;
    }

    static int side(Fight f, String classId) { return f.classId.equals(classId) ? 0 : 1; }

    /** The fight's result seen from one side. */
    static int result(Fight f, int side) { return side == 0 || f.result == 0 || f.result == 3 ? f.result : 3 - f.result; }

    Fight newFight(Clazz c, Clazz other, int pairs) {
        Fight f = new Fight();
        f.pkId = fights.size() + 1; f.classId = c.classId; f.pkClassId = other.classId;
        f.pkTime = System.currentTimeMillis() / 1000; f.endTime = f.pkTime + 86400;
        for (int i = 0; i < pairs; i++) {
            Pair p = new Pair();
            p.index = i + 1; p.homeworkId = "" + (9000 + (++seq));
            f.pairs.add(p);
        }
        fights.add(f);
        return f;
    }

    /** Puts a pupil on one side of a duel; pupils without an account (the seed's classmates) play at once. */
    void take(Pair p, int side, String studentId) {
        p.sid[side] = studentId;
        if (users.get(studentId).password == null) p.res[side] = side == 0 ? sub(80, 80) : sub(60, 90);
    }

    Pair pair(String homeworkId) {
        for (Fight f : fights) for (Pair p : f.pairs) if (p.homeworkId.equals(homeworkId)) return p;
        return null;
    }

    Homework homework(String id) {
        for (Homework h : homeworks) if (h.id.equals(id)) return h;
        throw err("20025", "作业已删除");
    }

    Level level(String id) {
        Level l = levels.get(id);
        if (l == null) throw err("20008", "无关卡");
        return l;
    }

    JSONObject sms(String mobile) {
        String code = "" + (1000 + (++seq) % 9000);
        smsCodes.put(mobile, code);
        return o("mobileCode", "");
    }

    /** Stone is always open; Bronze once every Stone level is passed. */
    boolean eraOpen(User u, String era) {
        if (!era.equals("Bronze")) return true;
        for (Level l : levels.values()) {
            Prog p = u.progress.get(l.id);
            if (missionEra.get(l.missionId).equals("Stone") && (p == null || !"Pass".equals(p.state))) return false;
        }
        return true;
    }

    void useStamina(User u) {
        if (u.manual <= 0) throw err("20010", "体力不足");
        u.manual--;
    }

    Attempt newAttempt(String kind, String level, List<String> qs) {
        Attempt a = new Attempt();
        a.id = "a" + (++seq); a.kind = kind; a.levelId = level; a.questions = qs;
        attempts.put(a.id, a);
        return a;
    }

    JSONObject game(User u, Attempt a, JSONObject extra) throws JSONException {
        JSONArray list = new JSONArray();
        for (String q : a.questions) {
            list.put(o("questionID", q, "question", "<p>" + questions.get(q)[0] + "</p>", "rightAnswer", questions.get(q)[1],
                    "redoAnswerID", "", "isRight", "N", "spendTime", 0));
        }
        JSONObject r = o("manualValue", u.manual, "maxManualValue", u.maxManual, "integral", u.integral, "homeworkID", a.id,
                "gradeID", u.grade(), "isMatch", 0, "showResult", 1, "matchTime", 180, "questionList", list);
        for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, extra.get(k));
        }
        return r;
    }

    /** True when the answer matches: ";" separates accepted alternatives, "|" separates blanks. */
    boolean right(String q, String answer) {
        if (answer == null || !questions.containsKey(q)) return false;
        for (String alt : questions.get(q)[1].split(";")) if (alt.trim().equals(answer.trim())) return true;
        return false;
    }

    JSONObject submit(User u, JSONObject d) throws Exception {
        String tr = d.optString("transaction");
        Attempt a = attempts.get(d.optString("homeworkID"));
        if (a == null) throw err("20016", "数据错误");
        JSONArray list = d.optJSONArray("list");
        Sub s = new Sub();
        s.total = a.questions.size();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject it = list.getJSONObject(i);
                String q = it.optString("questionID");
                s.answers.put(q, it.optString("answer"));
                s.spend += it.optLong("spendTime") / 1000;
                if (right(q, it.optString("answer"))) {
                    s.right++;
                    if (u.wrongs.remove(q)) u.wipedTotal++;
                } else if (!u.wrongs.contains(q)) {
                    u.wrongs.add(q);
                }
            }
        }
        s.rate = s.total == 0 ? 0 : s.right * 100 / s.total;
        s.addIntegral = s.right * 2;
        attempts.remove(a.id);
        int rank = 0;
        if (tr.equals("submitHomework")) {
            Homework h = homework(a.id);
            if (u.subs.containsKey(h.id)) throw err("20013", "作业已经做过");
            u.subs.put(h.id, s);
            rank = homeworkRank(h, u);
        } else if (tr.equals("submitForRevise")) {
            Sub old = u.subs.get(a.id);
            if (old != null) {
                old.revised = true; old.answers.putAll(s.answers);
                for (String q : s.answers.keySet()) old.redone.merge(q, 1, Integer::sum);
                old.right = 0;
                for (String q : old.answers.keySet()) if (right(q, old.answers.get(q))) old.right++;
                old.rate = old.right * 100 / old.total;
            }
            s.addIntegral = s.right;
        } else if (tr.equals("submitCtbHomework")) {
            JSONObject w = o("homeworkID", a.id, "addTime", System.currentTimeMillis() / 1000, "wipedNum", s.right, "addIntegral", s.right);
            if (s.right > 0) u.wipeHistory.add(w);
            s.addIntegral = s.right;
        } else if (tr.equals("throughResult") || tr.equals("pkResult")) {
            Prog p = u.progress.get(a.levelId);
            boolean pass = s.rate >= 60;
            if (tr.equals("throughResult") && p != null && (pass || !"Pass".equals(p.state))) {
                if (pass || p.rate < s.rate) { p.rate = Math.max(p.rate, (int) s.rate); p.spend = s.spend; }
                if (pass) {
                    p.state = "Pass";
                    p.medal = Math.min(p.medal, medal((int) s.rate, "Pass"));
                    List<String> ids = new ArrayList<>(levels.keySet());
                    int i = ids.indexOf(a.levelId);
                    if (i + 1 < ids.size() && !u.progress.containsKey(ids.get(i + 1))) prog(u, ids.get(i + 1), "Ing", 0, 0);
                }
            }
            rank = levelRank(a.levelId, u);
        } else if (tr.equals("classPkResult") || tr.equals("classThroughResult")) {
            Pair p = pair(a.id);
            Fight f = fightOf(p);
            if (f != null) {
                int own = u.studentId.equals(p.sid[0]) ? 0 : 1;
                p.res[own] = s;
                boolean over = true;
                int score = 0;
                for (Pair x : f.pairs) {
                    if (x.res[0] == null || x.res[1] == null) over = false; else score += Double.compare(x.res[0].rate, x.res[1].rate);
                }
                if (over) {
                    f.result = score > 0 ? 1 : score < 0 ? 2 : 3;
                    if (f.result == 1) classes.get(f.classId).coins += 5;
                    if (f.result == 2) classes.get(f.pkClassId).coins += 5;
                    Clazz us = classes.get(own == 0 ? f.classId : f.pkClassId), them = classes.get(own == 0 ? f.pkClassId : f.classId);
                    int r = result(f, own);
                    notices.add(o("noticeID", "n" + (++seq), "noticeType", 11, "addTime", System.currentTimeMillis() / 1000, "to", u.studentId,
                            "info", o("pkResult", r, "classID", us.classId, "className", us.name, "headPhoto", "", "winCount", "" + (r == 1 ? 1 : 0),
                                    "pkClassID", them.classId, "pkClassName", them.name, "pkHeadPhoto", "", "pkWinCount", "" + (r == 2 ? 1 : 0),
                                    "addIntegral", r == 1 ? "5" : "0", "addCoins", r == 1 ? "5" : "0", "openClassPK", us.openClassPk, "upperLimit", "")));
                }
            }
        }
        if (tr.equals("pkResult") || tr.equals("classPkResult")) {
            User other = users.get(a.pkStudentId);
            Prog op = a.levelId == null ? null : other.progress.get(a.levelId);
            Pair p = pair(a.id);
            Sub theirs = p == null ? null : p.res[u.studentId.equals(p.sid[0]) ? 1 : 0];
            double theirRate = op != null ? op.rate : theirs != null ? theirs.rate : 60;
            long theirSpend = op != null ? op.spend : 90;
            boolean win = s.rate > theirRate || (s.rate == theirRate && s.spend <= theirSpend);
            int add = win ? (tr.equals("pkResult") ? a.addIntegral : 5) : 0;
            earn(u, add);
            int coins = win ? 2 : 0;
            u.coins += coins;
            if (win) {
                u.winCount++;
                if (a.levelId != null) u.losers.add(new String[]{a.levelId, other.studentId});
            }
            return o("isWin", win ? "Y" : "N", "addCoins", coins, "addIntegral", add, "userIntegral", u.integral, "upperLimit", "",
                    "userName", u.userName, "headPhoto", u.headPhoto, "gradeID", u.grade(), "gradeName", "LV" + u.grade(),
                    "school", u.school, "rightRate", (int) s.rate, "spendTime", (int) s.spend, "rank", rank,
                    "pkUserName", other.userName, "pkHeadPhoto", other.headPhoto, "pkGradeID", other.grade(), "pkSchool", other.school,
                    "pkRightRate", (int) theirRate, "pkSpendTime", (int) theirSpend, "pkRank", a.pkRank);
        }
        earn(u, s.addIntegral);
        JSONArray pk = new JSONArray();
        if (a.levelId != null) pk = levelRanking(u, a.levelId, false).getJSONArray("list");
        return o("pass", s.rate >= 60 ? "Y" : "N", "userIntegral", u.integral, "gradeID", u.grade(), "gradeName", "LV" + u.grade(),
                "rank", rank, "spendTime", s.spend, "addIntegral", s.addIntegral, "rightRate", s.rate,
                "medalType", medal((int) s.rate, s.rate >= 60 ? "Pass" : ""), "wipedWrongs", tr.equals("submitCtbHomework") ? s.right : 0,
                "totalWipedWrongs", u.wipedTotal, "leftWrongs", u.wrongs.size(), "pkList", pk);
    }

    int homeworkRank(Homework h, User u) {
        Sub mine = u.subs.get(h.id);
        if (mine == null) return 0;
        int r = 1;
        for (User x : users.values()) if (x != u && x.subs.containsKey(h.id) && x.subs.get(h.id).rate > mine.rate) r++;
        return r;
    }

    List<User> levelOrder(String levelId) {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) {
            Prog p = x.progress.get(levelId);
            if (p != null && "Pass".equals(p.state)) list.add(x);
        }
        Collections.sort(list, (a, b) -> {
            Prog pa = a.progress.get(levelId), pb = b.progress.get(levelId);
            return pa.rate != pb.rate ? pb.rate - pa.rate : Long.compare(pa.spend, pb.spend);
        });
        return list;
    }

    int levelRank(String levelId, User u) { return levelOrder(levelId).indexOf(u) + 1; }

    /** Level ranking (sectionRank) or the pupils one may challenge in it (sectionPk: all others who passed it). */
    JSONObject levelRanking(User u, String levelId, boolean challenge) throws JSONException {
        List<User> order = levelOrder(levelId);
        JSONArray list = new JSONArray();
        int mine = order.indexOf(u);
        for (int i = 0; i < order.size(); i++) {
            User x = order.get(i);
            if (challenge && x == u) continue;
            Prog p = x.progress.get(levelId);
            list.put(rankJson(x, i + 1, o("rightRate", p.rate, "spendTime", p.spend, "sectionID", levelId,
                    "pkAddIntegral", 5 + (order.size() - i))));
        }
        Prog p = u.progress.get(levelId);
        JSONObject r = rankJson(u, mine + 1, o("rightRate", p == null ? 0 : p.rate, "spendTime", p == null ? 0 : p.spend, "sectionID", levelId));
        r.put("list", list);
        return r;
    }

    /** Own rank at the top level and a "list" of rank items, by integral; school null = no school. */
    JSONObject rank(User u, String school) throws JSONException {
        List<User> list = new ArrayList<>();
        for (User x : users.values()) if (school == null ? x == u : school.isEmpty() || school.equals(x.school)) list.add(x);
        list.sort((a, b) -> b.integral - a.integral);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < list.size(); i++) arr.put(rankJson(list.get(i), i + 1, o()));
        JSONObject r = rankJson(u, list.indexOf(u) + 1, o());
        if (school == null) r.put("school", "神秘学校");
        r.put("list", arr);
        return r;
    }

    JSONObject rankJson(User x, int rank, JSONObject extra) throws JSONException {
        Clazz c = x.classId == null ? null : classes.get(x.classId);
        JSONObject r = o("rank", "" + rank, "headPhoto", x.headPhoto, "userName", x.userName, "gradeID", "" + x.grade(),
                "gradeName", "LV" + x.grade(), "gradeIcon", "", "integral", x.integral, "school", x.school == null ? "" : x.school,
                "rightRate", 0, "studentID", x.studentId, "pkAddIntegral", 5, "winTimes", x.winCount,
                "className", c == null ? "" : c.name, "teacherName", c == null ? "" : c.teacher, "spendTime", 0);
        for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
            String k = it.next();
            r.put(k, extra.get(k));
        }
        return r;
    }

    JSONObject userJson(User x) {
        return o("loginName", x.mobile, "studentID", x.studentId, "userID", x.userId, "userName", x.userName, "sex", x.sex,
                "birthday", x.birthday, "headPhoto", x.headPhoto, "school", x.school == null ? "" : x.school,
                "integral", x.integral, "token", x.token);
    }

    JSONObject classJson(Clazz c, User u) {
        Fight f = running(c.classId);
        return o("classID", c.classId, "className", c.name, "classCode", c.code, "teacherName", c.teacher, "headPhoto", "",
                "studentNum", c.members.size(), "schoolName", c.school, "addTime", 1700000000L, "openClassPk", c.openClassPk,
                "isPresident", u.studentId.equals(c.president) ? "1" : "0", "president", c.president,
                "hasPk", f != null || c.hasPk == 1 ? 1 : 0, "pkAddTime", f != null ? f.pkTime : c.hasPk == 1 ? 1700000000L : 0,
                "showClassPk", 1);
    }

    JSONObject playerJson(User x, Clazz c, boolean busy) {
        return o("studentID", x.studentId, "userID", x.userId, "userName", x.userName, "sex", Integer.parseInt(x.sex),
                "level", "" + x.grade(), "isPresident", x.studentId.equals(c.president) ? 1 : 0, "integral", x.integral,
                "headPhoto", x.headPhoto, "winCount", x.winCount, "rightRate", 80.0, "school", x.school == null ? "" : x.school,
                "bothHave", busy ? 1 : 0);
    }

    static JSONObject briefJson(User x) { return o("studentId", x.studentId, "studentName", x.userName, "headPhoto", x.headPhoto); }

    JSONObject homeworkList(User u, String min, int pageSize, String group) throws JSONException {
        boolean inClass = false;
        for (Clazz c : classes.values()) inClass |= c.members.contains(u.studentId);
        if (!inClass) throw err("20007", "未加入班群");
        JSONArray list = new JSONArray();
        int todo = 0;
        for (int i = homeworks.size() - 1; i >= 0; i--) {
            Homework h = homeworks.get(i);
            if (!classes.get(h.classId).members.contains(u.studentId)) continue;
            if (group != null && (!h.classId.equals(group) || h.itemType == 1)) continue;
            Sub s = u.subs.get(h.id);
            if (s == null && h.itemType != 1) todo++;
            if (!min.isEmpty() && !min.equals("0") && Integer.parseInt(h.id) >= Integer.parseInt(min)) continue;
            if (list.length() >= pageSize) continue;
            Clazz c = classes.get(h.classId);
            int done = 0, total = 0;
            double rates = 0; // a gather row counts the pupil's homework of its class
            for (Homework x : homeworks) {
                if (!x.classId.equals(h.classId) || x.itemType == 1) continue;
                total++;
                if (u.subs.containsKey(x.id)) { done++; rates += u.subs.get(x.id).rate; }
            }
            list.put(o("homeworkType", 0, "homeworkID", h.id, "pubTime", h.pubTime, "sectionName", h.sectionName,
                    "rightRate", h.itemType == 1 ? (done == 0 ? -1 : rates / done) : s == null ? -1 : s.rate,
                    "questionNum", h.questions.size(), "homeworkNum", total,
                    "tijiaoNum", done, "groupClassID", c.classId, "groupName", h.sectionName, "className", c.name,
                    "teacherName", c.teacher, "showRed", s == null ? 1 : 0, "status", s == null ? 1 : 2,
                    "matchStatus", s == null ? h.matchStatus : 2, "matchName", h.matchName, "matchTime", h.matchTime,
                    "questionType", h.questionType, "itemType", h.itemType, "dateDesc", h.dateDesc));
        }
        return o("totalPage", 1, "toDoNum", todo, "list", list);
    }

    String page(String path, Map<String, String> q) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        String name = path.substring(path.lastIndexOf('/') + 1);
        b.append(name).append("</title></head><body><h1>").append(name).append("</h1>");
        User u;
        synchronized (this) {
            u = tokens.get(q.get("token"));
            String hw = q.get("homeworkID");
            if (u == null && q.get("studentID") != null) {
                for (User x : users.values()) if (q.get("studentID").equals(x.studentId) || q.get("studentID").equals(x.userId)) u = x;
            }
            if (u != null && name.equals("MyCard.aspx")) u.newCards = 0;
            if (u != null) b.append("<p>").append(u.userName).append(" 积分 ").append(u.integral).append(" 金币 ").append(u.coins).append("</p>");
            if (u != null && hw != null && u.subs.containsKey(hw)) {
                Sub s = u.subs.get(hw);
                b.append("<p>正确率 ").append((int) s.rate).append("% (").append(s.right).append("/").append(s.total).append(")</p>");
                for (Map.Entry<String, String> e : s.answers.entrySet()) {
                    if (q.get("questionID") != null && !q.get("questionID").equals(e.getKey())) continue;
                    b.append("<p>").append(questions.get(e.getKey())[0]).append(" 你的答案 ").append(e.getValue())
                            .append(right(e.getKey(), e.getValue()) ? " ✓" : " ✗ 正确答案 " + questions.get(e.getKey())[1]).append("</p>");
                }
            }
        }
        return b.append("</body></html>").toString();
    }

    /** Episode package: header bytes, then a ZIP of pages 1.png, 2.png, ... (see modules/cartoon/download). */
    byte[] episode(String id) throws IOException {
        int pages = 1;
        synchronized (this) {
            for (JSONObject c : cartoons) if (c.optString("cartoonId").equals(id)) pages = c.optInt("pictureCount");
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeByte('y'); out.writeShort(1); out.writeByte(1);
        out.writeByte('z'); out.writeShort(1); out.writeByte(0);
        out.writeByte('c');
        ZipOutputStream zip = new ZipOutputStream(out);
        for (int i = 1; i <= pages; i++) {
            zip.putNextEntry(new ZipEntry(i + ".png"));
            zip.write(PNG);
            zip.closeEntry();
        }
        zip.finish();
        out.flush();
        synchronized (this) { if (cutEpisodes.contains(id)) return java.util.Arrays.copyOf(bo.toByteArray(), 2); }
        return bo.toByteArray();
    }
}
