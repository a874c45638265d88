package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privavan.culturalheadlines.myutil.AppUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, on the JDK's HTTP server at 127.0.0.1. Content comes from
 * /backend/data.json; users, codes, comments, collections, history, praise and read counts are
 * kept in memory while it runs. Answers {"code","msg","data"}, code "200" for success.
 */
public class BackendServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGO4CwAA3wDeKXlwtgAAAABJRU5ErkJggg==");
    private static final String[] UNION = {"", "qqUnionid", "wechatUnionid", "weiboUnionid"};
    private static final Set<String> WITH_CONTENT = Set.of("getFArticleDetail", "getVideoDetail", "addReadNums",
            "addPraise", "delPraise", "addShare", "addCollection", "getCommentList", "addComment");
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> contents = new LinkedHashMap<>();
    private final Set<String> columns = new HashSet<>();
    private final String featured;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> comments = new HashMap<>();
    private final Map<String, List<String>> collections = new HashMap<>(), histories = new HashMap<>();
    private final Set<String> praises = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
        for (JSONObject column : data.getJSONArray("columns").toJavaList(JSONObject.class)) {
            columns.add(column.getString("columnId"));
            for (JSONObject a : column.getJSONArray("articles").toJavaList(JSONObject.class)) {
                add(a, "1", column.getString("columnId"));
                comments.put(a.getString("contentId"), a.containsKey("comments") ? a.getJSONArray("comments") : new JSONArray());
            }
        }
        featured = data.getJSONArray("columns").getJSONObject(data.getJSONArray("columns").size() - 1).getString("columnId");
        for (JSONObject column : data.getJSONArray("videoColumns").toJavaList(JSONObject.class)) {
            columns.add(column.getString("id"));
            for (JSONObject s : column.getJSONArray("series").toJavaList(JSONObject.class)) {
                add(s, "2", column.getString("id"));
                comments.put(s.getString("contentId"), new JSONArray());
                for (JSONObject chapter : s.getJSONArray("chapters").toJavaList(JSONObject.class)) {
                    for (JSONObject e : chapter.getJSONArray("episodes").toJavaList(JSONObject.class)) {
                        add(e, "2", column.getString("id")).fluentPut("series", s.getString("contentId")).put("pname", s.get("pname"));
                        comments.put(e.getString("contentId"), new JSONArray());
                    }
                }
            }
        }
        for (JSONObject u : data.getJSONArray("users").toJavaList(JSONObject.class)) {
            newUser().fluentPutAll(u).put("userName", u.get("mobile"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private JSONObject add(JSONObject c, String menuId, String columnId) {
        contents.put(c.getString("contentId"), c.fluentPut("menuId", menuId).fluentPut("columnId", columnId));
        return c;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code made for that mobile, as the SMS would carry it. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/files/")) {
            out = files.getOrDefault(path.substring(7), PNG);
        } else {
            JSONObject answer;
            try {
                answer = answer(path, params(ex));
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = fail("参数有误");
            }
            out = answer.toJSONString().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            form(new String(body, UTF_8), p);
            return p;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) {
                continue;
            }
            String head = part.substring(0, i), value = part.substring(i + 4, part.length() - 2);
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String file = "up" + (files.size() + 1);
                files.put(file, value.getBytes(ISO_8859_1));
                p.put(name, file);
            } else {
                p.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        for (String kv : s == null ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> p) {
        String action = path.substring(path.lastIndexOf('/') + 1).replace(".show", "").replace(".front", "");
        if (!AppUtil.uid.equals(p.get("uid")) || !AppUtil.toSign(action, p.get("timestamp")).equals(p.get("sign"))) {
            return fail("签名错误");
        }
        String token = p.getOrDefault("token", "");
        JSONObject user = tokens.get(token);
        if (path.endsWith(".front") && user == null) {
            // A logged-out reader's history is not kept, and not refused either.
            return action.equals("addCollection") && "1".equals(p.get("type")) && token.isEmpty() ? ok(null) : fail("请先登录");
        }
        String id = p.get("contentId");
        JSONObject c = contents.get(id);
        if (WITH_CONTENT.contains(action) && c == null) {
            return fail("内容不存在");
        }
        String mobile = p.get("mobile");
        JSONObject u;
        switch (action) {
            case "getVerifyCodes":
                if (mobile == null || !mobile.matches("\\d{11}")) {
                    return fail("手机号格式有误");
                }
                codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                System.out.println("验证码 " + mobile + "：" + codes.get(mobile));
                return ok(null);
            case "registerUser":
            case "resetPassword":
                if (p.get("vcode") == null || !p.get("vcode").equals(codes.get(mobile))) {
                    return fail("验证码错误");
                }
                u = byField("mobile", mobile);
                String password = p.getOrDefault("password", "");
                if (action.equals("resetPassword")) {
                    if (u == null || password.isEmpty()) {
                        return fail(u == null ? "该手机号未注册" : "密码不能为空");
                    }
                } else if (u == null) {
                    u = newUser().fluentPut("mobile", mobile).fluentPut("userName", mobile)
                            .fluentPut("nickname", p.getOrDefault("nickname", "用户" + mobile.substring(mobile.length() - 4)));
                } else if (!password.isEmpty()) {
                    return fail("该手机号已注册");
                }
                if (!password.isEmpty()) {
                    u.put("password", password);
                }
                codes.remove(mobile);
                return login(u);
            case "login":
                u = byField("mobile", p.get("username"));
                if (u == null || p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(u.get("password"))) {
                    return fail("账号或密码错误");
                }
                return login(u);
            case "appLogin":
                String field = UNION[Integer.parseInt(p.get("userType"))], unionId = p.get("token");
                if (unionId == null || unionId.isEmpty()) {
                    return fail("登录信息有误");
                }
                u = byField(field, unionId);
                if (u == null) {
                    u = newUser().fluentPut(field, unionId).fluentPut("nickname", p.get("nickname"))
                            .fluentPut("avatar", p.get("avatar")).fluentPut("gender", gender(p.get("gender")));
                }
                return login(u);
            case "updateUserInfo":
                for (String key : new String[]{"birthday", "nickname", "address", "brief"}) {
                    if (p.containsKey(key)) {
                        user.put(key, p.get(key));
                    }
                }
                if (p.containsKey("gender")) {
                    user.put("gender", gender(p.get("gender")));
                }
                return ok(user(user, token));
            case "updateAvatar":
                if (!files.containsKey(String.valueOf(p.get("file")))) {
                    return fail("请选择图片");
                }
                user.put("avatar", baseUrl() + "files/" + p.get("file"));
                return ok(user(user, token));
            case "bunding":
                user.put(UNION[Integer.parseInt(p.get("flg"))], p.getOrDefault("unionId", ""));
                return ok(user(user, token));
            case "getProvinceAreaList":
                return ok(areas(data.getJSONArray("provinces")));
            case "getAreaListByPareaCode":
                for (JSONObject province : data.getJSONArray("provinces").toJavaList(JSONObject.class)) {
                    if (province.getString("areaCode").equals(p.get("areaCode"))) {
                        return ok(areas(province.getJSONArray("cities")));
                    }
                }
                return fail("地区不存在");
            case "getKeywordList":
                return ok(data.getJSONArray("keywords").stream().map(k -> new JSONObject().fluentPut("keyword", k)).collect(Collectors.toList()));
            case "seachAll":
                String title = p.getOrDefault("title", "");
                List<JSONObject> found = contents.values().stream()
                        .filter(x -> !x.containsKey("series") && !title.isEmpty() && x.getString("title").contains(title))
                        .map(this::item).collect(Collectors.toList());
                return found.isEmpty() ? fail("没有找到相关内容") : ok(new JSONObject().fluentPut("list", found));
            case "getFArticleDetail":
                return ok(flags(item(c), id, id, user).fluentPut("content", c.get("content")));
            case "getVideoDetail":
                JSONObject series = c.containsKey("series") ? contents.get(c.getString("series")) : c;
                JSONArray chapters = new JSONArray();
                for (JSONObject chapter : series.getJSONArray("chapters").toJavaList(JSONObject.class)) {
                    chapters.add(new JSONObject().fluentPut("title", chapter.get("title")).fluentPut("childContent",
                            chapter.getJSONArray("episodes").toJavaList(JSONObject.class).stream().map(this::item).collect(Collectors.toList())));
                }
                JSONObject episode = c.containsKey("series") ? c : series.getJSONArray("chapters").getJSONObject(0).getJSONArray("episodes").getJSONObject(0);
                return ok(new JSONObject().fluentPut("content", item(episode)).fluentPut("zjinfo", chapters).fluentPut("parentContent",
                        flags(item(series), id, series.getString("contentId"), user).fluentPut("introduction", series.get("introduction"))));
            case "addReadNums":
                c.put("readCount", c.getIntValue("readCount") + 1);
                return ok(null);
            case "addShare":
                c.put("shareCount", c.getIntValue("shareCount") + 1);
                return ok(null);
            case "addPraise":
                praises.add(user.getString("userId") + "/" + id);
                return ok(null);
            case "delPraise":
                praises.remove(user.getString("userId") + "/" + id);
                return ok(null);
            case "addCollection":
                if ("1".equals(p.get("type"))) {
                    List<String> history = histories.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
                    history.remove(id);
                    history.add(0, id);
                } else if ("0".equals(p.get("type"))) {
                    List<String> collection = collections.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
                    if (!collection.remove(id)) {
                        collection.add(0, id);
                    }
                } else {
                    return fail("参数有误");
                }
                return ok(null);
            case "getCollectionList":
            case "getHistroyList":
                return ok(page((action.equals("getCollectionList") ? collections : histories).getOrDefault(user.getString("userId"), List.of())
                        .stream().map(x -> item(contents.get(x))).collect(Collectors.toList()), p));
            case "getCommentList":
                return ok(page(comments.get(id), p));
            case "addComment":
                if (p.getOrDefault("commentContent", "").trim().isEmpty()) {
                    return fail("评论内容不能为空");
                }
                JSONObject comment = new JSONObject().fluentPut("nickname", user.get("nickname")).fluentPut("avatar", user.get("avatar"))
                        .fluentPut("commentContent", p.get("commentContent")).fluentPut("commentTime", System.currentTimeMillis())
                        .fluentPut("praiseCount", "0").fluentPut("subsetComment", new JSONArray());
                comments.get(id).add(comment);
                return ok(new JSONObject().fluentPut("list", List.of(comment))
                        .fluentPut("page", new JSONObject().fluentPut("totalRow", comments.get(id).size())));
            case "getFColumnList":
                return ok(data.getJSONArray("columns").toJavaList(JSONObject.class).stream().map(x -> new JSONObject()
                        .fluentPut("columnId", x.get("columnId")).fluentPut("columnName", x.get("columnName"))).collect(Collectors.toList()));
            case "getVideoColumnList":
                return ok(data.getJSONArray("videoColumns").toJavaList(JSONObject.class).stream().map(x -> new JSONObject()
                        .fluentPut("id", x.get("id")).fluentPut("columnName", x.get("columnName"))).collect(Collectors.toList()));
            case "getFArticleList":
            case "getSelectedSeries":
            case "getVideoList":
                String columnId = p.get("columnId");
                if (!columns.contains(columnId)) {
                    return fail("栏目不存在");
                }
                Predicate<JSONObject> in = x -> x.getString("columnId").equals(columnId);
                // The featured column's videos are those of all the video columns.
                Predicate<JSONObject> wanted = action.equals("getFArticleList") ? x -> x.getString("menuId").equals("1") && in.test(x)
                        : action.equals("getSelectedSeries") ? x -> x.containsKey("chapters") && in.test(x)
                        : x -> x.containsKey("series") && (columnId.equals(featured) || in.test(x));
                List<JSONObject> list = contents.values().stream().filter(wanted)
                        .sorted(Comparator.comparingLong(x -> -x.getLongValue("0".equals(p.get("searchSort")) ? "readCount" : "createTime")))
                        .map(this::item).collect(Collectors.toList());
                return ok(action.equals("getSelectedSeries") ? list : page(list, p));
            case "getLatestVersion":
                JSONObject version = data.getJSONObject("version");
                return ok(new JSONObject().fluentPut("newer", version.getIntValue("versionCode") > Integer.parseInt(p.get("version")))
                        .fluentPut("versionName", version.get("versionName")).fluentPut("note", version.get("note"))
                        .fluentPut("fileUrl", baseUrl() + "files/" + version.get("file")));
            default:
                return fail("接口不存在");
        }
    }

    /** A content as the lists and details show it; its cover, link and video are small files of this server. */
    private JSONObject item(JSONObject c) {
        String id = c.getString("contentId");
        JSONObject o = new JSONObject().fluentPut("id", id).fluentPut("cover", baseUrl() + "files/" + id + ".png")
                .fluentPut("linkAddress", baseUrl() + "files/" + id + ".html")
                .fluentPut("usage", new JSONObject().fluentPut("contentId", id).fluentPut("readCount", c.getIntValue("readCount"))
                        .fluentPut("shareCount", c.getIntValue("shareCount")));
        for (String key : new String[]{"contentId", "menuId", "title", "pname", "createTime", "readCount", "overflg"}) {
            o.put(key, c.get(key));
        }
        if (c.containsKey("series")) {
            o.put("path", baseUrl() + "files/" + id + ".mp4");
        }
        return o;
    }

    private JSONObject flags(JSONObject o, String praised, String collected, JSONObject user) {
        String userId = user == null ? "" : user.getString("userId");
        return o.fluentPut("isPraise", praises.contains(userId + "/" + praised) ? "1" : "0")
                .fluentPut("isCollect", collections.getOrDefault(userId, List.of()).contains(collected) ? "1" : "0");
    }

    private static JSONObject page(List<?> all, Map<String, String> p) {
        int num = Integer.parseInt(p.getOrDefault("pageNum", "1")), size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        List<?> list = all.subList(Math.min(all.size(), (num - 1) * size), Math.min(all.size(), num * size));
        return new JSONObject().fluentPut("list", list).fluentPut("page", new JSONObject().fluentPut("totalRow", all.size())
                .fluentPut("pageNum", num).fluentPut("pageSize", size));
    }

    private static List<JSONObject> areas(JSONArray areas) {
        return areas.toJavaList(JSONObject.class).stream().map(a -> new JSONObject()
                .fluentPut("areaCode", a.get("areaCode")).fluentPut("areaName", a.get("areaName"))).collect(Collectors.toList());
    }

    private static String gender(String g) {
        return "女".equals(g) ? "0" : "男".equals(g) ? "1" : g;
    }

    private JSONObject newUser() {
        JSONObject u = new JSONObject().fluentPut("userId", String.valueOf(users.size() + 1));
        users.add(u);
        return u;
    }

    private JSONObject byField(String field, String value) {
        return users.stream().filter(u -> value != null && value.equals(u.getString(field))).findFirst().orElse(null);
    }

    private JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return ok(user(u, token));
    }

    private static JSONObject user(JSONObject u, String token) {
        JSONObject o = (JSONObject) u.clone();
        o.remove("password");
        return o.fluentPut("token", token);
    }

    private static JSONObject ok(Object data) {
        return new JSONObject().fluentPut("code", "200").fluentPut("msg", "成功").fluentPut("data", data);
    }

    private static JSONObject fail(String msg) {
        return new JSONObject().fluentPut("code", "500").fluentPut("msg", msg);
    }
}
