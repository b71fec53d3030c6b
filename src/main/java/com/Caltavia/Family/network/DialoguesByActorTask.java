/*
 * Searches dialogues for one term on a background thread, using a limit and offset chosen by the
 * caller. The reply text or the collected errors go to a listener together with the caller's
 * position. The constructor fixes the query. doInBackground then runs run and request, which fill
 * the stream, result, errorLog and logger fields. On the main thread, onPostExecute reads those
 * fields through deliverResult, so the reply passes between threads only through instance state.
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

public class DialoguesByActorTask extends AsyncTask<Void, String, String> {

    StringBuilder errorLog;
    List<NameValuePair> params;
    /**
     * Starts at -1, but the constructor always overwrites it; the value goes back to the listener
     * unchanged so the caller can match a reply to its request.
     */
    int position = -1 ;
 	InputStream stream = null;
 	/**
 	 * Each task keeps its own reply, so every request starts from an empty one. deliverResult reads result from here,
 	 * not from its argument.
 	 */
 	String result = "";    
 	/**
 	 * Receives the final URL and status code on the GET path, and is handed to the listener
 	 * whether the request succeeds or fails.
 	 */
 	private RequestLogger logger = new RequestLogger();
 	
	/**
	 * search, limit and offset are stored as given and encoded only later by URLEncodedUtils, so a
	 * term with spaces or non-ASCII letters is sent as UTF-8 percent-encoding.
	 */
	public DialoguesByActorTask(String search, String limit, String offset, int position) {
		this.position = position ;
		errorLog = new StringBuilder() ;
    	params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("searchTerm", search));
    	params.add(new BasicNameValuePair("MovieType", ApiConstants.bollywoodCategory));
    	params.add(new BasicNameValuePair("Language", ApiConstants.hindiLanguage));
    	params.add(new BasicNameValuePair("limit", limit));
    	params.add(new BasicNameValuePair("Offset", offset));
	}
	
	/**
	 * listener which can be set to be notified of
	 * completion of data fetch or any errors
	 */
	public SearchListener listener = null;
	
	/**
	 * position comes back exactly as it was passed to the constructor, in both success and
	 * failure.
	 */
	public interface SearchListener {
		public void onSuccess(String response, int position, RequestLogger logger);
		public void onFailure(String errors, int position, RequestLogger logger);
	}
	
	 /**
	  * The outcome lands in the result field, which deliverResult reads; run drops the returned
	  * string.
	  */
	 private String request(String url, String method, List<NameValuePair> params) 
	 {

	 		try {
	 			// The POST client gets no timeouts and leaves logger unset; only the GET branch
	 			// records URL and status.
	 			if (method.equals("POST")) {
	 				DefaultHttpClient httpClient = new DefaultHttpClient();
	 				HttpPost httppost = new HttpPost(url);
	 				httppost.setEntity(new UrlEncodedFormEntity(params));
	 				HttpResponse httpResponse = httpClient.execute(httppost);
	 				HttpEntity entity = httpResponse.getEntity();
	 				stream = entity.getContent();
	 			} else if (method.equals("GET")) { 	 	
	 				String paramString;
	 				try{
	                     HttpParams httpParameters = new BasicHttpParams();
	                     // Both the connection and each read wait are capped at 60000 ms, that is
	                     // 60 seconds.
	                     HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
	                     HttpConnectionParams.setSoTimeout(httpParameters, 60000);
	                     HttpClient httpClient = new DefaultHttpClient(httpParameters);
	 					paramString = URLEncodedUtils.format(params, "utf-8");
	 					// The encoded parameters follow an ampersand, so they are appended to a
	 					// query string the base URL is expected to carry already.
	 					url += "&" + paramString;
	 					logger.setUrl(url);
	 					HttpGet httpGet = new HttpGet(url);
	 					HttpResponse httpResponse = httpClient.execute(httpGet);
	 	                logger.setStatusCode(httpResponse.getStatusLine().getStatusCode());
	 					HttpEntity httpEntity = httpResponse.getEntity();
	 					stream = httpEntity.getContent();
	 				} catch(Exception e) {
	 					e.printStackTrace();
	 					try {
	 						errorLog.append("Connection error");
	 						errorLog.append(":");
	 						errorLog.append(e.toString());
	 					 } catch (Exception e1) {
		 				 e1.printStackTrace();
		 			 }
	 				}

	 		} 
		}
	 		catch (UnsupportedEncodingException e) {
	 			// Both narrower exception types are subclasses of IOException and must be caught
	 			// before it for the code to compile.
	 			e.printStackTrace();
	 			errorLog.append(e.toString());
	 		}
	 		catch (ClientProtocolException e) {
	 			e.printStackTrace();
	 			errorLog.append(e.toString());
	 		} catch (IOException e) {
	 			e.printStackTrace();
	 			errorLog.append(e.toString());
	 		}
	 		
	 		try {
	 			
	 			// If this request produced no stream, reading throws. The error goes to errorLog
	 			// and result stays empty.
	 			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
	 			StringBuilder sb = new StringBuilder();
	 			String line = null;
	 			while ((line = reader.readLine()) != null) {
	 				sb.append(line + "\n");
	 			}
	 			stream.close();
	 			// Example: a two-line reply of "a, a newline, then b" reads as 6 characters after
	 			// each line gets its newline; substring from 1 to 4 keeps a, the inner newline and
	 			// b, dropping both quotes and the final newline.
	 			result = sb.toString();
	 			// strip the enclosing quotes and unescape the returned string
	 			result = result.substring(1, result.length() - 2);
	 			// Escaped quotes are restored first, then doubled backslashes; no other escape
	 			// sequence is touched.
	 			result = result.replace("\\\"", "\"");
	 			result = result.replace("\\\\", "\\");
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 			errorLog.append(e.toString());
	 			try {
	 				// Guarded so that a missing stream does not raise a second exception here.
	 				if (stream != null) stream.close();
	 			} catch (IOException e1) {
	 				e1.printStackTrace();
	 			}
	 		}

	 		return result;
	 }
	
     protected String run(Void ... args) {
          // Because run returns null, the argument later given to deliverResult is null as well.
          request(ApiConstants.dialoguesByActorNameUrl, ApiConstants.httpGetMethod, params);  
          return null;
     }

     protected void deliverResult(String result) {
          // Invokes AsyncTask's own onPostExecute rather than this class's override, so
          // deliverResult is not entered again.
          super.onPostExecute(result);    	          
          try {
        	  // Success depends only on result being non-empty, not on errorLog. An
        	  // unset listener throws inside this try and no callback runs.
        	  if ( this.result.length() > 0 )
        		  listener.onSuccess(this.result, position, logger);
        	  else
          		  listener.onFailure(errorLog.toString(), position, logger);
          } catch(Exception e) {
        	  e.printStackTrace();
          }
     }

	@Override
	protected String doInBackground(Void... params) {
		return run(params);
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
}
