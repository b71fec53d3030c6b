/*
 * Two-page pager: page 0 holds the actor-name list and page 1 the singer-name list. Each tab title
 * comes from the static title field of that page's fragment.
 */
package com.Caltavia.Family.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.Caltavia.Family.Fragment.Profile.ActorNameListFragment;
import com.Caltavia.Family.Fragment.Profile.SingerNameListFragment;

public class ProfilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    Context context;
    /**
     * This must equal the number of cases handled in getItem(int) and getPageTitle(int).
     */
    private static int pageCount=2;

    public ProfilePagerAdapter(FragmentManager fm,Context context){
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null; getCount keeps the pager within those two.
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment= ActorNameListFragment.newInstance();
                break;
            case 1:
                fragment= SingerNameListFragment.newInstance();
                break;
            default:
                break;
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
                pageTitle= ActorNameListFragment.title;
                break;
            case 1:
                pageTitle= SingerNameListFragment.title;
                break;
            default:
                // Titles for other positions come from the base adapter.
                pageTitle=super.getPageTitle(position);
        }
        return pageTitle;
    }
}
