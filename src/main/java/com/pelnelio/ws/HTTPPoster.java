/*
 * Sends a JSON object as the body of one POST request and returns the server's response unread.
 */
package com.pelnelio.ws;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/** Posts JSON to the artist's web service. */
public class HTTPPoster {

	@SuppressWarnings("deprecation")
	public static HttpResponse doPost(String url, JSONObject json) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-Type", "application/json");
		post.setEntity(new StringEntity(json.toString(), "UTF-8"));
		// A new client is made for each call, so no cookies or connections carry over from one
		// post to the next.
		return new DefaultHttpClient().execute(post);
	}
}
