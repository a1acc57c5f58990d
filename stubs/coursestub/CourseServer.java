// Stand-in for the app's course API server (the real one can't be had here): serves every APIService call from its own data file and in-memory state, on 127.0.0.1.
package coursestub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Loads users and catalogue from a JSON file, then answers each request by routing the method plus
 * the slash-trimmed path through dispatch under the object lock, and wraps the result or a Refusal
 * in a code/msg/data envelope. Users, carts and pending SMS codes live only in memory, so
 * registrations and cart changes are lost when the process ends. start must run before any
 * request; it returns the bound port, which matters when 0 asks for a free one.
 */
public class CourseServer {

    /** A refusal: becomes {"code":code,"msg":msg,"data":null}. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, String> LOGIN_TYPES = Map.of("weibo_app", "4", "qq_app", "3", "weixin_app", "5");
    private static final String[] HOME_LISTS = {"ads", "frees", "temais", "hots"};
    private static final String[] IMAGE_FIELDS = {"img", "pic_url"};

    private final JsonObject data;
    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    /** In-memory state, guarded by {@code this}. */
    private final Map<String, JsonObject> usersByToken = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private HttpServer server;

    public CourseServer(File dataFile, PrintStream console) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            this.data = new JsonParser().parse(reader).getAsJsonObject();
        }
        this.console = console;
        // Users are deep-copied so that cart and registration changes never touch the parsed data;
        // a later user with the same token replaces an earlier one.
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject copy = user.deepCopy().getAsJsonObject();
            usersByToken.put(copy.get("token").getAsString(), copy);
        }
    }

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/img/", this::image);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/coursestub/courses.json");
        CourseServer courseServer = new CourseServer(dataFile, System.out);
        System.out.println("Course server on http://127.0.0.1:" + courseServer.start(port) + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    params.putAll(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String token = exchange.getRequestHeaders().getFirst("token");
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/";
            JsonElement result;
            synchronized (this) {
                result = dispatch(exchange.getRequestMethod() + " " + path, params, token, base);
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", result);
        } catch (RuntimeException e) {
            // Besides Refusal, a NumberFormatException from a numeric parameter becomes 4005 and
            // anything else becomes 5000 with its stack trace on the console; the HTTP status is
            // 200 in every case, so clients must read code.
            Refusal r = e instanceof Refusal ? (Refusal) e : e instanceof NumberFormatException
                    ? new Refusal(4005, "参数格式不正确") : new Refusal(5000, "服务器内部错误");
            if (r.code == 5000) {
                e.printStackTrace(console);
            }
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture of the data (img/NAME): a plain solid placeholder, its colour from its name. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(171, 115, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private JsonElement dispatch(String route, Map<String, String> p, String token, String base) {
        switch (route) {
            case "GET mobile/home": return home(p, base);
            case "GET chapter": return chapter(p, token, base);
            case "GET cart/count": return count(user(token));
            case "POST cart/add": return cartAdd(user(token), required(p, "id"));
            case "POST cart/delete": return cartDelete(user(token), required(p, "id"));
            case "POST sms/send": return smsSend(required(p, "phone"));
            case "POST register": return register(p);
            case "GET personal": return personal(user(token));
            default: throw new Refusal(4004, "接口不存在");
        }
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(4001, "缺少参数：" + name);
        }
        return value;
    }

    private static int intParam(Map<String, String> params, String name, int absent) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? absent : Integer.parseInt(value.trim());
    }

    private JsonObject user(String token) {
        JsonObject user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            throw new Refusal(4010, "登录已失效，请重新登录");
        }
        return user;
    }

    /** Copies a data item without the given internal keys, making image paths absolute against base. */
    private static JsonObject render(JsonElement item, String base, String... internal) {
        JsonObject copy = item.deepCopy().getAsJsonObject();
        for (String key : internal) {
            copy.remove(key);
        }
        for (String key : IMAGE_FIELDS) {
            if (copy.has(key) && !copy.get(key).getAsString().startsWith("http")) {
                copy.addProperty(key, base + copy.get(key).getAsString());
            }
        }
        return copy;
    }

    // ---- endpoints ----

    private JsonElement home(Map<String, String> p, String base) {
        String category = "default";
        if (p.get("index") != null && !p.get("index").isEmpty()) {
            required(p, "level");
            category = p.get("index");
        }
        JsonObject home = data.getAsJsonObject("home");
        JsonObject result = new JsonObject();
        for (String list : HOME_LISTS) {
            JsonArray items = new JsonArray();
            for (JsonElement item : home.getAsJsonArray(list)) {
                if (item.getAsJsonObject().getAsJsonArray("cats").contains(new JsonPrimitive(category))) {
                    items.add(render(item, base, "cats"));
                }
            }
            result.add(list, items);
        }
        JsonObject chapters = home.getAsJsonObject("bookable_chapter");
        JsonElement chapter = chapters.has(category) ? chapters.get(category) : chapters.get("default");
        result.add("bookable_chapter", chapter.deepCopy());
        return result;
    }

    private JsonElement chapter(Map<String, String> p, String token, String base) {
        String subject = String.valueOf(Integer.parseInt(required(p, "subject").trim()));
        int version = intParam(p, "version", -1);
        int grade = intParam(p, "grade", -1);
        int module = intParam(p, "module", -1);
        intParam(p, "page_type", 0);
        JsonObject result = new JsonObject();
        JsonArray versions = new JsonArray();
        JsonArray modules = new JsonArray();
        JsonArray courses = new JsonArray();
        JsonArray packages = new JsonArray();
        JsonObject subj = data.getAsJsonObject("subjects").getAsJsonObject(subject);
        if (subj != null) {
            Set<Integer> allGrades = new TreeSet<>();
            for (JsonElement v : subj.getAsJsonArray("versions")) {
                int id = v.getAsJsonObject().get("id").getAsInt();
                List<Integer> grades = new ArrayList<>();
                v.getAsJsonObject().getAsJsonArray("grades").forEach(g -> grades.add(g.getAsInt()));
                allGrades.addAll(grades);
                versions.add(version(id, data.getAsJsonObject("version_names").get(String.valueOf(id)).getAsString(), grades));
            }
            versions.add(version(-1, "不分版本", allGrades));
            subj.getAsJsonArray("modules").forEach(m -> modules.add(m.deepCopy()));
            JsonObject user = token == null ? null : usersByToken.get(token);
            JsonArray bought = user != null && user.has("bought") ? user.getAsJsonArray("bought") : new JsonArray();
            for (JsonElement c : data.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (course.get("sid").getAsString().equals(subject) && matches(course, version, grade, module)) {
                    JsonObject out = render(course, base, "units");
                    out.addProperty("have_buy", bought.contains(course.get("id")) ? 1 : 0);
                    out.addProperty("version", versionString(course.getAsJsonArray("units")));
                    courses.add(out);
                }
            }
        }
        for (JsonElement pkg : data.getAsJsonArray("packages")) {
            // Subject 8 returns every package regardless of its subject.
            if ("8".equals(subject) || pkg.getAsJsonObject().get("subject").getAsString().equals(subject)) {
                packages.add(render(pkg, base, "subject"));
            }
        }
        result.add("versions", versions);
        result.add("modules", modules);
        result.add("course", courses);
        result.add("packages", packages);
        return result;
    }

    private JsonObject version(int id, String name, Iterable<Integer> grades) {
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (int g : grades) {
            JsonObject grade = new JsonObject();
            grade.addProperty("id", g);
            grade.addProperty("name", data.getAsJsonObject("grades").get(String.valueOf(g)).getAsString());
            list.add(grade);
        }
        v.add("grades", list);
        return v;
    }

    /** Values <= 0 mean "any". Version and grade must match within the same (grade, version) pair. */
    private static boolean matches(JsonObject course, int version, int grade, int module) {
        if (module > 0 && course.get("mid").getAsInt() != module) {
            return false;
        }
        for (JsonElement u : course.getAsJsonArray("units")) {
            JsonArray pair = u.getAsJsonArray();
            if ((grade <= 0 || pair.get(0).getAsInt() == grade) && (version <= 0 || pair.get(1).getAsInt() == version)) {
                return true;
            }
        }
        return false;
    }

    /** e.g. 3,4,"3_3","4_3" : plain grade ids, then the quoted grade_version pairs. */
    private static String versionString(JsonArray units) {
        Set<String> grades = new LinkedHashSet<>();
        List<String> pairs = new ArrayList<>();
        for (JsonElement u : units) {
            JsonArray pair = u.getAsJsonArray();
            grades.add(pair.get(0).getAsString());
            pairs.add("\"" + pair.get(0).getAsString() + "_" + pair.get(1).getAsString() + "\"");
        }
        List<String> parts = new ArrayList<>(grades);
        parts.addAll(pairs);
        return String.join(",", parts);
    }

    private static JsonArray cart(JsonObject user) {
        if (!user.has("cart")) {
            user.add("cart", new JsonArray());
        }
        return user.getAsJsonArray("cart");
    }

    private static JsonObject count(JsonObject user) {
        JsonObject result = new JsonObject();
        result.addProperty("count", cart(user).size());
        return result;
    }

    private JsonElement cartAdd(JsonObject user, String id) {
        boolean exists = cart(user).contains(new JsonPrimitive(id));
        if (!exists) {
            cart(user).add(id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("exist", exists ? 1 : 0);
        return result;
    }

    private JsonElement cartDelete(JsonObject user, String id) {
        cart(user).remove(new JsonPrimitive(id));
        return count(user);
    }

    private JsonElement smsSend(String phone) {
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new Refusal(4005, "手机号格式不正确");
        }
        // Instead of a text message, the zero-padded six-digit code (42 gives 000042) goes to the
        // console; a second send to the same phone replaces the pending code.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        console.println("SMS to " + phone + ": " + code);
        return JsonNull.INSTANCE;
    }

    private JsonElement register(Map<String, String> p) {
        for (String name : new String[] {"phone", "password", "code", "openid", "access_token", "login_type"}) {
            required(p, name);
        }
        String phone = p.get("phone");
        if (!p.get("code").equals(smsCodes.get(phone))) {
            throw new Refusal(4002, "验证码错误");
        }
        // New uids follow the largest stored one, starting above 10000: with users 10001 and 10005
        // the new user gets 10006. The duplicate-phone check runs in the same pass.
        int maxUid = 10000;
        for (JsonObject u : usersByToken.values()) {
            if (u.get("phone").getAsString().equals(phone)) {
                throw new Refusal(4003, "该手机号已注册");
            }
            maxUid = Math.max(maxUid, u.get("uid").getAsInt());
        }
        String type = LOGIN_TYPES.get(p.get("login_type"));
        // type must equal the number LOGIN_TYPES gives for login_type, e.g. qq_app with type 3;
        // the SMS code is consumed only after every check passes.
        if (type == null || !type.equals(p.get("type"))) {
            throw new Refusal(4006, "登录类型不符");
        }
        smsCodes.remove(phone);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(maxUid + 1));
        user.addProperty("token", UUID.randomUUID().toString());
        for (String name : new String[] {"phone", "password", "openid", "access_token", "login_type", "channel", "invite_code"}) {
            user.addProperty(name, p.get(name));
        }
        user.add("bought", new JsonArray());
        user.add("cart", new JsonArray());
        usersByToken.put(user.get("token").getAsString(), user);
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.get("uid").getAsString());
        result.addProperty("token", user.get("token").getAsString());
        return result;
    }

    private JsonElement personal(JsonObject user) {
        String phone = user.get("phone").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("uid", user.get("uid").getAsString());
        result.addProperty("phone", phone);
        result.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString()
                : "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        for (String bound : new String[] {"openid", "login_type", "channel"}) {
            if (user.has(bound)) {
                result.add(bound, user.get(bound));
            }
        }
        return result;
    }
}
