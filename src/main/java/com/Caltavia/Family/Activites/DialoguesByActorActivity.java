/*
 * Shows a searchable, sectioned list of actors kept in a local database and refreshed from a paged
 * web service, then switches to a list of one actor's dialogues that grows page by page as the
 * user scrolls. onCreate binds the views, setupViews creates the helpers, and loadActors chooses
 * between the cache and a download. Actor results arrive in onRequestResult or onRequestError, and
 * dialogue results arrive in onSuccess or onFailure. actorOffset and dialogueOffset count the rows
 * received so far and become the offset of the next request, while isLoading gates the
 * scroll-triggered fetch. A first actor page replaces the cached actors, each later page appends,
 * and paging chains until the server reports no more records, at which point the cache is marked
 * synced.
 */
package com.Caltavia.Family.Activites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.ActorModel;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.Adapter.DialogAdapter;
import com.Caltavia.Family.Adapter.FilterableSectionAdapter;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.AllActorNameTask;
import com.Caltavia.Family.network.DialoguesByActorTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen lists actors from a paged, cached download and, on selection, pages that actor's
 * dialogues. Each network callback's page is 1 for a first page and 2 for each later page.
 */
public class DialoguesByActorActivity extends BaseActivity implements AllActorNameTask.AllActorNameListener, DialoguesByActorTask.SearchListener {
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;
    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.tv_header_name)
    TextView tv_header;
    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;
    @BindView(R.id.ll_no_record_name)
    LinearLayout ll_no_record_name;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;
    @BindView(R.id.lv_dialogues)
    ListView lv_dialogues;
    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;

    /**
     * Scratch holder for the array each callback parses; it is overwritten by every response, so
     * it only means something inside the callback that set it.
     */
    JSONArray responseArray;
    ProgressDialog progressDialog;
    JSONObject currentObject;
    LayoutInflater systemInflater;
    /**
     * loadingFooter is the row under the dialogue list that shows while a later page is fetched;
     * focusedView is the view that had focus the last time the keyboard was shown or hidden.
     */
    View loadingFooter, focusedView;
    InputMethodManager inputMethodManager;
    LayoutInflater listInflater;
    boolean showingActors = true;
    /**
     * Number of rows received so far, sent as the offset of the next request. After a first page
     * of 20 rows the next request asks from offset 20. Both are reset to 0 before any first-page
     * request.
     */
    int actorOffset = 0, dialogueOffset = 0;
    /**
     * The latest actor page request; a pull to refresh starts no second download while it runs.
     */
    AllActorNameTask allActorNameTask;
    /**
     * Rows behind the actor adapter; showActors reloads this from the database, replacing whatever
     * the callbacks built.
     */
    ArrayList<ActorModel> actors;
    /**
     * Dialogues of the selected actor; later pages append to this same list object, which
     * dialogueAdapter was built over.
     */
    ArrayList<DialogModel> dialogues;
    NetworkHelper connection;
    DialogAdapter dialogueAdapter;
    FilterableSectionAdapter actorAdapter;
    ActivityHelper dbHelper;
    /**
     * Name of the selected actor, used for requests, for the offline lookup and in the list title.
     */
    String actorName = "";
    /**
     * True while a dialogue page is in flight. It is also left true after a "No Record Found"
     * answer so that reaching the end of the list asks for nothing more.
     */
    boolean isLoading = false;
    Calendar calendar;
    DateFormat dateFormat;
    /**
     * Time of screen creation in dateFormat; compared with the stored sync date and saved as the
     * new sync date once paging ends.
     */
    String currentDate;
    String cacheKey = "_dialogues_by_actor_";
    private AdView adView;

    /**
     * Resolves a theme attribute to the resource id it refers to, following references; an
     * attribute of 0 returns 0 without touching the theme.
     */
    public static int getThemeResourceId(final Activity activity, int attribute) {
        if (attribute == 0)
            return 0;
        final TypedValue tv = new TypedValue();
        activity.getTheme().resolveAttribute(attribute, tv, true);
        return tv.resourceId;
    }

    /**
     * Builds one ActorModel from a JSON row. optInt and optString give 0 or an empty string for
     * missing keys, so a row with absent fields still parses. The type tag is what showActors and
     * onRequestResult pass to getActors and deleteActors to select this screen's rows.
     */
    private ActorModel parseActor(JSONObject objectActor) {
        ActorModel actorModel = new ActorModel();
        actorModel.actorId = objectActor.optInt("Dialogues_ID");
        actorModel.actorName = objectActor.optString("Name");
        actorModel.dialogueCount = objectActor.optInt("DialougesCount");
        actorModel.quoteCount = -1;
        actorModel.movieCount = objectActor.optInt("MovieCount");
        actorModel.imagePath = "null";
        actorModel.profilePath = "null";
        actorModel.entryDate = objectActor.optString("Entry_Date");
        actorModel.modifiedDate = objectActor.optString("Modified_Date");
        actorModel.type = "ActorByDialogues";
        return actorModel;
    }

    /**
     * Creates the helpers, formats and view settings that loadActors and every callback use, so it
     * must run before loadActors. It starts with the actor search visible and the dialogue panel
     * hidden.
     */
    private void setupViews() {

        dbHelper = new ActivityHelper(DialoguesByActorActivity.this);

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        connection = new NetworkHelper(DialoguesByActorActivity.this);
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // Captured once per screen, so a screen left open past midnight still compares and saves
        // the creation time.
        currentDate = dateFormat.format(calendar.getTime());
        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(DialoguesByActorActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        systemInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = systemInflater.inflate(R.layout.listview_loading_layout, null);
        // The footer is added once and afterwards only its visibility changes.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingFooter);
        }
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at offset 0 with a first page, so its result deletes the cached
                // actors and rebuilds the list from the server.
                if (connection.isNetworkAvailable() && (allActorNameTask == null || allActorNameTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    actorOffset = 0;
                    allActorNameTask = new AllActorNameTask(ApiConstants.actorsDialoguesCountUrl, ApiConstants.buildPagingParams(ApiConstants.maxPageCount, String.valueOf(actorOffset)), 1);
                    allActorNameTask.listener = DialoguesByActorActivity.this;
                    allActorNameTask.execute();
                } else {
                    // Offline, or while the download is still running, the spinner is stopped at
                    // once because no result callback of this pull will come.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Decides whether the actor list comes from the database or from a fresh download, clearing
     * the synced flag first when the cache has aged out.
     */
    private void loadActors() {

        // Once the cached actor list is old enough, allow it to be downloaded again
        try {
            Date date2 = dateFormat.parse(currentDate);
            // If either date cannot be parsed, the ParseException is caught and the synced flag is
            // left as it was.
            Date date1 = dateFormat.parse(AppPrefs.getActorsSyncDate(DialoguesByActorActivity.this));

            long difference = date2.getTime() - date1.getTime();
            // toDays truncates. A gap of 47 hours gives 1, and that count is compared with
            // ApiConstants.timeoutSeconds.
            long differenceDays = (TimeUnit.MILLISECONDS.toDays(difference));
            if (differenceDays >= ApiConstants.timeoutSeconds)
                AppPrefs.setActorsSynced(DialoguesByActorActivity.this, false);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // Synced or offline, the cache is shown. Offline with an empty cache, showActors falls
        // through to the no-internet panel.
        if (AppPrefs.isActorsSynced(DialoguesByActorActivity.this) || !connection.isNetworkAvailable()) {
            showActors();
        } else {
            progressDialog.show();
            actorOffset = 0;
            allActorNameTask = new AllActorNameTask(ApiConstants.actorsDialoguesCountUrl, ApiConstants.buildPagingParams(ApiConstants.maxPageCount, String.valueOf(actorOffset)), 1);
            allActorNameTask.listener = DialoguesByActorActivity.this;
            allActorNameTask.execute();
        }
    }

    /**
     * Reloads this screen's actors from the database and builds a new adapter each time, which
     * happens after every downloaded page. With no cached rows it starts a download when online or
     * shows the no-internet panel when offline.
     */
    private void showActors() {
        actors = dbHelper.getActors("ActorByDialogues");
        if (actors.size() > 0) {

            listInflater = LayoutInflater.from(this);
            // The adapter is null only before the first display. That is used below so that the
            // text watcher is added once rather than once per downloaded page.
            boolean firstShow = actorAdapter == null;
            actorAdapter = new FilterableSectionAdapter(DialoguesByActorActivity.this, actors, listInflater, true);
            // A query already typed applies to the new list too.
            actorAdapter.getFilter().filter(et_search.getText().toString().toLowerCase().trim());
            // Section headers appear only while no query is typed.
            actorAdapter.setSectionHeadersEnabled(TextUtils.isEmpty(et_search.getText()));
            int primaryTextColor;
            int headerBackgroundColor;
            // Theme mode 0 takes the day colors; any other mode takes the night colors.
            if (AppPrefs.getThemeMode(this) == 0) {
                primaryTextColor = ContextCompat.getColor(DialoguesByActorActivity.this, R.color.text_color_black);
                actorAdapter.setItemTextColor(primaryTextColor);
                headerBackgroundColor = ContextCompat.getColor(DialoguesByActorActivity.this, getThemeResourceId(DialoguesByActorActivity.this, android.R.attr.colorBackground));
            } else {
                primaryTextColor = ContextCompat.getColor(DialoguesByActorActivity.this, R.color.night_white);
                actorAdapter.setItemTextColor(primaryTextColor);
                headerBackgroundColor = ContextCompat.getColor(DialoguesByActorActivity.this, R.color.night_background);
            }
            actorAdapter.setItemBackgroundColor(headerBackgroundColor);
            pinnedHeaderListView.setPinnedHeaderView(listInflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(actorAdapter);
            pinnedHeaderListView.setOnScrollListener(actorAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions are resolved through actorAdapter.itemAt on the adapter currently
                    // attached, so a tap on a filtered list reaches the actor shown there.
                    showingActors = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);

                    tv_header.setText(actorAdapter.itemAt(position).getName() + getResources().getString(R.string.s_as_dialogues));
                    // Clearing the field fires the text watcher, which removes the filter for when
                    // the user returns.
                    et_search.setText("");
                    hideKeyboard();
                    actorName = actorAdapter.itemAt(position).getName();
                    // Reset before loadDialogues so the new actor's first page starts at offset 0
                    // and not where the previous actor stopped.
                    dialogueOffset = 0;
                    progressDialog.show();
                    loadDialogues(actorName);
                    showDialogList();
                }
            });
            if (firstShow) et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                    // The query is lower-cased and trimmed as in showActors. Fast scroll and
                    // section headers are on only while the field is empty.
                    actorAdapter.getFilter().filter(sequence.toString().toLowerCase().trim());
                    actorAdapter.setSectionHeadersEnabled(TextUtils.isEmpty(sequence));
                    if (sequence.length() == 0) {

                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                    } else {

                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            // Reached when the database holds no actors of this screen's type.
            if (connection.isNetworkAvailable()) {
                progressDialog.show();
                actorOffset = 0;
                allActorNameTask = new AllActorNameTask(ApiConstants.actorsDialoguesCountUrl, ApiConstants.buildPagingParams(ApiConstants.maxPageCount, String.valueOf(actorOffset)), 1);
                allActorNameTask.listener = DialoguesByActorActivity.this;
                allActorNameTask.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from the scroll listener when the end of the dialogue list is visible. It asks for
     * pageLimit more rows starting at dialogueOffset, which is the number of rows already
     * received.
     */
    private void loadMoreDialogues() {
        if (connection.isNetworkAvailable()) {
            // isLoading is set before the request so further scroll callbacks do not start
            // duplicates. It is cleared in onSuccess or onFailure. Offline it is left as
            // it was.
            isLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);
            // page 2 marks an append: onSuccess adds the rows to the existing list
            // rather than rebuilding it.
            DialoguesByActorTask dialoguesTask = new DialoguesByActorTask(actorName, Integer.toString(ApiConstants.pageLimit), Integer.toString(dialogueOffset), 2);
            dialoguesTask.listener = DialoguesByActorActivity.this;
            dialoguesTask.execute();
        } else {
            loadingFooter.setVisibility(View.GONE);
            connection.showMessage(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Both the no-internet panel and its retry text rerun loadActors, which hides the panel before
     * deciding again.
     */
    @OnClick({R.id.ll_no_internet_name, R.id.tv_retry_name_internet})
    public void SetRetryInternet() {

        loadActors();
    }

    /**
     * Shows the dialogue list for the current actor. Online it requests the first page and clears
     * the adapter so the previous actor's rows are not shown while waiting. Offline it binds
     * whatever dialogues the database holds.
     */
    public void loadDialogues(String searchTerm) {

        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);

        if (connection.isNetworkAvailable()) {

            progressDialog.show();
            // Set before the request so the scroll listener of an earlier list cannot start a
            // later-page fetch before the first page arrives.
            isLoading = true;
            loadingFooter.setVisibility(View.GONE);
            // page 1 marks the first page: onSuccess replaces the list and rebuilds the
            // adapter.
            DialoguesByActorTask dialoguesTask = new DialoguesByActorTask(searchTerm, Integer.toString(ApiConstants.pageLimit), Integer.toString(dialogueOffset), 1);
            dialoguesTask.listener = DialoguesByActorActivity.this;
            dialoguesTask.execute();
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            try {
                // Offline, the cached dialogues are looked up by actorName, not by the searchTerm
                // argument.
                dialogues = dbHelper.getDialogues(actorName);
                if (dialogues.size() > 0) {
                    bindDialogues();
                } else {
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                    connection.showMessage(linearlayout, getResources().getString(R.string.no_internet));
                }
            } catch (Exception exception) {
                connection.showMessage(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Handles dialogue results. A first page replaces the list and rebinds the adapter, while a
     * later page appends and re-attaches the same adapter. Every parsed row is also written to the
     * database, so it can be shown offline.
     */
    @Override
    public void onSuccess(String response, int page, RequestLogger logger) {

        progressDialog.dismiss();
        isLoading = false;
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        switch (page) {
            case 1:
                // Any response whose text contains the phrase counts as empty. isLoading stays
                // true, so the hidden list never triggers a further fetch.
                if (response.contains("No Record Found")) {
                    loadingFooter.setVisibility(View.GONE);
                    ll_no_record.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                    isLoading = true;
                    lv_dialogues.setAdapter(null);
                } else {

                    try {
                        // A fresh list replaces the previous actor's rows. dialogueOffset is not
                        // reset here, because loadDialogues set it to 0 before the request.
                        responseArray = new JSONArray(response);
                        dialogues = new ArrayList<DialogModel>();
                        dialogues.clear();
                        for (int location = 0; location < responseArray.length(); location++) {
                            currentObject = responseArray.getJSONObject(location);
                            if (currentObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = currentObject.optInt("Dia_Id");
                                dialogModel.movieId = currentObject.optInt("MovieId");
                                // Html.fromHtml turns markup and entities in the field into plain
                                // text.
                                dialogModel.movieName = Html.fromHtml(currentObject.optString("MovieName")).toString();
                                dialogModel.movieType = currentObject.optString("MovieType");
                                dialogModel.dialoguesHindi = Html.fromHtml(currentObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialoguesEnglish = Html.fromHtml(currentObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(currentObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(currentObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(currentObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(currentObject.optString("ModifiedDate")).toString();
                                dialogues.add(dialogModel);
                                dbHelper.insertDialogue(dialogModel.id,
                                        dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(),
                                        dialogModel.star, dialogModel.category, dialogModel.releaseDate,
                                        dialogModel.modifiedDate);
                                dialogueOffset = dialogueOffset + 1;
                            }

                        }
                        bindDialogues();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);
                        connection.logError(e.toString(), "OnResult -> Constant.LOAD_FROM_SERVER_METHOD", logger);
                    }
                }
                break;
            case 2:
                // End of the actor's dialogues: the footer is hidden and isLoading stays true, so
                // scrolling to the end asks for nothing more.
                if (response.contains("No Record Found")) {
                    loadingFooter.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        responseArray = new JSONArray(response);
                        for (int location = 0; location < responseArray.length(); location++) {
                            currentObject = responseArray.getJSONObject(location);
                            if (currentObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = currentObject.optInt("Dia_Id");
                                dialogModel.movieId = currentObject.optInt("MovieId");
                                dialogModel.movieName = Html.fromHtml(currentObject.optString("MovieName")).toString();
                                dialogModel.movieType = currentObject.optString("MovieType");
                                dialogModel.dialoguesHindi = Html.fromHtml(currentObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialoguesEnglish = Html.fromHtml(currentObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(currentObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(currentObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(currentObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(currentObject.optString("ModifiedDate")).toString();
                                // Added to the list object the adapter already holds, so
                                // re-attaching that adapter below shows the new rows.
                                dialogues.add(dialogModel);
                                dbHelper.insertDialogue(dialogModel.id,
                                        dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(),
                                        dialogModel.star, dialogModel.category, dialogModel.releaseDate,
                                        dialogModel.modifiedDate);

                                dialogueOffset = dialogueOffset + 1;

                            }
                        }

                        // Keep the scroll position while the enlarged list is re-attached
                        final int currentFirstVisibleItem = lv_dialogues.getFirstVisiblePosition();
                        final View v = lv_dialogues.getChildAt(0);
                        final int top = (v == null) ? 0 : v.getTop();
                        // Re-attaching an adapter jumps to the top, so the saved position is
                        // restored. If row 12 is first and scrolled 30 pixels off screen, top is
                        // -30 and setSelectionFromTop(12, -30) puts it back.
                        lv_dialogues.setAdapter(dialogueAdapter);
                        dialogueAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(currentFirstVisibleItem, top);
                    } catch (Exception e) {
                        e.printStackTrace();
                        connection.showMessage(linearlayout, getResources().getString(R.string.something_went_wrong));
                        connection.logError(e.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", logger);
                    }

                }
                break;

        }
    }

    /**
     * Clears isLoading, so a failed later page is asked for again the next time the list reaches
     * its end. Only a failed first page replaces the list with the no-data panel.
     */
    @Override
    public void onFailure(String response, int page, RequestLogger logger) {
        progressDialog.dismiss();
        isLoading = false;
        connection.showMessage(linearlayout, getResources().getString(R.string.something_went_wrong));
        connection.logError(response, "OnErrorOccur", logger);
        if (page == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            lv_dialogues.setVisibility(View.GONE);
        }
    }

    /**
     * Handles actor results and always stops both the progress dialog and the pull spinner. A
     * first page deletes the cached actors and stores the new rows; every page that has rows
     * redraws the list from the database and requests the next page.
     */
    @Override
    public void onRequestResult(String response, int page, RequestLogger logger) {

        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ll_no_record_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data_name.setVisibility(View.GONE);

        switch (page) {
            case 1:
                try {
                    // Compared as the exact quoted JSON string, unlike the contains test used for
                    // dialogue results.
                    if (response.equals("\"No Record Found\"")) {

                        ll_no_record_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        responseArray = new JSONArray(response);
                        actors = new ArrayList<ActorModel>();
                        // Cached actors are deleted only once the first page has parsed as an
                        // array, so a malformed answer leaves the old cache in place.
                        dbHelper.deleteActors("ActorByDialogues");

                        for (int location = 0; location < responseArray.length(); location++) {
                            currentObject = responseArray.getJSONObject(location);
                            if (currentObject != null) {

                                ActorModel actorModel = parseActor(currentObject);
                                actors.add(actorModel);
                                dbHelper.insertActor(actorModel.actorId, actorModel.actorName, actorModel.quoteCount,
                                        actorModel.dialogueCount, actorModel.movieCount,
                                        actorModel.imagePath, actorModel.profilePath, actorModel.entryDate,
                                        actorModel.modifiedDate, actorModel.type);
                                actorOffset = actorOffset + 1;
                            }

                        }
                        // showActors rereads the database, so the list shows exactly the rows
                        // stored so far.
                        showActors();
                        // Fetch the next page of actors in the background
                        if (connection.isNetworkAvailable()) {
                            // Each page that returns rows requests the following one with
                            // page 2. Those results append to the list instead of replacing
                            // it.
                            allActorNameTask = new AllActorNameTask(ApiConstants.actorsDialoguesCountUrl, ApiConstants.buildPagingParams(ApiConstants.maxPageCount, String.valueOf(actorOffset)), 2);
                            allActorNameTask.listener = DialoguesByActorActivity.this;
                            allActorNameTask.execute();
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    connection.logError(exception.toString(), "OnResultCome: LOAD_FROM_SERVER_METHOD", logger);
                }
                break;
            case 2:
                try {
                    if (response.equals("\"No Record Found\"")) {
                        // Paging reached its end. This is the only place the cache is marked
                        // synced, stamped with currentDate. A chain cut short leaves the flag
                        // false, so the next loadActors downloads again from offset 0.
                        AppPrefs.setActorsSynced(DialoguesByActorActivity.this, true);
                        AppPrefs.setActorsSyncDate(DialoguesByActorActivity.this, currentDate);
                    } else {
                        responseArray = new JSONArray(response);
                        for (int location = 0; location < responseArray.length(); location++) {
                            currentObject = responseArray.getJSONObject(location);
                            if (currentObject != null) {

                                ActorModel actorModel = parseActor(currentObject);
                                // showActors below replaces this list from the database, so what
                                // is shown comes from the stored rows.
                                actors.add(actorModel);
                                dbHelper.insertActor(actorModel.actorId, actorModel.actorName, actorModel.quoteCount,
                                        actorModel.dialogueCount, actorModel.movieCount,
                                        actorModel.imagePath, actorModel.profilePath, actorModel.entryDate,
                                        actorModel.modifiedDate, actorModel.type);
                                actorOffset = actorOffset + 1;
                            }
                        }
                        // The adapter is rebuilt, so the first visible row is restored afterwards.
                        // The pixel offset within that row is not kept.
                        final int currentFirstVisibleItem = pinnedHeaderListView.getFirstVisiblePosition();
                        showActors();
                        pinnedHeaderListView.setSelection(currentFirstVisibleItem);
                        // Offline, the chain stops here without marking the cache synced.
                        if (connection.isNetworkAvailable()) {
                            allActorNameTask = new AllActorNameTask(ApiConstants.actorsDialoguesCountUrl, ApiConstants.buildPagingParams(ApiConstants.maxPageCount, String.valueOf(actorOffset)), 2);
                            allActorNameTask.listener = DialoguesByActorActivity.this;
                            allActorNameTask.execute();
                        }
                    }
                } catch (Exception e) {
                    // A failed later page keeps the rows already shown, and paging stops until the
                    // next first-page download.
                    e.printStackTrace();
                    connection.showMessage(linearlayout, getResources().getString(R.string.something_went_wrong));
                    progressDialog.dismiss();
                    connection.logError(e.toString(), "OnResultCome : LOAD_MORE_DATA_METHOD", logger);
                }
                break;
        }
    }

    /**
     * Shows an error for a failed actor request. Only a failed first page hides the list behind
     * the no-data panel, whose click reloads the actors. A failed later page ends the chain
     * without marking the cache synced.
     */
    @Override
    public void onRequestError(String response, int page, RequestLogger logger) {

        connection.showMessage(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();
        connection.logError(response, "OnError", logger);
        if (page == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter over the current dialogues, with the actor's title, and replaces the
     * scroll listener. The listener fires when the last item is on screen. With 10 first, 8
     * visible and 18 in total, it asks for more unless a fetch is running. totalItemCount counts
     * the footer row too.
     */
    public void bindDialogues() {

        showDialogList();
        dialogueAdapter = new DialogAdapter(DialoguesByActorActivity.this, dialogues, actorName + getResources().getString(R.string.s_as_dialogues));
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(dialogueAdapter);
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    loadMoreDialogues();
                }
            }
        });
    }

    /**
     * Toggles between the hint panel and the dialogue list panel; exactly one of the two is
     * visible after either call.
     */
    public void showHintList() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Clearing the field fires the text watcher, which drops the filter and restores section
     * headers and fast scroll.
     */
    @OnClick(R.id.iv_search_cancel)
    public void iv_search_cancel() {

        et_search.setText("");
    }

    /**
     * Only asks for the keyboard when some view has focus. setSearchLayout requests focus on the
     * search field first for that reason.
     */
    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * ll_main gone means the actor search is showing, so back leaves the screen. From the dialogue
     * panel, back returns to the actor search instead.
     */
    @Override
    public void onBackPressed() {

        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintList();
        }
    }

    /**
     * The view binding must come before setupViews, which uses the bound views, and setupViews
     * must come before loadActors, which uses its helpers and date format.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(DialoguesByActorActivity.this);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        setupViews();
        loadActors();
    }

    /**
     * Returns from the dialogue panel to the actor search without leaving the screen.
     */
    @OnClick(R.id.iv_dialogue_back)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    /**
     * All three buttons go through onBackPressed, so they either leave the screen or close the
     * dialogue panel depending on which one is showing.
     */
    @OnClick({R.id.iv_search_back, R.id.iv_home, R.id.iv_display_back})
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick({R.id.tv_retry_name, R.id.ll_no_data_name})
    public void setRetryInternet() {
        // The actor list's no-data panel: this reloads the actors.
        loadActors();
    }

    /**
     * Returns to the actor search, focuses the search field and then shows the keyboard, which
     * needs a focused view.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }
}
