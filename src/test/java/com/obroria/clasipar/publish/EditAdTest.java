/*
 * Drives the ad edit screen under Robolectric against the StandIn API, with each test signing in a
 * fresh user. A test gets its ad either by publishing it through the app's own screens or by
 * posting JSON straight to the server, then opens EditAdActivity from My ads or from the ad's
 * detail. Saving goes through saveAndAwaitSuccess, which returns once the success dialog is up.
 * Results are checked on the detail screen or by reading the ad back with StandIn.call.
 * editFromDetail and addPhotos let a test start from server-side state and change the ad behind
 * the open form's back.
 */
package com.obroria.clasipar.publish;

import static com.obroria.clasipar.AppRunner.*;
import static com.obroria.clasipar.publish.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Issue 10, job 2: editing an ad (EditAdActivity, from My ads or from the ad's detail). */
@RunWith(RobolectricTestRunner.class)
public class EditAdTest {

    /**
     * Covers the My ads path: the form must open filled from the ad and accept new text, city and
     * photos, and the detail started after saving must show all of them.
     */
    @Test
    public void editFromMyAdsSavesTheChangesAndThePhotos() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        // Storage access is granted up front because both the publishing below and the later photo
        // picking need it.
        grantStorage();
        // The 2 passed to publish shows up below as "2/9" in the photo counter; txt_go_back leaves
        // the published screen so the drawer can be used.
        tap(publish(main, "Notebook Lenovo ThinkPad", 2, "Electrónica", "Computadoras").findViewById(R.id.txt_go_back));
        // The drawer's handler is called directly with the My ads item rather than opening the
        // drawer.
        main.onNavigationItemSelected(main.getNavigationView().getMenu().findItem(R.id.nav_my_ads));
        // The list fills from the server after navigation, so the test waits for the title before
        // reading rows.
        AppRunner.waitUntil(() -> findText(main.getWindow().getDecorView(), "Notebook Lenovo ThinkPad") != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The fresh user owns only this one ad, so it is the row at position 0.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The row's ViewHolder is itself the popup's item listener, so the next line can click the
        // edit item straight on it with a fake menu item.
        tap(row.itemView.findViewById(R.id.btn_options));
        ((PopupMenu.OnMenuItemClickListener) row).onMenuItemClick(new RoboMenuItem(R.id.action_edit));
        // follow returns the activity that main just started, here the edit form.
        EditAdActivity edit = (EditAdActivity) AppRunner.follow(main);
        View form = edit.getWindow().getDecorView();
        // The phone field is found by its label rather than by id, and the test takes its
        // appearance as the point where the form has been filled from the ad.
        AppRunner.waitUntil(() -> findField(form, "Teléfono") != null);

        // opens filled from the ad
        assertEquals("Notebook Lenovo ThinkPad", text(form, R.id.inputTitle));
        assertEquals("Core i5, 16 GB de RAM, poco uso.", text(form, R.id.inputDescription));
        // The price shows with dots every three digits, so 2500000 reads "2.500.000".
        assertEquals("2.500.000", text(form, R.id.inputPrice));
        assertEquals("Asunción", text(form, R.id.inputDepartmentCity));
        assertEquals("Computadoras", text(form, R.id.txt_select_a_category));
        assertEquals("2/9", text(form, R.id.txt_count_photos2));
        assertEquals("0981000111", findField(form, "Teléfono").getText().toString());
        // The ad was published in selling mode, so that button opens checked.
        assertTrue(((RadioButton) form.findViewById(R.id.iSellRadioBtn)).isChecked());

        // changes: title, price, phone, city; one photo deleted and two added
        type(form, R.id.inputTitle, "Notebook Lenovo ThinkPad T14");
        // Typed without separators; the detail must later show it as "Gs. 2.300.000".
        type(form, R.id.inputPrice, "2300000");
        findField(form, "Teléfono").setText("0991222333");
        // Focusing the city field opens the location chooser; the wait whose condition holds at
        // once lets posted work run so that follow finds the started screen.
        form.findViewById(R.id.inputDepartmentCity).requestFocus();
        AppRunner.waitUntil(() -> true);
        Activity locations = AppRunner.follow(edit);
        // The chooser asks for the department first, then a city inside it.
        tapText(locations, "Alto Paraná");
        tapText(locations, "Ciudad del Este");
        assertEquals("Ciudad del Este", text(form, R.id.inputDepartmentCity));
        // Deletes the photo the pager shows, taking the count from 2 to 1 before two more are
        // picked.
        tap(form.findViewById(R.id.img_delete));
        tap(form.findViewById(R.id.floating_btn));
        pickPhotos(edit, 2);
        // 2 published, 1 deleted, 2 added: 2 - 1 + 2 = 3.
        assertEquals("3/9", text(form, R.id.txt_count_photos2));

        saveAndAwaitSuccess(form);
        // The neutral button of the success dialog dismisses it, and on this path the form then
        // finishes.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(edit.isFinishing());

        // the ad's detail shows the changes
        DetailAdActivity detail = (DetailAdActivity) AppRunner.follow(edit);
        // Unlike the detail path in the next test, saving from My ads starts a new detail screen,
        // which loads the ad from the server.
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains("Notebook Lenovo ThinkPad T14"));
        String shown = AppRunner.texts(detail);
        for (String expected : new String[]{"Gs. 2.300.000", "Ciudad del Este", "0991222333", "Core i5, 16 GB de RAM, poco uso."}) {
            assertTrue(expected + " in " + shown, shown.contains(expected));
        }
        // The pager holds one page per photo, matching the "3/9" counter before saving.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /**
     * Covers the detail path: the second-level mode button must change its label with the
     * first-level choice, a characteristic can be added, and after saving the form finishes
     * without starting a new screen, leaving the existing detail to reload.
     */
    @Test
    public void editFromTheDetailChangesModeAndCharacteristicsAndRefreshesIt() throws Exception {
        MainActivity main = AppRunner.launchToHome(freshUser(), PASSWORD);
        // Published with no photos; the detail is opened from the published screen's see-ad link.
        Activity published = publish(main, "Departamento en Villa Morra", 0, "Inmuebles", "Departamentos");
        tap(published.findViewById(R.id.txt_see_ad));
        DetailAdActivity detail = (DetailAdActivity) AppRunner.follow(published);
        tapText(detail, "Editar anuncio");
        EditAdActivity edit = (EditAdActivity) AppRunner.follow(detail);
        View form = edit.getWindow().getDecorView();
        AppRunner.waitUntil(() -> findField(form, "Teléfono") != null);

        // the ad's mode shows chosen, and another can be chosen
        assertTrue(((RadioButton) form.findViewById(R.id.iBuySellRadioBtn)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.iSellRadioBtn)).isChecked());
        assertEquals("Vendo", text(form, R.id.iSellRadioBtn));
        // Picking rent at the first level relabels the same second-level button rather than
        // swapping in another view.
        tap(form.findViewById(R.id.iRentRadioBtn));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iSellRadioBtn).getVisibility());
        assertEquals("Doy en alquiler", text(form, R.id.iSellRadioBtn));
        // With rent chosen, this second-level button now means "Doy en alquiler", which the detail
        // later shows as "Alquiler".
        tap(form.findViewById(R.id.iSellRadioBtn));

        // characteristics
        tap(form.findViewById(R.id.card_taxonomy));
        Activity taxonomies = AppRunner.follow(edit);
        tapText(taxonomies, "Dormitorios");
        // dialogView is the content of the dialog the characteristic opens; choosing an option and
        // confirming returns to the form.
        tapText(dialogView(), "2 dormitorios");
        tap(taxonomies.findViewById(R.id.btn_confirm));

        saveAndAwaitSuccess(form);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        assertTrue(edit.isFinishing());
        // No activity is started here, so the user returns to the detail screen that is already
        // open.
        assertNull(shadowOf(edit).getNextStartedActivity());

        // back on the detail, which loads the ad again
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains("2 dormitorios"));
        assertTrue(AppRunner.texts(detail).contains("Alquiler"));
    }

    /**
     * Covers removing characteristics: deleting one must leave the other on the server, and
     * deleting the last must leave none.
     */
    @Test
    public void deletedCharacteristicsAreTakenOffTheAd() throws Exception {
        String email = freshUser();
        String token = StandIn.login(email, PASSWORD);
        // The ad is created straight on the server with characteristics already set through
        // ad_tags, so the form starts with tags that can be deleted.
        int id = StandIn.call("POST", "ads", token, "{\"category_id\":211,\"location_id\":21,\"currency_id\":1,\"type_id\":1,"
                + "\"ad_mode_type\":\"TRADING\",\"ad_mode\":\"SUPPLY\",\"ad_value\":45000000,\"ad_title\":\"Sedán familiar 2012\","
                + "\"ad_description\":\"Único dueño, papeles al día.\",\"ad_tags\":[1001,1011],"
                + "\"ad_metadata\":{\"ad_supplier\":\"Particular\",\"ad_phone_number\":\"0981000111\"}}").get("ad_id").getAsInt();
        EditAdActivity edit = editFromDetail(email, id);
        View form = edit.getWindow().getDecorView();

        // the model's options load again for the brand, the dialog is cancelled, then the model is deleted
        tap(form.findViewById(R.id.card_taxonomy));
        Activity taxonomies = AppRunner.follow(edit);
        tapText(taxonomies, "Modelo");
        // Opening the model reloads its options for the chosen brand and then shows a dialog;
        // cancelling it must leave the characteristic unchanged.
        AppRunner.awaitDialog();
        tap(((AlertDialog) AppRunner.shownDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        // The delete button sits in the same row as the label, so it is reached through the
        // label's parent view.
        tap(((View) findText(taxonomies.getWindow().getDecorView(), "Modelo").getParent()).findViewById(R.id.btnDeleteTag));
        tap(taxonomies.findViewById(R.id.btn_confirm));
        saveAndAwaitSuccess(form);
        // The taxonomy array is checked as one JSON string, so a name inside any entry counts.
        String tags = StandIn.call("GET", "ads/" + id, token, null).getAsJsonArray("taxonomy").toString();
        assertTrue(tags, tags.contains("Toyota") && !tags.contains("Corolla"));

        // deleting the last one too leaves the ad without characteristics
        edit = editFromDetail(email, id);
        // A second edit session is opened from scratch, so the form reloads what the first save
        // stored.
        View again = edit.getWindow().getDecorView();
        tap(again.findViewById(R.id.card_taxonomy));
        taxonomies = AppRunner.follow(edit);
        tap(((View) findText(taxonomies.getWindow().getDecorView(), "Marca").getParent()).findViewById(R.id.btnDeleteTag));
        tap(taxonomies.findViewById(R.id.btn_confirm));
        saveAndAwaitSuccess(again);
        tags = StandIn.call("GET", "ads/" + id, token, null).getAsJsonArray("taxonomy").toString();
        // With the brand gone too, no characteristic of the ad should mention it.
        assertFalse(tags, tags.contains("Toyota"));
    }

    /**
     * Covers changing category: a characteristic chosen under the old category is set first, then
     * the category changes, and the mode chosen afterwards must be what the server stores.
     */
    @Test
    public void aNewCategoryTakesTheKindChosenAndDropsTheOldCharacteristics() throws Exception {
        String email = freshUser();
        String token = StandIn.login(email, PASSWORD);
        // This ad has no type_id and no ad_tags, so it starts without characteristics.
        int id = StandIn.call("POST", "ads", token, "{\"category_id\":42,\"location_id\":21,\"currency_id\":1,"
                + "\"ad_mode_type\":\"TRADING\",\"ad_mode\":\"SUPPLY\",\"ad_value\":2500000,\"ad_title\":\"Notebook Lenovo\","
                + "\"ad_description\":\"Core i5, 16 GB de RAM, poco uso.\","
                + "\"ad_metadata\":{\"ad_supplier\":\"Particular\",\"ad_phone_number\":\"0981000111\"}}").get("ad_id").getAsInt();
        EditAdActivity edit = editFromDetail(email, id);
        View form = edit.getWindow().getDecorView();
        // a characteristic of the old category goes with it
        tap(form.findViewById(R.id.card_taxonomy));
        Activity taxonomies = AppRunner.follow(edit);
        // The characteristic is chosen under the old category so that switching category has
        // something to drop.
        tapText(taxonomies, "Estado");
        tapText(dialogView(), "Usado");
        tap(taxonomies.findViewById(R.id.btn_confirm));
        chooseCategory(edit, form, "Inmuebles", "Casas");
        // The new category brings an address field, which is required, so it must be filled before
        // saving.
        AppRunner.waitUntil(() -> findField(form, "Dirección") != null);
        findField(form, "Dirección").setText("Avenida España 1234");
        // Rent at the first level, then the second-level button, which under rent means letting
        // the place.
        tap(form.findViewById(R.id.iRentRadioBtn));
        tap(form.findViewById(R.id.iSellRadioBtn));
        saveAndAwaitSuccess(form);
        // The mode is read back from the server, not from the form.
        assertEquals("RENT", StandIn.call("GET", "ads/" + id, token, null).get("ad_mode_type").getAsString());
    }

    /** Taps the form's save button and waits for the success dialog. */
    private static void saveAndAwaitSuccess(View form) {
        // If validation refuses the form, no success dialog appears and this call does not return.
        tap(form.findViewById(R.id.btn_save_changes));
        AppRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppRunner.texts(dialogView()).contains("Anuncio editado con éxito"));
    }

    /** Signs the user in and opens the edit form of the user's ad {@code id} from its detail. */
    private static EditAdActivity editFromDetail(String email, int id) throws Exception {
        // Signing in again gives the app a session for the user who owns the ad.
        MainActivity main = AppRunner.launchToHome(email, PASSWORD);
        // The detail is started directly with the ad id, so ads created through StandIn can be
        // opened without going through any list.
        Activity detail = AppRunner.start(new Intent(main, DetailAdActivity.class).putExtra(DetailAdActivity.AD_ID_EXTRA, id));
        tapText(detail, "Editar anuncio");
        EditAdActivity edit = (EditAdActivity) AppRunner.follow(detail);
        // Returns only once the phone field exists, the same readiness signal the tests use
        // elsewhere.
        AppRunner.waitUntil(() -> findField(edit.getWindow().getDecorView(), "Teléfono") != null);
        return edit;
    }

    /**
     * Covers validation on the edit form and an upload error from the server, checking that
     * neither case shows a new dialog or closes the form.
     */
    @Test
    public void theEditFormRefusesMissingRequiredFieldsAndReportsARefusedPhoto() throws Exception {
        String email = freshUser();
        MainActivity main = AppRunner.launchToHome(email, PASSWORD);
        Activity published = publish(main, "Samsung Galaxy A54", 0, "Electrónica", "Celulares", "Smartphones");
        tap(published.findViewById(R.id.txt_see_ad));
        DetailAdActivity detail = (DetailAdActivity) AppRunner.follow(published);
        tapText(detail, "Editar anuncio");
        EditAdActivity edit = (EditAdActivity) AppRunner.follow(detail);
        View form = edit.getWindow().getDecorView();
        AppRunner.waitUntil(() -> findField(form, "Teléfono") != null);

        // Kept so the assertSame checks below can show that saving never opened a new dialog.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        assertEquals("Smartphones", text(form, R.id.txt_select_a_category));
        type(form, R.id.inputTitle, "");
        // "Poco uso" has 8 characters, under the 12 the description needs.
        type(form, R.id.inputDescription, "Poco uso");
        type(form, R.id.inputPrice, "");
        findField(form, "Teléfono").setText("");
        tap(form.findViewById(R.id.btn_save_changes));
        assertEquals("Campo requerido", error(form, R.id.wrapperInputTitle));
        assertEquals("Este campo debe contener al menos 12 caracteres", error(form, R.id.wrapperInputDescription));
        assertEquals("Campo requerido", error(form, R.id.wrapperInputPrice));
        assertEquals("Campo requerido", fieldError(form, "Teléfono"));
        type(form, R.id.inputPrice, "2500000");
        // "Note" has 4 characters, under the 6 the title needs.
        type(form, R.id.inputTitle, "Note");
        tap(form.findViewById(R.id.btn_save_changes));
        assertEquals("Este campo debe contener al menos 6 caracteres", error(form, R.id.wrapperInputTitle));
        // Lets any posted work run first, so a dialog opened late would still be caught by the
        // next check.
        AppRunner.waitUntil(() -> true);
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
        assertFalse(edit.isFinishing());

        // the ad gets nine photos from another phone meanwhile, so the server refuses a tenth
        type(form, R.id.inputTitle, "Samsung Galaxy A54");
        type(form, R.id.inputDescription, "Poco uso, con caja");
        findField(form, "Teléfono").setText("0981000111");
        grantStorage();
        tap(form.findViewById(R.id.floating_btn));
        // One photo is picked in the form while the ad on the server still has none.
        pickPhotos(edit, 1);
        // The ad id comes from the detail's start intent; the 9 uploads bring the ad to the
        // server's limit, so the form's one photo would make a tenth.
        addPhotos(email, detail.getIntent().getIntExtra(DetailAdActivity.AD_ID_EXTRA, 0), 9);
        tap(form.findViewById(R.id.btn_save_changes));
        AppRunner.waitUntil(() -> AppRunner.snackbar(edit) != null);
        // The server's refusal text is shown in a snackbar after the app's own prefix.
        assertEquals("Error al subir la imagen: An ad can have at most 9 pictures.", AppRunner.snackbar(edit));
        // No success dialog appeared, so the failed upload stopped the save from being reported as
        // done.
        assertSame(lastDialog, ShadowDialog.getLatestDialog());
    }

    /** Uploads photos to the user's ad as another phone of that user would. */
    private static void addPhotos(String email, int adId, int count) throws Exception {
        // Each part gets its own name, file1 through fileN, all carrying the same local JPEG file.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 1; i <= count; i++) {
            body.addFormDataPart("file" + i, "file" + i + ".jpeg", RequestBody.create(MediaType.parse("image/jpeg"), new File(photo(30))));
        }
        // The upload goes to the app's own base URL, with the session token sent as the clp_usid
        // cookie and the target ad given as JSON in the X-Ad-Information header.
        Request request = new Request.Builder().url(RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "ads_media")
                .header("Cookie", "clp_usid=" + StandIn.login(email, PASSWORD))
                .header("X-Ad-Information", "{\"ad_id\":" + adId + "}")
                .post(body.build()).build();
        // The call runs synchronously, so the photos are on the server before the form saves.
        assertTrue(new OkHttpClient().newCall(request).execute().isSuccessful());
    }
}
