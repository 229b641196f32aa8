package com.pelnelio.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.hammerhead_019.R;

import java.io.IOException;

/**
 * Streams one track with MediaPlayer and keeps the player's controls current: the play button,
 * the progress bar (in seconds) and the played time.
 */
public class PelnelioMediaPlayer {

	private final TextView playTime;
	private final ImageButton playButton;
	private final ProgressBar progressBar;
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final Handler handler = new Handler();
	private final Runnable updater = new Runnable() {
		public void run() {
			startPlayProgressUpdater();
		}
	};

	public PelnelioMediaPlayer(Context context, TextView playTime, ImageButton playButton, ProgressBar progressBar) {
		this.playTime = playTime;
		this.playButton = playButton;
		this.progressBar = progressBar;
	}

	/** Plays the track at url, lengthInSeconds long; once it plays, the button offers pause. */
	public void startStreaming(String url, int lengthInSeconds) {
		progressBar.setMax(lengthInSeconds);
		progressBar.setProgress(0);
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
		} catch (IOException e) {
			Log.e("PelnelioMediaPlayer", "Can't play " + url + ": " + e);
			return;
		}
		mediaPlayer.start();
		playButton.setEnabled(true);
		playButton.setImageResource(R.drawable.pauseicon);
		startPlayProgressUpdater();
	}

	/** Shows the played time and progress now, and again every second while the track plays. */
	public void startPlayProgressUpdater() {
		int seconds = mediaPlayer.getCurrentPosition() / 1000;
		progressBar.setProgress(seconds);
		playTime.setText(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60);
		handler.removeCallbacks(updater);
		if (mediaPlayer.isPlaying())
			handler.postDelayed(updater, 1000);
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Stops the track and its updater for good. */
	public void interrupt() {
		handler.removeCallbacks(updater);
		mediaPlayer.release();
	}
}
