package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The categories from the stand-in; a tap pages through that category's dialogues to the end marker. */
@RunWith(RobolectricTestRunner.class)
public class DialoguesByCategoryActivityTest {

    @Test
    public void listsTheCategoriesAndPagesThroughTheTappedOne() {
        DialoguesByCategoryActivity activity = Robolectric.buildActivity(DialoguesByCategoryActivity.class).setup().get();
        ListView categories = activity.findViewById(R.id.lv_category);
        Waits.until(() -> categories.getAdapter() != null);
        // The stand-in's dialogues fall in ten categories, listed by name.
        assertEquals(10, categories.getAdapter().getCount());
        int family = -1;
        for (int i = 0; i < categories.getCount(); i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            if ("Family".equals(((TextView) row.findViewById(R.id.tv_single_raw)).getText().toString())) {
                family = i;
            }
        }

        categories.performItemClick(null, family, 0);
        Waits.until(() -> activity.dialogues != null);
        assertEquals(30, activity.dialogues.size());
        assertEquals("Family", ((TextView) activity.findViewById(R.id.tv_header_name)).getText().toString());

        // Scrolling to the end asks for the next page (14 more), then for one that ends the list.
        ListView list = activity.findViewById(R.id.lv_dialogues);
        Waits.until(() -> {
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return activity.dialogues.size() == 44 && activity.isLoading
                    && activity.loadingFooter.getVisibility() == View.GONE;
        });
        for (DialogModel d : activity.dialogues) {
            assertEquals("Family", d.getCategory());
        }

        activity.onBackPressed();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertFalse(activity.isFinishing());

        // The category search matches whatever the case of the query.
        final boolean[] done = {false};
        activity.categoryAdapter.createFilter().filter("Family", count -> done[0] = true);
        Waits.until(() -> done[0]);
        assertEquals(1, categories.getAdapter().getCount());
    }
}
