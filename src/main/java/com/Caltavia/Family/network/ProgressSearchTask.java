package com.Caltavia.Family.network;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Searches the catalog service at the given URL (songs by actor or by singer) with a search term,
 * limit and offset, with AllActorNameTask's request and reply handling, and reports to listener
 * with the caller's tag.
 */
public class ProgressSearchTask extends AllActorNameTask implements AllActorNameTask.AllActorNameListener {

    /**
     * Set by the caller before execute.
     */
    public ProgressSearchListener listener = null;

    public ProgressSearchTask(String searchTerm, String url, String limit, String offset, int tag) {
        super(url, new ArrayList<NameValuePair>(), tag);
        params.add(new BasicNameValuePair("searchTerm", searchTerm));
        params.add(new BasicNameValuePair("MovieType", ApiConstants.bollywoodCategory));
        params.add(new BasicNameValuePair("Language", ApiConstants.hindiLanguage));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
        super.listener = this;
    }

    @Override
    public void onRequestResult(String response, int tag, RequestLogger logger) {
        listener.onSuccess(response, tag, logger);
    }

    @Override
    public void onRequestError(String errors, int tag, RequestLogger logger) {
        listener.onError(errors, tag, logger);
    }

    public interface ProgressSearchListener {
        void onSuccess(String json, int tag, RequestLogger requestLogger);

        void onError(String json, int tag, RequestLogger requestLogger);
    }
}
