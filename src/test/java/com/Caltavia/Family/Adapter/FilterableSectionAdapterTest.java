/*
 * Builds FilterableSectionAdapter over six actors, including one with a lowercase initial and one
 * with a null name. It checks the sections derived from first letters, the header that only the
 * first row of each section shows, and the letter a PinnedHeaderListView pins once the adapter is
 * also its scroll listener. It also checks the name filter. The filter helper runs the
 * asynchronous filter and pumps the main looper in 10 ms steps until the listener fires.
 */
package com.Caltavia.Family.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.ActorModel;
import com.Caltavia.Family.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

/** The pinned A-Z actor list: sections by first letter in list order, and the name filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterableSectionAdapterTest {

    private Activity activity;
    private FilterableSectionAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ActorModel> actors = new ArrayList<>();
        // The lowercase name groups under A and the null name goes to a trailing "#" section. The
        // rows split as A at positions 0 and 1, B at 2, S at 3 and 4, and # at 5.
        for (String name : new String[]{"Aamir Khan", "ajay Devgn", "Boman Irani", "Shah Rukh Khan", "Sunny Deol", null}) {
            ActorModel actor = new ActorModel();
            actor.actorName = name;
            actors.add(actor);
        }
        adapter = new FilterableSectionAdapter(activity, actors, LayoutInflater.from(activity), true);
    }

    @Test
    public void sectionsFollowFirstLettersAndThePinnedHeaderShowsTheCurrentOne() {
        assertEquals(4, adapter.getSections().length);
        assertEquals("A B S #", adapter.getSectionTitle(0) + " " + adapter.getSectionTitle(1) + " "
                + adapter.getSectionTitle(2) + " " + adapter.getSectionTitle(3));
        // Section 2, "S", starts at position 3, and position 4 falls in that section.
        assertEquals(3, adapter.getPositionForSection(2));
        assertEquals(2, adapter.getSectionForPosition(4));
        assertEquals("A", header(0));
        // Row 1 is the second A row, so its header view is not visible.
        assertEquals(null, header(1));
        assertEquals("S", header(3));

        // The list is made with a null attribute set.
        PinnedHeaderListView list = new PinnedHeaderListView(activity, null); // as the layouts make it
        TextView pinned = new TextView(activity);
        list.setPinnedHeaderView(pinned);
        list.setAdapter(adapter);
        list.setOnScrollListener(adapter);
        // A list one row tall, so that the selected row is the first visible one.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        // Row 4 is the second S row and shows no header of its own; the pinned view still reads
        // "S", taken from the section of the first visible row.
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getFirstVisiblePosition());
        assertEquals("S", pinned.getText().toString());
    }

    @Test
    public void filterKeepsTheRowsWhoseNameHoldsTheText() throws InterruptedException {
        // "KH" matches "Khan" in either case, the row with the null name is skipped, and the
        // matches keep their list order.
        filter("KH");
        assertEquals(2, adapter.getCount());
        assertEquals("Aamir Khan", adapter.itemAt(0).getName());
        assertEquals("Shah Rukh Khan", adapter.itemAt(1).getName());

        // Empty text brings back all six rows, the null name included.
        filter("");
        assertEquals(6, adapter.getCount());
    }

    /** The row's section header text, or null when the row shows none. */
    private String header(int position) {
        // The row is built with a null parent.
        TextView view = adapter.getView(position, null, null).findViewById(R.id.header_text);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private void filter(String text) throws InterruptedException {
        final boolean[] done = {false};
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        // At most 500 rounds of 10 ms, about 5 seconds, before the assertion fails the test.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }
}
