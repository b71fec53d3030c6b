/*
 * Shows the DialogModel list passed in the launching intent as a swipeable card stack, with the
 * chosen category in the header. onCreate binds views, reads the extras, then builds the
 * SwipeStackAdapter. The reading must come first because the adapter needs models. The activity
 * listens to the stack, but only refreshStack acts, by resetting it.
 */
package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.Adapter.SwipeStackAdapter;
import com.Caltavia.Family.CustomClass.SwipeStack.SwipeStack;
import com.Caltavia.Family.MoedlClass.DialogModel;
import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.database.ActivityHelper;

import java.util.ArrayList;

public class SwipeStackActivity extends BaseActivity implements SwipeStack.SwipeStackListener {

    ArrayList<DialogModel> models;
    String category = "";
    int selectedPosition = 0;

    @BindView(R.id.swipeStack)
    SwipeStack swipeStack;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    SwipeStackAdapter adapter;
    ActivityHelper dataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_stack);
        ButterKnife.bind(this);
        readIntentExtras();
        setupStack();
    }

    private void readIntentExtras() {
        // Get list of dialogs passed in the intent
        try {
            // An unchecked cast. Any exception while reading is only printed, which leaves models
            // null, and the adapter then receives null.
            models = (ArrayList<DialogModel>) getIntent().getExtras().get("Parcel_key_of_intent");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These reads sit outside the try, so the intent must carry extras.
        selectedPosition = getIntent().getExtras().getInt("Selected_position");
        category = getIntent().getExtras().getString("Selected_category");
        dataHelper = new ActivityHelper(SwipeStackActivity.this);
        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(category);
    }

    private void setupStack() {

        adapter = new SwipeStackAdapter(SwipeStackActivity.this, models);
        swipeStack.setAdapter(adapter);
        swipeStack.setListener(this);
    }


    @Override
    public void onCardSwiped(int direction) {

    }

    @Override
    public void onCardSelected(int position) {

    }

    @Override
    public void refreshStack() {
        swipeStack.resetStack();
    }


    /**
     * The header's back arrow acts like the system Back key.
     */
    @OnClick({R.id.iv_back_home})
    public void SetBack() {

        onBackPressed();
    }

}
