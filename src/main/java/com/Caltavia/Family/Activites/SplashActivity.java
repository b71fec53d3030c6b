/*
 * Shows an animated splash screen, runs startup work, then opens NavigationDrawerActivity.
 * onCreate installs a crash handler and binds views. It then calls setupViews before
 * runStartupChecks, because the checks use the networkUtils that setupViews creates. The drawer is
 * opened through openDrawerDelayed in one of two ways: directly, when table setup is already done,
 * or from onRefresh, when this activity is the table task's callback.
 */
package com.Caltavia.Family.Activites;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.R;
import com.Caltavia.Family.Service.DailyAlarmReceiver;
import com.Caltavia.Family.Service.NotificationService;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.CrashHandler;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.listener.OnRefreshListener;
import com.Caltavia.Family.network.AppRegistrationTask;
import com.Caltavia.Family.network.ServiceCallTask;
import com.Caltavia.Family.network.TableSetupTask;

import java.util.Calendar;

public class SplashActivity extends BaseActivity implements OnRefreshListener {
    NetworkHelper networkUtils;
    ActivityHelper dataHelper;
    Typeface splashFont;
    Animation waveAnimation;
    @BindView(R.id.tv_spalsh)
    TextView tv_spalsh;

    @BindView(R.id.iv_splash)
    ImageView imageView;

    /**
     * Left empty so Back cannot close the splash before the timed move to the drawer.
     */
    @Override
    public void onBackPressed() {
        // Back is disabled on the splash screen
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Installed before binding and setup so that uncaught exceptions raised later in startup
        // reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SplashActivity.this));
        ButterKnife.bind(this);
        setupViews();
        runStartupChecks();

    }

    private void setupViews() {
        /*----init resources  ---*/
        splashFont = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);

        /*----init classes  ---*/
        networkUtils = new NetworkHelper(this);
        dataHelper = new ActivityHelper(this);

        /*----init views  ---*/
        tv_spalsh.setTypeface(splashFont);
        tv_spalsh.startAnimation(waveAnimation);
        // is_error defaults to false, so a normal launch skips the report. When it is true, the
        // report is sent only if the network is up and the error text is not empty.
        if (getIntent().getBooleanExtra("is_error", false)) {

            String error = getIntent().getStringExtra("error");
            if (networkUtils.isNetworkAvailable() && error.length() > 0) {
                new ServiceCallTask(ApiConstants.errorPrefix + "6 " + getPackageName(), networkUtils.buildErrorReport(SplashActivity.this, error)
                        .toString()).execute();
            }

        }
    }

    private void runStartupChecks() {
        // Stopping first makes this a restart, so a running NotificationService is replaced.
        if (AppPrefs.isNotificationEnabled(SplashActivity.this)) {
            stopService(new Intent(SplashActivity.this, NotificationService.class));
            startService(new Intent(SplashActivity.this, NotificationService.class));
        }

        // Registration needs the network; this code never sets the registered flag, so the check
        // repeats on every launch until it is set.
        if (!AppPrefs.isAppRegistered(SplashActivity.this)) {
            if (networkUtils.isNetworkAvailable()) {
                new AppRegistrationTask(getPackageName(), SplashActivity.this).execute();
            }
        }

        // A saved version below 6 is raised to 6 and the version flag is cleared. For example, a
        // stored 5 becomes 6 with the flag false, and later launches skip this block.
        if (AppPrefs.getSavedVersion(SplashActivity.this) < 6) {
            AppPrefs.setSavedVersion(SplashActivity.this, 6);
            AppPrefs.setVersionFlag(SplashActivity.this, false);
        }

        if (AppPrefs.isDailyAlarmEnabled(SplashActivity.this)) {

            Intent alarmIntent = new Intent(SplashActivity.this, DailyAlarmReceiver.class);
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this tests for
            // an existing alarm without creating one. The request code 123 and the intent must
            // match the ones used below.
            boolean isAlarmSet = PendingIntent.getBroadcast(SplashActivity.this, 123, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null;
            if (!isAlarmSet) {
                PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(SplashActivity.this, 123, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar calendar = Calendar.getInstance();
                // HOUR is the 12-hour field; together with AM this gives 1:00:00 AM on the current
                // date, with milliseconds left unchanged.
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                        pendingAlarmIntent);
            }


        }

        // While table setup is pending the drawer is not opened here; the task gets this activity
        // as its callback.
        if (!AppPrefs.isTableSetupDone(SplashActivity.this)) {
            TableSetupTask task = new TableSetupTask(SplashActivity.this);
            task.callback = SplashActivity.this;
            task.execute();
        } else
            openDrawerDelayed();
    }

    /**
     * After 2000 ms on a Handler tied to the calling thread's looper, starts the drawer and
     * finishes the splash so Back from the drawer does not return here.
     */
    private void openDrawerDelayed() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                startActivity(new Intent(SplashActivity.this, NavigationDrawerActivity.class));
                finish();

            }
        }, 2000);
    }

    @Override
    public void onRefresh() {
        openDrawerDelayed();
    }
}
