package com.obroria.clasipar.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.register.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import socialaccounts.SocialAccountActivity;

/** What the account tests do on the app's screens: taps in the drawer, the shown messages. */
final class Screens {

    private Screens() {
    }

    /** True when the drawer shows the item. */
    static boolean drawerHas(MainActivity main, int itemId) {
        return main.getNavigationView().getMenu().findItem(itemId) != null;
    }

    /**
     * Answers the sign-in screen that {@code from} started for result: with the stand-in's
     * account, or with a cancel; the result goes back to {@code from} as Android hands it.
     */
    static void answerSignIn(Activity from, boolean cancel) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no sign-in");
        }
        if (cancel) {
            shadowOf(from).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        } else {
            SocialAccountActivity account = Robolectric.buildActivity(SocialAccountActivity.class, started.intent).create().get();
            shadowOf(from).receiveResult(started.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        }
        AppRunner.waitUntil(() -> true);
    }

    /** Taps a field that acts as a button on focus, as a finger does (in touch mode). */
    static void tapField(Activity activity, int id) {
        View field = activity.findViewById(id);
        try {
            Object root = View.class.getMethod("getViewRootImpl").invoke(field);
            java.lang.reflect.Method touchMode = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
            touchMode.setAccessible(true);
            touchMode.invoke(root, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        field.requestFocus();
        AppRunner.waitUntil(() -> true);
    }

    /** Launches as the user (password clave123) and opens the profile from the drawer, once it shows the name. */
    static MainActivity openProfile(String email, String name) throws Exception {
        MainActivity main = AppRunner.launchToHome(email, "clave123");
        AppRunner.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> name.equals(AppRunner.text(main, R.id.txt_name)));
        return main;
    }

    /** Opens the register screen from the login screen's link. */
    static Activity openRegister(MainActivity main) {
        main.findViewById(R.id.txtRegister).performClick();
        Activity register = AppRunner.follow(main);
        assertTrue(register instanceof RegisterActivity);
        return register;
    }

    /** The name the drawer's header shows. */
    static String drawerName(MainActivity main) {
        return ((TextView) main.getNavigationView().getHeaderView(0).findViewById(R.id.main_header_name)).getText().toString();
    }

    /** Takes the top snackbar off the screen, so the next message is told apart from it. */
    static void dismissSnackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        if (text != null) {
            View bar = (View) text.getParent();
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }

    /** Waits until the activity's screen shows a top snackbar and returns its text. */
    static String awaitSnackbar(Activity activity) {
        AppRunner.waitUntil(() -> AppRunner.snackbar(activity) != null);
        return AppRunner.snackbar(activity);
    }
}
