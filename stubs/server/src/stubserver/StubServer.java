// Stand-in for the app's API server (used for local runs and tests): HTTP routing and in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import stubserver.Seed.Art;
import stubserver.Seed.Cat;
import stubserver.Seed.EPaper;
import stubserver.Seed.Named;

import static stubserver.Seed.EN;
import static stubserver.Seed.MY;
import static stubserver.Seed.m;

/**
 * In-memory stand-in for the news app's HTTP API. Start with {@link #start(int)}; stop with
 * {@link #stop()}. Test hooks: {@link #markPaid}, {@link #lastCode},
 * {@link #setOneShow}, {@link #setLatestVersion}. Binds to 127.0.0.1 only.
 * Every request is handled under one lock, so state changes are simple and ordered.
 */
public final class StubServer {
    static final String OK = "Success";

    private record Req(String method, String path, Map<String, String> q, String contentType, byte[] body) {}
    private record Resp(int status, String type, byte[] body) {}
    private interface Route { Object handle(Req r) throws Exception; }
    private static final class Bad extends RuntimeException {
        final int status;
        private static final long serialVersionUID = 1L;
        Bad(int status, String msg) { super(msg); this.status = status; }
    }

    static final class User {
        String id, email = "", password = "", name = "", imageurl = "", account = "mail", phone = "", username = "",
            token = "", expire, oneShow = "";
        boolean active, loggedIn;
        Instant created = Instant.now(), updated = Instant.now();
        boolean premium() { return expire != null && Instant.parse(expire).isAfter(Instant.now()); }
    }

    private record History(String id, String planId, Map<String, Object> plan, Map<String, Object> price, Instant start, Instant expire) {}
    private record Upload(String type, byte[] data) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Seed seed = new Seed();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();      // email -> last activation/reset code
    private final Map<String, String> lastQueries = new HashMap<>();    // path -> raw query string of its last request
    private final Map<String, String> activationCodes = new HashMap<>(); // code -> user id
    private final Map<String, LinkedHashSet<String>> bookmarks = new HashMap<>(); // user|lang -> article ids
    private final Map<String, List<String>> personalise = new HashMap<>();        // user|lang -> category ids
    private final Map<String, LinkedHashSet<String>> notiConfigs = new HashMap<>(); // user|lang -> category ids
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, List<History>> histories = new HashMap<>();
    private final Set<String> paid = new HashSet<>(); // user|priceId
    private final Set<String> issuedTokens = new HashSet<>();
    private int latestVersion = 11; // the app's version code (MainActivityUi sends 11): no update prompt

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        registerRoutes();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 5040);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stub API server listening on " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- test hooks

    /** Test hook: marks a plan price as paid for a user; paymentForPlan for it then links to the paid result page. */
    public synchronized void markPaid(String userId, String priceId) {
        for (Map<String, Object> plan : Seed.plans(EN)) {
            for (Object o : (List<?>) plan.get("price")) {
                @SuppressWarnings("unchecked") Map<String, Object> price = (Map<String, Object>) o;
                if (!price.get("_id").equals(priceId)) continue;
                paid.add(userId + "|" + priceId);
                Instant start = Instant.now(), exp = start.plus((Integer) price.get("day"), ChronoUnit.DAYS);
                histories.computeIfAbsent(userId, k -> new ArrayList<>())
                    .add(0, new History(newId(), (String) plan.get("_id"), plan, price, start, exp));
                User u = users.get(userId);
                if (u != null) { u.expire = exp.toString(); u.updated = start; }
                return;
            }
        }
        throw new IllegalArgumentException("unknown price id " + priceId);
    }

    /** Test hook: the user's one_show ("congrate", "expired"); empty by default, the server grants no trial. */
    public synchronized void setOneShow(String userId, String oneShow) { users.get(userId).oneShow = oneShow; }

    /** Test hook: the latest app version; a lower versioncode is answered forceUpdate:true. */
    public synchronized void setLatestVersion(int version) { latestVersion = version; }

    /** Test hook: the last activation or reset code "emailed" to this address, or null. */
    public synchronized String lastCode(String email) { return lastCodes.get(email.trim().toLowerCase(Locale.ROOT)); }

    /** Test hook: the raw URL query string of the last request to this path, or null. */
    public synchronized String lastQuery(String path) { return lastQueries.get(path); }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            String path = ex.getRequestURI().normalize().getRawPath();
            path = URLDecoder.decode(path.replaceAll("^/+|/+$", ""), StandardCharsets.UTF_8);
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(body, StandardCharsets.UTF_8)).forEach(q::putIfAbsent);
            Req req = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, q, ct, body);
            synchronized (this) { lastQueries.put(path, ex.getRequestURI().getRawQuery()); resp = dispatch(req); }
        } catch (Bad b) {
            resp = json(b.status, m("message", b.getMessage(), "data", null));
        } catch (Exception e) {
            resp = json(500, m("message", "Server error: " + e, "data", null));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(resp.status, head ? -1 : resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream os = ex.getResponseBody()) { if (!head) os.write(resp.body); }
    }

    private Resp dispatch(Req r) throws Exception {
        String method = r.method.equals("HEAD") ? "GET" : r.method;
        Route route = routes.get(method + " " + r.path);
        if (route == null) {
            Resp st = method.equals("GET") ? serveStatic(r) : null;
            if (st != null) return st;
            boolean other = routes.containsKey("GET " + r.path) || routes.containsKey("POST " + r.path);
            throw new Bad(other ? 405 : 404, (other ? "Method not allowed: " : "Not found: ") + r.method + " /" + r.path);
        }
        Object out = route.handle(r);
        return out instanceof Resp ? (Resp) out : json(200, out);
    }

    private Resp json(int status, Object o) {
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String need(Req r, String k) {
        String v = r.q.get(k);
        if (v == null || v.isBlank()) throw new Bad(400, "Missing query parameter: " + k);
        return v.trim();
    }

    private static String opt(Req r, String k) { String v = r.q.get(k); return v == null ? "" : v.trim(); }

    private static int intParam(Req r, String k, int def) {
        try { return Math.max(1, Integer.parseInt(opt(r, k))); } catch (NumberFormatException e) { return def; }
    }

    /** english unless the value starts with "m"/"my" (accepts english|myanmar|en|my). */
    private static String lang(String v) {
        return v != null && v.trim().toLowerCase(Locale.ROOT).startsWith("m") ? MY : EN;
    }

    private String newId() {
        byte[] b = new byte[12];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String code5() { return String.valueOf(10000 + rnd.nextInt(90000)); }

    private static Map<String, Object> ok(Object data) { return m("message", OK, "data", data); }

    /** PAGE<T>: {"docs","totalDocs","totalPages","page"} from page (1-based) and limit. */
    private static Map<String, Object> page(List<?> all, Req r, int defLimit) {
        int page = intParam(r, "page", 1), limit = intParam(r, "limit", defLimit);
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return m("docs", new ArrayList<>(all.subList(from, to)), "totalDocs", all.size(),
            "totalPages", (all.size() + limit - 1) / limit, "page", page);
    }

    // ---------------------------------------------------------------- JSON views

    private static Map<String, Object> catVO(Cat c) {
        return m("_id", c.id, "category", c.name, "language", c.lang, "status", c.status);
    }

    private Map<String, Object> named(Named n, boolean author) {
        Map<String, Object> o = m("_id", n.id);
        if (author) o.put("image", n.image);
        o.put("name", n.name);
        o.put("language", n.lang);
        o.put("createddate", seed.now.minus(90, ChronoUnit.DAYS).toString());
        o.put("updateddate", seed.now.minus(30, ChronoUnit.DAYS).toString());
        return o;
    }

    private Map<String, Object> art(Art a, String uid) {
        List<Object> cats = new ArrayList<>(), tags = new ArrayList<>(), auths = new ArrayList<>();
        for (Cat c : a.cats) cats.add(m("_id", c.id, "category", c.name));
        for (Named t : a.tags) tags.add(named(t, false));
        for (Named t : a.authors) auths.add(named(t, true));
        Map<String, Object> o = m("_id", a.id, "imageurl", baseUrl() + "images/article-" + (a.id.hashCode() & 3) + ".png",
            "image_text", a.imageText, "title", a.title, "body", a.body, "body_zawgyi", a.body,
            "summary", a.summary, "summary_zawgyi", a.summary, "categoryid", cats, "tagid", tags,
            "pre_author", "", "authorid", auths, "post_author", "", "likecount", a.likes(), "viewcount", a.views,
            "publish_status", "published");
        o.put(a.lang.equals(EN) ? "type" : "article_type", a.premium ? "premium" : "free");
        o.put("isBookmark", bookmarkSet(uid, a.lang).contains(a.id));
        o.put("isLike", uid != null && !uid.isEmpty() && a.likedBy.contains(uid));
        o.put("date", a.date.toString());
        o.put("shareLink", baseUrl() + "share/" + a.id + "/" + a.lang);
        o.put("youtube", a.youtube);
        o.put("partner", a.partner);
        o.put("sponsored", a.sponsored);
        o.put("translated_by", a.translatedBy);
        return o;
    }

    private List<Object> arts(List<Art> list, String uid) {
        List<Object> r = new ArrayList<>();
        for (Art a : list) r.add(art(a, uid));
        return r;
    }

    private List<Art> articles(String lang, Predicate<Art> p) {
        List<Art> r = new ArrayList<>();
        for (Art a : seed.articles) if (a.lang.equals(lang) && p.test(a)) r.add(a);
        r.sort((x, y) -> y.date.compareTo(x.date));
        return r;
    }

    private Art article(String lang, String id) {
        for (Art a : seed.articles) if (a.lang.equals(lang) && a.id.equals(id)) return a;
        throw new Bad(404, "Article not found");
    }

    private Map<String, Object> userVO(User u) {
        return m("_id", u.id, "imageurl", u.imageurl, "name", u.name, "account", u.account, "email", u.email,
            "password", "", "phone", u.phone, "status", u.premium() ? "premium" : "register",
            "subscribe_expire_date", u.premium() ? u.expire : null, "token", u.token, "one_show", u.oneShow,
            "updateddate", u.updated.toString(), "createddate", u.created.toString());
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private LinkedHashSet<String> bookmarkSet(String uid, String lang) {
        return bookmarks.computeIfAbsent((uid == null ? "" : uid) + "|" + lang, k -> new LinkedHashSet<>());
    }

    private static LocalDate day(String s) {
        if (s == null || s.isBlank()) return null;
        String d = s.replaceAll("[^0-9]", "");
        if (d.length() < 8) throw new Bad(400, "Bad date (want yyyy-MM-dd): " + s);
        return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8)));
    }

    /** Whole-word match for ASCII words ("rice" does not match "prices"); substring for Myanmar script, which has no spaces. */
    private static boolean matches(String text, String word) {
        if (!word.matches("[a-z0-9]+")) return text.contains(word);
        return java.util.regex.Pattern.compile("(?<![a-z0-9])" + word + "(?![a-z0-9])").matcher(text).find();
    }

    private static boolean inRange(LocalDate d, LocalDate from, LocalDate to) {
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    // ---------------------------------------------------------------- routes

    private void get(String path, Route r) { routes.put("GET " + path, r); }
    private void post(String path, Route r) { routes.put("POST " + path, r); }

    private void registerRoutes() {
        get("jwt/token", r -> {
            String t = newId() + newId();
            issuedTokens.add(t);
            return m("accessToken", t);
        });

        // --- bootstrap / categories
        get("api/categoryview/getCategories", r -> {
            List<Object> l = new ArrayList<>();
            for (Cat c : seed.categories) l.add(catVO(c));
            return ok(l);
        });
        get("api/subcategoryview/getSubcategories", r -> {
            List<Object> l = new ArrayList<>();
            for (Cat c : seed.categories) {
                List<Object> subs = new ArrayList<>();
                for (Cat s : seed.subcategories) if (c.id.equals(s.parentId)) subs.add(m("_id", s.id, "category", s.name));
                if (!subs.isEmpty()) l.add(m("subcategories", subs, "language", c.lang, "category_id", c.id, "category", c.name));
            }
            return ok(l);
        });
        get("api/barview", r -> ok(m("subscribe_bar", "Subscribe to read every premium story")));
        get("api/forceupdateview/forceUpdateAndroid", r ->
            m("data", m("VersionCode", latestVersion, "forceUpdate", intParam(r, "versioncode", 1) < latestVersion)));

        // --- personalisation
        for (String[] p : new String[][]{{"Eng", EN}, {"Mya", MY}}) {
            String lang = p[1];
            get("api/personaliseview/get" + p[0] + "Personalise", r -> {
                String uid = need(r, "userid");
                List<Object> cats = new ArrayList<>();
                for (String id : personalise.getOrDefault(uid + "|" + lang, List.of())) cats.add(catVO(seed.category(id)));
                // Always one entry: the app calls data.first() unguarded (FetchEnglishPersonalisation.kt).
                return ok(List.of(personaliseDoc(uid, lang, cats)));
            });
            post("api/personaliseview/operate" + p[0] + "Personalise", r -> {
                String uid = need(r, "userid");
                List<String> ids = new ArrayList<>();
                for (String id : opt(r, "categoryid").split(",")) {
                    Cat c = seed.category(id.trim());
                    if (c != null && c.lang.equals(lang) && c.parentId == null && !ids.contains(c.id)) ids.add(c.id);
                }
                personalise.put(uid + "|" + lang, ids);
                return ok(personaliseDoc(uid, lang, new ArrayList<>(ids)));
            });
        }

        // --- notifications
        get("api/notificationview/getNewsNotiList", r -> {
            List<Object> l = new ArrayList<>();
            for (Art a : articles(lang(r.q.get("language")), a -> true).subList(0, 5))
                l.add(m("_id", Seed.oid(16, Math.abs(a.id.hashCode())), "article_date", a.date.toString(), "article_id", a.id,
                    "article_imageurl", baseUrl() + "images/article-0.png", "article_title", a.title,
                    "shareLink", baseUrl() + "share/" + a.id + "/" + a.lang));
            return ok(l);
        });
        get("api/notificationview/getPromotions", r -> ok(Seed.promotions(seed.now)));
        get("api/notificationview/getAnnouncements", r -> ok(Seed.announcements(seed.now)));
        for (String[] p : new String[][]{{"Eng", EN}, {"Mya", MY}}) {
            String lang = p[1];
            get("api/notificationview/get" + p[0] + "Noti", r -> {
                String uid = need(r, "userid");
                List<Object> cats = new ArrayList<>();
                for (String id : notiSet(uid, lang)) cats.add(m("_id", id, "category", seed.category(id).name));
                return ok(m("_id", Seed.oid(17, Math.abs((uid + lang).hashCode())), "categoryid", cats, "userid", uid));
            });
            // The comma-joined ids are the user's whole set of topics for the language (empty clears it).
            post("api/notificationview/operate" + p[0] + "Noti", r -> {
                String uid = need(r, "userid");
                LinkedHashSet<String> set = notiSet(uid, lang);
                set.clear();
                for (String id : opt(r, "categoryid").split(",")) {
                    if (id.trim().isEmpty()) continue;
                    Cat c = seed.category(id.trim());
                    if (c == null || !c.lang.equals(lang)) throw new Bad(400, "Unknown " + lang + " category: " + id);
                    set.add(c.id);
                }
                return ok(m("categoryid", new ArrayList<>(set), "userid", uid));
            });
        }

        // --- articles (both languages)
        for (String lang : new String[]{EN, MY}) {
            String base = "api/" + lang + "Articleview/";
            get(base + "getArticlesList", r -> ok(page(arts(articles(lang, a -> true), opt(r, "userid")), r, 10)));
            get(base + "getArticlesByCategory", r -> {
                String cid = opt(r, "categoryid"), type = opt(r, "type");
                return ok(page(arts(articles(lang, a -> (cid.isEmpty() || a.cats.stream().anyMatch(c -> c.id.equals(cid)))
                    && (type.isEmpty() || (type.equals("premium") == a.premium))), opt(r, "userid")), r, 10));
            });
            get(base + "getArticlesByAuthor", r -> {
                List<String> ids = List.of(need(r, "authors").split(","));
                return ok(page(arts(articles(lang, a -> a.authors.stream().anyMatch(n -> ids.contains(n.id))), opt(r, "userid")), r, 10));
            });
            get(base + "getArticleByID", r -> {
                Art a = article(lang, need(r, "articleid"));
                String uid = opt(r, "userid");
                List<Art> related = articles(lang, x -> x != a && x.cats.get(0) == a.cats.get(0));
                return ok(m("details", art(a, uid), "related", arts(related.subList(0, Math.min(5, related.size())), uid)));
            });
            get(base + "searchArticles", r -> {
                String[] words = opt(r, "keyword").toLowerCase(Locale.ROOT).split("\\s+");
                LocalDate from = day(r.q.get("startDate")), to = day(r.q.get("endDate"));
                return ok(page(arts(articles(lang, a -> {
                    String text = (a.title + " " + a.summary + " " + a.body.replaceAll("<[^>]+>", " ")).toLowerCase(Locale.ROOT);
                    for (String w : words) if (!w.isEmpty() && !matches(text, w)) return false;
                    return inRange(a.day(), from, to);
                }), opt(r, "userid")), r, 10));
            });
        }
        get("api/premiumview", r -> {
            List<Object> l = new ArrayList<>();
            for (Cat c : Seed.byLang(seed.categories, EN))
                if (seed.articles.stream().anyMatch(a -> a.premium && a.cats.get(0) == c)) l.add(catVO(c));
            return ok(m("categoryid", l));
        });
        get("api/premiumview/getPremiumNews", r -> ok(page(arts(articles(EN, a -> a.premium), opt(r, "userid")), r, 10)));

        // --- view and like counts: view always increments; like toggles the user's like
        for (String[] p : new String[][]{{"Eng", EN, "english_article_id"}, {"Mya", MY, "myanmar_article_id"}}) {
            post("api/viewcountview/get" + p[0] + "ViewCount", r -> {
                Art a = article(p[1], need(r, p[2]));
                return ok(++a.views);
            });
            post("api/likecountview/get" + p[0] + "LikeCount", r -> {
                Art a = article(p[1], need(r, p[2]));
                String uid = opt(r, "userid");
                if (!a.likedBy.remove(uid)) a.likedBy.add(uid);
                return ok(a.likes());
            });
        }

        // --- bookmarks
        get("api/bookmarkview/getBookmarkLists", r -> {
            String uid = need(r, "userid"), lang = lang(r.q.get("language"));
            List<Art> list = new ArrayList<>();
            for (String id : bookmarkSet(uid, lang)) list.add(0, article(lang, id)); // newest bookmark first
            Map<String, Object> pg = page(arts(list, uid), r, 10);
            Map<String, Object> d = m("id", lang.equals(EN) ? 1 : 2);
            d.putAll(pg);
            return ok(d);
        });
        // Toggle: added -> data {"articleid"}, removed -> data null (EnglishBookmarkFlow.kt reads it that way).
        post("api/bookmarkview/operateBookmark", r -> {
            String uid = need(r, "userid"), lang = lang(r.q.get("language"));
            Art a = article(lang, need(r, "articleid"));
            LinkedHashSet<String> set = bookmarkSet(uid, lang);
            if (set.remove(a.id)) return ok(null);
            set.add(a.id);
            return ok(m("articleid", a.id));
        });

        // --- e-papers
        get("api/epaperview/getEpapers", r -> epapers(r, null, null));
        get("api/epaperview/searchEpaper", r -> epapers(r, day(r.q.get("startDate")), day(r.q.get("endDate"))));

        // --- static content
        get("api/faqview", r -> ok(Seed.faq(lang(r.q.get("language")))));
        get("api/contactusview", r -> ok(Seed.contact(lang(r.q.get("language")))));
        get("api/contactusview/getHelp", r -> ok(Seed.help()));
        get("api/feedbackview/getFeedbackIssues", r -> ok(Seed.feedbackIssues(lang(r.q.get("language")))));
        post("api/feedbackview/sendFeedback", r -> {
            Map<String, Object> f = m("issue_type", need(r, "issue_type"), "name", opt(r, "name"), "email", opt(r, "email"),
                "phone", opt(r, "phone"), "feedback", need(r, "feedback"), "images", opt(r, "images"));
            feedback.add(f);
            return ok(f);
        });
        post("file/upload/feedback", r -> {
            List<String> links = storeUploads(r, "feedback");
            return m("message", OK, "files", links, "link", String.join(",", links));
        });
        // The app treats a user image link that starts with "." as server-relative.
        post("file/upload/user", r -> m("message", OK, "link", "./" + storeUploads(r, "user").get(0)));

        // --- subscription
        get("api/subscribePlanview/getSubscribePlans", r -> {
            String uid = opt(r, "userid");
            List<Map<String, Object>> plans = Seed.plans(lang(r.q.get("language")));
            for (Map<String, Object> plan : plans)
                for (History h : histories.getOrDefault(uid, List.of()))
                    if (h.planId.equals(plan.get("_id")) && h.expire.isAfter(Instant.now())) {
                        plan.put("active", true);
                        plan.put("expireDate", h.expire.toString());
                        break;
                    }
            return ok(plans);
        });
        post("api/subscribePlanview/paymentForPlan", r -> {
            String uid = need(r, "userid"), price = need(r, "price_id");
            if (!paid.contains(uid + "|" + price)) return ok(baseUrl() + "payment/checkout?price_id=" + price);
            return ok(baseUrl() + "payment/result?status=paid&price_id=" + price);
        });
        get("api/userview/getSubscribeHistories", r -> {
            List<Object> l = new ArrayList<>();
            for (History h : histories.getOrDefault(need(r, "userid"), List.of())) {
                boolean active = h.expire.isAfter(Instant.now());
                l.add(m("_id", h.id, "title", h.plan.get("title"), "description", h.plan.get("description"),
                    "plan_type", h.plan.get("plan_type"), "duration", h.price.get("duration"), "currency", h.price.get("currency"),
                    "services", String.join(", ", castList(h.plan.get("services"))), "status", active ? "active" : "expired",
                    "price", h.price.get("promo_price"), "active", active, "expireDate", h.expire.toString()));
            }
            return ok(page(l, r, 10));
        });

        registerAccountRoutes();
    }

    @SuppressWarnings("unchecked")
    private static List<String> castList(Object o) { return (List<String>) o; }

    private Map<String, Object> personaliseDoc(String uid, String lang, List<Object> cats) {
        return m("_id", Seed.oid(18, Math.abs((uid + lang).hashCode())), "userid", uid, "__v", 0, "categoryid", cats,
            "createddate", seed.now.toString(), "updateddate", Instant.now().toString());
    }

    private LinkedHashSet<String> notiSet(String uid, String lang) {
        return notiConfigs.computeIfAbsent(uid + "|" + lang, k -> new LinkedHashSet<>());
    }

    private Object epapers(Req r, LocalDate from, LocalDate to) {
        String lang = lang(r.q.get("language"));
        User u = users.get(opt(r, "userid"));
        List<Object> l = new ArrayList<>();
        boolean first = true;
        for (EPaper e : seed.epapers) {
            if (!e.lang.equals(lang)) continue;
            // The newest edition is free; the rest need a premium account.
            boolean valid = first || (u != null && u.premium());
            first = false;
            if (!inRange(e.date, from, to)) continue;
            l.add(m("_id", e.id, "imageurl", "images/epaper-cover.png", "epaperurl", "epapers/" + e.id + ".pdf",
                "title", e.title, "description", e.description, "date", e.date.toString(),
                "dayofweek", e.date.getDayOfWeek().getValue(), "language", e.lang, "valid", valid));
        }
        return ok(page(l, r, 9));
    }

    private List<String> storeUploads(Req r, String kind) {
        List<String> links = new ArrayList<>();
        for (Media.Part p : Media.multipart(r.contentType, r.body)) {
            if (p.filename == null) continue;
            String name = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String link = "uploads/" + kind + "/" + newId().substring(0, 8) + "-" + (name.isEmpty() ? "file" : name);
            uploads.put(link, new Upload(p.contentType, p.data));
            links.add(link);
        }
        if (links.isEmpty()) throw new Bad(400, "No file part in multipart body");
        return links;
    }

    private void registerAccountRoutes() {
        // message 0 = an account already uses this email, 1 = free (CreateAccountActivity and
        // EnterEmailActivity both read it that way).
        post("api/authview/checkEmail", r -> m("message", byEmail(need(r, "email")) == null ? 1 : 0));
        post("api/authview/signupNewAccount", r -> {
            String email = need(r, "email").toLowerCase(Locale.ROOT), pw = need(r, "password");
            User u = byEmail(email);
            if (u != null && u.active) return m("message", "Email already exists", "data", null);
            if (u == null) {
                u = new User();
                u.id = newId();
                u.email = email;
                u.name = email.substring(0, Math.max(0, email.indexOf('@')));
                users.put(u.id, u);
            }
            u.password = pw;
            u.account = opt(r, "account").isEmpty() ? "mail" : opt(r, "account");
            u.token = opt(r, "token");
            issueActivation(u);
            return ok(u.id);
        });
        post("api/authview/activeUser", r -> {
            String uid = activationCodes.remove(need(r, "code"));
            User u = uid == null ? null : users.get(uid);
            if (u == null) return m("message", "Failed");
            u.active = true;
            u.updated = Instant.now();
            return m("message", OK);
        });
        get("api/authview/loginWithAccount", r -> {
            User u = byEmail(need(r, "email"));
            if (u == null || !u.password.equals(need(r, "password")))
                return m("message", "Email or Password is Wrong.", "data", null);
            if (!u.active) {
                issueActivation(u);
                return m("message", "Activate account!", "data", userVO(u));
            }
            u.loggedIn = true;
            return ok(userVO(u));
        });
        get("api/authview/sendCode", r -> {
            User u = byEmail(need(r, "email"));
            if (u == null) return m("message", "User does not exist", "data", 0);
            String code = code5();
            lastCodes.put(u.email, code);
            return ok(Integer.parseInt(code)); // the app compares the typed code with this number
        });
        post("api/authview/updatePassword", r -> {
            User u = byEmail(need(r, "email"));
            if (u == null) return m("message", "User does not exist", "data", 0);
            u.password = need(r, "password");
            u.updated = Instant.now();
            return ok(1);
        });
        post("api/authview/loginWithGoogleFacebook", r -> {
            String username = need(r, "username"), account = need(r, "account"), email = opt(r, "email").toLowerCase(Locale.ROOT);
            User u = null;
            for (User x : users.values()) if (x.account.equals(account) && x.username.equals(username)) u = x;
            if (u == null && !email.isEmpty()) u = byEmail(email);
            if (u == null) {
                u = new User();
                u.id = newId();
                u.email = email;
                users.put(u.id, u);
            }
            u.username = username;
            u.account = account;
            u.active = true;
            u.loggedIn = true;
            if (!opt(r, "name").isEmpty()) u.name = opt(r, "name");
            if (!opt(r, "imageurl").isEmpty()) u.imageurl = opt(r, "imageurl");
            u.token = opt(r, "token");
            u.updated = Instant.now();
            return ok(u.id);
        });
        post("api/authview/logout", r -> {
            User u = users.get(need(r, "userid"));
            if (u != null) u.loggedIn = false;
            return m("message", 1);
        });
        get("api/userview/getUserByID", r -> {
            User u = users.get(need(r, "userid"));
            return u == null ? m("message", "User not found", "data", null) : ok(userVO(u));
        });
        post("api/userview/updateUser", r -> {
            User u = users.get(need(r, "userid"));
            if (u == null) return m("message", "User not found", "data", 0);
            if (r.q.containsKey("imageurl")) u.imageurl = opt(r, "imageurl");
            if (r.q.containsKey("name")) u.name = opt(r, "name");
            u.updated = Instant.now();
            return ok(1);
        });
    }

    private void issueActivation(User u) {
        activationCodes.values().removeIf(u.id::equals);
        String code;
        do { code = code5(); } while (activationCodes.containsKey(code));
        activationCodes.put(code, u.id);
        lastCodes.put(u.email, code);
    }

    // ---------------------------------------------------------------- static files

    private static final Map<String, String[]> PAGES = Map.of(
        "terms-service-template-en", new String[]{"Terms of Service", "These sample terms exist for local testing only."},
        "terms-service-template-mm", new String[]{"ဝန်ဆောင်မှုစည်းမျဉ်းများ", "ဤစည်းမျဉ်းများသည် စမ်းသပ်ရန်အတွက်သာ ဖြစ်သည်။"},
        "terms-service-template-mm-zawgyi", new String[]{"ဝန္ေဆာင္မႈစည္းမ်ဥ္းမ်ား", "စမ္းသပ္ရန္အတြက္သာ ျဖစ္သည္။"},
        "privacy-policy-template-en", new String[]{"Privacy Policy", "This sample policy exists for local testing only."},
        "privacy-policy-template-mm", new String[]{"ကိုယ်ရေးအချက်အလက် မူဝါဒ", "ဤမူဝါဒသည် စမ်းသပ်ရန်အတွက်သာ ဖြစ်သည်။"},
        "privacy-policy-template-mm-zawgyi", new String[]{"ကိုယ္ေရးအခ်က္အလက္ မူဝါဒ", "စမ္းသပ္ရန္အတြက္သာ ျဖစ္သည္။"});

    private Resp serveStatic(Req r) {
        String p = r.path;
        String[] page = PAGES.get(p);
        if (page != null) return html(page[0], "<p>" + Media.esc(page[1]) + "</p>");
        if (p.isEmpty()) return html("Stub API server", "<p>Stand-in API server for local runs and tests.</p>");
        if (p.startsWith("images/")) {
            byte[] png = pngs.computeIfAbsent(p, k -> Media.png(320, 200, Color.getHSBColor((k.hashCode() & 255) / 255f, 0.35f, 0.8f)));
            return new Resp(200, "image/png", png);
        }
        if (p.startsWith("epapers/") && p.endsWith(".pdf")) {
            String id = p.substring(8, p.length() - 4);
            for (EPaper e : seed.epapers)
                if (e.id.equals(id)) return new Resp(200, "application/pdf", Media.pdf("E-paper " + e.lang + " " + e.date));
            return null;
        }
        if (p.startsWith("uploads/")) {
            Upload u = uploads.get(p);
            return u == null ? null : new Resp(200, u.type, u.data);
        }
        if (p.startsWith("share/")) {
            String[] s = p.split("/");
            for (Art a : seed.articles)
                if (s.length >= 2 && a.id.equals(s[1]))
                    return html(a.title, "<p><img src=\"/images/article-0.png\"></p><p>" + Media.esc(a.summary) + "</p>");
            return null;
        }
        if (p.equals("payment/result"))
            return html("Payment", "<p>Payment status: " + Media.esc(opt(r, "status")) + "</p>");
        if (p.equals("payment/checkout"))
            return html("Payment", "<p>Payment not completed: this stand-in takes no payment, so this plan can't be paid here.</p>");
        return null;
    }

    private static Resp html(String title, String body) {
        return new Resp(200, "text/html; charset=utf-8", Media.html(title, body));
    }

    /** Uploaded files and issued tokens, for tests that want to inspect them. */
    public synchronized Collection<String> uploadedLinks() { return new ArrayList<>(uploads.keySet()); }

    public synchronized List<Map<String, Object>> feedbackReceived() { return new ArrayList<>(feedback); }
}
