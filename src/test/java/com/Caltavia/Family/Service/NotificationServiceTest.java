/*
 * Tests the two notification paths: NotificationService.notifyIfDue posts a stored dialogue for a
 * given hour, and DailyAlarmReceiver.onReceive posts the birthdays of the day. Each test stores
 * rows through the ActivityHelper that Tables.create returns, switches AppPrefs settings, then
 * reads the posted text back through the shadow NotificationManager. The tables are created in
 * @Before because the inserts need them.
 */
package com.Caltavia.Family.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.Person;
import com.Caltavia.Family.Tables;
import com.Caltavia.Family.database.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its Robolectric shadow records every notification posted, keyed by id, which text() reads.
     */
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private ActivityHelper db;

    @Before
    public void makeTables() throws Exception {
        db = Tables.create();
    }

    /**
     * Returns null when nothing was posted under id, which the assertNull checks rely on;
     * otherwise the notification's EXTRA_TEXT as a String.
     */
    private String text(int id) {
        Notification notification = shadowOf(manager).getNotification(id);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void postsAStoredDialogueOnlyWithinTheChosenHours() {
        db.insertDialogue(1001, 101, "Ghar Ki Roshni", "Ghar apno ke pyaar se banta hai.", "A home is made of love.",
                "Vikram Sehgal", "Family", "1975-06-20", "2024-01-10");
        AppPrefs.setFromTime(context, 2); // 08:00
        AppPrefs.setToTime(context, 1);   // 22:00
        NotificationService service = Robolectric.setupService(NotificationService.class);

        // The test expects neither hour to post: 7 is before the window, and 22, the end hour
        // itself, is left out.
        service.notifyIfDue(7);
        service.notifyIfDue(22);
        assertNull(text(NotificationService.DIALOGUE_NOTIFICATION_ID));
        // Switched off, even an hour inside the window (12) posts nothing.
        AppPrefs.setNotificationEnabled(context, false);
        service.notifyIfDue(12);
        assertNull(text(NotificationService.DIALOGUE_NOTIFICATION_ID));

        AppPrefs.setNotificationEnabled(context, true);
        // Hour 8, the start of the window, posts. The text is the Hindi line with the movie name
        // in brackets, and the English line is not used.
        service.notifyIfDue(8);
        assertEquals("Ghar apno ke pyaar se banta hai. (Ghar Ki Roshni)", text(NotificationService.DIALOGUE_NOTIFICATION_ID));
    }

    @Test
    public void birthdayNotificationNamesTheStoredActorsAndSingersBornToday() {
        // Locale.US keeps ASCII digits, so "1948-" plus this gives a birth date in the same
        // yyyy-MM-dd form the rows store.
        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String today = monthDay.format(day.getTime());
        // The day after today gives a birth date that must not match. Calendar rolls the year, so
        // 12-31 becomes 01-01.
        day.add(Calendar.DAY_OF_YEAR, 1);
        String tomorrow = monthDay.format(day.getTime());
        Actor actor = new Actor();
        actor.id = 1;
        actor.name = "Aakash Verma";
        actor.dateOfBirth = "1948-" + today;
        db.insertActor(actor);
        Actor notToday = new Actor();
        notToday.id = 2;
        notToday.name = "Arjun Mehra";
        notToday.dateOfBirth = "1950-" + tomorrow;
        db.insertActor(notToday);
        Person singer = new Person();
        singer.id = 1;
        singer.name = "Anuradha Iyer";
        singer.dateOfBirth = "1956-" + today;
        db.insertSinger(singer);

        AppPrefs.setBirthdayNotificationEnabled(context, false);
        // The receiver is called directly with an explicit intent, without scheduling an alarm.
        new DailyAlarmReceiver().onReceive(context, new Intent(context, DailyAlarmReceiver.class));
        assertNull(text(DailyAlarmReceiver.BIRTHDAY_NOTIFICATION_ID));

        AppPrefs.setBirthdayNotificationEnabled(context, true);
        new DailyAlarmReceiver().onReceive(context, new Intent(context, DailyAlarmReceiver.class));
        // The test expects the names joined by ", ", the actor before the singer, and the actor
        // born tomorrow left out.
        assertEquals("Happy birthday, Aakash Verma, Anuradha Iyer!", text(DailyAlarmReceiver.BIRTHDAY_NOTIFICATION_ID));
    }
}
