package com.Caltavia.Family.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.Person;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.database.ActivityHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Woken once a day by the alarm that SplashActivity sets. When birthday notifications are on, it
 * posts one notification naming the stored actors and singers born on this day.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {

    static final int BIRTHDAY_NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPrefs.isBirthdayNotificationEnabled(context)) {
            return;
        }
        // Dates of birth are stored as the people service gives them, yyyy-MM-dd.
        String today = new SimpleDateFormat("-MM-dd", Locale.US).format(new Date());
        ArrayList<String> names = new ArrayList<>();
        try {
            ActivityHelper dbHelper = new ActivityHelper(context);
            for (Actor actor : dbHelper.getActors()) {
                if (actor.dateOfBirth != null && actor.dateOfBirth.endsWith(today)) {
                    names.add(actor.getName());
                }
            }
            for (Person singer : dbHelper.getSingers()) {
                if (singer.dateOfBirth != null && singer.dateOfBirth.endsWith(today)) {
                    names.add(singer.getName());
                }
            }
        } catch (SQLiteException e) {
            // The tables are not made yet.
            return;
        }
        if (!names.isEmpty()) {
            NotificationService.post(context, BIRTHDAY_NOTIFICATION_ID, ApiConstants.cakeIcon,
                    context.getString(R.string.birthday_title),
                    context.getString(R.string.birthday_text, TextUtils.join(", ", names)));
        }
    }
}
