package com.obroria.clasipar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Calls to the API stand-in over HTTP, as another user of the site would: the set-up of a test
 * (users, their data) and the checks of what the stand-in holds.
 */
public final class StandIn {

    private static final AtomicInteger USERS = new AtomicInteger();

    private StandIn() {
    }

    /**
     * Sends a request as the user of the session token (none when null) with a JSON body (or
     * none) and returns the bytes of the answer; with {@code mustSucceed}, an answer other than
     * 2xx fails the test. A path that starts with "//" is a whole URL without its scheme.
     */
    private static byte[] send(String method, String path, String token, String body, boolean mustSucceed) throws IOException {
        AppRunner.startServer();
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("//") ? "http:" + path : base + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Cookie", "clp_usid=" + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        if (mustSucceed && code / 100 != 2) {
            throw new AssertionError(method + " " + path + ": " + code + " " + answer.toString("UTF-8"));
        }
        return answer.toByteArray();
    }

    /** The stand-in's JSON answer to a request (see send), whatever its status. */
    public static JsonObject call(String method, String path, String token, String body) throws IOException {
        return JsonParser.parseString(new String(send(method, path, token, body, false), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The text of the stand-in's answer to a request (see send); an answer other than 2xx fails the test. */
    public static String callChecked(String method, String path, String token, String body) throws IOException {
        return new String(send(method, path, token, body, true), StandardCharsets.UTF_8);
    }

    /** GETs a path or file of the stand-in as the user of the token; an answer other than 2xx fails the test. */
    public static byte[] download(String path, String token) throws IOException {
        return send("GET", path, token, null, true);
    }

    /** Signs in on the stand-in and returns the session token. */
    public static String login(String email, String password) throws IOException {
        return call("POST", "session", null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").get("token").getAsString();
    }

    /**
     * Registers a new user in Asunción with a unique email, as the register screen does (the
     * names, phone and birthday are left out when null or empty), and returns the email.
     */
    public static String newUser(String password, String firstName, String lastName, String phone, String birthday) throws IOException {
        String email = "user" + System.nanoTime() + "-" + USERS.incrementAndGet() + "@example.com";
        JsonObject user = new JsonObject();
        String[] fields = {"user_email", email, "user_password", password, "first_name", firstName, "last_name", lastName,
                "phone_num", phone, "birthday", birthday};
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null && !fields[i + 1].isEmpty()) {
                user.addProperty(fields[i], fields[i + 1]);
            }
        }
        user.addProperty("location_id", 21);
        callChecked("POST", "users", login("guest@example.com", "guest1234"), user.toString());
        return email;
    }
}
