package com.Caltavia.Family.network;

import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Fetches a page of the other apps assigned to a package from ApiConstants.assignAppRecordsUrl,
 * with ActorSearchTask's request and reply handling, and reports to listener with the caller's
 * type.
 */
public class AppPackageTask extends ActorSearchTask implements ActorSearchTask.ActorSearchCallback {

    /**
     * Set by the caller before execute.
     */
    public AppPackageListener listener = null;

    public AppPackageTask(String packageName, String limit, String offset, int type) {
        super(ApiConstants.assignAppRecordsUrl, offset, type, null);
        params.clear();
        params.add(new BasicNameValuePair("Apppackage", packageName));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("offset", offset));
        this.callback = this;
    }

    @Override
    public void onActorsFound(String result, int type, RequestLogger requestLogger) {
        listener.onAppPackageResult(result, type, requestLogger);
    }

    @Override
    public void onActorsError(String error, int type, RequestLogger requestLogger) {
        listener.onAppPackageError(error, type, requestLogger);
    }

    public interface AppPackageListener {
        void onAppPackageResult(String result, int type, RequestLogger requestLogger);

        void onAppPackageError(String error, int type, RequestLogger requestLogger);
    }
}
