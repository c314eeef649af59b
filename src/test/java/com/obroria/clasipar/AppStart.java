package com.obroria.clasipar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app under Robolectric as its users do, with the API
 * stand-in running, and prints the screen that it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = AppRunner.launch();
        System.out.println("Launched " + splash.getClass().getSimpleName());
        AppRunner.waitUntil(() -> splash.isFinishing());
        final Activity main = AppRunner.follow(splash);
        final RecyclerView categories = (RecyclerView) main.findViewById(R.id.recycler_categories);
        AppRunner.waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        System.out.println("Reached " + main.getClass().getSimpleName());
        System.out.println("Toolbar title: \"" + ((TextView) main.findViewById(R.id.toolbar_title)).getText() + "\"");
        System.out.println("Home categories:\n" + AppRunner.texts(categories));
    }
}
