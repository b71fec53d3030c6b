package com.Caltavia.Family.network;

import android.content.Context;

import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.CustomClass.AppPrefs;
import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Registers this install of the app with the apps service (ApiConstants.insertUserDetailUrl), with
 * ActorSearchTask's request and reply handling. A reply marks the app as registered, so later
 * launches skip this.
 */
public class AppRegistrationTask extends ActorSearchTask implements ActorSearchTask.ActorSearchCallback {

    private Context context;

    public AppRegistrationTask(String packageName, Context context) {
        super(ApiConstants.insertUserDetailUrl, "0", 0, null);
        params.clear();
        params.add(new BasicNameValuePair("Apppackage", packageName));
        this.context = context;
        this.callback = this;
    }

    @Override
    public void onActorsFound(String result, int page, RequestLogger requestLogger) {
        AppPrefs.setAppRegistered(context, true);
    }

    @Override
    public void onActorsError(String error, int page, RequestLogger requestLogger) {
    }
}
