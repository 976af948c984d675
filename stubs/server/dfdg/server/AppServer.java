// Replacement of the app's server (the real one cannot be had here): a small HTTP server on 127.0.0.1 that
// answers the paths of the app's APIs in the envelope that BaseEntity reads ({"code", "message", "data"}).
// State lives in memory: devices and their users with access keys, WeChat binds, the config, uploaded app lists. Each reply is
// computed from what the app sent before. JDK only.
package dfdg.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
    /** A user of the app: made when a device registers. */
    static final class User {
        final int id;
        final String accessKey;
        final long createTime = System.currentTimeMillis();
        String apps = "";
        String wechatCode;
        int onlineReports;
        // background: the device-security session reports and the LBS uploads, each as the fields that arrived
        final List<Map<String, String>> deviceSessions = new ArrayList<>();
        final List<Map<String, String>> lbsUploads = new ArrayList<>();
        // profile: the QQ group shown on the profile page; the ID card of the real-name check (adult: null until sent)
        final String qqCode;
        String idName;
        String idNumber;
        Boolean adult;
        /** invite: the user whose code this user bound (null: none yet), and when. */
        Integer masterId;
        long boundTime;
        /** withdraw: coins; a new user starts with the newcomer gift. */
        int balance = NEWER_GOLD;
        /** withdraw: the withdrawals made, newest first, as JSON objects. */
        final List<String> cashRecords = new ArrayList<>();

        User(int id) {
            this.id = id;
            this.accessKey = "ak-" + id + "-" + UUID.randomUUID();
            this.qqCode = String.valueOf(700000 + id);
        }
    }

    /** withdraw: coins a new user gets (the app's home data names a newcomer gift, HomeEntity.newerGold). */
    public static final int NEWER_GOLD = 20000;
    /** withdraw: the products of the withdraw page, {id, price in coins}; 10000 coins are 1 yuan. */
    static final int[][] PRODUCTS = {{1, 3000}, {2, 10000}, {3, 30000}, {4, 50000}, {5, 100000}, {6, 200000}};

    private final HttpServer http;
    private final ServerSocket files = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final Map<String, User> usersByDevice = new ConcurrentHashMap<>();
    private final Map<String, User> usersByWechatCode = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();
    private int nextId = 1000;
    // invite: what an inviter earns per friend, the step rewards by friend count, and the friends' valid condition
    // (money values are raw, in 1/10000 yuan, as the app reads them)
    static final int FRIEND_TRIBUTE = 3000;
    static final int[] STEP_FRIENDS = {1, 3};
    static final int[] STEP_REWARDS = {10000, 30000};
    static final int VALID_CONDITION = 5;
    /** Status of a bound friend in the friends list (the app asks for status 2: all of them). */
    static final int FRIEND_STATUS = 1;
    /** When false, every request is answered with a server error (to try the app's retry paths). */
    public volatile boolean healthy = true;
    // update: the latest version code offered (the app sends its own in the "appVersion" header), whether the
    // update is forced, and the folder with the fake video list (fake_videos.tsv) and the files it names.
    public volatile int latestVersion = 1;
    public volatile boolean forceUpdate = false;
    public volatile Path dataDir = Paths.get(System.getProperty("server.data", "stubs/server/data"));

    // ads: the market-review switch of the config (ads show only under review, see GlobalInstance.shouldHideAds),
    // the ad position ids the config hands out, and the coins a watched rewarded video earns per reward position
    // of the game (look/ad/video; positions past the table earn nothing).
    public volatile boolean marketReview = false;
    public static final int AD_REWARD_VIDEO = 1001177;
    public static final int AD_INSERT = 1001178;
    public static final int[] VIDEO_REWARDS = {100, 300, 500};

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        Thread files = new Thread(server::serveFiles, "AppServer-files");
        files.setDaemon(true);
        files.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            files.close();
        } catch (IOException ignored) {
        }
    }

    /** One line per request answered: "METHOD path -> code". */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    /** background: whether the config asks the app for online reports. */
    public volatile boolean onlineReport = true;

    /** background: the form fields of a request, without the raw body and the header copies. */
    private static Map<String, String> fields(Map<String, String> params) {
        Map<String, String> fields = new java.util.HashMap<>(params);
        fields.remove(BODY);
        fields.remove("appVersion");
        return fields;
    }

    /** background: the installed-apps list last uploaded from [device] (null: no user there). */
    public synchronized String appsOf(String device) {
        User user = usersByDevice.get(device);
        return user == null ? null : user.apps;
    }

    public User userOf(String device) {
        return usersByDevice.get(device);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        params.putAll(parse(raw));
        params.put(BODY, raw);
        // The app sends its device id as a common query parameter (its name is hidden, so it arrives unnamed); form
        // fields with hidden names arrive unnamed too, so the device id is taken from the query only.
        String device = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("", "");
        String appVersion = exchange.getRequestHeaders().getFirst("appVersion");
        if (appVersion != null) params.putIfAbsent("appVersion", appVersion);
        int status = 200;
        String body;
        if (!healthy) {
            status = 500;
            body = "{}";
        } else {
            body = answer(path, device, params);
        }
        synchronized (this) {
            log.add(exchange.getRequestMethod() + " " + path + " -> " + status + " " + body);
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + path + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path, String device, Map<String, String> params) {
        User user = usersByDevice.get(device);
        switch (path) {
            case "user/register": {
                User created = new User(nextId++);
                usersByDevice.put(device, created);
                return ok(json("accessKey", created.accessKey));
            }
            case "user/bindWechat": {
                // A WeChat code stands for one WeChat account: its user, made on the first bind (the device's
                // own user when that is bound to no WeChat yet), is the device's user from then on.
                String code = params.getOrDefault("code", "");
                if (code.isEmpty()) return envelope(400, "code missing", "null");
                User bound = usersByWechatCode.computeIfAbsent(code,
                        c -> user != null && user.wechatCode == null ? user : new User(nextId++));
                bound.wechatCode = code;
                usersByDevice.put(device, bound);
                return ok(json("accessKey", bound.accessKey));
            }
            case "common/config":
                return ok(json("marketReview", marketReview, "onlineReport", onlineReport, "splashAdTimeOut", 5200,
                        "androidAdConf", raw(json("rewardVideo", AD_REWARD_VIDEO, "insert", AD_INSERT)))); // ads
            // profile: the real-name query puts the app's token where the device id goes (hidden key ""), so the user
            // is also found by access key
            case "common/realName": {
                User u = user != null ? user : usersByDevice.values().stream()
                        .filter(x -> x.accessKey.equals(device)).findFirst().orElse(null);
                if (u == null) return envelope(401, "token expired", "null");
                return ok(json("isShow", u.idNumber == null, "adultSymbol", u.adult, "isChannelMatch", u.idNumber != null));
            }
            // update
            case "common/version": {
                // A newer version than the app's comes with its APK; the same (or an older) one with none.
                int current = parseInt(params.get("appVersion"));
                if (latestVersion <= current) return ok(json("version", String.valueOf(current)));
                return ok(json("version", String.valueOf(latestVersion),
                        "desc", "Version " + latestVersion + " (you have " + current + ")",
                        "downloadUrl", filesUrl() + apkName(),
                        "forceUpdate", forceUpdate));
            }
            case "common/fakeVideo": {
                StringBuilder list = new StringBuilder();
                for (String[] video : fakeVideos()) {
                    if (list.length() > 0) list.append(',');
                    list.append(json("id", video[0], "name", video[1], "thumb", video[2],
                            "url", filesUrl() + video[3]));
                }
                return ok("{\"list\":[" + list + "],\"videoType\":1,\"recentDayNum\":7}");
            }
            default:
                break;
        }
        if (user == null) return envelope(401, "token expired", "null");
        switch (path) {
            case "user/info":
                return ok(json("id", user.id, "accessKey", user.accessKey, "createTime", user.createTime,
                        "nickName", "user" + user.id, "isAnonymous", true));
            case "user/apps":
                user.apps = params.getOrDefault("apps", "");
                return ok("true");
            // background
            case "common/online":
                user.onlineReports++;
                return ok(json("reports", user.onlineReports));
            case "user/deviceSession":
                user.deviceSessions.add(fields(params));
                return ok(json("sessions", user.deviceSessions.size()));
            case "user/lbs":
                user.lbsUploads.add(fields(params));
                return ok("true");
            // withdraw
            case "cooperation/cash/page": {
                List<String> items = new ArrayList<>();
                for (int[] product : PRODUCTS) items.add(json("id", product[0], "gold", product[1]));
                return ok("{\"amount\":" + user.balance + ",\"itemList\":[" + String.join(",", items) + "]}");
            }
            case "cooperation/cash": {
                int gold = 0;
                for (int[] product : PRODUCTS) {
                    if (String.valueOf(product[0]).equals(params.get("productId"))) gold = product[1];
                }
                if (gold == 0) return envelope(400, "该提现档位不存在", "null");
                if (gold > user.balance) return envelope(400, "余额不足", "null");
                user.balance -= gold;
                // The records count in cents: 10000 coins = 1 yuan = 100 cents.
                user.cashRecords.add(0, json("amount", gold / 100, "createTime",
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
                return ok(json("amount", user.balance));
            }
            case "cooperation/cash/record":
                return ok("[" + String.join(",", user.cashRecords) + "]");
            case "user/unregister":
                usersByDevice.remove(device);
                return ok("{}");
            // profile
            case "user/message":
                return ok("{\"userData\":" + json("userId", user.id, "nickName", "user" + user.id, "photoUrl", "",
                        "qQCode", user.qqCode, "userGrade", 1, "anonymousUser", true) + "}");
            case "": // the ID card upload (CommonApi.uploadFile, its @Url is hidden: the base URL), reply not enveloped
                return idCard(user, params.getOrDefault(BODY, ""));
            // invite
            case "cooperation/data": {
                int friends = friendsOf(user).size(), steps = 0, next = -1;
                for (int i = 0; i < STEP_FRIENDS.length; i++) {
                    if (friends >= STEP_FRIENDS[i]) steps += STEP_REWARDS[i];
                    else if (next < 0) next = i;
                }
                User master = user.masterId == null ? null : userById(user.masterId);
                return ok(json("friendCount", friends, "amount", friends * FRIEND_TRIBUTE / 10000f,
                        "income", (friends * FRIEND_TRIBUTE + steps) / 10000f,
                        "friendDiff", next < 0 ? 0 : STEP_FRIENDS[next] - friends,
                        "friendDiffReward", next < 0 ? 0 : STEP_REWARDS[next],
                        "invited", master != null, "masterNick", master == null ? null : "user" + master.id,
                        "validCondition", VALID_CONDITION, "validPrenticeDesc", "有效好友 " + friends + " 人",
                        "newCoopConf", raw(json("first_step_reward", raw(java.util.Arrays.toString(STEP_FRIENDS)),
                                "first_step_show", STEP_REWARDS[0], "second_step_show", STEP_REWARDS[1]))));
            }
            case "friend/myPrenticeList": {
                int page = Math.max(1, number(params.get("pageIndex"), 1));
                int size = Math.max(1, number(params.get("pageSize"), 10));
                int status = number(params.get("status"), 2);
                List<User> friends = status == 2 || status == FRIEND_STATUS ? friendsOf(user) : List.of();
                StringBuilder list = new StringBuilder("[");
                for (int i = (page - 1) * size; i < Math.min(friends.size(), page * size); i++) {
                    User f = friends.get(i);
                    if (list.length() > 1) list.append(',');
                    list.append(json("prenticeId", f.id, "prenticeName", "user" + f.id, "masterId", user.id,
                            "createTime", f.boundTime, "updateTime", f.boundTime, "status", FRIEND_STATUS,
                            "tributeValue", FRIEND_TRIBUTE, "todayTribute", 0));
                }
                return ok(json("apprenCount", friends.size(), "validFriendCondition", "观看" + VALID_CONDITION + "个视频",
                        "friendList", raw(list.append(']').toString())));
            }
            case "friend/bound": {
                User master = userById(number(params.get("masterId"), -1));
                if (master == null) return envelope(400, "邀请码不存在", "null");
                if (master == user) return envelope(400, "不能填写自己的邀请码", "null");
                if (user.masterId != null) return envelope(400, "已经填写过邀请码", "null");
                user.masterId = master.id;
                user.boundTime = System.currentTimeMillis();
                return ok("{}");
            }
            case "invite/shareUrl":
                return ok(json("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/invite?code=" + user.id,
                        "userId", String.valueOf(user.id), "nickName", "user" + user.id));
            // ads
            case "look/ad/video": {
                int position = number(params.get("position"), -1);
                if (position < 0 || position >= VIDEO_REWARDS.length) return envelope(400, "未知的奖励位置", "null");
                user.balance += VIDEO_REWARDS[position];
                return ok(json("gold", VIDEO_REWARDS[position], "reward", VIDEO_REWARDS[position], "saving", user.balance));
            }
            default:
                return envelope(404, "unknown path " + path, "null");
        }
    }

    private static final String BODY = "\u0000body";
    private static final Pattern JSON_STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");

    /** Stores the name and ID card number of a JSON body (keys hidden: found by their form) and says adult or minor. */
    private static String idCard(User user, String body) {
        String name = null, number = null;
        Matcher m = JSON_STRING.matcher(body);
        while (m.find()) {
            String value = m.group(2);
            if (ID_NUMBER.matcher(value).matches()) number = value;
            else if (!value.isEmpty() && !value.chars().allMatch(Character::isDigit)) name = value;
        }
        if (number == null || name == null) return "{\"message\":\"name or ID card number missing\",\"success\":false}";
        String birth = number.length() == 18 ? number.substring(6, 14) : "19" + number.substring(6, 12);
        LocalDate born = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
        user.idName = name;
        user.idNumber = number;
        user.adult = !born.plusYears(18).isAfter(LocalDate.now());
        return "{\"message\":" + quote(user.adult ? "adult" : "minor") + ",\"success\":" + user.adult + "}";
    }

    // update: the APK of the latest version (a zip naming its version) and the files of the fake video list.
    private String filesUrl() {
        return "http://127.0.0.1:" + files.getLocalPort() + "/files/";
    }

    private String apkName() {
        return "dfdg-" + latestVersion + ".apk";
    }

    /** The bytes of files/NAME, or null when there is no such file. */
    private byte[] fileBytes(String name) throws IOException {
        if (name.equals(apkName())) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("version.txt"));
                out.write(String.valueOf(latestVersion).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            return zip.toByteArray();
        }
        for (String[] video : fakeVideos()) {
            if (video[3].equals(name)) return Files.readAllBytes(dataDir.resolve(name));
        }
        return null;
    }

    // Files are served from a plain socket: download managers (Aria) read "Content-Length" and "Content-Range"
    // in that exact case, and the JDK's HttpServer sends header names as "Content-length".
    private void serveFiles() {
        while (!files.isClosed()) {
            try (Socket socket = files.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] request = String.valueOf(in.readLine()).split(" ");
                String range = null;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
                }
                String name = request.length > 1 ? request[1].replaceFirst("^/files/", "") : "";
                byte[] bytes;
                synchronized (this) {
                    bytes = fileBytes(name);
                }
                String status = bytes == null ? "404 Not Found" : "200 OK";
                String head = "";
                if (bytes == null) bytes = new byte[0];
                // A range request ("bytes=START-[END]") gets that part of the file.
                if (bytes.length > 0 && range != null && range.matches("bytes=\\d+-\\d*")) {
                    String[] ends = range.substring("bytes=".length()).split("-", -1);
                    int start = Integer.parseInt(ends[0]);
                    int end = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
                    if (start <= end) {
                        head = "Content-Range: bytes " + start + "-" + end + "/" + bytes.length + "\r\n";
                        bytes = Arrays.copyOfRange(bytes, start, end + 1);
                        status = "206 Partial Content";
                    }
                }
                String line = request[0] + " files/" + name + " -> " + status.substring(0, 3) + " " + bytes.length + " bytes";
                synchronized (this) {
                    log.add(line);
                }
                System.out.println("[server] " + line);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                        + bytes.length + "\r\n" + head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(request[0])) out.write(bytes);
                out.flush();
            } catch (IOException e) {
                if (!files.isClosed()) e.printStackTrace();
            }
        }
    }

    /** The rows of fake_videos.tsv: id, name, thumb, file. */
    private List<String[]> fakeVideos() {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(dataDir.resolve("fake_videos.tsv"), StandardCharsets.UTF_8)) {
                if (line.isBlank() || line.startsWith("#")) continue;
                rows.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return rows;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private User userById(int id) {
        for (User u : usersByDevice.values()) if (u.id == id) return u;
        return null;
    }

    /** The users who bound this user's code, in the order they bound it. */
    private List<User> friendsOf(User user) {
        List<User> friends = new ArrayList<>();
        for (User u : usersByDevice.values()) if (Integer.valueOf(user.id).equals(u.masterId)) friends.add(u);
        friends.sort(java.util.Comparator.comparingLong((User u) -> u.boundTime).thenComparingInt(u -> u.id));
        return friends;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A value that json() writes as it is (nested JSON). */
    private static Object raw(String json) {
        return new StringBuilder(json);
    }

    private static String ok(String data) {
        return envelope(200, "ok", data);
    }

    private static String envelope(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + data + "}";
    }

    private static String json(Object... pairs) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            if (i > 0) b.append(',');
            Object v = pairs[i + 1];
            b.append(quote((String) pairs[i])).append(':').append(v instanceof String ? quote((String) v) : String.valueOf(v));
        }
        return b.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
