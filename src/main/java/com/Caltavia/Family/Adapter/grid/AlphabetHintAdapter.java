/*
 * Shows a list of actors in a RecyclerView, each row with the actor's name, a formatted count and
 * a letter header that appears only on the first row of each initial. buildIndex maps each
 * upper-cased initial to the first position where it occurs, and binding compares a row's position
 * with that map to decide whether its header shows. The map is rebuilt whenever the adapter
 * reports a full data change. Tapping a row shows an interstitial ad if one is loaded and hands
 * the actor's name to the listener after the ad closes; otherwise the name is handed over at once.
 */
package com.Caltavia.Family.Adapter.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Actor;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.listener.OnTextReceivedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class AlphabetHintAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Actor> items;
    private String[] sectionKeysArray;
    private ArrayList<String> sectionKeys;
    private LinkedHashMap<String, Integer> alphabetIndex;
    /**
     * Receives the tapped actor's name; while it is null, taps still show ads but deliver nothing.
     */
    public OnTextReceivedListener listener;
    NetworkHelper textHelper;
    InterstitialAd interstitialAd;
    /**
     * Position of the row whose tap opened the ad, read in onAdClosed to choose which name to
     * deliver.
     */
    public int clickedPosition;

    public AlphabetHintAdapter(Context context, ArrayList<Actor> items) {
        this.items = items;
        buildIndex();
        // Rows added later (next pages) may bring new letters: the index follows every change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only notifyDataSetChanged reaches this callback; range notifications such as
                // notifyItemRangeInserted have their own callbacks and leave the index unchanged.
                buildIndex();
            }
        });
        this.context = context;
        textHelper = new NetworkHelper(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown once per load, so a new load starts before the
                // pending name is delivered.
                reloadAd();
                Actor item = getItem(clickedPosition);
                if (listener != null)
                    listener.onTextReceived(item.getName());
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading runs in the background; until it completes isLoaded returns false and taps skip
        // the ad.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Uses the same upper-cased first-character rule as buildIndex, so the result matches the
     * map's keys.
     */
    private String getSectionKey(Actor actor) {
        return actor.getName().substring(0, 1).toUpperCase();
    }

    private Actor getItem(int position) {
        return items.get(position);
    }

    /**
     * Example: names "bob", "Anna", "Ben" give the map {B=0, A=1}; "Ben" at position 2 adds
     * nothing because B already has an entry, and sectionKeys becomes [A, B].
     */
    private void buildIndex() {

        alphabetIndex = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < items.size(); i++) {
            String key = items.get(i).getName();

            // Every non-empty name adds its initial to the index.
            if(key.length()>0) {
                key = key.substring(0, 1).toUpperCase();

                // The first occurrence wins, so a letter that returns later in the list (A at 0
                // and again at 5) gets a header only on row 0.
                if (!alphabetIndex.containsKey(key)) {
                    alphabetIndex.put(key, i);
                }

            }
        }

        Set<String> keys = alphabetIndex.keySet();
        sectionKeys = new ArrayList<String>(keys);
        // Sorted alphabetically rather than by position; sectionKeysArray holds the same letters
        // in the same order.
        Collections.sort(sectionKeys);

        sectionKeysArray = new String[sectionKeys.size()];
        sectionKeys.toArray(sectionKeysArray);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public AlphabetHintAdapter.HintViewHolder onCreateHintViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's XML layout params, which is why full-width,
        // wrap-height params are set on the next line.
        View itemView = LayoutInflater.from(context).inflate(R.layout.single_raw_hint, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHintViewHolder((HintViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHintViewHolder(parent, viewType);
    }


    public void onBindHintViewHolder(final AlphabetHintAdapter.HintViewHolder holder, final int position) {

        final Actor actor = getItem(position);
        final String headerText = getSectionKey(actor);
        // Integer.equals on a null map lookup gives false, so a key with no entry hides the
        // header; with the example index, "Ben" at 2 sees B=0 and gets no header.
        final boolean isFirstInSection = Integer.valueOf(position).equals(alphabetIndex.get(headerText));

        holder.bind(actor, headerText, isFirstInSection);

        // The listener is set again on every bind because holders are recycled, and it captures
        // the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an ad ready the listener is notified once the ad closes
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    clickedPosition = position;
                } else {
                    if (listener != null)
                        listener.onTextReceived(actor.getName());
                }
            }
        });

    }

    /**
     * Non-static so that bind can use the adapter's textHelper.
     */
    public class HintViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView countView;
        private final TextView headerView;

        public HintViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_single_raw);
            headerView = (TextView) itemView.findViewById(R.id.header_text);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }

        public void bind(Actor actor, String headerText, boolean isFirstInSection) {
            titleView.setText(actor.getName());

            // Only a non-empty count goes through formatCount; an empty one clears the text so a
            // recycled row keeps no stale count.
            if(!actor.getCount().equals("") && actor.getCount().length()>0)
            countView.setText(textHelper.formatCount(actor.getCount()));
            else countView.setText("");

            headerView.setText(headerText);
            // GONE also removes the header's space on every row that is not first in its section.
            headerView.setVisibility(isFirstInSection ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a fresh request for each load; it is called once when the ad is created and again
     * after every close.
     */
    public void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

}
