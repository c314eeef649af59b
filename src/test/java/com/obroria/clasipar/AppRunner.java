package com.obroria.clasipar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.ApiServer;

/**
 * Runs the app as its users do, under Robolectric: the API stand-in on the port of the app's
 * base-URL setting, the launcher activity of the manifest, and each activity that a screen starts.
 */
public final class AppRunner {

    private AppRunner() {
    }

    public static void startServer() throws IOException {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        try {
            ApiServer.start(port);
        } catch (BindException alreadyRunning) {
            // started by another test class of this run
        }
    }

    /** Starts the manifest's launcher activity with the API stand-in running. */
    public static Activity launch() throws IOException {
        startServer();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /**
     * Launches the app up to MainActivity; with an email and password stored first, the splash
     * signs that user in, as on a later launch after signing in.
     */
    public static MainActivity launchToHome(String email, String password) throws IOException {
        if (email != null) {
            UserUtils.saveUser(email);
            UserUtils.savePassword(password);
        }
        final Activity splash = launch();
        waitUntil(() -> splash.isFinishing());
        return (MainActivity) follow(splash);
    }

    public static Activity start(Intent intent) {
        try {
            // ButterKnife turns clicks back on in a post after each click; a test that ended
            // before that post ran would leave them off for the next one
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that {@code from} started last, as Android would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(next);
    }

    /** Runs the main looper until the condition holds, while the stand-in answers on its threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows, in order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
