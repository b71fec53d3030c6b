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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.Caltavia.Family.MoedlClass.RequestLogger;
import com.Caltavia.Family.UtilClass.ApiConstants;

/**
 * Sends a GET to the URL and parameters given by the caller, then reports back with the caller's
 * position.
 */
public class AllActorNameTask extends AsyncTask<Void, String, String> {
    String url;
    int position;    
    ArrayList<NameValuePair> params;
    StringBuilder errorLog;
 	InputStream stream = null;
 	/**
 	 * Each task keeps its own reply, so every request starts from an empty one. deliverResult reads result from here,
 	 * not from its argument.
 	 */
 	String result = "";    
 	private RequestLogger logger = new RequestLogger();

 	private String tag = "_AllActorNameServiceTask_";
 	
	/**
	 * The params list is stored, not copied. Changes the caller makes before the task runs are
	 * sent.
	 */
	public AllActorNameTask(String url, ArrayList<NameValuePair> params, int position) {
		this.url = url;
		this.params = params;
		this.position = position;
		errorLog = new StringBuilder();
	}
	
	/**
	 * listener which can be set to be notified of
	 * completion of data fetch or any errors
	 */
	public AllActorNameListener listener = null;
	
	/**
	 * The method names differ from onSuccess/onFailure, so one class can implement this and a
	 * listener with those names and the same parameters.
	 */
	public interface AllActorNameListener {
		public void onRequestResult(String response, int position, RequestLogger logger);
		public void onRequestError(String errors, int position, RequestLogger logger);
	}
	
	 private String request(String url, String method, List<NameValuePair> params) 
	 {

	 		try {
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
	                     // Timeouts are in milliseconds: 60 s to connect and 60 s per socket read.
	                     HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
	                     HttpConnectionParams.setSoTimeout(httpParameters, 60000);
	                     HttpClient httpClient = new DefaultHttpClient(httpParameters);
	 					paramString = URLEncodedUtils.format(params, "utf-8");
	 					// This changes only the local parameter, so the url field stays as given.
	 					// The base URL must already hold a query part, since "&" is used as the
	 					// joiner.
	 					url += "&" + paramString;
	 					logger.setUrl(url);
	 					HttpGet httpGet = new HttpGet(url);
	 					HttpResponse httpResponse = httpClient.execute(httpGet);
	 	                logger.setStatusCode(httpResponse.getStatusLine().getStatusCode());
	 					HttpEntity httpEntity = httpResponse.getEntity();
	 					// This assignment happens only after a response. A failure before it
	 					// leaves stream null, so the read below fails and is logged.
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
	 			
	 			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
	 			StringBuilder sb = new StringBuilder();
	 			String line = null;
	 			while ((line = reader.readLine()) != null) {
	 				sb.append(line + "\n");
	 			}
	 			stream.close();
	 			// Each line is read back with "\n". A quoted body "abc" is 6 characters and
	 			// substring(1, 4) leaves abc. A body under 2 characters throws and result stays
	 			// empty.
	 			result = sb.toString();
	 			// strip the enclosing quotes and unescape the returned string
	 			result = result.substring(1, result.length() - 2);
	 			result = result.replace("\\\"", "\"");
	 			result = result.replace("\\\\", "\\");
	 		} catch (Exception e) {
	 			e.printStackTrace();
	 			errorLog.append(e.toString());
	 			try {
	 				if (stream != null) stream.close();
	 			} catch (IOException e1) {
	 				e1.printStackTrace();
	 			}
	 		}

	 		return result;
	 }
	
     protected String run(Void ... args) {
          // The return value of request is ignored and run returns null.
          request(url, ApiConstants.httpGetMethod, params);  
          return null;
     }

     protected void deliverResult(String result) {
          super.onPostExecute(result);    	          
          try {
        	  // Only a non-empty result counts as success, whatever errorLog holds. An
        	  // unset listener throws inside this try and no callback runs.
        	  if ( this.result.length() > 0 )
        		  listener.onRequestResult(this.result, position, logger);
        	  else
          		  listener.onRequestError(errorLog.toString(), position, logger);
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
