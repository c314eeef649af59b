package com.obroria.clasipar.mine;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.PostAd;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test set-up for the mine tests: a fresh user registered on the API stand-in, with what a test
 * needs to find there (ads, favourites), so no test changes data that another one reads.
 */
final class Seed {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static int count = 0;

    final String email;
    final String password = "clave123";
    private final String token;

    private Seed(String email) throws IOException {
        this.email = email;
        String guest = login("guest@example.com", "guest1234");
        call("POST", "users", guest, "{\"user_email\":\"" + email + "\",\"user_password\":\"" + password
                + "\",\"first_name\":\"Mina\",\"last_name\":\"Prueba\",\"phone_num\":\"0991000111\"}");
        token = login(email, password);
    }

    /** Registers a fresh user (the stand-in running). */
    static Seed user() throws IOException {
        AppRunner.startServer();
        return new Seed("mine" + System.nanoTime() + "-" + (++count) + "@example.com");
    }

    /** Publishes an ad of this user (pending, as new ads are) and returns its id. */
    int ad(String title) throws IOException {
        return ad(title, 1500000);
    }

    int ad(String title, long value) throws IOException {
        return postAd(title, value).getAdId();
    }

    /** The ad as the stand-in answers its publishing (what the publish screen hands on). */
    PostAd postAd(String title, long value) throws IOException {
        return new Gson().fromJson(call("POST", "ads", token, "{\"category_id\":211,\"location_id\":21,\"currency_id\":1,\"type_id\":1,"
                + "\"ad_mode_type\":\"TRADING\",\"ad_mode\":\"SUPPLY\",\"ad_value\":" + value + ",\"ad_title\":\"" + title
                + "\",\"ad_description\":\"Descripción de prueba\",\"status_id\":1,\"ad_supplier\":\"Particular\","
                + "\"ad_metadata\":{\"ad_supplier\":\"Particular\"}}"), PostAd.class);
    }

    /** Orders an outstanding item that needs only the ad; returns the order id. */
    int order(int adId, String itemId) throws IOException {
        return json(call("POST", "orders", token, "{\"items\":[{\"id\":\"" + itemId + "\",\"params\":{\"ad\":" + adId + "}}]}"))
                .get("order_id").getAsInt();
    }

    /** Saves a search as the search list saves it (Gson of the app's Ads.MySearch). */
    void search(String name, Ads.SearchOptions options) throws IOException {
        Ads.MySearch search = new Ads.MySearch();
        search.setSearchName(name);
        search.setSearchOptions(options);
        call("POST", "searches", token, new Gson().toJson(search));
    }

    void favorite(int adId) throws IOException {
        call("POST", "users/favorite_ads_add", token, "{\"ad_id\":" + adId + "}");
    }

    /** Sends a request as this user; answers other than 2xx fail the test. */
    String call(String method, String path, String body) throws IOException {
        return call(method, path, token, body);
    }

    private static String login(String email, String password) throws IOException {
        return json(call("POST", "session", null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}"))
                .get("token").getAsString();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String call(String method, String path, String token, String body) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + path)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body));
        if (token != null) {
            request.header("Cookie", "clp_usid=" + token);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            }
            return text;
        }
    }
}
