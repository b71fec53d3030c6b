package com.Caltavia.Family.CustomClass;

import android.app.Activity;
import android.util.Log;

/**
 * Records the start and resume events of one activity: how often each happened, and a log line
 * for each naming the activity.
 */
public class LifecycleHelper {

    private static final String TAG = "LifecycleHelper";

    private final String activityName;
    private int startCount;
    private int resumeCount;

    public LifecycleHelper(Activity activity) {
        this.activityName = activity.getClass().getSimpleName();
    }

    /**
     * Call from the activity's onStart.
     */
    public void start() {
        startCount++;
        Log.d(TAG, activityName + " started (" + startCount + ")");
    }

    /**
     * Call from the activity's onResume.
     */
    public void resume() {
        resumeCount++;
        Log.d(TAG, activityName + " resumed (" + resumeCount + ")");
    }
}
