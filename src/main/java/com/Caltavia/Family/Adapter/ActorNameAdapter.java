/*
 * Lists actor names as plain rows, colors those found in selectedNames red, and opens
 * ActorProfileActivity for a tapped name, passing it under the Actor_name extra. One interstitial
 * ad is created and loaded in the constructor. A tap shows it when it is loaded and records the
 * row in selectedPosition. When the ad closes, the listener starts loading the next ad and opens
 * the profile for that row. When no ad is ready, the profile opens at once.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Caltavia.Family.Activites.ActorProfileActivity;
import com.Caltavia.Family.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Arrays;
import java.util.List;

public class ActorNameAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    private String[] actorNames;
    private String[] selectedNames;
    /**
     * The row tapped while an ad is showing; onAdClosed reads it to pick the name, so it must be a
     * valid index into actorNames.
     */
    public int selectedPosition;
    InterstitialAd interstitialAd;


    public ActorNameAdapter(final Activity activity, LayoutInflater inflater, final String[] actorNames, String[] selectedNames) {
        this.activity = activity;
        this.inflater = inflater;
        this.actorNames = actorNames;
        this.selectedNames = selectedNames;


        interstitialAd = new InterstitialAd(activity);
// set the ad unit ID
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // reload the next ad, then open the profile of the actor clicked before the ad
                loadInterstitial();
                Intent intent = new Intent(activity, ActorProfileActivity.class);
                intent.putExtra("Actor_name", actorNames[selectedPosition]);
                activity.startActivity(intent);
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();

// Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);


    }
    /**
     * Requests a fresh ad into the same InterstitialAd, so a later tap can show one again after
     * the previous ad has closed.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public int getCount() {
        return actorNames.length;
    }

    /**
     * No item object or id is exposed; rows are reached only by their position into actorNames.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the red set below
        // for a match never carries over to another name and needs no reset.
        View view = inflater.inflate(R.layout.single_raw_actor_name, parent, false);
        ActorNameAdapter.ViewHolder viewHolder = new ActorNameAdapter.ViewHolder(view);
        viewHolder.textView.setText(actorNames[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                } else {
                    Intent intent = new Intent(activity, ActorProfileActivity.class);
                    intent.putExtra("Actor_name", actorNames[position]);
                    activity.startActivity(intent);
                }
            }
        });
        // Matching uses exact String equality, and selectedNames must not be null. Example: with
        // selectedNames {"A"}, row "A" turns red and row "a" keeps the layout's color.
        List<String> search = Arrays.asList(selectedNames);
        if(search.contains(actorNames[position])){
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        }


        return view;
    }


    static class ViewHolder {
        @BindView(R.id.tv_single_raw)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
