/*
 * Plays a list of tracks passed in by the launching intent, one at a time, starting at a given
 * index. onCreate reads the list and index, fills the per-track fields, wires the controls in
 * initControls and hands the URL and duration to PelnelioMediaPlayer through startStreamingAudio.
 * A handler task checks once a second and moves to the next track when playback has ended without
 * a user pause. The next and back buttons change currentPosition, refresh the controls, start a
 * background cover download through load, and restart streaming. The index, the track fields, the
 * bitmap and the pause flag are shared by the UI thread, the polling task and the download thread.
 */
package com.pelnelio.hammerhead_019;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.model.MusicItem;
import com.pelnelio.util.PelnelioMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class PlayMusicActivity extends Activity {

	private PelnelioMediaPlayer audioStreamer;
	private TextView playTime;
	/**
	 * Static and set in onCreate, then rewritten by initControls on each track change.
	 */
	public static TextView titleText;
	private boolean isPlaying;

	// music item details
	private String musicUrl;
	private String imageUrl;
	private Bitmap bitmap;
	private int musicLength;

	private TextView space1;
	private TextView space2;
	private TextView space3;
	private TextView space4;

	// Music controls
	private ImageButton playButton;
	private ImageButton shareButton;
	private ImageButton backButton;
	private ImageButton nextButton;
	private ImageButton infobutton;

	/**
	 * True only after the user pauses with the play button; while it is false, the polling task
	 * reads a stopped player as a finished track.
	 */
	boolean pause = false;
	Handler progressHandler;
	private ImageView imageView;
	String[] soundCloudData = null;
	private ArrayList<MusicItem> tracksList = null;
	/**
	 * Index into tracksList; each track change reads the title, URL, image and duration from this
	 * position.
	 */
	private int currentPosition = 0;
	int sec;
	int min;
	String time;
	int tracksco;

	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		// A window feature must be requested before setContentView. The custom title layout is
		// then applied with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.music_player);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.app_title);
		titleText = (TextView) findViewById(R.id.TitleText);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry the "TRACKS" list and the "TRACK_POSITION" index.
		tracksList = extras.getParcelableArrayList("TRACKS");
		currentPosition = extras.getInt("TRACK_POSITION");
		titleText.setText(tracksList.get(currentPosition).getTitle());
		titleText.setSingleLine();

		musicUrl = tracksList.get(currentPosition).getSoundcloudURL();
		imageUrl = tracksList.get(currentPosition).getImageURL();
		musicLength = tracksList.get(currentPosition).getDuration();

		// Copied to a final local so the anonymous runnable below can read the list size.
		final int tracks = tracksList.size();

		initControls();

		// checks every second whether the music has stopped and moves on to the next track
		Runnable mUpdateTimeTask = new Runnable() {
			public void run() {
				if (!audioStreamer.getMediaPlayer().isPlaying() && !pause) {
					// check if it the last in the list
					if (currentPosition == tracks - 1) {
						// Setting -1 lets the increment in startNextTrack wrap to 0. With 5
						// tracks, index 4 becomes -1 and then 0, so the list loops.
						currentPosition = -1;
					}
					// play next track
					startNextTrack();
				}
				mHandler.postDelayed(this, 1000);
			}
		};
		// The first check runs one second after creation; each run posts itself again, so checking
		// goes on until onDestroy removes it.
		mHandler.postDelayed(mUpdateTimeTask, 1000);

		// Runs after initControls so that playTime and playButton already point at the views given
		// to the new player.
		startStreamingAudio();

	}

	private void startNextTrack() {
		currentPosition++;

		// The fields are refreshed before initControls, which shows the title and button states
		// for the new index.
		musicUrl = tracksList.get(currentPosition).getSoundcloudURL();
		imageUrl = tracksList.get(currentPosition).getImageURL();
		musicLength = tracksList.get(currentPosition).getDuration();
		imageView.setImageResource(R.drawable.music);

		initControls();

		// Fetches the new cover after the placeholder is set above, so the old image isn't shown
		// while the download runs.
		load();
		// Stops the current player before startStreamingAudio interrupts the old streamer and
		// builds a new one.
		audioStreamer.getMediaPlayer().stop();

		startStreamingAudio();
	}

	private void startBackTrack() {

		currentPosition--;

		musicUrl = tracksList.get(currentPosition).getSoundcloudURL();
		imageUrl = tracksList.get(currentPosition).getImageURL();
		musicLength = tracksList.get(currentPosition).getDuration();
		imageView.setImageResource(R.drawable.music);

		initControls();

		load();
		audioStreamer.getMediaPlayer().reset();

		startStreamingAudio();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetches the cover each time the activity becomes visible, including the first launch
		// right after onCreate.
		load();
	}

	@Override
	public void onDestroy() {
		// ends the once-a-second check, so a closed player changes no more tracks
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void load() {

		// Created on the calling UI thread, so handleMessage and updateAdapter run where views may
		// be changed.
		progressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					updateAdapter();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		// Keeps the URL from the time of the call; the check after the download compares it with
		// the field to spot a track change.
		final String url = imageUrl;
		Thread eventThread = new Thread(new Runnable() {
			public void run() {

				Bitmap draw = loadImageFromWebOperations(url);
				// If the download fails, bitmap is null and updateAdapter clears the image. An
				// image of a track that was since skipped is dropped.
				if (!url.equals(imageUrl))
					return;
				bitmap = draw;
				Message msg = new Message();
				// what = 1 is the only value the handler answers, by calling updateAdapter.
				msg.what = 1;
				msg.obj = "Retrieved Events";
				progressHandler.sendMessage(msg);
			}
		});
		eventThread.start();
	}

	public void updateAdapter() {

		imageView.setImageBitmap(bitmap);
	}

	private Bitmap loadImageFromWebOperations(String url) {
		// The stream from URL.getContent is closed by try-with-resources. Any failure is logged
		// and gives null.
		try (InputStream is = (InputStream) new URL(url).getContent()) {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}

	private void initControls() {
		titleText.setText(tracksList.get(currentPosition).getTitle());
		titleText.setSingleLine();
		
		min = 0;
		sec = 0;
		// width of the outer spacer views
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Sizes the outer spacers. On a 1080-px display this gives (1080 - 300) / 2 = 390 px each,
		// with the inner spacers set to 0.
		width = (width - 300) / 2;

		playTime = (TextView) PlayMusicActivity.this
				.findViewById(R.id.playtime);
		playTime.setText(time);

		space1 = (TextView) findViewById(R.id.space1);
		space1.setWidth(width);

		space2 = (TextView) findViewById(R.id.space2);
		space2.setWidth(0);

		space3 = (TextView) findViewById(R.id.space3);
		space3.setWidth(0);

		space4 = (TextView) findViewById(R.id.space4);
		space4.setWidth(width);

		nextButton = (ImageButton) findViewById(R.id.nextbutton);
		// On the last track next is disabled. On the first track the branch below sets it again,
		// so a one-track list disables both buttons.
		if (currentPosition == tracksList.size() - 1) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}

		backButton = (ImageButton) findViewById(R.id.backbutton);
		// Back is disabled on the first track, which keeps startBackTrack from moving below index
		// 0.
		if (currentPosition == 0) {
			backButton.setEnabled(false);
			nextButton.setEnabled(tracksList.size() > 1);
		} else {
			backButton.setEnabled(true);
		}

		shareButton = (ImageButton) findViewById(R.id.sharebutton);
		// Listeners are set again on every initControls call; each setOnClickListener replaces the
		// earlier listener.
		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Perform action on click

				String subject = tracksList.get(currentPosition).getTitle();
				String body = "Check out this hot track I'm listening to : "
						+ tracksList.get(currentPosition).getTitle() + " by "
						+ getString(R.string.app_name) + ".";
				String fb_body = "Check out the song "
						+ tracksList.get(currentPosition).getTitle() + " by "
						+ getString(R.string.app_name)
						+ " on the official Android Application by AppMaker.";
				// Builds the Facebook attachment JSON by concatenation. Only the caption goes
				// through JSONObject.quote, which escapes quotes in track titles.
				String fbMessege = "{\"name\":\""
						+ getString(R.string.app_name)
						+ "\",\"href\":\"http://www.appmaker.example\",\"caption\":"
						+ JSONObject.quote(fb_body)
						+ ",\"media\":[{\"type\":\"image\",\"src\":\""
						+ getString(R.string.facebook_image)
						+ "\",\"href\":\"http://www.appmaker.example/\"}],\"properties\":{\"Powered By\":{\"text\":\"AppMaker\",\"href\":\"http://www.appmaker.example\"}}}";
				String twMessege = "I like the song \""
						+ tracksList.get(currentPosition).getTitle() + "\" by "
						+ getString(R.string.app_name)
						+ ".Listen to it on the official "
						+ getString(R.string.app_name)
						+ " Android application by http://www.appmaker.example";

				Bundle bundle = new Bundle();

				bundle.putString("SUBJECT", subject);
				bundle.putString("BODY", body);
				bundle.putString("FACEBOOKMESSEGE", fbMessege);
				bundle.putString("TWITTERMESSEGE", twMessege);

				// Share_Activity gets four strings under the keys SUBJECT, BODY, FACEBOOKMESSEGE
				// and TWITTERMESSEGE.
				Intent intent = new Intent(getBaseContext(),
						Share_Activity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		infobutton = (ImageButton) findViewById(R.id.infobutton);
		nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().pause();
				}
				// Shows the pause icon because the new track starts playing on its own.
				playButton.setImageResource(R.drawable.pauseicon);
				startNextTrack();
			}
		});

		infobutton.setOnClickListener(new OnClickListener() {
			public void onClick(final View v) {
				// Perform action on click

				Bundle bundle = new Bundle();

				// MusicDetail gets the current image URL plus the title, year and note of the
				// track at currentPosition.
				bundle.putString("IMAGE", imageUrl);
				bundle.putString("TITLE", tracksList.get(currentPosition)
						.getTitle());
				bundle.putString("YEAR", tracksList.get(currentPosition)
						.getYear());
				bundle.putString("NOTE", tracksList.get(currentPosition)
						.getNote());

				Intent intent = new Intent(getBaseContext(),
						MusicDetail.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().pause();
				}
				playButton.setImageResource(R.drawable.pauseicon);
				startBackTrack();
			}
		});

		playButton = (ImageButton) findViewById(R.id.playbutton);
		playButton.setEnabled(false);
		playButton.setMaxHeight(5);
		playButton.setMaxWidth(5);
		playButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Perform action on click
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().pause();
					playButton.setImageResource(R.drawable.playicon);
					pause = true;
				} else {
					audioStreamer.getMediaPlayer().start();
					audioStreamer.startPlayProgressUpdater();
					playButton.setImageResource(R.drawable.pauseicon);
					pause = false;
				}

				isPlaying = !isPlaying;
			}
		});

		imageView = (ImageView) findViewById(R.id.trackimage);

	}

	private void startStreamingAudio() {

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// Interrupts any earlier streamer before replacing it; on the first call from onCreate the
		// field is still null.
		if (audioStreamer != null) {
			audioStreamer.interrupt();
		}

		audioStreamer = new PelnelioMediaPlayer(PlayMusicActivity.this,
				playTime, playButton, progressBar);

		// Passes the MusicItem duration along with the URL for the new track.
		audioStreamer.startStreaming(musicUrl, musicLength);
	}
}
