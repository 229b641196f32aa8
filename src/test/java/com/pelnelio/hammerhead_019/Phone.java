package com.pelnelio.hammerhead_019;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import artist.ArtistService;

import com.pelnelio.model.UrlList;
import com.pelnelio.ws.WSClient;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part under Robolectric, and the stand-in artist web service (stubs/) at artist_url,
 * serving the folder of -Dcontent (stubs/sample by default).
 */
final class Phone {

	static final String[] TRACKS = { "first-light", "harbour-lights", "deep-water" };
	static String base;

	private Phone() {
	}

	static void setUp() throws IOException {
		if (base == null) {
			base = RuntimeEnvironment.getApplication().getString(R.string.artist_url);
			try {
				ArtistService.start(new URL(base).getPort(), new File(System.getProperty("content", "stubs/sample")));
			} catch (BindException e) {
				// started already, for an earlier Robolectric sandbox of this run
			}
			try {
				// as on a phone, the content of an image address is its stream
				URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
					public ContentHandler createContentHandler(String mimeType) {
						return new ContentHandler() {
							public Object getContent(URLConnection connection) throws IOException {
								return connection.getInputStream();
							}
						};
					}
				});
			} catch (Error e) {
				// set already
			}
		}
		// the phone's media player is told of each track it may play, three seconds each
		for (String track : TRACKS)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "audio/" + track + ".wav"),
					new ShadowMediaPlayer.MediaInfo(3000, 0));
		WSClient.populateUrlList(base);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/** Lets the phone's clock run on. */
	static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Leaves the list screen and comes back while its list loads; no loading dialog may stay open. */
	static void returnWhileTheListLoads(Class<? extends ListActivity> screen) throws Exception {
		ActivityController<? extends ListActivity> controller = Robolectric.buildActivity(screen);
		synchronized (UrlList.class) { // the list's worker waits for it
			controller.setup().pause().stop().restart().start().resume();
		}
		until(() -> controller.get().getListAdapter() != null);
		noDialogShowing();
	}

	/** Fails if a dialog is still showing. */
	static void noDialogShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				fail("a dialog is still showing");
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The next screen the activity started, checked to be of the given class, and started. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName()))
			fail("expected " + screen.getSimpleName() + ", got " + intent);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
