package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.coverflow.CoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private static void tap(AdapterView<?> view, int position) {
		view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
	}

	/** The viewer at position 1 of 3 or more: caption, "n of total" and its buttons. */
	private static void checkViewer(Activity viewer, String caption, String nextCaption, int total) throws Exception {
		Button back = (Button) viewer.findViewById(R.id.back);
		Button next = (Button) viewer.findViewById(R.id.next);
		assertEquals(caption, Phone.text(viewer, R.id.name));
		Phone.wait(1100);
		assertEquals("2 of " + total, Phone.text(viewer, R.id.TitleText));
		assertTrue(back.isEnabled());
		back.performClick();
		assertFalse(back.isEnabled());
		next.performClick();
		next.performClick();
		assertEquals(nextCaption, Phone.text(viewer, R.id.name));
		Phone.wait(1100);
		assertEquals("3 of " + total, Phone.text(viewer, R.id.TitleText));
		assertEquals(total == 3, !next.isEnabled());
	}

	@Test
	public void photosGridStripAndViewer() throws Exception {
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) photos.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		Phone.until(() -> shadowOf(((ImageView) grid.getChildAt(3)).getDrawable()).getCreatedFromResId() != R.drawable.stub);
		tap(grid, 1);

		GalleryActivity strip = Phone.next(photos, GalleryActivity.class);
		AdapterView<?> gallery = (AdapterView<?>) strip.findViewById(R.id.gallery);
		assertEquals(1, gallery.getSelectedItemPosition());
		tap(gallery, 1);

		GalleryActivityName viewer = Phone.next(strip, GalleryActivityName.class);
		checkViewer(viewer, "Backstage", "In the studio", 4);

		viewer.findViewById(R.id.album).performClick();
		Intent tabs = shadowOf(viewer).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(2, tabs.getIntExtra("POSITION", -1));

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
		Phone.wait(200);
		assertEquals("Summer Tour (3)", Phone.text(albums, R.id.album_name));
		assertEquals("2010-07-01", Phone.text(albums, R.id.album_date));
		covers.setSelection(1);
		Phone.wait(200);
		assertEquals("In the Studio (2)", Phone.text(albums, R.id.album_name));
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

		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Album_Gallery_Activity back = Phone.next(viewer, Album_Gallery_Activity.class);
		assertEquals("1", back.getIntent().getStringExtra("ALBUM"));
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(3, ((AdapterView<?>) Phone.next(back, AlbumGallery.class).findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
