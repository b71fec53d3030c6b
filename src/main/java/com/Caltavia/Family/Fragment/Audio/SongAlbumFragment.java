package com.Caltavia.Family.Fragment.Audio;

import com.Caltavia.Family.listener.OnItemSelectedListener;

/**
 * The device's songs grouped by album, in the grid and list of SongArtistFragment (whose view
 * binding it shares).
 */
public class SongAlbumFragment extends SongArtistFragment {

    public static String title = "Album";

    public static SongAlbumFragment newInstance(OnItemSelectedListener listener) {
        songSelectListener = listener;
        return new SongAlbumFragment();
    }

    @Override
    protected String groupKey() {
        return "Album";
    }

    @Override
    protected boolean useAltName() {
        return false;
    }
}
