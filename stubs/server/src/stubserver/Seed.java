// Stand-in for the app's API server (used for local runs and tests): seed data generated in code.
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Language values: the app sends language=english|myanmar on every query (bookmarks, news
 * notifications, e-papers, FAQ, contact, plans, feedback issues) and stores categories with
 * language "english"/"myanmar" (CategoryDao.updateAndRefreshCategory(..., "english"),
 * persistedCategoriesByLanguage("english")). MainRepositoryImpl maps to "en"/"my" for two reads,
 * which matches nothing the server could send consistently, so the data uses "english"/"myanmar".
 * The server also accepts "en"/"my" (anything starting with "en" is English).
 */
final class Seed {
    static final String EN = "english", MY = "myanmar";

    static final class Cat {
        final String id, name, lang, status, parentId;
        Cat(String id, String name, String lang, String status, String parentId) {
            this.id = id; this.name = name; this.lang = lang; this.status = status; this.parentId = parentId;
        }
    }

    static final class Named {
        final String id, name, lang, image;
        Named(String id, String name, String lang, String image) {
            this.id = id; this.name = name; this.lang = lang; this.image = image;
        }
    }

    static final class Art {
        String id, lang, title, summary, body, imageText, youtube = "", partner = "", sponsored = "", translatedBy = "";
        boolean premium;
        Instant date;
        List<Cat> cats = new ArrayList<>();
        List<Named> tags = new ArrayList<>(), authors = new ArrayList<>();
        int baseLikes, views;
        final Set<String> likedBy = new HashSet<>();
        int likes() { return baseLikes + likedBy.size(); }
        LocalDate day() { return date.atZone(ZoneOffset.UTC).toLocalDate(); }
    }

    static final class EPaper {
        String id, lang, title, description;
        LocalDate date;
    }

    final Instant now = Instant.now().truncatedTo(ChronoUnit.HOURS);
    final List<Cat> categories = new ArrayList<>(), subcategories = new ArrayList<>();
    final List<Named> authors = new ArrayList<>(), tags = new ArrayList<>();
    final List<Art> articles = new ArrayList<>();
    final List<EPaper> epapers = new ArrayList<>();
    final Map<String, Object> plansById = new LinkedHashMap<>();
    private int seq = 0;

    static String oid(int kind, int n) { return String.format("%08x%016x", 0x5eed0000 + kind, n); }
    private String next(int kind) { return oid(kind, ++seq); }

    Seed() {
        String[][] enCats = {{"National", "personalised"}, {"Business", "personalised"}, {"World", "personalised"},
            {"Sport", "personalised"}, {"Lifestyle", "personalised"}, {"Opinion", "non-personalised"}};
        String[][] myCats = {{"ပြည်တွင်းသတင်း", "personalised"}, {"စီးပွားရေး", "personalised"},
            {"နိုင်ငံတကာ", "personalised"}, {"အားကစား", "personalised"}, {"လူမှုဘဝ", "personalised"},
            {"ဆောင်းပါး", "non-personalised"}};
        String[][] enSubs = {{"Yangon", "Mandalay"}, {"Property", "Banking"}};
        String[][] mySubs = {{"ရန်ကုန်", "မန္တလေး"}, {"အိမ်ခြံမြေ", "ဘဏ်လုပ်ငန်း"}};
        addCats(EN, enCats, enSubs);
        addCats(MY, myCats, mySubs);
        // Two more personalisable sections a language, so the personalise screen (at least 5) leaves a choice.
        addCats(EN, new String[][]{{"Health", "personalised"}, {"Technology", "personalised"}}, new String[0][]);
        addCats(MY, new String[][]{{"ကျန်းမာရေး", "personalised"}, {"နည်းပညာ", "personalised"}}, new String[0][]);

        for (String n : new String[]{"Aye Aye Mon", "Kyaw Zin Htet", "Nandar Win"})
            authors.add(new Named(next(3), n, EN, "images/author.png"));
        for (String n : new String[]{"အေးအေးမွန်", "ကျော်ဇင်ထက်", "နန္ဒာဝင်း"})
            authors.add(new Named(next(3), n, MY, "images/author.png"));
        for (String n : new String[]{"economy", "elections", "health", "football", "weather"})
            tags.add(new Named(next(4), n, EN, null));
        for (String n : new String[]{"စီးပွားရေး", "ရွေးကောက်ပွဲ", "ကျန်းမာရေး", "ဘောလုံး", "ရာသီဥတု"})
            tags.add(new Named(next(4), n, MY, null));

        String[] enSubj = {"Yangon traders", "Farmers in Bago", "The central bank", "Mandalay residents",
            "Local football clubs", "Tourism operators", "Tech start-ups", "Fishermen in Rakhine"};
        String[] enVerb = {"prepare for", "react to", "call for", "look ahead to", "weigh up", "welcome"};
        String[] enObj = {"new fuel prices", "the monsoon season", "rising rice prices", "a new transport plan",
            "fresh investment", "the festival season", "digital payments"};
        for (int i = 0; i < 26; i++) {
            String t = enSubj[i % enSubj.length] + " " + enVerb[(i * 5) % enVerb.length] + " " + enObj[(i * 3) % enObj.length];
            String summary = t + ", according to people familiar with the matter.";
            String body = "<p>" + t + ". Officials said more details would follow in the coming days.</p>"
                + "<p>Residents interviewed on Tuesday said they were watching the situation closely.</p>"
                + "<p>This is generated sample text for local testing.</p>";
            addArticle(EN, i, t, summary, body);
        }
        String[] mySubj = {"ရန်ကုန်ကုန်သည်များ", "ပဲခူးလယ်သမားများ", "ဗဟိုဘဏ်", "မန္တလေးမြို့သူမြို့သားများ",
            "ဘောလုံးအသင်းများ", "ခရီးသွားလုပ်ငန်းရှင်များ", "နည်းပညာလုပ်ငန်းငယ်များ"};
        String[] myObj = {"ဆီဈေးနှုန်းအသစ်", "မိုးရာသီ", "ဆန်ဈေးမြင့်တက်မှု", "သယ်ယူပို့ဆောင်ရေးစီမံကိန်းသစ်",
            "ရင်းနှီးမြှုပ်နှံမှုအသစ်", "ဒစ်ဂျစ်တယ်ငွေပေးချေမှု"};
        String[] myVerb = {"အတွက် ပြင်ဆင်နေ", "ကို တုံ့ပြန်", "ကို တောင်းဆို", "ကို ကြိုဆို"};
        for (int i = 0; i < 24; i++) {
            String t = mySubj[i % mySubj.length] + " " + myObj[(i * 5) % myObj.length] + myVerb[(i * 3) % myVerb.length];
            String summary = t + "ဟု သိရသည်။";
            String body = "<p>" + t + "ဟု သိရသည်။</p><p>အသေးစိတ်ကို ဆက်လက်ဖော်ပြပါမည်။</p>"
                + "<p>ဤစာသားသည် စမ်းသပ်ရန်အတွက် ထုတ်လုပ်ထားသော နမူနာဖြစ်သည်။</p>";
            addArticle(MY, i, t, summary, body);
        }

        for (String lang : new String[]{EN, MY}) {
            for (int d = 0; d < 8; d++) {
                EPaper e = new EPaper();
                e.id = next(6);
                e.lang = lang;
                e.date = now.atZone(ZoneOffset.UTC).toLocalDate().minusDays(d * 2L);
                e.title = (lang.equals(EN) ? "Daily e-paper " : "နေ့စဉ် e-paper ") + e.date;
                e.description = lang.equals(EN) ? "Print edition of " + e.date : e.date + " ထုတ် ပုံနှိပ်စာစောင်";
                epapers.add(e);
            }
        }

        // Sport (category 4) gets 8 more, more than one page of the news list's 10, in each language.
        for (String lang : new String[]{EN, MY}) {
            for (int i = 1; i <= 8; i++) {
                String t = lang.equals(EN) ? "Sport round-up, part " + i : "အားကစားသတင်း အပိုင်း " + i;
                Art a = addArticle(lang, 100 + i, t, t + ".", "<p>" + t + ".</p>");
                a.cats = new ArrayList<>(List.of(byLang(categories, lang).get(3)));
            }
        }
    }

    private void addCats(String lang, String[][] cats, String[][] subs) {
        for (int i = 0; i < cats.length; i++) {
            Cat c = new Cat(next(1), cats[i][0], lang, cats[i][1], null);
            categories.add(c);
            if (i < subs.length)
                for (String s : subs[i]) subcategories.add(new Cat(next(2), s, lang, "personalised", c.id));
        }
    }

    private Art addArticle(String lang, int i, String title, String summary, String body) {
        List<Cat> cats = byLang(categories, lang);
        List<Named> auths = byLangN(authors, lang), tgs = byLangN(tags, lang);
        Art a = new Art();
        a.id = next(lang.equals(EN) ? 5 : 7);
        a.lang = lang;
        a.title = title;
        a.summary = summary;
        a.body = body;
        a.imageText = lang.equals(EN) ? "Photo: sample" : "ဓာတ်ပုံ - နမူနာ";
        a.premium = i % 5 == 2;
        a.date = now.minus(i * 7L, ChronoUnit.HOURS);
        Cat main = cats.get(i % cats.size());
        a.cats.add(main);
        List<Cat> subs = new ArrayList<>();
        for (Cat s : subcategories) if (main.id.equals(s.parentId)) subs.add(s);
        if (!subs.isEmpty()) a.cats.add(subs.get((i / cats.size()) % subs.size()));
        a.authors.add(auths.get(i % auths.size()));
        a.tags.add(tgs.get(i % tgs.size()));
        if (i % 4 == 0) a.tags.add(tgs.get((i + 2) % tgs.size()));
        if (i == 3) a.youtube = "https://www.youtube.com/watch?v=aqz-KE-bpKQ";
        if (i == 6) a.sponsored = "Sample Sponsor";
        a.baseLikes = (i * 7) % 40;
        a.views = 20 + (i * 37) % 500;
        articles.add(a);
        return a;
    }

    static List<Cat> byLang(List<Cat> l, String lang) {
        List<Cat> r = new ArrayList<>();
        for (Cat c : l) if (c.lang.equals(lang)) r.add(c);
        return r;
    }

    static List<Named> byLangN(List<Named> l, String lang) {
        List<Named> r = new ArrayList<>();
        for (Named c : l) if (c.lang.equals(lang)) r.add(c);
        return r;
    }

    Cat category(String id) {
        for (Cat c : categories) if (c.id.equals(id)) return c;
        for (Cat c : subcategories) if (c.id.equals(id)) return c;
        return null;
    }

    // ---- static reference data (plain maps, serialised as-is) ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static List<Object> faq(String lang) {
        boolean en = lang.equals(EN);
        return List.of(
            m("_id", oid(8, en ? 1 : 11), "question", en ? "How do I subscribe?" : "အသင်းဝင်ရန် မည်သို့လုပ်ရမည်နည်း။",
                "answer", en ? "Open the menu, choose Subscribe and pick a plan." : "မီနူးမှ Subscribe ကိုရွေးပြီး အစီအစဉ်တစ်ခု ရွေးပါ။"),
            m("_id", oid(8, en ? 2 : 12), "question", en ? "How do I reset my password?" : "စကားဝှက်ကို မည်သို့ပြန်သတ်မှတ်ရမည်နည်း။",
                "answer", en ? "Use Forgot password on the login screen; a code is emailed to you." : "Login မျက်နှာပြင်ရှိ Forgot password ကိုသုံးပါ။"),
            m("_id", oid(8, en ? 3 : 13), "question", en ? "Can I read e-papers offline?" : "E-paper ကို အော့ဖ်လိုင်း ဖတ်နိုင်ပါသလား။",
                "answer", en ? "Yes, downloaded e-papers stay on your device." : "ဒေါင်းလုဒ်လုပ်ထားသော e-paper များကို ဖတ်နိုင်ပါသည်။"));
    }

    static Map<String, Object> contact(String lang) {
        boolean en = lang.equals(EN);
        return m("address", en ? "No. 1, Sample Road, Yangon" : "အမှတ် ၁၊ နမူနာလမ်း၊ ရန်ကုန်",
            "description", en ? "A sample newsroom used for local testing." : "စမ်းသပ်ရန်အတွက် နမူနာ သတင်းခန်း။",
            "email", "contact@example.com", "_id", oid(9, en ? 1 : 2), "imageurl", "images/about.png",
            "phone", "+95 1 000 0000", "website", "https://example.com");
    }

    static List<Object> help() {
        return List.of(m("_id", oid(10, 1), "phone", "+95 1 000 0001", "email", "subscriptions@example.com", "type", "Subscription"),
            m("_id", oid(10, 2), "phone", "+95 1 000 0002", "email", "support@example.com", "type", "Technical"),
            m("_id", oid(10, 3), "phone", "+95 1 000 0003", "email", "advertising@example.com", "type", "Advertising"));
    }

    static List<Object> feedbackIssues(String lang) {
        boolean en = lang.equals(EN);
        String[] names = en ? new String[]{"App problem", "Content error", "Subscription", "Other"}
            : new String[]{"App ပြဿနာ", "အကြောင်းအရာ အမှား", "အသင်းဝင်ခြင်း", "အခြား"};
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < names.length; i++) r.add(m("_id", oid(11, (en ? 0 : 10) + i + 1), "name", names[i]));
        return r;
    }

    /** Plans: { _id, title, description, plan_type, services[], price[ {day, price, promo_price, _id, subscribeid, duration, currency} ] }. */
    static List<Map<String, Object>> plans(String lang) {
        boolean en = lang.equals(EN);
        List<Map<String, Object>> r = new ArrayList<>();
        String[][] spec = {{"Digital", "digital", "5000", "4000", "50000", "45000"}, {"Digital + E-paper", "digital-epaper", "8000", "7000", "80000", "70000"}};
        for (int p = 0; p < spec.length; p++) {
            String pid = oid(12, p + 1);
            List<Object> prices = List.of(
                m("day", 30, "price", spec[p][2], "promo_price", spec[p][3], "_id", oid(13, p * 2 + 1), "subscribeid", pid, "duration", "1 month", "currency", "MMK"),
                m("day", 365, "price", spec[p][4], "promo_price", spec[p][5], "_id", oid(13, p * 2 + 2), "subscribeid", pid, "duration", "1 year", "currency", "MMK"));
            List<Object> services = en ? List.of("All premium articles", p == 1 ? "Daily e-paper" : "Ad-free reading")
                : List.of("Premium ဆောင်းပါးအားလုံး", p == 1 ? "နေ့စဉ် e-paper" : "ကြော်ငြာမပါ ဖတ်ရှုခြင်း");
            r.add(m("_id", pid, "title", en ? spec[p][0] : spec[p][0] + " အစီအစဉ်",
                "description", en ? "Sample plan: " + spec[p][0] : "နမူနာ အစီအစဉ် - " + spec[p][0],
                "plan_type", spec[p][1], "services", services, "price", prices, "active", false, "expireDate", ""));
        }
        return r;
    }

    static List<Object> promotions(Instant now) {
        return List.of(m("_id", oid(14, 1), "description", "Get 20% off the yearly plan this month.", "promo_type", "subscribe",
                "title", "Yearly plan offer", "updateddate", now.minus(1, ChronoUnit.DAYS).toString()),
            m("_id", oid(14, 2), "description", "Read the print edition in the app.", "promo_type", "epaper",
                "title", "E-paper edition", "updateddate", now.minus(3, ChronoUnit.DAYS).toString()),
            m("_id", oid(14, 3), "description", "Follow our festival coverage.", "promo_type", "other",
                "title", "Festival season", "updateddate", now.minus(4, ChronoUnit.DAYS).toString()));
    }

    static List<Object> announcements(Instant now) {
        return List.of(m("_id", oid(15, 1), "description", "Our e-paper now arrives at 6am every day.", "imageurl", "images/announcement.png",
                "title", "Earlier e-paper", "updateddate", now.minus(2, ChronoUnit.DAYS).toString()),
            m("_id", oid(15, 2), "description", "Scheduled maintenance on Sunday 01:00-02:00.", "imageurl", "images/announcement.png",
                "title", "Maintenance", "updateddate", now.minus(5, ChronoUnit.DAYS).toString()));
    }
}
