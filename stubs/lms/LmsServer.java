// Stand-in for the training centre's web API, which can't be had here. It answers every endpoint
// the app calls, on every host name the app uses, from an in-memory store seeded in code.
// Run alone: java stubs/lms/LmsServer.java (as root: it listens on 127.0.0.1:80 and :443; the
// https side needs the keystore that the build makes, -Dlms.keystore=... -Dlms.password=...).
package lms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LmsServer {
    public static final String IMAGES = "http://lms.example/images/";

    public static class User {
        public int id;
        public String fullNameAr, fullNameEn, email, password, mobile, dateOfBirth;
    }

    public static class Course {
        public int id, status, packageId;
        public String titleAr, titleEn, startDate, headlinesAr, headlinesEn;
    }

    public static class Certificate {
        public String serial, courseAr, courseEn, trainerAr, trainerEn, date;
        public int userId;
    }

    // The store: what the app registers, updates or changes is kept here and read back.
    public final List<Map<String, Object>> posts = new ArrayList<>();
    public final List<Course> courses = new ArrayList<>();
    public final Map<Integer, String[]> packages = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final List<Certificate> certificates = new ArrayList<>();
    public final Map<String, String> resetCodes = new LinkedHashMap<>();
    public final List<Map<String, String>> courseRegistrations = new ArrayList<>();
    public final List<Map<String, String>> studentRegistrations = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private static LmsServer running;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("LMS stand-in listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    /** Starts the stand-in once per process and returns it. */
    public static synchronized LmsServer start() throws Exception {
        if (running == null) {
            LmsServer server = new LmsServer();
            server.seed();
            server.listen();
            running = server;
        }
        return running;
    }

    private void listen() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
        String password = System.getProperty("lms.password", "lmsstand");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("lms.keystore", "target/lms.p12"))) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        https.start();
    }

    /** Empties the store and fills it with the seed data. */
    public synchronized void seed() {
        posts.clear(); courses.clear(); packages.clear(); users.clear(); certificates.clear();
        resetCodes.clear(); courseRegistrations.clear(); studentRegistrations.clear(); messages.clear();
        post(1, "افتتاح الفرع الجديد", "افتتح المركز فرعه الجديد.", "New branch opened",
                "The centre opened its new branch.", "2026-11-02");
        post(2, "حفل التخرج", "يقام حفل التخرج الشهر القادم.", "Graduation party",
                "The graduation party is next month.", "2026-11-20");
        post(3, "دورات الشتاء", "بدأ التسجيل في دورات الشتاء.", "Winter courses",
                "Registration for the winter courses is open.", "2026-12-01");
        course(1, 0, 0, "إدارة المشاريع", "Project management", "2027-01-10", "التخطيط والمتابعة", "Planning and follow-up");
        course(2, 0, 0, "التسويق الرقمي", "Digital marketing", "2027-01-20", "الحملات والإعلانات", "Campaigns and ads");
        course(3, 1, 0, "اللغة الإنكليزية", "English language", "2026-12-01", "المحادثة والكتابة", "Speaking and writing");
        course(4, 2, 0, "المحاسبة", "Accounting", "2026-09-01", "القيود والميزانية", "Entries and balance sheet");
        course(5, 1, 1, "البرمجة بلغة جافا", "Java programming", "2026-12-05", "الأساسيات", "The basics");
        course(6, 0, 1, "قواعد البيانات", "Databases", "2027-02-01", "لغة الاستعلام", "Query language");
        course(7, 0, 2, "القيادة", "Leadership", "2027-02-10", "بناء الفرق", "Building teams");
        packages.put(1, new String[]{"باقة البرمجة", "Programming package"});
        packages.put(2, new String[]{"باقة الإدارة", "Management package"});
        user(1, "سامي أحمد", "Sami Ahmad", "sami@tanami.example", "secret1", "0933000111", "01/15/98");
        user(2, "ريم علي", "Reem Ali", "reem@tanami.example", "secret2", "0944000222", null);
        certificate("TN-1001", 1, 4, "2026-10-01");
        certificate("TN-1002", 1, 3, "2026-12-10");
    }

    private void post(int id, String titleAr, String bodyAr, String titleEn, String bodyEn, String date) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", id);
        post.put("title_ar", titleAr);
        post.put("body_ar", bodyAr);
        post.put("title_en", titleEn);
        post.put("body_en", bodyEn);
        post.put("publish_date", date);
        post.put("image", IMAGES + "post" + id + ".png");
        posts.add(post);
    }

    private void course(int id, int status, int packageId, String titleAr, String titleEn, String startDate,
                        String headlinesAr, String headlinesEn) {
        Course course = new Course();
        course.id = id;
        course.status = status;
        course.packageId = packageId;
        course.titleAr = titleAr;
        course.titleEn = titleEn;
        course.startDate = startDate;
        course.headlinesAr = headlinesAr;
        course.headlinesEn = headlinesEn;
        courses.add(course);
    }

    private void user(int id, String nameAr, String nameEn, String email, String password, String mobile, String birth) {
        User user = new User();
        user.id = id;
        user.fullNameAr = nameAr;
        user.fullNameEn = nameEn;
        user.email = email;
        user.password = password;
        user.mobile = mobile;
        user.dateOfBirth = birth;
        users.put(id, user);
    }

    private void certificate(String serial, int userId, int courseId, String date) {
        Course course = course(courseId);
        Certificate certificate = new Certificate();
        certificate.serial = serial;
        certificate.userId = userId;
        certificate.courseAr = course.titleAr;
        certificate.courseEn = course.titleEn;
        certificate.trainerAr = "المدرب خالد";
        certificate.trainerEn = "Trainer Khaled";
        certificate.date = date;
        certificates.add(certificate);
    }

    private Course course(int id) {
        for (Course course : courses) {
            if (course.id == id) {
                return course;
            }
        }
        return null;
    }

    private User user(String id) {
        try {
            return users.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String route = query.getOrDefault("r", "");
            Object answer = route.startsWith("api/") ? answer(route.substring(4), query) : null;
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid square whose colour follows the image's name. */
    private static byte[] image(String path) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((float) ((path.hashCode() * 0.618034) % 1), 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    // ------------------------------------------------------------------ API

    private synchronized Object answer(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "get-posts":
                return map("data", posts);
            case "get-post": {
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> post : posts) {
                    if (String.valueOf(post.get("id")).equals(q.get("id"))) {
                        found.add(post);
                    }
                }
                return map("data", found);
            }
            case "get-soon-activities":
                return courses(0);
            case "get-current-activities":
                return courses(1);
            case "get-past-activities":
                return courses(2);
            case "get-packages": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String[]> p : packages.entrySet()) {
                    list.add(map("id", p.getKey(), "name_ar", p.getValue()[0], "name_en", p.getValue()[1],
                            "image", IMAGES + "package" + p.getKey() + ".png"));
                }
                return map("data", list);
            }
            case "get-package-courses": {
                String[] names = packages.get(Integer.valueOf(q.getOrDefault("package", "0")));
                List<Object> list = new ArrayList<>();
                for (Course c : courses) {
                    if (names != null && String.valueOf(c.packageId).equals(q.get("package"))) {
                        list.add(map("id", c.id, "title_ar", c.titleAr, "title_en", c.titleEn,
                                "headlines_ar", c.headlinesAr, "headlines_en", c.headlinesEn));
                    }
                }
                return map("count", list.size(), "name_ar", names == null ? "" : names[0],
                        "name_en", names == null ? "" : names[1], "data", list);
            }
            case "reset-password": {
                User user = userByEmail(q.getOrDefault("email", ""));
                if (user == null) {
                    return map("data", map("done", 0));
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                resetCodes.put(user.email, code);
                // where the real service sends a mail
                System.out.println("LMS mail to " + user.email + ": your password reset code is " + code);
                return map("data", map("done", 1));
            }
            case "change-password": {
                User user = userByEmail(q.getOrDefault("email", ""));
                if (user == null) {
                    return map("data", map("done", 0));
                }
                String code = resetCodes.get(user.email);
                if (code == null || !code.equals(q.get("code")) || q.getOrDefault("new_password", "").isEmpty()) {
                    return map("data", map("done", -1));
                }
                resetCodes.remove(user.email);
                user.password = q.get("new_password");
                return map("data", map("done", 1));
            }
            case "retrieve-account": {
                User user = user(q.getOrDefault("id", ""));
                if (user == null || (q.containsKey("mobile") && !user.mobile.equals(q.get("mobile").trim()))) {
                    return map("data", map("found", 0));
                }
                return map("data", map("found", 1, "id", user.id, "fullNameAr", user.fullNameAr,
                        "fullNameEn", user.fullNameEn, "email", user.email));
            }
            case "get-user-info": {
                User user = user(q.getOrDefault("id", ""));
                if (user == null) {
                    return map("found", 0);
                }
                return map("found", 1, "full_name_ar", user.fullNameAr, "full_name_en", user.fullNameEn,
                        "email", user.email, "date_of_birth", user.dateOfBirth, "mobile_number", user.mobile);
            }
            case "get-user-certificates": {
                User user = user(q.getOrDefault("id", ""));
                if (user == null) {
                    return map("found", 0);
                }
                List<Object> list = new ArrayList<>();
                for (Certificate c : certificates) {
                    if (c.userId == user.id) {
                        list.add(map("serial", c.serial, "course_name_ar", c.courseAr, "course_name_en", c.courseEn));
                    }
                }
                return map("found", 1, "certi", list.isEmpty() ? 0 : 1, "data", list);
            }
            case "check-certificate":
                for (Certificate c : certificates) {
                    if (c.serial.equalsIgnoreCase(q.getOrDefault("serial", "").trim())) {
                        User user = users.get(c.userId);
                        return map("data", map("found", 1, "serial", c.serial,
                                "student_name_ar", user.fullNameAr, "student_name_en", user.fullNameEn,
                                "course_name_ar", c.courseAr, "course_name_en", c.courseEn,
                                "trainer_name_ar", c.trainerAr, "trainer_name_en", c.trainerEn, "date", c.date));
                    }
                }
                return map("data", map("found", 0));
            case "register-student":
                if (!filled(q, "full_name_ar", "full_name_en", "course_name", "mobile_number")) {
                    return map("data", map("done", 0));
                }
                studentRegistrations.add(q);
                return map("data", map("done", 1));
            case "register":
                return register(q);
            case "login": {
                User user = userByEmail(q.getOrDefault("email", ""));
                if (user == null || !user.password.equals(q.get("password"))) {
                    return map("error", 1);
                }
                return map("error", 0, "user", userJson(user));
            }
            case "register-on-course": {
                Course course = course(parse(q.get("activity")));
                if (user(q.getOrDefault("user_id", "")) == null || course == null
                        || !filled(q, "full_name_ar", "full_name_en", "mobile")) {
                    return map("error", 1);
                }
                courseRegistrations.add(q);
                return map("error", 0);
            }
            case "update-user-info": {
                User user = user(q.getOrDefault("id", ""));
                if (user == null) {
                    return map("error", 1);
                }
                user.fullNameAr = q.get("full_name_ar");
                user.fullNameEn = q.get("full_name_en");
                user.mobile = q.get("mobile_number");
                user.dateOfBirth = q.get("date_of_birth");
                return map("error", 0);
            }
            case "send-message":
                if (!filled(q, "name", "email", "message")) {
                    return map("error", 1);
                }
                messages.add(q);
                return map("error", 0);
            default:
                return null;
        }
    }

    /** A new account, or, with the user_id of a retrieved account, that account's sign-in details. */
    private Object register(Map<String, String> q) {
        String email = q.getOrDefault("email", "").trim();
        User owner = userByEmail(email);
        User user = user(q.getOrDefault("user_id", "0"));
        if (email.isEmpty() || q.getOrDefault("password", "").isEmpty() || (owner != null && owner != user)) {
            return map("error", 1);
        }
        if (user == null) {
            user = new User();
            user.id = users.isEmpty() ? 1 : users.keySet().stream().max(Integer::compare).get() + 1;
            users.put(user.id, user);
        }
        user.email = email;
        user.password = q.get("password");
        if (q.containsKey("full_name_ar")) {
            user.fullNameAr = q.get("full_name_ar");
        }
        if (q.containsKey("full_name_en")) {
            user.fullNameEn = q.get("full_name_en");
        }
        return map("error", 0, "user", userJson(user));
    }

    private static Map<String, Object> userJson(User user) {
        return map("id", user.id, "full_name_ar", user.fullNameAr, "full_name_en", user.fullNameEn, "email", user.email);
    }

    private Object courses(int status) {
        List<Object> list = new ArrayList<>();
        for (Course c : courses) {
            if (c.status == status) {
                list.add(map("id", c.id, "title_ar", c.titleAr, "title_en", c.titleEn, "start_date", c.startDate,
                        "image", IMAGES + "course" + c.id + ".png", "headlines_ar", c.headlinesAr,
                        "headlines_en", c.headlinesEn));
            }
        }
        return map("count", list.size(), "data", list);
    }

    private static boolean filled(Map<String, String> q, String... keys) {
        for (String key : keys) {
            if (q.getOrDefault(key, "").trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ JSON

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(json(item));
            }
            return sb.append(']').toString();
        }
        sb.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
