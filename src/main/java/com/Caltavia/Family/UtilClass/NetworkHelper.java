package com.Caltavia.Family.UtilClass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.MoedlClass.DeviceSong;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The small everyday helpers of the screens and adapters: the network state, messages to the user,
 * error logging and error reports, the folder of the saved app icons, the device's songs, the time of
 * day, and the text formats of the list rows.
 */
public class NetworkHelper {

    private static final String TAG = "NetworkHelper";
    private static final Pattern YEAR_PATTERN = Pattern.compile("\\b(19|20)\\d\\d\\b");

    private final Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    /* ---------- network ---------- */

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /* ---------- messages ---------- */

    /**
     * A short Toast.
     */
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A Snackbar on the given view (a layout of the screen). When the view can't hold one (no
     * suitable parent, or not an AppCompat theme), the message is shown as a Toast instead.
     */
    public void showMessage(View view, String message) {
        try {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.w(TAG, "No Snackbar possible here, showing a Toast: " + e);
            showMessage(message);
        }
    }

    /**
     * A long Toast, for something the user asked for that can't be done.
     */
    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /* ---------- errors ---------- */

    /**
     * Logs an error with where it happened and, when requestLogger is not null, the URL and HTTP
     * status of the request it came from.
     */
    public void logError(String error, String where, RequestLogger requestLogger) {
        StringBuilder message = new StringBuilder();
        message.append(where).append(": ").append(error);
        if (requestLogger != null) {
            message.append(" (url: ").append(requestLogger.getUrl())
                    .append(", status: ").append(requestLogger.getStatusCode()).append(")");
        }
        Log.e(TAG, message.toString());
    }

    /**
     * The body of an error report mail: the app (package, version name and code), the device (model,
     * Android release), the date and the error.
     */
    @SuppressWarnings("deprecation")
    public StringBuilder buildErrorReport(Context context, String error) {
        StringBuilder report = new StringBuilder();
        String packageName = context.getPackageName();
        report.append("Package: ").append(packageName).append('\n');
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            report.append("Version name: ").append(info.versionName).append('\n');
            report.append("Version code: ").append(info.versionCode).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            report.append("Version: unknown\n");
        }
        report.append("Model: ").append(Build.MODEL).append('\n');
        report.append("Android: ").append(Build.VERSION.RELEASE).append('\n');
        report.append("Date: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .append('\n');
        report.append('\n').append("Error:").append('\n').append(error).append('\n');
        return report;
    }

    /* ---------- saved app icons ---------- */

    /**
     * The folder on external storage (ApiConstants.tempDir) where the other-apps page saves the app
     * icons it downloads, one file per icon name; made when missing.
     */
    public File getImageDirectory() {
        File directory = new File(ApiConstants.tempDir);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * True when saved icons can be shown: storage permission is granted and the icon folder holds
     * at least one file.
     */
    public boolean hasLocalImages(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        File[] files = getImageDirectory().listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE unless it is granted already; the answer comes to the
     * activity's onRequestPermissionsResult with requestCode.
     *
     * @return true when the permission was granted already (nothing is asked)
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /**
     * Deletes the saved app icons (the files in {@link #getImageDirectory()}), so that icons of a
     * newly loaded app list are downloaded again.
     */
    public void clearCache() {
        File[] files = getImageDirectory().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                Log.w(TAG, "Could not delete " + file);
            }
        }
    }

    /* ---------- songs on the device ---------- */

    /**
     * The music on the device (MediaStore.Audio.Media, IS_MUSIC != 0), never null. sortBy is the
     * list's key: "Year" gives the latest first (the "Latest" tab of SongYearFragment), "Artist" and
     * "Album" sort by those; anything else sorts by title.
     */
    public ArrayList<DeviceSong> getSongs(Context context, String sortBy) {
        ArrayList<DeviceSong> songs = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, null, songOrder(sortBy));
            if (cursor == null) {
                return songs;
            }
            while (cursor.moveToNext()) {
                DeviceSong song = new DeviceSong();
                song.title = cursor.getString(0);
                song.artist = cursor.getString(1);
                song.album = cursor.getString(2);
                song.duration = cursor.getLong(3);
                songs.add(song);
            }
        } catch (RuntimeException e) {
            // No readable media store (for example no storage permission): no songs.
            Log.e(TAG, "getSongs: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

    private static String songOrder(String sortBy) {
        String title = MediaStore.Audio.Media.TITLE + " COLLATE NOCASE ASC";
        if ("Year".equalsIgnoreCase(sortBy)) {
            return MediaStore.Audio.Media.YEAR + " DESC, " + title;
        } else if ("Artist".equalsIgnoreCase(sortBy)) {
            return MediaStore.Audio.Media.ARTIST + " COLLATE NOCASE ASC, " + title;
        } else if ("Album".equalsIgnoreCase(sortBy)) {
            return MediaStore.Audio.Media.ALBUM + " COLLATE NOCASE ASC, " + title;
        }
        return title;
    }

    /* ---------- time of day ---------- */

    /**
     * True from 6:00 until 18:00 on the device clock.
     */
    public boolean isDayTime(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    /**
     * Today's day of the year (1 to 366), stored to show a prompt at most once a day.
     */
    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /* ---------- list row formats ---------- */

    /**
     * A category, genre or language for a list row: trimmed, first letter upper case; "" for null.
     */
    public String formatCategory(String category) {
        if (category == null) {
            return "";
        }
        String text = category.trim();
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * A count given as text, with digit grouping ("1234" gives "1,234"); text that is not a whole
     * number is returned trimmed.
     */
    public String formatCount(String count) {
        if (count == null) {
            return "";
        }
        String text = count.trim();
        try {
            return NumberFormat.getIntegerInstance(Locale.getDefault()).format(Long.parseLong(text));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The year of a release date in any text form ("12 Mar 1999", "1999-03-12"): its first 19xx or
     * 20xx; the trimmed text when it holds none; "" for null.
     */
    public String formatYear(String releaseDate) {
        if (releaseDate == null) {
            return "";
        }
        Matcher matcher = YEAR_PATTERN.matcher(releaseDate);
        return matcher.find() ? matcher.group() : releaseDate.trim();
    }

    /**
     * A duration in milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public String formatDuration(long duration) {
        long totalSeconds = Math.max(0, duration) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
