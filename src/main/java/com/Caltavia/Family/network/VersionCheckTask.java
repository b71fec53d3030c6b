package com.Caltavia.Family.network;

import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Asks the apps service (ApiConstants.versionCodeUrl) for the latest version record of a package,
 * with ActorSearchTask's request and reply handling. Only a reply reaches listener.
 */
public class VersionCheckTask extends ActorSearchTask implements ActorSearchTask.ActorSearchCallback {

    /**
     * Set by the caller before execute.
     */
    public VersionTaskListener listener = null;

    public VersionCheckTask(String packageName) {
        super(ApiConstants.versionCodeUrl, "0", 0, null);
        params.clear();
        params.add(new BasicNameValuePair("Apppackage", packageName));
        this.callback = this;
    }

    @Override
    public void onActorsFound(String result, int page, RequestLogger requestLogger) {
        listener.onVersionResult(result, requestLogger);
    }

    @Override
    public void onActorsError(String error, int page, RequestLogger requestLogger) {
    }

    public interface VersionTaskListener {
        void onVersionResult(String output, RequestLogger requestLogger);
    }
}
