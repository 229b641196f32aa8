package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import social.Facebook;

/**
 * Posts the feed post of the MESSEGE extra (JSON: name, href, caption, media, properties) to the
 * user's Facebook wall, after showing its caption.
 */
public class facebookShare extends Activity {

	private JSONObject post;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_dialog);
		try {
			post = new JSONObject(getIntent().getExtras().getString("MESSEGE"));
		} catch (JSONException e) {
			Log.e("facebookShare", "Not a feed post: " + e);
			finish();
			return;
		}
		((TextView) findViewById(R.id.description)).setText(post.optString("caption"));
		findViewById(R.id.post_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Facebook.postToWall(post);
				Toast.makeText(facebookShare.this, R.string.posted_to_wall, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
