package com.obroria.clasipar.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.fragments.editProfile.EditProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the profile from the drawer: its data, and saving edits. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theProfileShowsTheUserAndSavesEditsThatShowOnReopening() throws Exception {
        String email = Screens.newAccount("clave123", "Rosa", "Ortiz", "0981000111", "1988-11-30");
        MainActivity main = AppRunner.launchToHome(email, "clave123");
        Screens.tapDrawer(main, R.id.nav_profile);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EditProfileFragment);
        AppRunner.waitUntil(() -> "Rosa Ortiz".equals(text(main, R.id.txt_name)));
        assertEquals("0981000111", text(main, R.id.inputCelularRegis));
        assertEquals("1988-11-30", text(main, R.id.inputBirthday));
        assertEquals("Asunción", text(main, R.id.inputDepartmentCity));

        Screens.type(main, R.id.inputName, "Rosana");
        Screens.type(main, R.id.inputCelularRegis, "0972333444");
        Screens.type(main, R.id.inputBirthday, "1989-01-02");
        Screens.tapField(main, R.id.inputDepartmentCity);
        Activity spinner = AppRunner.follow(main);
        Screens.tapText(spinner, "Alto Paraná");
        Screens.tapText(spinner, "Hernandarias");
        main.findViewById(R.id.btn_save_changes).performClick();
        String shown = Screens.awaitDialog();
        assertTrue(shown, shown.contains("Cambios en los datos exitosos"));
        AppRunner.waitUntil(() -> Screens.drawerName(main).equals("Rosana Ortiz"));

        Screens.tapDrawer(main, R.id.nav_home);
        Screens.tapDrawer(main, R.id.nav_profile);
        AppRunner.waitUntil(() -> "Rosana Ortiz".equals(text(main, R.id.txt_name)));
        assertEquals("0972333444", text(main, R.id.inputCelularRegis));
        assertEquals("1989-01-02", text(main, R.id.inputBirthday));
        assertEquals("Hernandarias", text(main, R.id.inputDepartmentCity));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
