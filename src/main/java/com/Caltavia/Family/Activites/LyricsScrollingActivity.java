package com.Caltavia.Family.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.ActorName_smallAdapter;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;

/**
 * The lyrics and details of the Song given in the "SongList" extra (SongListAdapter), with the
 * actors who appear in it. It is started single-top, so a song picked while it is on top arrives
 * through onNewIntent and replaces the one shown.
 */
public class LyricsScrollingActivity extends BaseActivity {

    Song song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_scrolling);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showSong(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showSong(intent);
    }

    private void showSong(Intent intent) {
        song = intent.getParcelableExtra("SongList");
        ((CollapsingToolbarLayout) findViewById(R.id.toolbar_layout)).setTitle(song.songName);
        // The service sends lyrics as HTML text (line breaks as tags).
        ((TextView) findViewById(R.id.tv_lyrics)).setText(Html.fromHtml(song.lyrics == null ? "" : song.lyrics));

        StringBuilder details = new StringBuilder();
        addDetail(details, R.string.label_movie, song.movieName);
        addDetail(details, R.string.label_singer, song.artist);
        addDetail(details, R.string.label_music, song.music);
        addDetail(details, R.string.label_language, song.language);
        addDetail(details, R.string.label_release_date, song.releaseDate);
        ((TextView) findViewById(R.id.tv_details)).setText(details.toString().trim());

        // One row per actor, added directly: a list inside the scrolling page would show only one.
        ActorName_smallAdapter adapter = new ActorName_smallAdapter(this, LayoutInflater.from(this),
                InfoScrollingActivity.splitNames(song.actors),
                InfoScrollingActivity.profileNames(new ActivityHelper(this)));
        LinearLayout llActors = (LinearLayout) findViewById(R.id.ll_actors);
        llActors.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            llActors.addView(adapter.getView(i, null, llActors));
        }
    }

    /**
     * Appends "Label: value" as one line; an empty value adds nothing.
     */
    private void addDetail(StringBuilder details, int label, String value) {
        if (value != null && value.trim().length() > 0) {
            details.append(getString(label)).append(": ").append(value.trim()).append('\n');
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
