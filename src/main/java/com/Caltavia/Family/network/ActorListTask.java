package com.Caltavia.Family.network;

import com.Caltavia.Family.MoedlClass.RequestLogger;

/**
 * Fetches a page of names from the given people-service URL (the singers, from
 * ApiConstants.allSingerNamesUrl) with ActorSearchTask's request and reply handling, and reports
 * to an ActorListListener with the caller's flag.
 */
public class ActorListTask extends ActorSearchTask implements ActorSearchTask.ActorSearchCallback {

    private ActorListListener listener;

    public ActorListTask(String url, String offset, int flag, ActorListListener listener) {
        super(url, offset, flag, null);
        this.listener = listener;
        this.callback = this;
    }

    @Override
    public void onActorsFound(String result, int flag, RequestLogger requestLogger) {
        listener.onSuccess(result, flag, requestLogger);
    }

    @Override
    public void onActorsError(String error, int flag, RequestLogger requestLogger) {
        listener.onActorsError(error, flag, requestLogger);
    }

    public interface ActorListListener {
        void onSuccess(String result, int flag, RequestLogger requestLogger);

        void onActorsError(String error, int flag, RequestLogger requestLogger);
    }
}
