/*
 * Lists people in a RecyclerView, each row showing a name, a formatted count and an initial-letter
 * header that is visible only on the first row carrying that letter. buildIndex records, for each
 * upper-cased initial, the position where it first appears, and each bind checks its position
 * against that record. The index is recomputed whenever a full data change is reported. A tap
 * shows a loaded interstitial and delivers the person's name to the listener when the ad is
 * dismissed, or delivers it straight away when no ad is ready.
 */
package com.Caltavia.Family.Adapter.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.Person;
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

public class ListHintAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Person> items;
    private String[] sectionKeysArray;
    private ArrayList<String> sectionKeys;
    private LinkedHashMap<String, Integer> alphabetIndex;
    /**
     * Gets the tapped person's name; if it is null, a tap can still show an ad but nothing is
     * delivered.
     */
    public OnTextReceivedListener listener;
    private NetworkHelper textHelper;
    InterstitialAd interstitialAd;
    /**
     * Remembers which row triggered the ad so that onAdClosed can look up the right person.
     */
    public int clickedPosition;

    public ListHintAdapter(Context context, ArrayList<Person> items) {
        this.items = items;
        buildIndex();
        // Rows added later (next pages) may bring new letters: the index follows every change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Runs only for notifyDataSetChanged; item-range notifications go to other
                // callbacks and do not rebuild the index.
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
                // Each load allows a single showing, so loading is restarted before the stored
                // row's name is passed on.
                reloadAd();
                Person item = getItem(clickedPosition);
                if (listener != null)
                    listener.onTextReceived(item.getName());
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load completes in the background, and until then isLoaded is false, so early taps
        // deliver the name immediately.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Applies the same initial rule as buildIndex, so the returned letter can be looked up in
     * alphabetIndex.
     */
    private String getSectionKey(Person person) {
        return person.getName().substring(0, 1).toUpperCase();
    }

    private Person getItem(int position) {
        return items.get(position);
    }

    /**
     * Example: "adam", "Alice", "Carl" give {A=0, C=2}, because "Alice" at 1 repeats A; after
     * sorting, sectionKeys is [A, C].
     */
    private void buildIndex() {

        alphabetIndex = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < items.size(); i++) {
            String key = items.get(i).getName();

            // Every non-empty name adds its initial to the index.
            if(key.length()>0) {
                key = key.substring(0, 1).toUpperCase();

                // Keeps only the earliest position, so a letter that reappears after another
                // letter gets no second header.
                if (!alphabetIndex.containsKey(key)) {
                    alphabetIndex.put(key, i);
                }

            }
        }

        Set<String> keys = alphabetIndex.keySet();
        sectionKeys = new ArrayList<String>(keys);
        // The order is alphabetical and independent of the map's first-seen order; the array copy
        // mirrors it.
        Collections.sort(sectionKeys);

        sectionKeysArray = new String[sectionKeys.size()];
        sectionKeys.toArray(sectionKeysArray);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public ListHintAdapter.ListHintViewHolder onCreateHintViewHolder(ViewGroup parent, int viewType) {
        // Without a parent the inflated root has no layout params, so full width and wrapped
        // height are supplied explicitly.
        View itemView = LayoutInflater.from(context).inflate(R.layout.single_raw_hint, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ListHintViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHintViewHolder((ListHintViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHintViewHolder(parent, viewType);
    }

    public void onBindHintViewHolder(final ListHintAdapter.ListHintViewHolder holder, final int position) {
        final Person person = getItem(position);
        final String headerText = getSectionKey(person);
        // A missing map entry yields null, and Integer.equals(null) is false, so no header
        // appears; "Alice" at 1 compares with A=0 and gets none.
        final boolean isFirstInSection = Integer.valueOf(position).equals(alphabetIndex.get(headerText));

        holder.bind(person, headerText, isFirstInSection);

        // Re-attached on each bind because rows are recycled; the captured person and position
        // belong to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready the listener is notified once the ad closes
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    clickedPosition = position;
                } else {
                    if (listener != null)
                        listener.onTextReceived(person.getName());
                }
            }
        });

    }

    public void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * An inner class so that bind can reach the adapter's textHelper.
     */
    public class ListHintViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final TextView titleView;
        private final TextView headerView;
        private final TextView countView;

        public ListHintViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_single_raw);
            headerView = (TextView) itemView.findViewById(R.id.header_text);
            countView = (TextView) itemView.findViewById(R.id.tv_count);

        }

        public void bind(Person person, String headerText, boolean isFirstInSection) {
            titleView.setText(person.getName());

            // A non-empty count is formatted; otherwise the text is cleared so a recycled row
            // shows no previous count.
            if(!person.getCount().equals("") && person.getCount().length()>0)
                countView.setText(textHelper.formatCount(person.getCount()));
            else
                countView.setText("");

            headerView.setText(headerText);
            // GONE removes the header's space on rows that do not start their letter.
            headerView.setVisibility(isFirstInSection ? View.VISIBLE : View.GONE);
        }
    }
}
