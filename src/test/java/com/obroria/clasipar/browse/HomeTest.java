/*
 * Drives MainActivity's home screen under Robolectric. Each test launches through AppRunner,
 * either as a guest with null credentials or with an email and password. It then taps a category,
 * the search box or the publish card, and checks either the Intent that was started or what the
 * screen now shows.
 */
package com.obroria.clasipar.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.SearchFilters;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.searchClasipar.SearchClasiparActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Home: the top categories, a category tap and the search box open the search list. */
    @Test
    public void homeShowsCategoriesAndStartsSearches() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.recycler_categories);
        // The categories load asynchronously, so the wait needs both an adapter and at least one
        // laid-out row before the texts are read.
        AppRunner.waitUntil(() -> categories.getAdapter() != null && categories.getChildCount() > 0);
        String shown = AppRunner.texts(categories);
        assertTrue(shown, shown.contains("Vehículos") && shown.contains("Inmuebles") && shown.contains("Empleos"));

        categories.getChildAt(0).findViewById(R.id.container).performClick();
        // getNextStartedActivity pops the Intent that the tap recorded, so its extras can be
        // inspected without running the search screen.
        Intent byCategory = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchClasiparActivity.class.getName(), byCategory.getComponent().getClassName());
        // The filters travel as a serialized SearchFilters under the filter-extra key, and the
        // first row must carry category id "2".
        assertEquals("2", ((SearchFilters) byCategory.getSerializableExtra("filter-extra")).getCategory().getId());

        AppRunner.searchView(main).setQuery("toyota corolla", true);
        Intent byText = shadowOf(main).getNextStartedActivity();
        // The submitted query is stored percent-encoded, so the space in "toyota corolla" comes
        // back as %20.
        assertEquals("toyota%20corolla", ((SearchFilters) byText.getSerializableExtra("filter-extra")).getQuery());
    }

    /** The publish card opens the new-ad form for a user and asks a guest to sign in. */
    @Test
    public void publishCardNeedsAUser() throws Exception {
        MainActivity guest = AppRunner.launchToHome(null, null);
        guest.findViewById(R.id.public_ad).performClick();
        // For a guest, the tap only has to put the create_ad_error string somewhere in the
        // activity's visible texts.
        assertTrue(AppRunner.texts(guest).contains(guest.getString(R.string.create_ad_error)));

        MainActivity ana = AppRunner.launchToHome("ana@example.com", "secreto1");
        ana.findViewById(R.id.public_ad).performClick();
        // For the signed-in user, success means the content frame now holds a CreateAdFragment.
        // The check is polled because the fragment swap happens after the click.
        AppRunner.waitUntil(() -> ana.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateAdFragment);
    }
}
