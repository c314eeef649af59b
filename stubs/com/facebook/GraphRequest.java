// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers with the signed-in account, no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /** The stand-in always answers id, first_name, last_name and email, whatever fields are asked. */
    public void setParameters(Bundle parameters) {
    }

    /** Answers on the main thread: the name's first word is first_name, the rest last_name. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String name = token.name.trim();
                int space = name.indexOf(' ');
                JSONObject me = new JSONObject();
                try {
                    me.put("id", token.userId);
                    me.put("first_name", space < 0 ? name : name.substring(0, space));
                    me.put("last_name", space < 0 ? "" : name.substring(space + 1).trim());
                    me.put("email", token.email);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }
}
