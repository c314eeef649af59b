package com.obroria.clasipar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;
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

    /** The texts that the activity's whole window shows, in order, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text of the view {@code id} under {@code root}. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the view {@code id} of the activity's screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Fills the input field {@code id} under {@code root}. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Fills the input field {@code id} of the activity's screen. */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The error that the input field {@code id} under {@code root}, or its wrapper, shows; or null. */
    public static String error(View root, int id) {
        View view = root.findViewById(id);
        CharSequence error = view instanceof TextInputLayout ? ((TextInputLayout) view).getError() : ((TextView) view).getError();
        return error == null ? null : error.toString();
    }

    /** The error that the input field {@code id} of the activity's screen, or its wrapper, shows; or null. */
    public static String error(Activity activity, int id) {
        return error(activity.getWindow().getDecorView(), id);
    }

    /** The first visible view under {@code view} that shows exactly {@code text}, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view and lets the main looper run, as the time between a user's taps does. */
    public static void tap(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    /** Taps the visible view under {@code root} that shows {@code text}, or its nearest parent that takes clicks. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view of the activity's screen that shows {@code text} (see above), once it shows. */
    public static void tapText(Activity activity, String text) {
        waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps a drawer item, as a user does, and lets the screen it opens come up. */
    public static void tapDrawer(MainActivity main, int itemId) {
        waitUntil(() -> main.getNavigationView().getMenu().findItem(itemId) != null);
        main.getNavigationView().getMenu().performIdentifierAction(itemId, 0);
        waitUntil(() -> true);
    }

    /** The search box of the activity's toolbar. */
    public static SearchView searchView(Activity activity) {
        return (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
    }

    /** The title that the activity's toolbar shows. */
    public static String toolbarTitle(Activity activity) {
        return text(activity, R.id.toolbar_title);
    }

    /** The text of the top snackbar shown on the activity's screen, or null. */
    public static String snackbar(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return bar == null ? null : ((TextView) bar).getText().toString();
    }

    /** The dialog shown last, when it is still showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits until a dialog shows and returns its texts. */
    public static String awaitDialog() {
        waitUntil(() -> shownDialog() != null);
        return texts(shownDialog().getWindow().getDecorView());
    }

    /** The screen shows again after another one on top of it closes. */
    public static void comeBack(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        ShadowLooper.idleMainLooper();
    }

    /** Grants the app the storage permissions, as a user does when asked. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device has an app (a camera, a chooser) whose activity answers the intent. */
    public static void installAppFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
