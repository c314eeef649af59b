// Stand-in for the app's API server: its in-memory state, seeded from seed.json, and what each endpoint computes from it.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obroria.clasipar.model.LoginSocial;
import com.obroria.clasipar.model.User;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Store {

    static final String LOGIN_REQUIRED = "Debe iniciar sesión";
    static final String WRONG_LOGIN = "Unknown user or password";

    static class ApiError extends RuntimeException {
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    static class Member { int id, locationId, status; boolean guest; String email, password, first, last, phone, birthday, picture, social; }
    static class Ad {
        int id, userId, categoryId, locationId, currencyId, typeId = 1, statusId, views; double value;
        String modeType = "", mode = "", supplier = "", title = "", description = "", latlng, timestamp;
        List<String> media = new ArrayList<>(); Set<Integer> tags = new LinkedHashSet<>();
        Map<String, String> openTags = new LinkedHashMap<>(), meta = new LinkedHashMap<>();
    }
    static class Media { byte[] bytes; String type; Media(byte[] b, String t) { bytes = b; type = t; } }
    static class Cat { String id, name, parent, icon; JsonObject seed; List<Cat> childs = new ArrayList<>(); }
    static class Search { int id, userId; String name; JsonElement options; }
    static class Order { int id, userId; String status, timestamp, method, number; long amount; List<String[]> items = new ArrayList<>(); }
    static class Conv { int id, adId, from, to; String title; List<Msg> msgs = new ArrayList<>(); Set<Integer> hidden = new HashSet<>(); }
    static class Msg { int id, userId; String text, timestamp; }

    final String host;
    final JsonObject seed;
    final Map<String, Cat> cats = new LinkedHashMap<>();
    final Cat root = new Cat();
    final Map<Integer, JsonObject> locations = new LinkedHashMap<>();
    final Map<Integer, Integer> locationParent = new HashMap<>();
    final Map<Integer, JsonObject> taxonomies = new LinkedHashMap<>();
    final Map<Integer, Integer> tagTaxonomy = new HashMap<>();
    final Map<Integer, Member> users = new LinkedHashMap<>();
    final Map<String, Member> sessions = new HashMap<>();
    final Map<Integer, Ad> ads = new LinkedHashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final Map<Integer, int[]> favorites = new LinkedHashMap<>();
    final Map<Integer, Search> searches = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Conv> convs = new LinkedHashMap<>();
    final List<JsonObject> complaints = new ArrayList<>();
    int nextUser, nextAd, nextMedia = 1, nextFavorite = 1, nextSearch = 1, nextOrder = 1, nextConv = 1, nextMsg = 1;

    Store(String host) {
        this.host = host;
        seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        root.id = "1";
        cats.put("1", root);
        for (JsonElement e : seed.getAsJsonArray("categories")) root.childs.add(readCat(e.getAsJsonObject(), root));
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            JsonObject d = e.getAsJsonObject();
            locations.put(d.get("location_id").getAsInt(), d);
            if (d.has("childs")) for (JsonElement c : d.getAsJsonArray("childs")) {
                if (!c.getAsJsonObject().has("childs")) c.getAsJsonObject().add("childs", new JsonArray());
                locations.put(c.getAsJsonObject().get("location_id").getAsInt(), c.getAsJsonObject());
                locationParent.put(c.getAsJsonObject().get("location_id").getAsInt(), d.get("location_id").getAsInt());
            }
        }
        media.put("watermark", new Media(png(0x80FFFFFF), "image/png"));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            Member u = new Member();
            u.id = j.get("id").getAsInt(); u.guest = j.has("guest") && j.get("guest").getAsBoolean();
            u.email = str(j, "email"); u.password = str(j, "password"); u.first = str(j, "first_name"); u.last = str(j, "last_name");
            u.phone = str(j, "phone"); u.birthday = str(j, "birthday"); u.status = j.get("status").getAsInt();
            u.locationId = j.has("location_id") ? j.get("location_id").getAsInt() : 0;
            if (j.has("picture")) u.picture = addMedia(png(color(str(j, "picture"))), "image/png");
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        nextAd = 1;
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            JsonObject j = e.getAsJsonObject();
            Ad a = new Ad();
            a.id = nextAd++; a.userId = j.get("user_id").getAsInt();
            applyAd(a, j, "category_id", "location_id", "currency_id", "value", "mode_type", "mode", "title", "description", "latlng", "tags", "open_tags", "metadata");
            a.statusId = j.get("status_id").getAsInt(); a.timestamp = str(j, "timestamp"); a.views = j.get("views").getAsInt();
            for (JsonElement c : j.getAsJsonArray("photos")) a.media.add(addMedia(png(color(c.getAsString())), "image/png"));
            ads.put(a.id, a);
        }
    }

    private Cat readCat(JsonObject j, Cat parent) {
        Cat c = new Cat();
        c.id = str(j, "id"); c.name = str(j, "name"); c.parent = parent.id; c.seed = j;
        if (j.has("color")) { media.put("cat" + c.id, new Media(png(color(str(j, "color"))), "image/png")); c.icon = "//" + host + "/media/cat" + c.id + ".png"; }
        if (j.has("taxonomies")) for (JsonElement t : j.getAsJsonArray("taxonomies")) {
            JsonObject tax = t.getAsJsonObject();
            tax.addProperty("category_id", c.id);
            taxonomies.put(tax.get("id").getAsInt(), tax);
            for (JsonElement v : tax.getAsJsonArray("values")) tagTaxonomy.put(v.getAsJsonObject().get("id").getAsInt(), tax.get("id").getAsInt());
        }
        cats.put(c.id, c);
        if (j.has("childs")) for (JsonElement e : j.getAsJsonArray("childs")) c.childs.add(readCat(e.getAsJsonObject(), c));
        return c;
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject j, String key) { return j != null && j.has(key) && !j.get(key).isJsonNull() ? j.get(key).getAsString() : null; }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }
    static int toInt(String s, String what) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { throw new ApiError(400, "Invalid " + what + ": " + s); }
    }

    String addMedia(byte[] bytes, String type) {
        String id = String.valueOf(nextMedia++);
        media.put(id, new Media(bytes, type));
        return id;
    }

    String mediaUrl(String id) { return "//" + host + "/media/" + id + ("image/png".equals(media.get(id).type) ? ".png" : ".jpg"); }

    Member userByEmail(String email) {
        for (Member u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    List<Cat> chain(Cat c) {
        List<Cat> l = new ArrayList<>();
        for (Cat x = c; x != null && x != root; x = cats.get(x.parent)) l.add(0, x);
        return l;
    }

    Cat cat(String id) {
        Cat c = cats.get(id == null ? "" : id.trim());
        if (c == null || c == root) throw new ApiError(404, "The category was not found.");
        return c;
    }

    JsonObject options(Cat c) {
        for (Cat x = c; x != null && x != root; x = cats.get(x.parent)) if (x.seed.has("options")) return x.seed.getAsJsonObject("options");
        return null;
    }

    List<JsonObject> taxonomiesOf(Cat c) {
        List<JsonObject> l = new ArrayList<>();
        for (Cat x : chain(c)) if (x.seed.has("taxonomies")) for (JsonElement t : x.seed.getAsJsonArray("taxonomies")) l.add(t.getAsJsonObject());
        return l;
    }

    JsonArray metaKeysOf(Cat c) {
        JsonArray a = new JsonArray();
        a.addAll(seed.getAsJsonArray("meta_keys"));
        for (Cat x : chain(c)) if (x.seed.has("meta_keys")) a.addAll(x.seed.getAsJsonArray("meta_keys"));
        return a;
    }

    JsonObject loc(int id) {
        JsonObject l = new JsonObject();
        l.addProperty("location_id", id);
        l.addProperty("location_name", str(locations.get(id), "location_name"));
        return l;
    }

    JsonArray locationPath(int id) {
        JsonArray a = new JsonArray();
        if (!locations.containsKey(id)) return null;
        if (locationParent.containsKey(id)) a.add(loc(locationParent.get(id)));
        a.add(loc(id));
        return a;
    }

    static JsonObject message(int code, String text) {
        JsonObject j = new JsonObject();
        j.addProperty("code", code);
        j.addProperty("message", text);
        return j;
    }

    static JsonObject one(String key, Object value) {
        JsonObject j = new JsonObject();
        if (value instanceof Number) j.addProperty(key, (Number) value); else j.addProperty(key, String.valueOf(value));
        return j;
    }

    /** Path segments read as name/value pairs, e.g. page/2/query/red%20car. */
    static Map<String, String> pairs(List<String> segs) {
        Map<String, String> p = new LinkedHashMap<>();
        for (int i = 0; i + 1 < segs.size(); i += 2) p.put(segs.get(i), segs.get(i + 1));
        return p;
    }

    static JsonObject page(String listKey, List<JsonElement> all, Map<String, String> p, String emptyMessage) {
        if (all.isEmpty()) throw new ApiError(404, emptyMessage);
        int limit = p.containsKey("limit") ? Math.max(1, toInt(p.get("limit"), "limit")) : 24;
        int page = p.containsKey("page") ? Math.max(1, toInt(p.get("page"), "page")) : 1;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) list.add(all.get(i));
        JsonObject pg = new JsonObject();
        pg.addProperty("page", page);
        pg.addProperty("pages", (all.size() + limit - 1) / limit);
        pg.addProperty("rows", all.size());
        JsonObject j = new JsonObject();
        j.add(listKey, list);
        j.add("pagination", pg);
        return j;
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject userJson(Member u, boolean own) {
        JsonObject j = new JsonObject();
        j.addProperty("id", u.id);
        j.addProperty("status", u.status);
        j.addProperty("group_id", u.guest ? 0 : 3);
        if (own) { j.addProperty("user_email", u.email); j.addProperty("phone_num", u.phone); j.addProperty("birthday", u.birthday); }
        j.addProperty("first_name", u.first);
        j.addProperty("last_name", u.last);
        j.addProperty("location_id", u.locationId);
        JsonArray path = locationPath(u.locationId);
        if (path != null) { j.add("list_locations", path); j.addProperty("location", str(locations.get(u.locationId), "location_name")); }
        if (u.picture != null) {
            JsonObject meta = new JsonObject();
            meta.add("url_pic", one("value", u.picture.startsWith("http") ? u.picture : mediaUrl(u.picture)));
            j.add("metadata", meta);
        }
        return j;
    }

    JsonObject openSession(Member u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        JsonObject j = userJson(u, true);
        j.addProperty("token", token);
        return j;
    }

    JsonObject login(JsonObject body, Gson gson) {
        if (body.has("social")) return loginSocial(gson.fromJson(body, LoginSocial.class), body.getAsJsonObject("social"));
        Member u = userByEmail(str(body, "username"));
        if (u == null || u.password == null || !u.password.equals(str(body, "password"))) throw new ApiError(401, WRONG_LOGIN);
        return openSession(u);
    }

    /** A known social id opens its user's session; an unknown one registers that user (or joins the account of its email). */
    JsonObject loginSocial(LoginSocial ls, JsonObject social) {
        String method = ls.getSocial() == null ? null : ls.getSocial().getMethod();
        LoginSocial.Account acc = "facebook".equals(method) ? ls.getSocial().getFacebook()
                : "twitter".equals(method) ? ls.getSocial().getTwitter() : "googleplus".equals(method) ? ls.getSocial().getGooglePlus() : null;
        if (acc == null || blank(acc.getId())) throw new ApiError(400, "Unknown social account.");
        String key = method + ":" + acc.getId();
        for (Member u : users.values()) if (key.equals(u.social)) return openSession(u);
        Member u = blank(acc.getEmail()) ? null : userByEmail(acc.getEmail());
        if (u == null || u.guest) {
            JsonObject a = social.getAsJsonObject(method);
            u = new Member();
            u.id = nextUser++; u.status = 1; u.email = acc.getEmail(); u.first = str(a, "first_name"); u.last = str(a, "last_name");
            u.phone = str(a, "phone_number"); u.picture = blank(str(a, "profile_pic_url")) ? null : str(a, "profile_pic_url");
            users.put(u.id, u);
        }
        u.social = key;
        return openSession(u);
    }

    JsonObject logout(String token) {
        sessions.remove(token);
        return message(200, "Session closed.");
    }

    JsonObject register(User body) {
        if (body == null || blank(body.getUserEmail()) || !body.getUserEmail().contains("@")) throw new ApiError(400, "A valid email is required.");
        if (blank(body.getUserPassword())) throw new ApiError(400, "A password is required.");
        if (userByEmail(body.getUserEmail()) != null) throw new ApiError(400, "The email is already registered.");
        Member u = new Member();
        u.id = nextUser++; u.status = 0; u.email = body.getUserEmail().trim(); u.password = body.getUserPassword();
        u.first = body.getFirstName(); u.last = body.getLastName(); u.phone = body.getPhoneNum(); u.birthday = body.getBirthday();
        u.locationId = locations.containsKey(body.getLocationId()) ? body.getLocationId() : 0;
        users.put(u.id, u);
        return message(200, "User registered.");
    }

    JsonObject profile(Member me, int id) {
        Member u = users.get(id);
        if (u == null || u.guest) throw new ApiError(404, "The user was not found.");
        return userJson(u, u == me);
    }

    void checkSelf(Member me, String userId) {
        if (userId != null && toInt(userId, "user_id") != me.id) throw new ApiError(403, "You can only change your own account.");
    }

    JsonObject editProfile(Member me, JsonObject b) {
        checkSelf(me, str(b, "user_id"));
        String birthday = str(b, "birthday");
        if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiError(400, "The birthday must be yyyy-MM-dd.");
        if (b.has("location_id") && b.get("location_id").getAsInt() != 0) {
            if (!locations.containsKey(b.get("location_id").getAsInt())) throw new ApiError(400, "Unknown location.");
            me.locationId = b.get("location_id").getAsInt();
        }
        if (!blank(str(b, "first_name"))) me.first = str(b, "first_name").trim();
        if (!blank(str(b, "last_name"))) me.last = str(b, "last_name").trim();
        if (!blank(str(b, "phone_num"))) me.phone = str(b, "phone_num").trim();
        if (birthday != null) me.birthday = birthday;
        return message(200, "Profile updated.");
    }

    JsonObject setPicture(Member me, ApiServer.Part part) {
        if (part == null || part.data.length == 0) throw new ApiError(400, "The picture is missing.");
        me.picture = addMedia(part.data, part.type == null ? "image/jpeg" : part.type);
        return userJson(me, true);
    }

    JsonObject unsetPicture(Member me) {
        me.picture = null;
        return userJson(me, true);
    }

    JsonObject changeEmail(Member me, JsonObject b) {
        checkSelf(me, str(b, "user_id"));
        if (me.password == null || !me.password.equals(str(b, "current_password"))) throw new ApiError(400, "The current password is wrong.");
        String email = str(b, "new_email");
        if (blank(email) || !email.contains("@")) throw new ApiError(400, "A valid email is required.");
        Member other = userByEmail(email);
        if (other != null && other != me) throw new ApiError(400, "The email is already registered.");
        me.email = email.trim();
        return message(200, "Email changed.");
    }

    JsonObject changePassword(Member me, JsonObject b) {
        checkSelf(me, str(b, "user_id"));
        if (me.password == null || !me.password.equals(str(b, "current_password"))) throw new ApiError(400, "The current password is wrong.");
        String pw = str(b, "new_password");
        if (blank(pw)) throw new ApiError(400, "A new password is required.");
        if (!pw.equals(str(b, "new_password_confirm"))) throw new ApiError(400, "The passwords don't match.");
        me.password = pw;
        return message(200, "Password changed.");
    }

    JsonObject resetPassword(JsonObject b) {
        Member u = userByEmail(str(b, "user_email"));
        if (u == null || u.guest) throw new ApiError(404, "The email is not registered.");
        return message(200, "We sent an email to " + u.email + " to reset the password.");
    }

    // ---------------------------------------------------------------- ads

    String price(Ad a) {
        boolean usd = a.currencyId == 2;
        DecimalFormat f = new DecimalFormat(usd ? "#,##0.00" : "#,##0", DecimalFormatSymbols.getInstance(usd ? Locale.US : Locale.GERMAN));
        String symbol = "Gs.";
        for (JsonElement c : seed.getAsJsonArray("currencies")) if (str(c.getAsJsonObject(), "currency_id").equals(String.valueOf(a.currencyId))) symbol = str(c.getAsJsonObject(), "currency_symbol");
        return symbol + " " + (a.value == 0 ? "0" : f.format(a.value));
    }

    JsonObject catJson(Cat c, boolean deep) {
        JsonObject j = new JsonObject();
        j.addProperty("id", c.id);
        j.addProperty("name", c.name);
        j.addProperty("parent", c.parent);
        if (c.icon != null) { JsonObject n = new JsonObject(); n.add("normal", one("url", c.icon)); j.add("icon_category", n); }
        if (deep) {
            JsonObject o = options(c);
            if (o != null) j.add("options", o);
            JsonArray ch = new JsonArray();
            for (Cat x : c.childs) ch.add(catJson(x, true));
            j.add("childs", ch);
        }
        return j;
    }

    JsonObject adJson(Ad a, Member viewer) {
        JsonObject j = new JsonObject();
        j.addProperty("id", String.valueOf(a.id));
        j.addProperty("title", a.title);
        j.addProperty("description", a.description);
        j.addProperty("value", price(a));
        j.addProperty("ad_mode_type", a.modeType);
        j.addProperty("ad_mode", a.mode);
        j.addProperty("status_id", String.valueOf(a.statusId));
        j.addProperty("status_name", str(seed.getAsJsonObject("ad_statuses"), String.valueOf(a.statusId)));
        j.addProperty("type_id", String.valueOf(a.typeId));
        j.addProperty("url", "http://" + host + "/ads/" + a.id);
        j.addProperty("user_id", String.valueOf(a.userId));
        j.addProperty("timestamp", a.timestamp);
        j.addProperty("views", a.views);
        j.addProperty("favorite_state", viewer != null && favoriteOf(viewer, a.id) != null);
        j.addProperty("currency_id", a.currencyId);
        j.addProperty("ad_supplier", a.supplier);
        j.addProperty("ad_location_latlng", a.latlng);
        JsonArray m = new JsonArray();
        for (String id : a.media) {
            JsonObject o = new JsonObject();
            o.addProperty("media_type", "image");
            o.addProperty("media_file_url", mediaUrl(id));
            o.addProperty("media_large_url", mediaUrl(id));
            m.add(o);
        }
        j.add("ad_media", m);
        Cat c = cats.get(String.valueOf(a.categoryId));
        JsonObject meta = new JsonObject();
        for (JsonElement k : metaKeysOf(c)) {
            String key = str(k.getAsJsonObject(), "key_name");
            if (!a.meta.containsKey(key)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("label", str(k.getAsJsonObject(), "key_label"));
            o.addProperty("value", a.meta.get(key));
            meta.add(key, o);
        }
        j.add("ad_metadata", meta);
        JsonArray path = new JsonArray();
        for (Cat x : chain(c)) path.add(catJson(x, false));
        j.add("category", path);
        j.add("location", locationPath(a.locationId));
        JsonArray tax = new JsonArray();
        for (JsonObject t : taxonomiesOf(c)) {
            JsonArray values = new JsonArray();
            if (t.get("is_open").getAsInt() == 1) {
                if (a.openTags.containsKey(str(t, "key"))) { JsonObject v = one("id", 0); v.addProperty("name", a.openTags.get(str(t, "key"))); values.add(v); }
            } else {
                for (JsonElement v : t.getAsJsonArray("values")) if (a.tags.contains(v.getAsJsonObject().get("id").getAsInt())) values.add(v);
            }
            if (values.size() == 0) continue;
            JsonObject o = t.deepCopy();
            o.add("values", values);
            tax.add(o);
        }
        j.add("taxonomy", tax);
        return j;
    }

    JsonObject postAdJson(Ad a) {
        JsonObject j = new JsonObject();
        j.addProperty("ad_id", a.id);
        j.addProperty("user_id", a.userId);
        j.addProperty("category_id", a.categoryId);
        j.addProperty("location_id", a.locationId);
        j.addProperty("currency_id", a.currencyId);
        j.addProperty("type_id", a.typeId);
        j.addProperty("status_id", a.statusId);
        j.addProperty("ad_mode_type", a.modeType);
        j.addProperty("ad_mode", a.mode);
        j.addProperty("ad_supplier", a.supplier);
        j.addProperty("ad_value", a.value);
        j.addProperty("ad_title", a.title);
        j.addProperty("ad_description", a.description);
        j.addProperty("ad_location_latlng", a.latlng);
        return j;
    }

    /** Sets the fields of a that body carries (keys of the POST/PUT ads body, or of seed.json); checks them against the catalogue. */
    void applyAd(Ad a, JsonObject b, String... keys) {
        List<String> k = Arrays.asList(keys);
        if (b.has(k.get(0))) {
            Cat c = cats.get(str(b, k.get(0)));
            if (c == null || c == root) throw new ApiError(400, "Unknown category.");
            a.categoryId = Integer.parseInt(c.id);
        }
        if (b.has(k.get(1))) {
            if (!locations.containsKey(b.get(k.get(1)).getAsInt())) throw new ApiError(400, "Unknown location.");
            a.locationId = b.get(k.get(1)).getAsInt();
        }
        if (b.has(k.get(2))) {
            boolean known = false;
            for (JsonElement c : seed.getAsJsonArray("currencies")) known |= str(c.getAsJsonObject(), "currency_id").equals(str(b, k.get(2)));
            if (!known) throw new ApiError(400, "Unknown currency.");
            a.currencyId = b.get(k.get(2)).getAsInt();
        }
        if (b.has(k.get(3))) {
            if (b.get(k.get(3)).getAsDouble() < 0) throw new ApiError(400, "The price can't be negative.");
            a.value = b.get(k.get(3)).getAsDouble();
        }
        if (b.has(k.get(4))) a.modeType = str(b, k.get(4)) == null ? "" : str(b, k.get(4));
        if (b.has(k.get(5))) a.mode = str(b, k.get(5)) == null ? "" : str(b, k.get(5));
        if (b.has(k.get(6))) {
            if (blank(str(b, k.get(6)))) throw new ApiError(400, "The title is required.");
            a.title = str(b, k.get(6)).trim();
        }
        if (b.has(k.get(7))) a.description = str(b, k.get(7)) == null ? "" : str(b, k.get(7)).trim();
        if (b.has(k.get(8))) a.latlng = str(b, k.get(8));
        Cat c = cats.get(String.valueOf(a.categoryId));
        if (c == null) throw new ApiError(400, "The category is required.");
        Set<Integer> allowed = new HashSet<>();
        Map<String, JsonObject> open = new HashMap<>();
        for (JsonObject t : taxonomiesOf(c)) {
            for (JsonElement v : t.getAsJsonArray("values")) allowed.add(v.getAsJsonObject().get("id").getAsInt());
            if (t.get("is_open").getAsInt() == 1) open.put(str(t, "key"), t);
        }
        if (b.has("ad_tags_remove")) for (JsonElement e : b.getAsJsonArray("ad_tags_remove")) a.tags.remove(e.getAsInt());
        if (b.has(k.get(9))) for (JsonElement e : b.getAsJsonArray(k.get(9))) {
            if (!allowed.contains(e.getAsInt())) throw new ApiError(400, "Unknown tag " + e.getAsInt() + " for this category.");
            a.tags.add(e.getAsInt());
        }
        if (b.has(k.get(10))) for (Map.Entry<String, JsonElement> e : b.getAsJsonObject(k.get(10)).entrySet()) {
            if (!open.containsKey(e.getKey())) throw new ApiError(400, "Unknown characteristic " + e.getKey() + " for this category.");
            if (blank(e.getValue().getAsString())) a.openTags.remove(e.getKey()); else a.openTags.put(e.getKey(), e.getValue().getAsString().trim());
        }
        if (b.has(k.get(11))) for (Map.Entry<String, JsonElement> e : b.getAsJsonObject(k.get(11)).entrySet()) {
            if (blank(e.getValue().getAsString())) a.meta.remove(e.getKey()); else a.meta.put(e.getKey(), e.getValue().getAsString().trim());
        }
        a.supplier = a.meta.containsKey("ad_supplier") ? a.meta.get("ad_supplier") : b.has("ad_supplier") && !blank(str(b, "ad_supplier")) ? str(b, "ad_supplier") : a.supplier;
        for (JsonElement m : metaKeysOf(c)) {
            JsonObject key = m.getAsJsonObject();
            if (key.get("key_required").getAsInt() == 1 && blank(a.meta.get(str(key, "key_name"))) && !(str(key, "key_name").equals("ad_supplier") && !blank(a.supplier)))
                throw new ApiError(400, str(key, "key_label") + " is required.");
        }
    }

    static final String[] AD_KEYS = {"category_id", "location_id", "currency_id", "ad_value", "ad_mode_type", "ad_mode", "ad_title",
            "ad_description", "ad_location_latlng", "ad_tags", "ad_open_tags", "ad_metadata"};

    Ad ownAd(Member me, String id) {
        Ad a = ads.get(toInt(id, "ad id"));
        if (a == null) throw new ApiError(404, "The ad was not found.");
        if (a.userId != me.id) throw new ApiError(403, "The ad belongs to another user.");
        return a;
    }

    boolean matches(Ad a, Map<String, String> p) {
        String text = (a.title + " " + a.description).toLowerCase(Locale.ROOT);
        if (!blank(p.get("query"))) for (String w : p.get("query").toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!text.contains(w)) return false;
        if (!blank(p.get("category"))) {
            Set<String> ids = new HashSet<>(Arrays.asList(p.get("category").split("-")));
            boolean in = false;
            for (Cat x : chain(cats.get(String.valueOf(a.categoryId)))) in |= ids.contains(x.id);
            if (!in) return false;
        }
        if (!blank(p.get("location"))) {
            Set<String> ids = new HashSet<>(Arrays.asList(p.get("location").split("-")));
            if (!ids.contains(String.valueOf(a.locationId)) && !ids.contains(String.valueOf(locationParent.get(a.locationId)))) return false;
        }
        if (!blank(p.get("price_from")) && a.value < Double.parseDouble(p.get("price_from").replace(".", ""))) return false;
        if (!blank(p.get("price_to")) && a.value > Double.parseDouble(p.get("price_to").replace(".", ""))) return false;
        if (!blank(p.get("mode_type")) && !p.get("mode_type").equalsIgnoreCase(a.modeType)) return false;
        if (!blank(p.get("mode")) && !p.get("mode").equalsIgnoreCase(a.mode)) return false;
        if (blank(p.get("taxonomy"))) return true;
        // taxonomy/7-8-anho:2010,2015-color:rojo: option ids (one of each characteristic must match) and open values (key:text, or key:from,to)
        Map<Integer, Set<Integer>> groups = new HashMap<>();
        Map<String, String> open = new LinkedHashMap<>();
        String lastKey = null;
        for (String t : p.get("taxonomy").split("-")) {
            if (t.matches("\\d+")) {
                Integer tax = tagTaxonomy.get(Integer.parseInt(t));
                if (tax == null) return false;
                if (!groups.containsKey(tax)) groups.put(tax, new HashSet<Integer>());
                groups.get(tax).add(Integer.parseInt(t));
            } else if (t.contains(":")) {
                lastKey = t.substring(0, t.indexOf(':'));
                open.put(lastKey, t.substring(t.indexOf(':') + 1));
            } else if (lastKey != null) open.put(lastKey, open.get(lastKey) + "-" + t);
        }
        for (Set<Integer> g : groups.values()) { g.retainAll(a.tags); if (g.isEmpty()) return false; }
        for (Map.Entry<String, String> e : open.entrySet()) {
            String have = a.openTags.get(e.getKey());
            if (have == null) return false;
            String[] range = e.getValue().split(",", -1);
            if (range.length == 2 && have.trim().matches("\\d+")) {
                long v = Long.parseLong(have.trim());
                if ((range[0].trim().matches("\\d+") && v < Long.parseLong(range[0].trim())) || (range[1].trim().matches("\\d+") && v > Long.parseLong(range[1].trim()))) return false;
            } else if (!have.toLowerCase(Locale.ROOT).contains(e.getValue().trim().toLowerCase(Locale.ROOT))) return false;
        }
        return true;
    }

    JsonObject listAds(Member viewer, Collection<Ad> source, Map<String, String> p, boolean activeOnly, String emptyMessage) {
        List<Ad> found = new ArrayList<>();
        for (Ad a : source) if ((!activeOnly || a.statusId == 1 || a.statusId == 2) && matches(a, p)) found.add(a);
        found.sort((x, y) -> x.typeId != y.typeId ? y.typeId - x.typeId : x.timestamp.equals(y.timestamp) ? y.id - x.id : y.timestamp.compareTo(x.timestamp));
        List<JsonElement> all = new ArrayList<>();
        for (Ad a : found) all.add(adJson(a, viewer));
        return page("list", all, p, emptyMessage);
    }

    JsonObject adDetail(Member viewer, String id) {
        Ad a = ads.get(toInt(id, "ad id"));
        if (a == null) throw new ApiError(404, "The ad was not found.");
        a.views++;
        return adJson(a, viewer);
    }

    JsonObject createAd(Member me, JsonObject b) {
        if (b.has("user_id") && b.get("user_id").getAsInt() != 0) checkSelf(me, str(b, "user_id"));
        for (String key : new String[]{"category_id", "location_id", "currency_id", "ad_title"})
            if (!b.has(key)) throw new ApiError(400, key + " is required.");
        Ad a = new Ad();
        a.userId = me.id;
        applyAd(a, b, AD_KEYS);
        if (b.has("type_id")) a.typeId = b.get("type_id").getAsInt();
        a.id = nextAd++; a.statusId = 1; a.timestamp = now();
        ads.put(a.id, a);
        return postAdJson(a);
    }

    JsonObject editAd(Member me, JsonObject b) {
        Ad a = ownAd(me, str(b, "ad_id"));
        Ad copy = new Ad();
        copy.categoryId = a.categoryId; copy.locationId = a.locationId; copy.currencyId = a.currencyId; copy.value = a.value;
        copy.modeType = a.modeType; copy.mode = a.mode; copy.supplier = a.supplier; copy.title = a.title; copy.description = a.description;
        copy.latlng = a.latlng; copy.tags.addAll(a.tags); copy.openTags.putAll(a.openTags); copy.meta.putAll(a.meta);
        applyAd(copy, b, AD_KEYS);
        a.categoryId = copy.categoryId; a.locationId = copy.locationId; a.currencyId = copy.currencyId; a.value = copy.value;
        a.modeType = copy.modeType; a.mode = copy.mode; a.supplier = copy.supplier; a.title = copy.title; a.description = copy.description;
        a.latlng = copy.latlng; a.tags = copy.tags; a.openTags = copy.openTags; a.meta = copy.meta;
        return message(200, "Ad updated.");
    }

    JsonObject deleteAd(Member me, String id) {
        Ad a = ownAd(me, id);
        ads.remove(a.id);
        for (String m : a.media) media.remove(m);
        favorites.values().removeIf(f -> f[1] == a.id);
        return message(200, "Ad deleted.");
    }

    JsonObject renewOrClose(Member me, JsonArray ids, boolean close) {
        if (ids == null || ids.size() == 0) throw new ApiError(400, "No ad was named.");
        List<Ad> list = new ArrayList<>();
        for (JsonElement e : ids) {
            Ad a = ownAd(me, e.getAsString());
            if (a.statusId == 5 || a.statusId == 4) throw new ApiError(400, close ? "The ad is already closed." : "A closed ad can't be renewed.");
            list.add(a);
        }
        for (Ad a : list) if (close) a.statusId = 5; else a.timestamp = now();
        return message(200, close ? "Ad closed." : "Ad renewed.");
    }

    JsonObject uploadMedia(Member me, String header, List<ApiServer.Part> parts) {
        JsonObject info;
        try { info = JsonParser.parseString(header).getAsJsonObject(); } catch (RuntimeException e) { info = null; }
        if (info == null || blank(str(info, "ad_id"))) throw new ApiError(400, "The X-Ad-Information header must name the ad.");
        Ad a = ownAd(me, str(info, "ad_id"));
        List<ApiServer.Part> files = new ArrayList<>();
        for (ApiServer.Part p : parts) if (p.data.length > 0) files.add(p);
        if (files.isEmpty()) throw new ApiError(400, "No picture was sent.");
        if (a.media.size() + files.size() > 9) throw new ApiError(400, "An ad can have at most 9 pictures.");
        for (ApiServer.Part p : files) a.media.add(addMedia(p.data, p.type == null ? "image/jpeg" : p.type));
        return postAdJson(a);
    }

    JsonObject deleteMedia(Member me, String ids) {
        List<Ad> owners = new ArrayList<>();
        List<String> list = Arrays.asList(ids.split("-"));
        for (String id : list) {
            Ad owner = null;
            for (Ad a : ads.values()) if (a.media.contains(id)) owner = a;
            if (owner == null) throw new ApiError(404, "The picture " + id + " was not found.");
            if (owner.userId != me.id) throw new ApiError(403, "The picture belongs to another user.");
            owners.add(owner);
        }
        for (int i = 0; i < list.size(); i++) { owners.get(i).media.remove(list.get(i)); media.remove(list.get(i)); }
        return message(200, "Pictures deleted.");
    }

    Integer favoriteOf(Member u, int adId) {
        for (Map.Entry<Integer, int[]> e : favorites.entrySet()) if (e.getValue()[0] == u.id && e.getValue()[1] == adId) return e.getKey();
        return null;
    }

    JsonObject addFavorite(Member me, JsonObject b) {
        Ad a = ads.get(b.has("ad_id") ? b.get("ad_id").getAsInt() : 0);
        if (a == null) throw new ApiError(404, "The ad was not found.");
        Integer id = favoriteOf(me, a.id);
        if (id == null) { id = nextFavorite++; favorites.put(id, new int[]{me.id, a.id}); }
        return one("favorite_id", String.valueOf(id));
    }

    JsonObject deleteFavorite(Member me, String adId) {
        Integer id = favoriteOf(me, toInt(adId, "ad id"));
        if (id == null) throw new ApiError(404, "The ad is not in your favorites.");
        favorites.remove(id);
        return message(200, "Favorite deleted.");
    }

    JsonObject favoriteAds(Member me, Map<String, String> p) {
        List<Ad> l = new ArrayList<>();
        for (int[] f : favorites.values()) if (f[0] == me.id && ads.containsKey(f[1])) l.add(ads.get(f[1]));
        return listAds(me, l, p, false, "No favorite ads were found.");
    }

    JsonObject myAds(Member me, Map<String, String> p) {
        List<Ad> l = new ArrayList<>();
        for (Ad a : ads.values()) if (a.userId == me.id) l.add(a);
        return listAds(me, l, p, false, "No ads were found.");
    }

    JsonObject complaint(Member viewer, JsonObject b) {
        Ad a = ads.get(b.has("ad_id") ? b.get("ad_id").getAsInt() : 0);
        if (a == null) throw new ApiError(404, "The ad was not found.");
        if (blank(str(b, "complaint_content"))) throw new ApiError(400, "The complaint is empty.");
        if (viewer.guest && (blank(str(b, "user_names")) || blank(str(b, "user_email")) || !str(b, "user_email").contains("@")))
            throw new ApiError(400, "Name and a valid email are required.");
        JsonObject c = b.deepCopy();
        c.addProperty("complaint_id", complaints.size() + 1);
        c.addProperty("user_id", viewer.id);
        complaints.add(c);
        return one("complaint_id", String.valueOf(complaints.size()));
    }

    JsonObject statistics(Member me, String id) {
        return one("visits", ownAd(me, id).views);
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject categoriesByParent(String parent) {
        Cat p = "1".equals(parent) ? root : cat(parent);
        if (p.childs.isEmpty()) throw new ApiError(404, "No categories were found.");
        JsonArray l = new JsonArray();
        for (Cat c : p.childs) l.add(catJson(c, true));
        JsonObject j = new JsonObject();
        j.add("list", l);
        return j;
    }

    JsonArray category(String id) {
        JsonArray a = new JsonArray();
        a.add(catJson(cat(id), true));
        return a;
    }

    JsonObject metaKeys(String categoryId) {
        JsonObject j = new JsonObject();
        j.add("ads_meta_keys_list", metaKeysOf(cat(categoryId)));
        return j;
    }

    /** The characteristics of a category; with tag, only those that depend on that tag's characteristic, narrowed to its values. */
    JsonArray taxonomyPopulate(String categoryId, Set<Integer> tags, boolean onlyDependent) {
        JsonArray a = new JsonArray();
        for (Cat c : selected(categoryId)) for (JsonObject t : taxonomiesOf(c)) {
            boolean seen = false;
            for (JsonElement e : a) seen |= e.getAsJsonObject().get("id").equals(t.get("id"));
            if (seen) continue;
            JsonObject o = t.deepCopy();
            String required = str(t, "required_value");
            boolean dependent = false;
            if (required != null && tags != null) for (int tag : tags) {
                Integer tax = tagTaxonomy.get(tag);
                dependent |= tax != null && required.equals(str(taxonomies.get(tax), "key"));
            }
            if (dependent) {
                JsonArray values = new JsonArray();
                for (JsonElement v : t.getAsJsonArray("values"))
                    if (v.getAsJsonObject().has("parent") && tags.contains(v.getAsJsonObject().get("parent").getAsInt())) values.add(v);
                o.add("values", values);
            }
            if (!onlyDependent || dependent) a.add(o);
        }
        return a;
    }

    List<Cat> selected(String ids) {
        List<Cat> l = new ArrayList<>();
        if (ids != null) for (String id : ids.split("-")) if (!id.trim().isEmpty()) l.add(cat(id));
        return l;
    }

    JsonObject taxonomyList(String categoryId) {
        JsonArray a = new JsonArray();
        for (JsonObject t : taxonomiesOf(cat(categoryId))) {
            JsonObject o = new JsonObject();
            o.addProperty("taxonomy_id", t.get("id").getAsString());
            o.addProperty("taxonomy_key", str(t, "key"));
            o.addProperty("category_id", str(t, "category_id"));
            o.addProperty("taxonomy_label", str(t, "label"));
            o.addProperty("taxonomy_hint", str(t, "hint"));
            o.addProperty("taxonomy_open", t.get("is_open").getAsString());
            o.addProperty("taxonomy_single", "1");
            o.addProperty("taxonomy_status", "1");
            String required = str(t, "required_value");
            if (required != null) for (JsonObject p : taxonomies.values()) if (required.equals(str(p, "key"))) o.addProperty("taxonomy_parent", p.get("id").getAsString());
            a.add(o);
        }
        JsonObject j = new JsonObject();
        j.add("list", a);
        return j;
    }

    JsonObject tags(String taxonomyId) {
        JsonObject t = taxonomies.get(toInt(taxonomyId, "taxonomy id"));
        if (t == null) throw new ApiError(404, "The taxonomy was not found.");
        JsonObject j = new JsonObject();
        j.add("list", t.getAsJsonArray("values"));
        return j;
    }

    JsonObject currencies() {
        JsonObject j = new JsonObject();
        j.add("currency_list", seed.getAsJsonArray("currencies"));
        return j;
    }

    JsonObject locationsByParent(String parent) {
        JsonArray l = new JsonArray();
        int pid = toInt(parent, "location id");
        if (pid == seed.getAsJsonObject("root_location").get("location_id").getAsInt()) l = seed.getAsJsonArray("locations");
        else if (locations.containsKey(pid) && locations.get(pid).has("childs")) l = locations.get(pid).getAsJsonArray("childs");
        if (l.size() == 0) throw new ApiError(404, "No locations were found.");
        JsonObject j = new JsonObject();
        j.add("location_list", l);
        return j;
    }

    JsonArray allLocations() { return seed.getAsJsonArray("locations"); }

    JsonObject filter(String categoryIds, Map<String, String> p) {
        List<Cat> sel = selected(categoryIds);
        List<Cat> scope = sel.isEmpty() ? root.childs : sel;
        JsonObject labels = seed.getAsJsonObject("filter_labels");
        JsonObject type = one("label", str(labels, "type"));
        JsonObject mode = one("label", str(labels, "mode"));
        JsonArray types = new JsonArray(), modes = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonObject modesOf = null;
        for (Cat c : scope) {
            JsonObject o = options(c);
            if (o == null || !o.has("mode_type")) continue;
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("mode_type").entrySet()) {
                String value = e.getKey().toUpperCase(Locale.ROOT);
                if (seen.add(value)) { JsonObject v = one("label", str(e.getValue().getAsJsonObject(), "label")); v.addProperty("value", value); types.add(v); }
                if (modesOf == null && (blank(p.get("mode_type")) || value.equalsIgnoreCase(p.get("mode_type")))) modesOf = e.getValue().getAsJsonObject().getAsJsonObject("modes");
            }
        }
        if (modesOf != null) for (Map.Entry<String, JsonElement> e : modesOf.entrySet()) {
            JsonObject v = one("label", str(e.getValue().getAsJsonObject(), "label"));
            v.addProperty("value", e.getKey().toUpperCase(Locale.ROOT));
            modes.add(v);
        }
        type.add("values", types);
        mode.add("values", modes);
        JsonObject country = seed.getAsJsonObject("root_location").deepCopy();
        country.add("childs", seed.getAsJsonArray("locations"));
        JsonArray locs = new JsonArray();
        locs.add(country);
        double max = 0;
        for (Ad a : ads.values()) {
            if (a.currencyId != 1 || (a.statusId != 1 && a.statusId != 2)) continue;
            Map<String, String> q = new HashMap<>();
            if (!sel.isEmpty()) q.put("category", categoryIds);
            if (!blank(p.get("mode_type"))) q.put("mode_type", p.get("mode_type"));
            if (matches(a, q)) max = Math.max(max, a.value);
        }
        Set<Integer> tags = null;
        if (!blank(p.get("tags"))) {
            tags = new HashSet<>();
            for (String t : p.get("tags").split("-")) tags.add(toInt(t, "tag"));
        }
        JsonArray tree = new JsonArray();
        for (Cat c : root.childs) tree.add(catJson(c, true));
        JsonObject j = new JsonObject();
        j.add("type", type);
        j.add("mode", mode);
        j.add("locations", locs);
        if (max > 0) j.add("price", one("max", (long) Math.ceil(Math.max(max, 1000) / 1000) * 1000));
        j.add("taxonomy", taxonomyPopulate(categoryIds, tags, false));
        j.add("categories", tree);
        return j;
    }

    JsonObject watermark() { return one("watermark_url", seed.get("watermark_url").getAsString().replace("{host}", host)); }

    JsonArray paymentMethods() { return seed.getAsJsonArray("payment_methods"); }

    // ---------------------------------------------------------------- orders

    JsonObject outstandingItems(Member me, String adId, String group) {
        ownAd(me, adId);
        if (!"ads".equals(group)) throw new ApiError(404, "No items were found.");
        JsonObject j = new JsonObject();
        j.add("outstanding_item", seed.getAsJsonArray("outstanding_items"));
        return j;
    }

    JsonObject createOrder(Member me, JsonObject b) {
        JsonArray items = b.has("items") ? b.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) throw new ApiError(400, "No item was chosen.");
        Order o = new Order();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), item = null;
            for (JsonElement s : seed.getAsJsonArray("outstanding_items")) if (str(s.getAsJsonObject(), "item_id").equals(str(it, "id"))) item = s.getAsJsonObject();
            if (item == null || item.get("item_status").getAsInt() != 1) throw new ApiError(400, "The item " + str(it, "id") + " is not available.");
            JsonObject params = it.has("params") ? it.getAsJsonObject("params") : new JsonObject();
            Ad ad = null;
            for (JsonElement arg : item.getAsJsonArray("item_expected_arguments")) {
                if (!params.has(arg.getAsString())) throw new ApiError(400, "The item " + str(it, "id") + " needs the argument " + arg.getAsString() + ".");
                int v = params.get(arg.getAsString()).getAsInt();
                if (arg.getAsString().equals("ad")) ad = ownAd(me, String.valueOf(v));
                if (arg.getAsString().equals("user") && v != me.id) throw new ApiError(403, "The order must be for your own user.");
                if (arg.getAsString().equals("category") && !cats.containsKey(String.valueOf(v))) throw new ApiError(400, "Unknown category.");
            }
            o.items.add(new String[]{str(item, "item_name") + (ad == null ? "" : " (" + ad.title + ")"), str(item, "item_price")});
            o.amount += Long.parseLong(str(item, "item_price"));
        }
        o.id = nextOrder++; o.userId = me.id; o.status = "Pendiente"; o.timestamp = now();
        o.method = str(seed.getAsJsonArray("payment_methods").get(0).getAsJsonObject(), "name");
        o.number = String.valueOf(700000 + o.id);
        orders.put(o.id, o);
        return one("order_id", o.id);
    }

    JsonObject orderJson(Order o) {
        Member u = users.get(o.userId);
        JsonObject j = new JsonObject();
        j.addProperty("order_id", String.valueOf(o.id));
        j.addProperty("order_status", o.status);
        j.addProperty("order_amount", String.valueOf(o.amount));
        j.addProperty("order_timestamp", o.timestamp);
        j.addProperty("order_payment_number", o.number);
        j.addProperty("payment_method", o.method);
        JsonObject user = one("name", ((u.first == null ? "" : u.first) + " " + (u.last == null ? "" : u.last)).trim());
        user.addProperty("email", u.email);
        user.addProperty("phone", u.phone);
        user.addProperty("address", "");
        user.addProperty("location", locations.containsKey(u.locationId) ? str(locations.get(u.locationId), "location_name") : "");
        j.add("user", user);
        JsonArray items = new JsonArray();
        for (String[] it : o.items) { JsonObject i = one("name", it[0]); i.addProperty("price", it[1]); items.add(i); }
        j.add("items", items);
        return j;
    }

    Order ownOrder(Member me, String id) {
        Order o = orders.get(toInt(id, "order id"));
        if (o == null || o.userId != me.id) throw new ApiError(404, "The order was not found.");
        return o;
    }

    JsonObject myOrders(Member me, Map<String, String> p) {
        List<JsonElement> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId == me.id) l.add(0, orderJson(o));
        return page("my_orders_list", l, p, "No orders were found.");
    }

    JsonObject cancelOrder(Member me, JsonObject b) {
        Order o = ownOrder(me, str(b, "order_id"));
        if (!"Pendiente".equals(o.status)) throw new ApiError(400, "Only a pending order can be cancelled.");
        o.status = "Cancelado";
        return message(200, "Order cancelled.");
    }

    // ---------------------------------------------------------------- saved searches

    JsonObject saveSearch(Member me, JsonObject b) {
        if (blank(str(b, "search_name"))) throw new ApiError(400, "The search needs a name.");
        Search s = new Search();
        s.id = nextSearch++; s.userId = me.id; s.name = str(b, "search_name").trim();
        s.options = b.has("search_options") ? b.get("search_options") : new JsonObject();
        searches.put(s.id, s);
        return one("search_id", String.valueOf(s.id));
    }

    JsonObject mySearches(Member me, Map<String, String> p) {
        List<JsonElement> l = new ArrayList<>();
        for (Search s : searches.values()) {
            if (s.userId != me.id || (!blank(p.get("query")) && !s.name.toLowerCase(Locale.ROOT).contains(p.get("query").toLowerCase(Locale.ROOT).trim()))) continue;
            JsonObject j = one("search_id", String.valueOf(s.id));
            j.addProperty("search_name", s.name);
            j.add("search_options", s.options);
            l.add(0, j);
        }
        return page("searchs_list", l, p, "No searches were found.");
    }

    JsonObject deleteSearch(Member me, String id) {
        Search s = searches.get(toInt(id, "search id"));
        if (s == null || s.userId != me.id) throw new ApiError(404, "The search was not found.");
        searches.remove(s.id);
        return message(200, "Search deleted.");
    }

    // ---------------------------------------------------------------- conversations

    JsonObject person(int userId) {
        Member u = users.get(userId);
        JsonObject j = one("names", ((u.first == null ? "" : u.first) + " " + (u.last == null ? "" : u.last)).trim());
        if (u.picture != null) j.addProperty("profile_picture", u.picture.startsWith("http") ? u.picture : mediaUrl(u.picture));
        return j;
    }

    Conv ownConv(Member me, String id) {
        Conv c = convs.get(toInt(id, "conversation id"));
        if (c == null || (c.from != me.id && c.to != me.id) || c.hidden.contains(me.id)) throw new ApiError(404, "The conversation was not found.");
        return c;
    }

    Msg addMessage(Conv c, Member me, String text) {
        if (blank(text)) throw new ApiError(400, "The message is empty.");
        Msg m = new Msg();
        m.id = nextMsg++; m.userId = me.id; m.text = text.trim(); m.timestamp = now();
        c.msgs.add(m);
        c.hidden.clear();
        return m;
    }

    JsonObject conversations(Member me, String param, String value) {
        List<Conv> mine = new ArrayList<>();
        for (Conv c : convs.values()) if ((c.from == me.id || c.to == me.id) && !c.hidden.contains(me.id)) mine.add(c);
        mine.sort((x, y) -> y.msgs.get(y.msgs.size() - 1).id - x.msgs.get(x.msgs.size() - 1).id);
        List<JsonElement> l = new ArrayList<>();
        for (Conv c : mine) {
            Msg last = c.msgs.get(c.msgs.size() - 1);
            JsonObject j = one("id", String.valueOf(c.id));
            j.add("user", person(c.from == me.id ? c.to : c.from));
            j.addProperty("message", last.text);
            j.addProperty("timestamp", last.timestamp);
            l.add(j);
        }
        Map<String, String> p = new HashMap<>();
        p.put(param, value);
        JsonObject page = page("list", l, p, "No conversations were found.");
        page.remove("pagination");
        return page;
    }

    JsonObject conversation(Member me, String id) {
        Conv c = ownConv(me, id);
        JsonArray l = new JsonArray();
        for (Msg m : c.msgs) {
            JsonObject j = one("id", String.valueOf(m.id));
            j.addProperty("message", m.text);
            j.add("user", person(m.userId));
            j.addProperty("timestamp", m.timestamp);
            l.add(j);
        }
        JsonObject j = one("title", c.title);
        j.add("messages", l);
        return j;
    }

    JsonObject createConversation(Member me, JsonObject b) {
        Ad a = ads.get(b.has("ad_id") ? b.get("ad_id").getAsInt() : 0);
        if (a == null) throw new ApiError(404, "The ad was not found.");
        if (a.userId == me.id) throw new ApiError(400, "You can't start a conversation about your own ad.");
        Conv c = null;
        for (Conv x : convs.values()) if (x.adId == a.id && x.from == me.id) c = x;
        boolean isNew = c == null;
        if (isNew) { c = new Conv(); c.id = nextConv; c.adId = a.id; c.from = me.id; c.to = a.userId; c.title = a.title; }
        addMessage(c, me, str(b, "message"));
        if (isNew) convs.put(nextConv++, c);
        return one("id", String.valueOf(c.id));
    }

    JsonObject sendMessage(Member me, JsonObject b) {
        Conv c = ownConv(me, str(b, "conversation_id"));
        return one("id", String.valueOf(addMessage(c, me, str(b, "message")).id));
    }

    JsonObject deleteConversation(Member me, String id) {
        ownConv(me, id).hidden.add(me.id);
        return message(200, "Conversation deleted.");
    }

    // ---------------------------------------------------------------- pictures

    static int color(String hex) {
        long v = Long.parseLong(hex.substring(1), 16);
        return (int) (hex.length() == 7 ? 0xFF000000L | v : v);
    }

    /** A 64x64 PNG of one ARGB colour. */
    static byte[] png(int argb) {
        try {
            int w = 64, h = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) { raw.write(argb >> 16 & 0xFF); raw.write(argb >> 8 & 0xFF); raw.write(argb & 0xFF); raw.write(argb >>> 24); }
            }
            Deflater d = new Deflater();
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream deflated = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!d.finished()) deflated.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 6, 0, 0, 0});
            chunk(out, "IDAT", deflated.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
