package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;

/**
 * How to use the app (drawer item nav_how_to_use) under the screen header; the header's back icon
 * closes the screen.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.how_to_use_header);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
