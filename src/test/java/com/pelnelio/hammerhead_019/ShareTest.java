/*
 * Drives the share flow from a playing track. shareTrack opens the player through
 * MusicTest.playTrack, clicks its share button and takes the Share_Activity started next. The
 * tests check the mail chooser intent, the Facebook caption and the tweet rules of TwitterShare,
 * reading what was sent from the static posted lists of social.Facebook and social.Twitter.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import social.Facebook;
import social.Twitter;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * The tests below expect position 0 to be First Light and position 2 to be Deep Water.
	 */
	private static Share_Activity shareTrack(int position) throws Exception {
		PlayMusicActivity player = MusicTest.playTrack(position);
		player.findViewById(R.id.sharebutton).performClick();
		return Phone.next(player, Share_Activity.class);
	}

	@Test
	public void emailOpensMailChooserWithSubjectAndBody() throws Exception {
		Share_Activity share = shareTrack(2);
		share.findViewById(R.id.email_button).performClick();
		// The mail intent is wrapped in a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT extra.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Deep Water", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hi..\n\nCheck out this hot track I'm listening to : Deep Water by Hammerhead.\n\n\n"
				+ "Sent from my Android mobile phone.\n\nThanks.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookPostsTheCaption() throws Exception {
		Share_Activity share = shareTrack(0);
		share.findViewById(R.id.facebook_button).performClick();
		facebookShare facebook = Phone.next(share, facebookShare.class);
		String caption = "Check out the song First Light by Hammerhead on the official Android Application by AppMaker.";
		assertEquals(caption, ((TextView) facebook.findViewById(R.id.description)).getText());
		// posted is static and is not cleared in setUp, so the test counts from its size before
		// the click rather than from zero.
		int before = Facebook.posted.size();
		facebook.findViewById(R.id.post_button).performClick();
		assertEquals(before + 1, Facebook.posted.size());
		JSONObject post = Facebook.posted.get(before);
		assertEquals(caption, post.getString("caption"));
		assertEquals("Hammerhead", post.getString("name"));
		assertTrue(facebook.isFinishing());
	}

	@Test
	public void twitterPostsTheEditedTextAndRefusesBlankOrLongOnes() throws Exception {
		Share_Activity share = shareTrack(0);
		share.findViewById(R.id.twitter_button).performClick();
		TwitterShare twitter = Phone.next(share, TwitterShare.class);
		EditText tweet = (EditText) twitter.findViewById(R.id.tweet_contents);
		TextView counter = (TextView) twitter.findViewById(R.id.counter_text);
		String message = "I like the song \"First Light\" by Hammerhead.Listen to it on the official Hammerhead"
				+ " Android application by http://www.appmaker.example";
		assertEquals(message, tweet.getText().toString());
		// The counter shows the characters left out of 140, so it goes negative once the text is
		// too long.
		assertEquals(String.valueOf(140 - message.length()), counter.getText());
		int before = Twitter.posted.size();

		// Whitespace-only text counts as blank and opens an alert instead of posting.
		tweet.setText("   ");
		twitter.findViewById(R.id.post_button).performClick();
		assertEquals("Tweet is blank", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Builds 141 'x' characters, one over the limit, so 140 - 141 gives the "-1" below.
		tweet.setText(new String(new char[141]).replace('\0', 'x'));
		assertEquals("-1", counter.getText());
		twitter.findViewById(R.id.post_button).performClick();
		assertEquals("Too many characters", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Neither refused tweet reached Twitter.posted, and the screen stayed open.
		assertEquals(before, Twitter.posted.size());
		assertFalse(twitter.isFinishing());

		tweet.setText("Listening to First Light");
		twitter.findViewById(R.id.post_button).performClick();
		assertEquals("Listening to First Light", Twitter.posted.get(before));
		assertTrue(twitter.isFinishing());
	}
}
