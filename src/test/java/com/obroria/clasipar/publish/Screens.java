package com.obroria.clasipar.publish;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.darsh.multipleimageselect.models.Image;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Shared steps of the publish and edit tests: what a user does on these screens. */
final class Screens {

    static final String PASSWORD = "secreto9";

    private Screens() {
    }

    /** Registers a new user on the stand-in (as the register screen would) and returns its email. */
    static String freshUser() throws Exception {
        AppRunner.startServer();
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        String guest = post(base + "session", null, "{\"username\":\"guest@example.com\",\"password\":\"guest1234\"}");
        String token = guest.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        String email = "pub" + System.nanoTime() + "@example.com";
        post(base + "users", token, "{\"user_email\":\"" + email + "\",\"user_password\":\"" + PASSWORD
                + "\",\"first_name\":\"Eva\",\"last_name\":\"Prueba\",\"phone_num\":\"0981000111\",\"location_id\":21}");
        return email;
    }

    private static String post(String url, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Cookie", "clp_usid=" + token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new AssertionError(url + " answered " + c.getResponseCode());
        return new String(readAll(c), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(HttpURLConnection c) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = c.getInputStream().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The create form, once it shows and has its currencies. */
    static View openedForm() {
        AppRunner.waitUntil(() -> CreateAdFragment.getCreateAdFragment() != null);
        View form = CreateAdFragment.getCreateAdFragment().getView();
        AppRunner.waitUntil(() -> ((Spinner) form.findViewById(R.id.priceSpinner)).getAdapter() != null);
        return form;
    }

    /** Picks a category level by level in the SpinnerActivity that the form opens, until its meta keys show. */
    static void chooseCategory(Activity host, View form, String... names) {
        tap(form.findViewById(R.id.card_select_a_category));
        Activity spinner = AppRunner.follow(host);
        for (String name : names) {
            clickText(spinner, name);
        }
        AppRunner.waitUntil(spinner::isFinishing);
        AppRunner.waitUntil(() -> findField(form, "Teléfono") != null);
    }

    /**
     * Opens the form from the drawer and fills it for sale in Asunción at Gs. 2.500.000, in the
     * category picked level by level.
     */
    static View fillForm(MainActivity main, String title, String... category) {
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_new_ad));
        View form = openedForm();
        chooseCategory(main, form, category);
        type(form, R.id.inputTitle, title);
        type(form, R.id.inputDescription, "Core i5, 16 GB de RAM, poco uso.");
        type(form, R.id.inputPrice, "2500000");
        if (form.findViewById(R.id.radioBtnGroup).getVisibility() == View.VISIBLE) {
            tap(form.findViewById(R.id.iBuySellRadioBtn));
        }
        tap(form.findViewById(R.id.iSellRadioBtn));
        clickText(form, "Anunciante");
        clickText(dialogView(), "Particular");
        if (findField(form, "Dirección") != null) {
            findField(form, "Dirección").setText("Avenida España 1234");
        }
        form.findViewById(R.id.inputDepartmentCity).requestFocus();
        AppRunner.waitUntil(() -> true);
        Activity locations = AppRunner.follow(main);
        clickText(locations, "Capital");
        clickText(locations, "Asunción");
        return form;
    }

    /** Publishes the filled form and returns the AdPublishedActivity. */
    static Activity confirm(MainActivity main, View form) {
        tap(form.findViewById(R.id.card_public_ad));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppRunner.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity published = AppRunner.follow(main);
        assertTrue(published instanceof AdPublishedActivity);
        return published;
    }

    /** Publishes an ad (see fillForm) with {@code photos} photos from the image picker. */
    static Activity publish(MainActivity main, String title, int photos, String... category) throws Exception {
        View form = fillForm(main, title, category);
        if (photos > 0) {
            tap(form.findViewById(R.id.img_add_photo));
            chooseAlbum();
            pickPhotos(main, photos);
        }
        return confirm(main, form);
    }

    /** Picks {@code count} new photos in the image picker that {@code host} has just opened. */
    static void pickPhotos(Activity host, int count) throws Exception {
        int[] heights = new int[count];
        java.util.Arrays.fill(heights, 30);
        pickPhotos(host, heights);
    }

    /** Picks new photos 40 pixels wide and of the given heights in the image picker that {@code host} has just opened. */
    static void pickPhotos(Activity host, int... heights) throws Exception {
        Intent picker = shadowOf(host).getNextStartedActivity();
        ArrayList<Image> images = new ArrayList<>();
        for (int height : heights) {
            images.add(new Image(photo(height)));
        }
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        AppRunner.waitUntil(() -> true);
    }

    /** Chooses the album in the add-photo dialog. */
    static void chooseAlbum() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppRunner.waitUntil(() -> true);
    }

    static String photo(int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static void jpeg(OutputStream out) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** GETs a path of the stand-in as the signed-in user. */
    static byte[] get(String path) throws Exception {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("//") ? "http:" + path : base + path).openConnection();
        c.setRequestProperty("Cookie", "clp_usid=" + UserUtils.retrieveTokenUser());
        if (c.getResponseCode() != 200) throw new AssertionError(path + " answered " + c.getResponseCode());
        return readAll(c);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    static String error(View root, int wrapperId) {
        CharSequence error = ((TextInputLayout) root.findViewById(wrapperId)).getError();
        return error == null ? null : error.toString();
    }

    /** The error shown under the dynamic field whose hint is {@code hint}. */
    static String fieldError(View root, String hint) {
        CharSequence error = ((TextInputLayout) findField(root, hint).getParent().getParent()).getError();
        return error == null ? null : error.toString();
    }

    /** The visible dynamic field whose hint is {@code hint}. */
    static EditText findField(View view, String hint) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextInputLayout && hint.contentEquals(((TextInputLayout) view).getHint())) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view and lets the main looper run, as the time between a user's taps does. */
    static void tap(View view) {
        view.performClick();
        AppRunner.waitUntil(() -> true);
    }

    static void clickText(Activity activity, String text) {
        AppRunner.waitUntil(() -> findText(activity.getWindow().getDecorView(), text) != null);
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the visible view showing {@code text}, or its nearest clickable parent. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
