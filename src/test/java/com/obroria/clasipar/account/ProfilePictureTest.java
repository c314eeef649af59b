/*
 * Runs a single test through the whole profile-picture flow in order: a camera shot, a gallery
 * file that isn't a picture, a gallery pick given as data, one given as clip data only, then
 * removal. choose opens the picture dialog and taps an entry. headerPicture reads the drawer
 * header's bitmap. pictureUrlAfterReopening reloads the profile to read the URL the server now
 * holds. photo builds the image that each upload sends. Native graphics mode makes bitmaps and
 * JPEG compression run for real, so sizes and pixel widths are real.
 */
package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/** Job 6: the profile picture, set from the camera's or the gallery's result, and removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureTest {

    /**
     * Positions of the picture dialog's entries; choose passes each one as both the list position
     * and the item id.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;
    private static final int REMOVE = 2;

    @Test
    public void aPictureFromTheCameraOrTheGalleryIsUploadedAndShownAndRemovingItClearsIt() throws Exception {
        String email = StandIn.newUser("clave123", "Hugo", "Vera", "0981999888", "");
        AppRunner.grantStorage();
        // As on a device, the public Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // An app is registered for each intent, so the requests resolve and are recorded as
        // started for a result.
        AppRunner.installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        AppRunner.installAppFor(new Intent(Intent.ACTION_CHOOSER));
        MainActivity main = Screens.openProfile(email, "Hugo Vera");

        choose(main, CAMERA);
        // The camera request is only recorded, not run, so the test writes the photo itself and
        // answers it.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo where the app's FileProvider URI points (provider_paths:
        // external_files is the external storage). Robolectric can't open a provider's file
        // descriptor without --add-opens java.base/java.io, so the resolver hands that file out.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path's "/external_files/" prefix is stripped to get a path under the external
        // storage; "/external_files/a.jpg", for example, becomes external storage + "a.jpg".
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(shot)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(output, () -> {
            try {
                return new FileInputStream(shot);
            } catch (IOException e) {
                // A missing shot fails the test right away instead of letting the app see an
                // unreadable stream.
                throw new AssertionError(e);
            }
        });
        // The camera answers with no data intent, so the app can only find the photo through the
        // EXTRA_OUTPUT URI it gave.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(AppRunner.awaitDialog().contains("Imagen cambiada con éxito"));
        // The 640-pixel-wide photo shows 500 pixels wide in the header, so the picture shown has
        // been resized.
        assertEquals(500, headerPicture(main).getWidth());
        String cameraUrl = pictureUrlAfterReopening(main);
        assertTrue(cameraUrl, cameraUrl.contains("/media/"));

        // a picked file that isn't a picture is refused
        choose(main, GALLERY);
        // A text file in the cache dir stands as the picked file that isn't an image.
        File notAPicture = new File(main.getCacheDir(), "notas.txt");
        try (OutputStream out = new FileOutputStream(notAPicture)) {
            out.write("no es una imagen".getBytes("UTF-8"));
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notAPicture)));
        // The refusal shows as a snackbar with no success dialog.
        assertEquals("Error al elegir la imagen", AppRunner.snackbar(main));

        choose(main, GALLERY);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        File picked = new File(main.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(AppRunner.awaitDialog().contains("Imagen cambiada con éxito"));
        assertEquals(500, headerPicture(main).getWidth());
        String galleryUrl = pictureUrlAfterReopening(main);
        // The gallery upload must give a different media URL from the camera's, so it replaced the
        // picture.
        assertTrue(galleryUrl, galleryUrl.contains("/media/") && !galleryUrl.equals(cameraUrl));

        // a gallery that lets several be picked may hand the picture over as clip data only
        choose(main, GALLERY);
        gallery = shadowOf(main).getNextStartedActivityForResult();
        Intent clip = new Intent();
        // The clip data has an empty label and the intent has no data URI, so only the clip item
        // can deliver the file.
        clip.setClipData(ClipData.newRawUri("", Uri.fromFile(picked)));
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, clip);
        assertTrue(AppRunner.awaitDialog().contains("Imagen cambiada con éxito"));

        choose(main, REMOVE);
        assertTrue(AppRunner.awaitDialog().contains("Imagen eliminada con éxito"));
        // After removal, the header no longer shows the 500-pixel-wide uploaded picture.
        assertNotEquals(500, headerPicture(main).getWidth());
        assertEquals("", UserUtils.retrieveProfileUrl());
        assertEquals("", pictureUrlAfterReopening(main));
    }

    /** Taps the profile picture and the entry of its dialog. */
    private static void choose(MainActivity main, int entry) {
        // A success dialog left from the step before is dismissed, so the tap reaches img_profile
        // and getLatestDialog returns the picture menu.
        if (AppRunner.shownDialog() != null) {
            AppRunner.shownDialog().dismiss();
        }
        main.findViewById(R.id.img_profile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick takes the row view, its position and its id; choose passes the entry
        // number for both of the last two.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(entry), entry, entry);
        AppRunner.waitUntil(() -> true);
    }

    /** The picture URL the stand-in gives the profile when the drawer's profile item opens it again. */
    private static String pictureUrlAfterReopening(MainActivity main) {
        if (AppRunner.shownDialog() != null) {
            AppRunner.shownDialog().dismiss();
        }
        // "unknown" is written first so that the wait only ends when the profile load stores a
        // fresh value, even an empty one after removal.
        UserUtils.saveProfileUrl("unknown");
        // Going home and back rebuilds the profile, so its data is fetched again instead of kept
        // from before.
        AppRunner.tapDrawer(main, R.id.nav_home);
        AppRunner.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> !UserUtils.retrieveProfileUrl().equals("unknown"));
        return UserUtils.retrieveProfileUrl();
    }

    private static Bitmap headerPicture(MainActivity main) {
        // The picture sits in the navigation view's first header.
        ImageView header = (ImageView) main.getNavigationView().getHeaderView(0).findViewById(R.id.main_header_img);
        return ((BitmapDrawable) header.getDrawable()).getBitmap();
    }

    /** A 640 x 480 photo of noise, which JPEG can't shrink below the app's 1 KB floor. */
    private static Bitmap photo() {
        // A fixed seed gives the same noise on every run.
        Random random = new Random(7);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 480; y++) {
                // Alpha is forced opaque; nextInt(0xFFFFFF) gives random RGB values from 0 to
                // 0xFFFFFE.
                photo.setPixel(x, y, 0xFF000000 | random.nextInt(0xFFFFFF));
            }
        }
        return photo;
    }
}
