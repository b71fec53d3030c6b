/*
 * Shows a paged list of songs for the actor name passed in the launching intent, fetched through
 * ProgressSearchTask with this activity as its listener. A first-page request (tag 1) comes from
 * startup, swipe refresh or the retry buttons, and it builds a new song list and adapter.
 * Scrolling to the last row sends a next-page request (tag 2), and its response is appended to the
 * same list. Both paths share offset, which grows with each parsed song, and isLoading, which
 * keeps the scroll listener from starting another page while one is pending or after the server
 * reports no more records.
 */
package com.Caltavia.Family.Activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.SongListAdapter;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.ProgressSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorSongsActivity extends BaseActivity implements ProgressSearchTask.ProgressSearchListener {

    /**
     * Built in setupList from the first page and reused when later pages are appended.
     */
    SongListAdapter songAdapter;
    ActivityHelper activityHelper;

    @BindView(R.id.lv_movie_list)
    ListView listview;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    String actorName = "";

    /**
     * Replaced by a new list on each first-page response and then extended by each later page;
     * null until a first page parses.
     */
    ArrayList<Song> songs;

    LayoutInflater inflater;

    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    NetworkHelper commonUtils;

    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    ProgressDialog progressDialog;
    /**
     * Loading row shown under the list while a next page is fetched; setupList adds it to the list
     * only once.
     */
    View footerView;
    JSONObject songObject;
    JSONArray songArray;
    /**
     * Offset sent with each page request, raised by one for every song parsed rather than once per
     * page. After a first response of 20 songs it is 20, and the next request asks from 20.
     */
    int offset = 0;
    /**
     * True while a next-page request is in flight, and left true after a "No Record Found" reply
     * so that scrolling stops asking for more.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_songs);
        ButterKnife.bind(this);
        // Views must be bound before initViews sets the header and search icon. initViews must run
        // before initListeners, because loadSongs needs commonUtils and progressDialog.
        initViews();
        initListeners();
    }

    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void SetRetry(){
        loadSongs();
    }

    @OnClick({R.id.iv_back_home,R.id.btn_okay})
    public void setBack() {
        onBackPressed();
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the first record, so the next response replaces
                // the list instead of continuing it.
                offset = 0;
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Starts the first-page request (tag 1) with the current offset. The retry buttons call
     * this without resetting offset, unlike a swipe refresh.
     */
    private void loadSongs() {
        // Clears any earlier error panel, so that afterwards only the list or the no-internet
        // panel shows.
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (commonUtils.isNetworkAvailable()) {
            // The blocking dialog is shown only for first-page loads, and onSuccess or onError
            // dismisses it; next pages show the footer row instead.
            progressDialog.show();
            ProgressSearchTask searchTask = new ProgressSearchTask(actorName, ApiConstants.songsByActorNameUrl, Integer.toString(ApiConstants.pageLimit), Integer.toString(offset), 1);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // Stops the pull-to-refresh spinner, since no request was started that would clear it.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupList() {
        // An empty array sets no new adapter or scroll listener, so paging does not start.
        if (songs.size() > 0) {
            songAdapter = new SongListAdapter(songs, ActorSongsActivity.this);
            listview.setAdapter(songAdapter);
            // Guarded because setupList runs again on every refresh, and a second addFooterView
            // would show two loading rows.
            if (listview.getFooterViewsCount() <= 0) {
                listview.addFooterView(footerView);
            }
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // totalItemCount includes the footer. With 20 songs plus the footer (21
                    // items), a view showing rows 14 to 20 gives 14 + 7 = 21, which asks for the
                    // next page.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount && !isLoading) {
                        loadMoreSongs();
                    }
                }
            });

        }
    }


    @Override
    public void onSuccess(String json, int tag, RequestLogger requestLogger) {

        // Restores the list and hides the error panels for both tags.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        try {
            // These steps run for both tags before any parsing, so even a parse failure leaves the
            // dialog dismissed, the spinner stopped and paging unblocked.
            footerView.setVisibility(View.GONE);
            isLoading = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            switch (tag) {
                case 1:
                    // The server sends this text in place of a JSON array when nothing matches, so
                    // it is checked before parsing.
                    if (json.contains("No Record Found")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        // Setting isLoading keeps the scroll listener from requesting pages for an
                        // actor with no songs.
                        isLoading = true;
                    } else {
                        songArray = new JSONArray(json);
                        songs = new ArrayList<>();
                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = new Song();
                                song.songId = songObject.optInt("SongId");
                                song.movieId = songObject.optInt("MovieId");
                                // Html.fromHtml turns HTML entities and tags in the name, artist,
                                // actor and movie fields into plain text; the other fields are
                                // kept as received.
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
                                offset += 1;
                            }
                        }

                        // Rebuilds the adapter and the scroll listener around the new list.
                        setupList();
                    }
                    break;

                case 2:
                    if (json.contains("No Record Found")) {
                        footerView.setVisibility(View.GONE);
                        // No further pages exist, so the footer hides and isLoading stays true;
                        // reaching the end of the list no longer fires requests.
                        isLoading = true;
                    } else {
                        songArray = new JSONArray(json);
                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);
                            if (songObject != null) {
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
                                offset += 1;
                            }
                        }
                        // setAdapter below returns the list to its top, so the first visible row
                        // and its pixel offset are saved first. For example, row 12 scrolled 35 px
                        // up gives index 12 and top -35, and setSelectionFromTop puts that row
                        // back in the same place.
                        int index = listview.getFirstVisiblePosition();
                        View vi = listview.getChildAt(0);
                        int top = (vi == null) ? 0 : vi.getTop();
                        listview.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        isLoading = false;
                    }
                    break;
            }
        } catch (Exception ex) {
            // Any JSON or view error lands here. Only a failed first page replaces the list with
            // the no-data panel; a failed next page leaves the songs already shown in place.
            ex.printStackTrace();
            commonUtils.logError(ex.toString(), "OnProcessFinish", requestLogger);
            if (tag == 1) {
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String json, int tag, RequestLogger requestLogger) {

        // Reset for either tag so the footer disappears and a later scroll can retry the next
        // page.
        footerView.setVisibility(View.GONE);
        isLoading = false;
        progressDialog.dismiss();
        if (tag == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initViews() {
        commonUtils = new NetworkHelper(this);
        activityHelper = new ActivityHelper(this);
        // The "Actor_name" extra is both the search term and the header text. If the extra is
        // absent it is null, and the concatenated header starts with "null".
        actorName = getIntent().getStringExtra("Actor_name");
        tv_header_name.setText(actorName + getResources().getString(R.string.s_song_list));
        iv_search.setVisibility(View.GONE);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so that addFooterView can take it later.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelable, so Back dismisses the dialog while the search task carries on.
        progressDialog.setCancelable(true);
    }

    /**
     * Requests the page after offset with tag 2, so its response is appended rather than replacing
     * the list. Without a network it clears isLoading, so a later scroll can try again.
     */
    public void loadMoreSongs() {
        if (commonUtils.isNetworkAvailable()) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            ProgressSearchTask searchTask = new ProgressSearchTask(actorName, ApiConstants.songsByActorNameUrl, Integer.toString(ApiConstants.pageLimit), Integer.toString(offset), 2);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            isLoading = false;
            footerView.setVisibility(View.GONE);
        }
    }

}
