/*
 * Pages through the DialogModel items from the launching intent with a ViewPager. It opens at the
 * selected position and shows the category in the header. Left and right arrow images step the
 * pager and are hidden at the ends. Their visibility is set once when the pager is built and again
 * on every scroll-state change. readIntentExtras must run before setupPager, because the adapter,
 * the starting page and the arrow checks read dialogues and selectedPosition.
 */
package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.PosterPagerAdapter;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {
    NetworkHelper networkUtils;
    ActivityHelper dataHelper;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_left_arrow)
    ImageView iv_left_arrow;

    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;

    PosterPagerAdapter pagerAdapter;
    ArrayList<DialogModel> dialogues;

    String category="";
    int selectedPosition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        ButterKnife.bind(this);
        readIntentExtras();
        setupPager();
    }

    private void readIntentExtras() {
        iv_search.setVisibility(View.GONE);
        networkUtils=new NetworkHelper(ViewPagerActivity.this);
        dataHelper=new ActivityHelper(ViewPagerActivity.this);
        // Get list of dialogs passed in the intent
        try {
            // A failed read or cast is only logged, which leaves dialogues null.
            dialogues= (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        } catch (Exception e){
            e.printStackTrace();
        }
        // These reads are outside the try, so the intent must carry extras.
        selectedPosition=getIntent().getExtras().getInt("Selected_position");
        category=getIntent().getExtras().getString("Selected_category");
        tv_header_name.setText(category);
    }

    private void setupPager() {
        pagerAdapter = new PosterPagerAdapter(this, dialogues,category);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the index can be resolved; ViewPager clamps an out-of-range
        // index to 0..count-1.
        viewPager.setCurrentItem(selectedPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            // Visibility is recomputed on each scroll-state change rather than in onPageSelected,
            // so it settles once the page comes to rest. With 4 items, page 0 shows only the right
            // arrow, pages 1 and 2 show both, and page 3 shows only the left.
            @Override
            public void onPageScrollStateChanged(int i) {

                if(dialogues.size()==1){
                    iv_left_arrow.setVisibility(View.GONE);
                    iv_right_arrow.setVisibility(View.GONE);
                }

                else if(viewPager.getCurrentItem()==0)
                {
                    iv_left_arrow.setVisibility(View.GONE);
                    iv_right_arrow.setVisibility(View.VISIBLE);
                }

                else {
                    iv_left_arrow.setVisibility(View.VISIBLE);
                    if(dialogues.size()==viewPager.getCurrentItem()+1){
                        iv_right_arrow.setVisibility(View.GONE);
                    }
                    else {
                        iv_right_arrow.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


        // Sets the initial arrow state with three independent checks, so several can apply
        // together. For example, starting at position 0 of 3 hides only the left arrow, while a
        // single item hides both.
        if(dialogues.size()==1){
            iv_left_arrow.setVisibility(View.GONE);
            iv_right_arrow.setVisibility(View.GONE);
        }

        if(viewPager.getCurrentItem()==0) {
            iv_left_arrow.setVisibility(View.GONE);
        }

        if((dialogues.size()==viewPager.getCurrentItem()+1)){
            iv_right_arrow.setVisibility(View.GONE);
        }

        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps back one page and stays on page 0 when already there.
                viewPager.setCurrentItem((viewPager.getCurrentItem()  != 0 ? viewPager.getCurrentItem()  - 1 : viewPager.getCurrentItem() ));

            }
        });

        iv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps forward one page. On the last page the computed index equals the count,
                // and the pager clamps it, so the page stays put.
                viewPager.setCurrentItem((viewPager.getCurrentItem()  != dialogues.size() ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem()));

            }
        });


    }

    @OnClick({R.id.iv_back_home})
    public void SetBack(){

        onBackPressed();
    }
}
