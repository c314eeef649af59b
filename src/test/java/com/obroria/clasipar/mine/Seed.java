package com.obroria.clasipar.mine;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.model.Ads;
import com.obroria.clasipar.model.PostAd;

import java.io.IOException;

/**
 * Test set-up for the mine tests: a fresh user registered on the API stand-in, with what a test
 * needs to find there (ads, favourites), so no test changes data that another one reads.
 */
final class Seed {

    final String email;
    final String password = "clave123";
    private final String token;

    private Seed(String email) throws IOException {
        this.email = email;
        token = StandIn.login(email, password);
    }

    /** Registers a fresh user (the stand-in running). */
    static Seed user() throws IOException {
        return new Seed(StandIn.newUser("clave123", "Mina", "Prueba", "0991000111", null));
    }

    /** Publishes an ad of this user (pending, as new ads are) and returns its id. */
    int ad(String title) throws IOException {
        return ad(title, 1500000);
    }

    int ad(String title, long value) throws IOException {
        return postAd(title, value).getAdId();
    }

    /** Publishes an ad of a type (1 ordinary, 2 featured, 3 premium) and returns its id. */
    int ad(String title, long value, int type) throws IOException {
        return postAd(title, value, type).getAdId();
    }

    /** The ad as the stand-in answers its publishing (what the publish screen hands on). */
    PostAd postAd(String title, long value) throws IOException {
        return postAd(title, value, 1);
    }

    private PostAd postAd(String title, long value, int type) throws IOException {
        return new Gson().fromJson(call("POST", "ads", "{\"category_id\":211,\"location_id\":21,\"currency_id\":1,\"type_id\":" + type + ","
                + "\"ad_mode_type\":\"TRADING\",\"ad_mode\":\"SUPPLY\",\"ad_value\":" + value + ",\"ad_title\":\"" + title
                + "\",\"ad_description\":\"Descripción de prueba\",\"status_id\":1,\"ad_supplier\":\"Particular\","
                + "\"ad_metadata\":{\"ad_supplier\":\"Particular\"}}"), PostAd.class);
    }

    /** Orders an outstanding item that needs only the ad; returns the order id. */
    int order(int adId, String itemId) throws IOException {
        return JsonParser.parseString(call("POST", "orders", "{\"items\":[{\"id\":\"" + itemId + "\",\"params\":{\"ad\":" + adId + "}}]}")).getAsJsonObject()
                .get("order_id").getAsInt();
    }

    /** Saves a search as the search list saves it (Gson of the app's Ads.MySearch). */
    void search(String name, Ads.SearchOptions options) throws IOException {
        Ads.MySearch search = new Ads.MySearch();
        search.setSearchName(name);
        search.setSearchOptions(options);
        call("POST", "searches", new Gson().toJson(search));
    }

    void favorite(int adId) throws IOException {
        call("POST", "users/favorite_ads_add", "{\"ad_id\":" + adId + "}");
    }

    /** Sends a request as this user; answers other than 2xx fail the test. */
    String call(String method, String path, String body) throws IOException {
        return StandIn.callChecked(method, path, token, body);
    }
}
