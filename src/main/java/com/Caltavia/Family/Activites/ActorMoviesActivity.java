/*
 * Shows the films for one actor name passed in the launching intent, fetched page by page through
 * SearchTask, which answers through onSearchResult or onSearchError with the request code it was
 * given. Code 1 comes from the first load, retry and pull to refresh; it replaces the list and
 * recounts offset. Code 2 comes from scrolling to the end; it appends to the list and keeps the
 * scroll position. The scroll listener, both loaders and both callbacks share offset and
 * isLoading, and each request first hides the three empty-state panels so that the outcome can
 * show one of them.
 */
package com.Caltavia.Family.Activites;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.Caltavia.Family.Adapter.MovieListAdapter;
import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.SearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorMoviesActivity extends BaseActivity implements SearchTask.SearchCallback
{
    @BindView(R.id.linearlayout) LinearLayout linearLayout;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_movie_list) ListView listview;
    @BindView(R.id.iv_search) ImageView iv_search;
    @BindView(R.id.tv_header_name) TextView tv_header_name;
    @BindView(R.id.ll_no_internet) LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record) LinearLayout ll_no_record;
    @BindView(R.id.ll_no_data) LinearLayout ll_no_data;

    NetworkHelper networkHelper;
    ActivityHelper dbHelper;
    ArrayList<Movie> movies;
    ProgressDialog progressDialog;
    /**
     * True while a page request is pending, which keeps the scroll listener from asking again; it
     * is also left true after a "No Record Found" answer, so scrolling asks for nothing more until
     * a refresh.
     */
    boolean isLoading = false;
    String actorName = "";
    /**
     * Count of movies parsed since the last code 1 result, sent as the start of the next page:
     * after a first page of 20 objects it is 20, so the next scroll request asks from 20.
     */
    int offset = 0;
    JSONArray movieArray;
    JSONObject movieJson;
    MovieListAdapter movieAdapter;
    LayoutInflater inflater;
    /**
     * Loading row at the end of the list, shown while a code 2 request runs and hidden as each
     * result arrives.
     */
    View footerView;

    /**
     * optInt and optString return 0 or "" for missing keys, so a partial object still yields a
     * Movie; text fields that can carry HTML entities or tags go through Html.fromHtml and are
     * flattened to plain strings, while dates, ratings and the link are kept as sent.
     */
    private Movie parseMovie(JSONObject movieJson) {
        Movie currentMovie = new Movie();
        currentMovie.id = movieJson.optInt("MovieId");
        currentMovie.name = Html.fromHtml(movieJson.optString("MovieName")).toString();
        currentMovie.releaseDate = movieJson.optString("ReleaseDate");
        currentMovie.actors = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
        currentMovie.updateSongDate = movieJson.optString("UpdateSongDate");
        currentMovie.modifiedDate = movieJson.optString("ModifiedDate");
        currentMovie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
        currentMovie.director = Html.fromHtml(movieJson.optString("Director")).toString();
        currentMovie.language = Html.fromHtml(movieJson.optString("Language")).toString();
        currentMovie.country = Html.fromHtml(movieJson.optString("Country")).toString();
        currentMovie.awards = movieJson.optString("Awards");
        currentMovie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
        currentMovie.rated = movieJson.optString("Rated");
        currentMovie.runtime = movieJson.optString("Runtime");
        currentMovie.genre = Html.fromHtml(movieJson.optString("Genre")).toString();
        currentMovie.metascore = movieJson.optString("Metascore");
        currentMovie.imdbRating = movieJson.optString("ImdbRating");
        currentMovie.imdbVotes = movieJson.optString("ImdbVotes");
        currentMovie.wikiLink = movieJson.optString("Wiki_Link");
        currentMovie.updateDialoguesDate = movieJson.optString("UpdateDialoguesDate");
        return currentMovie;
    }
    // void initialize method use for initialization
    private void initialize()
    {
        networkHelper = new NetworkHelper(this);
        dbHelper = new ActivityHelper(this);
        iv_search.setVisibility(View.GONE);
        // The name is both the header text and the search term sent with every page request.
        actorName = getIntent().getStringExtra("Actor_name");
        tv_header_name.setText(actorName + getResources().getString(R.string.s_movie_list));

        inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so it stays detached until showMovies adds it to the list.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }
    // setupRefresh method use for swipe to refresh
    private void setupRefresh()
    {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from the first page; request code 1 then replaces the whole
                // list, and no further page is asked for until it arrives.
                offset=0;
                isLoading = true;
                loadMovies();
            }
        });

        // The first load starts here, right after the listener is set, when called from onCreate.
        loadMovies();
    }
    // loadMovies method to load movie list
    private void loadMovies()
    {
        // Each load first clears all three empty-state panels and shows the list, so a retry from
        // any panel starts on a clean screen.
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            // Request code 1 tells onSearchResult to replace the list; the page starts at the
            // current offset, which is 0 on first load and refresh.
            SearchTask searchTask = new SearchTask(actorName, String.valueOf(ApiConstants.pageLimit), String.valueOf(offset), 1);
            searchTask.callback = this;
            searchTask.execute();

        } else {
            networkHelper.showMessage(linearLayout, getResources().getString(R.string.no_internet));
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            // No callback will come on this path, so the refresh spinner is stopped here.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void showMovies()
    {
        // An empty result sets nothing, so the list keeps its previous adapter and scroll
        // listener.
        if (movies.size()>0)
        {
            movieAdapter = new MovieListAdapter(movies, ActorMoviesActivity.this);
            listview.setAdapter(movieAdapter);

            // showMovies runs on every code 1 result, so the footer is added only when none is
            // present.
            if (listview.getFooterViewsCount()<=0)
                listview.addFooterView(footerView);

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // totalItemCount includes the footer, so the request fires once the footer
                    // comes into view: with 20 movies plus footer, first visible 14 and 7 visible
                    // give 21. It also fires when the whole list fits on screen.
                    if (firstVisibleItem+visibleItemCount == totalItemCount) {
                        if (!isLoading)
                            loadMoreMovies();
                    }
                }
            });
        }
    }
    // OnClick method use for button click event
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry()
    {
        loadMovies();
    }
    // setBack method use for finish activity
    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setBack()
    {
        onBackPressed();
    }

    @Override
    public void onSearchResult(String responseString, int requestCode, RequestLogger logger) {
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        try {
            // Any result clears the loading state before parsing; the no-record branches set it
            // back to true.
            footerView.setVisibility(View.GONE);
            isLoading = false;

            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);

            switch (requestCode)
            {
                case 1:
                    // The server reports an empty result as this JSON string; the no-record panel
                    // then replaces the list.
                    if (responseString.equals("\"No Record Found\"")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        isLoading = true;
                    } else {
                        movieArray = new JSONArray(responseString);
                        movies = new ArrayList<>();
                        // offset is recounted from 0 as objects are added, so after the loop it
                        // equals movies.size().
                        offset = 0;
                        for (int i=0; i < movieArray.length(); i++) {
                            movieJson = movieArray.getJSONObject(i);

                            if (movieJson != null) {
                                movies.add(parseMovie(movieJson));
                                offset++;
                            }
                        }
                        showMovies();
                    }
                    break;
                case 2:
                    // A later page with no records marks the end of the list, and isLoading stays
                    // true so no further page is asked for.
                    if (responseString.equals("\"No Record Found\"")) {
                        isLoading = true;
                    } else {
                        movieArray = new JSONArray(responseString);
                        for (int i=0; i < movieArray.length(); i++) {
                            movieJson = movieArray.getJSONObject(i);

                            if (movieJson != null) {
                                movies.add(parseMovie(movieJson));
                                offset++;
                            }
                        }
                        // The first visible row and the pixel offset of its top are kept, and then
                        // restored after the adapter is reattached, so the appended rows do not
                        // move the view: row 12 at top -30 comes back as row 12 shifted up 30
                        // pixels.
                        int index = listview.getFirstVisiblePosition();
                        View v = listview.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listview.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        isLoading = false;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.logError(e.toString(), "OnProcessFinish", logger);
            // Only a failed first page swaps the list for the no-data panel; a failed later page
            // leaves the shown movies in place.
            if (requestCode==1) {
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSearchError(String error, int requestCode, RequestLogger logger) {
        // isLoading is cleared, so the next scroll to the end asks again for the page at the same
        // offset.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        networkHelper.logError(error, "OnError", logger);
        if (requestCode==1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network the flag and footer are reset, so a later scroll tries again.
     */
    public void loadMoreMovies() {
        if (networkHelper.isNetworkAvailable()) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            SearchTask searchTask = new SearchTask(actorName, String.valueOf(ApiConstants.pageLimit), String.valueOf(offset), 2);
            searchTask.callback = this;
            searchTask.execute();

        } else {
            isLoading = false;
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        // Binding must come before initialize, which uses the bound views; setupRefresh runs last
        // because it starts the first load, which needs networkHelper and progressDialog.
        ButterKnife.bind(this);

        initialize();
        setupRefresh();
    }
}
