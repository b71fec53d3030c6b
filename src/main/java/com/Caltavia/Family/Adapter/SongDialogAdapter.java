/*
 * Fills a dialog list with device songs, one row per song showing the title, "artist | album", and
 * the duration formatted by NetworkHelper.formatDuration. Each getView call inflates a new row
 * from the context and returns it.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.DeviceSong;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;

import java.util.ArrayList;

public class SongDialogAdapter extends BaseAdapter {
    public Context context;
    private ArrayList<DeviceSong> songs;
    /**
     * Holds the row built by the most recent getView call and is overwritten on each call.
     */
    View currentView = null;
    NetworkHelper timeFormatter;
    private String positionText;


    public SongDialogAdapter(Context context, ArrayList<DeviceSong> songs) {
        this.context = context;
        this.songs = songs;
        timeFormatter = new NetworkHelper(context);
    }

    /**
     * songs must not be null; its size is the row count.
     */
    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        currentView = LayoutInflater.from(context).inflate(R.layout.single_raw_dialog, parent, false);
        TextView textView = (TextView) currentView.findViewById(R.id.tv_single_raw);
        TextView artistTextView = (TextView) currentView.findViewById(R.id.tv_artist);
        TextView durationTextView = (TextView) currentView.findViewById(R.id.tv_duration);
        positionText = String.valueOf(position + 1);

        textView.setText(songs.get(position).getTitle());
        // Example: artist X and album Y show as "X | Y"; a null artist or album prints as the text
        // null.
        artistTextView.setText(songs.get(position).getArtist() + " | " + songs.get(position).getAlbum());
        durationTextView.setText(timeFormatter.formatDuration(songs.get(position).getDuration()));

        return currentView;
    }
}
