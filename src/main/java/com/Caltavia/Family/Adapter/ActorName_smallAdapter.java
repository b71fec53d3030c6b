/*
 * Shows actor names in the compact row layout and colors each name found in selectedNames red.
 * Unlike ActorNameAdapter, these rows take no click action. Each getView call builds its row fresh
 * from the name arrays.
 */
package com.Caltavia.Family.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Caltavia.Family.R;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.Arrays;
import java.util.List;

public class ActorName_smallAdapter extends BaseAdapter {
    private Activity activity;
    LayoutInflater inflater;
    private String[] actorNames;
    private String[] selectedNames;
    private ActivityHelper actorLoader;


    public ActorName_smallAdapter(Activity activity, LayoutInflater inflater, String[] actorNames, String[] selectedNames) {
        this.inflater = inflater;
        this.actorNames = actorNames;
        this.selectedNames = selectedNames;
        this.activity = activity;

        this.actorLoader = new ActivityHelper(activity);

    }

    @Override
    public int getCount() {
        return actorNames.length;
    }

    /**
     * getItem and getItemId carry no data, so callers use the position against their own copy of
     * actorNames.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because a new row is inflated each time, the red applied only on a match cannot leak
        // into a recycled row.
        View view = inflater.inflate(R.layout.single_raw_actor_name_small, parent, false);
        ActorName_smallAdapter.ViewHolder viewHolder = new ActorName_smallAdapter.ViewHolder(view);
        viewHolder.textView.setText(actorNames[position]);
        // This is an exact, case-sensitive String match, and selectedNames must not be null.
        List<String> search = Arrays.asList(selectedNames);
        if(search.contains(actorNames[position])){
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        }

        return view;
    }


    static class ViewHolder {
        @BindView(R.id.tv_actor_name)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
