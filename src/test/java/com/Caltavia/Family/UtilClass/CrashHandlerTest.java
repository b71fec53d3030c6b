/*
 * Checks CrashHandler as a thread's uncaught-exception handler. A thread throws and is joined, and
 * the next activity started on the application's shadow must be the splash screen, with the error
 * flag and a stack trace. endProcess is overridden so the test JVM keeps running, and the override
 * only records that it was called.
 */
package com.Caltavia.Family.UtilClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.Caltavia.Family.Activites.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtExceptionRelaunchesTheSplashWithItsStackTraceAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the anonymous subclass cannot assign to a local.
        final boolean[] ended = {false};
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-handler-test");
        });
        crashing.setUncaughtExceptionHandler(new CrashHandler(app) {
            @Override
            protected void endProcess() {
                ended[0] = true;
            }
        });
        crashing.start();
        // The handler runs on the crashing thread, so join makes sure it has finished before the
        // checks.
        crashing.join();

        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("is_error", false));
        String error = relaunch.getStringExtra("error");
        // The trace holds the exception's class and message, and a frame from the lambda inside
        // this test class.
        assertTrue(error, error.contains("IllegalStateException: crash-handler-test"));
        assertTrue(error, error.contains("at com.Caltavia.Family.UtilClass.CrashHandlerTest"));
        assertTrue(ended[0]);
    }
}
