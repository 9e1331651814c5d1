/*
 * Sends name/value pairs as a POST form to the URL given at construction and returns the response
 * body as a string. Each call blocks until the response arrives, uses its own client and shuts its
 * connection manager down afterwards. An encoding, protocol or I/O failure is logged with the URL
 * as tag and yields the empty string, which callers cannot tell apart from an empty body.
 */
package com.dalvezo.api.http;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHandler {
	
	private  String posturl;

	public HttpHandler(String posturl) {
		this.posturl = posturl;
	}
	
	public String postHttpData(List<NameValuePair> data){
		String resultStr="";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(posturl);
		try {  
			httppost.setEntity(new UrlEncodedFormEntity(data));  
			HttpResponse response=httpclient.execute(httppost);  
			resultStr=EntityUtils.toString(response.getEntity());
		} catch (UnsupportedEncodingException e) { 
			Log.d(posturl, "UnsupportedEncodingException");
			e.printStackTrace();  
        } catch (ClientProtocolException e) {  
        	Log.d(posturl, "ClientProtocolException");
        	e.printStackTrace();
        } catch (IOException e) {  
        	Log.d(posturl, "IOException");
            e.printStackTrace();  
        }  
		httpclient.getConnectionManager().shutdown();
		return resultStr;
	}
}
