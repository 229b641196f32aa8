/*
 * Walks two photo paths: the photo grid to the strip, the single-photo viewer and the tabs, and
 * the album cover flow to the album grid, strip and viewer. Back-key navigation is checked along
 * the way. checkViewer and checkRefreshFollowsScreen serve both viewer classes. They assume the
 * viewer opened at position 1, and that its "n of total" title catches up only after phone time
 * passes, so each check first waits 1100 ms. The last test points the album URL held by UrlList at
 * an absent address, restores it in finally, and then checks that a closed album screen leaves no
 * task scheduled on the main looper.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.coverflow.CoverFlow;
import com.pelnelio.model.UrlList;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private static void tap(AdapterView<?> view, int position) {
		// Subtracts the first visible position so the child matches the adapter position when the
		// view is scrolled. For example, position 1 with first visible 1 gives child 0.
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
	}

	/** The viewer at position 1 of 3 or more: caption, "n of total" and its buttons. */
	private static void checkViewer(Activity viewer, String caption, String nextCaption, int total) throws Exception {
		Button back = (Button) viewer.findViewById(R.id.back);
		Button next = (Button) viewer.findViewById(R.id.next);
		assertEquals(caption, Phone.text(viewer, R.id.name));
		// The title lags the selection, so phone time must pass before "2 of" shows.
		Phone.wait(1100);
		assertEquals("2 of " + total, Phone.text(viewer, R.id.TitleText));
		assertTrue(back.isEnabled());
		// Back from the second photo reaches the first, which disables back. Two nexts then go
		// from 1 to 3.
		back.performClick();
		assertFalse(back.isEnabled());
		next.performClick();
		next.performClick();
		assertEquals(nextCaption, Phone.text(viewer, R.id.name));
		Phone.wait(1100);
		assertEquals("3 of " + total, Phone.text(viewer, R.id.TitleText));
		// With exactly three photos the third is the last and disables next; with four, next stays
		// enabled.
		assertEquals(total == 3, !next.isEnabled());
	}

	/** The viewer's refresh of its title pauses while it is stopped, runs again once it is back, and ends when it closes. */
	private static void checkRefreshFollowsScreen(ActivityController<? extends Activity> screen, int total) {
		Activity viewer = screen.get();
		Gallery gallery = (Gallery) viewer.findViewById(R.id.gallery1);
		Phone.wait(1100);
		assertEquals("2 of " + total, Phone.text(viewer, R.id.TitleText));
		// While the screen is stopped, moving to the third photo must leave the title at "2 of".
		screen.pause().stop();
		gallery.setSelection(2);
		Phone.wait(1100);
		assertEquals("2 of " + total, Phone.text(viewer, R.id.TitleText));
		// After the screen is back, the selection is set again so the resumed refresh has a change
		// to show.
		screen.restart().start().resume();
		gallery.setSelection(2);
		Phone.wait(1100);
		assertEquals("3 of " + total, Phone.text(viewer, R.id.TitleText));
		// Runs the looper past another refresh interval after destroy, so a refresh still posted
		// would run against the closed screen here.
		screen.pause().stop().destroy();
		Phone.wait(1100);
	}

	@Test
	public void photosGridStripAndViewer() throws Exception {
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		// Waits until the fourth cell's drawable no longer comes from R.drawable.stub, meaning its
		// image has been replaced.
		Phone.until(() -> shadowOf(((ImageView) grid.getChildAt(3)).getDrawable()).getCreatedFromResId() != R.drawable.stub);
		tap(grid, 1);

		GalleryActivity strip = Phone.next(photos, GalleryActivity.class);
		AdapterView<?> gallery = (AdapterView<?>) strip.findViewById(R.id.gallery);
		// The strip opens selected at the grid position that was tapped.
		assertEquals(1, gallery.getSelectedItemPosition());
		tap(gallery, 1);

		GalleryActivityName viewer = Phone.next(strip, GalleryActivityName.class);
		checkViewer(viewer, "Backstage", "In the studio", 4);
		// A second viewer is built from the same intent, so the lifecycle checks leave the first
		// one as it was for the steps below.
		checkRefreshFollowsScreen(Robolectric.buildActivity(GalleryActivityName.class, viewer.getIntent()).setup(), 4);

		viewer.findViewById(R.id.album).performClick();
		Intent tabs = shadowOf(viewer).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
		// The album button opens the tabs at POSITION 2.
		assertEquals(2, tabs.getIntExtra("POSITION", -1));

		// The back key starts the previous screen with POSITION 2 rather than only finishing.
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, Phone.next(viewer, GalleryActivity.class).getIntent().getIntExtra("POSITION", -1));
		strip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(strip).getNextStartedActivity().getIntExtra("POSITION", -1));
	}

	@Test
	public void albumsCoverFlowGridStripAndViewer() throws Exception {
		AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		CoverFlow covers = (CoverFlow) albums.findViewById(R.id.coverflow);
		assertEquals(2, covers.getAdapter().getCount());
		// 200 ms lets the cover flow's selection update the album name and date.
		Phone.wait(200);
		assertEquals("Summer Tour (3)", Phone.text(albums, R.id.album_name));
		assertEquals("2010-07-01", Phone.text(albums, R.id.album_date));
		covers.setSelection(1);
		Phone.wait(200);
		assertEquals("In the Studio (2)", Phone.text(albums, R.id.album_name));
		// Taps cover 0 while cover 1 is selected; tap corrects for the first visible position.
		tap(covers, 0);

		AlbumGallery grid = Phone.next(albums, AlbumGallery.class);
		AdapterView<?> thumbs = (AdapterView<?>) grid.findViewById(R.id.gridview);
		assertEquals(3, thumbs.getAdapter().getCount());
		tap(thumbs, 1);

		Album_Gallery_Activity strip = Phone.next(grid, Album_Gallery_Activity.class);
		AdapterView<?> gallery = (AdapterView<?>) strip.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		tap(gallery, 1);

		Album_Gallery_ActivityName viewer = Phone.next(strip, Album_Gallery_ActivityName.class);
		checkViewer(viewer, "The crowd", "Last show", 3);
		checkRefreshFollowsScreen(Robolectric.buildActivity(Album_Gallery_ActivityName.class, viewer.getIntent()).setup(), 3);

		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Album_Gallery_Activity back = Phone.next(viewer, Album_Gallery_Activity.class);
		// ALBUM travels as a String extra, so it is compared as "1".
		assertEquals("1", back.getIntent().getStringExtra("ALBUM"));
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back from the strip reopens the album grid with its three thumbnails.
		assertEquals(3, ((AdapterView<?>) Phone.next(back, AlbumGallery.class).findViewById(R.id.gridview)).getAdapter().getCount());

		albums.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(albums).getNextStartedActivity().getIntExtra("POSITION", -1));
	}

	@Test
	public void albumsScreenWithNoAlbumsOrClosedStaysQuiet() throws Exception {
		String albumsUrl = UrlList.getInstance().getAlbumUrl();
		UrlList.getInstance().setAlbumUrl(Phone.base + "missing");
		try {
			ActivityController<AlbumActivity> empty = Robolectric.buildActivity(AlbumActivity.class).setup();
			Phone.wait(200);
			// With an unreadable album address the name stays empty and nothing fails.
			assertEquals("", Phone.text(empty.get(), R.id.album_name));
			empty.pause().stop().destroy();
		} finally {
			UrlList.getInstance().setAlbumUrl(albumsUrl);
		}
		// A screen that loads normally is closed at once.
		Robolectric.buildActivity(AlbumActivity.class).setup().pause().stop().destroy();
		Phone.wait(200);
		// getNextScheduledTaskTime is Duration.ZERO only when the main looper has no tasks left,
		// so neither closed screen keeps a refresh scheduled.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
