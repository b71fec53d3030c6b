package com.Caltavia.Family.Activites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;
import com.Caltavia.Family.network.ActorNameTask;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Profile of the actor named by the extra "Actor_name": the people service's detail (ActorNameTask),
 * kept in TBL_ACTOR_PROFILE and shown under a collapsing header whose photo AvatarImageBehavior
 * moves. Its buttons open the actor's movies, songs and Wikipedia page. Without a network, or when
 * the service fails, the stored profile is shown if there is one.
 */
public class ActorProfileActivity extends BaseActivity implements ActorNameTask.ActorNameCallback {

    /**
     * The detail columns shown as rows, in this order; each row is labelled from its column name
     * and left out when empty.
     */
    static final String[] DETAIL_COLUMNS = {"BIRTH_NAME", "NICK_NAME", "DATE_OF_BIRTH", "PLACE_OF_BIRTH",
            "DEATH_DATE", "GENDER", "HEIGHT", "WEIGHT", "ZODIAC_SIGN", "OCCUPATION", "NATIONALITY", "DEBUT_MOVIE",
            "RESIDENCE", "FATHER_NAME", "MOTHER_NAME", "SISTER_NAME", "BROTHER_NAME", "MARITAL_STATUS",
            "SPOUSE_NAME", "CHILDREN", "RELIGION", "EDUCATION", "HAIR_COLOR", "EYE_COLOR", "OTHER"};

    String actorName;
    /**
     * The profile shown, as ActivityHelper reads it; null until one is shown.
     */
    HashMap<String, String> profile;
    NetworkHelper networkHelper;
    ActivityHelper activityHelper;
    ProgressDialog progressDialog;
    LinearLayout ll_no_internet;
    LinearLayout ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_profile);

        initViews();
        loadProfile();
    }

    private void initViews() {
        networkHelper = new NetworkHelper(this);
        activityHelper = new ActivityHelper(this);
        actorName = getIntent().getStringExtra("Actor_name");
        ((TextView) findViewById(R.id.tv_profile_name)).setText(actorName);
        ll_no_internet = (LinearLayout) findViewById(R.id.ll_no_internet);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setCancelable(true);

        findViewById(R.id.btn_movies).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActorProfileActivity.this, ActorMoviesActivity.class);
                intent.putExtra("Actor_name", actorName);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_songs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActorProfileActivity.this, ActorSongsActivity.class);
                intent.putExtra("Actor_name", actorName);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_wiki).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWikiPage(ActorProfileActivity.this, profile, actorName);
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

    private void loadProfile() {
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            ActorNameTask task = new ActorNameTask(actorName);
            task.callback = this;
            task.execute();
        } else {
            showStoredProfile(ll_no_internet);
        }
    }

    /**
     * Shows the stored profile, or, when there is none, the given retry panel.
     */
    private void showStoredProfile(View panel) {
        profile = activityHelper.getActorProfile(actorName);
        if (profile != null) {
            showProfile(this, profile, "ACTOR_IMAGE");
        } else {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActorNameFound(String result, int page, RequestLogger requestLogger) {
        progressDialog.dismiss();
        try {
            // A JSON array of the matching profiles; the first is this actor's. An empty one
            // leaves any stored profile as it is.
            JSONArray details = new JSONArray(result);
            if (details.length() > 0) {
                activityHelper.saveActorProfile(details.getJSONObject(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.logError(e.toString(), "ActorProfileActivity -> onActorNameFound", requestLogger);
        }
        showStoredProfile(ll_no_data);
    }

    @Override
    public void onActorNameError(String error, int page, RequestLogger requestLogger) {
        progressDialog.dismiss();
        networkHelper.logError(error, "ActorProfileActivity -> onActorNameError", requestLogger);
        showStoredProfile(ll_no_data);
    }

    /**
     * Fills the views of profile_details (and the header's photo) from a stored profile: the
     * biography, or the description when there is none, one "Label: value" row per filled detail
     * column, and the photo when imageColumn names one.
     */
    static void showProfile(Activity activity, HashMap<String, String> profile, String imageColumn) {
        String biography = profile.get("BIOGRAPHY");
        ((TextView) activity.findViewById(R.id.tv_biography)).setText(
                biography == null || biography.isEmpty() ? profile.get("DESCRIPTION") : biography);

        LinearLayout details = (LinearLayout) activity.findViewById(R.id.ll_details);
        details.removeAllViews();
        for (String column : DETAIL_COLUMNS) {
            String value = profile.get(column);
            if (value != null && !value.isEmpty()) {
                TextView row = new TextView(activity);
                row.setPadding(0, 4, 0, 4);
                row.setText(labelOf(column) + ": " + value);
                details.addView(row);
            }
        }

        String image = profile.get(imageColumn);
        if (image != null && !image.isEmpty()) {
            Glide.with(activity).load(image).into((ImageView) activity.findViewById(R.id.iv_profile_photo));
        }
    }

    /**
     * "DATE_OF_BIRTH" gives "Date of birth".
     */
    static String labelOf(String column) {
        String words = column.replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /**
     * Opens the person's Wikipedia page: WikiLinkActivity loads the profile's WIKI_LINK (the page
     * part of the address; with no profile it is null, which WikiLinkActivity reports) under the
     * heading of the name.
     */
    static void openWikiPage(Activity activity, HashMap<String, String> profile, String name) {
        Intent intent = new Intent(activity, WikiLinkActivity.class);
        intent.putExtra("WikiLinkKey", profile == null ? null : profile.get("WIKI_LINK"));
        intent.putExtra("MovieWikiLinkKey", name);
        activity.startActivity(intent);
    }
}
