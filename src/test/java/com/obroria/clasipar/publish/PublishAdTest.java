/*
 * Drives ad publishing under Robolectric against the StandIn API, starting from the home screen's
 * button or its drawer entry. Tests fill the create form, use the screens it opens
 * (characteristics, location, map, camera, photo picker) and press publish, then check validation
 * errors on the form, the absence or presence of dialogs, and the published ad on the detail
 * screen or read back from the server. One test also checks that a guest is told to sign in before
 * publishing.
 */
package com.obroria.clasipar.publish;

import static com.obroria.clasipar.AppRunner.*;
import static com.obroria.clasipar.publish.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.adTaxonomies.AdTaxonomiesActivity;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.selectOutstandingType.SelectOutstandingTypeActivity;
import com.obroria.clasipar.ui.activities.spinner.SpinnerActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;
import com.obroria.clasipar.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 10, job 1: publishing an ad (CreateAdFragment and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class PublishAdTest {

    /**
     * Covers a full publication: every kind of input, a camera photo plus picked ones, then the
     * published screen's highlight and see-ad links and the detail's contents.
     */
    @Test
    public void publishFromTheDrawerWithPhotosShowsTheNumberAndTheAd() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        grantStorage();
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_new_ad));
        // openedForm gives the create form's root view, which all later lookups search.
        View form = openedForm();
        chooseCategory(main, form, "Inmuebles", "Casas");
        // The phone field starts filled before anything is typed.
        assertEquals("0981000111", findField(form, "Teléfono").getText().toString());

        // fields, mode, meta keys
        type(form, R.id.inputTitle, "Casa quinta en Luque");
        type(form, R.id.inputDescription, "Amplia casa con patio y piscina.");
        type(form, R.id.inputPrice, "350000");
        // Typing 350000 reformats at once with dots every three digits.
        assertEquals("350.000", text(form, R.id.inputPrice));
        ((Spinner) form.findViewById(R.id.priceSpinner)).setSelection(1);
        // First-level choice, then the second-level button under it.
        tap(form.findViewById(R.id.iBuySellRadioBtn));
        tap(form.findViewById(R.id.iSellRadioBtn));
        tapText(form, "Anunciante");
        tapText(dialogView(), "Particular");
        findField(form, "Dirección").setText("Calle Palma 123");
        findField(form, "Teléfono").setText("021555666");

        // characteristics
        tap(form.findViewById(R.id.card_taxonomy));
        Activity taxonomies = AppRunner.follow(main);
        assertTrue(taxonomies instanceof AdTaxonomiesActivity);
        tapText(taxonomies, "Dormitorios");
        tapText(dialogView(), "3 o más");
        tapText(taxonomies, "Superficie (m²)");
        // The surface is typed into the dialog's input and accepted with the positive button,
        // unlike the dormitories option picked from a list.
        AlertDialog open = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) open.findViewById(R.id.input_1)).setText("450");
        tap(open.getButton(AlertDialog.BUTTON_POSITIVE));
        tap(taxonomies.findViewById(R.id.btn_confirm));
        assertTrue(taxonomies.isFinishing());
        // Confirming closes the characteristics screen, after which the form lists both values.
        AppRunner.waitUntil(() -> findText(form, "450") != null && findText(form, "3 o más") != null);

        // location
        form.findViewById(R.id.inputDepartmentCity).requestFocus();
        // Focus opens the chooser; the wait lets posted work run so that follow finds it.
        AppRunner.waitUntil(() -> true);
        Activity locations = AppRunner.follow(main);
        assertTrue(locations instanceof SpinnerActivity);
        tapText(locations, "Central");
        // Choosing a city closes the chooser and writes the name into the field.
        tapText(locations, "Luque");
        assertTrue(locations.isFinishing());
        assertEquals("Luque", text(form, R.id.inputDepartmentCity));

        // place
        form.findViewById(R.id.inputLocateInMap).requestFocus();
        AppRunner.waitUntil(() -> true);
        // The map picker appears inside main itself, so the wait is for its latitude input to
        // exist.
        AppRunner.waitUntil(() -> main.findViewById(R.id.input_latitude) != null);
        ((EditText) main.findViewById(R.id.input_latitude)).setText("-25.26");
        ((EditText) main.findViewById(R.id.input_longitude)).setText("-57.52");
        tap(main.findViewById(R.id.btn_confirm_location));
        // The field shows latitude and longitude joined by a comma.
        assertEquals("-25.26,-57.52", text(form, R.id.inputLocateInMap));

        // a photo from the camera, then two from the image picker
        // as on a device, the public folders lie in the external storage that the FileProvider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Registers an app for the capture intent so the camera option has something to start.
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        tap(form.findViewById(R.id.img_add_photo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRunner.waitUntil(() -> true);
        // The started capture intent carries the output URI the app chose for the photo.
        Intent capture = shadowOf(main).getNextStartedActivity();
        // the camera leaves its photo at the URI it was given
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        jpeg(shot);
        // The fake JPEG is served from that URI and the result carries no data, so the app must
        // read the photo from its own URI.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> new ByteArrayInputStream(shot.toByteArray()));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        tap(form.findViewById(R.id.floating_btn));
        pickPhotos(main, 2);
        // One camera photo plus two picked ones: 1 + 2 = 3.
        assertEquals("3/9", text(form, R.id.txt_count_photos2));

        // confirm
        Activity published = confirm(main, form);
        // The number on the published screen is the ad id, as checked against the detail's extra
        // below.
        String number = text(published, R.id.txt_ad_number);

        tap(published.findViewById(R.id.highlight_ad_btn));
        Intent outstanding = shadowOf(published).getNextStartedActivity();
        assertEquals(SelectOutstandingTypeActivity.class.getName(), outstanding.getComponent().getClassName());
        // The highlight screen is only checked to receive the published ad as a serializable
        // extra.
        assertNotNull(outstanding.getSerializableExtra("POST_AD_EXTRA"));

        tap(published.findViewById(R.id.txt_see_ad));
        Activity detail = AppRunner.follow(published);
        assertTrue(detail instanceof DetailAdActivity);
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains("Casa quinta en Luque"));
        assertEquals(Integer.parseInt(number), ((DetailAdActivity) detail).getIntent().getIntExtra("AD_ID", 0));
        String shown = AppRunner.texts(detail);
        for (String expected : new String[]{"US$. 350,000.00", "Luque", "Particular", "Calle Palma 123", "021555666", "450", "3 o más"}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        ViewPager pager = (ViewPager) detail.findViewById(R.id.view_pager);
        // One page per photo, matching "3/9".
        assertEquals(3, pager.getAdapter().getCount());
    }

    /**
     * Covers validation order: each publish attempt reveals the next missing or too-short field,
     * and no dialog may appear while any remains.
     */
    @Test
    public void theFormRefusesMissingRequiredFields() throws Exception {
        // Uses a fixed existing account rather than a fresh user.
        MainActivity main = AppRunner.launchToHome("ana@example.com", "secreto1");
        AppRunner.waitUntil(() -> main.findViewById(R.id.public_ad) != null);
        tap(main.findViewById(R.id.public_ad));
        View form = openedForm();

        // nothing filled: title, location and category are asked for, and nothing is sent
        tap(form.findViewById(R.id.card_public_ad));
        assertEquals("Campo requerido", error(form, R.id.wrapperInputTitle));
        assertEquals("Campo requerido", error(form, R.id.wrapperInputDepartmentCity));
        // The category error appears in the category text itself rather than under a wrapper.
        assertEquals("Campo requerido", text(form, R.id.txt_select_a_category));
        assertNull(ShadowDialog.getLatestDialog());

        // too short, then a category whose mode, meta keys and a phone are required
        chooseCategory(main, form, "Inmuebles", "Casas");
        // "Casa" has 4 characters, under the 6 the title needs; "Linda casa" below has 10, under
        // the 12 for the description.
        type(form, R.id.inputTitle, "Casa");
        tap(form.findViewById(R.id.card_public_ad));
        assertEquals("Este campo debe contener al menos 6 caracteres", error(form, R.id.wrapperInputTitle));
        type(form, R.id.inputTitle, "Casa en venta");
        type(form, R.id.inputDescription, "Linda casa");
        tap(form.findViewById(R.id.card_public_ad));
        assertEquals("Este campo debe contener al menos 12 caracteres", error(form, R.id.wrapperInputDescription));
        type(form, R.id.inputDescription, "Linda casa con patio");
        tap(form.findViewById(R.id.card_public_ad));
        assertEquals("Campo requerido", error(form, R.id.wrapperInputPrice));
        type(form, R.id.inputPrice, "1000");
        findField(form, "Teléfono").setText("");
        // Clearing the phone and leaving a half-typed email checks that both contact fields are
        // validated.
        findField(form, "Correo electrónico").setText("ana@");
        tap(form.findViewById(R.id.card_public_ad));
        // No mode has been chosen, so both mode levels carry an error.
        assertNotNull(((TextView) form.findViewById(R.id.iBuyRadioBtn)).getError());
        assertNotNull(((TextView) form.findViewById(R.id.iBuySellRadioBtn)).getError());
        assertEquals("Campo requerido", fieldError(form, "Dirección"));
        assertEquals("Campo requerido", fieldError(form, "Teléfono"));
        assertNotNull(fieldError(form, "Correo electrónico"));
        // Still no dialog of any kind, so nothing reached the publish step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * A valid phone alone is not enough: a malformed email still blocks publishing, and fixing it
     * lets the same form through.
     */
    @Test
    public void aFilledPhoneDoesNotLetAnInvalidEmailThrough() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        View form = fillForm(main, "Casa en San Bernardino", "Inmuebles", "Casas");
        findField(form, "Correo electrónico").setText("ventas@");
        // Kept so the check below can show that no confirm dialog opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        tap(form.findViewById(R.id.card_public_ad));
        assertEquals("Correo electrónico no válido", fieldError(form, "Correo electrónico"));
        assertSame(shown, ShadowDialog.getLatestDialog());
        findField(form, "Correo electrónico").setText("ventas@example.com");
        confirm(main, form);
    }

    /**
     * Covers switching category and mode: the mode published must be the last one chosen, after a
     * confirmation is declined.
     */
    @Test
    public void theModeIsTheOneChosenLast() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        // a category for sale only, then one for rent or sale
        View form = fillForm(main, "Casa en Luque", "Inmuebles", "Terrenos");
        chooseCategory(main, form, "Inmuebles", "Casas");
        // Waits until the old category's Particular value has left the form, so the new category's
        // fields are in place before they are filled.
        AppRunner.waitUntil(() -> findText(form, "Particular") == null);
        tapText(form, "Anunciante");
        tapText(dialogView(), "Particular");
        findField(form, "Dirección").setText("Avenida España 1234");
        tap(form.findViewById(R.id.iBuySellRadioBtn));
        tap(form.findViewById(R.id.iSellRadioBtn));

        // sale is answered "no", then rent is published
        tap(form.findViewById(R.id.card_public_ad));
        // Publishing first shows a confirmation; the negative button declines it and leaves the
        // form open for another choice.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        tap(form.findViewById(R.id.iRentRadioBtn));
        Activity published = confirm(main, form);
        // The ad is read back with the token the app stored for the signed-in user.
        JsonObject ad = StandIn.call("GET", "ads/" + text(published, R.id.txt_ad_number), UserUtils.retrieveTokenUser(), null);
        assertEquals("RENT", ad.get("ad_mode_type").getAsString());
    }

    @Test
    public void aGuestIsAskedToSignInFirst() throws Exception {
        // Null credentials start the app with no one signed in.
        MainActivity main = AppRunner.launchToHome(null, null);
        AppRunner.waitUntil(() -> main.findViewById(R.id.public_ad) != null);
        tap(main.findViewById(R.id.public_ad));
        assertTrue(AppRunner.texts(main).contains("Inicie sesión para publicar un anuncio"));
        // The drawer entry must not open the create form for a guest either.
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_new_ad));
        AppRunner.waitUntil(() -> true);
        // A null static fragment shows that the create form never came up.
        assertNull(CreateAdFragment.getCreateAdFragment());
    }

    /**
     * Native graphics mode makes BitmapFactory decode real pixels, which the height check at the
     * end needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosAreNineAtMostAndTheDeletedOneIsLeftOut() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        grantStorage();
        View form = fillForm(main, "Notebook Dell Latitude", "Electrónica", "Computadoras");
        tap(form.findViewById(R.id.img_add_photo));
        chooseAlbum();
        // Three photos from the album, so the counter reads "3/9".
        pickPhotos(main, 30, 20, 10);
        assertEquals("3/9", text(form, R.id.txt_count_photos2));
        tap(form.findViewById(R.id.floating_btn));
        // Seven more would make 10, so the whole pick is refused with a dialog and the count stays
        // at 3.
        pickPhotos(main, 7);
        assertTrue(AppRunner.texts(dialogView()).contains("Puede subir hasta nueve imágenes"));
        assertEquals("3/9", text(form, R.id.txt_count_photos2));
        tap(form.findViewById(R.id.floating_btn));
        // Six more: 3 + 6 = 9, the limit.
        pickPhotos(main, 30, 30, 30, 30, 30, 20);
        assertEquals("9/9", text(form, R.id.txt_count_photos2));

        // the last photo, shown after a swipe, is deleted
        ((ViewPager) form.findViewById(R.id.view_pager)).setCurrentItem(8);
        AppRunner.waitUntil(() -> true);
        tap(form.findViewById(R.id.img_delete));
        // Deleting it leaves 8, and publishing must send only those.
        assertEquals("8/9", text(form, R.id.txt_count_photos2));
        Activity published = confirm(main, form);

        // the stand-in holds the first eight photos, scaled to 1024 pixels wide
        JsonObject ad = StandIn.call("GET", "ads/" + text(published, R.id.txt_ad_number), UserUtils.retrieveTokenUser(), null);
        // Each uploaded photo is downloaded with the user's token and decoded to get its height.
        List<Integer> heights = new ArrayList<>();
        for (JsonElement media : ad.getAsJsonArray("ad_media")) {
            byte[] bytes = StandIn.download(media.getAsJsonObject().get("media_file_url").getAsString(), UserUtils.retrieveTokenUser());
            heights.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getHeight());
        }
        // Eight heights in picking order show that the deleted ninth photo was never uploaded.
        assertEquals(Arrays.asList(768, 512, 256, 768, 768, 768, 768, 768), heights);
    }
}
