/*
 * Opens the songs screen for one actor and waits for its adapter. It then checks the header and
 * the four songs, and checks that paging stops once the end marker has come back. Last, it taps
 * the fourth row and inspects the lyrics intent it starts: its single-top flag, its position and
 * the parcelled song.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An actor's songs from the stand-in catalog, as ActorProfileActivity opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class ActorSongsActivityTest {

    @Test
    public void listsTheSongsAndARowOpensTheLyricsSingleTop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorSongsActivity.class)
                .putExtra("Actor_name", "Meera Joshi");
        ActorSongsActivity activity = Robolectric.buildActivity(ActorSongsActivity.class, intent).setup().get();
        // The adapter is created only once the first page has arrived, so reading it earlier would
        // give null.
        Waits.until(() -> activity.songAdapter != null);
        assertEquals("Meera Joshi Songs", activity.tv_header_name.getText().toString());
        assertEquals(4, activity.songAdapter.getCount());
        // The footer in view asks for the page at offset 4: the end marker, after which paging stays blocked.
        Waits.until(() -> activity.isLoading && activity.footerView.getVisibility() == View.GONE);
        // The offset stays at 4, the number of songs already listed, and is not moved past the
        // end.
        assertEquals(4, activity.offset);

        // The row is built straight from the adapter, so it does not need to be laid out in the
        // list first; index 3 is the last of the four songs.
        View row = activity.songAdapter.getView(3, null, activity.listview);
        assertEquals("Khushiyon Ka Safar", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());
        row.findViewById(R.id.ll_main_single_raw).performClick();
        Intent lyrics = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricsScrollingActivity.class.getName(), lyrics.getComponent().getClassName());
        assertTrue((lyrics.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // "Position" carries the tapped row's index, here 3.
        assertEquals(3, lyrics.getIntExtra("Position", -1));
        Song song = lyrics.getParcelableExtra("SongList");
        assertEquals(515, song.songId);
        assertEquals("Anuradha Iyer", song.artist);
    }
}
