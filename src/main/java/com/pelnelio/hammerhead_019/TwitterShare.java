/*
 * Lets the user edit and post a tweet whose text starts as the MESSEGE extra. A TextWatcher keeps
 * counter showing how many of the 140 characters are left. The post button checks the text before
 * handing it to Twitter.updateStatus and closing the screen. Text that fails a check leaves the
 * screen open behind a dialog.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import social.Twitter;

/**
 * Tweets the text of the MESSEGE extra, which the user may edit first. A tweet holds 140
 * characters at most; what is left is shown as the user types.
 */
public class TwitterShare extends Activity {

	private static final int MAX_LENGTH = 140;

	private EditText tweet;
	private TextView counter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_post);
		tweet = (EditText) findViewById(R.id.tweet_contents);
		counter = (TextView) findViewById(R.id.counter_text);
		// The watcher is added before setText, so the prefilled message already sets the counter;
		// a 150-character message shows -10.
		tweet.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				counter.setText(String.valueOf(MAX_LENGTH - s.length()));
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		tweet.setText(getIntent().getExtras().getString("MESSEGE"));

		findViewById(R.id.post_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = tweet.getText().toString();
				// Only whitespace counts as blank, but the limit is checked on the untrimmed text,
				// so trailing spaces count toward 140.
				if (text.trim().length() == 0) {
					refuse(R.string.tweet_is_blank, R.string.blank_tweet_description);
				} else if (text.length() > MAX_LENGTH) {
					refuse(R.string.too_many_characters, R.string.too_many_characters_description);
				} else {
					Twitter.updateStatus(text);
					Toast.makeText(TwitterShare.this, R.string.tweet_posted, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	/**
	 * An OK-only dialog; dismissing it keeps the typed text for another try.
	 */
	private void refuse(int title, int message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
