/*
 * Exercises the settings screen. Clearing data resets the stored update interval and autoplay,
 * makes the database tables again with no rows, and sets DataManager's refresh flag for the main
 * list. The night-mode switch stores the mode and restarts the drawer screen.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearDataResetsPreferencesAndDatabaseAndAsksTheMainListToReload() throws Exception {
        // One stored dialogue and non-default preferences (monthly updates, autoplay on) give the
        // clear something to reset; the checked radio and switch show the screen reads them when
        // it is created.
        Tables.create().insertDialogue(1001, 101, "Ghar Ki Roshni", "Ghar", "Home", "Vikram Sehgal",
                "Family", "1975-06-20", "2024-01-10");
        AppPrefs.setUpdateInterval(context, 30);
        AppPrefs.setAutoPlay(context, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(settings.radio_every_month.isChecked());
        assertTrue(settings.switch_autoplay.isChecked());

        // ClearData is rl_clear_data's click; called directly, since ButterKnife's debouncing
        // swallows the click when an earlier test left its static re-enable unposted.
        settings.ClearData();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm button posted before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // After clearing, the interval is back to 1, shown by the every-day radio, and autoplay is
        // off.
        assertEquals(1, AppPrefs.getUpdateInterval(context));
        assertFalse(AppPrefs.isAutoPlay(context));
        assertTrue(settings.radio_every_day.isChecked());
        assertTrue(DataManager.getInstance().isRefreshNeeded());
        // The flag is shared through the singleton, so it is set back to false here to keep it out
        // of later tests.
        DataManager.getInstance().setRefreshNeeded(false);
        // The tables are made again for the main list's reload.
        Waits.until(() -> AppPrefs.isTableSetupDone(context));
        ActivityHelper db = new ActivityHelper(context);
        assertTrue(db.tableExists("TBL_DIALOGUES"));
        assertTrue(db.getDialogues("Family").isEmpty());
    }

    @Test
    public void nightModeIsStoredAndTheDrawerRestartsInIt() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.switch_change_mode.performClick();

        // Night mode 1 is stored, and the drawer activity is started to show it.
        assertEquals(1, AppPrefs.getNightMode(context));
        assertEquals(NavigationDrawerActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
