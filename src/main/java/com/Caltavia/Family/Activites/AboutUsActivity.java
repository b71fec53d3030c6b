package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.activity.BaseActivity;

/**
 * The about text (drawer item nav_about_us) under the screen header; the header's back icon
 * closes the screen.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.about_us_header);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
