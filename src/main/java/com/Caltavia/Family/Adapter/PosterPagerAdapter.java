package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;

import java.util.ArrayList;

/**
 * One dialogue a page, as a poster: both lines, category, actor and movie with year on the colour
 * its position picks, the same colour the dialogue's row has in the list.
 */
public class PosterPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<DialogModel> dialogs;
    private NetworkHelper utils;

    /**
     * category is the list's title, which the activity's header shows; each page shows its
     * dialogue's own category.
     */
    public PosterPagerAdapter(Activity activity, ArrayList<DialogModel> dialogs, String category) {
        this.activity = activity;
        this.dialogs = dialogs;
        utils = new NetworkHelper(activity);
    }

    @Override
    public int getCount() {
        return dialogs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.single_raw_dialogue_card, container, false);
        fillCard(page, dialogs.get(position), position, utils);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Fills a single_raw_dialogue_card view with the dialogue; the background colour cycles
     * through ApiConstants.colorIds by position, as DialogAdapter's rows do.
     */
    static void fillCard(View card, DialogModel dialog, int position, NetworkHelper utils) {
        ((TextView) card.findViewById(R.id.tv_dialogues_hindi)).setText(dialog.getHindiDialogue());
        ((TextView) card.findViewById(R.id.tv_dialogues_english)).setText(dialog.getEnglishDialogue());
        ((TextView) card.findViewById(R.id.tv_category)).setText("(" + dialog.getCategory() + ")");
        ((TextView) card.findViewById(R.id.tv_actor_name)).setText(dialog.getActorName());
        ((TextView) card.findViewById(R.id.tv_movie_name)).setText(dialog.getMovieName() + " (" + utils.formatYear(dialog.getYear()) + ")");
        card.setBackgroundColor(ContextCompat.getColor(card.getContext(),
                ApiConstants.colorIds.get(position % ApiConstants.colorIds.size())));
    }
}
