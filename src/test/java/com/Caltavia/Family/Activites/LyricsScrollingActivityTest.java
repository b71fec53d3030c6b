/*
 * Opens the lyrics screen with a song, checks its lyrics, singer and actor views, then delivers a
 * second song through onNewIntent to the same instance. It checks that the same views now show the
 * new song.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A song's lyrics, opened single-top as SongListAdapter opens them. */
@RunWith(RobolectricTestRunner.class)
public class LyricsScrollingActivityTest {

    /**
     * Builds an intent the way SongListAdapter does: the single-top flag, position 0 and the Song
     * as a parcelable. The artist is the same for every song.
     */
    static Intent songIntent(int id, String name, String lyrics, String actors) {
        Song song = new Song();
        song.songId = id;
        song.songName = name;
        song.lyrics = lyrics;
        song.actors = actors;
        song.artist = "Kavita Sen";
        return new Intent(RuntimeEnvironment.getApplication(), LyricsScrollingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("Position", 0).putExtra("SongList", song);
    }

    @Test
    public void showsTheLyricsAndTakesANewSongThroughOnNewIntent() {
        // The controller is kept so that newIntent can reach this same running instance.
        ActivityController<LyricsScrollingActivity> controller = Robolectric.buildActivity(LyricsScrollingActivity.class,
                songIntent(505, "Rishton Ki Dor", "Rishton ki dor na tootne paaye", "Kabir Rathod, Meera Joshi")).setup();
        LyricsScrollingActivity activity = controller.get();
        // The views are captured once. The later asserts on these same objects show the screen
        // updates them in place.
        TextView lyrics = (TextView) activity.findViewById(R.id.tv_lyrics);
        LinearLayout actors = (LinearLayout) activity.findViewById(R.id.ll_actors);
        assertEquals("Rishton ki dor na tootne paaye", lyrics.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_details)).getText().toString().contains("Singer: Kavita Sen"));
        // Two comma-separated actors, so two child views.
        assertEquals(2, actors.getChildCount());

        // The list of actors is rebuilt from 2 entries to 1 rather than added to, and the
        // activity's song field is replaced as well.
        controller.newIntent(songIntent(508, "Saath Khaana", "Aao sab milke baithein", "Meera Joshi"));
        assertEquals("Aao sab milke baithein", lyrics.getText().toString());
        assertEquals(1, actors.getChildCount());
        assertEquals(508, activity.song.songId);
    }
}
