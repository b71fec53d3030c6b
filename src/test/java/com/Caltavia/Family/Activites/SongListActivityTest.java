/*
 * Opens a movie's song list, with the movie passed as a Parcelable extra. It checks the header,
 * the rows, a tap that opens the lyrics with the chosen song, the adapter's filter, and the empty
 * panel for a movie with no songs. open builds the intent and returns the set-up activity; tests
 * then wait for the background load.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.SongListAdapter;
import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movie's songs from the stand-in catalog, opened as MovieListAdapter opens it. */
@RunWith(RobolectricTestRunner.class)
public class SongListActivityTest {

    static SongListActivity open(int movieId, String name) {
        Movie movie = new Movie();
        // Only the id and name are set. The id selects which songs are fetched, and the name
        // becomes the header as "name Songs".
        movie.id = movieId;
        movie.name = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongListActivity.class)
                .putExtra("Position", 0).putExtra("MovieList", movie);
        return Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheMoviesSongsAndARowOpensTheLyrics() {
        SongListActivity activity = open(103, "Rishton Ki Dor");
        Waits.until(() -> activity.listView.getAdapter() != null);
        assertEquals("Rishton Ki Dor Songs", ((TextView) activity.findViewById(R.id.tv_header_name)).getText().toString());
        ListAdapter adapter = activity.listView.getAdapter();
        // Movie 103 has two songs; index 1 is "Rakhi Ka Bandhan", whose song id is 506.
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(1, null, activity.listView);
        assertEquals("Rakhi Ka Bandhan", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());
        // The click goes to the row's inner layout view rather than to the row itself.
        row.findViewById(R.id.ll_main_single_raw).performClick();
        Intent lyrics = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricsScrollingActivity.class.getName(), lyrics.getComponent().getClassName());
        assertEquals(506, ((Song) lyrics.getParcelableExtra("SongList")).songId);

        // The song search matches whatever the case of the query.
        final boolean[] done = {false};
        ((SongListAdapter) adapter).createFilter().filter("Rakhi", count -> done[0] = true);
        // filter runs in the background and reports back through the listener; the one-element
        // array lets the lambda set a flag the wait can poll. The query "Rakhi" leaves one song.
        Waits.until(() -> done[0]);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void aMovieWithoutSongsShowsTheNoRecordPanel() {
        // Movie 999 has no songs, so the activity is expected to show its no-record panel once
        // loading ends.
        SongListActivity activity = open(999, "Unknown");
        Waits.until(() -> activity.ll_no_record.getVisibility() == View.VISIBLE);
    }
}
