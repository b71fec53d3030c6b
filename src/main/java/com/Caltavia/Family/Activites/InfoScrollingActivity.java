package com.Caltavia.Family.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.ActorNameAdapter;
import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.MoedlClass.Movie;
import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.ArrayList;

/**
 * The details of the Movie given in the "MovieList" extra (MovieListAdapter's info icon) under a
 * collapsing header: its facts, its plot and its cast. A cast name opens that actor's profile, the
 * button opens the movie's Wikipedia page.
 */
public class InfoScrollingActivity extends BaseActivity {

    Movie movie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        movie = getIntent().getParcelableExtra("MovieList");
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitle(movie.name);

        StringBuilder details = new StringBuilder();
        addDetail(details, R.string.label_release_date, movie.releaseDate);
        addDetail(details, R.string.label_genre, movie.genre);
        addDetail(details, R.string.label_language, movie.language);
        addDetail(details, R.string.label_country, movie.country);
        addDetail(details, R.string.label_runtime, movie.runtime);
        addDetail(details, R.string.label_rated, movie.rated);
        addDetail(details, R.string.label_director, movie.director);
        addDetail(details, R.string.label_writer, movie.writer);
        addDetail(details, R.string.label_imdb_rating, movie.imdbRating);
        addDetail(details, R.string.label_imdb_votes, movie.imdbVotes);
        addDetail(details, R.string.label_metascore, movie.metascore);
        addDetail(details, R.string.label_awards, movie.awards);
        ((TextView) findViewById(R.id.tv_details)).setText(details.toString().trim());
        ((TextView) findViewById(R.id.tv_plot)).setText(movie.plot);

        // The rows are added one by one: a list inside the scrolling page would show only its first
        // row. Names that have a stored profile are drawn in red.
        ActorNameAdapter adapter = new ActorNameAdapter(this, LayoutInflater.from(this),
                splitNames(movie.actors), profileNames(new ActivityHelper(this)));
        LinearLayout llActors = (LinearLayout) findViewById(R.id.ll_actors);
        for (int i = 0; i < adapter.getCount(); i++) {
            llActors.addView(adapter.getView(i, null, llActors));
        }

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InfoScrollingActivity.this, WikiLinkActivity.class);
                intent.putExtra("WikiLinkKey", movie.wikiLink);
                intent.putExtra("MovieWikiLinkKey", movie.name);
                startActivity(intent);
            }
        });
    }

    /**
     * Appends "Label: value" as one line; an empty value (or "N/A") adds nothing.
     */
    private void addDetail(StringBuilder details, int label, String value) {
        if (value != null && value.trim().length() > 0 && !value.trim().equals("N/A")) {
            details.append(getString(label)).append(": ").append(value.trim()).append('\n');
        }
    }

    /**
     * The names of a comma-separated cast ("A, B"), trimmed, empty ones left out.
     */
    static String[] splitNames(String names) {
        ArrayList<String> list = new ArrayList<>();
        if (names != null) {
            for (String name : names.split(",")) {
                if (name.trim().length() > 0) {
                    list.add(name.trim());
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * The names of the actors whose profiles are stored (TBL_ACTOR_PROFILE); none before the
     * tables are set up.
     */
    static String[] profileNames(ActivityHelper dbHelper) {
        ArrayList<String> names = new ArrayList<>();
        if (dbHelper.tableExists("TBL_ACTOR_PROFILE")) {
            for (Actor actor : dbHelper.getActors()) {
                names.add(actor.name);
            }
        }
        return names.toArray(new String[0]);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
