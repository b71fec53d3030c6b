package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Family.Adapter.DialogAdapter;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.ArrayList;

/**
 * The favourite dialogues, newest first, in the dialogue rows. The list is read again each time
 * the screen shows and after a heart tap, so a removed favourite leaves the list at once.
 */
public class FavouriteListActivity extends BaseActivity {

    ListView lv_dialogues;
    TextView tv_no_record;
    ActivityHelper dbHelper;
    ArrayList<DialogModel> favourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        lv_dialogues = (ListView) findViewById(R.id.lv_dialogues);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.favourites);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        dbHelper = new ActivityHelper(FavouriteListActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFavourites();
    }

    private void showFavourites() {
        favourites = dbHelper.getFavorites();
        tv_no_record.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
        lv_dialogues.setVisibility(favourites.isEmpty() ? View.GONE : View.VISIBLE);
        lv_dialogues.setAdapter(new DialogAdapter(FavouriteListActivity.this, favourites, getString(R.string.favourites)) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Every row here is a favourite, so its heart only removes: the dialogue leaves
                // storage and the list is read again without it.
                row.findViewById(R.id.iv_favourite).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dbHelper.removeFavorite(favourites.get(position).getId());
                        showFavourites();
                    }
                });
                return row;
            }
        });
    }
}
