/*
 * Shows one singer's profile with the singer's songs listed below it. loadProfile starts two
 * separate requests when a network is available. The detail reply is stored through activityHelper
 * and then read back by showStoredProfile, so the profile on screen always comes from storage,
 * both online and offline. The song reply refills the songs list that songAdapter draws. Only the
 * detail callbacks close the progress dialog. The panel given to showStoredProfile decides which
 * empty state appears when nothing is stored for the name.
 */
package com.Caltavia.Family.Activites;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.SongListAdapter;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.ActorSearchTask;
import com.Caltavia.Family.network.ProgressSearchTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profile of the singer named by the extra "Singer_name", as ActorProfileActivity shows an actor's:
 * the people service's detail (singerDetailUrl), kept in TBL_SINGER_PROFILE, and below it the
 * singer's songs (songsBySingerNameUrl) in a SongListAdapter; a song opens its lyrics.
 */
public class SingerProfileActivity extends BaseActivity implements ActorSearchTask.ActorSearchCallback,
        ProgressSearchTask.ProgressSearchListener {

    /**
     * Taken from the "Singer_name" extra; it is both the key of the stored profile and the name
     * sent in both requests.
     */
    String singerName;
    /**
     * Whatever getSingerProfile last returned; it stays null until showStoredProfile has run, or
     * when nothing is stored for the name.
     */
    HashMap<String, String> profile;
    NetworkHelper networkHelper;
    ActivityHelper activityHelper;
    ProgressDialog progressDialog;
    LinearLayout ll_no_internet;
    LinearLayout ll_no_data;
    TextView tv_list_title;
    ListView listView;
    /**
     * The adapter draws this same list object, so onSuccess changes it in place and then notifies
     * the adapter rather than assigning a new list.
     */
    ArrayList<Song> songs = new ArrayList<>();
    SongListAdapter songAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_profile);

        initViews();
        // Must run after initViews, because it uses the helpers, the panels and the dialog created
        // there.
        loadProfile();
    }

    private void initViews() {
        networkHelper = new NetworkHelper(this);
        activityHelper = new ActivityHelper(this);
        singerName = getIntent().getStringExtra("Singer_name");

        // The profile body is the song list's header, so both scroll under the collapsing header.
        listView = (ListView) findViewById(R.id.lv_songs);
        View header = getLayoutInflater().inflate(R.layout.profile_details, listView, false);
        // Passing false makes the profile header not selectable, so taps only act on song rows.
        listView.addHeaderView(header, null, false);
        songAdapter = new SongListAdapter(songs, this);
        listView.setAdapter(songAdapter);

        ((TextView) findViewById(R.id.tv_profile_name)).setText(singerName);
        ll_no_internet = (LinearLayout) findViewById(R.id.ll_no_internet);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_list_title = (TextView) findViewById(R.id.tv_list_title);
        tv_list_title.setText(R.string.profile_songs);
        // A singer has no movie or song pages of an actor; the Wikipedia page stays.
        findViewById(R.id.btn_movies).setVisibility(View.GONE);
        findViewById(R.id.btn_songs).setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        // The user can cancel the dialog; the song request never closes it, only the two detail
        // callbacks do.
        progressDialog.setCancelable(true);

        findViewById(R.id.btn_wiki).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the profile as currently read (null if none has been read yet) together
                // with the name.
                ActorProfileActivity.openWikiPage(SingerProfileActivity.this, profile, singerName);
            }
        });
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProfile();
            }
        };
        findViewById(R.id.btn_retry).setOnClickListener(retry);
        findViewById(R.id.btn_retry_internet).setOnClickListener(retry);
    }

    /**
     * Asks for the detail and the first page of songs; without a network shows the stored profile.
     */
    private void loadProfile() {
        // Both panels are hidden first, so a retry does not leave an earlier empty state on
        // screen.
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            // The detail URL ends with "?": the singer's name goes first and the task appends its
            // own parameters after "&".
            new ActorSearchTask(ApiConstants.singerDetailUrl + "singername=" + Uri.encode(singerName), "0", 0, this).execute();
            ProgressSearchTask songTask = new ProgressSearchTask(singerName, ApiConstants.songsBySingerNameUrl,
                    Integer.toString(ApiConstants.pageLimit), "0", 1);
            // The listener must be set before execute so that the song callbacks reach this
            // activity.
            songTask.listener = this;
            songTask.execute();
        } else {
            // Offline, the no-internet panel shows only when no profile was stored by an earlier
            // visit.
            showStoredProfile(ll_no_internet);
        }
    }

    /**
     * Shows the stored profile for singerName if there is one; otherwise it makes the given panel
     * visible (no internet offline, no data after a reply).
     */
    private void showStoredProfile(View panel) {
        profile = activityHelper.getSingerProfile(singerName);
        if (profile != null) {
            ActorProfileActivity.showProfile(this, profile, "SINGER_IMAGE");
        } else {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActorsFound(String result, int page, RequestLogger requestLogger) {
        progressDialog.dismiss();
        try {
            JSONArray details = new JSONArray(result);
            // Only the first object of the reply is stored. An empty array stores nothing, so an
            // earlier stored profile, if any, is what shows.
            if (details.length() > 0) {
                activityHelper.saveSingerProfile(details.getJSONObject(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.logError(e.toString(), "SingerProfileActivity -> onActorsFound", requestLogger);
        }
        // Runs after a parse failure too, so a profile stored earlier still appears.
        showStoredProfile(ll_no_data);
    }

    @Override
    public void onActorsError(String error, int page, RequestLogger requestLogger) {
        progressDialog.dismiss();
        networkHelper.logError(error, "SingerProfileActivity -> onActorsError", requestLogger);
        // A failed request falls back to storage the same way; the no-data panel shows only when
        // nothing is stored.
        showStoredProfile(ll_no_data);
    }

    @Override
    public void onSuccess(String json, int tag, RequestLogger requestLogger) {
        // "No Record Found" instead of an array: the singer has no songs, and no list title shows.
        if (json.contains("No Record Found")) {
            return;
        }
        try {
            JSONArray songArray = new JSONArray(json);
            // The one page asked for replaces the songs, so a retry does not list them twice.
            songs.clear();
            for (int i = 0; i < songArray.length(); i++) {
                JSONObject songObject = songArray.getJSONObject(i);
                Song song = new Song();
                song.songId = songObject.optInt("SongId");
                song.movieId = songObject.optInt("MovieId");
                song.songName = String.valueOf(Html.fromHtml(songObject.optString("SongName")));
                song.lyrics = songObject.optString("Lyrics");
                song.artist = String.valueOf(Html.fromHtml(songObject.optString("Artist")));
                song.releaseDate = songObject.optString("ReleaseDate");
                song.modifiedDate = songObject.optString("ModifiedDate");
                song.updateSongDate = songObject.optString("UpdateSongDate");
                song.lastModifiedDate = songObject.optString("ModifiedDate");
                song.actors = String.valueOf(Html.fromHtml(songObject.optString("Actors_Actresses")));
                song.movieName = String.valueOf(Html.fromHtml(songObject.optString("MovieName")));
                song.language = songObject.optString("Language");
                song.music = songObject.optString("Music");
                songs.add(song);
            }
            // An empty array hides the title and leaves the list empty.
            tv_list_title.setVisibility(songs.isEmpty() ? View.GONE : View.VISIBLE);
            songAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.logError(e.toString(), "SingerProfileActivity -> onSuccess", requestLogger);
        }
    }

    @Override
    public void onError(String json, int tag, RequestLogger requestLogger) {
        // A failed song request is only logged; the list and its title stay as they were.
        networkHelper.logError(json, "SingerProfileActivity -> onError", requestLogger);
    }
}
