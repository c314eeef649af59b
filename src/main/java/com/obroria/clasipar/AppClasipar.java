package com.obroria.clasipar;

import android.app.Application;
import android.content.Context;

import com.facebook.CallbackManager;

/**
 * Application de Clasipar: entrega su contexto y el único CallbackManager de Facebook.
 * Clasipar's Application: hands out its context and the one Facebook CallbackManager.
 */
public class AppClasipar extends Application {

    private static Context context;
    private static CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
