/*
 * Supplies list rows for NameItem categories, each row showing the name, a tinted circle and an
 * icon glyph picked by the exact name. The list held in items drives getCount and getView.
 * createFilter returns a Filter whose worker pass matches names against a search string and whose
 * result step swaps items and refreshes the list. On the first filtering pass originalItems takes
 * the list held at that moment, and later searches scan that list rather than the already narrowed
 * items, so widening a search can bring rows back. A new row view is inflated for every position
 * that is drawn.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Family.CustomClass.FontAwesomeTextView;
import com.Caltavia.Family.MoedlClass.NameItem;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with two list references: items is what is drawn and counted, and originalItems is the
 * search base, which stays null until the first filter pass.
 */
public class CategoryAdapter extends BaseAdapter {

    Context context;
    /**
     * Search base, filled from items on the first performFiltering call; because it is public, a
     * caller may set it first to choose which list searches scan.
     */
    public List<NameItem> originalItems;
    LayoutInflater inflater;
    /**
     * Currently drawn list; publishResults replaces it, so after a search it may be a subset of
     * originalItems.
     */
    public ArrayList<NameItem> items;

    /**
     * The caller's list reference is stored as is, so changes the caller makes to it appear once
     * the adapter is asked to redraw.
     */
    public CategoryAdapter(Context context, ArrayList<NameItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* category name filter */
    public Filter createFilter() {

        // A category matches when its lowercased name contains the lowercased constraint.
        Filter filter = new Filter() {
            // Runs after performFiltering has finished. A result with no matches is ignored, so
            // the previous rows stay on screen instead of the list going blank; for example, a
            // search for "zzz" that matches no category leaves the list unchanged.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (((ArrayList<NameItem>) results.values).size() > 0) {
                    // Swaps in the matches; originalItems still holds the full set, so a later,
                    // broader search is checked against every category again.
                    items = (ArrayList<NameItem>) results.values;
                    notifyDataSetChanged();
                }


            }

            // Builds the match list off the UI thread from originalItems and returns it in
            // FilterResults.values.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<NameItem> filteredData = new ArrayList<NameItem>();

                // Only the first call takes this branch, so the list seen here becomes the fixed
                // search base for later calls.
                if (originalItems == null)
                {
                    originalItems = items;
                }

                if (constraint != null) {

                    if (originalItems != null && originalItems.size() > 0)
                    {
                        for (NameItem singleData : originalItems)
                        {
                            // Case-insensitive substring test on both sides: the constraint "AN"
                            // becomes "an" and matches "Animals & Birds", "Dance", "Romance" and
                            // "Transportation". An empty constraint matches every name, because
                            // every string contains the empty string.
                            if (  singleData.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            {
                                filteredData.add(singleData);
                            }
                        }
                    }

                    filterResults.values = filteredData;
                }

                return filterResults;
            }
        };

        return filter;
    }

    /**
     * Counts the drawn list, so after a search it returns the number of matches.
     */
    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call without reusing convertView, tints a circle with a color
     * chosen by position, sets the name, then chooses the glyph string from the name.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View rowView;
        rowView = inflater.inflate(R.layout.single_raw_dialogues_category, parent, false);
        holder.title = (TextView) rowView.findViewById(R.id.tv_single_raw);
        holder.iconText = (FontAwesomeTextView) rowView.findViewById(R.id.tv_font_image);
        holder.icon = (ImageView) rowView.findViewById(R.id.iv_single_raw);
        // The circle_blue drawable is a layer list, and the layer with id my_circle_blue is the
        // shape that is recolored.
        LayerDrawable circle = (LayerDrawable)  ContextCompat.getDrawable(context,R.drawable.circle_blue);
        // mutate() gives this row its own drawable state, so setting this row's color does not
        // also recolor circles in other rows built from the same resource.
        GradientDrawable gd = (GradientDrawable) circle.findDrawableByLayerId(R.id.my_circle_blue).mutate();
        // Colors cycle through ApiConstants.colorIds by position: with five colors, position 7
        // uses index 7 % 5 = 2, the same color as position 2.
        gd.setColor(ContextCompat.getColor(context, ApiConstants.colorIds.get(position%ApiConstants.colorIds.size())));
        holder.icon.setImageDrawable(gd);
        holder.title.setText(items.get(position).getName());
        // The switch compares the exact name, including case, spaces and ampersands; any name not
        // listed, such as "animals & birds" in lower case, falls to the default glyph ic_empire.
        switch (items.get(position).getName()){
            case "Animals & Birds":
                holder.iconText.setText(context.getResources().getString(R.string.ic_animal));break;
            case "Business":
                holder.iconText.setText(context.getResources().getString(R.string.ic_business));break;
            case "Crime":
                holder.iconText.setText(context.getResources().getString(R.string.ic_crime));break;
            case "Dance":
                holder.iconText.setText(context.getResources().getString(R.string.ic_dance));break;
            case "Death":
                holder.iconText.setText(context.getResources().getString(R.string.ic_death));break;
            case "Defeat & Failure":
                holder.iconText.setText(context.getResources().getString(R.string.ic_failure));break;
            case "Drama":
                holder.iconText.setText(context.getResources().getString(R.string.ic_drama));break;
            case "Dreams":
                holder.iconText.setText(context.getResources().getString(R.string.ic_dream));break;
            case "Education":
                holder.iconText.setText(context.getResources().getString(R.string.ic_book));break;
            case "Enemy":
                holder.iconText.setText(context.getResources().getString(R.string.ic_enemy));break;
            case "Food & Drinks":
                holder.iconText.setText(context.getResources().getString(R.string.ic_spoon));break;
            case "Flowers & Trees":
                holder.iconText.setText(context.getResources().getString(R.string.ic_flower));break;
            case "Friendship":
                holder.iconText.setText(context.getResources().getString(R.string.ic_handshak));break;
            case "Gambling":
                holder.iconText.setText(context.getResources().getString(R.string.ic_gamble));break;
            case "Happiness":
                holder.iconText.setText(context.getResources().getString(R.string.ic_happiness));break;
            case "House":
                holder.iconText.setText(context.getResources().getString(R.string.ic_home));break;
            case "Life":
                holder.iconText.setText(context.getResources().getString(R.string.ic_heartbeat));break;
            case "Law & Order":
                holder.iconText.setText(context.getResources().getString(R.string.ic_law_order));break;
            case "Lies & Cheating":
                holder.iconText.setText(context.getResources().getString(R.string.ic_lies));break;
            case "Men":
                holder.iconText.setText(context.getResources().getString(R.string.ic_male));break;
            case "Money":
                holder.iconText.setText(context.getResources().getString(R.string.ic_rupees));break;
            case "Music":
                holder.iconText.setText(context.getResources().getString(R.string.ic_music));break;
            case "Patriotism":
                holder.iconText.setText(context.getResources().getString(R.string.ic_patriotism));break;
            case "Police":
                holder.iconText.setText(context.getResources().getString(R.string.ic_police));break;
            case "Religion":
                holder.iconText.setText(context.getResources().getString(R.string.ic_religion));break;
            case "Religion & God":
                holder.iconText.setText(context.getResources().getString(R.string.ic_religion_god));break;
            case "Romance":
                holder.iconText.setText(context.getResources().getString(R.string.ic_heart));break;
            case "Royal":
                holder.iconText.setText(context.getResources().getString(R.string.ic_royal));break;
            case "Sadness":
                holder.iconText.setText(context.getResources().getString(R.string.ic_sadness));break;
            case "Sports & Games":
                holder.iconText.setText(context.getResources().getString(R.string.ic_gamepad));break;
            case "Technology & Science":
                holder.iconText.setText(context.getResources().getString(R.string.ic_gear));break;
            case "Thief & Criminal":
                holder.iconText.setText(context.getResources().getString(R.string.ic_thief));break;
            case "Time":
                holder.iconText.setText(context.getResources().getString(R.string.ic_time));break;
            case "Time Money":
                holder.iconText.setText(context.getResources().getString(R.string.ic_money));break;
            case "Truth & Honesty":
                holder.iconText.setText(context.getResources().getString(R.string.ic_truth));break;
            case "Transportation":
                holder.iconText.setText(context.getResources().getString(R.string.ic_truck));break;
            case "Village":
                holder.iconText.setText(context.getResources().getString(R.string.ic_piped_picker));break;
            case "Victory & Success":
                holder.iconText.setText(context.getResources().getString(R.string.ic_victory));break;
            case "Women":
                holder.iconText.setText(context.getResources().getString(R.string.ic_female));break;
            case "World & Universe":
                holder.iconText.setText(context.getResources().getString(R.string.ic_world));break;
            case "Weather":
                holder.iconText.setText(context.getResources().getString(R.string.ic_weather));break;
            default:
                holder.iconText.setText(context.getResources().getString(R.string.ic_empire));
        }
        return rowView;
    }

    /**
     * Holds the three row views found in getView; a new holder is built per call and is not stored
     * on the row.
     */
    private class ViewHolder {
        TextView title;
        FontAwesomeTextView iconText;
        ImageView icon;
    }
}
