/*
 * Shows a list of songs that NetworkHelper returns for the "Year" key, and hands the tapped song
 * to a listener. newInstance puts that listener in a static field shared by every instance, so the
 * most recently supplied listener receives all selections. onCreateView inflates and binds the
 * layout once, then loads the songs before building the adapter; later calls return the cached
 * view.
 */
package com.Caltavia.Family.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Adapter.SongDialogAdapter;
import com.Caltavia.Family.MoedlClass.DeviceSong;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.listener.OnItemSelectedListener;

import java.util.ArrayList;

public class SongYearFragment extends Fragment {

    SongDialogAdapter adapter;
    NetworkHelper networkHelper;
    ArrayList<DeviceSong> songs;
    /**
     * Static, so it outlives any one fragment and each newInstance call overwrites it for all
     * instances.
     */
    static OnItemSelectedListener songSelectListener;

    @BindView(R.id.lv_song_list)
    ListView listView;
    View rootView;

    public static SongYearFragment newInstance(OnItemSelectedListener listener) {
        songSelectListener=listener;
        SongYearFragment fragment = new SongYearFragment();
        return fragment;
    }

    public static String title="Latest";

    private void loadSongs() {
        networkHelper = new NetworkHelper(getActivity());
        songs = networkHelper.getSongs(getActivity(),"Year");

    }

    private void setupList() {


        adapter=new SongDialogAdapter(getActivity(),songs);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes songs directly because the adapter was built from this same
                // list.
                songSelectListener.onItemSelected(songs.get(position));

            }
        });

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarding on rootView keeps songs from being fetched again when onCreateView runs a
        // second time for the same instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
            ButterKnife.bind(this, rootView);

            // loadSongs must come first, since setupList passes songs to the adapter.
            loadSongs();
            setupList();
        }
        return rootView;
    }



}
