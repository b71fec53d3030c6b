package com.Caltavia.Family.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static getters and setters over one SharedPreferences file. Where callers use several names for
 * one setting (theme, night and day-night mode, for example), every name reads and writes the same
 * key. resetPreferences clears the whole file, so each getter then returns its default again.
 */
public final class AppPrefs {

    private static final String PREFS_NAME = "AppPrefs";

    /**
     * Dates are stored as text in the "dd-MM-yyy HH:mm:ss" pattern that NavigationDrawerActivity
     * and DialoguesByActorActivity parse them with. This default parses and is old enough that the
     * first version check and the first actor sync run at once.
     */
    private static final String DEFAULT_DATE = "01-01-2000 00:00:00";

    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_HINT_ENABLED = "hint_enabled";
    private static final String KEY_INFO_HINT_SHOWN = "info_hint_shown";
    private static final String KEY_DIALOGUE_TUTORIAL_ENABLED = "dialogue_tutorial_enabled";
    private static final String KEY_DIALOGUE_TUTORIAL_SHOWN = "dialogue_tutorial_shown";
    private static final String KEY_INTRO_GUIDE_SHOWN = "intro_guide_shown";
    private static final String KEY_TABLES_READY = "tables_ready";
    private static final String KEY_ACTORS_LOADED = "actors_loaded";
    private static final String KEY_SINGERS_LOADED = "singers_loaded";
    private static final String KEY_ACTOR_LIST_LOADED = "actor_list_loaded";
    private static final String KEY_ACTORS_SYNCED = "actors_synced";
    private static final String KEY_ACTORS_SYNC_DATE = "actors_sync_date";
    private static final String KEY_NOTIFICATION_ENABLED = "notification_enabled";
    private static final String KEY_BIRTHDAY_NOTIFICATION_ENABLED = "birthday_notification_enabled";
    private static final String KEY_APP_REGISTERED = "app_registered";
    private static final String KEY_SAVED_VERSION = "saved_version";
    private static final String KEY_VERSION_FLAG = "version_flag";
    private static final String KEY_UPDATE_INTERVAL = "update_interval";
    private static final String KEY_AUTO_PLAY = "auto_play";
    private static final String KEY_FROM_TIME = "from_time";
    private static final String KEY_TO_TIME = "to_time";
    private static final String KEY_DATA_CLEARED = "data_cleared";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_DAY_MODE_PROMPT_DAY = "day_mode_prompt_day";
    private static final String KEY_NIGHT_MODE_PROMPT_DAY = "night_mode_prompt_day";
    private static final String KEY_LAST_VERSION_CHECK_DATE = "last_version_check_date";
    private static final String KEY_LATEST_VERSION_CODE = "latest_version_code";
    private static final String KEY_VERSION_DETAILS = "version_details";
    private static final String KEY_APP_LINK = "app_link";
    private static final String KEY_UPDATE_PROMPT_ENABLED = "update_prompt_enabled";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /* ---------- theme: 1 is night (dark), 0 is day (light); one key under three names ---------- */

    /**
     * The display mode: 1 selects the dark theme, 0 (the default) the light one.
     */
    public static int getThemeMode(Context context) {
        return getInt(context, KEY_THEME_MODE, 0);
    }

    /**
     * Same value as {@link #getThemeMode(Context)}.
     */
    public static int getNightMode(Context context) {
        return getThemeMode(context);
    }

    public static void setNightMode(Context context, int mode) {
        putInt(context, KEY_THEME_MODE, mode);
    }

    /**
     * Same value as {@link #getThemeMode(Context)}.
     */
    public static int getDayNightMode(Context context) {
        return getThemeMode(context);
    }

    public static void setDayNightMode(Context context, int mode) {
        putInt(context, KEY_THEME_MODE, mode);
    }

    /**
     * The day value (as NetworkHelper.getCurrentDay gives it) on which the switch-to-day prompt was
     * last shown; -1 when never.
     */
    public static int getDayModePromptDay(Context context) {
        return getInt(context, KEY_DAY_MODE_PROMPT_DAY, -1);
    }

    public static void setDayModePromptDay(Context context, int day) {
        putInt(context, KEY_DAY_MODE_PROMPT_DAY, day);
    }

    /**
     * The day value on which the switch-to-night prompt was last shown; -1 when never.
     */
    public static int getNightModePromptDay(Context context) {
        return getInt(context, KEY_NIGHT_MODE_PROMPT_DAY, -1);
    }

    public static void setNightModePromptDay(Context context, int day) {
        putInt(context, KEY_NIGHT_MODE_PROMPT_DAY, day);
    }

    /* ---------- hints and guides: each shows once ---------- */

    /**
     * Master switch for the info hint on the movie list; on by default.
     */
    public static boolean isHintEnabled(Context context) {
        return getBoolean(context, KEY_HINT_ENABLED, true);
    }

    public static boolean isInfoHintShown(Context context) {
        return getBoolean(context, KEY_INFO_HINT_SHOWN, false);
    }

    public static void setInfoHintShown(Context context, boolean shown) {
        putBoolean(context, KEY_INFO_HINT_SHOWN, shown);
    }

    /**
     * Master switch for the dialogue list tutorial; on by default.
     */
    public static boolean shouldShowDialogueTutorial(Context context) {
        return getBoolean(context, KEY_DIALOGUE_TUTORIAL_ENABLED, true);
    }

    public static boolean isDialogueTutorialShown(Context context) {
        return getBoolean(context, KEY_DIALOGUE_TUTORIAL_SHOWN, false);
    }

    public static void setDialogueTutorialShown(Context context, boolean shown) {
        putBoolean(context, KEY_DIALOGUE_TUTORIAL_SHOWN, shown);
    }

    public static boolean isIntroGuideShown(Context context) {
        return getBoolean(context, KEY_INTRO_GUIDE_SHOWN, false);
    }

    public static void setIntroGuideShown(Context context, boolean shown) {
        putBoolean(context, KEY_INTRO_GUIDE_SHOWN, shown);
    }

    /* ---------- first launch and database setup ---------- */

    /**
     * True until NavigationDrawerActivity has stored the first last-update row.
     */
    public static boolean isFirstLaunch(Context context) {
        return getBoolean(context, KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        putBoolean(context, KEY_FIRST_LAUNCH, firstLaunch);
    }

    /**
     * Set by TableSetupTask once the tables exist; same value as
     * {@link #isTableSetupDone(Context)}.
     */
    public static void setTablesReady(Context context, boolean ready) {
        putBoolean(context, KEY_TABLES_READY, ready);
    }

    public static boolean isTableSetupDone(Context context) {
        return getBoolean(context, KEY_TABLES_READY, false);
    }

    /* ---------- cached profile lists ---------- */

    /**
     * True once every page of the all-actors list has been stored (the empty last page was
     * reached). Same value as {@link #isActorCacheValid(Context)}.
     */
    public static boolean isActorsLoaded(Context context) {
        return getBoolean(context, KEY_ACTORS_LOADED, false);
    }

    public static void setActorsLoaded(Context context, boolean loaded) {
        putBoolean(context, KEY_ACTORS_LOADED, loaded);
    }

    /**
     * Same value as {@link #isActorsLoaded(Context)}.
     */
    public static boolean isActorCacheValid(Context context) {
        return isActorsLoaded(context);
    }

    /**
     * Called with true when the server returns an empty next page, i.e. the stored actor list is
     * complete; writes the same value as {@link #setActorsLoaded(Context, boolean)}.
     */
    public static void markActorCacheEmpty(Context context, boolean complete) {
        setActorsLoaded(context, complete);
    }

    /**
     * True once every page of the all-singers list has been stored. Same value as
     * {@link #isSingerCacheValid(Context)}.
     */
    public static boolean isSingersLoaded(Context context) {
        return getBoolean(context, KEY_SINGERS_LOADED, false);
    }

    public static void setSingersLoaded(Context context, boolean loaded) {
        putBoolean(context, KEY_SINGERS_LOADED, loaded);
    }

    /**
     * Same value as {@link #isSingersLoaded(Context)}.
     */
    public static boolean isSingerCacheValid(Context context) {
        return isSingersLoaded(context);
    }

    /**
     * Called with true when the server returns an empty next page; writes the same value as
     * {@link #setSingersLoaded(Context, boolean)}.
     */
    public static void markSingerCacheEmpty(Context context, boolean complete) {
        setSingersLoaded(context, complete);
    }

    /**
     * True once ActorNameListActivity has stored every page of its "Profile_Actor" name list.
     */
    public static boolean isActorListLoaded(Context context) {
        return getBoolean(context, KEY_ACTOR_LIST_LOADED, false);
    }

    public static void setActorListLoaded(Context context, boolean loaded) {
        putBoolean(context, KEY_ACTOR_LIST_LOADED, loaded);
    }

    /**
     * True once DialoguesByActorActivity has stored every page of the actors-by-dialogue-count
     * list; cleared again when that list is older than its limit.
     */
    public static boolean isActorsSynced(Context context) {
        return getBoolean(context, KEY_ACTORS_SYNCED, false);
    }

    public static void setActorsSynced(Context context, boolean synced) {
        putBoolean(context, KEY_ACTORS_SYNCED, synced);
    }

    /**
     * When the actors-by-dialogue-count list was last completed, as "dd-MM-yyy HH:mm:ss" text.
     */
    public static String getActorsSyncDate(Context context) {
        return getString(context, KEY_ACTORS_SYNC_DATE, DEFAULT_DATE);
    }

    public static void setActorsSyncDate(Context context, String date) {
        putString(context, KEY_ACTORS_SYNC_DATE, date);
    }

    /* ---------- settings ---------- */

    /**
     * Days between dialogue refreshes: 0 (every time), 1, 7 or 30. Defaults to 1 (daily). Same
     * value as {@link #getRefreshIntervalDays(Context)}.
     */
    public static int getUpdateInterval(Context context) {
        return getInt(context, KEY_UPDATE_INTERVAL, 1);
    }

    public static void setUpdateInterval(Context context, int days) {
        putInt(context, KEY_UPDATE_INTERVAL, days);
    }

    /**
     * Same value as {@link #getUpdateInterval(Context)}.
     */
    public static int getRefreshIntervalDays(Context context) {
        return getUpdateInterval(context);
    }

    public static boolean isAutoPlay(Context context) {
        return getBoolean(context, KEY_AUTO_PLAY, false);
    }

    public static void setAutoPlay(Context context, boolean autoPlay) {
        putBoolean(context, KEY_AUTO_PLAY, autoPlay);
    }

    /**
     * Whether SplashActivity starts the NotificationService; on by default.
     */
    public static boolean isNotificationEnabled(Context context) {
        return getBoolean(context, KEY_NOTIFICATION_ENABLED, true);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_NOTIFICATION_ENABLED, enabled);
    }

    /**
     * Birthday notifications; on by default. Same value as {@link #isDailyAlarmEnabled(Context)}.
     */
    public static boolean isBirthdayNotificationEnabled(Context context) {
        return getBoolean(context, KEY_BIRTHDAY_NOTIFICATION_ENABLED, true);
    }

    public static void setBirthdayNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_BIRTHDAY_NOTIFICATION_ENABLED, enabled);
    }

    /**
     * Whether SplashActivity sets the daily (birthday) alarm; same value as
     * {@link #isBirthdayNotificationEnabled(Context)}.
     */
    public static boolean isDailyAlarmEnabled(Context context) {
        return isBirthdayNotificationEnabled(context);
    }

    /**
     * Selected position in the from_time_value spinner; defaults to its first entry.
     */
    public static int getFromTime(Context context) {
        return getInt(context, KEY_FROM_TIME, 0);
    }

    public static void setFromTime(Context context, int position) {
        putInt(context, KEY_FROM_TIME, position);
    }

    /**
     * Selected position in the to_time_value spinner; defaults to its first entry.
     */
    public static int getToTime(Context context) {
        return getInt(context, KEY_TO_TIME, 0);
    }

    public static void setToTime(Context context, int position) {
        putInt(context, KEY_TO_TIME, position);
    }

    /**
     * Removes every stored value, so each getter returns its default.
     */
    public static void resetPreferences(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * Records that the user cleared the app's data from the settings screen.
     */
    public static void setDataCleared(Context context, boolean cleared) {
        putBoolean(context, KEY_DATA_CLEARED, cleared);
    }

    /* ---------- registration and versions ---------- */

    public static boolean isAppRegistered(Context context) {
        return getBoolean(context, KEY_APP_REGISTERED, false);
    }

    public static void setAppRegistered(Context context, boolean registered) {
        putBoolean(context, KEY_APP_REGISTERED, registered);
    }

    /**
     * The app version whose one-time upgrade steps SplashActivity has run; 0 when none.
     */
    public static int getSavedVersion(Context context) {
        return getInt(context, KEY_SAVED_VERSION, 0);
    }

    public static void setSavedVersion(Context context, int version) {
        putInt(context, KEY_SAVED_VERSION, version);
    }

    public static void setVersionFlag(Context context, boolean flag) {
        putBoolean(context, KEY_VERSION_FLAG, flag);
    }

    /**
     * When the server version check last succeeded, as "dd-MM-yyy HH:mm:ss" text.
     */
    public static String getLastVersionCheckDate(Context context) {
        return getString(context, KEY_LAST_VERSION_CHECK_DATE, DEFAULT_DATE);
    }

    public static void setLastVersionCheckDate(Context context, String date) {
        putString(context, KEY_LAST_VERSION_CHECK_DATE, date);
    }

    /**
     * The newest version code the server reported, as numeric text; "0" until a check succeeds.
     */
    public static String getLatestVersionCode(Context context) {
        return getString(context, KEY_LATEST_VERSION_CODE, "0");
    }

    public static void setLatestVersionCode(Context context, String versionCode) {
        putString(context, KEY_LATEST_VERSION_CODE, versionCode);
    }

    public static String getVersionDetails(Context context) {
        return getString(context, KEY_VERSION_DETAILS, "");
    }

    public static void setVersionDetails(Context context, String details) {
        putString(context, KEY_VERSION_DETAILS, details);
    }

    /**
     * What the update dialog appends to rate_us_link; this app's package name until the server
     * gives one.
     */
    public static String getAppLink(Context context) {
        return getString(context, KEY_APP_LINK, context.getPackageName());
    }

    public static void setAppLink(Context context, String appLink) {
        putString(context, KEY_APP_LINK, appLink);
    }

    /**
     * Whether the update dialog may show; on by default and after every successful check.
     */
    public static boolean isUpdatePromptEnabled(Context context) {
        return getBoolean(context, KEY_UPDATE_PROMPT_ENABLED, true);
    }

    public static void setUpdatePromptEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_UPDATE_PROMPT_ENABLED, enabled);
    }
}
