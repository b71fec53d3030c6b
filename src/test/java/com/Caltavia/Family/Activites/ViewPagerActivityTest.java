/*
 * Checks the dialogue pager. It opens on the selected position, shows the category as its header,
 * and its left and right arrows move one page each, with the arrow at either end hidden.
 * dialogueIntent builds the dialogue list and the extras that both this test and
 * SwipeStackActivityTest launch with.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The pager opens on the dialogue tapped in the list, and its arrows page back and forth. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    /** count dialogues, as DialogAdapter's row tap sends them (extras and all). */
    static Intent dialogueIntent(Class<?> screen, int count, int selected) {
        // Each dialogue gets id 100 + i and the texts "hindi i" and "english i", so pages and
        // cards can be told apart by text. The star, category, movie and date are the same on
        // every row.
        ArrayList<DialogModel> dialogs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            DialogModel d = new DialogModel();
            d.id = 100 + i;
            d.dialoguesHindi = "hindi " + i;
            d.dialoguesEnglish = "english " + i;
            d.star = "Aakash Verma";
            d.category = "Family";
            d.movieName = "Ghar Ki Roshni";
            d.releaseDate = "1975-06-20";
            dialogs.add(d);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The category shown in the header and the position to open on.
        i.putExtra("Selected_category", "Family");
        i.putExtra("Selected_position", selected);
        Bundle bundle = new Bundle();
        // The list travels in a Bundle under the parcel key and is merged into the intent by
        // putExtras.
        bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
        i.putExtras(bundle);
        return i;
    }

    @Test
    public void opensOnTheChosenDialogueAndTheArrowsPage() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, dialogueIntent(ViewPagerActivity.class, 3, 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View left = activity.findViewById(R.id.iv_left_arrow);
        View right = activity.findViewById(R.id.iv_right_arrow);
        assertEquals("Family", ((TextView) activity.findViewById(R.id.tv_header_name)).getText().toString());
        // Selecting 1 of 3 opens the middle page, so both arrows are visible.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        // Idling the looper lets the page change and the arrow update finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Page 2 is the last, so the right arrow is gone.
        assertEquals(View.GONE, right.getVisibility());

        // Two left taps go from page 2 to page 0. At the first page the left arrow hides and the
        // right one shows again.
        left.performClick();
        left.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void theLastDialogueHidesTheRightArrowAndAPageShowsItsDialogue() {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, dialogueIntent(ViewPagerActivity.class, 3, 2)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_right_arrow).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_left_arrow).getVisibility());
        // The pager's children are only the pages it has built, so the wanted page is found by its
        // Hindi text rather than by child index.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ("hindi 2".equals(((TextView) child.findViewById(R.id.tv_dialogues_hindi)).getText().toString())) {
                page = child;
            }
        }
        // The movie line joins the name with the year from the release date: 1975-06-20 gives
        // "(1975)".
        assertEquals("Ghar Ki Roshni (1975)", ((TextView) page.findViewById(R.id.tv_movie_name)).getText().toString());
    }
}
