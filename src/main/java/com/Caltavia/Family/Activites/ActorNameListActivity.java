/*
 * Lists actor names in a sectioned list with pinned headers and a search box, caching the names in
 * the local table "Profile_Actor". On start, it shows the names straight from that table when a
 * preference marks the list as fully loaded and the table has rows; otherwise it downloads them
 * with ActorSearchTask. A code 11 result clears the table, stores the first page and shows it. It
 * then chains code 22 requests, each starting at the count stored so far, until the server returns
 * an empty array, which sets the loaded flag. Pull to refresh clears the flag and offset and
 * starts over with code 11, and tapping a name opens ActorProfileActivity.
 */
package com.Caltavia.Family.Activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.NameSectionAdapter;
import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.NameItem;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.ActorSearchTask;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListActivity extends BaseActivity implements ActorSearchTask.ActorSearchCallback
{
    @BindView(R.id.pin_listview)
    PinnedHeaderListView listView;
    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.linearlayout) LinearLayout linearlayout;
    @BindView(R.id.iv_search_back) ImageView iv_search_back;
    @BindView(R.id.tv_header_name) TextView tv_header;
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.ll_main) LinearLayout ll_main;
    @BindView(R.id.et_search) EditText et_search;

    NetworkHelper networkHelper;
    ActivityHelper dbHelper;
    ArrayList<NameItem> actors;
    ProgressDialog progressDialog;
    /**
     * Names inserted since offset was last reset, sent as the start of the next request: a first
     * page of 50 names makes the next code 22 request ask from 50, and a second page of 50 makes
     * the one after that ask from 100.
     */
    int offset = 0;
    JSONArray actorArray;
    JSONObject actorJson;
    InputMethodManager inputMethodManager;
    NameSectionAdapter actorAdapter;
    /**
     * The latest page request; a pull to refresh starts no second download while it runs.
     */
    ActorSearchTask actorSearchTask;
    LayoutInflater inflater;
    /**
     * The view that had focus at the last keyboard call; the keyboard helpers need its window
     * token.
     */
    View currentFocus;
    // setupViews method use for view initialization
    private void setupViews()
    {
        networkHelper = new NetworkHelper(this);
        dbHelper = new ActivityHelper(this);

        tv_header.setText(getResources().getString(R.string.actor_profile_header));
        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10,10,10,10);

        progressDialog=new ProgressDialog(this,R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog is shown at once and dismissed by loadActors on its cache or offline path, or
        // by the first callback.
        progressDialog.show();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh runs only when online and no task is running; otherwise the spinner
                // stops at once. The loaded flag is cleared first, so if the chain is cut short
                // the next start downloads again instead of trusting a partial table.
                if (networkHelper.isNetworkAvailable() && (actorSearchTask == null || actorSearchTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    offset=0;
                    AppPrefs.setActorListLoaded(ActorNameListActivity.this, false);
                    actorSearchTask=new ActorSearchTask(ApiConstants.allActorNamesUrl,
                            Integer.toString(offset), 11, ActorNameListActivity.this);
                    actorSearchTask.execute();
                } else
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    // loadActors method for loading actor list
    private void loadActors()
    {
        // The cache is used only when both the flag is set and the table holds rows.
        if (AppPrefs.isActorListLoaded(this) && dbHelper.getNames("Profile_Actor").size()>0) {
            progressDialog.dismiss();
            showActors();
        } else if (networkHelper.isNetworkAvailable()) {
            actorSearchTask = new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 11, this);
            actorSearchTask.execute();
        } else {
            progressDialog.dismiss();
            networkHelper.showMessage(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    private void showActors()
    {
        actors = dbHelper.getNames("Profile_Actor");
        inflater = LayoutInflater.from(this);
        // firstShow is true only on the first call, so the search watcher is added once; later
        // calls replace the adapter, and the watcher reads the actorAdapter field, so it filters
        // the newest adapter.
        boolean firstShow = actorAdapter == null;
        actorAdapter = new NameSectionAdapter(this, actors, inflater);

        int backgroundColor, textColor=0;
        // Theme mode 0 takes black text on the theme's background colour; any other mode uses the
        // night colours.
        if (AppPrefs.getThemeMode(this) == 0) {
            textColor = android.support.v4.content.ContextCompat.getColor(this, R.color.text_color_black);
            backgroundColor = android.support.v4.content.ContextCompat.getColor(this,
                    DialoguesByActorActivity.getThemeResourceId(this, android.R.attr.colorBackground));
        } else {
            textColor = android.support.v4.content.ContextCompat.getColor(this, R.color.night_white);
            backgroundColor = android.support.v4.content.ContextCompat.getColor(this, R.color.night_background);
        }
        actorAdapter.setItemTextColor(textColor);
        actorAdapter.setItemBackgroundColor(backgroundColor);
        // A query already typed applies to the new list too.
        actorAdapter.getFilter().filter(et_search.getText().toString().toLowerCase().trim());
        // Section headers are on only while the search box is empty.
        actorAdapter.setSectionHeadersEnabled(TextUtils.isEmpty(et_search.getText()));

        View headerView = inflater.inflate(R.layout.pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(headerView);
        listView.setAdapter(actorAdapter);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(actorAdapter);
        listView.setEnableHeaderTransparencyChanges(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent actorProfileIntent = new Intent(ActorNameListActivity.this, ActorProfileActivity.class);
                // The tapped name is read from the adapter at the clicked position and passed on
                // under "Actor_name".
                actorProfileIntent.putExtra("Actor_name", actorAdapter.getItemAt(i).getName());
                startActivity(actorProfileIntent);
            }
        });

        if (firstShow) et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased and trimmed before filtering; fast scroll is shown only
                // while the box is empty.
                actorAdapter.getFilter().filter(charSequence.toString().toLowerCase().trim());
                actorAdapter.setSectionHeadersEnabled(TextUtils.isEmpty(charSequence));
                if (charSequence.length() == 0)
                {
                    listView.setFastScrollEnabled(true);
                    listView.setFastScrollAlwaysVisible(true);
                }
                else
                {
                    listView.setFastScrollEnabled(false);
                    listView.setFastScrollAlwaysVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    // onActorsFound method for call result
    @Override
    public void onActorsFound(String responseText, int code, RequestLogger requestLogger) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        if (code==11) {
            try {
                // An empty-array answer of exactly this text changes nothing, so the table and the
                // list stay as they were.
                if (responseText.equals("[]\n")) {
                } else {
                    actorArray = new JSONArray(responseText);
                    // The table is cleared only after the response has parsed as an array, so a
                    // malformed answer keeps the old names.
                    dbHelper.clearTable("Profile_Actor");
                    for (int i=0; i<actorArray.length(); i++) {
                        actorJson = actorArray.getJSONObject(i);
                        if (actorJson != null) {
                            dbHelper.insertName(actorJson.optString("ActorName"), "Profile_Actor");
                            offset++;
                        }
                    }
                    showActors();
                    // The next page is chained, and each code 22 result starts another until the
                    // server returns an empty array.
                    if (networkHelper.isNetworkAvailable()) {
                        actorSearchTask = new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 22, this);
                        actorSearchTask.execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                networkHelper.logError(e.toString(), "OnResultCome", requestLogger);
            }
        }

        if (code==22) {
            try {
                if (responseText.equals("[]\n")) {
                    // The empty page ends the chain and marks the cache complete, so the next
                    // launch reads from the database.
                    AppPrefs.setActorListLoaded(this, true);

                } else {
                    actorArray = new JSONArray(responseText);
                    for (int i=0; i < actorArray.length(); i++) {
                        actorJson = actorArray.getJSONObject(i);
                        if (actorJson != null) {
                            dbHelper.insertName(actorJson.optString("ActorName"), "Profile_Actor");
                            offset++;
                        }
                    }
                    // The same adapter takes the longer list, keeping its colors and the
                    // current query, and the first visible position stays.
                    int index = listView.getFirstVisiblePosition();
                    // The whole table is read back, so the adapter holds every name stored so far
                    // and not only this page.
                    actors = dbHelper.getNames("Profile_Actor");
                    actorAdapter.setItems(actors);
                    actorAdapter.getFilter().filter(et_search.getText().toString().toLowerCase().trim());
                    actorAdapter.notifyDataSetChanged();
                    listView.setSelection(index);

                    // If the network drops, the chain stops with the flag unset, so the next
                    // launch downloads again.
                    if (networkHelper.isNetworkAvailable()) {
                        actorSearchTask = new ActorSearchTask(ApiConstants.allActorNamesUrl, Integer.toString(offset), 22, this);
                        actorSearchTask.execute();
                    }
                }
            } catch (Exception e) {
                // A parse failure ends the chain without setting the loaded flag.
                e.printStackTrace();
                networkHelper.logError(e.toString(), "OnResultCome", requestLogger);
            }
        }
    }
    // onActorsError method for call error
    @Override
    public void onActorsError(String error, int code, RequestLogger requestLogger) {
        // No retry follows an error; the loaded flag stays as it was.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        networkHelper.logError(error, "OnErrorThrow", requestLogger);
    }
    // OnClick method use for button click event
    @OnClick(R.id.iv_back_home)
    public void SetBack()
    {
        onBackPressed();
    }
    @OnClick(R.id.iv_search_icon)
    public void setSearch()
    {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showKeyboard();
        et_search.requestFocus();
    }
    @OnClick(R.id.iv_search_back)
    public void setSearchBack()
    {
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
    }
    @OnClick(R.id.iv_search_clear)
    public void setSearchCancel()
    {
        // With an empty box, the clear button closes the search; otherwise it only empties the
        // text, which resets the filter through the watcher.
        if (et_search.getText().toString().matches(""))
            SetSearchBack();
        else
            et_search.setText("");
    }
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack()
    {
        // Closing the search also empties the query, so the full sectioned list returns.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }
    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        // With nothing focused there is no window token, and neither helper does anything.
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard's current state rather than only opening it.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // While the search bar is open, back closes it and clears the query instead of leaving the
        // screen.
        if (ll_main.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else
        {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            et_search.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_name_list);
        // Views must be bound before setupViews, which creates the helpers and the dialog that
        // loadActors uses.
        ButterKnife.bind(this);

        setupViews();
        loadActors();
    }
}
