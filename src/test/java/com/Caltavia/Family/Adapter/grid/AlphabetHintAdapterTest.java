/*
 * Binds rows of AlphabetHintAdapter one at a time through onCreateViewHolder and onBindViewHolder
 * and reads each row's header_text view. A header should be visible only on a name whose first
 * letter differs from the name before it. The first test appends a second page to the very list
 * the adapter holds and then calls notifyDataSetChanged. The second binds two positions into one
 * holder, so anything left over from the first binding would show.
 */
package com.Caltavia.Family.Adapter.grid;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The letter rule of the name lists: the first row of each initial shows it as a header. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetHintAdapterTest {

    private static Actor actor(String name) {
        Actor actor = new Actor();
        actor.name = name;
        return actor;
    }

    /**
     * Each call makes a fresh holder, so no state carries over from one position to the next.
     */
    private static TextView header(AlphabetHintAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.header_text);
    }

    @Test
    public void aLaterPageWithNewLettersGetsItsHeaders() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Actor> actors = new ArrayList<>();
        actors.add(actor("Aakash Verma"));
        actors.add(actor("Arjun Mehra"));
        // The adapter keeps this same list object, so rows appended later are seen after
        // notifyDataSetChanged.
        AlphabetHintAdapter adapter = new AlphabetHintAdapter(context, actors);
        assertEquals(View.VISIBLE, header(adapter, 0).getVisibility());
        // Rows 0 and 1 both start with A, so only row 0 shows the header.
        assertEquals(View.GONE, header(adapter, 1).getVisibility());

        // The next page is appended to the shown list, as the actor fragment does.
        actors.add(actor("Kabir Rathod"));
        actors.add(actor("Karan Shah"));
        adapter.notifyDataSetChanged();
        TextView first = header(adapter, 2);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("K", first.getText().toString());
        // Row 3 shares K with row 2, so its header is hidden, yet its text is still set to "K".
        assertEquals(View.GONE, header(adapter, 3).getVisibility());
        assertEquals("K", header(adapter, 3).getText().toString());
    }

    @Test
    public void aOneLetterNameHeadsItsLetterAndARecycledRowKeepsNoOldCount() {
        ArrayList<Actor> actors = new ArrayList<>();
        actors.add(actor("Aakash Verma"));
        // Only the first actor has a count.
        actors.get(0).count = "12";
        actors.add(actor("J"));
        AlphabetHintAdapter adapter = new AlphabetHintAdapter(RuntimeEnvironment.getApplication(), actors);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // The one-letter name starts a new letter after A, so its header shows. It has no count,
        // so the "12" bound before must be cleared to "".
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.header_text).getVisibility());
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_count)).getText().toString());
    }
}
