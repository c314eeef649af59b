package com.obroria.clasipar.publish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.darsh.multipleimageselect.models.Image;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Shared steps of the publish and edit tests: what a user does on these screens. */
final class Screens {

    static final String PASSWORD = "secreto9";

    private Screens() {
    }

    /** Registers a new user "Eva Prueba" on the stand-in (as the register screen would) and returns its email. */
    static String freshUser() throws Exception {
        return StandIn.newUser(PASSWORD, "Eva", "Prueba", "0981000111", null);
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
        AppRunner.tap(form.findViewById(R.id.card_select_a_category));
        Activity spinner = AppRunner.follow(host);
        for (String name : names) {
            AppRunner.tapText(spinner, name);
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
        AppRunner.type(form, R.id.inputTitle, title);
        AppRunner.type(form, R.id.inputDescription, "Core i5, 16 GB de RAM, poco uso.");
        AppRunner.type(form, R.id.inputPrice, "2500000");
        if (form.findViewById(R.id.radioBtnGroup).getVisibility() == View.VISIBLE) {
            AppRunner.tap(form.findViewById(R.id.iBuySellRadioBtn));
        }
        AppRunner.tap(form.findViewById(R.id.iSellRadioBtn));
        AppRunner.tapText(form, "Anunciante");
        AppRunner.tapText(dialogView(), "Particular");
        if (findField(form, "Dirección") != null) {
            findField(form, "Dirección").setText("Avenida España 1234");
        }
        form.findViewById(R.id.inputDepartmentCity).requestFocus();
        AppRunner.waitUntil(() -> true);
        Activity locations = AppRunner.follow(main);
        AppRunner.tapText(locations, "Capital");
        AppRunner.tapText(locations, "Asunción");
        return form;
    }

    /** Publishes the filled form and returns the AdPublishedActivity. */
    static Activity confirm(MainActivity main, View form) {
        AppRunner.tap(form.findViewById(R.id.card_public_ad));
        AppRunner.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        AppRunner.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity published = AppRunner.follow(main);
        assertTrue(published instanceof AdPublishedActivity);
        return published;
    }

    /** Publishes an ad (see fillForm) with {@code photos} photos from the image picker. */
    static Activity publish(MainActivity main, String title, int photos, String... category) throws Exception {
        View form = fillForm(main, title, category);
        if (photos > 0) {
            AppRunner.tap(form.findViewById(R.id.img_add_photo));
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

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
