/*
 * Builds a Movie, passes it as a parcelable extra together with a position, and opens the details
 * screen. It checks the details and plot text and one cast view per actor. Clicking a cast entry
 * should open that actor's profile, and the floating button should open the Wikipedia screen with
 * the movie's link.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movie's details, opened as MovieListAdapter's info icon opens them. */
@RunWith(RobolectricTestRunner.class)
public class InfoScrollingActivityTest {

    @Test
    public void showsTheDetailsAndCastAndOpensProfileAndWikipedia() {
        // Only some fields are set. The details text is exactly "Director: Sunil Anand" even
        // though metascore is set to "N/A", so that value is left out of the details.
        Movie movie = new Movie();
        movie.id = 103;
        movie.name = "Rishton Ki Dor";
        // Three comma-separated names, which become the three cast children asserted below.
        movie.actors = "Kabir Rathod, Meera Joshi, Aakash Verma";
        movie.director = "Sunil Anand";
        movie.plot = "Three siblings";
        movie.metascore = "N/A";
        movie.wikiLink = "Rishton_Ki_Dor";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoScrollingActivity.class)
                .putExtra("Position", 2).putExtra("MovieList", movie);
        InfoScrollingActivity activity = Robolectric.buildActivity(InfoScrollingActivity.class, intent).setup().get();

        String details = ((TextView) activity.findViewById(R.id.tv_details)).getText().toString();
        assertEquals("Director: Sunil Anand", details);
        assertEquals("Three siblings", ((TextView) activity.findViewById(R.id.tv_plot)).getText().toString());
        LinearLayout cast = (LinearLayout) activity.findViewById(R.id.ll_actors);
        assertEquals(3, cast.getChildCount());

        // Child 1 is the second name. It arrives as "Meera Joshi" with no leading space, so each
        // name is trimmed after the split on ", ".
        cast.getChildAt(1).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Meera Joshi", profile.getStringExtra("Actor_name"));

        activity.findViewById(R.id.fab).performClick();
        Intent wiki = shadowOf(activity).getNextStartedActivity();
        assertEquals(WikiLinkActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("Rishton_Ki_Dor", wiki.getStringExtra("WikiLinkKey"));
        // Only the presence of this extra is checked, not its value.
        assertTrue(wiki.hasExtra("MovieWikiLinkKey"));
    }
}
