package com.Caltavia.Family.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Adapter.SongDialogAdapter;
import com.Caltavia.Family.Adapter.SongGridAdapter;
import com.Caltavia.Family.MoedlClass.DeviceSong;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.UtilClass.screen.ScreenSizer;
import com.Caltavia.Family.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's songs grouped by artist in a grid of square cells; a cell opens the list of that
 * artist's songs (back returns to the grid), and a tapped song goes to the listener passed to
 * newInstance. SongAlbumFragment groups by album the same way.
 */
public class SongArtistFragment extends Fragment {

    public static String title = "Artist";
    /**
     * Static, as in SongYearFragment: the most recent newInstance call wins.
     */
    static OnItemSelectedListener songSelectListener;

    @BindView(R.id.gv_song_artist)
    GridView gridView;
    @BindView(R.id.lv_song_list)
    ListView listView;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_song_header)
    TextView tv_song_header;

    ArrayList<ArrayList<DeviceSong>> groups;
    View rootView;

    public static SongArtistFragment newInstance(OnItemSelectedListener listener) {
        songSelectListener = listener;
        return new SongArtistFragment();
    }

    /**
     * The sort key of the songs (NetworkHelper.getSongs) and of the groups: the artist here.
     */
    protected String groupKey() {
        return "Artist";
    }

    /**
     * Whether a cell is labelled by DeviceSong.getAltName() (the artist) rather than getName() (the album).
     */
    protected boolean useAltName() {
        return true;
    }

    private String label(DeviceSong song) {
        return String.valueOf(useAltName() ? song.getAltName() : song.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_grid, container, false);
            ButterKnife.bind(this, rootView);

            // Songs come sorted by the key; each label's songs become one group, in that order.
            LinkedHashMap<String, ArrayList<DeviceSong>> byLabel = new LinkedHashMap<>();
            for (DeviceSong song : new NetworkHelper(getActivity()).getSongs(getActivity(), groupKey())) {
                String key = label(song).toLowerCase();
                if (!byLabel.containsKey(key)) {
                    byLabel.put(key, new ArrayList<DeviceSong>());
                }
                byLabel.get(key).add(song);
            }
            groups = new ArrayList<>(byLabel.values());

            ScreenSizer screenSizer = new ScreenSizer();
            screenSizer.measure(getResources().getDisplayMetrics());
            int columns = screenSizer.getColumnCount(getActivity());
            int cellSize = screenSizer.getWidth() / columns;
            gridView.setNumColumns(columns);
            gridView.setAdapter(new SongGridAdapter(getActivity(), groups, cellSize, cellSize, useAltName()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showGroup(groups.get(position));
                }
            });
        }
        return rootView;
    }

    private void showGroup(final ArrayList<DeviceSong> group) {
        tv_song_header.setText(label(group.get(0)));
        listView.setAdapter(new SongDialogAdapter(getActivity(), group));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                songSelectListener.onItemSelected(group.get(position));
            }
        });
        gridView.setVisibility(View.GONE);
        ll_list.setVisibility(View.VISIBLE);
    }

    /**
     * Back from a group's list to the grid.
     */
    @OnClick(R.id.iv_back)
    public void setBack() {
        ll_list.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }
}
