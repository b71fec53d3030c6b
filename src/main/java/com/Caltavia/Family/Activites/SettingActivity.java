/*
 * Runs the settings screen: each stored preference is read from AppPrefs into its widget, and
 * listeners write every later change back, so each widget and its stored value stay in step.
 * onCreate binds the views, loads a banner ad, then calls initHeaderAndSize and initSettings in
 * that order. ClearData, once confirmed, deletes the database and starts TableSetupTask with this
 * activity as its callback. It then resets preferences and runs both init methods again so the
 * widgets show the reset values. onRefresh updates the size text when the task reports back, and
 * onDestroy releases the ad view.
 */
package com.Caltavia.Family.Activites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.listener.OnRefreshListener;
import com.Caltavia.Family.network.TableSetupTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.radio_every_day)
    RadioButton radio_every_day;

    @BindView(R.id.radio_every_week)
    RadioButton radio_every_week;

    @BindView(R.id.radio_every_month)
    RadioButton radio_every_month;

    @BindView(R.id.radio_every_time)
    RadioButton radio_every_time;

    @BindView(R.id.radio_group_update_time)
    RadioGroup radioGroup;

    @BindView(R.id.switch_change_mode)
    SwitchCompat switch_change_mode;

    @BindView(R.id.switch_notification)
    SwitchCompat switch_notification;

    @BindView(R.id.switch_auto_play)
    SwitchCompat switch_autoplay;

    @BindView(R.id.switch_birthday_notification)
    SwitchCompat switch_birthday_notification;

    @BindView(R.id.spinner_from)
    Spinner spinner_from;

    @BindView(R.id.spinner_to)
    Spinner spinner_to;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_size)
    TextView tv_size;
    /**
     * Values in days that the radio listener stores for each update choice; 0 matches case 0 in
     * initSettings and means every time.
     */
    int dayInterval=1,weekInterval=7,monthInterval=30,timeInterval=0;
    NetworkHelper networkHelper;
    /**
     * Holds the interval read in initSettings, used only to pick which radio button starts
     * checked.
     */
    int updateInterval;
    private AdView adView;

    /**
     * Shows the size of SERVICE_DB in KB, for example 2048 bytes gives "2.00KB". File.length()
     * returns 0 for a missing file, so after clearing data this shows 0.00KB until the tables
     * are made again (onRefresh).
     */
    private void initHeaderAndSize(){
        tv_header_name.setText(getResources().getString(R.string.setting_header));
        iv_search.setVisibility(View.GONE);
        networkHelper=new NetworkHelper(SettingActivity.this);
        try {
            File dbFile = getDatabasePath(ActivityHelper.DATABASE_NAME);
            double db_size = dbFile.length() / 1024.0; //db size is KB
            tv_size.setText(String.format("%.2f", db_size) + "KB");
        }catch (Exception e){
            e.printStackTrace();
            tv_size.setText("calculating..");
        }
    }
    /**
     * Each widget is set from AppPrefs before its new listener is attached. On a run after
     * clearing data the earlier listeners are still attached, so they write back the same value
     * just read.
     */
    private void initSettings(){
        updateInterval=AppPrefs.getUpdateInterval(this);
        // A stored value outside 0, 1, 7 and 30, such as 14, falls to the default and checks the
        // day button. On the first run the group listener is not attached yet, so 14 stays stored
        // until the user picks a button.
        switch (updateInterval){
            case 0:radio_every_time.setChecked(true);
                break;
            case 1:radio_every_day.setChecked(true);
                break;
            case 7:radio_every_week.setChecked(true);
                break;
            case 30:radio_every_month.setChecked(true);
                break;
            default: radio_every_day.setChecked(true);
        }

        switch_autoplay.setChecked(AppPrefs.isAutoPlay(this));
        switch_autoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setAutoPlay(SettingActivity.this,isChecked);
            }
        });

        switch_notification.setChecked(AppPrefs.isNotificationEnabled(this));
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setNotificationEnabled(SettingActivity.this,isChecked);
            }
        });

        switch_birthday_notification.setChecked(AppPrefs.isBirthdayNotificationEnabled(this));
        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setBirthdayNotificationEnabled(SettingActivity.this,isChecked);
            }
        });

        // Maps the checked button id to its interval, for example the week button stores 7. An id
        // that matches none of the four stores nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.radio_every_day)
                    AppPrefs.setUpdateInterval(SettingActivity.this,dayInterval);

                if(checkedId==R.id.radio_every_week)
                    AppPrefs.setUpdateInterval(SettingActivity.this,weekInterval);

                if(checkedId==R.id.radio_every_month)
                    AppPrefs.setUpdateInterval(SettingActivity.this,monthInterval);

                if(checkedId==R.id.radio_every_time)
                    AppPrefs.setUpdateInterval(SettingActivity.this,timeInterval);
            }
        });
        // Night mode is stored as 1 for on and 0 for off, and the switch shows it. The earlier
        // listener is dropped first, so showing the reset value after clearing data opens nothing.
        switch_change_mode.setOnCheckedChangeListener(null);
        switch_change_mode.setChecked(AppPrefs.getNightMode(this)==1);
        switch_change_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AppPrefs.setNightMode(SettingActivity.this,1);
                }else {
                    AppPrefs.setNightMode(SettingActivity.this,0);
                }
                // Runs only after the new mode value is stored, so whatever it does can read the
                // updated night mode.
                openNavigationDrawer();
            }
        });

        ArrayAdapter<String> adapter_from = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.from_time_value));

        adapter_from.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_from.setAdapter(adapter_from);

        ArrayAdapter<String> adapter_to = new ArrayAdapter<String>(this,
                R.layout.singel_raw_spinner_item, getResources().getStringArray(R.array.to_time_value));

        adapter_to.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner_to.setAdapter(adapter_to);

        // The stored value is the position in the from_time_value or to_time_value array, not the
        // text shown. It is set before the item listeners are attached.
        spinner_from.setSelection(AppPrefs.getFromTime(this));
        spinner_to.setSelection(AppPrefs.getToTime(this));
        spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AppPrefs.setFromTime(SettingActivity.this,i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                AppPrefs.setToTime(SettingActivity.this,i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @OnClick(R.id.iv_back_home)
    public void set_back(){
        onBackPressed();
    }

    /**
     * Builds a confirm dialog; nothing is deleted unless Ok is pressed, and Cancel does nothing.
     */
    @OnClick(R.id.rl_clear_data)
    public void ClearData(){

        AlertDialog.Builder  builder=new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle(getResources().getString(R.string.confirm_delete))
                .setMessage(getResources().getString(R.string.delete_message))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // The table setup below and the size shown by initHeaderAndSize both
                            // run after this delete.
                            deleteDatabase(ActivityHelper.DATABASE_NAME);
                            // The main list reloads into these tables, so they are made again at
                            // once; the serial executor runs this before the list's reload task.
                            TableSetupTask tableSetupTask = new TableSetupTask(SettingActivity.this);
                            tableSetupTask.callback = SettingActivity.this;
                            tableSetupTask.execute();
                            // Preferences are reset before the two init calls so the widgets read
                            // the reset values, not the old ones.
                            AppPrefs.resetPreferences(SettingActivity.this);
                            initHeaderAndSize();
                            initSettings();
                            // One try covers every step, so an exception in an earlier step skips
                            // the rest, including these two flags, and leaves only a stack trace.
                            AppPrefs.setDataCleared(SettingActivity.this, true);
                            DataManager.getInstance().setDataChanged(true);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // The window background is changed only after show, and a failure there is caught so the
        // dialog stays open with its default look. Night mode value 1 selects the dark background.
        AlertDialog dialog = builder.create();
        dialog.show();
        try {
            if (AppPrefs.getNightMode(this) == 1) {
                dialog.getWindow()
                        .setBackgroundDrawableResource(R.color.night_background);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The tables are made again after clearing data: shows the new database size.
     */
    @Override
    public void onRefresh() {
        initHeaderAndSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, or the bound views would not exist
        // yet; both init methods need those bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The ad view is kept in a field so onDestroy can release it.
        adView =  (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initHeaderAndSize();
        initSettings();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown runs.
        adView.destroy();
        super.onDestroy();
    }
}
