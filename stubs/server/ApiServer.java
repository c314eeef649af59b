// Stand-in for the app's API server: serves every endpoint of UserService, AdsService and ConversationService on 127.0.0.1.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obroria.clasipar.model.AdCategories;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.AdsMetaKeys;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.model.Currency;
import com.obroria.clasipar.model.Filter;
import com.obroria.clasipar.model.ListMyOrders;
import com.obroria.clasipar.model.ListOutstandingItem;
import com.obroria.clasipar.model.Location;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.model.MySearchs;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.model.SimpleResponse;
import com.obroria.clasipar.model.Statistics;
import com.obroria.clasipar.model.Tags;
import com.obroria.clasipar.model.Taxonomy;
import com.obroria.clasipar.model.TaxonomyPopulate;
import com.obroria.clasipar.model.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with start(port) (tests, the app's start) or main(args) (alone; args[0] is the port, 8089 by default).
 * Every answer is computed from the Store and written through the app's own model class for that endpoint.
 */
public class ApiServer {

    public static final int DEFAULT_PORT = 8089;
    private static final int NONE = 0, SESSION = 1, USER = 2;
    private static HttpServer server;
    private static ExecutorService pool;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    interface Handler { JsonElement handle(Req r) throws Exception; }

    static class Route {
        String method; String[] pattern; int auth; Type type; Handler handler;
    }

    static class Part { String name, filename, type; byte[] data; }

    static class Req {
        String method, token; List<String> seg, args = new ArrayList<>(); HttpExchange ex; byte[] body; Store.Member user;
        String arg(int i) { return args.get(i); }
        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String contentType() { String c = header("Content-Type"); return c == null ? "" : c.toLowerCase(); }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (contentType().startsWith("application/x-www-form-urlencoded")) {
                JsonObject j = new JsonObject();
                for (String kv : text.split("&")) if (!kv.isEmpty()) {
                    String[] p = kv.split("=", 2);
                    j.addProperty(decode(p[0], true), p.length > 1 ? decode(p[1], true) : "");
                }
                return j;
            }
            if (text.isEmpty()) throw new Store.ApiError(400, "The request has no body.");
            return JsonParser.parseString(text);
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Store.ApiError(400, "The body must be a JSON object.");
            return e.getAsJsonObject();
        }

        List<Part> parts() {
            String ct = header("Content-Type");
            int at = ct == null ? -1 : ct.indexOf("boundary=");
            if (at < 0) throw new Store.ApiError(400, "The body must be multipart/form-data.");
            String boundary = ct.substring(at + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delim, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                Part p = new Part();
                for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-type:")) p.type = line.substring(13).trim();
                    if (lower.startsWith("content-disposition:")) { p.name = attribute(line, "name"); p.filename = attribute(line, "filename"); }
                }
                p.data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                parts.add(p);
                pos = next;
            }
            return parts;
        }
    }

    private ApiServer(Store store) {
        this.store = store;
        Type map = new TypeToken<HashMap<String, String>>() {}.getType();

        // users and sessions (UserService)
        on("POST", "session", NONE, User.class, r -> store.login(r.jsonObject(), gson));
        on("DELETE", "session", SESSION, SimpleResponse.class, r -> store.logout(r.token));
        on("POST", "users", SESSION, SimpleResponse.class, r -> store.register(gson.fromJson(r.jsonObject(), User.class)));
        on("GET", "users/{}", SESSION, User.class, r -> store.profile(r.user, Store.toInt(r.arg(0), "user id")));
        on("POST", "users/set_profile_picture", USER, User.class, r -> store.setPicture(r.user, part(r.parts(), "profile_picture")));
        on("PUT", "users/unset_profile_picture", USER, User.class, r -> store.unsetPicture(r.user));
        on("PUT", "users", USER, SimpleResponse.class, r -> store.editProfile(r.user, r.jsonObject()));
        on("POST", "reset_password", SESSION, SimpleResponse.class, r -> store.resetPassword(r.jsonObject()));
        on("PUT", "users/change_email", USER, SimpleResponse.class, r -> store.changeEmail(r.user, r.jsonObject()));
        on("PUT", "users/change_password", USER, SimpleResponse.class, r -> store.changePassword(r.user, r.jsonObject()));

        // ads (AdsService)
        on("GET", "ads/list/**", SESSION, Ads.ListAds.class, r -> store.listAds(r.user, store.ads.values(), Store.pairs(r.seg.subList(2, r.seg.size())), true, "No ads were found."));
        on("GET", "filters/type/**", SESSION, Ads.ListAds.class, r -> store.listAds(r.user, store.ads.values(), Store.pairs(r.seg.subList(1, r.seg.size())), true, "No ads were found."));
        on("GET", "ads/{}", SESSION, Ads.class, r -> store.adDetail(r.user, r.arg(0)));
        on("POST", "ads", USER, PostAd.class, r -> store.createAd(r.user, r.jsonObject()));
        on("PUT", "ads", USER, SimpleResponse.class, r -> store.editAd(r.user, r.jsonObject()));
        on("DELETE", "ads/{}", USER, SimpleResponse.class, r -> store.deleteAd(r.user, r.arg(0)));
        on("PUT", "ads/renew", USER, SimpleResponse.class, r -> store.renewOrClose(r.user, r.json().getAsJsonArray(), false));
        on("PUT", "ads/close", USER, SimpleResponse.class, r -> store.renewOrClose(r.user, r.json().getAsJsonArray(), true));
        on("POST", "ads_media", USER, PostAd.class, r -> store.uploadMedia(r.user, r.header("X-Ad-Information"), r.parts()));
        on("DELETE", "ads_media/{}", USER, SimpleResponse.class, r -> store.deleteMedia(r.user, r.arg(0)));
        on("POST", "users/favorite_ads_add", USER, map, r -> store.addFavorite(r.user, r.jsonObject()));
        on("DELETE", "users/favorite_ads_delete/{}", USER, SimpleResponse.class, r -> store.deleteFavorite(r.user, r.arg(0)));
        on("GET", "users/favorite_ads_list/**", USER, Ads.ListAds.class, r -> store.favoriteAds(r.user, Store.pairs(r.seg.subList(2, r.seg.size()))));
        on("GET", "users/ads/**", USER, Ads.ListAds.class, r -> store.myAds(r.user, Store.pairs(r.seg.subList(2, r.seg.size()))));
        on("POST", "ads/complaint_add", SESSION, map, r -> store.complaint(r.user, r.jsonObject()));
        on("GET", "categories/list/parent/{}", SESSION, AdCategories.ListAdsCategories.class, r -> store.categoriesByParent(r.arg(0)));
        on("GET", "categories/{}", SESSION, new TypeToken<ArrayList<AdCategories>>() {}.getType(), r -> store.category(r.arg(0)));
        on("GET", "filters/categories", SESSION, Filter.class, r -> store.filter(null, Collections.<String, String>emptyMap()));
        on("GET", "filters/category/**", SESSION, Filter.class, r -> r.seg.size() > 2 && r.seg.get(2).matches("[\\d-]+")
                ? store.filter(r.seg.get(2), Store.pairs(r.seg.subList(3, r.seg.size()))) : store.filter(null, Store.pairs(r.seg.subList(2, r.seg.size()))));
        on("GET", "ads_meta_keys/list/category/{}", SESSION, AdsMetaKeys.ListAdMetaKeys.class, r -> store.metaKeys(r.arg(0)));
        on("GET", "taxonomy/list/category/{}", SESSION, new TypeToken<HashMap<String, List<Taxonomy>>>() {}.getType(), r -> store.taxonomyList(r.arg(0)));
        on("GET", "taxonomy/populate/category/{}", SESSION, new TypeToken<List<TaxonomyPopulate>>() {}.getType(), r -> store.taxonomyPopulate(r.arg(0), null, false));
        on("GET", "taxonomy/populate/category/{}/tag/{}", SESSION, new TypeToken<List<TaxonomyPopulate>>() {}.getType(),
                r -> store.taxonomyPopulate(r.arg(0), new HashSet<>(Collections.singletonList(Store.toInt(r.arg(1), "tag"))), true));
        on("GET", "currencies/list", SESSION, Currency.ListCurrencies.class, r -> store.currencies());
        on("GET", "tags/list/taxonomy/{}", SESSION, Tags.ListTags.class, r -> store.tags(r.arg(0)));
        on("GET", "locations/list/parent/{}", SESSION, Location.ListLocations.class, r -> store.locationsByParent(r.arg(0)));
        on("GET", "locations/all", SESSION, new TypeToken<ArrayList<Location>>() {}.getType(), r -> store.allLocations());
        on("POST", "orders", USER, new TypeToken<HashMap<String, Integer>>() {}.getType(), r -> store.createOrder(r.user, r.jsonObject()));
        on("GET", "items/list/ad/{}/group/{}", USER, ListOutstandingItem.class, r -> store.outstandingItems(r.user, r.arg(0), r.arg(1)));
        on("GET", "users/orders/**", USER, ListMyOrders.class, r -> store.myOrders(r.user, Store.pairs(r.seg.subList(2, r.seg.size()))));
        on("GET", "orders/{}", USER, ListMyOrders.MyOrders.class, r -> store.orderJson(store.ownOrder(r.user, r.arg(0))));
        on("PUT", "orders/cancel", USER, SimpleResponse.class, r -> store.cancelOrder(r.user, r.jsonObject()));
        on("GET", "searches/list/**", USER, MySearchs.ListMySearchs.class, r -> store.mySearches(r.user, Store.pairs(r.seg.subList(2, r.seg.size()))));
        on("DELETE", "searches/{}", USER, SimpleResponse.class, r -> store.deleteSearch(r.user, r.arg(0)));
        on("POST", "searches", USER, map, r -> store.saveSearch(r.user, r.jsonObject()));
        on("GET", "stats/ads/{}/**", USER, Statistics.class, r -> store.statistics(r.user, r.arg(0)));
        on("GET", "settings/watermark_url", SESSION, map, r -> store.watermark());
        on("GET", "payment_methods/list", SESSION, new TypeToken<List<HashMap<String, String>>>() {}.getType(), r -> store.paymentMethods());

        // conversations (ConversationService)
        on("GET", "conversations/list/{}/{}", USER, Conversation.ListConversation.class, r -> store.conversations(r.user, r.arg(0), r.arg(1)));
        on("GET", "conversations/{}", USER, Message.ListMessages.class, r -> store.conversation(r.user, r.arg(0)));
        on("POST", "conversations", USER, Conversation.Response.class, r -> store.createConversation(r.user, r.jsonObject()));
        on("PUT", "conversations", USER, Message.MessageResponse.class, r -> store.sendMessage(r.user, r.jsonObject()));
        on("DELETE", "conversations/{}", USER, SimpleResponse.class, r -> store.deleteConversation(r.user, r.arg(0)));
    }

    private void on(String method, String pattern, int auth, Type type, Handler handler) {
        Route r = new Route();
        r.method = method; r.pattern = pattern.split("/"); r.auth = auth; r.type = type; r.handler = handler;
        routes.add(r);
    }

    /** Matches literal segments, {} (one segment, captured) and a closing ** (any further segments). */
    private static boolean matches(Route route, Req r) {
        r.args.clear();
        String[] p = route.pattern;
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("**")) return true;
            if (i >= r.seg.size()) return false;
            if (p[i].equals("{}")) r.args.add(r.seg.get(i));
            else if (!p[i].equals(r.seg.get(i))) return false;
        }
        return p.length == r.seg.size();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod().toUpperCase();
            r.seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) r.seg.add(decode(s, false));
            r.body = readAll(ex.getRequestBody());
            String cookie = r.header("Cookie");
            if (cookie != null) for (String c : cookie.split(";")) if (c.trim().startsWith("clp_usid=")) r.token = c.trim().substring(9);
            if (r.method.equals("GET") && r.seg.size() == 2 && r.seg.get(0).equals("media")) {
                Store.Media m;
                synchronized (store) { m = store.media.get(r.seg.get(1).replaceAll("\\.[^.]*$", "")); }
                if (m == null) throw new Store.ApiError(404, "The file was not found.");
                out = m.bytes;
                type = m.type;
            } else {
                Route route = null;
                boolean pathKnown = false;
                for (Route candidate : routes) if (matches(candidate, r)) {
                    pathKnown = true;
                    if (candidate.method.equals(r.method)) { route = candidate; break; }
                }
                if (route == null) throw new Store.ApiError(pathKnown ? 405 : 404, "Unknown endpoint: " + r.method + " " + String.join("/", r.seg));
                matches(route, r);
                JsonElement answer;
                synchronized (store) {
                    r.user = r.token == null ? null : store.sessions.get(r.token);
                    if (route.auth != NONE && (r.user == null || (route.auth == USER && r.user.guest))) throw new Store.ApiError(401, Store.LOGIN_REQUIRED);
                    answer = route.handler.handle(r);
                }
                out = gson.toJson(gson.fromJson(answer, route.type), route.type).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Store.ApiError e) {
            status = e.status;
            out = error(e.status, e.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException | ClassCastException e) {
            status = 400;
            out = error(400, "Malformed request: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private byte[] error(int code, String text) {
        return gson.toJson(gson.fromJson(Store.message(code, text), SimpleResponse.class)).getBytes(StandardCharsets.UTF_8);
    }

    private static Part part(List<Part> parts, String name) {
        for (Part p : parts) if (name.equals(p.name)) return p;
        return null;
    }

    private static String attribute(String header, String name) {
        for (String a : header.split(";")) {
            String[] kv = a.trim().split("=", 2);
            if (kv.length == 2 && kv[0].trim().equalsIgnoreCase(name)) return kv[1].trim().replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on 127.0.0.1:port with fresh state from seed.json; does nothing if it already runs. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        ApiServer api = new ApiServer(new Store("127.0.0.1:" + port));
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", api::handle);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.start();
        server = s;
    }

    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /** Stops the server; its state is dropped, so the next start begins from seed.json again. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port + "/ (Ctrl+C stops it)");
    }
}
