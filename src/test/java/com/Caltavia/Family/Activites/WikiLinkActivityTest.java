/*
 * Starts WikiLinkActivity through Robolectric with an intent that carries a page link and a title,
 * then checks either the URL its web view loaded and the header text, or the error message it
 * shows instead. open builds the activity and runs it through setup before returning it. shows
 * drains the main looper and then looks for the message, either as the latest Toast or as exact
 * text anywhere in the window, which holds searches depth first. The second test turns the network
 * off through Waits before opening the offline activity, so that call order matters.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Wikipedia page of a movie or actor, opened as InfoScrollingActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class WikiLinkActivityTest {

    /**
     * The title extra is fixed, so every opened activity gets the same header source whatever link
     * is passed.
     */
    static WikiLinkActivity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikiLinkActivity.class)
                .putExtra("WikiLinkKey", link).putExtra("MovieWikiLinkKey", "Rishton Ki Dor");
        // setup() runs create, start and resume, so the activity has already loaded its page or
        // reported its error when this returns.
        return Robolectric.buildActivity(WikiLinkActivity.class, intent).setup().get();
    }

    /** The message as a Snackbar in the window, or as the Toast it falls back to. */
    static boolean shows(WikiLinkActivity activity, String message) {
        // Messages the activity posted, such as a queued Snackbar, only appear after the looper
        // runs them, so the looper is drained before looking.
        shadowOf(Looper.getMainLooper()).idle();
        return message.equals(ShadowToast.getTextOfLatestToast()) || holds(activity.getWindow().getDecorView(), message);
    }

    /**
     * Only a TextView whose whole text equals the message counts, so a partial match returns
     * false.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadsTheWikipediaPageOfTheLink() {
        WikiLinkActivity activity = open("Rishton_Ki_Dor");
        // The expected URL is the Wikipedia base constant with the link appended as given, and the
        // header is the title extra followed by " Global Info".
        assertEquals(ApiConstants.wikipediaUrl + "Rishton_Ki_Dor", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Rishton Ki Dor Global Info", activity.tv_header_name.getText().toString());
    }

    @Test
    public void saysSoWhenThereIsNoLinkOrNoNetwork() {
        // A null link extra must end in the generic error message.
        WikiLinkActivity noLink = open(null);
        assertTrue(shows(noLink, noLink.getString(com.Caltavia.Family.R.string.something_went_wrong)));

        // The flag is set before open so that the activity's setup already sees no network; the
        // following assertion checks that no URL was loaded at all.
        Waits.setOnline(false);
        WikiLinkActivity offline = open("Rishton_Ki_Dor");
        assertTrue(shows(offline, offline.getString(com.Caltavia.Family.R.string.no_internet)));
        assertEquals(null, shadowOf(offline.webView).getLastLoadedUrl());
    }
}
