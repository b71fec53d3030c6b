package com.Caltavia.Family.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.Caltavia.Family.Activites.SplashActivity;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Started by SplashActivity when notifications are on: posts one of the stored Family dialogues as
 * the app's notification when the hour lies within the hours chosen in the settings, then stops.
 */
public class NotificationService extends Service {

    static final String CHANNEL_ID = "dialogues";
    static final int DIALOGUE_NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifyIfDue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Posts a random stored Family dialogue when notifications are on and hour (0 to 23) is within
     * the chosen hours. Nothing is posted before any dialogue is stored.
     */
    void notifyIfDue(int hour) {
        if (!AppPrefs.isNotificationEnabled(this) || !isWithinHours(hour)) {
            return;
        }
        ArrayList<DialogModel> dialogues;
        try {
            dialogues = new ActivityHelper(this).getDialogues(ApiConstants.familyCategory);
        } catch (SQLiteException e) {
            // The tables are not made yet (first run).
            return;
        }
        if (dialogues.isEmpty()) {
            return;
        }
        DialogModel dialogue = dialogues.get(new Random().nextInt(dialogues.size()));
        post(this, DIALOGUE_NOTIFICATION_ID, ApiConstants.notificationIcon, getString(R.string.app_name),
                dialogue.getHindiDialogue() + " (" + dialogue.getMovieName() + ")");
    }

    /**
     * From the "from" hour up to, not including, the "to" hour. The settings store spinner
     * positions; each entry of from_time_value and to_time_value starts with its hour ("06:00").
     */
    boolean isWithinHours(int hour) {
        int from = hourAt(R.array.from_time_value, AppPrefs.getFromTime(this));
        int to = hourAt(R.array.to_time_value, AppPrefs.getToTime(this));
        return from <= to ? hour >= from && hour < to : hour >= from || hour < to;
    }

    private int hourAt(int arrayId, int position) {
        return Integer.parseInt(getResources().getStringArray(arrayId)[position].substring(0, 2));
    }

    /**
     * Posts a notification that opens the app (SplashActivity) when tapped; DailyAlarmReceiver
     * posts its birthday notification with it too.
     */
    static void post(Context context, int id, int icon, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, id,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
