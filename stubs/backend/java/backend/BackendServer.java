// Stand-in for the app's backend servers (not served): one HTTP/HTTPS server with an in-memory store seeded
// from stubs/backend/seed.json, answering in the net module's format. Exits when its stdin closes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static final Object LOCK = new Object();
    static String seedPath;
    static JSONObject db;
    /** Bodies queued by /answer, by path: each answers one later request to that path instead of the store. */
    static final Map<String, java.util.ArrayDeque<String>> answers = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        seedPath = args.length > 0 ? args[0] : "stubs/backend/seed.json";
        String keyStore = args.length > 1 ? args[1] : "stubs/backend/server.p12";
        reset();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.http.port", 80)), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.https.port", 443)), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", BackendServer::handle);
        https.createContext("/", BackendServer::handle);
        http.start();
        https.start();
        System.out.println("backend up: http " + http.getAddress() + ", https " + https.getAddress());
        new Thread(() -> {
            try {
                while (System.in.read() >= 0) ;
            } catch (Exception ignored) {
            }
            System.exit(0);
        }).start();
    }

    static void reset() throws Exception {
        answers.clear();
        db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Feature.OrderedField);
        Calendar c = Calendar.getInstance();
        int id = 1;
        for (JSONObject l : rows("locations")) {
            String[] t = l.getString("time").split(":");
            c.setTimeInMillis(System.currentTimeMillis());
            c.add(Calendar.DATE, -l.getIntValue("daysAgo"));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(t[1]));
            c.set(Calendar.SECOND, Integer.parseInt(t[2]));
            c.set(Calendar.MILLISECOND, 0);
            l.put("id", id++);
            l.put("createTime", c.getTimeInMillis());
            l.remove("daysAgo");
            l.remove("time");
        }
    }

    static void handle(HttpExchange x) {
        try {
            JSONObject q = params(x);
            String path = x.getRequestURI().getPath();
            System.out.println(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Host") + path + " " + q);
            Object r;
            synchronized (LOCK) {
                r = route(path, q);
            }
            // A login opens a session (the net module's code 2 is 未登录); params() passes its cookie on as _cookie.
            if (path.equals("/rest/app/user/login") && ((JSONObject) r).getIntValue("code") == 0)
                x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + ((JSONObject) r).getJSONObject("data").get("id") + "; Path=/");
            if (r instanceof byte[]) send(x, 200, "application/vnd.android.package-archive", (byte[]) r);
            else if (r instanceof String) send(x, 200, "text/html; charset=utf-8", ((String) r).getBytes(StandardCharsets.UTF_8));
            else send(x, r == null ? 404 : 200, "application/json; charset=utf-8",
                    JSON.toJSONString(r == null ? res(1, "not found: " + path) : r).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace(System.out);
            try {
                send(x, 500, "application/json; charset=utf-8", JSON.toJSONString(res(1, e.toString())).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Cache-Control", "no-store");
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static JSONObject params(HttpExchange x) throws Exception {
        JSONObject q = new JSONObject(true);
        form(q, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) q.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        else if (type.startsWith("multipart/form-data")) multipart(q, type, body);
        else form(q, new String(body, StandardCharsets.UTF_8));
        if (x.getRequestHeaders().containsKey("Cookie")) q.put("_cookie", x.getRequestHeaders().getFirst("Cookie"));
        return q;
    }

    static void form(JSONObject q, String s) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(JSONObject q, String type, byte[] body) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        JSONArray files = new JSONArray();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) files.add(new JSONObject(true).fluentPut("name", name).fluentPut("fileName", fileName).fluentPut("size", content.length()));
            else if (name != null) q.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        q.put("_files", files);
    }

    static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static JSONObject res(int code, String message) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message).fluentPut("responseTime", System.currentTimeMillis());
    }

    static JSONObject page(String message, List<JSONObject> all, JSONObject q) {
        int page = Math.max(1, q.getIntValue("page")), size = q.getIntValue("pageSize") > 0 ? q.getIntValue("pageSize") : 10;
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return res(0, message).fluentPut("datas", new ArrayList<>(all.subList(from, to))).fluentPut("page",
                new JSONObject(true).fluentPut("total", String.valueOf(all.size())).fluentPut("page", String.valueOf(page)).fluentPut("pageSize", String.valueOf(size)));
    }

    static List<JSONObject> rows(String table) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : db.getJSONArray(table)) list.add((JSONObject) o);
        return list;
    }

    static JSONObject find(String table, String key, String value) {
        for (JSONObject o : rows(table)) if (String.valueOf(o.get(key)).equals(value)) return o;
        return null;
    }

    static JSONObject user(String phone, String loginType) {
        for (JSONObject u : rows("users"))
            if (u.getString("phone").equals(phone) && (loginType == null || u.getString("loginType").equals(loginType))) return u;
        return null;
    }

    static JSONObject pub(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.putAll(u);
        o.remove("password");
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static long time(String s, boolean end) throws Exception {
        if (empty(s)) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        if (s.length() <= 10) return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime() + (end ? 86399999L : 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime() + (end ? 999 : 0);
    }

    static List<JSONObject> fixes(String personId, long from, long to) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : rows("locations")) {
            long t = l.getLongValue("createTime");
            if (l.getString("personId").equals(personId) && t >= from && t <= to) list.add(l);
        }
        list.sort(Comparator.comparingLong(l -> l.getLongValue("createTime")));
        return list;
    }

    static Object route(String path, JSONObject q) throws Exception {
        if (answers.containsKey(path) && !answers.get(path).isEmpty()) return answers.get(path).poll();
        switch (path) {
            case "/answer":
                answers.computeIfAbsent(q.getString("path"), k -> new java.util.ArrayDeque<>()).add(q.getString("body"));
                return res(0, "ok");
            case "/reset":
                reset();
                return res(0, "已重置");
            case "/appserives/Services.aspx":
                return res(0, "ok").fluentPut("data", db.getJSONObject("version"));
            case "/download/app.apk": {
                byte[] b = new byte[4096];
                for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
                return b;
            }
            case "/rest/app/user/login": {
                JSONObject u = user(q.getString("phone"), q.getString("loginType"));
                if (u == null || !u.getString("password").equals(q.getString("password"))) return res(1, "用户名或密码错误");
                return res(0, "登录成功").fluentPut("data", pub(u));
            }
            case "/rest/app/user/register": {
                String name = q.getString("userName"), vcode = q.getString("vcode");
                JSONObject area = find("areas", "vcode", vcode);
                if (empty(name)) return res(1, "请输入用户名");
                if (area == null) return res(1, "请选择景区");
                if (user(name, null) != null) return res(1, "用户已存在");
                int id = 0, clientId = 0;
                for (JSONObject u : rows("users")) {
                    id = Math.max(id, u.getIntValue("id"));
                    clientId = Math.max(clientId, u.getIntValue("clientId"));
                }
                JSONObject u = new JSONObject(true).fluentPut("id", id + 1).fluentPut("name", name).fluentPut("phone", name)
                        .fluentPut("password", "123456").fluentPut("loginType", 0).fluentPut("vcode", vcode)
                        .fluentPut("resourceCode", area.getString("resourceCode")).fluentPut("clientId", clientId + 1);
                db.getJSONArray("users").add(u);
                return res(0, "注册成功，初始密码为123456").fluentPut("data", pub(u));
            }
            case "/rest/app/area/list":
                return page("ok", rows("areas"), q.fluentPut("pageSize", 1000));
            case "/rest/app/user/savePws": {
                JSONObject u = user(q.getString("phone"), q.getString("loginType"));
                if (u == null) return res(1, "用户不存在");
                if (!u.getString("password").equals(q.getString("oldPws"))) return res(1, "原密码错误");
                if (empty(q.getString("newPws"))) return res(1, "请输入新密码");
                u.put("password", q.getString("newPws"));
                return res(0, "修改成功");
            }
            case "/rest/app/location/insertLocation": {
                if (empty(q.getString("personId"))) return res(1, "缺少personId");
                JSONObject l = new JSONObject(true).fluentPut("id", db.getJSONArray("locations").size() + 1);
                for (String k : new String[]{"vcode", "personId", "latitude", "longitude", "locationName"}) l.put(k, q.getString(k));
                db.getJSONArray("locations").add(l.fluentPut("createTime", System.currentTimeMillis()));
                return res(0, "上传成功").fluentPut("data", l);
            }
            case "/rest/app/location/getWeekLocation": {
                String clientId = q.getString("clientId");
                JSONObject u = find("users", "clientId", clientId);
                Map<String, JSONObject> days = new TreeMap<>(Comparator.reverseOrder());
                for (JSONObject l : fixes(clientId, time(q.getString("createTime"), false), time(q.getString("endTime"), true))) {
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(l.getLongValue("createTime"));
                    days.putIfAbsent(day, new JSONObject(true).fluentPut("clientId", clientId).fluentPut("name", u == null ? "" : u.getString("name"))
                            .fluentPut("day", day).fluentPut("createTime", l.getLongValue("createTime")));
                }
                return page("ok", new ArrayList<>(days.values()), q);
            }
            case "/rest/app/location/getClientLocation": {
                String start = q.getString("createTime"), end = q.getString("endTime");
                if (empty(start)) return res(1, "缺少createTime");
                List<JSONObject> list = fixes(q.getString("clientId"), time(start, false), time(empty(end) ? start.substring(0, 10) : end, true));
                return page("ok", list, q.fluentPut("pageSize", Math.max(1, list.size())));
            }
            case "/rest/app/sos/helpInfoList": {
                String key = empty(q.getString("vcode")) ? "resourceCode" : "vcode";
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject h : rows("helpInfos")) if (String.valueOf(h.get(key)).equals(q.getString(key))) list.add(h);
                return page("ok", list, q.fluentPut("pageSize", 1000));
            }
            case "/rest/personPosition/updateHelpInfo": {
                JSONObject h = find("helpInfos", "id", q.getString("id"));
                if (h == null || !h.getString("personId").equals(q.getString("personId"))) return res(1, "求助信息不存在");
                h.put("issure", "1");
                return res(0, "处理成功").fluentPut("data", h);
            }
            case "/rest/app/sos/getAppSosClientList": {
                String date = q.getString("dateTime");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject s : rows("sosClients")) if (empty(date) || s.getString("createTime").startsWith(date)) list.add(s);
                list.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
                return page("ok", list, q);
            }
            case "/rest/app/sos/dispose": {
                JSONObject s = find("sosClients", "id", q.getString("id"));
                if (s == null) return res(1, "事件不存在");
                s.fluentPut("state", q.getIntValue("state")).fluentPut("record", q.getString("disposeRecord"))
                        .fluentPut("disposeName", q.getString("disposeName")).fluentPut("disposeTime", System.currentTimeMillis());
                return res(0, "提交成功").fluentPut("data", s);
            }
            case "/rest/app/guide/guideList": {
                String name = q.getString("name");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject u : rows("users"))
                    if (u.getIntValue("loginType") == 2 && (empty(name) || u.getString("name").contains(name)))
                        list.add(new JSONObject(true).fluentPut("id", u.getIntValue("clientId")).fluentPut("name", u.getString("name")).fluentPut("phone", u.getString("phone")));
                return page("ok", list, q);
            }
            case "/rest/app/guide/searchGuidePath": {
                if (empty(q.getString("startTime")) || empty(q.getString("endTime"))) return res(1, "缺少startTime或endTime");
                JSONArray path2 = new JSONArray();
                for (JSONObject l : fixes(q.getString("guideId"), time(q.getString("startTime"), false), time(q.getString("endTime"), true)))
                    path2.add(new JSONObject(true).fluentPut("latitude", l.getString("latitude")).fluentPut("longitude", l.getString("longitude"))
                            .fluentPut("createTime", l.getLongValue("createTime")));
                return res(0, "ok").fluentPut("data", new JSONObject(true).fluentPut("guideId", q.getString("guideId")).fluentPut("path", path2));
            }
            case "/rest/app/file/upload": {
                JSONArray files = q.getJSONArray("_files");
                q.remove("_files");
                return res(0, "上传成功").fluentPut("data", new JSONObject(true).fluentPut("fields", q).fluentPut("files", files == null ? new JSONArray() : files));
            }
        }
        if (path.startsWith("/yszc/"))
            return "<html><head><meta charset=\"utf-8\"><title>隐私政策</title></head><body><h1>隐私政策</h1>"
                    + "<p>本应用在您登录后定期上报您的位置，仅用于景区安全管理与紧急救援。</p></body></html>";
        return null;
    }
}
