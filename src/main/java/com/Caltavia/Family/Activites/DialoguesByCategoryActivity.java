/*
 * Runs one screen with two lists. loadCategories fetches the category names through
 * DialogueListTask, whose onSuccess or onFailure fills lv_category. openCategory switches to
 * lv_dialogues and pages through AllActorNameTask, whose onRequestResult or onRequestError appends
 * rows or reports an error. The shared state is category, dialogueOffset, dialogues and isLoading:
 * openCategory resets it, loadDialogues sets isLoading, and the dialogue callbacks advance the
 * offset and clear the flag. The back key and the retry button choose their action from which list
 * is visible and whether categories have loaded.
 */
package com.Caltavia.Family.Activites;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.CategoryAdapter;
import com.Caltavia.Family.Adapter.DialogAdapter;
import com.Caltavia.Family.MoedlClass.NameItem;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.network.AllActorNameTask;
import com.Caltavia.Family.network.DialogueListTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The dialogue categories; a tap lists that category's dialogues, a page at a time as the list
 * scrolls to its end. Each dialogue callback's position is 1 for a first page and 2 for a later
 * one.
 */
public class DialoguesByCategoryActivity extends BaseActivity implements DialogueListTask.DialogueListener, AllActorNameTask.AllActorNameListener {

    LinearLayout linearlayout, ll_no_data;
    TextView tv_header_name, tv_no_record, tv_no_data;
    ListView lv_category, lv_dialogues;
    View loadingFooter;
    ProgressDialog progressDialog;
    NetworkHelper connection;
    /**
     * Null until the categories load. The item click reads its items, and that click can only
     * happen once onSuccess has set this adapter on lv_category.
     */
    CategoryAdapter categoryAdapter;
    DialogAdapter dialogueAdapter;
    /**
     * Null outside a loaded category. The scroll listener uses null to skip paging before the
     * first page arrives, and a later page appends to this same list.
     */
    ArrayList<DialogModel> dialogues;
    /**
     * The chosen category, sent as the Category parameter and reused by retry to reload it.
     */
    String category = "";
    /**
     * The dialogues received so far for the chosen category, sent as the next page's offset.
     */
    int dialogueOffset = 0;
    /**
     * True while a page is on its way, and from "No Record Found" on, so the end of the list asks
     * for no more.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_category);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_header_name = (TextView) findViewById(R.id.tv_header_name);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_dialogues = (ListView) findViewById(R.id.lv_dialogues);
        connection = new NetworkHelper(DialoguesByCategoryActivity.this);
        progressDialog = new ProgressDialog(DialoguesByCategoryActivity.this, R.style.MyTheme);
        // Cancelable, so a back press can hide the spinner. Nothing here stops the running task,
        // and its callback still updates the screen when it returns.
        progressDialog.setCancelable(true);
        // The footer goes on before any adapter is set, as older platform versions require.
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.listview_loading_layout, null);
        // The footer is shown only for later pages; loadDialogues and both dialogue callbacks
        // toggle it.
        lv_dialogues.addFooterView(loadingFooter);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Retry reloads the categories if none have loaded yet, and otherwise the current category
        // from its first page.
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lv_category.getAdapter() == null) {
                    loadCategories();
                } else {
                    openCategory(category);
                }
            }
        });
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryAdapter.items directly; no header view is added to
                // lv_category, so no offset is needed.
                openCategory(categoryAdapter.items.get(position).getName());
            }
        });
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // For example, with 20 rows plus the footer, totalItemCount is 21. When
            // firstVisibleItem is 12 with 9 rows visible, 12 + 9 = 21 and a later page is
            // requested. isLoading blocks repeat requests while onScroll keeps firing.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row, the footer included, is on screen.
                if (dialogues != null && firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    loadDialogues(2);
                }
            }
        });
        loadCategories();
    }

    /**
     * Shows the category list first, so that when offline, showOnline can replace it with the
     * no-internet panel; online, the task answers through onSuccess or onFailure.
     */
    private void loadCategories() {
        showCategories();
        if (!showOnline()) {
            return;
        }
        progressDialog.show();
        DialogueListTask task = new DialogueListTask();
        task.listener = DialoguesByCategoryActivity.this;
        task.execute();
    }

    /**
     * Lists the category's dialogues from its first page.
     */
    private void openCategory(String name) {
        // A zero offset and a null list make the next result start a fresh list, and clearing the
        // adapter removes the previous category's rows at once.
        category = name;
        dialogueOffset = 0;
        dialogues = null;
        tv_header_name.setText(name);
        lv_category.setVisibility(View.GONE);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setVisibility(View.VISIBLE);
        // When offline, showOnline has already swapped the lists for the no-internet panel, and
        // retry calls openCategory again.
        if (showOnline()) {
            progressDialog.show();
            loadDialogues(1);
        }
    }

    /**
     * page only sets the callback's position. Page 1 hides the footer because the progress dialog
     * covers the first load; page 2 shows the footer below the rows.
     */
    private void loadDialogues(int page) {
        isLoading = true;
        loadingFooter.setVisibility(page == 1 ? View.GONE : View.VISIBLE);
        // dialogueOffset grows by one per parsed row, so after a first page of 10 rows the second
        // request carries 10 with pageLimit.
        ArrayList<NameValuePair> params = ApiConstants.buildPagingParams(String.valueOf(ApiConstants.pageLimit), String.valueOf(dialogueOffset));
        params.add(new BasicNameValuePair("Category", category));
        AllActorNameTask task = new AllActorNameTask(ApiConstants.dialoguesByCategoryUrl, params, page);
        task.listener = DialoguesByCategoryActivity.this;
        task.execute();
    }

    /**
     * Hides the panels; offline, shows the no-internet one instead of the lists and says false.
     */
    private boolean showOnline() {
        // Both panels are hidden before the check, so a retry clears an earlier message. When
        // offline, showNoData also hides both lists.
        tv_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (connection.isNetworkAvailable()) {
            return true;
        }
        showNoData(R.string.no_internet);
        return false;
    }

    /**
     * Shows a panel in place of the lists.
     */
    private void showPanel(View panel) {
        lv_category.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * message is a string resource id, shown in ll_no_data in place of the lists.
     */
    private void showNoData(int message) {
        tv_no_data.setText(message);
        showPanel(ll_no_data);
    }

    private void showCategories() {
        // Restores the category view without refetching. lv_category keeps its adapter, so the
        // earlier list reappears.
        tv_header_name.setText(R.string.dialogue_categories);
        lv_dialogues.setVisibility(View.GONE);
        tv_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        lv_category.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String response, int position, RequestLogger logger) {
        progressDialog.dismiss();
        try {
            JSONArray array = new JSONArray(response);
            ArrayList<NameItem> categories = new ArrayList<NameItem>();
            for (int i = 0; i < array.length(); i++) {
                NameItem item = new NameItem();
                item.name = Html.fromHtml(array.getJSONObject(i).optString("Category")).toString();
                categories.add(item);
            }
            categoryAdapter = new CategoryAdapter(DialoguesByCategoryActivity.this, categories);
            lv_category.setAdapter(categoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            showNoData(R.string.something_went_wrong);
            connection.logError(e.toString(), "onSuccess: categories", logger);
        }
    }

    @Override
    public void onFailure(String errors, int position, RequestLogger logger) {
        progressDialog.dismiss();
        showNoData(R.string.something_went_wrong);
        connection.logError(errors, "onFailure: categories", logger);
    }

    @Override
    public void onRequestResult(String response, int page, RequestLogger logger) {
        progressDialog.dismiss();
        loadingFooter.setVisibility(View.GONE);
        // This text is checked before parsing because the empty answer is not a JSON array. Only a
        // first page shows the no-record panel; a later page just leaves the rows in place.
        if (response.contains("No Record Found")) {
            // isLoading stays true: the category has no more dialogues.
            if (page == 1) {
                showPanel(tv_no_record);
            }
            return;
        }
        try {
            JSONArray array = new JSONArray(response);
            // Page 1 starts a new list. Later pages append to the list the adapter already holds,
            // so notifyDataSetChanged is enough to show them.
            if (page == 1) {
                dialogues = new ArrayList<DialogModel>();
            }
            for (int i = 0; i < array.length(); i++) {
                dialogues.add(parseDialogue(array.getJSONObject(i)));
                // The offset counts parsed rows, so if parsing fails partway, the rows added
                // before the failure are still counted.
                dialogueOffset++;
            }
            if (page == 1) {
                dialogueAdapter = new DialogAdapter(DialoguesByCategoryActivity.this, dialogues, category);
                lv_dialogues.setAdapter(dialogueAdapter);
            } else {
                dialogueAdapter.notifyDataSetChanged();
            }
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag lets the next scroll to the end ask again from the offset reached
            // so far.
            isLoading = false;
            if (page == 1) {
                showNoData(R.string.something_went_wrong);
            }
            connection.logError(e.toString(), "onRequestResult: dialogues", logger);
        }
    }

    @Override
    public void onRequestError(String errors, int page, RequestLogger logger) {
        progressDialog.dismiss();
        loadingFooter.setVisibility(View.GONE);
        isLoading = false;
        connection.showMessage(linearlayout, getResources().getString(R.string.something_went_wrong));
        connection.logError(errors, "onRequestError: dialogues", logger);
        // A later page's failure keeps the rows already shown.
        if (page == 1) {
            // On a first page there are no rows to keep, so the error panel replaces the empty
            // list.
            showNoData(R.string.something_went_wrong);
        }
    }

    /**
     * optInt and optString give 0 and an empty string for missing keys, so a row with absent
     * fields still parses. Text fields are HTML-decoded, and movieType is kept as sent.
     */
    private DialogModel parseDialogue(JSONObject object) {
        DialogModel dialogModel = new DialogModel();
        dialogModel.id = object.optInt("Dia_Id");
        dialogModel.movieId = object.optInt("MovieId");
        dialogModel.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        dialogModel.movieType = object.optString("MovieType");
        dialogModel.dialoguesHindi = Html.fromHtml(object.optString("Dialogues_Hindi")).toString();
        dialogModel.dialoguesEnglish = Html.fromHtml(object.optString("Dialogues_English")).toString();
        dialogModel.star = Html.fromHtml(object.optString("Star")).toString();
        dialogModel.category = Html.fromHtml(object.optString("Category")).toString();
        dialogModel.releaseDate = Html.fromHtml(object.optString("Release_Date")).toString();
        dialogModel.modifiedDate = Html.fromHtml(object.optString("ModifiedDate")).toString();
        return dialogModel;
    }

    /**
     * A visible lv_category means the user is already on the categories. A null adapter means they
     * never loaded, so there is no list to return to and the screen closes.
     */
    @Override
    public void onBackPressed() {
        // From a category's dialogues, back returns to the categories.
        if (lv_category.getVisibility() == View.VISIBLE || lv_category.getAdapter() == null) {
            super.onBackPressed();
        } else {
            showCategories();
        }
    }
}
