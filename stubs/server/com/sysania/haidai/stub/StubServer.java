/*
 * Stand-in for the app's backend: a small in-process HTTP server (JDK com.sun.net.httpserver and
 * fastjson) that speaks RpcCall's protocol (query v,t,n,u,di,m; cookie "s" / user-agent session_key;
 * form or multipart bodies; replies {"status":{"code","msg"},"bizobj",...,"page_info"}) and does the
 * real work in memory: users, sessions, verify codes, favourites, addresses, feedback, customisation
 * requests, bookings and orders. Catalogue data comes from seed.json beside it (class path /seed.json);
 * it also serves placeholder PNGs, uploaded avatars, the version's download and the sample RestApi's
 * users.json / user_<id>.json. Tests and the launcher start it with start(0).
 */
package com.sysania.haidai.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /** Status code of a call that needs a login made without a valid session. */
    public static final int CODE_NOT_LOGGED_IN = 10008;
    /** Status code of a call with bad input (the message says what). */
    public static final int CODE_BAD_INPUT = 10001;
    /** Status code of a call naming something that does not exist (order, goods, article...). */
    public static final int CODE_NOT_FOUND = 10004;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] ORDER_STATUS_NAMES = {"", "待付款", "已付款", "已确认", "已预订", "待评价",
            "已评价", "退款中", "已退款", "已完成", "已取消", "付款确认中", "支付超时"};

    private final HttpServer http;
    private final String baseUrl;
    private final Random random = new Random();
    private final JSONObject seed;
    private final JSONArray goods;
    private JSONObject version;

    private final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
    private final Map<Integer, String> passwords = new HashMap<Integer, String>();
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Map<String, String> verifyCodes = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Map<Integer, List<String>> favourites = new HashMap<Integer, List<String>>();
    private final Map<Integer, List<JSONObject>> addresses = new HashMap<Integer, List<JSONObject>>();
    private final Map<String, JSONObject> bookings = new HashMap<String, JSONObject>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    private final List<JSONObject> customRequests = new ArrayList<JSONObject>();
    private int nextUserId = 10001;
    private int nextOrderId = 1;
    private int nextAddressId = 1;
    private int nextFileId = 1;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        seed = JSON.parseObject(new String(readAll(in), UTF8).replace("{base}", baseUrl));
        goods = seed.getJSONArray("goods");
        JSONObject more = seed.getJSONObject("more_goods");
        String template = more.getJSONObject("template").toJSONString();
        for (int n = 1; n <= more.getIntValue("count"); n++) {
            goods.add(JSON.parseObject(template.replace("{n}", String.format("%02d", n))));
        }
        version = seed.getJSONObject("version");
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
                }
            }
        });
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    // ---- for tests ----

    /** The latest version index/versionCheck answers; type 1 up to date, 2 forced, other values optional. */
    public synchronized void setLatestVersion(String versionName, int type) {
        version.put("version_name", versionName);
        version.put("type", type);
        version.put("desc", type == 1 ? "当前已是最新版本" : "新版本 " + versionName + " 已发布");
        version.put("download_url", baseUrl + "download/haidai-" + versionName + ".apk");
    }

    /** Adds a favourite (entityType 1 article, 2 goods) for the user, as userCollection/add does. */
    public synchronized void addFavourite(int userId, int entityType, String entityId) {
        List<String> list = favourites.get(userId);
        if (list == null) {
            list = new ArrayList<String>();
            favourites.put(userId, list);
        }
        String key = entityType + ":" + entityId;
        list.remove(key);
        list.add(0, key);
    }

    /** Registers a user directly; returns the user id. pwdMd5 is the MD5 hex the app sends. */
    public synchronized int addUser(String mobile, String pwdMd5) {
        return createUser(mobile, pwdMd5).getIntValue("user_id");
    }

    /** The verify code last issued for mobile and code type, or null. */
    public synchronized String verifyCode(String mobile, int codeType) {
        return verifyCodes.get(mobile + "/" + codeType);
    }

    public synchronized JSONObject user(int userId) {
        return users.get(userId);
    }

    public synchronized List<JSONObject> feedbacks() {
        return new ArrayList<JSONObject>(feedbacks);
    }

    public synchronized List<JSONObject> customRequests() {
        return new ArrayList<JSONObject>(customRequests);
    }

    /** Moves an order on (e.g. 3 confirmed), as the backend does after a payment the stand-ins never make. */
    public synchronized void setOrderStatus(String orderId, int status) {
        for (JSONObject order : orders) {
            if (order.getString("order_id").equals(orderId)) {
                setStatus(order, status);
            }
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = readAll(ex.getRequestBody());
        if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("download/")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + path).getBytes(UTF8));
        } else if (path.startsWith("files/") || path.endsWith("users.json") || path.matches("(.*/)?user_\\d+\\.json")) {
            Object found;
            synchronized (this) {
                found = path.startsWith("files/") ? files.get(path) : restApi(path);
            }
            if (found == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            } else if (found instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) found);
            } else {
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(found).getBytes(UTF8));
            }
        } else {
            Map<String, String> params = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (type != null && type.startsWith("multipart/")) {
                file = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parseForm(new String(body, UTF8), params);
            }
            JSONObject reply;
            synchronized (this) {
                String session = sessionKey(ex.getRequestHeaders().getFirst("Cookie"),
                        ex.getRequestHeaders().getFirst("User-Agent"));
                try {
                    reply = rpc(path, params, session, file);
                } catch (Fail f) {
                    reply = status(f.code, f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(UTF8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** The valid session key the request carries (cookie "s", else the user-agent's session_key), or null. */
    private String sessionKey(String cookie, String userAgent) {
        String all = (cookie == null ? "" : cookie.replace(" ", "")) + ";" + (userAgent == null ? "" : userAgent.replace('&', ';'));
        for (String part : all.split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length == 2 && (kv[0].equals("s") || kv[0].equals("session_key")) && sessions.containsKey(kv[1])) {
                return kv[1];
            }
        }
        return null;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].length() > 0) {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
    }

    /** Puts the text parts into params and returns the bytes of the part named "file". */
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        Charset bytes = Charset.forName("ISO-8859-1");
        byte[] file = null;
        for (String part : new String(body, bytes).split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\\s*\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !m.find() || m.start() > headEnd) {
                continue;
            }
            byte[] data = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)).getBytes(bytes);
            if (!part.substring(0, headEnd).contains("filename=")) {
                params.put(m.group(1), new String(data, UTF8));
            } else if (m.group(1).equals("file")) {
                file = data;
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- RPC ----

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static JSONObject status(int code, String msg) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("msg", msg);
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        return reply;
    }

    private static JSONObject ok(Object bizobj) {
        JSONObject reply = status(0, "");
        reply.put("bizobj", bizobj);
        return reply;
    }

    private static int me(Integer uid) {
        if (uid == null) {
            throw new Fail(CODE_NOT_LOGGED_IN, "请先登录");
        }
        return uid;
    }

    private static String need(Map<String, String> p, String key, String what) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(CODE_BAD_INPUT, what + "不能为空");
        }
        return value.trim();
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String value = p.get(key);
        try {
            return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(CODE_BAD_INPUT, "参数" + key + "有误");
        }
    }

    /** One page of list (first page number firstPage) with page_info filled. */
    private static JSONObject page(List<?> list, Map<String, String> p, int firstPage) {
        int page = intParam(p, "page", firstPage);
        int size = intParam(p, "pagesize", 20);
        if (size <= 0) {
            size = 20;
        }
        int from = Math.max(0, (page - firstPage) * size);
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            items.add(list.get(i));
        }
        JSONObject reply = ok(items);
        JSONObject info = new JSONObject();
        info.put("cur_page", page);
        info.put("page_size", size);
        info.put("total_items", list.size());
        info.put("total_pages", (list.size() + size - 1) / size);
        reply.put("page_info", info);
        return reply;
    }

    private JSONObject rpc(String path, Map<String, String> p, String session, byte[] file) {
        Integer uid = session == null ? null : sessions.get(session);
        if (path.startsWith("user/") || path.startsWith("userCollection/")) {
            return userCall(path, p, uid, session, file);
        } else if (path.startsWith("order/")) {
            return orderCall(path, p, uid);
        } else if (path.equals("index/dests")) {
            return ok(seed.getJSONArray("dests"));
        } else if (path.equals("index/recommend")) {
            JSONObject reply = page(seed.getJSONArray("articles"), p, 1);
            JSONObject recommend = new JSONObject();
            recommend.put("banners", seed.getJSONArray("banners"));
            recommend.put("list", reply.get("bizobj"));
            reply.put("bizobj", recommend);
            return reply;
        } else if (path.equals("index/experience")) {
            List<Object> recommended = new ArrayList<Object>();
            for (Object g : goods) {
                if (((JSONObject) g).getBooleanValue("recommended")) {
                    recommended.add(g);
                }
            }
            JSONObject reply = page(recommended, p, 0);
            JSONObject experience = (JSONObject) seed.getJSONObject("experience").clone();
            experience.put("cats", seed.getJSONArray("categories"));
            experience.put("recommends", reply.get("bizobj"));
            reply.put("bizobj", experience);
            return reply;
        } else if (path.equals("index/versionCheck")) {
            JSONObject answer = (JSONObject) version.clone();
            if (answer.getString("version_name").equals(p.get("v"))) {
                answer.put("type", 1);
            }
            return ok(answer);
        } else if (path.equals("index/customerContacts")) {
            return ok(seed.getJSONArray("contacts"));
        } else if (path.equals("index/shareContent")) {
            int type = intParam(p, "entity_type", 0);
            JSONObject entity = entity(type, need(p, "entity_id", "entity_id"));
            JSONObject share = new JSONObject();
            share.put("title", entity.getString(type == 1 ? "title" : "name"));
            share.put("intro", entity.getString(type == 1 ? "intro" : "descr"));
            share.put("url", entity.getString(type == 1 ? "h5_url" : "html_url"));
            share.put("img_url", entity.getString(type == 1 ? "image_url" : "img_url"));
            return ok(share);
        } else if (path.equals("goods/catList")) {
            return ok(seed.getJSONArray("categories"));
        } else if (path.equals("goods/list")) {
            int catId = intParam(p, "cat_id", 0);
            List<Object> list = new ArrayList<Object>();
            for (Object g : goods) {
                if (((JSONObject) g).getIntValue("cat_id") == catId) {
                    list.add(g);
                }
            }
            return page(list, p, 1);
        } else if (path.equals("resource/list")) {
            JSONArray list = seed.getJSONObject("resources").getJSONArray(need(p, "type", "type"));
            if (list == null) {
                throw new Fail(CODE_NOT_FOUND, "没有这种资源: " + p.get("type"));
            }
            return ok(list);
        } else if (path.equals("custom/add")) {
            JSONObject request = new JSONObject();
            request.put("user_id", me(uid));
            request.put("date_of_trip", need(p, "date_of_trip", "出行日期"));
            String[][] options = {{"type", "custom_type"}, {"days_of_trip", "days_of_trip"}, {"num_of_trip", "num_of_trip"},
                    {"budgeted", "budgeted"}, {"tension", "tension"}};
            for (String[] option : options) {
                int typeId = intParam(p, option[0], 0);
                JSONObject chosen = null;
                for (Object o : seed.getJSONObject("resources").getJSONArray(option[1])) {
                    if (((JSONObject) o).getIntValue("type_id") == typeId) {
                        chosen = (JSONObject) o;
                    }
                }
                if (chosen == null) {
                    throw new Fail(CODE_BAD_INPUT, "请选择" + option[0]);
                }
                request.put(option[0], typeId);
                request.put(option[0] + "_name", chosen.getString("name"));
            }
            request.put("mobile", checkMobile(need(p, "mobile", "手机号")));
            request.put("wechat", p.get("wechat"));
            customRequests.add(request);
            return ok(seed.getJSONObject("custom_reply"));
        } else if (path.equals("feedback/add")) {
            JSONObject feedback = new JSONObject();
            feedback.put("user_id", uid);
            feedback.put("mobile", p.get("mobile"));
            feedback.put("content", need(p, "content", "反馈内容"));
            feedbacks.add(feedback);
            return ok(null);
        }
        throw new Fail(404, "没有这个接口: " + path);
    }

    private JSONObject entity(int type, String id) {
        JSONArray list = type == 1 ? seed.getJSONArray("articles") : type == 2 ? goods : null;
        if (list == null) {
            throw new Fail(CODE_BAD_INPUT, "entity_type有误");
        }
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (id.equals(item.getString(type == 1 ? "id" : "goods_id"))) {
                return item;
            }
        }
        throw new Fail(CODE_NOT_FOUND, type == 1 ? "文章不存在" : "产品不存在");
    }

    private static String checkMobile(String mobile) {
        if (!mobile.matches("\\d{11}")) {
            throw new Fail(CODE_BAD_INPUT, "手机号格式不正确");
        }
        return mobile;
    }

    private JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (mobile.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** Checks and uses up the code last issued for mobile and type. */
    private void useCode(String mobile, int type, String code) {
        String key = mobile + "/" + type;
        if (code == null || !code.equals(verifyCodes.get(key))) {
            throw new Fail(CODE_BAD_INPUT, "验证码错误");
        }
        verifyCodes.remove(key);
    }

    private JSONObject createUser(String mobile, String pwd) {
        int id = nextUserId++;
        JSONObject user = new JSONObject();
        user.put("user_id", String.valueOf(id));
        user.put("mobile", mobile);
        user.put("nick_name", "用户" + mobile.substring(mobile.length() - 4));
        user.put("avatar", baseUrl + "img/avatar_default.png");
        user.put("sex", "1");
        user.put("birthday", "");
        users.put(id, user);
        passwords.put(id, pwd);
        return user;
    }

    /** The user as the app gets it: with the session key given, or (null) a new one as after a login. */
    private JSONObject withSession(int uid, String sessionKey) {
        if (sessionKey == null) {
            sessionKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            sessions.put(sessionKey, uid);
        }
        JSONObject answer = (JSONObject) users.get(uid).clone();
        answer.put("session_key", sessionKey);
        return answer;
    }

    private JSONObject userCall(String path, Map<String, String> p, Integer uid, String session, byte[] file) {
        if (path.equals("user/getVerifyCode")) {
            String mobile = checkMobile(need(p, "mobile", "手机号"));
            int type = intParam(p, "code_type", 0);
            if (type == 2 && userByMobile(mobile) != null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号已注册");
            } else if (type == 1 && userByMobile(mobile) == null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号未注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            verifyCodes.put(mobile + "/" + type, code);
            JSONObject answer = new JSONObject();
            answer.put("verify_code", code);
            return ok(answer);
        } else if (path.equals("user/reg")) {
            String mobile = checkMobile(need(p, "mobile", "手机号"));
            String pwd = need(p, "pwd", "密码");
            if (userByMobile(mobile) != null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号已注册");
            } else if (!pwd.equals(p.get("confirm_pwd"))) {
                throw new Fail(CODE_BAD_INPUT, "两次输入的密码不一致");
            }
            useCode(mobile, 2, p.get("verify_code"));
            return ok(withSession(createUser(mobile, pwd).getIntValue("user_id"), null));
        } else if (path.equals("user/login")) {
            JSONObject user = userByMobile(need(p, "mobile", "手机号"));
            if (user == null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号未注册");
            } else if (!passwords.get(user.getIntValue("user_id")).equals(p.get("pwd"))) {
                throw new Fail(CODE_BAD_INPUT, "密码错误");
            }
            return ok(withSession(user.getIntValue("user_id"), null));
        } else if (path.equals("user/resetPwd")) {
            String mobile = need(p, "mobile", "手机号");
            JSONObject user = userByMobile(mobile);
            String pwd = need(p, "new_pwd", "新密码");
            if (user == null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号未注册");
            } else if (!pwd.equals(p.get("confirm_pwd"))) {
                throw new Fail(CODE_BAD_INPUT, "两次输入的密码不一致");
            }
            useCode(mobile, 1, p.get("verify_code"));
            passwords.put(user.getIntValue("user_id"), pwd);
            return ok(null);
        }
        int id = me(uid);
        JSONObject user = users.get(id);
        if (path.equals("user/logout")) {
            sessions.remove(session);
            return ok(null);
        } else if (path.equals("user/get")) {
            return ok(withSession(id, session));
        } else if (path.equals("user/changeMobile")) {
            String mobile = checkMobile(need(p, "mobile", "手机号"));
            if (userByMobile(mobile) != null) {
                throw new Fail(CODE_BAD_INPUT, "该手机号已注册");
            }
            useCode(mobile, 0, p.get("verify_code"));
            user.put("mobile", mobile);
            return ok(null);
        } else if (path.equals("user/edit")) {
            for (String key : new String[]{"nick_name", "avatar", "birthday", "sex"}) {
                if (p.get(key) != null) {
                    user.put(key, p.get(key));
                }
            }
            return ok(withSession(id, session));
        } else if (path.equals("user/editNickname")) {
            user.put("nick_name", need(p, "nick_name", "昵称"));
            return ok(null);
        } else if (path.equals("user/editAvatar")) {
            user.put("avatar", need(p, "avatar", "头像"));
            return ok(null);
        } else if (path.equals("user/updatePwd")) {
            String pwd = need(p, "new_pwd", "新密码");
            if (!passwords.get(id).equals(p.get("ori_pwd"))) {
                throw new Fail(CODE_BAD_INPUT, "原密码错误");
            } else if (!pwd.equals(p.get("confirm_pwd"))) {
                throw new Fail(CODE_BAD_INPUT, "两次输入的密码不一致");
            }
            passwords.put(id, pwd);
            return ok(null);
        } else if (path.equals("user/uploadAvatar")) {
            if (file == null || file.length == 0) {
                throw new Fail(CODE_BAD_INPUT, "没有收到图片");
            }
            String name = "files/avatar_" + id + "_" + (nextFileId++) + ".png";
            files.put(name, file);
            return ok(baseUrl + name);
        } else if (path.startsWith("user/address")) {
            return addressCall(path, p, id);
        } else if (path.equals("userCollection/list")) {
            int type = intParam(p, "entity_type", 0);
            List<Object> list = new ArrayList<Object>();
            List<String> keys = favourites.get(id);
            if (keys != null) {
                for (String key : keys) {
                    if (key.startsWith(type + ":")) {
                        list.add(entity(type, key.substring(key.indexOf(':') + 1)));
                    }
                }
            }
            return page(list, p, 1);
        } else if (path.equals("userCollection/add") || path.equals("userCollection/del")) {
            int type = intParam(p, "entity_type", 0);
            String entityId = need(p, "entity_id", "entity_id");
            entity(type, entityId);
            if (path.endsWith("add")) {
                addFavourite(id, type, entityId);
            } else if (favourites.get(id) == null || !favourites.get(id).remove(type + ":" + entityId)) {
                throw new Fail(CODE_NOT_FOUND, "没有收藏");
            }
            return ok(null);
        }
        throw new Fail(404, "没有这个接口: " + path);
    }

    private JSONObject addressCall(String path, Map<String, String> p, int id) {
        List<JSONObject> list = addresses.get(id);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            addresses.put(id, list);
        }
        if (path.equals("user/addressList")) {
            return page(list, p, 1);
        }
        JSONObject address = null;
        if (path.equals("user/addressAdd")) {
            address = new JSONObject();
        } else {
            int addressId = intParam(p, "address_id", 0);
            for (JSONObject a : list) {
                if (a.getIntValue("address_id") == addressId) {
                    address = a;
                }
            }
            if (address == null) {
                throw new Fail(CODE_NOT_FOUND, "地址不存在");
            }
            if (path.equals("user/addressDel")) {
                list.remove(address);
                return ok(null);
            }
        }
        String person = need(p, "contact_person", "联系人");
        String mobile = checkMobile(need(p, "mobile", "手机号"));
        String detail = need(p, "detail_address", "详细地址");
        if (address.isEmpty()) {   // a new one is added only once its fields are valid
            address.put("address_id", nextAddressId++);
            list.add(0, address);
        }
        address.put("contact_person", person);
        address.put("mobile", mobile);
        address.put("detail_address", detail);
        return ok(address);
    }

    private JSONObject order(int uid, String orderId) {
        for (JSONObject order : orders) {
            if (order.getString("order_id").equals(orderId) && order.getIntValue("user_id") == uid) {
                return order;
            }
        }
        throw new Fail(CODE_NOT_FOUND, "订单不存在");
    }

    private JSONObject orderCall(String path, Map<String, String> p, Integer uid) {
        int id = me(uid);
        if (path.equals("order/addBooking")) {
            JSONObject g = entity(2, need(p, "goods_id", "产品"));
            int adults = intParam(p, "adult_num", 0);
            int children = intParam(p, "children_num", 0);
            if (adults < 0 || children < 0 || adults + children == 0) {
                throw new Fail(CODE_BAD_INPUT, "请选择出行人数");
            }
            JSONObject booking = new JSONObject();
            booking.put("type_id", intParam(p, "type_id", 1));
            booking.put("adult_num", adults);
            booking.put("children_num", children);
            booking.put("date_of_trip", need(p, "date_of_trip", "出行日期"));
            bookings.put(id + "/" + g.getString("goods_id"), booking);
            return ok(g);
        } else if (path.equals("order/list")) {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject order : orders) {
                if (order.getIntValue("user_id") == id) {
                    mine.add(order);
                }
            }
            Collections.reverse(mine);
            return page(mine, p, 1);
        } else if (path.equals("order/get")) {
            return ok(order(id, need(p, "order_id", "订单号")));
        } else if (path.equals("order/cancel")) {
            JSONObject order = order(id, need(p, "order_id", "订单号"));
            if (order.getIntValue("order_status") != 1) {
                throw new Fail(CODE_BAD_INPUT, "只能取消未付款的订单");
            }
            setStatus(order, 10);
            return ok(null);
        } else if (path.equals("order/checkPay")) {
            JSONObject order = order(id, need(p, "order_id", "订单号"));
            int payType = intParam(p, "pay_type", 0);
            if (order.getIntValue("order_status") != 1) {
                throw new Fail(CODE_BAD_INPUT, "订单不是待付款状态");
            } else if (payType != 1 && payType != 2) {
                throw new Fail(CODE_BAD_INPUT, "不支持的支付方式");
            }
            order.put("pay_type", payType);
            JSONObject answer = new JSONObject();
            answer.put("ThirdpartPayResult", payString(order, payType));
            answer.put("pay_result_code", 0);
            return ok(answer);
        } else if (path.equals("order/add")) {
            String name = need(p, "name", "联系人");
            String mobile = checkMobile(need(p, "mobile", "手机号"));
            String wechat = need(p, "wechat", "微信号");
            String code = p.get("verify_code");
            if (code != null && !code.isEmpty()) {
                useCode(mobile, 0, code);
            } else if (!knownMobile(id, mobile)) {
                throw new Fail(CODE_BAD_INPUT, "请输入验证码");
            }
            String orderId = p.get("order_id");
            JSONObject order;
            if (orderId != null && !orderId.isEmpty()) {
                order = order(id, orderId);
                if (order.getIntValue("order_status") != 1) {
                    throw new Fail(CODE_BAD_INPUT, "订单不是待付款状态");
                }
            } else {
                JSONObject g = entity(2, need(p, "goods_id", "产品"));
                JSONObject booking = bookings.get(id + "/" + g.getString("goods_id"));
                if (booking == null) {
                    throw new Fail(CODE_BAD_INPUT, "请先选择出行日期和人数");
                }
                order = new JSONObject();
                int number = nextOrderId++;
                order.put("order_id", String.valueOf(number));
                order.put("order_code", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", number));
                order.put("user_id", id);
                order.put("goods_id", g.getString("goods_id"));
                order.put("name", g.getString("name"));
                order.put("img_url", g.getString("img_url"));
                order.put("h5_detail_url", g.getString("html_url"));
                order.put("type_name", typeName(g, booking.getIntValue("type_id")));
                order.put("date_of_trip", booking.getString("date_of_trip"));
                order.put("adult_num", booking.getIntValue("adult_num"));
                order.put("children_num", booking.getIntValue("children_num"));
                order.put("adult_price", g.getIntValue("price"));
                order.put("children_price", g.getIntValue("children_price"));
                order.put("total_price", booking.getIntValue("adult_num") * g.getIntValue("price")
                        + booking.getIntValue("children_num") * g.getIntValue("children_price"));
                order.put("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                setStatus(order, 1);
                orders.add(order);
            }
            order.put("contact_name", name);
            order.put("mobile", mobile);
            order.put("wechat", wechat);
            order.put("pay_type", intParam(p, "pay_type", 0));
            return ok(order);
        }
        throw new Fail(404, "没有这个接口: " + path);
    }

    private static String typeName(JSONObject goods, int typeId) {
        JSONArray types = goods.getJSONArray("types");
        if (types != null) {
            for (Object t : types) {
                if (((JSONObject) t).getIntValue("type_id") == typeId) {
                    return ((JSONObject) t).getString("type_name");
                }
            }
        }
        throw new Fail(CODE_BAD_INPUT, "产品类型有误");
    }

    private boolean knownMobile(int uid, String mobile) {
        if (mobile.equals(users.get(uid).getString("mobile"))) {
            return true;
        }
        for (JSONObject order : orders) {
            if (order.getIntValue("user_id") == uid && mobile.equals(order.getString("mobile"))) {
                return true;
            }
        }
        return false;
    }

    private static void setStatus(JSONObject order, int status) {
        order.put("order_status", status);
        order.put("order_status_name", ORDER_STATUS_NAMES[status]);
    }

    /** The pay string for the order: Alipay's order info (1) or WeChat's PayReq fields as JSON (2). */
    private String payString(JSONObject order, int payType) {
        JSONObject pay = seed.getJSONObject("pay");
        if (payType == 1) {
            return "partner=\"" + pay.getString("alipay_partner") + "\"&seller_id=\"" + pay.getString("alipay_seller")
                    + "\"&out_trade_no=\"" + order.getString("order_code") + "\"&subject=\"" + order.getString("name")
                    + "\"&total_fee=\"" + String.format("%.2f", order.getIntValue("total_price") / 100.0)
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        }
        JSONObject req = new JSONObject();
        req.put("appid", pay.getString("wechat_appid"));
        req.put("partnerid", pay.getString("wechat_partnerid"));
        req.put("prepayid", "wx" + order.getString("order_code") + Integer.toHexString(random.nextInt()));
        req.put("noncestr", Long.toHexString(random.nextLong()));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        return req.toJSONString();
    }

    // ---- RestApi (data/net): users.json and user_<id>.json ----

    private synchronized Object restApi(String path) {
        if (path.endsWith("users.json")) {
            return new ArrayList<JSONObject>(users.values());
        }
        Matcher m = Pattern.compile("user_(\\d+)\\.json$").matcher(path);
        m.find();
        return users.get(Integer.parseInt(m.group(1)));
    }

    // ---- placeholder images ----

    /** A 64x64 solid-colour PNG whose colour follows the path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
