package com.Caltavia.Family.network;

import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Fetches a page of Family dialogues from ApiConstants.dialoguesByCategoryUrl with
 * AllActorNameTask's request and reply handling, and reports to listener with the caller's flag.
 */
public class CategoryPageTask extends AllActorNameTask implements AllActorNameTask.AllActorNameListener {

    /**
     * Set by the caller before execute.
     */
    public CategoryPageListener listener = null;

    public CategoryPageTask(String limit, String offset, int flag) {
        super(ApiConstants.dialoguesByCategoryUrl, ApiConstants.buildPagingParams(limit, offset), flag);
        params.add(new BasicNameValuePair("Category", ApiConstants.familyCategory));
        params.add(new BasicNameValuePair("Language", ApiConstants.hindiLanguage));
        super.listener = this;
    }

    @Override
    public void onSuccess2(String response, int flag, RequestLogger logger) {
        listener.onSuccess4(response, flag, logger);
    }

    @Override
    public void onFailure2(String errors, int flag, RequestLogger logger) {
        listener.onFailure3(errors, flag, logger);
    }

    public interface CategoryPageListener {
        void onSuccess4(String response, int flag, RequestLogger logger);

        void onFailure3(String errors, int flag, RequestLogger logger);
    }
}
