package com.obroria.clasipar;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.obroria.clasipar.ui.activities.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchReachesHomeWithTheTopCategories() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);

        RecyclerView categories = (RecyclerView) main.findViewById(R.id.recycler_categories);
        AppRunner.waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        String shown = AppRunner.texts(categories);
        assertTrue(shown, shown.contains("Vehículos") && shown.contains("Inmuebles"));
    }
}
