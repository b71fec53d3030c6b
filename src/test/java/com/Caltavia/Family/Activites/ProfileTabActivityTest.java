/*
 * Opens the profile tabs and checks the actor tab. Its names come from the people service, are
 * stored in the actors table, and carry a pinned letter label that follows the top visible row.
 * actorPage finds the actor fragment's view among the attached fragments, and the test drives the
 * RecyclerView inside it. Scrolling to the end requests a second page, and tapping a row opens
 * that actor's profile.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.Fragment.Profile.ActorNameListFragment;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.PinHeader.IndexLayoutManager;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile tabs as the drawer opens them: actor names from the stand-in people service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabActivityTest {

    private static View actorPage(ProfileTabActivity activity) {
        // Scans every attached fragment and fails the test when none is an ActorNameListFragment,
        // rather than returning null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActorNameListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no actor tab");
    }

    @Test
    public void actorTabListsStoresAndPagesTheNamesWithTheirLetterAndOpensAProfile() throws Exception {
        // Tables are made first so the tabs have tables to store their names in.
        Tables.create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileTabActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ProfileTabActivity activity = Robolectric.buildActivity(ProfileTabActivity.class, intent).setup().get();
        assertEquals("Actor", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Singer", activity.tabLayout.getTabAt(1).getText().toString());

        View page = actorPage(activity);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The index layout's first child is the letter label shown beside the list.
        TextView letter = (TextView) ((IndexLayoutManager) page.findViewById(R.id.index_layout)).getChildAt(0);
        Waits.until(() -> list.getChildCount() > 0);
        // Eight names appear both in the adapter and in the stored actors, and the label starts at
        // A.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(8, new ActivityHelper(activity).getActors().size());
        assertEquals("A", letter.getText().toString());

        // The first page holds all eight; once the last row is on screen the next page is asked
        // for, which comes back empty and marks the stored list complete.
        assertFalse(AppPrefs.isActorCacheValid(activity));
        // Position 7 is the last of the eight, so this puts the last row on screen.
        list.scrollToPosition(7);
        Waits.until(() -> AppPrefs.isActorCacheValid(activity));
        String top = ((TextView) list.getChildAt(0).findViewById(R.id.tv_single_raw)).getText().toString();
        // After the scroll the top row no longer starts with A, and the label shows the first
        // letter of whichever row is now on top.
        assertNotEquals("A", letter.getText().toString());
        assertEquals(top.substring(0, 1), letter.getText().toString());

        list.getChildAt(0).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The tapped top row's full name travels to the profile as the Actor_name extra.
        assertEquals(top, profile.getStringExtra("Actor_name"));
        // The singer tab fills its own table too, with eight names.
        Waits.until(() -> new ActivityHelper(activity).getSingers().size() == 8);
    }
}
