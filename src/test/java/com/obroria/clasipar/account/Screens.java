package com.obroria.clasipar.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.User;
import com.obroria.clasipar.retrofit.services.UserService;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.CreateModelsUtil;
import com.obroria.clasipar.utils.ServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import socialaccounts.SocialAccountActivity;

/** What the account tests do on the app's screens: taps in the drawer, the shown messages. */
final class Screens {

    private Screens() {
    }

    /** Taps a drawer item, as a user does, and lets the screen it opens come up. */
    static void tapDrawer(MainActivity main, int itemId) {
        AppRunner.waitUntil(() -> main.getNavigationView().getMenu().findItem(itemId) != null);
        main.getNavigationView().getMenu().performIdentifierAction(itemId, 0);
        AppRunner.waitUntil(() -> true);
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

    /**
     * Creates an account on the stand-in through the app's own API client (setup for the jobs
     * that change an account) and returns its email, which is unique.
     */
    static String newAccount(String password, String first, String last, String phone, String birthday) throws Exception {
        AppRunner.startServer();
        UserService service = ServiceHelper.getInstance().getUserService();
        HashMap<String, String> guest = new HashMap<>();
        guest.put("username", "guest@example.com");
        guest.put("password", "guest1234");
        String token = service.login(guest).execute().body().getToken();
        String email = "account-" + System.nanoTime() + "@example.com";
        User user = CreateModelsUtil.createUser(3, first, last, email, 21, password, phone, birthday);
        if (!service.register("clp_usid=" + token, user).execute().isSuccessful()) {
            throw new AssertionError("the stand-in refused to register " + email);
        }
        return email;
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

    /** Fills an input field of the screen. */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The error an input field or its wrapper shows, or null. */
    static String error(Activity activity, int id) {
        View view = activity.findViewById(id);
        CharSequence error = view instanceof TextInputLayout ? ((TextInputLayout) view).getError() : ((TextView) view).getError();
        return error == null ? null : error.toString();
    }

    /** Taps the list entry that shows the text (its first clickable view), after the list has it. */
    static void tapText(Activity activity, String text) {
        AppRunner.waitUntil(() -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.waitUntil(() -> true);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The name the drawer's header shows. */
    static String drawerName(MainActivity main) {
        return ((TextView) main.getNavigationView().getHeaderView(0).findViewById(R.id.main_header_name)).getText().toString();
    }

    /** The text of the top snackbar shown on the activity's screen, or null. */
    static String snackbar(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return bar == null ? null : ((TextView) bar).getText().toString();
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
        AppRunner.waitUntil(() -> snackbar(activity) != null);
        return snackbar(activity);
    }

    /** The dialog shown last, when it is still showing. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits until a dialog shows and returns its texts. */
    static String awaitDialog() {
        AppRunner.waitUntil(() -> shownDialog() != null);
        return AppRunner.texts(shownDialog().getWindow().getDecorView());
    }
}
