/*
 * Drives ActorNameListActivity, which downloads actor names page by page into the Profile_Actor
 * table and shows them in a sectioned list with search. Tables.create prepares the database first.
 * The first test lets tasks run freely. The second routes every AsyncTask through a
 * PausedExecutorService, so each page request runs only when runNext or Waits.runAll releases it,
 * which fixes the order of typing, pulling and paging.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

/** The pinned A-Z list of actor names from the stand-in people service. */
@RunWith(RobolectricTestRunner.class)
public class ActorNameListActivityTest {

    @Test
    public void listsTheNamesInLetterSectionsSearchesAndOpensTheProfile() throws Exception {
        Tables.create();
        ActorNameListActivity activity = Robolectric.buildActivity(ActorNameListActivity.class).setup().get();
        // Pages are fetched until an empty one marks the stored list complete.
        Waits.until(() -> AppPrefs.isActorListLoaded(activity));
        // Eight names fall under seven letters. Only a section's first row shows its header, so
        // row 0 (A) shows it and row 1, also under A, hides it.
        assertEquals(8, activity.actorAdapter.getCount());
        assertEquals("[A, K, M, N, P, R, V]", Arrays.toString(activity.actorAdapter.getSections()));
        View first = activity.actorAdapter.getView(0, null, activity.listView);
        View second = activity.actorAdapter.getView(1, null, activity.listView);
        assertEquals("A", ((TextView) first.findViewById(R.id.header_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.header_text).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.header_text).getVisibility());

        // Clicking row 1 starts ActorProfileActivity with that row's name in Actor_name.
        activity.listView.performItemClick(second, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Arjun Mehra", profile.getStringExtra("Actor_name"));

        activity.findViewById(R.id.iv_search_icon).performClick();
        assertEquals(View.VISIBLE, activity.ll_search.getVisibility());
        // Upper-case ROHAN still finds Rohan Kapadia, so the filter ignores case. The count is
        // waited for rather than read at once.
        activity.et_search.setText("ROHAN");
        Waits.until(() -> activity.actorAdapter.getCount() == 1);
        assertEquals("Rohan Kapadia", activity.actorAdapter.getItemAt(0).getName());
    }

    @Test
    public void laterPagesKeepTheSearchAndAPullWhileTheyLoadStartsNoSecondDownload() throws Exception {
        Tables.create();
        // The page requests run one at a time, when the test lets them.
        PausedExecutorService network = new PausedExecutorService();
        // From here every AsyncTask is handed to this executor, which holds it until the test runs
        // it.
        ShadowPausedAsyncTask.overrideExecutor(network);
        String limit = ApiConstants.maxResults;
        // maxResults is a shared static. Setting it to 3 splits the 8 names over several pages,
        // and the old value is put back in finally.
        ApiConstants.maxResults = "3";
        try {
            ActorNameListActivity activity = Robolectric.buildActivity(ActorNameListActivity.class).setup().get();
            // Only the first page request runs here, and the adapter appears after it.
            network.runNext();
            Waits.until(() -> activity.actorAdapter != null);
            activity.findViewById(R.id.iv_search_icon).performClick();
            activity.et_search.setText("ROHAN");
            // The second page runs after the query is typed. actors then holds 6 names, and the
            // search must still apply to them.
            network.runNext();
            Waits.until(() -> activity.actors.size() == 6);
            // The user pulls to refresh while the later pages are still coming.
            SwipeRefreshLayout swipe = activity.swipeRefreshLayout;
            // The pull comes while later pages are still queued. runAll drains them all, and the
            // asserts show the list marked complete with 8 stored names, the spinner stopped and
            // the ROHAN filter still in force.
            Waits.pull(swipe);
            Waits.runAll(network);
            assertTrue(AppPrefs.isActorListLoaded(activity));
            assertEquals(8, new ActivityHelper(activity).getNames("Profile_Actor").size());
            assertFalse(swipe.isRefreshing());
            Waits.until(() -> activity.actorAdapter.getCount() == 1);
            assertEquals("Rohan Kapadia", activity.actorAdapter.getItemAt(0).getName());

            // Once the list is whole, a pull downloads it again; its first page keeps the query.
            Waits.pull(swipe);
            // Only the new download's first page runs. actors is back to 3 names, and the kept
            // query matches none of them, so the adapter is empty.
            network.runNext();
            Waits.until(() -> activity.actors.size() == 3 && activity.actorAdapter.getCount() == 0);
            // Draining the rest leaves 8 stored names again rather than adding to the earlier
            // ones, and the refresh spinner stops.
            Waits.runAll(network);
            assertEquals(8, new ActivityHelper(activity).getNames("Profile_Actor").size());
            assertFalse(swipe.isRefreshing());
        } finally {
            ApiConstants.maxResults = limit;
        }
    }
}
