/*
 * Checks the music list, the player and the track detail screen. playTrack opens the list, waits
 * for its adapter, taps a row and starts the player from the intent that fired. player builds a
 * player directly from a TRACKS extra of MusicItems. Timing rests on Phone.setUp registering each
 * address in Phone.TRACKS with ShadowMediaPlayer as 3000 ms long, so Phone.wait moves playback
 * forward. PlayMusicActivity.titleText is a static field, so it reads whatever the player that
 * last set it wrote.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnelio.model.MusicItem;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	static PlayMusicActivity playTrack(int position) throws Exception {
		final MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
		Phone.until(() -> music.getListAdapter() != null);
		ListView list = music.getListView();
		// Child index equals position because the freshly loaded list sits at its top.
		list.performItemClick(list.getChildAt(position), position, position);
		return Phone.next(music, PlayMusicActivity.class);
	}

	@Test
	public void musicListsTracksNumbered() throws Exception {
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
		Phone.until(() -> music.getListAdapter() != null);
		ListView list = music.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.track_number)).getText());
		assertEquals("Harbour Lights", ((TextView) list.getChildAt(1).findViewById(R.id.track_name)).getText());
	}

	@Test
	public void playerPlaysPausesAndMovesThroughTheLoopingList() throws Exception {
		PlayMusicActivity player = playTrack(1);
		ImageButton play = (ImageButton) player.findViewById(R.id.playbutton);
		ImageButton back = (ImageButton) player.findViewById(R.id.backbutton);
		ImageButton next = (ImageButton) player.findViewById(R.id.nextbutton);
		assertEquals("Harbour Lights", PlayMusicActivity.titleText.getText().toString());
		assertTrue(play.isEnabled());
		// getCreatedFromResId tells which drawable the button shows; the pause icon means the
		// track is playing.
		assertEquals(R.drawable.pauseicon, shadowOf(play.getDrawable()).getCreatedFromResId());
		// The track image loads off the main thread, so the test waits until it has been set.
		Phone.until(() -> ((ImageView) player.findViewById(R.id.trackimage)).getDrawable() != null);

		// 1500 ms of phone time shows as 0:01 and progress 1, so both count whole seconds, with
		// 1.5 going down to 1.
		Phone.wait(1500);
		assertEquals("0:01", Phone.text(player, R.id.playtime));
		assertEquals(1, ((ProgressBar) player.findViewById(R.id.progress_bar)).getProgress());

		play.performClick();
		assertEquals(R.drawable.playicon, shadowOf(play.getDrawable()).getCreatedFromResId());
		// Five paused seconds outlast the 3000 ms track, yet the title stays the same, so paused
		// playback does not move on.
		Phone.wait(5000);
		assertEquals("Harbour Lights", PlayMusicActivity.titleText.getText().toString());
		play.performClick();
		assertEquals(R.drawable.pauseicon, shadowOf(play.getDrawable()).getCreatedFromResId());

		// From index 1, next reaches Deep Water, the last of three, and disables next. Two backs
		// then reach index 0 and disable back.
		next.performClick();
		assertEquals("Deep Water", PlayMusicActivity.titleText.getText().toString());
		assertFalse(next.isEnabled());
		back.performClick();
		back.performClick();
		assertEquals("First Light", PlayMusicActivity.titleText.getText().toString());
		assertFalse(back.isEnabled());

		// a track that ends starts the next; after the last comes the first
		Phone.wait(4000);
		// 4000 ms passes First Light's 3000 ms end, so Harbour Lights starts.
		assertEquals("Harbour Lights", PlayMusicActivity.titleText.getText().toString());
		// 8000 ms covers the rest of Harbour Lights and all of Deep Water, after which the list
		// wraps to First Light.
		Phone.wait(8000);
		assertEquals("First Light", PlayMusicActivity.titleText.getText().toString());
	}

	/** A player started at the first of these tracks, three seconds each. */
	private static ActivityController<PlayMusicActivity> player(String... tracks) throws Exception {
		// Titles double as file names. The urls then match the media info Phone.setUp registered,
		// but only for names in Phone.TRACKS.
		ArrayList<MusicItem> list = new ArrayList<MusicItem>();
		for (String track : tracks)
			list.add(new MusicItem(new JSONObject().put("title", track).put("url", Phone.base + "audio/" + track + ".wav").put("duration", 3)));
		return Robolectric.buildActivity(PlayMusicActivity.class, new Intent().putParcelableArrayListExtra("TRACKS", list)).setup();
	}

	@Test
	public void aSingleTrackHasNoNext() throws Exception {
		// With one track there is nothing after it, so next starts disabled.
		assertFalse(player("first-light").get().findViewById(R.id.nextbutton).isEnabled());
	}

	@Test
	public void aClosedPlayerMovesOnNoMore() throws Exception {
		// The player is closed through the full lifecycle before its 3000 ms track can end.
		player("first-light", "deep-water").pause().stop().destroy();
		Phone.wait(4000);
		// 4000 ms passes the end of first-light; a player still running would have written
		// deep-water.
		assertEquals("first-light", PlayMusicActivity.titleText.getText().toString());
	}

	@Test
	public void returningWhileTheListLoadsLeavesNoDialogOpen() throws Exception {
		Phone.returnWhileTheListLoads(MusicActivity.class);
	}

	@Test
	public void infoShowsTrackDetail() throws Exception {
		PlayMusicActivity player = playTrack(0);
		player.findViewById(R.id.infobutton).performClick();
		// The info button starts MusicDetail for the track playing, here index 0.
		MusicDetail detail = Phone.next(player, MusicDetail.class);
		assertEquals("First Light", ((TextView) detail.findViewById(R.id.title)).getText());
		assertEquals("(2009)", ((TextView) detail.findViewById(R.id.year)).getText());
		assertEquals("The opening track of the first record.", ((TextView) detail.findViewById(R.id.note)).getText());
		// The detail image arrives asynchronously; until fails after ten seconds if it never does.
		Phone.until(() -> ((ImageView) detail.findViewById(R.id.image)).getDrawable() != null);
	}
}
