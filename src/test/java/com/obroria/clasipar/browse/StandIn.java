package com.obroria.clasipar.browse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obroria.clasipar.AppRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Calls to the API stand-in that set up data for the browse tests, as another user of the site would. */
final class StandIn {

    private static final String BASE = "http://127.0.0.1:8089/";

    private StandIn() {
    }

    static JsonObject call(String method, String path, String token, String body) throws Exception {
        AppRunner.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Cookie", "clp_usid=" + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    static String login(String email, String password) throws Exception {
        return call("POST", "session", null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").get("token").getAsString();
    }

    /** Registers a new user with a unique email (password clave123) and returns the email. */
    static String newUser(String name) throws Exception {
        String email = name + System.nanoTime() + "@example.com";
        call("POST", "users", login("guest@example.com", "guest1234"),
                "{\"user_email\":\"" + email + "\",\"user_password\":\"clave123\"}");
        return email;
    }

    /** Registers a fresh seller and publishes count ads in Computadoras whose titles hold word. */
    static List<String> publish(String word, int count) throws Exception {
        String token = login(newUser(word), "clave123");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ids.add(call("POST", "ads", token, "{\"category_id\":42,\"location_id\":21,\"currency_id\":1,\"ad_value\":" + (1000 * i)
                    + ",\"ad_title\":\"" + word + " " + i + "\",\"ad_metadata\":{\"ad_supplier\":\"Particular\"}}").get("ad_id").getAsString());
        }
        ids.add(0, token);
        return ids;
    }

    /** Deletes what publish made; ids as publish returned them (the token first). */
    static void unpublish(List<String> ids) throws Exception {
        for (String id : ids.subList(1, ids.size())) {
            call("DELETE", "ads/" + id, ids.get(0), null);
        }
    }
}
