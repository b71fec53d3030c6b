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
    public void onRequestResult(String response, int flag, RequestLogger logger) {
        listener.onCategoryPageResult(response, flag, logger);
    }

    @Override
    public void onRequestError(String errors, int flag, RequestLogger logger) {
        listener.onCategoryPageError(errors, flag, logger);
    }

    public interface CategoryPageListener {
        void onCategoryPageResult(String response, int flag, RequestLogger logger);

        void onCategoryPageError(String errors, int flag, RequestLogger logger);
    }
}
