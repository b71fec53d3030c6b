/*
 * Lists the songs of one movie passed in as a Movie. loadSongs is started from onCreate, from both
 * retry buttons and from pull-to-refresh. It hides every panel, then either sends a single request
 * through AllActorNameTask or shows the no-internet panel. The result and error callbacks stop the
 * progress dialog and the refresh spinner, then either put a new adapter on the list or show the
 * no-record or no-data panel in place of it.
 */
package com.Caltavia.Family.Activites;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.SongListAdapter;
import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.network.AllActorNameTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The songs of the Movie given in the "MovieList" extra (a row of MovieListAdapter), from
 * songByMovieIdUrl in one request; a row opens the song's lyrics. Same layout and empty-state
 * panels as ActorSongsActivity.
 */
public class SongListActivity extends BaseActivity implements AllActorNameTask.AllActorNameListener {

    /**
     * Read from the "MovieList" extra; its name makes the header title and its id goes into every
     * request.
     */
    Movie movie;
    /**
     * Replaced by a new list on each successful reply, so a refresh shows the new songs instead of
     * adding them to the old ones.
     */
    ArrayList<Song> songs;
    NetworkHelper networkHelper;
    ProgressDialog progressDialog;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout ll_no_internet;
    LinearLayout ll_no_record;
    LinearLayout ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_songs);
        networkHelper = new NetworkHelper(this);
        movie = getIntent().getParcelableExtra("MovieList");

        listView = (ListView) findViewById(R.id.lv_movie_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        ll_no_internet = (LinearLayout) findViewById(R.id.ll_no_internet);
        ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
        // After a load at most one of these three panels is visible, and when one is, the list is
        // hidden.
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        ((TextView) findViewById(R.id.tv_header_name)).setText(movie.name + getString(R.string.s_song_list));
        // The layout is shared with ActorSongsActivity; this screen does not use its search icon.
        findViewById(R.id.iv_search).setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);

        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSongs();
            }
        };
        findViewById(R.id.btn_retry).setOnClickListener(retry);
        findViewById(R.id.btn_retry_internet).setOnClickListener(retry);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        findViewById(R.id.iv_back_home).setOnClickListener(back);
        // Both the header arrow and btn_okay leave the screen.
        findViewById(R.id.btn_okay).setOnClickListener(back);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the whole first-page request, with no paging.
                loadSongs();
            }
        });
        loadSongs();
    }

    private void loadSongs() {
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        // The list is shown again before the request, because an earlier empty state may have
        // hidden it.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            ArrayList<NameValuePair> params = new ArrayList<>();
            // For a movie with id 42 the request carries MovieId=42, limit=ApiConstants.maxResults
            // and Offset=0, which is only the first page.
            params.add(new BasicNameValuePair("MovieId", String.valueOf(movie.id)));
            params.add(new BasicNameValuePair("limit", ApiConstants.maxResults));
            params.add(new BasicNameValuePair("Offset", "0"));
            AllActorNameTask task = new AllActorNameTask(ApiConstants.songByMovieIdUrl, params, 1);
            // Set before execute so that the result reaches onRequestResult or onRequestError.
            task.listener = this;
            task.execute();
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // No request will stop a refresh started by a pull, so the spinner is stopped here.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestResult(String response, int position, RequestLogger logger) {
        progressDialog.dismiss();
        // Both indicators are stopped whichever way the load started, since the dialog and the
        // pull spinner can each be running.
        swipeRefreshLayout.setRefreshing(false);
        try {
            // The service answers "No Record Found" instead of an array when the movie has no songs.
            if (response.contains("No Record Found")) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }
            JSONArray array = new JSONArray(response);
            songs = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                songs.add(parseSong(array.getJSONObject(i)));
            }
            // Each reply gets a new adapter built over the new list.
            listView.setAdapter(new SongListAdapter(songs, this));
        } catch (Exception e) {
            // A reply that cannot be parsed shows the same no-data panel as a failed request.
            networkHelper.logError(e.toString(), "onRequestResult", logger);
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(String errors, int position, RequestLogger logger) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        networkHelper.logError(errors, "onRequestError", logger);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * One song of the reply, read as ActorSongsActivity reads it.
     */
    private Song parseSong(JSONObject object) {
        // A missing key gives 0 through optInt and an empty string through optString; text fields
        // pass through Html.fromHtml so that markup and entities become plain text.
        Song song = new Song();
        song.songId = object.optInt("SongId");
        song.movieId = object.optInt("MovieId");
        song.songName = String.valueOf(Html.fromHtml(object.optString("SongName")));
        song.lyrics = object.optString("Lyrics");
        song.artist = String.valueOf(Html.fromHtml(object.optString("Artist")));
        song.releaseDate = object.optString("ReleaseDate");
        song.modifiedDate = object.optString("ModifiedDate");
        song.updateSongDate = object.optString("UpdateSongDate");
        song.lastModifiedDate = object.optString("ModifiedDate");
        song.actors = String.valueOf(Html.fromHtml(object.optString("Actors_Actresses")));
        song.movieName = String.valueOf(Html.fromHtml(object.optString("MovieName")));
        song.language = object.optString("Language");
        song.music = object.optString("Music");
        return song;
    }
}
