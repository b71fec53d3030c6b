/*
 * Tests the screen that lists the other apps. Each test starts from fresh tables. The first test
 * starts offline, retries online, and pages through the 12 apps in a grid: it checks that late
 * icons land only on the right row, opens the store page from a cell, checks that a failed refresh
 * keeps the screen open, and leaves through the back icon. The second test stores three apps and
 * checks that they show as cards instead of the grid.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The other-apps page against the stand-in apps service (12 apps assigned to this package). */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private Context context;
    private ActivityHelper db;

    @Before
    public void createTables() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = Tables.create();
    }

    @Test
    public void twelveAppsShowAsAPagedGridWhoseCellsOpenTheStorePage() throws Exception {
        Waits.setOnline(false);
        MoreAppActivity a = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // On create, the screen asks for write access to external storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, a.ll_no_internet.getVisibility());

        // Retry, online: the first page of 10 and, scrolled to its end, the next 2.
        Waits.setOnline(true);
        a.findViewById(R.id.btn_retry_internet).performClick();
        // The first page holds 10 of the 12 apps.
        Waits.until(() -> a.adapter != null && a.adapter.getItemCount() == 10);
        assertEquals(View.GONE, a.ll_no_internet.getVisibility());
        // A fast scroll binds a row whose saved icon is shown to an app whose icon is still coming,
        // and back, as another row takes that app: the late icon goes to that row only.
        RecyclerView.ViewHolder row = a.recyclerView.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder other = a.recyclerView.findViewHolderForAdapterPosition(2);
        ImageView icon = row.itemView.findViewById(R.id.iv_app_image);
        // Icons are saved as files in tempDir, one per app; position 0 maps to app01.png.
        Waits.until(() -> new File(ApiConstants.tempDir, "app01.png").exists());
        a.adapter.onBindViewHolder(row, 0);
        Waits.until(() -> icon.getDrawable() != null);
        // Position 9 maps to app10.png, which has not arrived yet.
        a.adapter.onBindViewHolder(row, 9);
        a.adapter.onBindViewHolder(other, 9);
        a.adapter.onBindViewHolder(row, 0);
        Drawable shown = icon.getDrawable();
        Waits.until(() -> new File(ApiConstants.tempDir, "app10.png").exists());
        // When app10.png arrives, the row now bound to position 0 keeps the drawable it already
        // had.
        assertSame(shown, icon.getDrawable());
        // Binds the other holder back to its own position.
        a.adapter.onBindViewHolder(other, 2);
        // Scrolling to the last loaded row asks for the next page, which holds the remaining 2
        // apps.
        a.recyclerView.scrollToPosition(9);
        // The next page keeps the grid where it was scrolled to.
        Waits.until(() -> a.adapter.getItemCount() == 12 && db.getSavedApps().size() == 12
                && a.recyclerView.findViewHolderForAdapterPosition(11) != null);
        a.recyclerView.scrollToPosition(1);
        Waits.until(() -> a.recyclerView.findViewHolderForAdapterPosition(1) != null);

        View cell = a.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Shayari Diary", ((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString());
        cell.performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        // The store link is the rate_us_link string followed by the app's package name.
        assertEquals(a.getString(R.string.rate_us_link) + "com.Caltavia.ShayariDiary", store.getDataString());

        // A failed refresh keeps the screen open and shows its no-data panel.
        String appsUrl = ApiConstants.assignAppRecordsUrl;
        // Points the refresh at an address it can't reach, so the request fails.
        ApiConstants.assignAppRecordsUrl = "http://127.0.0.1:1/x?";
        try {
            Waits.pull(a.swipeRefreshLayout);
            Waits.until(() -> a.ll_no_data.getVisibility() == View.VISIBLE);
            assertFalse(a.isFinishing());
        } finally {
            ApiConstants.assignAppRecordsUrl = appsUrl;
        }

        a.findViewById(R.id.iv_back_home).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fiveOrFewerStoredAppsShowAsCards() {
        // Three stored apps, ids 1 to 3, each with its own package name and icon file name.
        for (int i = 1; i <= 3; i++) {
            db.insertApp(i, "com.Caltavia.Family", "App " + i, "com.example.app" + i, "", "app0" + i + ".png",
                    String.valueOf(i), "About app " + i, "2024-01-10");
        }
        MoreAppActivity a = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // With three stored apps the grid is hidden and the numbered cards are filled instead.
        assertEquals(View.GONE, a.swipeRefreshLayout.getVisibility());
        assertEquals("App 3", ((TextView) a.findViewById(R.id.tv_app_name_3)).getText().toString());
        assertEquals("About app 2", ((TextView) a.findViewById(R.id.tv_app_description_2)).getText().toString());

        // Card 2 opens the store page of the second app's package.
        a.findViewById(R.id.card_2).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.rate_us_link) + "com.example.app2", store.getDataString());
    }
}
