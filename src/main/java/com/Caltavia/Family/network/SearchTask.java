/*
 * Worker-thread movie search that sends searchTerm, MovieType, Language, limit and Offset as a GET
 * to ApiConstants.movieByActorNameUrl. The reply arrives as a quoted, escaped string; request
 * strips the outer characters and trailing newline and unescapes quotes and backslashes before
 * storing it in responseText. onPostExecute then reports to the SearchCallback on the UI thread,
 * with the stored text when it is non-empty or the joined error messages otherwise, each time
 * carrying the caller's page.
 */
package com.Caltavia.Family.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * asyntask for searching movies from server side.
 */

public class SearchTask extends AsyncTask<Void, Void, String> {

    /**
     * Each task keeps its own reply, so every request starts from an empty one.
     */
    InputStream stream = null;

    String responseText = "";

    private RequestLogger logger = new RequestLogger();

    /**
     * No constructor sets the callback, so the caller assigns it before execute.
     */
    public SearchCallback callback = null;
    /**
     * Holds -1 only until the constructor, which always sets it.
     */
    int page = -1;

    List<NameValuePair> params;

    StringBuilder errors = new StringBuilder();

    public SearchTask(String searchTerm, String limit, String offset, int page) {

        this.page = page;

        params = new ArrayList<>();

        params.add(new BasicNameValuePair("searchTerm", searchTerm));
        params.add(new BasicNameValuePair("MovieType", ApiConstants.bollywoodCategory));
        params.add(new BasicNameValuePair("Language", ApiConstants.hindiLanguage));
        params.add(new BasicNameValuePair("limit", limit));
        // This key is sent as "Offset" with a capital O, unlike the "offset" key of the actor
        // tasks.
        params.add(new BasicNameValuePair("Offset", offset));

    }

    /**
     * Returns the parsed body, or an empty one if this request failed.
     * Failure messages accumulate in errors.
     */
    private String request(String url, String method, List<NameValuePair> params) {

        try {
            // Only "POST" and "GET" issue a request; any other value leaves stream null and ends
            // in the error callback.
            if (method.equals("POST")) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);

                // adding post params
                httpPost.setEntity(new UrlEncodedFormEntity(params));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                stream = httpEntity.getContent();
            } else if (method.equals("GET")) {
                // request method is GET
                try {
                    BasicHttpParams httpParameters = new BasicHttpParams();

                    // 60000 ms is 60 seconds, used for both the connect and socket timeouts.
                    int timeoutConnection = 60000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    // Set the default socket timeout (SO_TIMEOUT)
                    // in milliseconds which is the timeout for waiting for data.
                    int timeoutSocket = 60000;
                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // The base URL must already hold a query, since parameters are appended after
                    // '&' and form-encoded.
                    String fullUrl = url + "&" + URLEncodedUtils.format(params, "utf-8");

                    logger.setUrl(fullUrl);

                    HttpGet httpGet = new HttpGet(fullUrl);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    // The status is recorded only; a body with any status is parsed as the reply.
                    logger.setStatusCode(httpResponse.getStatusLine().getStatusCode());
                    HttpEntity httpEntity = httpResponse.getEntity();
                    stream = httpEntity.getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        errors.append("Connection error:");
                        errors.append(e.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            errors.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            errors.append(e.toString());
        }

        try {
            // A null stream makes this throw; the catch records it and responseText stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            stream.close();
            responseText = sb.toString();
            // strip the surrounding quotes and unescape the body
            responseText = responseText.substring(1, responseText.length() - 2);
            // Quotes are unescaped before backslashes, so {\"a\":1} becomes {"a":1}.
            responseText = responseText.replace("\\\"", "\"");
            responseText = responseText.replace("\\\\", "\\");


        } catch (Exception e) {
            e.printStackTrace();
            errors.append(e.toString());
            try {
                if (stream != null) stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return responseText;

    }


    protected String executeRequest(Void... params) {
        // Making HTTP request
        request(ApiConstants.movieByActorNameUrl, ApiConstants.httpGetMethod, this.params);
        // The text returned by request is dropped; the result reaches deliverResult through
        // responseText.
        return null;
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        try {
            // Any non-empty text, even a lone newline, counts as a result.
            if (responseText.length() > 0) {
                callback.onSearchResult(responseText, page, logger);
            } else {
                callback.onSearchError(errors.toString(), page, logger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    public interface SearchCallback {
        void onSearchResult(String result, int page, RequestLogger logger);

        void onSearchError(String err, int page, RequestLogger logger);
    }

}
