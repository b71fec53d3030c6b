/*
 * Maps list positions to dialogue cards for a SwipeStack, drawing each through
 * PosterPagerAdapter.fillCard, so a card matches the poster page for the same position. getView
 * inflates a card only when no view is given to reuse, then fills it.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;

import java.util.ArrayList;

/**
 * The dialogues as cards of a SwipeStack, each drawn like a ViewPagerActivity page. A null list
 * gives no cards.
 */
public class SwipeStackAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<DialogModel> dialogs;
    private NetworkHelper utils;

    public SwipeStackAdapter(Activity activity, ArrayList<DialogModel> dialogs) {
        this.activity = activity;
        this.dialogs = dialogs;
        utils = new NetworkHelper(activity);
    }

    @Override
    public int getCount() {
        return dialogs == null ? 0 : dialogs.size();
    }

    @Override
    public DialogModel getItem(int position) {
        return dialogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // SwipeStack.fillStack passes null here, so every refill of the stack inflates fresh
        // cards.
        View card = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.single_raw_dialogue_card, parent, false);
        // Position also picks the background colour: with four colours, position 5 takes the
        // second.
        PosterPagerAdapter.fillCard(card, getItem(position), position, utils);
        return card;
    }
}
