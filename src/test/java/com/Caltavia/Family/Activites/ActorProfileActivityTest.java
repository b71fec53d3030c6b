/*
 * Drives the actor profile screen end to end under Robolectric: it opens the screen with an
 * actor's name, waits for the profile to load, and checks the visible fields and the row stored in
 * the database. It then clicks the movies, songs and Wikipedia buttons and checks which screen
 * each one starts and which extras it carries. Finally it turns the network off and reopens the
 * screen twice, once for the actor stored above and once for an actor never stored.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An actor's profile from the stand-in people service, as the name lists open it. */
@RunWith(RobolectricTestRunner.class)
public class ActorProfileActivityTest {

    /**
     * Puts the name under "Actor_name", as the name lists do, and runs setup (create, start,
     * resume) so every view exists by the time the activity is returned.
     */
    private static ActorProfileActivity open(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorProfileActivity.class)
                .putExtra("Actor_name", name);
        return Robolectric.buildActivity(ActorProfileActivity.class, intent).setup().get();
    }

    private static String text(ActorProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call uses up one started intent from the shadow's queue, so each click needs its own
     * call. It fails unless the intent names the expected activity class, and it returns the
     * intent so callers can read its extras.
     */
    private static Intent started(ActorProfileActivity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsAndStoresTheDetailsAndItsButtonsOpenMoviesSongsAndWikipedia() throws Exception {
        // Fresh tables, so the stored-profile lookup below can only find what this run saved.
        Tables.create();
        ActorProfileActivity activity = open("Aakash Verma");
        // The profile arrives asynchronously, so the views are read only after the field has been
        // set.
        Waits.until(() -> activity.profile != null);
        assertEquals("Aakash Verma", text(activity, R.id.tv_profile_name));
        assertEquals("Veteran actor known for family dramas since the 1970s.", text(activity, R.id.tv_biography));
        LinearLayout details = (LinearLayout) activity.findViewById(R.id.ll_details);
        assertEquals("Birth name: Aakash Prasad Verma", ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals("Date of birth: 1948-03-14", ((TextView) details.getChildAt(1)).getText().toString());
        // Looked up with the name in lower case and still found, so the lookup does not depend on
        // the case of the name the screen was opened with.
        assertEquals("Aakash_Verma", new ActivityHelper(activity).getActorProfile("aakash verma").get("WIKI_LINK"));

        assertEquals("Aakash Verma", started(activity, R.id.btn_movies, ActorMoviesActivity.class).getStringExtra("Actor_name"));
        assertEquals("Aakash Verma", started(activity, R.id.btn_songs, ActorSongsActivity.class).getStringExtra("Actor_name"));
        // The link fragment travels under "WikiLinkKey" and the actor's display name under
        // "MovieWikiLinkKey".
        Intent wiki = started(activity, R.id.btn_wiki, WikiLinkActivity.class);
        assertEquals("Aakash_Verma", wiki.getStringExtra("WikiLinkKey"));
        assertEquals("Aakash Verma", wiki.getStringExtra("MovieWikiLinkKey"));

        // Offline the stored profile shows; an actor never stored gets the no-internet panel.
        Waits.setOnline(false);
        // Relies on the profile stored by the online run above; without that, this screen would
        // have nothing to show.
        ActorProfileActivity offline = open("Aakash Verma");
        assertEquals("Veteran actor known for family dramas since the 1970s.", text(offline, R.id.tv_biography));
        // This name was never opened online, so nothing is stored for it.
        ActorProfileActivity unknown = open("Meera Joshi");
        assertTrue(unknown.profile == null);
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.ll_no_internet).getVisibility());
    }
}
