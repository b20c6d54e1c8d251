/*
 * A small stand-in for the app's backend, which can't be had here.
 *
 * It answers every https://<host>.example/... path the app calls (see ../shared/gaps/server-api.md),
 * on every host name, with or without a trailing slash. Data comes from stubs/server/seed.json;
 * logins, favourites, tickets, profile changes, payments and scores live in memory while it runs.
 * SMS can't be sent: codes and passwords are logged and kept for lastCode/lastSms. A payment is
 * only marked paid by a call of markPaid (from a test); the callPay page itself never pays.
 * Files under the image/audio/video paths and the app update (.apk) are made on request (solid PNG,
 * short WAV tone, a zip with one note).
 *
 * Tests start it through com.zenvevia.support.BackendRule; main() runs it alone.
 * System properties: stub.port (443), stub.keystore (target/stub.p12, password changeit),
 * stub.seed (stubs/server/seed.json).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer implements BackendServerMBean {

    // Reply codes: "0" success, "100" login required, 1..7 as the app's UserHelper result codes.
    // Two more for plain failures: "404" no such item, "422" wrong input.
    static final String OK = "0", LOGIN_REQUIRED = "100", USER_EXIST = "1", CANT_SEND_SMS = "2",
            SMS_SENT = "3", CODE_IS_TRUE = "4", CODE_IS_WRONG = "5", USER_NOT_EXIST = "7",
            NOT_FOUND = "404", WRONG_INPUT = "422";
    static final int PAGE = 40;
    static final int MAIN_PAGE_ITEMS = 10;
    static final String PAY_RETURN = "fingil://pay";
    // toogleFave / faveList type -> seed list
    static final String[] FAVE_KINDS = {null, "audios", "videos", "articles", "questions"};
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private HttpsServer http;

    // state
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Integer, LocalDate> expire = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, String> pushIds = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, LinkedHashSet<Integer>> faves = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private final List<JsonObject> tickets = new ArrayList<>();
    private final List<Payment> payments = new ArrayList<>();
    // "musicType:id" -> user id -> score
    private final Map<String, Map<Integer, Integer>> scores = new HashMap<>();
    // route -> the error its next request gets (failNext)
    private final Map<String, String> failures = new HashMap<>();

    static class Payment {
        String payId;
        int userId;
        JsonObject plan;
        int price;
        String discountCode;
        int discountPercent;
        int days;
        String createdAt;
        boolean paid;
        String trackCode;
        String dateExpire;
    }

    public BackendServer(JsonObject seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.add(u);
            expire.put(id(u), today.plusDays(u.get("rest_days").getAsInt()));
        }
    }

    /** Starts with the system properties stub.port, stub.keystore and stub.seed. */
    public static BackendServer start() throws Exception {
        return start(Integer.parseInt(System.getProperty("stub.port", "443")),
                System.getProperty("stub.keystore", "target/stub.p12"),
                System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    public static BackendServer start(int port, String keystore, String seedFile) throws Exception {
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        BackendServer server = new BackendServer(seed);
        server.listen(port, keystore);
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start();
        System.out.println("[stub] backend stand-in on https://127.0.0.1:" + server.port());
    }

    private void listen(int port, String keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        // The JDK's own TLS: a test runtime may have put another provider first.
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, while its own providers still come first.
        ssl.createSSLEngine();
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void stop() {
        if (http != null)
            http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---- calls for tests

    /** The last verification code requestCode made for this mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The last SMS text this mobile would have got (a code or a password), or null. */
    public synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** The pay_id of the user's latest payment record, or null. */
    public synchronized String lastPayId(String mobile) {
        JsonObject user = userByMobile(mobile);
        for (int i = payments.size() - 1; user != null && i >= 0; i--) {
            if (payments.get(i).userId == id(user))
                return payments.get(i).payId;
        }
        return null;
    }

    /** Publishes another app version (a test's call; the seed's is 24, the installed one). */
    public synchronized void setVersion(int version, int workNoUpdate) {
        JsonObject v = seed.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("work_no_update", workNoUpdate);
    }

    /** Marks a pending payment paid and adds its days to the user's subscription. */
    public synchronized boolean markPaid(String payId) {
        Payment pay = payment(payId);
        if (pay == null || pay.paid)
            return false;
        LocalDate until = subscriptionStart(pay.userId).plusDays(pay.days);
        expire.put(pay.userId, until);
        pay.paid = true;
        pay.trackCode = String.valueOf(100000000 + random.nextInt(900000000));
        pay.dateExpire = until.atStartOfDay().format(STAMP);
        System.out.println("[stub] payment " + payId + " paid, user " + pay.userId + " until " + until);
        return true;
    }

    /** The next request to the API route gets this error code, or an HTTP 500 when it is "500". */
    public synchronized void failNext(String route, String error) {
        failures.put(route, error);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/"))
                path = path.substring(0, path.length() - 1);
            Map<String, String> p = params(ex);
            if (path.startsWith("/api/v1/")) {
                JsonObject reply;
                String route = path.substring("/api/v1/".length()), failure;
                synchronized (this) {
                    failure = failures.remove(route);
                    reply = failure != null ? reply(failure) : api(route, p, ex.getRequestHeaders());
                }
                if ("500".equals(failure))
                    send(ex, 500, "text/plain", failure.getBytes(StandardCharsets.UTF_8));
                else if (reply == null)
                    send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"404\"}".getBytes(StandardCharsets.UTF_8));
                else
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pay/callPay")) {
                String page;
                int status = 200;
                synchronized (this) {
                    page = callPayPage(p.get("payId"));
                }
                if (page == null) {
                    status = 404;
                    page = "<html><body><p>No such payment.</p></body></html>";
                }
                send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                Placeholders.serve(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string and form body together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded"))
            parseForm(body.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- API

    private JsonObject api(String route, Map<String, String> p, Headers headers) {
        String token = token(headers);
        JsonObject user = token == null ? null : userById(tokens.get(token));
        switch (route) {
            case "parent/version":
                return data(seed.get("version").deepCopy());
            case "parent/addFirebaseId": {
                JsonObject u = userById(intParam(p, "user_id", 0));
                if (u == null)
                    return reply(USER_NOT_EXIST);
                pushIds.put(id(u), p.get("token"));
                return reply(OK);
            }
            case "parent/mainpage": {
                JsonObject d = new JsonObject();
                d.add("slides", seed.get("slides").deepCopy());
                d.add("articles", page("articles", 0, 0, MAIN_PAGE_ITEMS, user));
                d.add("audios", page("audios", 0, 0, MAIN_PAGE_ITEMS, user));
                d.add("videos", page("videos", 0, 0, MAIN_PAGE_ITEMS, user));
                return withRestDay(data(d), user);
            }
            case "parent/articles":
            case "parent/videos":
            case "parent/audios":
            case "parent/questions": {
                String kind = route.substring("parent/".length());
                JsonObject r = data(page(kind, intParam(p, "id", 0), intParam(p, "order", 0), PAGE, user));
                r.add("ads", seed.get("ads").deepCopy());
                return withRestDay(r, user);
            }
            case "parent/articleDetail":
                return detail("articles", "article", p, user);
            case "parent/videoDetail":
                return detail("videos", "video", p, user);
            case "parent/audioDetail":
                return detail("audios", "audio", p, user);
            case "parent/questionDetail": {
                // one reply for both callers: data (Question) and article (Regasc)
                JsonObject r = detail("questions", "article", p, user);
                if (r.has("article"))
                    r.add("data", r.get("article"));
                return r;
            }
            case "parent/toogleFave": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                String kind = faveKind(p);
                int itemId = intParam(p, "id", 0);
                if (kind == null || item(kind, itemId) == null)
                    return reply(NOT_FOUND);
                LinkedHashSet<Integer> set = faves.computeIfAbsent(id(user) + ":" + kind, k -> new LinkedHashSet<>());
                set.remove(itemId);
                if ("1".equals(p.get("fave")))
                    set.add(itemId);
                return reply(OK);
            }
            case "parent/faveList": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                String kind = faveKind(p);
                if (kind == null)
                    return reply(NOT_FOUND);
                List<Integer> ids = new ArrayList<>(faves.getOrDefault(id(user) + ":" + kind, new LinkedHashSet<>()));
                Collections.reverse(ids);
                JsonArray list = new JsonArray();
                for (int itemId : ids)
                    list.add(withFave(item(kind, itemId), kind, user));
                return data(list);
            }
            case "parent/messages/list": {
                int lastId = intParam(p, "id", 0);
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (visible(m, user) && (lastId <= 0 || id(m) < lastId))
                        mine.add(m);
                }
                mine.sort(Comparator.comparingInt(m -> -id(m)));
                JsonArray list = new JsonArray();
                for (JsonObject m : mine.subList(0, Math.min(PAGE, mine.size())))
                    list.add(message(m, user));
                return data(list);
            }
            case "parent/messages/detail": {
                JsonObject m = find(seed.getAsJsonArray("messages"), intParam(p, "id", 0));
                if (m == null || !visible(m, user))
                    return reply(NOT_FOUND);
                readMessages.add((user == null ? 0 : id(user)) + ":" + id(m));
                return data(message(m, user));
            }
            case "parent/userinfo":
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                return data(userJson(user, token));
            case "parent/login": {
                JsonObject u = userByMobile(p.get("mobile"));
                if (u == null)
                    return reply(USER_NOT_EXIST);
                if (!u.get("password").getAsString().equals(p.get("password")))
                    return reply(WRONG_INPUT);
                return loggedIn(u, newToken(u));
            }
            case "parent/register": {
                String mobile = p.getOrDefault("mobile", "");
                if (userByMobile(mobile) != null)
                    return reply(USER_EXIST);
                if (!verified.contains(mobile))
                    return reply(CODE_IS_WRONG);
                int newId = 1;
                for (JsonObject u : users)
                    newId = Math.max(newId, id(u) + 1);
                JsonObject u = new JsonObject();
                u.addProperty("id", newId);
                u.addProperty("mobile", mobile);
                u.addProperty("password", p.getOrDefault("password", ""));
                u.addProperty("name", p.getOrDefault("name", ""));
                u.addProperty("family", p.getOrDefault("family", ""));
                u.addProperty("username", mobile);
                u.addProperty("usertype", "1");
                u.addProperty("status", "1");
                u.addProperty("sex", intParam(p, "sex", 0));
                u.addProperty("city_id", intParam(p, "city_id", 0));
                users.add(u);
                expire.put(newId, LocalDate.now());
                verified.remove(mobile);
                System.out.println("[stub] registered user " + newId + " " + mobile);
                return loggedIn(u, newToken(u));
            }
            case "parent/change_password":
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                if (p.getOrDefault("password", "").isEmpty())
                    return reply(WRONG_INPUT);
                user.addProperty("password", p.get("password"));
                return loggedIn(user, token);
            case "parent/change_user_info":
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                for (String key : new String[]{"name", "family", "mobile"}) {
                    if (p.containsKey(key))
                        user.addProperty(key, p.get(key));
                }
                for (String key : new String[]{"sex", "city_id"}) {
                    if (p.containsKey(key))
                        user.addProperty(key, intParam(p, key, 0));
                }
                return loggedIn(user, token);
            case "parent/cities":
                return data(seed.get("cities").deepCopy());
            case "parent/sendPassword": {
                String mobile = p.getOrDefault("mobile", "");
                JsonObject u = userByMobile(mobile);
                if (u == null)
                    return codeReply(USER_NOT_EXIST);
                sendSms(mobile, "Your password: " + u.get("password").getAsString());
                JsonObject r = reply(OK);
                r.addProperty("data", SMS_SENT);
                return r;
            }
            case "parent/requestCode": {
                String mobile = p.getOrDefault("mobile", "").trim();
                if (mobile.isEmpty())
                    return codeReply(CANT_SEND_SMS);
                if (userByMobile(mobile) != null)
                    return codeReply(USER_EXIST);
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(mobile, code);
                sendSms(mobile, "Your code: " + code);
                JsonObject r = reply(OK);
                r.addProperty("data", SMS_SENT);
                return r;
            }
            case "parent/checkCode": {
                String mobile = p.getOrDefault("mobile", "").trim();
                String code = codes.get(mobile);
                if (code == null || !code.equals(p.get("code")))
                    return codeReply(CODE_IS_WRONG);
                verified.add(mobile);
                JsonObject r = reply(OK);
                r.addProperty("data", CODE_IS_TRUE);
                return r;
            }
            case "parent/ghavanin":
            case "parent/help":
                return data(seed.getAsJsonObject("staticpages").get(route.substring("parent/".length())).deepCopy());
            case "parent/supportcats":
                return data(seed.get("supportcats").deepCopy());
            case "parent/addTicket": {
                JsonObject t = new JsonObject();
                t.addProperty("id", tickets.size() + 1);
                t.addProperty("user_id", user == null ? 0 : id(user));
                t.addProperty("title", p.get("title"));
                t.addProperty("description", p.get("description"));
                t.addProperty("mobile", p.get("mobile"));
                t.addProperty("name", p.get("name"));
                t.addProperty("supportcat_id", intParam(p, "supportcat_id", 0));
                t.addProperty("created_at", now());
                tickets.add(t);
                System.out.println("[stub] ticket " + t);
                return reply(OK);
            }
            case "parent/pay/accountPageItems":
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                return data(seed.get("plans").deepCopy());
            case "parent/pay/showPayItems": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                JsonObject plan = find(seed.getAsJsonArray("plans"), intParam(p, "account", 0));
                if (plan == null)
                    return reply(NOT_FOUND);
                JsonObject discount = discount(p.get("discount"));
                JsonObject d = new JsonObject();
                d.addProperty("dayEnable", plan.get("days").getAsInt());
                d.addProperty("priceToPay", String.valueOf(price(plan, discount)));
                d.addProperty("restDays", restDays(id(user)));
                d.add("discount", discount);
                d.add("account", plan.deepCopy());
                return data(d);
            }
            case "parent/pay/callPrePayAndSaveForCallBack": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                JsonObject plan = find(seed.getAsJsonArray("plans"), intParam(p, "type", 0));
                if (plan == null)
                    return reply(NOT_FOUND);
                // the price is worked out here again; the client's figures are not trusted
                JsonObject discount = discount(p.get("discount_code"));
                Payment pay = new Payment();
                pay.payId = String.valueOf(1001 + payments.size());
                pay.userId = id(user);
                pay.plan = plan;
                pay.price = price(plan, discount);
                pay.discountCode = discount == null ? "" : discount.get("code").getAsString();
                pay.discountPercent = discount == null ? 0 : discount.get("percent").getAsInt();
                pay.days = plan.get("days").getAsInt();
                pay.createdAt = now();
                payments.add(pay);
                System.out.println("[stub] pending payment " + pay.payId + " user " + pay.userId + " price " + pay.price);
                JsonObject d = new JsonObject();
                d.addProperty("pay_id", pay.payId);
                d.addProperty("until", subscriptionStart(pay.userId).plusDays(pay.days).toString());
                d.addProperty("days", String.valueOf(pay.days));
                return data(d);
            }
            case "book/books":
            case "book/newBooks":
                return withRestDay(data(newest(seed.getAsJsonArray("books"), 0, route.equals("book/newBooks"), p)), user);
            case "book/pagesOfBook": {
                int bookId = intParam(p, "book_id", 0);
                if (find(seed.getAsJsonArray("books"), bookId) == null)
                    return reply(NOT_FOUND);
                List<JsonObject> pages = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("book_pages")) {
                    if (e.getAsJsonObject().get("storybook_id").getAsInt() == bookId)
                        pages.add(e.getAsJsonObject());
                }
                pages.sort(Comparator.comparingInt(o -> o.get("pagenumber").getAsInt()));
                JsonArray list = new JsonArray();
                pages.forEach(o -> list.add(o.deepCopy()));
                return data(list);
            }
            case "song/songs":
            case "song/newSongs": {
                JsonArray list = newest(seed.getAsJsonArray("songs"), intParam(p, "musicType", 0), route.equals("song/newSongs"), p);
                JsonArray scored = new JsonArray();
                list.forEach(e -> scored.add(scored(e.getAsJsonObject())));
                return withRestDay(data(scored), user);
            }
            case "song/detail": {
                JsonObject song = song(p);
                if (song == null)
                    return reply(NOT_FOUND);
                JsonObject r = reply(OK);
                r.add("audio", scored(song));
                r.add("speaker", person(song, "speaker_id"));
                r.add("writer", person(song, "writer_id"));
                r.add("translator", person(song, "translator_id"));
                r.add("illustrator", person(song, "illustrator_id"));
                return r;
            }
            case "song/getScore": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                JsonObject song = song(p);
                if (song == null)
                    return reply(NOT_FOUND);
                JsonObject r = reply(OK);
                r.addProperty("data", scores.getOrDefault(songKey(song), new HashMap<>()).getOrDefault(id(user), 0));
                return r;
            }
            case "song/addScore": {
                if (user == null)
                    return reply(LOGIN_REQUIRED);
                JsonObject song = song(p);
                if (song == null)
                    return reply(NOT_FOUND);
                int score = intParam(p, "score", 0);
                if (score < 1 || score > 5)
                    return reply(WRONG_INPUT);
                scores.computeIfAbsent(songKey(song), k -> new HashMap<>()).put(id(user), score);
                JsonObject r = reply(OK);
                r.add("audio", scored(song));
                return r;
            }
            default:
                return null;
        }
    }

    private String callPayPage(String payId) {
        Payment pay = payment(payId);
        if (pay == null)
            return null;
        String link = PAY_RETURN + "?pay=0";
        String text = "The payment was not made.";
        if (pay.paid) {
            link = PAY_RETURN + "?pay=1&until=" + pay.dateExpire.substring(0, 10) + "&day=" + restDays(pay.userId);
            text = "The payment was made.";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title>"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + link + "\"></head><body>"
                + "<p>Payment " + pay.payId + ": " + pay.plan.get("title").getAsString() + ", " + pay.price + " Toman.</p>"
                + "<p>" + text + "</p><p><a href=\"" + link + "\">Back to the app</a></p>"
                + "<script>window.location.href='" + link + "';</script></body></html>";
    }

    // ---- replies

    private static JsonObject reply(String error) {
        JsonObject r = new JsonObject();
        r.addProperty("error", error);
        return r;
    }

    /** For AccountRegCodeRequest: the result code goes in both error and data. */
    private static JsonObject codeReply(String code) {
        JsonObject r = reply(code);
        r.addProperty("data", code);
        return r;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject r = reply(OK);
        r.add("data", data);
        return r;
    }

    private JsonObject withRestDay(JsonObject r, JsonObject user) {
        r.addProperty("restDay", user == null ? 0 : restDays(id(user)));
        return r;
    }

    private JsonObject loggedIn(JsonObject user, String token) {
        return withRestDay(data(userJson(user, token)), user);
    }

    // ---- users

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private String token(Headers headers) {
        for (String name : new String[]{"token", "apiToken"}) {
            String v = headers.getFirst(name);
            if (v != null && tokens.containsKey(v))
                return v;
        }
        return null;
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(user));
        return token;
    }

    private JsonObject userById(Integer userId) {
        if (userId == null)
            return null;
        for (JsonObject u : users) {
            if (id(u) == userId)
                return u;
        }
        return null;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users) {
            if (u.get("mobile").getAsString().equals(mobile))
                return u;
        }
        return null;
    }

    private JsonObject userJson(JsonObject u, String token) {
        JsonObject j = new JsonObject();
        for (String key : new String[]{"id", "name", "family", "username", "address", "phone", "postalcode",
                "mobile", "usertype", "status", "sex", "city_id", "image", "info"}) {
            if (u.has(key))
                j.add(key, u.get(key).deepCopy());
        }
        j.addProperty("token", token);
        JsonObject city = u.has("city_id") ? find(seed.getAsJsonArray("cities"), u.get("city_id").getAsInt()) : null;
        if (city != null)
            j.add("city", city.deepCopy());
        JsonArray pays = new JsonArray();
        for (Payment pay : payments) {
            if (pay.userId == id(u) && pay.paid) {
                JsonObject o = new JsonObject();
                o.addProperty("id", pay.payId);
                o.addProperty("price_payed", String.valueOf(pay.price));
                o.addProperty("track_code", pay.trackCode);
                o.addProperty("created_at", pay.createdAt);
                o.addProperty("date_expire", pay.dateExpire);
                o.addProperty("days", pay.days);
                o.addProperty("title", pay.plan.get("title").getAsString());
                pays.add(o);
            }
        }
        j.add("pays", pays);
        return j;
    }

    private int restDays(int userId) {
        LocalDate until = expire.get(userId);
        return until == null ? 0 : (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), until));
    }

    /** New days are added after the current subscription ends (or from today). */
    private LocalDate subscriptionStart(int userId) {
        LocalDate today = LocalDate.now();
        LocalDate until = expire.getOrDefault(userId, today);
        return until.isAfter(today) ? until : today;
    }

    private void sendSms(String mobile, String text) {
        sms.put(mobile, text);
        System.out.println("[stub] SMS to " + mobile + ": " + text);
    }

    // ---- payments

    private JsonObject discount(String code) {
        if (code == null || code.trim().isEmpty())
            return null;
        for (JsonElement e : seed.getAsJsonArray("discounts")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim()))
                return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private static int price(JsonObject plan, JsonObject discount) {
        int price = Integer.parseInt(plan.get("price").getAsString());
        int percent = discount == null ? 0 : discount.get("percent").getAsInt();
        return price * (100 - percent) / 100;
    }

    private Payment payment(String payId) {
        for (Payment pay : payments) {
            if (pay.payId.equals(payId))
                return pay;
        }
        return null;
    }

    // ---- content

    private static JsonObject find(JsonArray list, int itemId) {
        for (JsonElement e : list) {
            if (id(e.getAsJsonObject()) == itemId)
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject item(String kind, int itemId) {
        return find(seed.getAsJsonArray(kind), itemId);
    }

    private String faveKind(Map<String, String> p) {
        int type = intParam(p, "type", 0);
        return type >= 1 && type < FAVE_KINDS.length ? FAVE_KINDS[type] : null;
    }

    private JsonObject withFave(JsonObject item, String kind, JsonObject user) {
        JsonObject o = item.deepCopy();
        boolean fave = user != null && faves.getOrDefault(id(user) + ":" + kind, new LinkedHashSet<>()).contains(id(item));
        o.addProperty("isFave", fave ? 1 : 0);
        return o;
    }

    /** Keyset page: order 0 newest first (after id = older than id), 1 most viewed (after the item with that id). */
    private JsonArray page(String kind, int lastId, int order, int size, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        seed.getAsJsonArray(kind).forEach(e -> items.add(e.getAsJsonObject()));
        Comparator<JsonObject> newestFirst = Comparator.comparingInt(o -> -id(o));
        int from = 0;
        if (order == 1) {
            items.sort(Comparator.<JsonObject>comparingInt(o -> -o.get("view_count").getAsInt()).thenComparing(newestFirst));
            if (lastId > 0) {
                from = items.size();
                for (int i = 0; i < items.size(); i++) {
                    if (id(items.get(i)) == lastId)
                        from = i + 1;
                }
            }
        } else {
            items.sort(newestFirst);
            while (lastId > 0 && from < items.size() && id(items.get(from)) >= lastId)
                from++;
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(from, Math.min(items.size(), from + size)))
            list.add(withFave(o, kind, user));
        return list;
    }

    private JsonObject detail(String kind, String key, Map<String, String> p, JsonObject user) {
        JsonObject item = item(kind, intParam(p, "id", 0));
        if (item == null)
            return reply(NOT_FOUND);
        item.addProperty("view_count", item.get("view_count").getAsInt() + 1);
        JsonObject r = reply(OK);
        r.add(key, withFave(item, kind, user));
        JsonObject author = find(seed.getAsJsonArray("authors"), item.get("userId").getAsInt());
        if (author != null)
            r.add("user", author.deepCopy());
        return r;
    }

    private static boolean visible(JsonObject message, JsonObject user) {
        int to = message.get("user_id").getAsInt();
        return to == 0 || (user != null && to == id(user));
    }

    private JsonObject message(JsonObject m, JsonObject user) {
        JsonObject o = m.deepCopy();
        o.addProperty("status", readMessages.contains((user == null ? 0 : id(user)) + ":" + id(m)) ? 1 : 0);
        return o;
    }

    /**
     * Books and songs: newest first, older than id (id 0 = from the newest), `limit` of them;
     * for newBooks/newSongs the ones newer than id, oldest first.
     */
    private JsonArray newest(JsonArray all, int musicType, boolean newer, Map<String, String> p) {
        int lastId = intParam(p, "id", 0);
        int limit = intParam(p, "limit", 100);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (musicType != 0 && o.get("typeMusic").getAsInt() != musicType)
                continue;
            if (newer ? id(o) > lastId : (lastId <= 0 || id(o) < lastId))
                items.add(o);
        }
        items.sort(Comparator.comparingInt(o -> newer ? id(o) : -id(o)));
        JsonArray list = new JsonArray();
        for (JsonObject o : items.subList(0, Math.min(Math.max(limit, 0), items.size())))
            list.add(o.deepCopy());
        return list;
    }

    private JsonObject song(Map<String, String> p) {
        JsonObject song = find(seed.getAsJsonArray("songs"), intParam(p, "id", 0));
        if (song == null || song.get("typeMusic").getAsInt() != intParam(p, "musicType", 0))
            return null;
        return song;
    }

    private static String songKey(JsonObject song) {
        return song.get("typeMusic").getAsInt() + ":" + id(song);
    }

    /** The seed's score_count / score_average with the users' scores added. */
    private JsonObject scored(JsonObject song) {
        JsonObject o = song.deepCopy();
        int count = song.get("score_count").getAsInt();
        double sum = song.get("score_average").getAsDouble() * count;
        for (int score : scores.getOrDefault(songKey(song), new HashMap<>()).values()) {
            count++;
            sum += score;
        }
        o.addProperty("score_count", count);
        o.addProperty("score_average", count == 0 ? 0f : (float) (Math.round(sum / count * 10) / 10.0));
        return o;
    }

    private JsonObject person(JsonObject song, String key) {
        if (!song.has(key))
            return null;
        JsonObject person = find(seed.getAsJsonArray("persons"), song.get(key).getAsInt());
        return person == null ? null : person.deepCopy();
    }

    // ---- small helpers

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
