/*
 * Drives ActorMoviesActivity under Robolectric against the catalog data the test environment
 * serves. open builds the activity with the actor name extra and takes it through setup. Each test
 * then waits with Waits.until for the asynchronous load before it checks the header, the adapter,
 * the paging fields or the panels. Row clicks are checked by reading the intents the activity's
 * shadow records.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An actor's movies from the stand-in catalog, as ActorProfileActivity opens the screen. */
@RunWith(RobolectricTestRunner.class)
public class ActorMoviesActivityTest {

    static ActorMoviesActivity open(String actor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorMoviesActivity.class)
                .putExtra("Actor_name", actor);
        // setup takes the activity through create, start and resume before it is returned, so the
        // loading it begins there is already under way.
        return Robolectric.buildActivity(ActorMoviesActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheMoviesAndARowOpensItsSongsOrItsInfo() {
        ActorMoviesActivity activity = open("Aakash Verma");
        // movieAdapter stays null until the first reply has been handled, so the asserts wait for
        // it rather than reading it at once.
        Waits.until(() -> activity.movieAdapter != null);
        assertEquals("Aakash Verma Movies", activity.tv_header_name.getText().toString());
        assertEquals(4, activity.movieAdapter.getCount());

        // Row 2 is the third movie. Clicking its main area starts SongListActivity with the row
        // index as Position and the Movie parcel, whose id and director are checked.
        View row = activity.movieAdapter.getView(2, null, activity.listview);
        assertEquals("Rishton Ki Dor (Drama, Family)", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());
        row.findViewById(R.id.ll_main_single_raw).performClick();
        Intent songs = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), songs.getComponent().getClassName());
        assertEquals(2, songs.getIntExtra("Position", -1));
        Movie movie = songs.getParcelableExtra("MovieList");
        assertEquals(103, movie.id);
        assertEquals("Sunil Anand", movie.director);

        // The info icon on the same row starts InfoScrollingActivity instead.
        // getNextStartedActivity consumes each intent it returns, so this reads the second one.
        row.findViewById(R.id.iv_information).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoScrollingActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Rishton_Ki_Dor", ((Movie) info.getParcelableExtra("MovieList")).wikiLink);
    }

    @Test
    public void pagesUntilTheEndMarkerThenAsksNoMore() {
        int limit = ApiConstants.pageLimit;
        // pageLimit is a static shared by every test, so the old value is put back in finally even
        // when the wait fails.
        ApiConstants.pageLimit = 3;
        try {
            // Pages of 3: the list reaching its footer asks for the next page (offset 3), then for
            // offset 4, which is the "No Record Found" marker: paging stays blocked from then on.
            ActorMoviesActivity activity = open("Aakash Verma");
            // The first page gives 3 rows and the second gives 1, so there are 4 rows and offset
            // is 4. isLoading left true with the footer hidden is the state that stops any further
            // page from being asked for.
            Waits.until(() -> activity.movies != null && activity.movies.size() == 4
                    && activity.isLoading && activity.footerView.getVisibility() == View.GONE);
            assertEquals(4, activity.offset);
            assertEquals(4, activity.movieAdapter.getCount());
        } finally {
            ApiConstants.pageLimit = limit;
        }
    }

    @Test
    public void showsTheNoRecordAndNoInternetPanels() {
        // An unknown actor returns no rows, so the no-record panel is shown and the refresh layout
        // is hidden.
        ActorMoviesActivity unknown = open("Nobody Known");
        Waits.until(() -> unknown.ll_no_record.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.swipeRefreshLayout.getVisibility());

        Waits.setOnline(false);
        // With Waits.setOnline(false) the activity sees no connection. The panel is checked
        // without waiting, so it must already be shown when setup returns.
        ActorMoviesActivity offline = open("Aakash Verma");
        assertEquals(View.VISIBLE, offline.ll_no_internet.getVisibility());
        assertEquals(View.GONE, offline.swipeRefreshLayout.getVisibility());
    }
}
