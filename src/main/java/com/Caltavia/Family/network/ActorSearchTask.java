/*
 * Worker-thread search for actors of ApiConstants.bollywoodCategory, paged by the given offset
 * with ApiConstants.maxResults items per request. The constructor stores URL, page and callback;
 * doInBackground runs the request, whose text lands in responseText, and onPostExecute on the UI
 * thread picks onActorsFound or onActorsError by whether that text is empty. The page is never
 * sent to the server and is handed back to the callback unchanged. All results and errors pass
 * between the steps through instance fields.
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
 * Sends a GET with ActorType, offset and limit to the given URL, strips the XML wrapper from the
 * reply, and reports to callback with the caller's page.
 */
public class ActorSearchTask extends AsyncTask<Void, Void, String> {
    /**
     * Each task keeps its own reply, so every request starts from an empty one.
     */
    private InputStream stream = null;
    /**
     * Empty until a body is read through; deliverResult's choice of callback rests on it.
     */
    private String responseText = "";
    private String url = "";
    private int page = 0;
    private RequestLogger logger = new RequestLogger();
    public ActorSearchCallback callback = null;
    /**
     * Collects each failure message of the run in order and is passed whole to onActorsError.
     */
    private StringBuilder errors = new StringBuilder();
    List<NameValuePair> params = new ArrayList<>();

    /**
     * The offset is sent as given, and the page is reported back untouched.
     */
    public ActorSearchTask(String url, String offset, int page, ActorSearchCallback callback) {
        this.params.add(new BasicNameValuePair("ActorType", ApiConstants.bollywoodCategory));
        this.params.add(new BasicNameValuePair("offset", offset));
        this.params.add(new BasicNameValuePair("limit", ApiConstants.maxResults));
        this.url = url;
        this.page = page;
        this.callback = callback;
    }

    /**
     * Returns the parsed body, or an empty one on failure. Messages accumulate in
     * errors.
     */
    private String request(String url, String method, List<NameValuePair> list) {
        try {
            // Only "POST" and "GET" make a request; any other method leaves stream null, so the
            // read below fails and the error callback runs.
            if (method.equals("POST")) {
                // The POST path sets no timeouts and logs neither the URL nor the status.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(list));
                stream = httpClient.execute(httpPost).getEntity().getContent();
            } else if (method.equals("GET")) {
                try {
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    // 60000 ms, that is 60 seconds, for connecting and for each wait for data.
                    HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
                    HttpConnectionParams.setSoTimeout(httpParameters, 60000);
                    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                    // Parameters are joined after '&', so the stored URL already carries a query;
                    // form encoding turns spaces into '+'.
                    String fullUrl = url + "&" + URLEncodedUtils.format(list, "utf-8");
                    this.logger.setUrl(fullUrl);
                    HttpResponse httpResponse = httpClient.execute(new HttpGet(fullUrl));
                    // The status is only logged; any body is read as the reply.
                    this.logger.setStatusCode(httpResponse.getStatusLine().getStatusCode());
                    stream = httpResponse.getEntity().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        this.errors.append("Connection error:");
                        this.errors.append(e.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            this.errors.append(e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.errors.append(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            this.errors.append(e.toString());
        }
        try {
            // With no stream, creating the reader throws, the catch records it and responseText
            // stays empty.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // The newline is restored so the wrapper pattern, which contains one, can
                    // match.
                    sb.append(line + "\n");
                } else {
                    stream.close();
                    responseText = sb.toString();
                    // strip the XML wrapper around the payload
                    responseText = responseText.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://service.example/\">", "");
                    responseText = responseText.replace("</string>", "");
                    return responseText;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.errors.append(e.toString());
            try {
                if (stream != null) stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Reached only after a read failure, returning whatever responseText held, normally empty.
        return responseText;
    }

    protected String executeRequest(Void... params) {
        // The returned text is dropped; the reply reaches deliverResult through responseText.
        request(this.url, ApiConstants.httpGetMethod, this.params);
        return null;
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        try {
            // Any non-empty text counts as found, even a lone newline.
            if (responseText.length() > 0) {
                this.callback.onActorsFound(responseText, this.page, this.logger);
            } else {
                this.callback.onActorsError(this.errors.toString(), this.page, this.logger);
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

    public interface ActorSearchCallback {
        void onActorsError(String error, int page, RequestLogger requestLogger);

        void onActorsFound(String result, int page, RequestLogger requestLogger);
    }
}
