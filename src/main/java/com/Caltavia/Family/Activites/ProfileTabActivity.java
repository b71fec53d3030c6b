package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.Caltavia.Family.Adapter.ProfilePagerAdapter;
import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;

/**
 * The profiles screen of the drawer: tabs "Actor" and "Singer" over ProfilePagerAdapter's name
 * lists; a tapped name opens that person's profile.
 */
public class ProfileTabActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tab);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ProfilePagerAdapter(getSupportFragmentManager(), this));
        // The tabs take their titles from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
