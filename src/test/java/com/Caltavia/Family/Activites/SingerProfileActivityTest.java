/*
 * Opens a singer's profile by name and checks both the profile fields and the song list the
 * activity loads from the services. The test waits until the profile and at least one song have
 * arrived, since both load in the background. It then reads the header views and the list rows
 * through the list's adapter.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A singer's profile and songs from the stand-in services, as the singer tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SingerProfileActivityTest {

    @Test
    public void showsTheDetailsAndTheSingersSongs() throws Exception {
        Tables.create();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingerProfileActivity.class)
                .putExtra("Singer_name", "Kavita Sen");
        SingerProfileActivity activity = Robolectric.buildActivity(SingerProfileActivity.class, intent).setup().get();
        Waits.until(() -> activity.profile != null && activity.songs.size() > 0);

        assertEquals("Kavita Sen", ((TextView) activity.findViewById(R.id.tv_profile_name)).getText().toString());
        // The movies button stays hidden on a singer's profile.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_movies).getVisibility());
        assertEquals("Playback singer of many rakhi and lullaby songs.",
                ((TextView) activity.findViewById(R.id.tv_biography)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.lv_songs);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_list_title).getVisibility());
        // The profile is the list's header; the three songs she sings follow it.
        assertEquals(1 + 3, list.getAdapter().getCount());
        // Position 1 is the first song, after the profile header at 0.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Maa Ka Aanchal", ((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString());
    }
}
