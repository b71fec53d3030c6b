/*
 * Starts from a database with an old TBL_FAVOURITE that lacks D_CATEGORY. It runs TableSetupTask
 * and checks that the column is added, that six more tables exist, that AppPrefs marks setup done,
 * and that the callback ran.
 */
package com.Caltavia.Family.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableSetupTaskTest {

    @Test
    public void createsMissingTablesAddsMissingColumnsThenMarksReadyAndCallsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opened before the task runs, so the old table can be created with raw SQL.
        ActivityHelper db = new ActivityHelper(context);
        // An older install: the favourites table without its category column.
        db.executeSql("create table TBL_FAVOURITE(DID integer primary key, D_MID integer, D_M_NAME varchar)");
        // A one-element array, so the anonymous listener can record the call.
        final boolean[] called = {false};

        TableSetupTask task = new TableSetupTask(context);
        task.callback = new OnRefreshListener() {
            @Override
            public void onRefresh() {
                called[0] = true;
            }
        };
        // A fresh application has not run the setup, so the flag must start false.
        assertFalse(AppPrefs.isTableSetupDone(context));
        task.execute();
        // get waits for the background work, then the idle runs what it posted to the main looper,
        // giving the callback the chance to run before the checks.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The column the old table lacked must now exist.
        assertTrue(db.columnExists("TBL_FAVOURITE", "D_CATEGORY"));
        for (String table : new String[]{"TBL_DIALOGUES", "TBL_SETTING", "TBL_MORE_APP", "TBL_ACTOR_PROFILE",
                "TBL_SINGER_PROFILE", "TBL_ALL_NAME"}) {
            assertTrue(table, db.tableExists(table));
        }
        assertTrue(AppPrefs.isTableSetupDone(context));
        assertTrue(called[0]);
    }
}
