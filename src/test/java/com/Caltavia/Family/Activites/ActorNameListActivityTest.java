package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The pinned A-Z list of actor names from the stand-in people service. */
@RunWith(RobolectricTestRunner.class)
public class ActorNameListActivityTest {

    @Test
    public void listsTheNamesInLetterSectionsSearchesAndOpensTheProfile() throws Exception {
        Tables.create();
        ActorNameListActivity activity = Robolectric.buildActivity(ActorNameListActivity.class).setup().get();
        // Pages are fetched until an empty one marks the stored list complete.
        Waits.until(() -> AppPrefs.isActorListLoaded(activity));
        assertEquals(8, activity.actorAdapter.getCount());
        assertEquals("[A, K, M, N, P, R, V]", Arrays.toString(activity.actorAdapter.getSections()));
        View first = activity.actorAdapter.getView(0, null, activity.listView);
        View second = activity.actorAdapter.getView(1, null, activity.listView);
        assertEquals("A", ((TextView) first.findViewById(R.id.header_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.header_text).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.header_text).getVisibility());

        activity.listView.performItemClick(second, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Arjun Mehra", profile.getStringExtra("Actor_name"));

        activity.findViewById(R.id.iv_search_icon).performClick();
        assertEquals(View.VISIBLE, activity.ll_search.getVisibility());
        activity.et_search.setText("ROHAN");
        Waits.until(() -> activity.actorAdapter.getCount() == 1);
        assertEquals("Rohan Kapadia", activity.actorAdapter.getItemAt(0).getName());
    }
}
