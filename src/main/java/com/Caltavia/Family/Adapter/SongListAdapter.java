/*
 * Backs a list of Song rows, each showing a 1-based number, the song name and the artist, with the
 * info icon hidden. Tapping a row opens LyricsScrollingActivity for that song. If an interstitial
 * ad has loaded, the ad is shown first and navigation waits until it closes. The ad listener finds
 * the song through selectedPosition, which the click stores. createFilter returns a Filter that
 * matches on name or artist and swaps the displayed list.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.Activites.LyricsScrollingActivity;
import com.Caltavia.Family.MoedlClass.Song;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {

    private ArrayList<Song> songs;
    public Context context;
    private NetworkHelper textHelper;
    private String category;
    private String lineNumber;
    public int selectedPosition;
    InterstitialAd interstitialAd;
    /**
     * Snapshot of the unfiltered list, taken on the first filter run. Later searches scan this
     * snapshot, not the narrowed songs list.
     */
    private ArrayList<Song> allSongs;




    /**
     * The ad starts loading here; until it has loaded, clicks open the lyrics directly.
     */
    public SongListAdapter(ArrayList<Song> songs, final Context context) {
        this.songs = songs;
        this.context = context;
        textHelper=new NetworkHelper(context);

        interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a new ad before navigating, so a later click can show one.
                reloadAd();
                Intent in = new Intent(context, LyricsScrollingActivity.class);
                // If LyricsScrollingActivity is already on top of the task, it is reused and
                // receives this intent through onNewIntent.
                in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                in.putExtra("Position",selectedPosition);
                Bundle bundle=new Bundle();
                // Reads the current songs list, which may be filtered, so the index matches the
                // row that was tapped.
                bundle.putParcelable("SongList",SongListAdapter.this.songs.get(selectedPosition));
                in.putExtras(bundle);
                context.startActivity(in);
            }
        });
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    public void reloadAd(){
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public Filter createFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Song> filterArray = new ArrayList<>();

                // The first run captures the list shown at that moment as the full list.
                if (allSongs == null)
                    allSongs = songs;

                // A null constraint leaves results.values unset.
                if (constraint != null){
                    if (allSongs != null && allSongs.size() > 0){
                        for (Song song : allSongs){
                            // Name, artist and constraint are lowercased: "Abc" matches "ABCD".
                            if (song.getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                 || song.getArtist().toLowerCase().contains(constraint.toString().toLowerCase())){
                                filterArray.add(song);
                            }
                        }
                    }
                    filterResults.values = filterArray;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list changes only when at least one song matches; a search with no
                // match, such as "zzz", keeps the previous rows.
                if (((ArrayList<Song>)results.values).size() > 0){
                    songs = (ArrayList<Song>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        // Any exception while sizing, such as a null list, gives a count of 0.
        int count = 0;
        try{
            count = songs.size();
        }catch (Exception e){}
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.single_raw_list_cell, parent, false);

        LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.ll_main_single_raw);
        TextView tvSongName = (TextView) view.findViewById(R.id.tv_single_raw);
        TextView tvArtist = (TextView) view.findViewById(R.id.tv_artist_year);
        TextView tvPosition=(TextView)view.findViewById(R.id.tv_line_number);
        ImageView ivInformation=(ImageView)view.findViewById(R.id.iv_information);
        // Song rows share the movie row layout but hide its info icon.
        ivInformation.setVisibility(View.GONE);

        category=textHelper.formatCategory(songs.get(position).getCategory());
        lineNumber=String.valueOf(position+1);

        tvPosition.setText(lineNumber);
        tvSongName.setText(songs.get(position).getName());
        tvArtist.setText(songs.get(position).getArtist());
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a loaded ad and leaves navigation to onAdClosed; otherwise the lyrics open
                // at once.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    selectedPosition=position;
                }else{
                    Intent in = new Intent(context, LyricsScrollingActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    in.putExtra("Position",position);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("SongList",songs.get(position));
                    in.putExtras(bundle);
                    context.startActivity(in);
                }

            }
        });
        // On API 23 and up, a touch applies the theme's selectableItemBackground; returning false
        // lets the row's click listener still fire.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    v.setBackgroundResource(typedValue.resourceId);
                }
                return false;
            }
        });

        return view;

    }

}
