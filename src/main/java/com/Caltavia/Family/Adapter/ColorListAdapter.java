/*
 * Shows a list of color swatches, one row per int in colors, with each row's image background
 * painted in that color.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Caltavia.Family.R;

import java.util.ArrayList;

public class ColorListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> colors;


    /**
     * context must be an Activity, since getView casts it to get its LayoutInflater; any other
     * Context throws ClassCastException on the first row.
     */
    public ColorListAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    /**
     * No item or id is exposed; the position alone identifies a color.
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
    public View getView(final int position, View convertView, final ViewGroup parent) {

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.single_raw_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder();
        holder.swatch = (ImageView) view.findViewById(R.id.iv_single_raw_color);
        // Values are ARGB ints; for example, 0xFFFF0000 paints an opaque red swatch.
        holder.swatch.setBackgroundColor(colors.get(position));


        return view;
    }


    static class ColorViewHolder {
        ImageView swatch;

    }
}
