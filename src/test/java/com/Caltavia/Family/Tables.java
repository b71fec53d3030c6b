package com.Caltavia.Family;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.TableSetupTask;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Creates the app's tables, as the splash screen does on a first run before any list is stored. */
public final class Tables {

    private Tables() {
    }

    public static ActivityHelper create() throws Exception {
        TableSetupTask setup = new TableSetupTask(RuntimeEnvironment.getApplication());
        setup.callback = () -> { };
        setup.execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return new ActivityHelper(RuntimeEnvironment.getApplication());
    }
}
