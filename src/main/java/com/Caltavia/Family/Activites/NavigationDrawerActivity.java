/*
 * Shows a list of dialogues for one category, held in a local database and refreshed from a paged
 * server feed, together with a side drawer, in-list search, a first-run guide and update prompts.
 * onCreate binds the views and then calls initData, which opens the database helper and stamps the
 * current time. setupNavigationDrawer then compares that time with the stored last-update time to
 * choose how the list is first filled. Network tasks report back through the listener methods,
 * which write rows to the database and call populateAdapter; populateAdapter reloads the list from
 * the database and installs the search and endless-scroll handlers. dialogueOffset and isLoading
 * are shared by the scroll listener, the paging requests and their callbacks, while actor and
 * singer profiles are paged into the database in the background.
 */
package com.Caltavia.Family.Activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.DialogAdapter;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.CustomClass.guide.GuideOverlay;
import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.AppModel;
import com.Caltavia.Family.MoedlClass.CategoryModel;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.MoedlClass.Person;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.MoedlClass.VersionModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.DataManager;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.ActorListTask;
import com.Caltavia.Family.network.ActorSearchTask;
import com.Caltavia.Family.network.AppPackageTask;
import com.Caltavia.Family.network.CategoryPageTask;
import com.Caltavia.Family.network.VersionCheckTask;
import com.Caltavia.Family.CustomClass.LifecycleHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements five task callback interfaces, and each background task started here is given this
 * activity as its listener. Every result or error comes back with an int flag that tells which
 * request it answers.
 */
public class NavigationDrawerActivity extends BaseActivity implements ActorSearchTask.ActorSearchCallback, CategoryPageTask.CategoryPageListener, AppPackageTask.AppPackageListener, ActorListTask.ActorListListener, VersionCheckTask.VersionTaskListener {
    /**
     * Formats and parses timestamps with the pattern "dd-MM-yyy HH:mm:ss". The stored last-update
     * and last-version-check strings are written from currentDateText and read back with this same
     * pattern, so they have to stay in it.
     */
    DateFormat dateFormat;
    Calendar calendar;
    Date currentDate;
    Date lastCheckDate;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable. A second press
     * while it is still true lets the activity close.
     */
    boolean backPressedOnce = false;
    /**
     * Number of dialogue rows fetched or cached, sent as the server offset for paging. A full
     * reload or load-more response adds one per inserted row. Swipe-to-refresh and a forced reload
     * in onResume reset it to 0, and loadDialoguesFromDatabase sets it to the cached row count.
     */
    int dialogueOffset = 0;
    /**
     * Guards endless scrolling: while it is true, reaching the end of the list does not call
     * loadMoreDialogues. It is set during a load-more request, while the search bar is open, and
     * after a "No Record Found" response marks the end of the data.
     */
    boolean isLoading = false;
    /**
     * Id of the cached row at index 30, read before a matched sync. Server rows are inserted until
     * one with this id appears. It keeps its starting value 0 unless the cache held more than 30
     * rows, and 0 makes the matched sync skip the follow-up page.
     */
    int matchedDialogueId = 0;
    /**
     * Paging offsets for the actor and singer downloads. Each stored profile adds one, and the
     * next page request sends the running total as its offset.
     */
    int actorOffset = 0;
    int singerOffset = 0;
    /**
     * Backing list handed to each new dialogueAdapter. populateAdapter replaces it with a fresh
     * read from the database, so rows added to it in the page callbacks are superseded by what the
     * database holds whenever that method runs.
     */
    ArrayList<DialogModel> dialogueList;
    DialogAdapter dialogueAdapter;
    /**
     * Database helper for dialogues, actors, singers, saved apps and the last-update row. onResume
     * replaces it when a refresh is flagged.
     */
    ActivityHelper dialogDbHelper;
    ImageView dayNightModeIcon;
    ImageView facebookIcon;
    /**
     * Views bound by ButterKnife.bind in onCreate. They are null before that call, so initData and
     * everything that runs after it depend on binding having been done first.
     */
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_nointernet;
    @BindView(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    /**
     * currentDateText is this launch's timestamp, formatted once in initData and saved as the new
     * last-update or last-version-check time after a successful fetch. lastCheckDateText is the
     * last-update time read from the database at start-up.
     */
    String currentDateText;
    String lastCheckDateText;
    /**
     * searchFilter is created from each new adapter in populateAdapter, and the search watcher
     * sends typed text to it. searchWatcher is kept in a field so the previous watcher can be
     * removed before a new one is added.
     */
    Filter searchFilter;
    TextWatcher searchWatcher;
    ArrayList<CategoryModel> lastUpdateRows;
    NetworkHelper networkHelper;
    ProgressDialog progressDialog;
    LayoutInflater layoutInflater;
    /**
     * Footer row that acts as a loading indicator under the list. It is attached once, and its
     * visibility tracks whether another page may be requested.
     */
    View loadingFooterView;
    InputMethodManager inputMethodManager;
    View focusedView;
    String logTag = "__NavigationActivity__";
    /**
     * A single overlay instance is reused across the three guide steps. Each step retargets it and
     * replaces its click and touch listeners.
     */
    public GuideOverlay guideOverlay;
    private AdView adView;
    LifecycleHelper lifecycleHelper;

    /**
     * Creates the helpers, opens the progress dialog and stamps the current time. On first launch
     * it also writes last-update row 1 with that same time. This means getLastUpdate(1) has a row
     * for get(0), and the first comparison in setupNavigationDrawer finds zero elapsed days.
     */
    private void initData() {

        tv_header_name.setText(ApiConstants.familyCategory + " " + getResources().getString(R.string.s_dialogues));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        lifecycleHelper = new LifecycleHelper(NavigationDrawerActivity.this);
        listView.setDivider(null);
        dialogDbHelper = new ActivityHelper(this);
        dialogueList = new ArrayList<>();
        networkHelper = new NetworkHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The progress dialog opens before any data is requested. It is closed by populateAdapter,
        // by onCategoryPageResult/onCategoryPageError, or by the empty-cache branch of
        // loadDialoguesFromDatabase.
        progressDialog.show();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is attached later, as a non-selectable list footer,
        // by populateAdapter.
        loadingFooterView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);
        if (AppPrefs.isFirstLaunch(getApplicationContext())) {
            dialogDbHelper.insertLastUpdate(1, currentDateText);
            AppPrefs.setFirstLaunch(getApplicationContext(), false);
        }
        // Row 1 is the only last-update record used here. A successful full reload or matched sync
        // overwrites it with currentDateText through updateLastUpdate.
        lastUpdateRows = dialogDbHelper.getLastUpdate(1);
        lastCheckDateText = lastUpdateRows.get(0).getDate();

    }

    /**
     * Wires the drawer header icons, the menu items and swipe-to-refresh, then chooses how the
     * dialogue list is first filled and starts the profile downloads. It relies on the dates,
     * helpers and dateFormat that initData sets.
     */
    private void setupNavigationDrawer() {
        View headerLayout = navigationView.getHeaderView(0);
        dayNightModeIcon = (ImageView) headerLayout.findViewById(R.id.iv_nav_header_day_night_mode);
        facebookIcon = (ImageView) headerLayout.findViewById(R.id.iv_nav_header_facebook);
        dayNightModeIcon.invalidate();
        // Stored mode 1 is shown with the day icon and any other value with the night icon. The
        // else branch writes 0 back, so a stored value other than 0 or 1 becomes 0.
        if (AppPrefs.getDayNightMode(this) == 1) {
            dayNightModeIcon.setImageResource(R.drawable.vac_day);
            if (AppPrefs.getDayNightMode(this) != 1) {
                AppPrefs.setDayNightMode(this, 1);
            }
        } else {
            dayNightModeIcon.setImageResource(R.drawable.vac_night);
            if (AppPrefs.getDayNightMode(this) != 0) {
                AppPrefs.setDayNightMode(this, 0);
            }
        }
        // Each tap flips the stored mode between 1 and 0 and swaps the icon to match, then calls
        // openNavigationDrawer.
        dayNightModeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayNightModeIcon.invalidate();
                if (AppPrefs.getDayNightMode(NavigationDrawerActivity.this) == 1) {
                    dayNightModeIcon.setImageResource(R.drawable.vac_night);
                    AppPrefs.setDayNightMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightModeIcon.setImageResource(R.drawable.vac_day);
                    AppPrefs.setDayNightMode(NavigationDrawerActivity.this, 1);
                }
                openNavigationDrawer();
            }
        });
        // Opens the facebook_link string resource with ACTION_VIEW in whichever app handles that
        // link.
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = getResources().getString(R.string.facebook_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        // Closes the drawer first, then starts the screen that matches the tapped item; an id with
        // no match just closes the drawer. Share sends share_link followed by the package name as
        // plain text through a chooser, and rate-us opens rate_us_link followed by the package
        // name. Returning true marks the item as selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                drawerLayout.closeDrawers();
                int id = item.getItemId();
                if (id == R.id.nav_about_us) {
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_share_app) {
                    String shortLink = getResources().getString(R.string.share_link) + getPackageName();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink);
                    startActivity(Intent.createChooser(sendIntent, "Share link!"));
                }
                if (id == R.id.nav_rate_us) {
                    String link = getString(R.string.rate_us_link) + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
                if (id == R.id.nav_more_app) {
                    Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_setting) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_fav) {
                    Intent intent = new Intent(getApplicationContext(), FavouriteListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_actors_dialog) {
                    Intent intent = new Intent(getApplicationContext(), DialoguesByActorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_profile_tab) {
                    Intent intent = new Intent(getApplicationContext(), ProfileTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_category_dialog) {
                    Intent intent = new Intent(getApplicationContext(), DialoguesByCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_my_album) {
                    Intent intent = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_request_song) {
                    Intent intent = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (id == R.id.nav_how_to_use) {
                    Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return true;
            }
        });

        // A pull to refresh restarts from offset 0, so refreshDialogues issues a full reload (flag
        // 1), and its result wipes and rewrites the cached dialogues.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dialogueOffset = 0;
                refreshDialogues();
            }
        });


        // Start-up load choice. If at least getRefreshIntervalDays whole days have passed since
        // the last update, an online device runs the matched sync and an offline one shows the
        // cache. Otherwise the cache is shown when it has rows, and a full reload runs when it is
        // empty. toDays truncates: with an interval of 1, 47 hours elapsed counts as 1 day and
        // triggers the sync, while 23 hours does not.
        try {
            // Reparsing currentDateText drops the milliseconds that currentDate carried, so both
            // dates are compared at whole-second precision.
            currentDate = dateFormat.parse(currentDateText);
            lastCheckDate = dateFormat.parse(lastCheckDateText);
            long timeDifference = currentDate.getTime() - lastCheckDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(timeDifference) >= AppPrefs.getRefreshIntervalDays(getApplicationContext())) {
                try {
                    if (networkHelper.isNetworkAvailable()) {
                        loadMatchedDialogues();
                    } else {
                        loadDialoguesFromDatabase();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (dialogDbHelper.getDialogues(ApiConstants.familyCategory).size() > 0) {
                        loadDialoguesFromDatabase();
                    } else {
                        refreshDialogues();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The actor and singer downloads start whichever load path was taken above.
        loadProfiles();

    }

    /**
     * Offers to switch the display mode to suit the time of day. It appears in daytime while the
     * mode is not 0, or at night while the mode is not 1, provided the prompt for that part of the
     * day has not been recorded for today. Accepting flips the stored mode and the header icon
     * exactly as the icon's own click handler does.
     */
    private void showDayNightDialog() {
        String mode = (networkHelper.isDayTime(this)) ? getResources().getString(R.string.day_mode_message) : getResources().getString(R.string.night_mode_message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change mode");
        builder.setMessage(mode);
        builder.setPositiveButton("try it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dayNightModeIcon.invalidate();
                if (AppPrefs.getDayNightMode(NavigationDrawerActivity.this) == 1) {
                    dayNightModeIcon.setImageResource(R.drawable.vac_night);
                    AppPrefs.setDayNightMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightModeIcon.setImageResource(R.drawable.vac_day);
                    AppPrefs.setDayNightMode(NavigationDrawerActivity.this, 1);
                }
                openNavigationDrawer();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Suggest the other mode at most once per day
        if (networkHelper.isDayTime(this) && AppPrefs.getDayNightMode(this) != 0 && AppPrefs.getDayModePromptDay(this) != networkHelper.getCurrentDay()) {
            // The daytime prompt is created as a separate dialog so its window background can be
            // set to night_background after it is shown. A failure there is only logged, and the
            // prompt day is still recorded. The night-time branch below calls builder.show() and
            // keeps the default background.
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            try {
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.night_background);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Recording today's day value is what suppresses the prompt for the rest of the day.
            // Day and night prompts keep separate values, so each can appear once on the same day.
            AppPrefs.setDayModePromptDay(this, networkHelper.getCurrentDay());
        } else if (!networkHelper.isDayTime(this) && AppPrefs.getDayNightMode(this) != 1 && AppPrefs.getNightModePromptDay(this) != networkHelper.getCurrentDay()) {
            builder.show();
            AppPrefs.setNightModePromptDay(this, networkHelper.getCurrentDay());
        }
    }

    /**
     * The server version check runs only when more than ApiConstants.versionCheckIntervalDays
     * whole days have passed since the last recorded check and the network is up. The stored
     * version code is compared on every launch regardless.
     */
    private void checkForUpdates() {
        try {
            Date currentDate = dateFormat.parse(currentDateText);
            Date lastCheckDate = dateFormat.parse(AppPrefs.getLastVersionCheckDate(this));
            long timeDifference = currentDate.getTime() - lastCheckDate.getTime();
            // With versionCheckIntervalDays set to 7, a check made 7 days and 23 hours ago gives
            // toDays 7, which is not greater than 7, so the request waits until 8 whole days have
            // passed. The task replies in onVersionResult after this method has returned.
            if (TimeUnit.MILLISECONDS.toDays(timeDifference) > ApiConstants.versionCheckIntervalDays && networkHelper.isNetworkAvailable()) {
                VersionCheckTask versionCheckTask = new VersionCheckTask(getPackageName());
                versionCheckTask.listener = this;
                versionCheckTask.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // The comparison uses the version code saved by an earlier check, so a code fetched
            // during this launch only takes effect the next time this method runs. Values above
            // 6.0, such as "6.1" or "7", open the prompt; "6" or "6.0" do not; and a non-numeric
            // value is logged and ignored.
            if (6.0 < Double.parseDouble(AppPrefs.getLatestVersionCode(this))) {
                showUpdateDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the custom update dialog while the update-prompt pref is enabled, using the stored
     * version details as its body. Cancel with the box ticked turns the prompt off until the next
     * non-empty version result turns it back on in onVersionResult. Update opens rate_us_link
     * followed by the stored app link.
     */
    private void showUpdateDialog() {
        if (AppPrefs.isUpdatePromptEnabled(this)) {
            View updateDialoguView = View.inflate(this, R.layout.dialogu_update_version, null);
            CheckBox checkBox = (CheckBox) updateDialoguView.findViewById(R.id.checkbox);
            TextView tv_header_name = (TextView) updateDialoguView.findViewById(R.id.tv_dialogue_header);
            TextView tv_body_description = (TextView) updateDialoguView.findViewById(R.id.tv_description);
            TextView tv_cancel = (TextView) updateDialoguView.findViewById(R.id.tv_cancel);
            TextView tv_update = (TextView) updateDialoguView.findViewById(R.id.tv_update);
            tv_header_name.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            tv_body_description.setText(AppPrefs.getVersionDetails(this));
            final Dialog dialog = new Dialog(this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(updateDialoguView);
            dialog.show();
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        AppPrefs.setUpdatePromptEnabled(NavigationDrawerActivity.this, false);
                    }
                    dialog.cancel();

                }
            });
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationDrawerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NavigationDrawerActivity.this.getString(R.string.rate_us_link) + AppPrefs.getAppLink(NavigationDrawerActivity.this))));
                    dialog.cancel();
                }

            });
        }
    }

    /**
     * When online, starts the first page of the actor list (flag 11) and of the singer list (flag
     * 33), each only while its loaded pref is still false. Each callback then asks for further
     * pages until an empty page sets that pref.
     */
    private void loadProfiles() {
        if (networkHelper.isNetworkAvailable() && !AppPrefs.isActorsLoaded(this)) {
            new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(actorOffset), 11, this).execute();
        }
        if (networkHelper.isNetworkAvailable() && !AppPrefs.isSingersLoaded(this)) {
            new ActorListTask(ApiConstants.allSingerNamesUrl, Integer.toString(singerOffset), 33, this).execute();
        }
    }

    /**
     * Requests the promoted-app list with flag 1, but only when no app rows are saved and the
     * network is up. onAppPackageResult stores the rows, so later launches skip the request while
     * any rows exist.
     */
    private void loadAppList() {
        if (dialogDbHelper.getSavedApps().size() < 1 && networkHelper.isNetworkAvailable()) {
            AppPackageTask appPackageTask = new AppPackageTask(getPackageName(), ApiConstants.defaultPageCount, "0", 1);
            appPackageTask.listener = this;
            appPackageTask.execute();
        }
    }

    /**
     * First of three chained guide steps; it highlights the menu icon. Skip hides the overlay and
     * marks the guide shown. Next, or a touch outside, moves to the search step, which marks the
     * guide shown itself. Any path past this step therefore stops the guide from starting in later
     * onCreate calls.
     */
    private void showIntroGuide() {
        guideOverlay = GuideOverlay.with(this);
        // Padding and corner radius are given in dp and converted to pixels with the display
        // metrics. For example, 4 dp at a density of 2.0 gives 8 px of padding.
        guideOverlay.setTargetView(iv_back_home).setOverlayColor(0xEE4D4D4D).setTargetColor(0xCC8E8E8E).setTargetPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())).setDescription(R.layout.description_menu, Gravity.BOTTOM)
                .setCircular(false).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                guideOverlay.hide();
                showSearchGuide();
                return false;
            }
        });
        guideOverlay.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideOverlay.hide();
                AppPrefs.setIntroGuideShown(NavigationDrawerActivity.this, true);
            }

        });
        guideOverlay.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideOverlay.hide();
                showSearchGuide();
            }

        });
        guideOverlay.show();
    }


    /**
     * Second step, which highlights the search icon. Next turns on the refresh spinner before
     * moving to the swipe step. A touch outside moves there without the spinner, and Skip only
     * hides the overlay.
     */
    private void showSearchGuide() {
        AppPrefs.setIntroGuideShown(this, true);
        guideOverlay.setTargetView(iv_search)
                .setDescription(R.layout.description_search, Gravity.BOTTOM)
                .setDescriptionMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                guideOverlay.hide();
                showSwipeGuide();
                return false;
            }
        });
        guideOverlay.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideOverlay.hide();
            }

        });
        guideOverlay.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideOverlay.hide();
                swipeRefreshLayout.setRefreshing(true);
                showSwipeGuide();
            }

        });
        guideOverlay.show();
    }

    /**
     * Last step, a circular highlight on dummy_swipe_view. OK, or a touch outside, turns the
     * refresh spinner off and redraws the adapter if one has been created; OK also hides the
     * overlay.
     */
    private void showSwipeGuide() {
        guideOverlay.setTargetView(dummy_swipe_view)
                .setDescription(R.layout.description_swip_down, Gravity.CENTER).setCircular(true).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                swipeRefreshLayout.setRefreshing(false);
                if (dialogueAdapter != null) {
                    dialogueAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        guideOverlay.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(false);
                guideOverlay.hide();
                if (dialogueAdapter != null) {
                    dialogueAdapter.notifyDataSetChanged();
                }
            }

        });
        guideOverlay.show();

    }
    
    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Switches the header to the search bar. Focus is requested before showKeyboard because
     * showKeyboard does nothing without a focused view. isLoading is set, and the footer hidden,
     * so that a filtered, shorter list reaching its end cannot start a page load.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        isLoading = true;
        loadingFooterView.setVisibility(View.GONE);
    }

    /**
     * Leaves search mode. Clearing et_search sends an empty query through the watcher's filter,
     * and resetting isLoading to false turns paging on again.
     */
    @OnClick(R.id.iv_sub_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        loadingFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Two-step cancel: while the box has text, a tap only clears it; once the box is empty, a tap
     * leaves search mode.
     */
    @OnClick(R.id.iv_cancel)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Handles actor pages. Flag 11 is the first page: a body of exactly "[]\n" returns without
     * setting the loaded pref, so the next launch tries again; any other body deletes the stored
     * actors and replaces them with this page. Flag 22 covers later pages: their rows are
     * appended, and an exact "[]\n" sets the loaded pref and ends the chain. After each non-empty
     * page, the next request goes out at actorOffset; a first page of 50 rows makes it ask at
     * offset "50".
     */
    @Override
    public void onActorsFound(String output, int ACTORS_SEARCH_FLAG, RequestLogger requestLog) {
        JSONObject jsonObject;
        if (ACTORS_SEARCH_FLAG == 11) {
            try {
                if (output.equals("[]\n")) {
                    return;
                } else {
                    JSONArray actorArray = new JSONArray(output);
                    dialogDbHelper.deleteAllActors();
                    for (int i = 0; i < actorArray.length(); i++) {
                        jsonObject = actorArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Actor actor = new Actor();
                            actor.name = jsonObject.optString("ActorName");
                            actor.dateOfBirth = jsonObject.optString("DateOfBirth");
                            actor.id = jsonObject.optInt("ActorID");
                            dialogDbHelper.insertActor(actor);
                            actorOffset++;
                        }
                    }
                }
                if (networkHelper.isNetworkAvailable()) {
                    new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(actorOffset), 22, this).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(String.valueOf(e), "OnResultCome", requestLog);
            }
        }
        if (ACTORS_SEARCH_FLAG == 22) {
            try {
                if (output.equals("[]\n")) {
                    AppPrefs.setActorsLoaded(this, true);
                } else {
                    JSONArray actorArray = new JSONArray(output);
                    for (int i = 0; i < actorArray.length(); i++) {
                        jsonObject = actorArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Actor actor = new Actor();
                            actor.name = jsonObject.optString("ActorName");
                            actor.dateOfBirth = jsonObject.optString("DateOfBirth");
                            actor.id = jsonObject.optInt("ActorID");
                            dialogDbHelper.insertActor(actor);
                            actorOffset++;
                        }
                    }
                    if (networkHelper.isNetworkAvailable()) {
                        new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(actorOffset), 22, this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(String.valueOf(e), "OnResultCome", requestLog);
            }
        }

    }

    /**
     * An actor page error is only logged. actorsLoaded stays false, so the next launch starts the
     * actor download again.
     */
    @Override
    public void onActorsError(String error, int ACTORS_SEARCH_FLAG, RequestLogger requestLog) {
        networkHelper.logError(error, "OnErrorThrow", requestLog);
    }

    /**
     * Only logged. With no app rows saved, loadAppList requests the list again on the next launch.
     */
    @Override
    public void onAppPackageError(String error, int type, RequestLogger requestLog) {
        networkHelper.logError(error, "OnErrorFind", requestLog);
    }

    /**
     * Saves the server's version info in preferences. With several elements, the last one's code
     * wins, and details and link are overwritten only by non-blank values. A non-empty response
     * also records today as the last check and turns the update prompt back on. A "[]\n" body
     * records nothing, so the request repeats on the next launch that passes the interval test.
     */
    @Override
    public void onVersionResult(String output, RequestLogger requestLog) {
        JSONObject jsonObject;
        try {
            if (!output.equals("[]\n")) {
                jsonArray = new JSONArray(output);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    VersionModel versionModel = new VersionModel();
                    versionModel.versionCode = jsonObject.optString("VersionCode");
                    versionModel.versionDetails = jsonObject.optString("VersionDetails");
                    versionModel.appLink = jsonObject.optString("App_Link");
                    AppPrefs.setLatestVersionCode(this, versionModel.versionCode);
                    if (versionModel.versionDetails != null && versionModel.versionDetails.trim().length() > 0) {
                        AppPrefs.setVersionDetails(this, versionModel.versionDetails);
                    }
                    if (versionModel.appLink != null && versionModel.appLink.trim().length() > 0) {
                        AppPrefs.setAppLink(this, versionModel.appLink);
                    }
                }
                AppPrefs.setLastVersionCheckDate(this, currentDateText);
                AppPrefs.setUpdatePromptEnabled(this, true);
            }
        } catch (Exception e) {
            networkHelper.logError(String.valueOf(e), "OnTaskComplete -> Version Code check service", requestLog);
            e.printStackTrace();
        }
    }

    /**
     * Parses the promoted-app array and inserts each object as an app row. A null body is ignored,
     * and a parse error is logged while rows inserted before it stay in place.
     */
    @Override
    public void onAppPackageResult(String output, int FETCH_APP_LIST_FLAG, RequestLogger requestLog) {
        JSONObject jsonObject;
        if (output != null) {
            try {
                jsonArray = new JSONArray(output);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        AppModel appModel = new AppModel();
                        appModel.assignAppId = jsonObject.optInt("Assignapp_ID");
                        appModel.assignAppPackage = jsonObject.optString("Assignapp_Package");
                        appModel.appName = jsonObject.optString("App_Name");
                        appModel.appPackage = jsonObject.optString("App_Package");
                        appModel.appLink = jsonObject.optString("App_Link");
                        appModel.appIcon = jsonObject.optString("App_Icon");
                        appModel.priorityId = jsonObject.optString("PriorityID");
                        appModel.description = jsonObject.optString("Description");
                        appModel.entryDate = jsonObject.optString("EntryDate");
                        dialogDbHelper.insertApp(appModel.assignAppId, appModel.assignAppPackage, appModel.appName, appModel.appPackage, appModel.appLink, appModel.appIcon, appModel.priorityId, appModel.description, appModel.entryDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(String.valueOf(e), "OnResultOut", requestLog);
            }
        }
    }

    /**
     * Single handler for every dialogue page request. The shared steps stop both progress
     * indicators and clear isLoading. The flag then picks the case: 1 is a full reload, 2 appends
     * the next page, 3 is a matched sync of the newest rows, and 4 is one extra page for a matched
     * sync that found no match.
     */
    @Override
    public void onCategoryPageResult(String output, int LOAD_DIALOGUE_FLAG, RequestLogger requestLog) {
        JSONObject jsonObject;
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        isLoading = false;
        // A body containing "No Record Found" marks the end of the data. The footer hides and
        // isLoading becomes true, so scrolling to the end stops asking for pages until a later
        // page result or closing the search bar clears it. For a full reload, this leaves the
        // cache and the list untouched.
        if (output.contains("No Record Found")) {
            loadingFooterView.setVisibility(View.GONE);
            isLoading = true;
        } else {
            loadingFooterView.setVisibility(View.VISIBLE);
            switch (LOAD_DIALOGUE_FLAG) {
                case 1:
                    try {
                        jsonArray = new JSONArray(output);
                        // Full reload: the update time is recorded, the cached dialogues are
                        // wiped, and this page is inserted in server order; populateAdapter then
                        // shows what was stored.
                        dialogDbHelper.updateLastUpdate(1, currentDateText);
                        dialogDbHelper.deleteAllDialogues();
                        dialogueList = new ArrayList<>();
                        dialogueList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogueModel = new DialogModel();
                                dialogueModel.id = jsonObject.optInt("Dia_Id");
                                dialogueModel.movieId = jsonObject.optInt("MovieId");
                                dialogueModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogueModel.movieType = jsonObject.optString("MovieType");
                                dialogueModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogueModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogueModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogueModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogueModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogueModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                dialogueList.add(dialogueModel);
                                dialogDbHelper.insertDialogue(dialogueModel.id, dialogueModel.movieId, dialogueModel.movieName, dialogueModel.dialoguesHindi, dialogueModel.getEnglishDialogue(), dialogueModel.star, dialogueModel.category, dialogueModel.releaseDate, dialogueModel.modifiedDate);
                                // Counts the rows from this page so the next load-more continues
                                // after them. After a swipe refresh has reset it to 0, a page of
                                // 20 rows leaves it at 20.
                                dialogueOffset++;
                            }
                        }
                        populateAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        networkHelper.logError(String.valueOf(e), "OnResultOk  -> case AppConstant.LOAD_FROM_SERVER_METHOD:", requestLog);
                    }
                    break;
                case 2:
                    try {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogueModel = new DialogModel();
                                dialogueModel.id = jsonObject.optInt("Dia_Id");
                                dialogueModel.movieId = jsonObject.optInt("MovieId");
                                dialogueModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogueModel.movieType = jsonObject.optString("MovieType");
                                dialogueModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogueModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogueModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogueModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogueModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogueModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                dialogueList.add(dialogueModel);
                                dialogDbHelper.insertDialogue(dialogueModel.id, dialogueModel.movieId, dialogueModel.movieName, dialogueModel.dialoguesHindi, dialogueModel.getEnglishDialogue(), dialogueModel.star, dialogueModel.category, dialogueModel.releaseDate, dialogueModel.modifiedDate);
                                dialogueOffset++;
                            }
                        }
                        // The scroll position is captured as the first visible index and that
                        // row's top pixel offset, so resetting the adapter does not jump back to
                        // the top. For example, index 18 with top -40 restores row 18 sitting 40
                        // px above the list edge.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(dialogueAdapter);
                        dialogueAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                    } catch (Exception e) {
                        e.printStackTrace();
                        networkHelper.logError(String.valueOf(e), "OnResultOk  -> case AppConstant.LOAD_MORE_DATA_METHOD:", requestLog);
                    }
                    break;
                case 3:
                    try {
                        // Matched sync: a page of up to 40 rows is merged into the cache after
                        // trimDialogues(30), rather than replacing it. The id at index 30 is read
                        // before the trim and becomes the point where server rows meet data
                        // already held.
                        jsonArray = new JSONArray(output);
                        dialogueList = new ArrayList<>();
                        dialogueList.clear();
                        if (dialogDbHelper.getDialogues(ApiConstants.familyCategory).size() > 30) {
                            try {
                                DialogModel dialogModel = dialogDbHelper.getDialogues(ApiConstants.familyCategory).get(30);
                                matchedDialogueId = dialogModel.getId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dialogDbHelper.trimDialogues(30);
                        dialogDbHelper.updateLastUpdate(1, currentDateText);
                        // Insert new dialogues until one that is already stored locally is reached
                        boolean isIdMatched = false;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = jsonObject.optInt("Dia_Id");
                                dialogModel.movieId = jsonObject.optInt("MovieId");
                                dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogModel.movieType = jsonObject.optString("MovieType");
                                dialogModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                dialogueList.add(dialogModel);
                                // The matching row is added to dialogueList but is not inserted
                                // again. If the marker id is 812 and it is the server's 13th row,
                                // the first 12 rows are inserted and the loop stops.
                                if (dialogModel.id == matchedDialogueId) {
                                    isIdMatched = true;
                                    break;
                                } else {
                                    dialogDbHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                                }
                            }
                        }
                        // If no match was found and there is no marker (0), or the device is
                        // offline, the cache is shown as it stands. Online, one more request (flag
                        // 4) keeps looking, with limit 10 at offset 40: the page that follows a
                        // 40-row request made at offset 0.
                        if (!isIdMatched) {
                            Log.d(logTag, "!isIdMatched");
                            if (matchedDialogueId == 0) {
                                populateAdapter();
                            } else if (networkHelper.isNetworkAvailable()) {
                                CategoryPageTask categoryPageTask = new CategoryPageTask("10", "40", 4);
                                categoryPageTask.listener = this;
                                categoryPageTask.execute();
                            } else {
                                populateAdapter();
                            }
                        } else {
                            Log.d(logTag, "data matched");
                            populateAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        networkHelper.logError(String.valueOf(e), "OnResultOk  -> case AppConstant.LOAD_MATCH_DATA_METHOD:", requestLog);
                    }
                    break;
                // Follow-up page: rows before the marker id are stored, while the marker itself
                // and every row after it are skipped. Whether or not the marker appears, the list
                // is then shown and no further page is requested.
                case 4:
                    try {
                        jsonArray = new JSONArray(output);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = jsonObject.optInt("Dia_Id");
                                dialogModel.movieId = jsonObject.optInt("MovieId");
                                dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogModel.movieType = jsonObject.optString("MovieType");
                                dialogModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                if (dialogModel.id == matchedDialogueId) {
                                    break;
                                }
                                dialogueList.add(dialogModel);
                                dialogDbHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                            }
                        }
                        populateAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        networkHelper.logError(String.valueOf(e), "OnResultOk  -> case AppConstant.LOAD_UN_MATCH_DATA_METHOD:", requestLog);
                    }
                    break;
            }
        }
    }

    /**
     * Handles request failure by flag. A failed full reload or matched sync falls back to the
     * cache. A failed load-more hides the footer and clears isLoading, so the next scroll to the
     * end retries. A failed follow-up page shows whatever the matched sync already stored.
     */
    @Override
    public void onCategoryPageError(String error, int LOAD_DIALOGUE_FLAG, RequestLogger requestLog) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        networkHelper.logError(error, "OnErrorResult", requestLog);
        switch (LOAD_DIALOGUE_FLAG) {
            case 1:
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + error);
                loadDialoguesFromDatabase();
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                break;
            case 2:
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + error);
                isLoading = false;
                loadingFooterView.setVisibility(View.GONE);
                break;
            case 3:
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + error);
                loadDialoguesFromDatabase();
                break;
            case 4:
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + error);
                populateAdapter();
                break;
        }
    }

    /**
     * Singer pages, paged like the actors in onActorsFound. Flag 33 is the first page and replaces
     * the stored singers. Flag 44 appends each later page until an exact "[]\n" body sets the
     * singers-loaded pref.
     */
    @Override
    public void onSuccess(String output, int ACTORS_LIST_FLAG, RequestLogger requestLog) {
        JSONObject jsonObject;
        if (ACTORS_LIST_FLAG == 33) {
            try {
                if (output.equals("[]\n")) {
                    return;
                } else {
                    JSONArray singerArray = new JSONArray(output);
                    dialogDbHelper.deleteAllSingers();
                    for (int i = 0; i < singerArray.length(); i++) {
                        jsonObject = singerArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Person singer = new Person();
                            singer.name = jsonObject.optString("SingerName");
                            singer.dateOfBirth = jsonObject.optString("DateOfBirth");
                            singer.id = jsonObject.optInt("SingerID");
                            dialogDbHelper.insertSinger(singer);
                            singerOffset++;
                        }
                    }
                }
                if (networkHelper.isNetworkAvailable()) {
                    new ActorListTask(ApiConstants.allSingerNamesUrl, Integer.toString(singerOffset), 44, this).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(String.valueOf(e), "OnSingerProfileResultCome", requestLog);
            }
        }
        if (ACTORS_LIST_FLAG == 44) {
            try {
                if (output.equals("[]\n")) {
                    AppPrefs.setSingersLoaded(this, true);
                } else {
                    JSONArray singerArray = new JSONArray(output);
                    for (int i = 0; i < singerArray.length(); i++) {
                        jsonObject = singerArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Person singer = new Person();
                            singer.name = jsonObject.optString("SingerName");
                            singer.dateOfBirth = jsonObject.optString("DateOfBirth");
                            singer.id = jsonObject.optInt("SingerID");
                            dialogDbHelper.insertSinger(singer);
                            singerOffset++;
                        }
                    }
                    if (networkHelper.isNetworkAvailable()) {
                        new ActorListTask(ApiConstants.allSingerNamesUrl, Integer.toString(singerOffset), 44, this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(String.valueOf(e), "OnSingerProfileResultCome", requestLog);
            }
        }
    }

    /**
     * Full reload request (flag 1), sent with pageLimit and the current dialogueOffset; offline,
     * it falls back to the cache and shows the no-internet message. The swipe listener and
     * onResume set dialogueOffset to 0 before calling it, so they fetch the first page.
     */
    public void refreshDialogues() {
        // The no-data view is hidden first so that a retry after a failed parse shows the list
        // area again.
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            CategoryPageTask categoryPageTask = new CategoryPageTask(Integer.toString(ApiConstants.pageLimit), Integer.toString(dialogueOffset), 1);
            categoryPageTask.listener = this;
            categoryPageTask.execute();
        } else {
            loadDialoguesFromDatabase();
            networkHelper.showMessage(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Next-page request (flag 2); in this code it is reached from the list's scroll listener. A
     * zero offset is taken from the cached row count, so after a matched sync, which leaves the
     * offset at 0, 30 cached rows give offset 30. isLoading stays true until the result or error
     * callback clears it, which blocks repeat requests from further scroll events.
     */
    public void loadMoreDialogues() {
        try {
            if (dialogueOffset == 0) {
                dialogueOffset = dialogDbHelper.getDialogues(ApiConstants.familyCategory).size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData Offset: " + dialogueOffset);
        if (networkHelper.isNetworkAvailable()) {
            isLoading = true;
            loadingFooterView.setVisibility(View.VISIBLE);
            CategoryPageTask categoryPageTask = new CategoryPageTask(Integer.toString(ApiConstants.pageLimit), Integer.toString(dialogueOffset), 2);
            categoryPageTask.listener = this;
            categoryPageTask.execute();
        } else {
            isLoading = false;
            networkHelper.showMessage(linearLayout, getResources().getString(R.string.no_internet));
            loadingFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Matched sync request (flag 3) for up to 40 rows at the current offset, which is still 0 when
     * setupNavigationDrawer calls it. Offline, it shows the cache with a no-internet message.
     */
    public void loadMatchedDialogues() {
        Log.d(logTag, "LoadMatchData");
        if (networkHelper.isNetworkAvailable()) {
            CategoryPageTask categoryPageTask = new CategoryPageTask("40", Integer.toString(dialogueOffset), 3);
            categoryPageTask.listener = this;
            categoryPageTask.execute();
        } else {
            loadDialoguesFromDatabase();
            networkHelper.showMessage(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached dialogues for the current category; populateAdapter reads the database
     * again itself. With no cached rows, the progress and refresh indicators stop and the
     * no-internet view replaces the list.
     */
    public void loadDialoguesFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");
        dialogueList = dialogDbHelper.getDialogues(ApiConstants.familyCategory);
        try {
            if (dialogueList.size() > 0) {
                populateAdapter();
                // The offset is set to the cached count so that a later load-more asks for the
                // rows after them; 45 cached rows give offset 45.
                dialogueOffset = dialogueList.size();
                Log.d(logTag, "dialogues_list.size: " + dialogueList.size());
            } else {
                Log.d(logTag, "else ");
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both the retry button and a tap anywhere on the no-internet layout start a full reload from
     * the current offset.
     */
    @OnClick({R.id.btn_refresh, R.id.ll_no_internet})
    public void getBtn_refresh() {
        refreshDialogues();
    }

    /**
     * Hiding needs the focused view's window token, so with nothing focused the call does nothing.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput with SHOW_FORCED toggles the keyboard rather than only opening it, so
     * calling it while the keyboard is already up hides it. setSearchLayout calls it once, right
     * after focusing the search box.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Rebuilds the list from the database, not from the dialogueList that callers filled, then
     * installs a new adapter, filter, search watcher and scroll listener. With no rows, it returns
     * right after swapping the no-internet view for the list area, before any adapter is created.
     */
    public void populateAdapter() {
        Log.d(logTag, "setArrayToAdapter");
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        try {
            dialogueList.clear();
            dialogueList = dialogDbHelper.getDialogues(ApiConstants.familyCategory);
        } catch (Exception e) {
            dialogueList = new ArrayList<>();
            dialogueList = dialogDbHelper.getDialogues(ApiConstants.familyCategory);
        }
        try {
            if (dialogueList.size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        dialogueAdapter = new DialogAdapter(this, dialogueList, ApiConstants.familyCategory + " " + getResources().getString(R.string.s_dialogues));
        searchFilter = dialogueAdapter.createFilter();
        // The footer is added only when the list has none. This method runs after every load, and
        // each addFooterView call would add another footer row.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooterView, null, false);
        }
        listView.setAdapter(dialogueAdapter);
        dialogueAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        // The previous watcher is removed first so that typing runs a single filter, on the
        // adapter just built, and not also the filters from earlier adapters.
        et_search.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter receives lower-cased, trimmed text, so " Hero " becomes "hero", while
                // setFilterText receives the raw text.
                searchFilter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_search.addTextChangedListener(searchWatcher);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so the end is reached once the footer is
                // on screen. With 20 rows plus the footer the total is 21, and firstVisibleItem 14
                // with 7 visible also gives 21, which starts a page load unless isLoading is set.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if ((lastInScreen == totalItemCount)) {
                    if (!isLoading) {
                        loadMoreDialogues();
                    }
                }
            }
        });

    }

    /**
     * Double press to exit. The first press closes the drawer, shows the backpress message and
     * sets backPressedOnce; a second press within 2000 ms runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            drawerLayout.closeDrawers();
            backPressedOnce = true;
            networkHelper.showMessage(getResources().getString(R.string.backpress));
            // A Handler made here binds to the UI thread's looper, so the flag is reset on that
            // same thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000L);
        }
    }

    /**
     * Order matters here. ButterKnife.bind must come before initData, which uses the bound views.
     * initData must come before setupNavigationDrawer and checkForUpdates, which read the
     * dateFormat, currentDateText, networkHelper and dialogDbHelper that it sets. The intro guide
     * starts only while its shown pref is false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initData();
        setupNavigationDrawer();
        showDayNightDialog();
        checkForUpdates();
        loadAppList();
        if (!AppPrefs.isIntroGuideShown(this)) {
            showIntroGuide();
        }
    }

    /**
     * Redraws the list on each resume if an adapter exists. When DataManager reports that a
     * refresh is needed, the flag is cleared first so later resumes do not repeat it, and then a
     * full reload from offset 0 starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.resume();
        if (dialogueAdapter != null) {
            dialogueAdapter.notifyDataSetChanged();
        }
        if (DataManager.getInstance().isRefreshNeeded()) {
            DataManager.getInstance().setRefreshNeeded(false);
            // Settings deleted and remade the database file, so the reload opens the new one.
            dialogDbHelper.close();
            dialogDbHelper = new ActivityHelper(this);
            dialogueOffset = 0;
            progressDialog.show();
            refreshDialogues();
        }
    }

    /**
     * lifecycleHelper is created in initData during onCreate, which runs before onStart and
     * onResume call start and resume on it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHelper.start();
    }

}
