/*
 * Asks NetworkHelper.getSongs for the device's songs with the key "Title", lists them with
 * SongDialogAdapter in one ListView, and hands the tapped song to the static listener. The view
 * and the song list are built on the first onCreateView call only and reused afterwards.
 */
package com.Caltavia.Family.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.Adapter.SongDialogAdapter;
import com.Caltavia.Family.MoedlClass.DeviceSong;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * Shows every song on the device by title and reports the tapped song to the listener passed to
 * newInstance.
 */
public class SongAllFragment extends Fragment {

    public static String title = "All";
    /**
     * Static, as in SongYearFragment: the most recent newInstance call wins.
     */
    static OnItemSelectedListener songSelectListener;

    ArrayList<DeviceSong> songs;
    ListView listView;
    View rootView;

    /**
     * Only the static field is set; no arguments Bundle is used, so a fragment rebuilt by the
     * system gets whichever listener was set last.
     */
    public static SongAllFragment newInstance(OnItemSelectedListener listener) {
        songSelectListener = listener;
        return new SongAllFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the same view holding the songs read the first time, so songs added
        // since then stay hidden until a new fragment is made.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_song_list);
            songs = new NetworkHelper(getActivity()).getSongs(getActivity(), "Title");
            listView.setAdapter(new SongDialogAdapter(getActivity(), songs));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes songs directly because the adapter was built from this
                    // same list, and the static listener is read at tap time rather than when the
                    // fragment was made.
                    songSelectListener.onItemSelected(songs.get(position));
                }
            });
        }
        return rootView;
    }
}
