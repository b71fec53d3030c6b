/*
 * Checks the splash screen's first-run work and its crash-report path. A first launch makes the
 * tables, registers the package with the service, starts NotificationService and schedules a daily
 * alarm. Only after two seconds of main-looper time does it open the drawer and finish. A relaunch
 * carrying is_error mails the error text. mailArrived is shared with other tests to search the
 * mails the SMTP server received, and restoreHandler puts the JVM's own handler back after each
 * test.
 */
package com.Caltavia.Family.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.Service.NotificationService;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.Waits;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

import stubs.ServiceStub;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The splash installs CrashHandler, whose endProcess would end the test JVM. */
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        // Runs after every test, passed or failed, so a later test in the same JVM never inherits
        // the splash's handler.
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** True when a mail whose subject starts with subjectStart and whose text holds text reached the SMTP stand-in. */
    static boolean mailArrived(String subjectStart, String text) {
        try {
            for (MimeMessage mail : ServiceStub.receivedMails()) {
                // The subject prefix and the body text must both match on the same mail.
                if (mail.getSubject().startsWith(subjectStart) && mail.getContent().toString().contains(text)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // A failure while reading mail fails the test rather than reading as "not arrived".
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunMakesTheTablesThenOpensTheDrawerAfterTwoSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Both flags are set in the background, so the test waits for them before checking tables
        // and registration.
        Waits.until(() -> AppPrefs.isTableSetupDone(app) && AppPrefs.isAppRegistered(app));
        assertTrue(new ActivityHelper(app).tableExists("TBL_DIALOGUES"));
        assertTrue(ServiceStub.registeredPackages().contains(app.getPackageName()));
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        // No activity has started yet, because the drawer only opens after the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper two seconds runs the delayed start of the drawer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRelaunchAfterACrashMailsTheErrorReport() {
        Intent relaunch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("is_error", true)
                .putExtra("error", "java.lang.IllegalStateException: splash-test-crash");
        Robolectric.buildActivity(SplashActivity.class, relaunch).setup();
        // The marker in the error text identifies this mail among those under the error prefix.
        Waits.until(() -> mailArrived(ApiConstants.errorPrefix, "splash-test-crash"));
    }
}
