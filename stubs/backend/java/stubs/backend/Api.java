// The state and endpoints of the small working stand-in for the app's backend (see BackendStub), for
// tests and the start command. Records live in tables seeded from seed.json; replies use the app's
// snake_case JSON names. Payments are billing: they stay unpaid.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import stubs.backend.BackendStub.Fail;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Number of the first page of every list (the app's reply paging starts at 1). */
    static final int FIRST_PAGE = 1;
    static final long TOKEN_SECONDS = 3600;
    static final String PAID = "https://shop.example/home/success", UNPAID = "https://shop.example/home/fail";
    static final String[] CARD_TYPES = {"Visa", "MasterCard", "MIR", "Maestro"};

    private final JsonObject seed;
    private final String base;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, long[]> access = new HashMap<>(); // access token -> {user id, expiry millis}
    private final Map<String, Integer> refresh = new HashMap<>(); // refresh token -> user id
    private int seq = 1000;
    private String path;
    private Map<String, String> query;

    Api(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray()) for (JsonElement r : e.getValue().getAsJsonArray())
                t(e.getKey()).add(r.getAsJsonObject());
    }

    Object route(String method, String path, Map<String, String> q, JsonObject b, Headers h) {
        this.path = path;
        this.query = q;
        List<Integer> ids = new ArrayList<>();
        String tag = null;
        StringBuilder k = new StringBuilder(method).append(' ');
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            k.append('/');
            if (seg.matches("\\d{1,9}")) {
                ids.add(Integer.valueOf(seg));
                k.append('#');
            } else if (seg.startsWith("@")) {
                tag = seg.substring(1);
                k.append('@');
            } else k.append(seg);
        }
        int id = ids.isEmpty() ? 0 : ids.get(0);
        switch (k.toString()) {
            case "POST /api/v2/account/register/temporary": return temporary();
            case "POST /api/v2/account/register/email": return register(b);
            case "POST /api/v2/account/merge/email": return merge(b);
            case "POST /api/v2/account/password/reset": return reset(b);
            case "POST /api/v2/connect/token": return token(b);
            case "GET /stub/confirm/card/#": return confirmCard(id);
            case "GET /stub/confirm/pay/#": return decline("payments", id);
            case "GET /stub/confirm/recurring/#": return decline("recurring", id);
            default: break;
        }
        JsonObject u = me(h);
        switch (k.toString()) {
            case "GET /api/v2/account/user-info": return userInfo(u);
            case "PATCH /api/v2/account/user-info": return patchUser(u, b);
            case "GET /api/v2/account/user-config": return seed.get("config");
            case "POST /api/v2/account/firebase/token":
                u.addProperty("fcm_token", need(b, "token"));
                return o("token", s(u, "fcm_token"));
            case "POST /api/v2/user/feedback": return feedback(u, b);
            case "GET /api/v2/charities":
                return page("page_size", all("charities", c -> true, c -> charity(c, u)));
            case "GET /api/v2/charities/#": return charity(get("charities", id), u);
            case "POST /api/v2/charities/#/like": return like(u, get("charities", id), true);
            case "DELETE /api/v2/charities/#/like": return like(u, get("charities", id), false);
            case "GET /api/v2/charities/#/payment_data":
                return pick(get("charities", id), "mobile_sdk_token", "payment_backend", "shop_id");
            case "GET /api/v2/projects/active_with_banners": return projects(u, false);
            case "GET /api/v2/projects/finished": return projects(u, true);
            case "GET /api/v2/projects": return projects(u, null);
            case "GET /api/v2/projects/#": return project(get("projects", id), u);
            case "GET /api/v2/projects/tag/@":
                String t = tag;
                return project(one("projects", p -> ("@" + t).equalsIgnoreCase(s(p, "hashtag"))), u);
            case "GET /api/v2/projects/meal-set":
                JsonObject r = o("results", all("projects", p -> p.has("meal_set_price") && !b(p, "is_finished", false),
                    p -> project(p, u)));
                r.addProperty("count", r.getAsJsonArray("results").size());
                return r;
            case "GET /api/v2/reports": return reports(u);
            case "GET /api/v2/reports/#": return report(get("reports", id), u);
            case "POST /api/v2/links/create": return createLink(u, b);
            case "POST /api/v2/links/open": return openLink(u, b);
            case "GET /api/v2/cards": return all("cards", c -> mine(c, u), c -> pick(c, "card_type", "last4", "uuid"));
            case "POST /api/v2/cards": return addCard(u);
            case "DELETE /api/v2/cards":
                JsonObject card = one("cards", c -> mine(c, u) && need(b, "uuid").equals(s(c, "uuid")));
                t("cards").remove(card);
                return pick(card, "card_type", "last4", "uuid");
            case "POST /api/v2/pay": return pay(u, b, h.getFirst("Idempotency-key"));
            case "GET /api/v2/payments": return transactions(u, false);
            case "GET /api/v2/lead_payments": return transactions(u, true);
            case "GET /api/v2/comments": return comments();
            case "POST /api/v2/comments": return addComment(u, b);
            case "GET /api/v2/subscriptions": return subscriptions(u);
            case "GET /api/v2/recurring_payments":
                int cid = num("charity_id", null);
                return recurring(one("recurring", x -> active(x, u) && i(x, "charity_id") == cid));
            case "POST /api/v2/recurring_payments": return createRecurring(u, b);
            case "PUT /api/v2/recurring_payments/#": return changeRecurring(u, id, b);
            case "DELETE /api/v2/recurring_payments/#":
                JsonObject rec = one("recurring", x -> active(x, u) && id(x) == id);
                rec.addProperty("status", "cancelled");
                return o("id", id, "status", "cancelled");
            default: throw new Fail(404, "not_found", "Not found.");
        }
    }

    // ---- accounts and tokens

    private JsonObject temporary() {
        JsonObject u = newUser(null, rand(16));
        u.addProperty("temp", true);
        u.addProperty("username", "temp-" + id(u) + "-" + rand(6));
        return pick(u, "username", "password");
    }

    private JsonObject newUser(String email, String password) {
        JsonObject u = o("id", ++seq, "email", email, "username", email, "password", password, "first_name", "",
            "last_name", "", "country_code", "RU", "language_code", "en", "show_donations_amount", true);
        t("users").add(u);
        return u;
    }

    private JsonObject register(JsonObject b) {
        String email = need(b, "email").trim(), password = need(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "invalid", "Enter a valid e-mail.", "email");
        if (password.length() < 6) throw new Fail(400, "invalid", "The password needs at least 6 characters.", "password");
        if (byEmail(email) != null)
            throw new Fail(400, "4002", "An account with this e-mail already exists. Reset its password?", "email");
        newUser(email, password);
        return o("email", email, "message", "Your account is ready. Sign in with");
    }

    private JsonObject merge(JsonObject b) {
        String email = need(b, "email").trim(), password = need(b, "password");
        JsonObject u = byEmail(email);
        if (u == null || !password.equals(s(u, "password")))
            throw new Fail(400, "4001", "Wrong e-mail or password.", "password");
        JsonObject temp = login(s(b, "temp_username"), s(b, "temp_password"));
        if (temp != null && b(temp, "temp", false)) absorb(temp, u);
        return o("username", s(u, "email"), "password", password);
    }

    private JsonObject reset(JsonObject b) {
        JsonObject u = byEmail(need(b, "email").trim());
        if (u == null) throw new Fail(400, "4004", "No account uses this e-mail.", "email");
        t("password_resets").add(o("user_id", id(u), "code", rand(20), "created_at", now()));
        return o("email", s(u, "email"), "message", "We sent a link to reset the password to " + s(u, "email") + ".");
    }

    /** connect/token: the body decides the grant (refresh token, social token or username and password). */
    private JsonObject token(JsonObject b) {
        String rt = s(b, "refresh_token"), provider = s(b, "login_provider");
        JsonObject u;
        if (rt != null) {
            Integer uid = refresh.get(rt);
            u = uid == null ? null : byId("users", uid);
            if (u == null) throw new Fail(400, "invalid_grant", "The refresh token is invalid.");
            return issue(u, rt);
        }
        if (provider != null) {
            if (!List.of("facebook", "google", "vk", "instagram").contains(provider))
                throw new Fail(400, "invalid", "Unknown login provider.", "login_provider");
            String key = provider + ":" + need(b, "access_token");
            u = find("users", x -> key.equals(s(x, "social")));
            if (u == null) (u = newUser(null, rand(16))).addProperty("social", key);
            JsonObject temp = login(s(b, "username"), s(b, "password"));
            if (temp != null && b(temp, "temp", false) && temp != u) absorb(temp, u);
            return issue(u, rand(32));
        }
        u = login(s(b, "username"), s(b, "password"));
        if (u == null) throw new Fail(400, "invalid_grant", "Wrong username or password.");
        return issue(u, rand(32));
    }

    private JsonObject login(String name, String password) {
        if (name == null || password == null) return null;
        return find("users", u -> password.equals(s(u, "password"))
            && (name.equals(s(u, "username")) || name.equalsIgnoreCase(String.valueOf(s(u, "email")))));
    }

    private JsonObject issue(JsonObject u, String refreshToken) {
        String at = rand(32);
        access.put(at, new long[]{id(u), System.currentTimeMillis() + TOKEN_SECONDS * 1000});
        refresh.put(refreshToken, id(u));
        return o("access_token", at, "token_type", "Bearer", "expires_in", TOKEN_SECONDS, "refresh_token", refreshToken,
            "is_temp", b(u, "temp", false));
    }

    /** The user of the request's bearer token; 401 for a missing, unknown or expired one. */
    private JsonObject me(Headers h) {
        List<String> values = h.get("Authorization");
        if (values != null) for (String v : values) {
            long[] a = access.get(v.substring(v.indexOf(' ') + 1).trim());
            JsonObject u = a != null && a[1] > System.currentTimeMillis() ? byId("users", (int) a[0]) : null;
            if (u != null) return u;
        }
        throw new Fail(401, "not_authenticated", "The access token is missing, invalid or expired.");
    }

    /** Moves everything of the temporary account into the signed-in one and deletes it. */
    private void absorb(JsonObject from, JsonObject into) {
        int f = id(from), t = id(into);
        for (List<JsonObject> table : tables.values())
            for (JsonObject r : table) {
                if (i(r, "user_id") == f) r.addProperty("user_id", t);
                if (i(r, "referrer") == f) r.addProperty("referrer", t);
            }
        for (String key : List.of("referrer", "fcm_token")) if (!into.has(key) && from.has(key)) into.add(key, from.get(key));
        Set<String> seen = new HashSet<>();
        t("likes").removeIf(l -> !seen.add(i(l, "user_id") + ":" + i(l, "charity_id")));
        t("users").remove(from);
        access.values().removeIf(a -> a[0] == f);
        refresh.values().removeIf(v -> v == f);
    }

    private JsonObject userInfo(JsonObject u) {
        String cc = s(u, "country_code");
        double total = 0, lead = 0;
        String last = null, leadLast = null;
        for (JsonObject p : t("payments")) {
            if (!"succeeded".equals(s(p, "status"))) continue;
            String at = s(p, "finished_at");
            if (mine(p, u)) {
                total += d(p, "amount");
                if (last == null || at.compareTo(last) > 0) last = at;
            } else if (referredBy(p, u)) {
                lead += d(p, "amount");
                if (leadLast == null || at.compareTo(leadLast) > 0) leadLast = at;
            }
        }
        return o("id", id(u), "email", s(u, "email"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
            "show_donations_amount", b(u, "show_donations_amount", true), "country_code", cc,
            "currency_code", s(one("countries", c -> cc.equals(s(c, "code"))), "currency"),
            "total_donated", total, "total_lead_donated", lead, "last_donated_date", last, "last_lead_donated_date", leadLast,
            "total_installed", t("users").stream().filter(x -> i(x, "referrer") == id(u)).count(),
            "language_code", s(u, "language_code"), "avatar", s(u, "avatar"),
            "countries", all("countries", c -> true, c -> pick(c, "code", "text")), "currencies", seed.get("currencies"));
    }

    private JsonObject patchUser(JsonObject u, JsonObject b) {
        String cc = s(b, "country_code"), lang = s(b, "language_code");
        if (cc != null && find("countries", c -> cc.equals(s(c, "code"))) == null)
            throw new Fail(400, "invalid", "This country is not served.", "country_code");
        if (lang != null && !lang.matches("[A-Za-z-]{2,8}"))
            throw new Fail(400, "invalid", "Unknown language.", "language_code");
        for (String key : List.of("first_name", "last_name", "show_donations_amount", "country_code", "language_code"))
            if (b.has(key) && !b.get(key).isJsonNull()) u.add(key, b.get(key));
        return userInfo(u);
    }

    private JsonObject feedback(JsonObject u, JsonObject b) {
        need(b, "body");
        JsonObject f = b.deepCopy();
        f.addProperty("id", ++seq);
        f.addProperty("user_id", id(u));
        f.addProperty("created_at", now());
        t("feedback").add(f);
        return o("id", id(f), "message", "Thank you for the feedback.");
    }

    // ---- charities, projects, reports

    private JsonObject charity(JsonObject c, JsonObject u) {
        JsonObject r = pick(c, "id", "logo", "name", "region", "youtube_url", "fb_url", "web_url", "vk_url",
            "instagram_url", "address", "phone_number", "short_description");
        r.addProperty("is_liked", find("likes", l -> mine(l, u) && i(l, "charity_id") == id(c)) != null);
        r.addProperty("subscribers", i(c, "subscribers") + t("likes").stream().filter(l -> i(l, "charity_id") == id(c)).count());
        r.add("currency", currency(c));
        return r;
    }

    private JsonObject currency(JsonObject charity) {
        return find("currencies", x -> s(x, "code").equals(s(charity, "currency")));
    }

    private JsonObject like(JsonObject u, JsonObject c, boolean on) {
        t("likes").removeIf(l -> mine(l, u) && i(l, "charity_id") == id(c));
        if (on) t("likes").add(o("user_id", id(u), "charity_id", id(c)));
        return charity(c, u);
    }

    private JsonObject projects(JsonObject u, Boolean finished) {
        Integer cid = query.containsKey("charity_id") ? num("charity_id", null) : null;
        String search = query.getOrDefault("search", "").trim().toLowerCase();
        return page("pagesize", all("projects", p -> (finished == null || b(p, "is_finished", false) == finished)
            && (cid == null || i(p, "charity_id") == cid)
            && (search.isEmpty() || (s(p, "title") + " " + s(p, "body") + " " + s(p, "hashtag") + " "
                + s(get("charities", i(p, "charity_id")), "name")).toLowerCase().contains(search)), p -> project(p, u)));
    }

    private JsonObject project(JsonObject p, JsonObject u) {
        JsonObject r = pick(p, "id", "title", "body", "goal", "collected", "donor_count", "finished_at", "meal_set_price",
            "media", "for_recurring_payments", "has_happiness_button", "comments_hint");
        r.addProperty("project_id", id(p));
        r.addProperty("is_finished", b(p, "is_finished", false));
        r.addProperty("hashtag", p.has("hashtag") ? s(p, "hashtag") : "");
        JsonObject c = get("charities", i(p, "charity_id"));
        r.add("payment_backend", c.get("payment_backend"));
        r.add("shop_id", c.get("shop_id"));
        return common(r, p, p, "project_id", u);
    }

    private JsonObject reports(JsonObject u) {
        Integer cid = query.containsKey("charity_id") ? num("charity_id", null) : null;
        String search = query.getOrDefault("search", "").trim().toLowerCase();
        return page("page_size", all("reports", x -> (cid == null || i(get("projects", i(x, "project_id")), "charity_id") == cid)
            && (search.isEmpty() || (s(x, "title") + " " + s(x, "body")).toLowerCase().contains(search)), x -> report(x, u)));
    }

    private JsonObject report(JsonObject x, JsonObject u) {
        JsonObject p = get("projects", i(x, "project_id"));
        JsonObject r = pick(x, "id", "project_id", "title", "body", "media", "comments_hint");
        for (String key : List.of("goal", "collected", "donor_count", "hashtag")) if (p.has(key)) r.add(key, p.get(key));
        return common(r, x, p, "report_id", u);
    }

    /** The parts projects and reports share: charity, money, comments and what the user's referrals gave. */
    private JsonObject common(JsonObject r, JsonObject item, JsonObject p, String ref, JsonObject u) {
        JsonObject c = get("charities", i(p, "charity_id"));
        r.add("charity", charity(c, u));
        r.add("currency", c.get("currency"));
        r.add("full_currency", currency(c));
        r.add("mobile_sdk_token", c.get("mobile_sdk_token"));
        if (!r.has("media")) r.add("media", new JsonArray());
        r.addProperty("shared_link_text", "Support \"" + s(item, "title") + "\" with me");
        r.addProperty("comments_allowed", b(item, "comments_allowed", true));
        List<JsonObject> cs = t("comments").stream().filter(x -> i(x, ref) == id(item)).collect(Collectors.toList());
        r.addProperty("comments_count", cs.size());
        cs.stream().filter(x -> !x.has("parent")).max(Comparator.comparingInt(Api::id))
            .ifPresent(x -> r.add("last_comment", comment(x)));
        double lead = 0;
        Set<Integer> donors = new HashSet<>();
        for (JsonObject pay : t("payments"))
            if ("succeeded".equals(s(pay, "status")) && i(pay, "project_id") == id(p) && referredBy(pay, u)) {
                lead += d(pay, "amount");
                donors.add(i(pay, "user_id"));
            }
        r.addProperty("lead_donated", lead);
        r.addProperty("lead_donor_count", donors.size());
        return r;
    }

    // ---- share links

    private JsonObject createLink(JsonObject u, JsonObject b) {
        String kind = List.of("project", "report", "charity").stream().filter(b::has).findFirst()
            .orElseThrow(() -> new Fail(400, "invalid", "Name a project, report or charity to share."));
        int target = id(get(kind.equals("charity") ? "charities" : kind + "s", i(b, kind)));
        JsonObject l = find("links", x -> mine(x, u) && kind.equals(s(x, "kind")) && i(x, "target") == target);
        if (l == null) t("links").add(l = o("id", ++seq, "user_id", id(u), "kind", kind, "target", target, "code", rand(10)));
        return o("url", base + "l/" + s(l, "code"));
    }

    private JsonObject openLink(JsonObject u, JsonObject b) {
        String link = need(b, "link");
        int at = link.lastIndexOf("/l/");
        String code = at < 0 ? "" : link.substring(at + 3).split("[/?#]")[0];
        JsonObject l = one("links", x -> code.equals(s(x, "code")));
        if (b(b, "installed", false) && i(l, "user_id") != id(u) && !u.has("referrer"))
            u.addProperty("referrer", i(l, "user_id"));
        String kind = s(l, "kind");
        JsonObject target = get(kind.equals("charity") ? "charities" : kind + "s", i(l, "target"));
        return o(kind, kind.equals("project") ? project(target, u) : kind.equals("report") ? report(target, u) : charity(target, u));
    }

    // ---- cards and payments (billing: payments never succeed)

    private JsonObject addCard(JsonObject u) {
        JsonObject req = o("id", ++seq, "user_id", id(u), "status", "pending");
        t("card_requests").add(req);
        return o("action", action(0), "redirect_url", base + "stub/confirm/card/" + id(req));
    }

    /** The card page of the stand-in payment provider: binding a card takes no money, so it is saved. */
    private String confirmCard(int id) {
        JsonObject req = get("card_requests", id);
        if ("pending".equals(s(req, "status"))) {
            req.addProperty("status", "done");
            // Here the saved card's type and last four digits are made from the request id, where
            // a real card binding gives those of the card itself.
            t("cards").add(o("user_id", i(req, "user_id"), "uuid", UUID.randomUUID().toString(),
                "card_type", CARD_TYPES[id % CARD_TYPES.length], "last4", String.format("%04d", id * 7919 % 10000)));
        }
        return PAID;
    }

    /** The payment page of the stand-in payment provider: the payment is declined and ends on the fail URL. */
    private String decline(String table, int id) {
        JsonObject r = get(table, id);
        if ("pending".equals(s(r, "status"))) r.addProperty("status", "declined");
        return UNPAID;
    }

    private JsonObject pay(JsonObject u, JsonObject b, String key) {
        JsonObject old = key == null ? null : find("payments", x -> mine(x, u) && key.equals(s(x, "idempotency_key")));
        if (old != null) return payReply(old);
        JsonObject p = byId("projects", i(b, "project_id"));
        if (p == null) throw new Fail(400, "invalid", "Unknown project.", "project_id");
        if (b(p, "is_finished", false)) throw new Fail(400, "finished", "This project no longer takes donations.", "project_id");
        double amount = positive(b);
        String card = s(b, "card_uuid"), method = s(b, "method");
        if (card != null) ownCard(u, card);
        if (method != null && (!List.of("card", "gp").contains(method) || s(b, "method_token") == null))
            throw new Fail(400, "invalid", "A payment method needs its token.", "method_token");
        JsonObject pay = o("id", ++seq, "user_id", id(u), "project_id", id(p), "amount", amount, "method", method,
            "card_uuid", card, "status", "pending", "idempotency_key", key, "created_at", now());
        t("payments").add(pay);
        return payReply(pay);
    }

    private JsonObject payReply(JsonObject pay) {
        return o("action", action(0), "redirect_url", base + "stub/confirm/pay/" + id(pay),
            "amount", Math.round(d(pay, "amount")), "method", s(pay, "method"));
    }

    private JsonObject transactions(JsonObject u, boolean lead) {
        double[] total = {0};
        List<JsonObject> list = t("payments").stream()
            .filter(p -> "succeeded".equals(s(p, "status")) && (lead ? referredBy(p, u) : mine(p, u)))
            .sorted(Comparator.comparing((JsonObject p) -> s(p, "finished_at")).reversed()).collect(Collectors.toList());
        JsonArray items = new JsonArray();
        for (JsonObject p : list) {
            total[0] += d(p, "amount");
            JsonObject c = get("charities", i(get("projects", i(p, "project_id")), "charity_id"));
            items.add(o("id", id(p), "amount", d(p, "amount"), "currency", s(c, "currency"), "full_currency", currency(c),
                "finished_at", s(p, "finished_at"), "is_recurring", b(p, "is_recurring", false),
                "project", project(get("projects", i(p, "project_id")), u)));
        }
        JsonObject r = page("page_size", items);
        r.addProperty("totalAmount", total[0]);
        return r;
    }

    // ---- subscriptions and recurring payments

    private JsonElement subscriptions(JsonObject u) {
        JsonArray list = all("charities", c -> find("likes", l -> mine(l, u) && i(l, "charity_id") == id(c)) != null
            || find("recurring", x -> active(x, u) && i(x, "charity_id") == id(c)) != null, c -> {
                JsonObject rec = find("recurring", x -> active(x, u) && i(x, "charity_id") == id(c));
                return o("charity_id", id(c), "currency", currency(c), "name", s(c, "name"), "logo", s(c, "logo"),
                    "region", s(c, "region"), "recurring_payment_amount",
                    rec == null ? null : BigDecimal.valueOf(d(rec, "amount")).stripTrailingZeros().toPlainString());
            });
        if (!query.containsKey("charity_id")) return o("count", list.size(), "results", list);
        int cid = num("charity_id", null);
        for (JsonElement e : list) if (i(e.getAsJsonObject(), "charity_id") == cid) return e;
        throw new Fail(404, "not_found", "No subscription to this charity.");
    }

    private JsonObject recurring(JsonObject r) {
        JsonObject out = pick(r, "id", "currency_code", "charity_id", "card_uuid", "stop_payments_at", "keyword_id", "periodicity");
        out.addProperty("amount", Math.round(d(r, "amount")));
        return out;
    }

    private JsonObject createRecurring(JsonObject u, JsonObject b) {
        JsonObject c = byId("charities", i(b, "charity_id"));
        if (c == null) throw new Fail(400, "invalid", "Unknown charity.", "charity_id");
        double amount = positive(b);
        if (!s(c, "currency").equals(s(b, "currency_code")))
            throw new Fail(400, "invalid", "This charity takes " + s(c, "currency") + ".", "currency_code");
        String card = s(b, "card_uuid");
        if (card != null) ownCard(u, card);
        else if (s(b, "method_token") == null) throw new Fail(400, "invalid", "Choose a card.", "card_uuid");
        if (find("recurring", x -> active(x, u) && i(x, "charity_id") == id(c)) != null)
            throw new Fail(409, "exists", "You already give monthly to this charity.");
        JsonObject r = o("id", ++seq, "user_id", id(u), "charity_id", id(c), "amount", amount, "currency_code",
            s(c, "currency"), "card_uuid", card, "keyword_id", b.get("keyword_id"), "stop_payments_at", s(b, "stop_payments_at"),
            "periodicity", b.has("periodicity") ? s(b, "periodicity") : "monthly", "status", "pending");
        t("recurring").add(r);
        JsonObject out = recurring(r);
        out.add("action", action(0));
        out.addProperty("redirect_url", base + "stub/confirm/recurring/" + id(r));
        return out;
    }

    /** Changes the amount, card or end date of an active monthly donation; no money moves here. */
    private JsonObject changeRecurring(JsonObject u, int id, JsonObject b) {
        JsonObject r = one("recurring", x -> active(x, u) && id(x) == id);
        double amount = positive(b);
        if (s(b, "method_token") != null) throw new Fail(400, "card_required", "Choose a saved card to change it.", "card_uuid");
        String card = s(b, "card_uuid");
        if (card != null) r.addProperty("card_uuid", ownCard(u, card));
        r.addProperty("amount", amount);
        if (b.has("stop_payments_at")) r.add("stop_payments_at", b.get("stop_payments_at"));
        JsonObject out = recurring(r);
        out.add("action", action(1));
        return out;
    }

    // ---- comments

    private JsonObject comments() {
        String[] keys = {"project_id", "report_id", "parent_id"};
        String key = null;
        for (String k : keys) if (query.containsKey(k)) key = key == null ? k : "";
        if (key == null || key.isEmpty()) throw new Fail(400, "invalid", "Give one of project_id, report_id or parent_id.");
        int target = num(key, null);
        Predicate<JsonObject> f;
        if (key.equals("parent_id")) {
            one("comments", x -> id(x) == target);
            f = x -> i(x, "parent") == target;
        } else {
            String k = key;
            get(key.equals("project_id") ? "projects" : "reports", target);
            f = x -> i(x, k) == target && !x.has("parent");
        }
        JsonArray list = new JsonArray();
        t("comments").stream().filter(f).sorted(Comparator.comparingInt(Api::id).reversed()).forEach(x -> list.add(comment(x)));
        return page("page_size", list);
    }

    private JsonObject addComment(JsonObject u, JsonObject b) {
        String text = need(b, "text").trim();
        JsonObject parent = b.has("parent") ? byId("comments", i(b, "parent")) : null;
        if (b.has("parent") && (parent == null || parent.has("parent")))
            throw new Fail(400, "invalid", "Reply to a top-level comment.", "parent");
        JsonObject src = parent != null ? parent : b;
        String ref = src.has("report_id") ? "report_id" : "project_id";
        if (!src.has(ref)) throw new Fail(400, "invalid", "Name a project or report.", "project_id");
        JsonObject item = get(ref.equals("report_id") ? "reports" : "projects", i(src, ref));
        if (!b(item, "comments_allowed", true))
            throw new Fail(403, "closed", item.has("comments_hint") ? s(item, "comments_hint") : "Comments are closed here.");
        JsonObject c = o("id", ++seq, "user_id", id(u), ref, id(item), "parent", parent == null ? null : id(parent),
            "text", text, "created_at", now());
        t("comments").add(c);
        return comment(c);
    }

    private JsonObject comment(JsonObject c) {
        JsonObject a = byId("users", i(c, "user_id"));
        String name = a == null ? "" : (s(a, "first_name") + " " + s(a, "last_name")).trim();
        return o("id", id(c), "text", s(c, "text"),
            "author", o("id", i(c, "user_id"), "name", name.isEmpty() ? "Guest" : name, "avatar", a != null && a.has("avatar") ? s(a, "avatar") : ""),
            "project_id", c.get("project_id"), "report_id", c.get("report_id"), "parent", c.get("parent"),
            "created_at", s(c, "created_at"), "updated_at", s(c, "created_at"),
            "comments_count", t("comments").stream().filter(x -> i(x, "parent") == id(c)).count(), "replies", new JsonArray());
    }

    // ---- helpers

    private JsonObject page(String sizeKey, JsonArray all) {
        int p = num("page", FIRST_PAGE), n = num(sizeKey, 10);
        if (p < FIRST_PAGE || n < 1) throw new Fail(400, "invalid_page", "Invalid page.");
        n = Math.min(n, 100);
        int from = (int) Math.min(all.size(), (long) (p - FIRST_PAGE) * n), to = Math.min(all.size(), from + n);
        JsonArray res = new JsonArray();
        for (int k = from; k < to; k++) res.add(all.get(k));
        return o("count", all.size(), "next", to < all.size() ? pageUrl(p + 1) : null,
            "previous", p > FIRST_PAGE && from > 0 ? pageUrl(p - 1) : null, "results", res);
    }

    private String pageUrl(int p) {
        StringBuilder sb = new StringBuilder(base).append(path.substring(1)).append("?page=").append(p);
        query.forEach((k, v) -> {
            if (!k.equals("page")) sb.append('&').append(enc(k)).append('=').append(enc(v));
        });
        return sb.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private int num(String key, Integer def) {
        String v = query.get(key);
        if (v == null && def != null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "invalid", "A number is expected for " + key + ".", key);
        }
    }

    private double positive(JsonObject b) {
        double amount = b.has("amount") ? b.get("amount").getAsDouble() : 0;
        if (!(amount > 0)) throw new Fail(400, "invalid", "Enter an amount above zero.", "amount");
        return amount;
    }

    private String ownCard(JsonObject u, String uuid) {
        if (find("cards", c -> mine(c, u) && uuid.equals(s(c, "uuid"))) == null)
            throw new Fail(400, "invalid", "This card is not saved.", "card_uuid");
        return uuid;
    }

    private boolean active(JsonObject r, JsonObject u) {
        return mine(r, u) && "active".equals(s(r, "status"));
    }

    private boolean referredBy(JsonObject record, JsonObject u) {
        JsonObject donor = byId("users", i(record, "user_id"));
        return donor != null && i(donor, "referrer") == id(u);
    }

    private static boolean mine(JsonObject r, JsonObject u) {
        return i(r, "user_id") == id(u);
    }

    private JsonObject byEmail(String email) {
        return find("users", u -> email.equalsIgnoreCase(s(u, "email")));
    }

    private List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JsonObject find(String table, Predicate<JsonObject> f) {
        return t(table).stream().filter(f).findFirst().orElse(null);
    }

    private JsonObject one(String table, Predicate<JsonObject> f) {
        JsonObject r = find(table, f);
        if (r == null) throw new Fail(404, "not_found", "Not found.");
        return r;
    }

    private JsonObject byId(String table, int id) {
        return find(table, r -> id(r) == id);
    }

    private JsonObject get(String table, int id) {
        return one(table, r -> id(r) == id);
    }

    private JsonArray all(String table, Predicate<JsonObject> f, java.util.function.Function<JsonObject, JsonElement> map) {
        JsonArray a = new JsonArray();
        t(table).stream().filter(f).map(map).forEach(a::add);
        return a;
    }

    private static JsonObject action(int id) {
        return o("id", id, "name", id == 1 ? "complete" : "redirect");
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String rand(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, n);
    }

    static String need(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isBlank()) throw new Fail(400, "required", "This field is required: " + k + ".", k);
        return v;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An int field, or -1 when it is absent (ids are positive). */
    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }

    static int id(JsonObject o) {
        return i(o, "id");
    }

    static double d(JsonObject o, String k) {
        return o.get(k).getAsDouble();
    }

    static boolean b(JsonObject o, String k, boolean def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (src.has(k) && !src.get(k).isJsonNull()) r.add(k, src.get(k).deepCopy());
        return r;
    }

    /** A JSON object from key-value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) r.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Boolean) r.addProperty((String) kv[k], (Boolean) v);
            else if (v instanceof Number) r.addProperty((String) kv[k], (Number) v);
            else if (v != null) r.addProperty((String) kv[k], v.toString());
        }
        return r;
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }
}
