/*
 * Four-page pager over device songs: all songs, by artist, by album and by year. Each page's
 * fragment is built with the callback field as it stands when getItem runs. Tab titles come from
 * the static title field of each fragment class.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.Caltavia.Family.Fragment.Audio.SongAlbumFragment;
import com.Caltavia.Family.Fragment.Audio.SongAllFragment;
import com.Caltavia.Family.Fragment.Audio.SongArtistFragment;
import com.Caltavia.Family.Fragment.Audio.SongYearFragment;
import com.Caltavia.Family.listener.OnItemSelectedListener;

public class SongPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    Context context;
    /**
     * Four pages, matching cases 0–3 in getItem and getPageTitle.
     */
    private static int pageCount=4;

    /**
     * Read when getItem(int) runs, so fragments created before this is assigned get null.
     */
    public OnItemSelectedListener callback=null;



    /**
     * The callback is not set here; assign it before the pager first asks for pages.
     */
    public SongPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment= SongAllFragment.newInstance(callback);
                break;
            case 1:
                fragment= SongArtistFragment.newInstance(callback);
                break;
            case 2:
                fragment= SongAlbumFragment.newInstance(callback);
                break;
            case 3:
                fragment= SongYearFragment.newInstance(callback);
                break;
            // Positions outside 0–3 fall back to the all-songs fragment. getCount() keeps the pager
            // within 0–3.
            default:
                fragment= SongAllFragment.newInstance(callback);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence pageTitle;
        switch (position){
            case 0:
                pageTitle= SongAllFragment.title;
                break;
            case 1:
                pageTitle= SongArtistFragment.title;
                break;
            case 2:
                pageTitle= SongAlbumFragment.title;
                break;
            case 3:
                pageTitle= SongYearFragment.title;
                break;
            default:
                // Titles for positions outside 0–3 come from the base adapter.
                pageTitle=super.getPageTitle(position);
        }
        return pageTitle;
    }
}
