/*
 * Stores one favourite, opens the favourites list and checks the row's Hindi text. It then clicks
 * the row's heart and checks three results: storage has no favourites left, the adapter is empty,
 * and the no-record text shows.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stored favourite is listed, and its heart takes it out of storage and off the list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteListActivityTest {

    @Test
    public void listsTheStoredFavouriteAndDropsItWhenRemoved() throws Exception {
        // Fresh tables, so the list can hold only the favourite added here.
        ActivityHelper db = Tables.create();
        db.addFavorite(1001, 101, "Ghar Ki Roshni", "Ghar deewaron se nahi banta.", "A home is not made of walls.",
                "Vikram Sehgal", "Family", "1975-06-20", "2024-01-10");

        FavouriteListActivity activity = Robolectric.buildActivity(FavouriteListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_dialogues);
        // Read right after setup without a wait, so the list is filled from storage while the
        // screen is being set up.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ghar deewaron se nahi banta.", ((TextView) row.findViewById(R.id.tv_dialogues_hindi)).getText().toString());

        // One click both removes the favourite from storage and drops the row from the list.
        row.findViewById(R.id.iv_favourite).performClick();
        assertTrue(db.getFavorites().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_record).getVisibility());
    }
}
