package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;
import com.Caltavia.Family.network.ServiceCallTask;

/**
 * The request form (drawer item nav_request_song): the dialogue or song the user wants is mailed
 * through ServiceCallTask, with ApiConstants.requestSubjectPrefix and the app's package as the
 * subject and the request as the text.
 */
public class RequestLyricsActivity extends BaseActivity {

    EditText et_request;
    NetworkHelper networkHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_lyrics);
        networkHelper = new NetworkHelper(this);
        et_request = (EditText) findViewById(R.id.et_request);
        ((TextView) findViewById(R.id.tv_header_name)).setText(R.string.request_header);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequest();
            }
        });
    }

    /**
     * An empty form or no network gets a message instead of a mail; a sent request clears the form.
     */
    private void sendRequest() {
        String request = et_request.getText().toString().trim();
        if (request.length() == 0) {
            networkHelper.showMessage(getString(R.string.request_empty));
        } else if (!networkHelper.isNetworkAvailable()) {
            networkHelper.showMessage(getString(R.string.no_internet));
        } else {
            new ServiceCallTask(ApiConstants.requestSubjectPrefix + getPackageName(), request).execute();
            et_request.setText("");
            networkHelper.showMessage(getString(R.string.request_sent));
        }
    }
}
