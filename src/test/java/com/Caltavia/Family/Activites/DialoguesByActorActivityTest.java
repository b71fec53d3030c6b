/*
 * Tests the screen that lists actors with their dialogue counts and, after a tap, that actor's
 * dialogues. Each test starts from fresh tables. The two static fields in ApiConstants that some
 * tests change are put back after every test, because they are shared across tests. The tests
 * cover a full sync with a tap, offline reads from storage, a retry after a reply that can't be
 * read, and paging under a paused executor while a search and a pull-to-refresh happen.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.ActorModel;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;


/** Actors with their dialogue counts, stored; a tap lists the actor's dialogues, online or from storage. */
@RunWith(RobolectricTestRunner.class)
public class DialoguesByActorActivityTest {

    /**
     * Used by the tests both to seed rows and to check what the screen stored.
     */
    private ActivityHelper db;
    /**
     * Captured when the test instance is built, before any test changes it, so restoreUrl has the
     * value to put back.
     */
    private final String actorsUrl = ApiConstants.actorsDialoguesCountUrl;
    private final String pageSize = ApiConstants.maxPageCount;

    @Before
    public void createTables() throws Exception {
        db = Tables.create();
    }

    /**
     * Runs even when a test fails, so a changed URL or page size can't leak into the next test.
     */
    @After
    public void restoreUrl() {
        ApiConstants.actorsDialoguesCountUrl = actorsUrl;
        ApiConstants.maxPageCount = pageSize;
    }

    /**
     * List order is not asserted, so actors are found by name. A missing name fails the test with
     * that name in the message.
     */
    private static int positionOf(DialoguesByActorActivity activity, String name) {
        for (int i = 0; i < activity.actorAdapter.getCount(); i++) {
            if (name.equals(activity.actorAdapter.itemAt(i).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Builds the row view for a position and returns its count text, for example "(9)".
     */
    private static String countShown(DialoguesByActorActivity activity, int position) {
        View row = activity.actorAdapter.getView(position, null, activity.pinnedHeaderListView);
        return ((TextView) row.findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void listsAndStoresTheActorsAndATapListsTheActorsDialogues() {
        DialoguesByActorActivity activity = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        // The whole list is fetched page by page; the end marker marks it synced.
        Waits.until(() -> AppPrefs.isActorsSynced(activity));
        // All 8 actors are stored under the "ActorByDialogues" group, and the adapter shows the
        // same 8.
        assertEquals(8, db.getActors("ActorByDialogues").size());
        assertEquals(8, activity.actorAdapter.getCount());
        int aakash = positionOf(activity, "Aakash Verma");
        assertEquals("(9)", countShown(activity, aakash));

        // No view is given and the id is 0, so the position alone picks the actor.
        activity.pinnedHeaderListView.performItemClick(null, aakash, 0);
        // Nine dialogues, matching the "(9)" shown on the actor's row.
        Waits.until(() -> activity.dialogues != null && activity.dialogues.size() == 9);
        assertEquals("Aakash Verma's Dialogues", activity.tv_header.getText().toString());
        assertEquals(View.VISIBLE, activity.ll_dialog_list.getVisibility());
        for (DialogModel d : activity.dialogues) {
            assertEquals("Aakash Verma", d.getActorName());
        }
        // Fetched dialogues are stored for offline use.
        assertEquals(9, db.getDialogues("Aakash Verma").size());
    }

    @Test
    public void offlineTheActorsAndTheirDialoguesComeFromStorage() {
        // Storage is seeded directly. Two dialogues are inserted for this actor, matching the
        // count 2 given with her row.
        db.insertActor(7, "Meera Joshi", -1, 2, 1, "null", "null", "2024-01-10", "2024-05-20", "ActorByDialogues");
        db.insertDialogue(1101, 101, "Ghar Ki Roshni", "hindi 1", "english 1", "Meera Joshi", "Family", "1975-06-20", "2024-01-10");
        db.insertDialogue(1102, 101, "Ghar Ki Roshni", "hindi 2", "english 2", "Meera Joshi", "Family", "1975-06-20", "2024-01-10");
        // An actor of whom the service has no dialogues.
        db.insertActor(9, "Sunil Dutta", -1, 0, 1, "null", "null", "2024-01-10", "2024-05-20", "ActorByDialogues");
        // Offline before the screen is built, so the list comes from storage instead of the
        // network.
        Waits.setOnline(false);

        DialoguesByActorActivity activity = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        // Only the two seeded actors are listed.
        assertEquals(2, activity.actorAdapter.getCount());
        int meera = positionOf(activity, "Meera Joshi");
        assertEquals("(2)", countShown(activity, meera));

        // Online, the first actor has no record; back to the list, the network goes away again.
        Waits.setOnline(true);
        // The network is on only for this tap, so the dialogue request is made; the service has no
        // dialogues for this actor, so the no-record panel shows.
        activity.pinnedHeaderListView.performItemClick(null, positionOf(activity, "Sunil Dutta"), 0);
        Waits.until(() -> activity.ll_no_record.getVisibility() == View.VISIBLE);
        // Goes back from the dialogue list to the actor list; the list is unchanged, so the stored
        // position for meera still points at her.
        activity.onBackPressed();
        Waits.setOnline(false);

        // Offline, the dialogues are read during the click itself, so they are asserted without a
        // wait.
        activity.pinnedHeaderListView.performItemClick(null, meera, 0);
        assertEquals(2, activity.dialogues.size());
        // The dialogue inserted second (id 1102) is listed first.
        assertEquals("hindi 2", activity.dialogues.get(0).getHindiDialogue());
        assertEquals(View.VISIBLE, activity.lv_dialogues.getVisibility());
        // The no-record panel left over from the previous tap is hidden again.
        assertEquals(View.GONE, activity.ll_no_record.getVisibility());
    }

    @Test
    public void theActorListsRetryReloadsTheActors() {
        // A reply the list can't read leaves the no-data panel with its retry.
        ApiConstants.actorsDialoguesCountUrl = actorsUrl.replace("GetActorsDialoguesCountByMovieType", "NoSuchMethod");
        DialoguesByActorActivity activity = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        Waits.until(() -> activity.ll_no_data_name.getVisibility() == View.VISIBLE);
        // Restored before the retry, so the retry reaches the working URL.
        ApiConstants.actorsDialoguesCountUrl = actorsUrl;

        activity.findViewById(R.id.tv_retry_name).performClick();
        Waits.until(() -> activity.actorAdapter != null && activity.actorAdapter.getCount() == 8);
        assertEquals(View.GONE, activity.ll_no_data_name.getVisibility());
        assertEquals(View.VISIBLE, activity.swipeRefreshLayout.getVisibility());
    }

    @Test
    public void laterPagesKeepTheSearchAndAPullWhileTheyLoadStartsNoSecondDownload() throws Exception {
        // The page requests run one at a time, when the test lets them.
        PausedExecutorService network = new PausedExecutorService();
        // AsyncTasks now queue on this executor, and each runNext runs exactly one queued request,
        // which lets the test place events between pages.
        ShadowPausedAsyncTask.overrideExecutor(network);
        // A page size of 3 splits the 8 actors into pages of 3, 3 and 2 before the end marker.
        ApiConstants.maxPageCount = "3";
        DialoguesByActorActivity activity = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        // Runs the first page only; the adapter appears with 3 actors.
        network.runNext();
        Waits.until(() -> activity.actorAdapter != null);
        // The search is typed while later pages are still pending, so it has to survive those
        // pages arriving.
        activity.et_search.setText("rohan");
        // The second page brings the stored count to 6.
        network.runNext();
        Waits.until(() -> db.getActors("ActorByDialogues").size() == 6);
        // The user pulls to refresh while the later pages are still coming.
        SwipeRefreshLayout swipe = activity.swipeRefreshLayout;
        Waits.pull(swipe);
        // Runs every request still queued, including anything the pull added.
        Waits.runAll(network);
        assertTrue(AppPrefs.isActorsSynced(activity));
        assertEquals(8, db.getActors("ActorByDialogues").size());
        assertFalse(swipe.isRefreshing());
        // After all pages and the pull, the "rohan" search still filters the list to the single
        // match.
        Waits.until(() -> activity.actorAdapter.getCount() == 1);
        assertEquals("Rohan Kapadia", activity.actorAdapter.itemAt(0).getName());
    }
}
