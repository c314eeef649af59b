package com.obroria.clasipar;

import android.app.Application;
import android.content.Context;

/**
 * Application de Clasipar: entrega su contexto a las clases que no tienen uno.
 * Clasipar's Application: hands its context to the classes that have none.
 */
public class AppClasipar extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
