/*
 * Drives DialogAdapter over two dialogue rows inside a bare Robolectric activity. getView binds a
 * row, and clicks on its views are checked through three results: the clipboard, the favourites
 * table read back with a new ActivityHelper, and the intents the activity records. setUp creates
 * the tables and stores the tutorial flag before the adapter is built. The filter helper waits
 * through Waits until the asynchronous filter reports that it is done, so each count read after it
 * reflects that query.
 */
package com.Caltavia.Family.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Caltavia.Family.Activites.PhotoActivity;
import com.Caltavia.Family.Activites.ViewPagerActivity;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** A dialogue row's actions, and the list's search filter. Rows hold the stand-in service's dialogues 1001 and 1002. */
@RunWith(RobolectricTestRunner.class)
public class DialogAdapterTest {

    private Activity activity;
    private DialogAdapter adapter;
    /**
     * parent is only the parent that rows are inflated against; it is never attached to the
     * activity.
     */
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tables are made at start-up, as the splash screen does.
        Tables.create();
        // The tutorial flag is stored for this activity before any row is bound.
        AppPrefs.setDialogueTutorialShown(activity, true);
        ArrayList<DialogModel> dialogues = new ArrayList<>();
        dialogues.add(dialogue(1001, "Vikram Sehgal", "Ghar deewaron se nahi, apno ke pyaar se banta hai.",
                "A home is not made of walls, but of the love of one's own people."));
        dialogues.add(dialogue(1002, "Aakash Verma", "Maa ka aashirwad saath ho, toh koi raasta mushkil nahi.",
                "With a mother's blessing, no road is hard."));
        adapter = new DialogAdapter(activity, dialogues, "Family Dialogues");
        parent = new FrameLayout(activity);
    }

    /**
     * Every row shares movie 101, its name, the category and the release date, and differs only in
     * id, star and the two lines, so assertions on those fields apply to both rows.
     */
    private static DialogModel dialogue(int id, String star, String hindi, String english) {
        DialogModel d = new DialogModel();
        d.id = id;
        d.movieId = 101;
        d.movieName = "Apna Ghar";
        d.star = star;
        d.category = "Family";
        d.dialoguesHindi = hindi;
        d.dialoguesEnglish = english;
        d.releaseDate = "12 Mar 1999";
        d.modifiedDate = "";
        return d;
    }

    @Test
    public void rowShowsTheDialogueAndCopyPutsBothLinesOnTheClipboard() {
        // Position 1 is the second dialogue. The category is wrapped in parentheses, and the movie
        // name gets a leading " | " and the year from the release date in parentheses.
        View row = adapter.getView(1, null, parent);
        assertEquals("(Family)", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());
        assertEquals(" | Apna Ghar (1999)", ((TextView) row.findViewById(R.id.tv_movie_name)).getText().toString());

        // The copied text is the Hindi line, a ".", a newline and the English line; the Hindi line
        // already ends in ".", so the clip holds "..".
        row.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Maa ka aashirwad saath ho, toh koi raasta mushkil nahi..\nWith a mother's blessing, no road is hard.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void heartStoresTheFavouriteAndShowsItsState() {
        // The heart of row 0 is dialogue 1001.
        View heart = adapter.getView(0, null, parent).findViewById(R.id.iv_favourite);
        heart.performClick();
        // A new ActivityHelper reads the table back, so the favourite must have been written to
        // the database and not only kept in the adapter.
        ArrayList<DialogModel> favourites = new ActivityHelper(activity).getFavorites();
        assertEquals(1, favourites.size());
        assertEquals(1001, favourites.get(0).getId());
        assertEquals("A home is not made of walls, but of the love of one's own people.", favourites.get(0).getEnglishDialogue());
        // A row bound again (the list scrolled, or the screen opened again) shows the stored state.
        assertEquals("fav", adapter.getView(0, null, parent).findViewById(R.id.iv_favourite).getTag());
        // Row 1 was never tapped, so its tag is "no_fav"; the tag string is how the test reads a
        // row's state.
        assertEquals("no_fav", adapter.getView(1, null, parent).findViewById(R.id.iv_favourite).getTag());

        // A second click on the same, older view removes the favourite again, so the heart
        // toggles, and the table ends up empty.
        heart.performClick();
        assertTrue(new ActivityHelper(activity).getFavorites().isEmpty());
        assertEquals("no_fav", adapter.getView(0, null, parent).findViewById(R.id.iv_favourite).getTag());
    }

    @Test
    public void photoAsksTheLanguageAndOpensThePictureMakerAndATapOpensThePager() {
        // The photo action first opens a chooser; item 1 is the English line, which arrives as the
        // selected_dialogue extra, and position_for_color carries the row position, 1.
        adapter.getView(1, null, parent).findViewById(R.id.tv_photo).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("With a mother's blessing, no road is hard.", photo.getStringExtra("selected_dialogue"));
        assertEquals(1, photo.getIntExtra("position_for_color", -1));

        // A tap on the dialogue box opens the pager at the row's position and passes the whole
        // list, both rows, as parcelables.
        adapter.getView(1, null, parent).findViewById(R.id.ll_dialog_box).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("Selected_position", -1));
        assertEquals(2, pager.getParcelableArrayListExtra("Parcel_key_of_intent").size());
    }

    @Test
    public void filterMatchesAnyFieldAndKeepsTheRowsWhenNothingMatches() {
        // The query matches the second row's star name, written in lower case, so exactly that row
        // stays.
        filter("aakash");
        assertEquals(1, adapter.getCount());
        assertEquals("With a mother's blessing, no road is hard.",
                ((TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_dialogues_english)).getText().toString());
        // A query that matches nothing leaves the shown rows as they were, here the single row
        // from the previous query.
        filter("nobody says this");
        assertEquals(1, adapter.getCount());
        // Both rows share the release year, so 2 rows show: each query is matched against the full
        // list, not against the previous result.
        filter("1999");
        assertEquals(2, adapter.getCount());
        // The screen lowercases the query: the filter itself compares as given.
        filter("Aakash");
        // The capitalised query matches nothing, so the two rows stay.
        assertEquals(2, adapter.getCount());
    }

    private void filter(String query) {
        // A one-element array lets the listener lambda set the flag that Waits.until polls.
        final boolean[] done = {false};
        adapter.createFilter().filter(query, count -> done[0] = true);
        Waits.until(() -> done[0]);
    }
}
