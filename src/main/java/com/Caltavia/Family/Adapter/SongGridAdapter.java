/*
 * Grid adapter with one cell per group of DeviceSong. Each cell gets a fixed pixel size and is
 * labelled with the first song of its group, using its alt name when useAltName is set and its
 * name otherwise.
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

import java.util.ArrayList;

public class SongGridAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<ArrayList<DeviceSong>> groups;

    int itemWidth;
    int itemHeight;
    boolean useAltName = false;

    public SongGridAdapter(Context context, ArrayList<ArrayList<DeviceSong>> groups, int itemWidth, int itemHeight, boolean useAltName) {
        this.context = context;
        this.groups = groups;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.useAltName = useAltName;
    }
    @Override
    public int getCount() {
        // One cell per group, whatever its size.
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new view is inflated for each call, and the fixed size is applied through fresh layout
        // params.
        convertView = inflater.inflate(R.layout.single_raw_songs_grid, parent, false);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        convertView.setLayoutParams(params);

        TextView tvName = (TextView)convertView.findViewById(R.id.tv_name);
        if (useAltName){
            // Reads element 0, so every group must be non-empty; an empty group throws
            // IndexOutOfBoundsException here.
            tvName.setText(groups.get(i).get(0).getAltName());
        }else{
            tvName.setText(groups.get(i).get(0).getName());
        }

        return convertView;
    }
}
