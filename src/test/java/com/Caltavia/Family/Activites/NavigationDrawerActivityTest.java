/*
 * Drives the main dialogue list screen under Robolectric and checks how it fills its list and the
 * local database from the dialogue service. It covers the first page and a second page loaded on
 * scroll, merging an old cache with fresh rows, the offline panel and its retry, drawer menu
 * navigation, the day/night switch, the update prompt, and the reload after app data is cleared.
 * Each test starts from tables made by createTables. Results are read back through storedIds,
 * which lists the database's Family rows. Waits.until follows every step that loads in the
 * background, so assertions do not race the activity.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The main screen against the stand-in catalog (44 Family dialogues, ids 1044 down to 1001). */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    private Context context;
    /**
     * Set by createTables and set again when the last test rebuilds the tables, so storedIds
     * always reads the current database.
     */
    private ActivityHelper db;

    /**
     * Also called directly by the clear-data test to make the tables again after the database file
     * is deleted.
     */
    @Before
    public void createTables() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = Tables.create();
    }

    private NavigationDrawerActivity launch() {
        // setup() runs create, start, resume and visible, so any first load has begun when this
        // returns; tests still wait for the adapter before checking rows.
        return Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
    }

    /** Ids of the stored Family dialogues, newest first. */
    private ArrayList<Integer> storedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        // The list keeps the order getDialogues returns, and tests compare it with idsDownFrom, so
        // they expect the highest id first.
        for (DialogModel d : db.getDialogues("Family")) {
            ids.add(d.getId());
        }
        return ids;
    }

    /**
     * Inclusive on both ends and counting down: idsDownFrom(1044, 1015) gives 30 ids, 1044 first
     * and 1015 last.
     */
    private ArrayList<Integer> idsDownFrom(int from, int to) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id = from; id >= to; id--) {
            ids.add(id);
        }
        return ids;
    }

    private void store(int id, String hindi) {
        // Every stored row differs only by id and Hindi text, so tests tell a cached row from a
        // server row by the "cached" prefix of that text.
        db.insertDialogue(id, 101, "Cached", hindi, "cached", "Star", "Family", "2000", "2000-01-01");
    }

    /** A cache last refreshed long ago, so the launch runs the merge (flag 3). */
    private void staleCache() {
        AppPrefs.setFirstLaunch(context, false);
        db.insertLastUpdate(1, "01-01-2020 00:00:00");
    }

    @Test
    public void firstPageIsListedAndStoredAndTheNextPageIsAppendedOnScroll() {
        NavigationDrawerActivity a = launch();
        Waits.until(() -> a.dialogueAdapter != null);
        // The first page is 30 rows, 1044 down to 1015, both stored and shown, with the category
        // in the header.
        assertEquals(idsDownFrom(1044, 1015), storedIds());
        assertEquals(30, a.dialogueAdapter.getCount());
        assertEquals("Family Dialogues", a.tv_header_name.getText().toString());

        // The list scrolled to its end (rows 20 to 30 of 30 and the footer on screen).
        shadowOf(a.listView).getOnScrollListener().onScroll(a.listView, 20, 11, 31);
        // The onScroll arguments are first visible 20, visible count 11 and total 31 (30 rows plus
        // the footer), and 20 + 11 = 31 reaches the end. That is when the next page is requested,
        // bringing the other 14 rows (1014 to 1001) for 44 in all.
        Waits.until(() -> storedIds().size() == 44);
        Waits.until(() -> a.dialogueAdapter.getCount() == 44);
        assertEquals(idsDownFrom(1044, 1001), storedIds());
        // Index 43 is the last of 44, so the second page is appended below the first, with the
        // oldest id at the bottom.
        assertEquals(1001, a.dialogueList.get(43).getId());
    }

    @Test
    public void mergeKeepsTheCacheBelowTheAnchorFoundInTheFirstPage() {
        // 35 cached: the 31st (1005) is the anchor; the 30 newest are replaced by the server's
        // rows down to it, and the older ones stay as cached.
        for (int id = 1001; id <= 1035; id++) {
            // Ids 1001 to 1035 give 35 cached rows, all with "cached" text.
            store(id, "cached " + id);
        }
        staleCache();
        NavigationDrawerActivity a = launch();
        Waits.until(() -> a.dialogueAdapter != null && storedIds().size() == 44);
        assertEquals(idsDownFrom(1044, 1001), storedIds());
        ArrayList<DialogModel> rows = db.getDialogues("Family");
        // Rows run newest first, so index 38 is 1044 - 38 = 1006, a server row, and index 39 is
        // 1005, the anchor. The boundary between server text and cached text falls between them.
        assertFalse(rows.get(38).getHindiDialogue().startsWith("cached")); // 1006 from the server
        assertEquals("cached 1005", rows.get(39).getHindiDialogue());
        assertEquals(44, a.dialogueAdapter.getCount());
    }

    @Test
    public void mergeAsksForTheFollowingRowsWhenTheAnchorIsNotInTheFirstPage() {
        // 31 cached: the anchor 1001 is beyond the 40 rows of flag 3, so flag 4 (10 at offset 40)
        // inserts 1004..1002 and stops at it.
        store(1001, "cached 1001");
        // Together with 1001 these are 31 rows with a gap from 1014 to 1002, so the server's first
        // 40 rows never reach the anchor 1001.
        for (int id = 1015; id <= 1044; id++) {
            store(id, "cached " + id);
        }
        staleCache();
        NavigationDrawerActivity a = launch();
        Waits.until(() -> storedIds().size() == 44 && a.dialogueAdapter != null && a.dialogueAdapter.getCount() == 44);
        assertEquals(idsDownFrom(1044, 1001), storedIds());
        ArrayList<DialogModel> rows = db.getDialogues("Family");
        // Index 0 is 1044 and index 42 is 1002. Both hold server text, so cached rows above the
        // anchor were replaced, and only 1001 at index 43 keeps its cached text.
        assertFalse(rows.get(0).getHindiDialogue().startsWith("cached"));
        assertFalse(rows.get(42).getHindiDialogue().startsWith("cached"));
        assertEquals("cached 1001", rows.get(43).getHindiDialogue());
    }

    @Test
    public void offlineShowsStorageOrTheNoInternetPanelAndRetryLoads() {
        // Offline with empty tables, the no-internet panel takes the place of the list.
        Waits.setOnline(false);
        NavigationDrawerActivity empty = launch();
        assertEquals(View.VISIBLE, empty.ll_nointernet.getVisibility());
        assertEquals(View.GONE, empty.swipeRefreshLayout.getVisibility());
        Waits.setOnline(true);
        // With the network back, the retry button loads the first page of 30 and hides the panel.
        empty.findViewById(R.id.btn_refresh).performClick();
        Waits.until(() -> empty.dialogueAdapter != null && empty.dialogueAdapter.getCount() == 30);
        assertEquals(View.GONE, empty.ll_nointernet.getVisibility());

        Waits.setOnline(false);
        // Offline again, but the 30 rows from the retry plus 2001 are stored. The list is read
        // from the database, with 2001 first as the highest id.
        store(2001, "offline row");
        NavigationDrawerActivity stored = launch();
        // No wait is needed here: in the offline case the adapter is already filled when setup()
        // returns.
        assertEquals(31, stored.dialogueAdapter.getCount());
        assertEquals(2001, stored.dialogueList.get(0).getId());
    }

    @Test
    public void menuItemsOpenTheirScreensAndLinks() {
        NavigationDrawerActivity a = launch();
        a.findViewById(R.id.iv_back_home).performClick();
        // Allows up to 50 frames of 16 ms (0.8 s) for the opening slide, and stops early once the
        // drawer reports open.
        for (int i = 0; i < 50 && !a.drawerLayout.isDrawerOpen(a.navigationView); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            a.drawerLayout.computeScroll(); // the drawer's slide runs as frames are drawn
        }
        assertTrue(a.drawerLayout.isDrawerOpen(a.navigationView));

        // performIdentifierAction runs the menu item's selection handler as a tap would.
        a.navigationView.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        Intent fav = shadowOf(a).getNextStartedActivity();
        assertEquals(FavouriteListActivity.class.getName(), fav.getComponent().getClassName());

        a.navigationView.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate link is the string resource with the package name appended.
        assertEquals(a.getString(R.string.rate_us_link) + "com.Caltavia.Family", rate.getDataString());
    }

    @Test
    public void dayNightSwitchStoresTheModeAndReopensInTheDarkTheme() {
        NavigationDrawerActivity a = launch();
        // The mode is 0 before the switch is tapped.
        assertEquals(0, AppPrefs.getDayNightMode(a));
        a.navigationView.getHeaderView(0).findViewById(R.id.iv_nav_header_day_night_mode).performClick();
        // After the tap the stored theme mode is 1, and the activity restarts itself with
        // CLEAR_TOP set.
        assertEquals(1, AppPrefs.getThemeMode(a));
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A new activity built from the restart intent picks up the stored mode; isLightTheme
        // resolving to 0 shows the dark theme is applied.
        NavigationDrawerActivity dark = Robolectric.buildActivity(NavigationDrawerActivity.class, again).setup().get();
        TypedValue light = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }

    @Test
    public void newerVersionFromTheServiceShowsTheUpdateDialogUntilItsBoxIsTicked() {
        // The first launch only fetches the latest version and stores it as "7". The dialog is
        // checked on the second launch, which starts with that value already stored.
        launch();
        Waits.until(() -> "7".equals(AppPrefs.getLatestVersionCode(context)));

        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView header = dialog.findViewById(R.id.tv_dialogue_header);
        assertEquals("Family Dialogues has a new update", header.getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(AppPrefs.isUpdatePromptEnabled(context));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reloadsAfterSettingsClearedTheDataAndLeavesOnTheSecondBack() throws Exception {
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        NavigationDrawerActivity a = controller.get();
        Waits.until(() -> a.dialogueAdapter != null);
        // What Settings' clear data does: the database goes, its tables are made again.
        controller.pause();
        context.deleteDatabase(ActivityHelper.DATABASE_NAME);
        createTables();
        // The flag lives in the DataManager singleton and is shared with the activity.
        DataManager.getInstance().setDataChanged(true);
        controller.resume();
        // Right after resume the refresh flag reads false, and a fresh first page of 30 is fetched
        // into the empty tables.
        assertFalse(DataManager.getInstance().isRefreshNeeded());
        Waits.until(() -> storedIds().size() == 30 && a.dialogueAdapter.getCount() == 30);

        // The first back press leaves the activity running, and only the second finishes it.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
