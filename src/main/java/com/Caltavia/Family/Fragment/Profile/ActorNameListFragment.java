/*
 * Lists actor names in a RecyclerView with an alphabet index, backed by a local table in
 * ActivityHelper and filled from a paged server endpoint through ActorSearchTask. On start it
 * shows the stored actors when AppPrefs.isActorCacheValid is true and the table is not empty;
 * otherwise it requests the first page with request code 11. Scrolling to the bottom requests
 * further pages with code 22, starting at offset. Both codes come back through onActorsFound or
 * onActorsError, which share offset and isLoading with the scroll listener. Tapping a name opens
 * ActorProfileActivity for that name.
 */
package com.Caltavia.Family.Fragment.Profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Activites.ActorProfileActivity;
import com.Caltavia.Family.Adapter.grid.AlphabetHintAdapter;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.UtilClass.PinHeader.IndexLayoutManager;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.listener.OnTextReceivedListener;
import com.Caltavia.Family.network.ActorSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListFragment extends Fragment implements OnTextReceivedListener, ActorSearchTask.ActorSearchCallback {

    View rootView;
    NetworkHelper networkHelper;
    ActivityHelper activityHelper;
    /**
     * Scratch value reused by every parse in onActorsFound; after a parse it holds only the last
     * object read.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    /**
     * Shown as soon as initViews runs; it is dismissed when the cache is used, when no network is
     * found, or when either callback arrives.
     */
    ProgressDialog progressDialog;

    @BindView(R.id.frameLayout_name_list_fragment)
    FrameLayout frameLayout;

    AlphabetHintAdapter adapter;

    @BindView(R.id.index_layout)
    IndexLayoutManager indexLayoutManager;
    ArrayList<Actor> actors;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Guards paging: while it is true the scroll listener asks for no page. It is set when a
     * request starts and cleared on each successful response, then set again on an empty response
     * or an error, which stops paging until a later success.
     */
    boolean isLoading = false;
    /**
     * Count of actors already stored, sent as the start position of the next request. Each parsed
     * actor adds one, and a refresh resets it to 0; for example, after a first page of 20 actors
     * the next request sends "20".
     */
    int offset = 0;
    public static String title="Actor";

    public static ActorNameListFragment newInstance() {
        ActorNameListFragment fragment = new ActorNameListFragment();
        return fragment;
    }

    /**
     * initViews must run first, since loadData uses the helpers and the dialog it creates.
     */
    private void setup() {
        initViews();
        loadData();
    }

    private void initViews() {

        networkHelper = new NetworkHelper(getActivity());
        activityHelper = new ActivityHelper(getActivity());
        progressDialog=new ProgressDialog(getActivity(),R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // A pull to refresh restarts at offset 0 with code 11, so the response replaces the stored
        // table; with no network it only stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (networkHelper.isNetworkAvailable()) {
                    offset = 0;
                    isLoading = true;
                    new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 11, ActorNameListFragment.this).execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadData() {
        ll_no_internet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // use the cached list if there is one, otherwise load from the server
        if (!AppPrefs.isActorCacheValid(getActivity()) || activityHelper.getActors().size() <= 0) {
            // The request sends the current offset, which is 0 on first start.
            if (networkHelper.isNetworkAvailable()) {
                progressDialog.show();
                new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 11, ActorNameListFragment.this).execute();
                isLoading = true;
            } else {
                // The dialog opened in initViews is closed and the no-internet panel replaces the
                // list; that panel's retry button runs loadData again.
                progressDialog.dismiss();
                ll_no_internet.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                networkHelper.showMessage(frameLayout, getResources().getString(R.string.no_internet));
            }
        } else {
            progressDialog.dismiss();
            // Starting offset at the stored count makes the next page follow the cached rows; 40
            // stored actors give a next request from "40".
            offset = activityHelper.getActors().size();
            showList();
        }
    }

    /**
     * Uses code 22 so onActorsFound appends rows instead of replacing them. Without a network,
     * isLoading is cleared so a later scroll can try again.
     */
    private void loadNextPage() {
        if (networkHelper.isNetworkAvailable()) {
            isLoading = true;
            new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 22, this).execute();
        } else
            isLoading = false;
    }

    /**
     * Builds a new adapter from the whole stored table. It runs after a first page is saved or
     * when the cache is used, while next pages instead append to actors and notify the existing
     * adapter.
     */
    private void showList() {
        actors = activityHelper.getActors();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlphabetHintAdapter(getActivity(), actors);
        recyclerView.setAdapter(adapter);
        // Row taps reach onTextReceived through this field.
        adapter.listener = ActorNameListFragment.this;
        indexLayoutManager.attachTo(recyclerView);
        // setOnScrollListener replaces any listener set by an earlier showList, so only one pager
        // is active at a time.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows, a page is requested once row 19 is visible, since 19 >=
                // 20 - 1.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // The next page is asked for once the last row is on screen.
                if (!isLoading && lastVisibleItem >= totalItemCount - 1) {
                    isLoading = true;
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Hides both error panels and asks again for a first page with code 11 from the current
     * offset; a successful reply clears the table before saving.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 11, ActorNameListFragment.this).execute();
            isLoading = true;
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the whole cache-or-server choice of loadData again.
     */
    @OnClick(R.id.btn_retry_internet)
    public void SetRetryInternet() {
        loadData();
    }

    @Override
    public void onTextReceived(String text) {
        // text is the name handed over by the adapter and is sent under the "Actor_name" extra
        // key.
        Intent intent = new Intent(getContext(), ActorProfileActivity.class);
        intent.putExtra("Actor_name", text);
        startActivity(intent);
    }

    // request code 11 loads the first page, 22 loads the next page
    @Override
    public void onActorsFound(String response, int requestCode, RequestLogger requestLogger) {
        // Every reply first stops both spinners, restores the list area and clears isLoading,
        // whatever the request code.
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        isLoading = false;
        if (requestCode == 11) {
            try {
                // Exactly "[]\n" counts as an empty page, and isLoading stays set so scrolling
                // asks for nothing more. Any other text is parsed as a JSON array, and a parse
                // failure lands in the catch.
                if (response.equals("[]\n")) {
                    isLoading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    // The table is cleared only after the array has parsed, so a malformed first
                    // page leaves the stored actors in place.
                    activityHelper.deleteAllActors();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Actor actor=new Actor();
                            // optString and optInt return an empty string and 0 for missing keys,
                            // so an incomplete object is still stored.
                            actor.name=jsonObject.optString("ActorName");
                            actor.dateOfBirth=jsonObject.optString("DateOfBirth");
                            actor.id=jsonObject.optInt("ActorID");
                            activityHelper.insertActor(actor);
                            offset++;
                        }
                    }
                    showList();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                networkHelper.logError(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_FROM_SERVER_ACTOR", requestLogger);
            }
        }
        // Next-page replies add rows to the stored table and to the list the adapter is showing.
        if (requestCode == 22) {
            try {
                if (response.equals("[]\n")) {
                    // An empty next page calls markActorCacheEmpty with true and leaves isLoading
                    // set, so no further page is requested.
                    AppPrefs.markActorCacheEmpty(getActivity(), true);
                    isLoading = true;
                } else {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Actor actor=new Actor();
                            actor.name=jsonObject.optString("ActorName");
                            actor.dateOfBirth=jsonObject.optString("DateOfBirth");
                            actor.id=jsonObject.optInt("ActorID");
                            activityHelper.insertActor(actor);
                            // Each actor goes both to the table, so the stored data grows with
                            // paging, and to the in-memory list before the adapter is notified.
                            actors.add(actor);
                            offset++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failed next page keeps the current list on screen and is only logged.
                e.printStackTrace();
                networkHelper.logError(e.toString(), "OnActorProfileResultCome -> Constant.LOAD_MORE_DATA_ACTOR", requestLogger);
            }
        }
    }

    @Override
    public void onActorsError(String response, int requestCode, RequestLogger requestLogger) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        // isLoading stays true after any error, so scrolling requests nothing until a later
        // success clears it; only a failed first page swaps the list for the no-data panel.
        isLoading = true;
        if (requestCode == 11) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        networkHelper.logError(response, "OnErrorThrow", requestLogger);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and setup run once per instance; later calls return the same view
        // without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_name_list, container, false);
            ButterKnife.bind(this, rootView);
            setup();
        }
        return rootView;
    }
}
