/*
 * Stands in for the outside services the app talks to: the app's own back end (BASE/app/), the
 * Weibo sign-in page and API (BASE/weibo/), the Renren sign-in page and API (BASE/renren/) and the
 * cynero ad list service (BASE/ads/), plus the files their answers point at (BASE/files/, and one
 * placeholder package, files/app.apk, for every app's download address BASE/ads/app/ID).
 * The state comes from seed.json and lives in memory; requests are
 * stored, paged, counted and checked for real.
 *
 * Record kinds, each a list of maps, oldest first (records(kind)):
 *   account        uid, cid, nickname, key, imei, model, seen   (seeded accounts first)
 *   device         imei, model, uid, time                       (every device registration)
 *   favorite       uid, mid, time                               (current favourites, seed first)
 *   share          uid, mid, type, time        comment   uid, mid, time
 *   feedback       uid, text, time             version   uid, version_code, time
 *   weibo_token    token, uid, expires (ms)    renren_token   token, uid, expires (ms)
 *   weibo_status   uid, text, bytes, name, type, time
 *   weibo_comment  status, idstr, text, time, uid, name, avatar (seed comments first)
 *   renren_photo   uid, caption, bytes, name, type, time
 *   renren_logout  time
 *   ad_list        code, slot, style, page     ad_click  the click's parameters
 *   ad_report      the report's parameters     ad_stat   id, shown, downloads (per app)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravio.commons.utils.TextWidthUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer implements HttpHandler {
    private final HttpServer http;
    private final File dir;
    private final JSONObject app, weibo, renren, ads;
    private final Map<String, JSONObject> items = new LinkedHashMap<>(); // by key, highest first
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** One request: its parameters (query, form or multipart text parts) and its file part. */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] data;
        String dataName, dataType;
    }

    private StandInServer(HttpServer http, File dir) throws Exception {
        this.http = http;
        this.dir = dir;
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), UTF_8));
        app = seed.getJSONObject("app");
        weibo = seed.getJSONObject("weibo");
        renren = seed.getJSONObject("renren");
        ads = seed.getJSONObject("ads");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < app.getJSONArray("items").length(); i++) list.add(app.getJSONArray("items").getJSONObject(i));
        list.sort((a, b) -> Long.compare(b.optLong("key"), a.optLong("key")));
        for (JSONObject it : list) items.put(it.getString("key"), it);
        JSONArray accounts = app.optJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            add("account", map("uid", a.getString("uid"), "cid", a.getString("cid"), "nickname", a.getString("nickname"),
                    "key", a.getString("key"), "imei", a.getString("imei"), "model", "", "seen", ""));
            JSONArray favs = a.getJSONArray("favorites");
            for (int j = 0; j < favs.length(); j++)
                add("favorite", map("uid", a.getString("uid"), "mid", favs.getJSONArray(j).getString(0), "time", favs.getJSONArray(j).getString(1)));
        }
        JSONArray comments = weibo.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i), u = c.getJSONObject("user");
            add("weibo_comment", map("status", c.getString("status"), "idstr", c.getString("idstr"), "text", c.getString("text"),
                    "time", c.getString("time"), "uid", u.getString("idstr"), "name", u.getString("name"), "avatar", u.getString("avatar")));
        }
    }

    public static StandInServer start(int port) throws IOException {
        // The server listens only on the loopback address and over plain HTTP, whereas the real
        // Weibo API is reached over HTTPS on a public host.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer s;
        try {
            s = new StandInServer(http, new File(System.getProperty("standin.dir", "stubs/server")));
        } catch (Exception e) {
            throw new IOException("cannot load seed.json: " + e, e);
        }
        http.createContext("/", s);
        http.start();
        return s;
    }

    public String base() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> m : list(kind)) copy.add(new LinkedHashMap<>(m));
        return copy;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String b = s.base();
        System.out.println(b);
        String[][] table = {{"AppConstants.serverUrl", "/app/"}, {"AppConstants.weiboAuthorizeUrl", "/weibo/oauth2/authorize"},
            {"AppConstants.weiboApiUrl", "/weibo/2/"}, {"AppConstants.renrenAuthorizeUrl", "/renren/oauth/authorize"},
            {"AppConstants.profileInfoUrl", "/renren/api/profile/getInfo"}, {"AppConstants.uploadUrl", "/renren/api/photos/uploadbin"},
            {"AppConstants.loginUrl", "/renren/mlogin/auth/swipe"}, {"com.cynero.common.Constants.AD_SERVER_URL", "/ads/"}};
        for (String[] row : table) System.out.printf("%-44s %s%n", row[0], b + row[1]);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            form(r.p, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(r, type, body);
            else form(r.p, new String(body, UTF_8));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (!r.p.containsKey("access_token") && auth != null && auth.startsWith("OAuth2 ")) r.p.put("access_token", auth.substring(7));
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/files/")) file(ex, path.substring(path.lastIndexOf('/') + 1));
                else if (path.startsWith("/app/")) app(ex, path.substring(5), r.p);
                else if (path.startsWith("/weibo/")) weibo(ex, path.substring(7), r);
                else if (path.startsWith("/renren/")) renren(ex, path.substring(8), r);
                else if (path.startsWith("/ads/")) ads(ex, path.substring(5), r.p);
                else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", e.toString().getBytes(UTF_8));
        }
    }

    // ---- 1. The app's back end ----

    private void app(HttpExchange ex, String op, Map<String, String> p) throws Exception {
        if (op.equals("device/register")) {
            String imei = p.getOrDefault("imei", ""), model = p.get("model");
            if (model == null) {
                code(ex, 1001);
                return;
            }
            Map<String, Object> a = imei.isEmpty() ? null : find("account", "imei", imei);
            if (a == null) {
                long uid = 1000;
                for (Map<String, Object> m : list("account")) uid = Math.max(uid, Long.parseLong((String) m.get("uid")));
                String id = String.valueOf(uid + 1);
                a = add("account", map("uid", id, "cid", "c" + id, "nickname", "健康用户" + id,
                        "key", token(16, "0123456789ABCDEF"), "imei", imei, "model", model, "seen", ""));
            }
            a.put("model", model);
            a.put("seen", now());
            add("device", map("imei", imei, "model", model, "uid", a.get("uid"), "time", now()));
            json(ex, 200, new JSONObject().put("code", 1000).put("cid", a.get("cid")).put("uid", a.get("uid"))
                    .put("nickname", a.get("nickname")).put("key", a.get("key")));
            return;
        }
        String uid = p.get("uid"), mid = p.getOrDefault("mid", "");
        Map<String, Object> account = find("account", "uid", uid);
        if (account == null || !md5((uid + account.get("key") + p.get("ts")).getBytes()).toUpperCase().substring(16).equals(p.get("sign"))) {
            code(ex, 1002);
            return;
        }
        boolean known = items.containsKey(mid);
        Map<String, Object> fav = fav(uid, mid);
        try {
            switch (op) {
                case "items":
                case "favorites": {
                    long since = num(p, "since_id", 0), max = num(p, "max_id", 0);
                    int count = (int) Math.max(1, Math.min(100, num(p, "count", 20)));
                    JSONArray out = new JSONArray();
                    if (op.equals("items")) {
                        for (JSONObject it : items.values()) {
                            long k = Long.parseLong(it.getString("key"));
                            if ((since <= 0 || k > since) && (max <= 0 || k < max) && out.length() < count)
                                out.put(item(it, uid, it.getString("time")));
                        }
                    } else {
                        List<Map<String, Object>> favs = new ArrayList<>();
                        for (Map<String, Object> f : list("favorite")) if (f.get("uid").equals(uid)) favs.add(f);
                        Collections.reverse(favs); // a later favourite of the same second counts as newer
                        favs.sort((a, b) -> ((String) b.get("time")).compareTo((String) a.get("time")));
                        int at = favs.indexOf(fav(uid, String.valueOf(max))), from = max <= 0 ? 0 : at < 0 ? favs.size() : at + 1;
                        int to = since <= 0 ? favs.size() : Math.max(0, favs.indexOf(fav(uid, String.valueOf(since))));
                        for (int i = from; i < to && out.length() < count; i++)
                            out.put(item(items.get((String) favs.get(i).get("mid")), uid, (String) favs.get(i).get("time")));
                    }
                    json(ex, 200, new JSONObject().put("code", 1000).put("statuses", out));
                    return;
                }
                case "favorites/add":
                    if (known && fav == null) add("favorite", map("uid", uid, "mid", mid, "time", now()));
                    code(ex, known ? 1000 : 1001);
                    return;
                case "favorites/delete":
                    list("favorite").remove(fav);
                    code(ex, fav != null ? 1000 : 1001);
                    return;
                case "share":
                    boolean ok = known && Arrays.asList("1", "2").contains(p.get("type"));
                    if (ok) add("share", map("uid", uid, "mid", mid, "type", p.get("type"), "time", now()));
                    code(ex, ok ? 1000 : 1001);
                    return;
                case "comment":
                    if (known) add("comment", map("uid", uid, "mid", mid, "time", now()));
                    code(ex, known ? 1000 : 1001);
                    return;
                case "feedback":
                    String text = p.getOrDefault("content", "");
                    if (!text.isEmpty()) add("feedback", map("uid", uid, "text", text, "time", now()));
                    code(ex, text.isEmpty() ? 1001 : 1000);
                    return;
                case "version": {
                    add("version", map("uid", uid, "version_code", p.get("version_code"), "time", now()));
                    JSONObject rel = app.getJSONObject("release");
                    json(ex, 200, new JSONObject().put("code", 1000).put("version_code", rel.getInt("version_code"))
                            .put("version_name", rel.getString("version_name")).put("mode", rel.getInt("mode"))
                            .put("download_url", base() + "/files/" + rel.getString("download")).put("content", rel.getString("content")));
                    return;
                }
                case "banners": {
                    JSONArray seed = app.getJSONArray("banners"), out = new JSONArray();
                    for (int i = 0; i < seed.length(); i++)
                        out.put(new JSONObject().put("image_url", base() + "/files/" + seed.getJSONObject(i).getString("image"))
                                .put("link_url", base() + "/files/" + seed.getJSONObject(i).getString("link")));
                    json(ex, 200, new JSONObject().put("code", 1000).put("banners", out));
                    return;
                }
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (NumberFormatException e) {
            code(ex, 1001);
        }
    }

    /** One item in the form the app reads; picture URLs are per item (BASE/files/KEY/s/FILE and so on), served from files/FILE. */
    private JSONObject item(JSONObject it, String uid, String extraTitle) throws Exception {
        String key = it.getString("key"), pic = it.optString("pic"), dirUrl = base() + "/files/" + key + "/";
        JSONObject o = new JSONObject().put("idstr", it.getString("idstr")).put("annotations", key)
                .put("created_at", weiboDate(it.getString("time"))).put("text", it.getString("text")).put("source", "")
                .put("reposts_count", String.valueOf(it.getInt("reposts") + count("share", key)))
                .put("comments_count", String.valueOf(it.getInt("comments") + count("comment", key)))
                .put("favorited", fav(uid, key) != null);
        // file() keeps only the part after the last slash. So BASE/files/KEY/s/a.jpg,
        // BASE/files/KEY/m/a.jpg and BASE/files/KEY/a.jpg all return the same bytes from
        // files/a.jpg, while Weibo's real thumbnail, middle and original pictures differ in size.
        if (!pic.isEmpty()) o.put("thumbnail_pic", dirUrl + "s/" + pic).put("bmiddle_pic", dirUrl + "m/" + pic).put("original_pic", dirUrl + pic);
        JSONObject u = app.getJSONObject("users").getJSONObject(it.getString("user"));
        return o.put("width", it.optInt("w")).put("height", it.optInt("h")).put("extra_title", extraTitle)
                .put("user", user(it.getString("user"), u.getString("name"), u.optString("description"), u.getString("avatar")));
    }

    private JSONObject user(String idstr, String name, String description, String avatar) throws Exception {
        return new JSONObject().put("idstr", idstr).put("name", name).put("screen_name", name).put("description", description)
                .put("profile_image_url", base() + "/files/" + avatar).put("favourites_count", "0").put("followers_count", "0")
                .put("friends_count", "0").put("statuses_count", "0").put("following", false).put("follow_me", false);
    }

    private Map<String, Object> fav(String uid, String mid) {
        for (Map<String, Object> f : list("favorite")) if (f.get("uid").equals(uid) && f.get("mid").equals(mid)) return f;
        return null;
    }

    // ---- 2. Weibo ----

    private void weibo(HttpExchange ex, String op, Req r) throws Exception {
        Map<String, String> p = r.p;
        JSONObject user = weibo.getJSONObject("user");
        // Unlike Weibo's real authorize page, this shows no sign-in or consent page. It checks
        // only client_id, response_type=token and an exact redirect_uri, then answers at once with
        // a 302 that carries a fresh token for the seeded user in the fragment. For example, a
        // token_lifetime of 3600 stores expires as the current time plus 3,600,000 ms.
        if (op.equals("oauth2/authorize")) {
            String redirect = weibo.getString("redirect_uri");
            int life = weibo.getInt("token_lifetime");
            if (!weibo.getString("app_key").equals(p.get("client_id"))) page(ex, 400, "error=invalid_client");
            else if (!"token".equals(p.get("response_type"))) page(ex, 400, "error=unsupported_response_type");
            else if (!redirect.equals(p.get("redirect_uri"))) page(ex, 400, "error=redirect_uri_mismatch");
            else redirect(ex, redirect + "#access_token=" + issue("weibo_token", user.getString("uid"), life)
                        + "&expires_in=" + life + "&uid=" + user.getString("uid"));
            return;
        }
        Map<String, Object> t = find("weibo_token", "token", p.get("access_token"));
        // An expired token gets the same 21332 answer as an unknown one, whereas real Weibo
        // reports expiry under its own code, 21327. users/show here also refuses any uid but the
        // token's own, while the real call returns any user's profile.
        if (t == null || (long) t.get("expires") < System.currentTimeMillis()
                || (op.equals("2/users/show.json") && !t.get("uid").equals(p.get("uid")))) {
            json(ex, 401, new JSONObject().put("error", "invalid_access_token").put("error_code", 21332));
            return;
        }
        String uid = (String) t.get("uid");
        switch (op) {
            case "2/users/show.json":
                json(ex, 200, new JSONObject().put("idstr", uid).put("screen_name", user.getString("screen_name"))
                        .put("name", user.getString("name")));
                return;
            case "2/statuses/upload.json": {
                String status = p.getOrDefault("status", "");
                if (status.isEmpty() || TextWidthUtil.getDisplayWidth(status) > 140) weiboError(ex, 20012, "status must be 1 to 140 characters");
                else if (r.data == null || r.data.length == 0) weiboError(ex, 20007, "pic is missing");
                else {
                    add("weibo_status", map("uid", uid, "text", status, "bytes", r.data.length, "name", r.dataName,
                            "type", r.dataType, "time", now()));
                    String idstr = String.valueOf(5000000000L + list("weibo_status").size());
                    // The answer holds only idstr and text, not the full status object that real
                    // Weibo returns, so other fields read from it come back absent. The idstr is
                    // 5000000000 plus the stored status count, so the third upload gets
                    // 5000000003.
                    json(ex, 200, new JSONObject().put("idstr", idstr).put("text", status));
                }
                return;
            }
            case "2/comments/show.json": {
                String id = p.get("id");
                long max = num(p, "max_id", 0), count = Math.max(1, num(p, "count", 20)), page = Math.max(1, num(p, "page", 1));
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> c : list("weibo_comment")) if (c.get("status").equals(id)) all.add(c);
                all.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("idstr")), Long.parseLong((String) a.get("idstr"))));
                JSONArray out = new JSONArray();
                long skip = (page - 1) * count;
                for (Map<String, Object> c : all)
                    if ((max <= 0 || Long.parseLong((String) c.get("idstr")) <= max) && skip-- <= 0 && out.length() < count) out.put(comment(c));
                json(ex, 200, new JSONObject().put("comments", out).put("total_number", all.size()));
                return;
            }
            case "2/comments/create.json": {
                String text = p.getOrDefault("comment", "");
                if (text.isEmpty() || TextWidthUtil.getDisplayWidth(text) > 140) {
                    weiboError(ex, 20012, "comment must be 1 to 140 characters");
                    return;
                }
                // Any status id is accepted, even one with no status behind it, where real Weibo
                // rejects a comment on a status that does not exist. The new idstr is one above
                // the highest stored idstr, with 4000000001 as the floor when every seeded id is
                // lower.
                long next = 4000000000L;
                for (Map<String, Object> c : list("weibo_comment")) next = Math.max(next, Long.parseLong((String) c.get("idstr")));
                json(ex, 200, comment(add("weibo_comment", map("status", p.get("id"), "idstr", String.valueOf(next + 1), "text", text,
                        "time", now(), "uid", uid, "name", user.getString("screen_name"), "avatar", user.getString("avatar")))));
                return;
            }
            default:
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    private JSONObject comment(Map<String, Object> c) throws Exception {
        return new JSONObject().put("idstr", c.get("idstr")).put("created_at", weiboDate((String) c.get("time"))).put("text", c.get("text"))
                .put("user", user((String) c.get("uid"), (String) c.get("name"), "", (String) c.get("avatar")));
    }

    private void weiboError(HttpExchange ex, int code, String msg) throws Exception {
        json(ex, 400, new JSONObject().put("error", msg).put("error_code", code));
    }

    // ---- 3. Renren ----

    private void renren(HttpExchange ex, String op, Req r) throws Exception {
        Map<String, String> p = r.p;
        String uid = String.valueOf(renren.getJSONObject("user").get("uid"));
        // As with Weibo, no sign-in page appears here. A request that names the seeded api_key,
        // the exact redirect_uri and only scopes from the seed's list is redirected at once with a
        // new token. An empty or missing scope asks for nothing and passes.
        if (op.equals("oauth/authorize")) {
            String redirect = renren.getString("redirect_uri");
            int life = renren.getInt("token_lifetime");
            List<String> scopes = new ArrayList<>();
            for (int i = 0; i < renren.getJSONArray("scopes").length(); i++) scopes.add(renren.getJSONArray("scopes").getString(i));
            List<String> asked = new ArrayList<>(Arrays.asList(p.getOrDefault("scope", "").split(" ")));
            asked.remove("");
            if (!renren.getString("api_key").equals(p.get("client_id"))) page(ex, 400, "error=invalid_client");
            else if (!redirect.equals(p.get("redirect_uri"))) page(ex, 400, "error=redirect_uri_mismatch");
            else if (!scopes.containsAll(asked)) page(ex, 400, "error=invalid_scope");
            else redirect(ex, redirect + "?access_token=" + issue("renren_token", uid, life) + "&expires_in=" + life);
            return;
        }
        if (op.equals("mlogin/auth/swipe")) {
            add("renren_logout", map("time", now()));
            json(ex, 200, new JSONObject().put("result", 1));
            return;
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!e.getKey().equals("sig"))
                signed.append(e.getKey()).append('=').append(e.getValue(), 0, Math.min(50, e.getValue().length()));
        Map<String, Object> t = find("renren_token", "token", p.get("access_token"));
        if (!md5((signed + renren.getString("secret_key")).getBytes(UTF_8)).equals(p.get("sig"))) renrenError(ex, "incorrect signature");
        else if (!"1.0".equals(p.get("v"))) renrenError(ex, "unsupported version");
        else if (t == null || (long) t.get("expires") < System.currentTimeMillis()) renrenError(ex, "invalid access_token");
        else if (op.equals("api/profile/getInfo")) json(ex, 200, renren.getJSONObject("user"));
        else if (!op.equals("api/photos/uploadbin")) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else if (r.data == null || r.data.length == 0) renrenError(ex, "no photo data");
        else {
            add("renren_photo", map("uid", t.get("uid"), "caption", p.getOrDefault("caption", ""), "bytes", r.data.length,
                    "name", r.dataName, "type", r.dataType, "time", now()));
            json(ex, 200, new JSONObject().put("pid", 7000000000L + list("renren_photo").size()).put("aid", Long.parseLong(uid)));
        }
    }

    private void renrenError(HttpExchange ex, String msg) throws Exception {
        json(ex, 200, new JSONObject().put("error_code", 104).put("error_msg", msg));
    }

    // ---- 4. Ads ----

    private void ads(HttpExchange ex, String op, Map<String, String> p) throws Exception {
        if (op.startsWith("app/")) {
            file(ex, "app.apk");
            return;
        }
        JSONArray codes = ads.getJSONArray("codes"), apps = ads.getJSONArray("apps");
        boolean known = false;
        for (int i = 0; i < codes.length(); i++) known |= codes.getString(i).equals(p.get("code"));
        switch (op) {
            case "list": {
                add("ad_list", map("code", p.get("code"), "slot", p.get("slot"), "style", p.get("style"), "page", p.get("page")));
                int size = ads.getInt("page_size"), from = (int) (Math.max(1, num(p, "page", 1)) - 1) * size;
                JSONArray out = new JSONArray();
                for (int i = from; known && i < Math.min(apps.length(), from + size); i++) {
                    JSONObject a = new JSONObject(apps.getJSONObject(i).toString());
                    a.put("icon_url", base() + "/files/app" + a.get("id") + "/" + a.remove("icon")).put("url", base() + "/ads/app/" + a.get("id"));
                    out.put(a);
                }
                json(ex, 200, new JSONObject().put("status", out.length() > 0 ? 1 : 0).put("ads", out));
                return;
            }
            case "report":
                if (known) {
                    add("ad_report", new LinkedHashMap<>(p));
                    String field = "0".equals(p.get("mode")) ? "shown" : "3".equals(p.get("mode")) ? "downloads" : null;
                    for (String id : p.getOrDefault("ids", "").split(",")) {
                        if (id.isEmpty()) continue;
                        Map<String, Object> st = find("ad_stat", "id", id);
                        if (st == null) st = add("ad_stat", map("id", id, "shown", 0, "downloads", 0));
                        if (field != null) st.put(field, (int) st.get(field) + 1);
                    }
                }
                json(ex, 200, new JSONObject().put("status", known ? 1 : 0));
                return;
            case "click": {
                boolean ok = p.containsKey("code") ? known : p.containsKey("url"); // the url form carries no code
                if (ok) add("ad_click", new LinkedHashMap<>(p));
                json(ex, 200, new JSONObject().put("status", ok ? 1 : 0));
                return;
            }
            default:
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        }
    }

    // ---- Files ----

    private void file(HttpExchange ex, String name) throws IOException {
        File f = new File(dir, "files/" + name);
        if (name.isEmpty() || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = Map.of("jpg", "image/jpeg", "png", "image/png", "gif", "image/gif", "html", "text/html; charset=utf-8",
                "apk", "application/vnd.android.package-archive").getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---- Helpers ----

    private List<Map<String, Object>> list(String kind) {
        return store.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private Map<String, Object> add(String kind, Map<String, Object> record) {
        list(kind).add(record);
        return record;
    }

    private Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> m : list(kind)) if (value != null && Objects.equals(m.get(key), value)) return m;
        return null;
    }

    private int count(String kind, String mid) {
        int n = 0;
        for (Map<String, Object> m : list(kind)) if (mid.equals(m.get("mid"))) n++;
        return n;
    }

    private String issue(String kind, String uid, int lifetime) {
        String t = token(32, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
        add(kind, map("token", t, "uid", uid, "expires", System.currentTimeMillis() + lifetime * 1000L));
        return t;
    }

    private String token(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long num(Map<String, String> p, String key, long dflt) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? dflt : Long.parseLong(v);
    }

    private static String md5(byte[] b) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String weiboDate(String time) throws Exception {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
    }

    private static void form(Map<String, String> p, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    /** Text parts go into the parameters (UTF-8); the part with a filename is the file. */
    private static void multipart(Req r, String type, byte[] body) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                r.data = value.getBytes(ISO_8859_1);
                r.dataName = file.group(1);
                r.dataType = ct.find() ? ct.group(1) : "";
            } else r.p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static void code(HttpExchange ex, int code) throws Exception {
        json(ex, 200, new JSONObject().put("code", code));
    }

    private static void json(HttpExchange ex, int status, JSONObject o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(UTF_8));
    }

    private static void page(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/html; charset=utf-8", ("<html><body><p>" + text + "</p></body></html>").getBytes(UTF_8));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
        ex.close();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
