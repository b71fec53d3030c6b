/*
 * Shows a list of other apps as a scrolling grid when there are more than five, or as one of five
 * fixed card layouts for one to five. The list comes from the local database or, when nothing is
 * saved, from AppPackageTask in pages. onCreate binds the views, then setUpViews creates the
 * helpers and the dialog that loadAppList and every later step use, so that order must hold. Each
 * task reports to onAppPackageResult or onAppPackageError by request type; type 1 replaces appList
 * and the saved apps, type 2 appends, and both then call showAppList. appList, loadOffset and
 * isLoading are shared by these methods and the scroll listener, and they keep paging in step with
 * what is already loaded.
 */
package com.Caltavia.Family.Activites;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.MoreAppRvAdapter;
import com.Caltavia.Family.MoedlClass.AppModel;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.UtilClass.screen.ScreenSizer;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.AppPackageTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppActivity extends BaseActivity implements AppPackageTask.AppPackageListener {

    @BindView(R.id.rv_more_app)
    RecyclerView recyclerView;
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.ll_more_app)
    LinearLayout linearLayout;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Hold the parsed response and its current element while onAppPackageResult loops over it; no
     * other method reads them.
     */
    JSONObject jsonObject = null;
    JSONArray jsonArray = null;
    /**
     * Gates loadNextPage from the scroll listener. It is true while a page request runs, and also
     * after an empty page so scrolling stops asking. The start of every onAppPackageResult clears
     * it.
     */
    boolean isLoading = false;
    /**
     * Count of items already loaded, sent as the offset of the next request. When saved apps are
     * shown it starts at their count, so paging continues after them.
     */
    int loadOffset = 0;
    /**
     * Current items in display order. Type 1 results replace it, type 2 results append to it, and
     * the card binders read it by fixed position.
     */
    ArrayList<AppModel> appList;
    MoreAppRvAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    NetworkHelper appUtils;
    ProgressDialog progressDialog;
    ActivityHelper appDatabase;
    /**
     * Starts from hasLocalImages in setUpViews and is set true after a permission grant or a
     * return from settings. Only when it is true does an existing icon file get loaded from disk.
     */
    Boolean useLocalImages = false;
    /**
     * Shared by the permission request and the settings screen started from the dialog, so both
     * results can be matched to this screen.
     */
    private int storagePermissionRequestCode = 123;
    /**
     * Refresh layout inside the inflated card layout. It stays null until bindFirstCard runs,
     * which is why onAppPackageResult checks it before stopping its spinner.
     */
    SwipeRefreshLayout moreAppSwipeRefresh;
    /**
     * Fixed positions 0 to 4 in appList for cards one to five; the card binders and OnCardClick
     * both use them.
     */
    int firstCardIndex = 0, secondCardIndex = 1, thirdCardIndex = 2, fourthCardIndex = 3, fifthCardIndex = 4;

    @Override
    protected void onCreate(Bundle bundle) {
        // ButterKnife.bind must come before setUpViews, which writes to bound views. setUpViews
        // must come before loadAppList, which needs appUtils, appDatabase and progressDialog.
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setUpViews();
        loadAppList();
    }


    /**
     * The back icon and the okay button both leave the screen the same way.
     */
    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setHomeBack() {
        onBackPressed();
    }


    private AppModel parseAppInfo(JSONObject jsonObject) {
        // optInt and optString give 0 or an empty string for a missing key, so an incomplete
        // object still yields a model instead of throwing.
        AppModel appModel = new AppModel();
        appModel.assignAppId = jsonObject.optInt("Assignapp_ID");
        appModel.assignAppPackage = jsonObject.optString("Assignapp_Package");
        appModel.appName = jsonObject.optString("App_Name");
        appModel.appPackage = jsonObject.optString("App_Package");
        appModel.appLink = jsonObject.optString("App_Link");
        appModel.appIcon = jsonObject.optString("App_Icon");
        appModel.priorityId = jsonObject.optString("PriorityID");
        appModel.description = jsonObject.optString("Description");
        appModel.entryDate = jsonObject.optString("EntryDate");
        return appModel;
    }

    /**
     * Sets the header and hides search, then creates the helpers used across the screen. The
     * storage permission answer arrives later in onRequestPermissionsResult.
     */
    private void setUpViews() {
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);
        appUtils = new NetworkHelper(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        appDatabase = new ActivityHelper(this);
        useLocalImages = appUtils.hasLocalImages(this);
        NetworkHelper.requestStoragePermission(this, storagePermissionRequestCode);
    }


    /**
     * Resets the panels so only the list shows, then prefers saved apps over the network. The
     * retry buttons also call this, and each call sets the refresh listener again.
     */
    private void loadAppList() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        appList = appDatabase.getSavedApps();
        // Example: with 12 saved apps, loadOffset becomes 12 and the grid shows, so the first
        // scroll page asks for items from offset 12.
        if (appList.size() > 0) {
            loadOffset = appList.size();
            showAppList();
        } else {
            if (appUtils.isNetworkAvailable()) {
                progressDialog.show();
                // Type 1 is what onAppPackageResult and onAppPackageError treat as a full load,
                // which replaces the list and the saved apps. Type 2, used in loadNextPage, appends.
                AppPackageTask appPackageTask = new AppPackageTask(this.getPackageName(), ApiConstants.defaultPageCount, String.valueOf(loadOffset), 1);
                appPackageTask.listener = this;
                appPackageTask.execute();
            } else {
                ll_no_internet.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()) {
                    // A refresh reloads from the first page. onAppPackageResult type 1 then counts
                    // loadOffset up from 0 as it rebuilds the list, for example to 20 after 20
                    // items.
                    loadOffset = 0;
                    AppPackageTask appPackageTask = new AppPackageTask(MoreAppActivity.this.getPackageName(), ApiConstants.defaultPageCount, String.valueOf(loadOffset), 1);
                    appPackageTask.listener = MoreAppActivity.this;
                    appPackageTask.execute();
                } else {
                    // No task runs when offline, so the spinner has to be stopped here; otherwise
                    // only onAppPackageResult stops it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Asks for the next page from loadOffset as type 2, so the result appends instead of
     * replacing.
     */
    private void loadNextPage() {
        if (appUtils.isNetworkAvailable()) {
            progressDialog.show();
            // This is set before the task starts so repeated onScrolled calls don't start a second
            // request for the same offset, and onAppPackageResult clears it. When offline nothing is
            // requested and the flag stays false.
            isLoading = true;
            AppPackageTask appPackageTask = new AppPackageTask(this.getPackageName(), ApiConstants.defaultPageCount, String.valueOf(loadOffset), 2);
            appPackageTask.listener = this;
            appPackageTask.execute();
        }
    }


    /**
     * More than five items use the paged grid; one to five pick a card layout by count. With zero
     * items the list is hidden and no case matches, so nothing shows.
     */
    private void showAppList() {
        if (appList.size() > 5) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            ScreenSizer screenSizer = new ScreenSizer();
            screenSizer.measure(displayMetrics);
            // This count is used only when the grid manager is first made, because the manager is
            // kept for later calls.
            int columnCount = screenSizer.getColumnCount(this);
            // The grid is made once and keeps its place; each call swaps in an adapter for the
            // whole list and replaces the scroll listener.
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), columnCount);
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new MoreAppRvAdapter(this, appList, useLocalImages);
            recyclerView.swapAdapter(adapter, false);
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastItems = gridLayoutManager.findFirstVisibleItemPosition();
                    if (visibleItemCount + pastItems >= totalItemCount) {
                        if (pastItems >= 0) {
                            if (!isLoading) {
                                loadNextPage();
                            }
                        }
                    }
                }
            });
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            try {
                // A ViewStub inflates only once and then leaves its parent. Later calls therefore
                // skip inflate and bind to the views inflated first, and the new layout resource
                // has no effect.
                switch (appList.size()) {
                    case 1:
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFirstCard();
                        break;
                    case 2:
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindSecondCard();
                        break;
                    case 3:
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindThirdCard();
                        break;
                    case 4:
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFourthCard();
                        break;
                    case 5:
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) {
                            viewStub.inflate();
                        }
                        bindFifthCard();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fills card one from position 0. Each higher binder calls the one below first, so the card
     * count picks how many positions are filled. It also sets the refresh on the card layout to
     * behave like the grid's refresh.
     */
    private void bindFirstCard() {

        ImageView iv_app_image_1 = findViewById(R.id.iv_app_image_1);
        TextView tv_app_name_1 = findViewById(R.id.tv_app_name_1);
        TextView tv_app_description_1 = findViewById(R.id.tv_app_description_1);
        moreAppSwipeRefresh = findViewById(R.id.swipe_more_app);
        moreAppSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()) {
                    loadOffset = 0;
                    AppPackageTask appPackageTask = new AppPackageTask(MoreAppActivity.this.getPackageName(), ApiConstants.defaultPageCount, String.valueOf(loadOffset), 1);
                    appPackageTask.listener = MoreAppActivity.this;
                    appPackageTask.execute();
                } else {
                    moreAppSwipeRefresh.setRefreshing(false);
                }
            }
        });
        tv_app_name_1.setText(appList.get(firstCardIndex).getAppName());
        tv_app_description_1.setText(appList.get(firstCardIndex).getDescription());
        // The icon file is named by appIcon inside the image directory. If it exists, it loads
        // from disk only when useLocalImages is set, and from the URL otherwise. If it is missing,
        // the icon shows from the URL and a second request saves it so a later visit finds the
        // file.
        File file = new File(appUtils.getImageDirectory(), appList.get(firstCardIndex).getAppIcon());
        if (file.exists()) {
            if (useLocalImages) {
                Glide.with(this).load(file).into(iv_app_image_1);
            } else {
                Glide.with(this).load(ApiConstants.appIconUrl + appList.get(firstCardIndex).getAppIcon()).into(iv_app_image_1);
            }
        } else {
            Glide.with(this).load(ApiConstants.appIconUrl + appList.get(firstCardIndex).getAppIcon()).into(iv_app_image_1);
            // This separate bitmap request exists only to write the download to disk; the request
            // above fills the view.
            Glide.with(this).asBitmap().load(ApiConstants.appIconUrl + appList.get(firstCardIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File file = new File(appUtils.getImageDirectory(), appList.get(firstCardIndex).getAppIcon());
                    // Any old file is removed and a new one is created before writing. Failures
                    // are only printed, so the view still shows the URL image.
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        // PNG is lossless, so the quality value does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Fills cards one and two; the icon handling for position 1 follows the same three cases as
     * bindFirstCard.
     */
    private void bindSecondCard() {
        bindFirstCard();
        ImageView iv_app_image_2 = findViewById(R.id.iv_app_image_2);
        TextView tv_app_name_2 = findViewById(R.id.tv_app_name_2);
        TextView tv_app_description_2 = findViewById(R.id.tv_app_description_2);
        tv_app_name_2.setText(appList.get(secondCardIndex).getAppName());
        tv_app_description_2.setText(appList.get(secondCardIndex).getDescription());
        File file = new File(appUtils.getImageDirectory(), appList.get(secondCardIndex).getAppIcon());
        if (file.exists()) {
            if (useLocalImages) {
                Glide.with(this).load(file).into(iv_app_image_2);
            } else {
                Glide.with(this).load(ApiConstants.appIconUrl + appList.get(secondCardIndex).getAppIcon()).into(iv_app_image_2);
            }
        } else {
            Glide.with(this).load(ApiConstants.appIconUrl + appList.get(secondCardIndex).getAppIcon()).into(iv_app_image_2);
            Glide.with(this).asBitmap().load(ApiConstants.appIconUrl + appList.get(secondCardIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File file = new File(appUtils.getImageDirectory(), appList.get(secondCardIndex).getAppIcon());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills cards one to three through bindSecondCard, then position 2 with the same icon rules.
     */
    private void bindThirdCard() {
        bindSecondCard();
        ImageView iv_app_image_3 = findViewById(R.id.iv_app_image_3);
        TextView tv_app_name_3 = findViewById(R.id.tv_app_name_3);
        TextView tv_app_description_3 = findViewById(R.id.tv_app_description_3);
        tv_app_name_3.setText(appList.get(thirdCardIndex).getAppName());
        tv_app_description_3.setText(appList.get(thirdCardIndex).getDescription());
        File file = new File(appUtils.getImageDirectory(), appList.get(thirdCardIndex).getAppIcon());
        if (file.exists()) {
            if (useLocalImages) {
                Glide.with(this).load(file).into(iv_app_image_3);
            } else {
                Glide.with(this).load(ApiConstants.appIconUrl + appList.get(thirdCardIndex).getAppIcon()).into(iv_app_image_3);
            }
        } else {
            Glide.with(this).load(ApiConstants.appIconUrl + appList.get(thirdCardIndex).getAppIcon()).into(iv_app_image_3);
            Glide.with(this).asBitmap().load(ApiConstants.appIconUrl + appList.get(thirdCardIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File file = new File(appUtils.getImageDirectory(), appList.get(thirdCardIndex).getAppIcon());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills cards one to four through bindThirdCard, then position 3 with the same icon rules.
     */
    private void bindFourthCard() {
        bindThirdCard();
        ImageView iv_app_image_4 = findViewById(R.id.iv_app_image_4);
        TextView tv_app_name_4 = findViewById(R.id.tv_app_name_4);
        TextView tv_app_description_4 = findViewById(R.id.tv_app_description_4);
        tv_app_name_4.setText(appList.get(fourthCardIndex).getAppName());
        tv_app_description_4.setText(appList.get(fourthCardIndex).getDescription());
        File file = new File(appUtils.getImageDirectory(), appList.get(fourthCardIndex).getAppIcon());
        if (file.exists()) {
            if (useLocalImages) {
                Glide.with(this).load(file).into(iv_app_image_4);
            } else {
                Glide.with(this).load(ApiConstants.appIconUrl + appList.get(fourthCardIndex).getAppIcon()).into(iv_app_image_4);
            }
        } else {
            Glide.with(this).load(ApiConstants.appIconUrl + appList.get(fourthCardIndex).getAppIcon()).into(iv_app_image_4);
            Glide.with(this).asBitmap().load(ApiConstants.appIconUrl + appList.get(fourthCardIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File file = new File(appUtils.getImageDirectory(), appList.get(fourthCardIndex).getAppIcon());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills all five cards through bindFourthCard, then position 4. This is the largest case
     * showAppList binds before it switches to the grid.
     */
    private void bindFifthCard() {
        bindFourthCard();

        ImageView iv_app_image_5 = findViewById(R.id.iv_app_image_5);
        TextView tv_app_name_5 = findViewById(R.id.tv_app_name_5);
        TextView tv_app_description_5 = findViewById(R.id.tv_app_description_5);
        tv_app_name_5.setText(appList.get(fifthCardIndex).getAppName());
        tv_app_description_5.setText(appList.get(fifthCardIndex).getDescription());
        File file = new File(appUtils.getImageDirectory(), appList.get(fifthCardIndex).getAppIcon());
        if (file.exists()) {
            if (useLocalImages) {
                Glide.with(this).load(file).into(iv_app_image_5);
            } else {
                Glide.with(this).load(ApiConstants.appIconUrl + appList.get(fifthCardIndex).getAppIcon()).into(iv_app_image_5);
            }
        } else {
            Glide.with(this).load(ApiConstants.appIconUrl + appList.get(fifthCardIndex).getAppIcon()).into(iv_app_image_5);
            Glide.with(this).asBitmap().load(ApiConstants.appIconUrl + appList.get(fifthCardIndex).getAppIcon()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    File file = new File(appUtils.getImageDirectory(), appList.get(fifthCardIndex).getAppIcon());
                    try {
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fOut = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 10, fOut);
                        fOut.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void OnCardClick(View view) {
        try {
            // Ids other than the five cards match no case and do nothing.
            switch (view.getId()) {
                case R.id.card_1:
                    // Cards map to fixed list positions 0 to 4, and the link is the rate_us_link
                    // string with the app's package appended. A missing position, or no app able to
                    // open the link, ends in the catch without feedback.
                    Intent i1 = new Intent(Intent.ACTION_VIEW);
                    i1.setData(Uri.parse(getString(R.string.rate_us_link) + appList.get(firstCardIndex).getAppId()));
                    startActivity(i1);
                    break;
                case R.id.card_2:
                    Intent i2 = new Intent(Intent.ACTION_VIEW);
                    i2.setData(Uri.parse(getString(R.string.rate_us_link) + appList.get(secondCardIndex).getAppId()));
                    startActivity(i2);
                    break;
                case R.id.card_3:
                    Intent i3 = new Intent(Intent.ACTION_VIEW);
                    i3.setData(Uri.parse(getString(R.string.rate_us_link) + appList.get(thirdCardIndex).getAppId()));
                    startActivity(i3);
                    break;
                case R.id.card_4:
                    Intent i4 = new Intent(Intent.ACTION_VIEW);
                    i4.setData(Uri.parse(getString(R.string.rate_us_link) + appList.get(fourthCardIndex).getAppId()));
                    startActivity(i4);
                    break;
                case R.id.card_5:
                    Intent i5 = new Intent(Intent.ACTION_VIEW);
                    i5.setData(Uri.parse(getString(R.string.rate_us_link) + appList.get(fifthCardIndex).getAppId()));
                    startActivity(i5);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both retry buttons rerun the full load, which tries saved apps before the network.
     */
    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void setRetry() {
        loadAppList();
    }

    @Override
    public void onAppPackageError(String failureResult, int requestType, RequestLogger requestLogger) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        appUtils.logError(failureResult, "OnErrorFind ", requestLogger);
        if (requestType == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppPackageResult(String successResult, int requestType, RequestLogger requestLogger) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isLoading = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (moreAppSwipeRefresh != null) {
            moreAppSwipeRefresh.setRefreshing(false);
        }
        switch (requestType) {
            case 1:
                try {
                    // The response is compared literally with an empty JSON array followed by a
                    // newline. For type 1 this shows the no-record panel and sets isLoading so
                    // scrolling sends no requests.
                    if (successResult.equals("[]\n")) {
                        isLoading = true;
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        // A full load clears the saved apps and the cache before the loop. Each
                        // object is then stored, added and counted; for example 20 objects give 20
                        // rows and raise loadOffset by 20.
                        jsonArray = new JSONArray(successResult);
                        appList = new ArrayList<>();
                        appList.clear();
                        appDatabase.clearSavedApps();
                        appUtils.clearCache();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            if (jsonObject != null) {
                                AppModel modelInfo = parseAppInfo(jsonObject);
                                appDatabase.insertApp(modelInfo.assignAppId, modelInfo.assignAppPackage, modelInfo.appName, modelInfo.appPackage, modelInfo.appLink, modelInfo.appIcon, modelInfo.priorityId, modelInfo.description, modelInfo.entryDate);
                                appList.add(modelInfo);
                                loadOffset++;
                            }
                        }
                        if (appList != null) {
                            showAppList();
                        }
                    }

                } catch (Exception e) {
                    // A parse or storage failure in a full load logs the error and shows the
                    // no-data panel in place of the list.
                    e.printStackTrace();
                    appUtils.logError(e.toString(), "OnResultOut  -> case AppConstant.LOAD_FROM_SERVER_METHOD:", requestLogger);
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
                break;

            case 2:
                try {
                    // An empty page sets isLoading, so the scroll listener stops asking for more
                    // pages until a later result clears it.
                    if (successResult.equals("[]\n")) {
                        isLoading = true;
                    } else {
                        jsonArray = new JSONArray(successResult);
                        for (int index = 0; index < jsonArray.length(); index++) {
                            jsonObject = jsonArray.getJSONObject(index);
                            if (jsonObject != null) {
                                AppModel modelInfo = parseAppInfo(jsonObject);
                                appDatabase.insertApp(modelInfo.assignAppId, modelInfo.assignAppPackage, modelInfo.appName, modelInfo.appPackage, modelInfo.appLink, modelInfo.appIcon, modelInfo.priorityId, modelInfo.description, modelInfo.entryDate);
                                // Type 2 appends to both the list and the saved apps, then
                                // showAppList refills the grid with the whole list. Errors here
                                // keep the current list on screen and show no no-data panel.
                                appList.add(modelInfo);
                                loadOffset++;
                            }
                        }
                        showAppList();
                    }
                } catch (Exception e) {
                    // A failed page is only logged, and the list already shown stays.
                    e.printStackTrace();
                    appUtils.logError(e.toString(), "OnResultOut  -> case AppConstant.LOAD_MORE_DATA_METHOD:", requestLogger);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == storagePermissionRequestCode) {
                useLocalImages = true;
                showAppList();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (appList.size() > 0) {
                    useLocalImages = true;
                    showAppList();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.permission))
                        .setMessage(getString(R.string.storage_permission))
                        .setCancelable(true)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI with this app's name opens this app's own
                                // details page.
                                Uri uri = Uri.fromParts("package", MoreAppActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                // The same request code lets onActivityResult recognise the return
                                // from settings.
                                startActivityForResult(intent, storagePermissionRequestCode);
                                Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog, so icons keep their current source.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
            }
        }
    }

}
