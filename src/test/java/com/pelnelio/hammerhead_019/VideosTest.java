/*
 * Checks the video screens. VideoActivity lists two videos whose rows show a name, a note and an
 * image. A clicked row opens VideoDetail, whose image starts a view intent for the stream. Other
 * tests close the list screen while its loading is held back, spread titles of different lengths
 * over VideoDetail's title lines and open ViewVideoActivity's web page. Loaded state is awaited
 * with Phone.until before it is read.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.model.UrlList;
import com.pelnelio.model.VideoItem;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void videoListOpensDetailWhoseImageOpensTheStream() throws Exception {
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// Waiting for the adapter keeps the count check below from running before the feed is
		// loaded.
		Phone.until(() -> videos.getListAdapter() != null);
		ListView list = videos.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Live at the Harbour", ((TextView) row.findViewById(R.id.video_name)).getText());
		assertEquals("Three songs from the summer tour.", ((TextView) row.findViewById(R.id.video_note)).getText());
		// Waiting for an intrinsic width of 320 lets the test go on only once the row shows its
		// expected image.
		Phone.until(() -> ((ImageView) row.findViewById(R.id.video_image)).getDrawable().getIntrinsicWidth() == 320);
		list.performItemClick(list.getChildAt(1), 1, 1);

		VideoDetail detail = Phone.next(videos, VideoDetail.class);
		// The long title is split word by word over title1 to title3, each word keeping its
		// trailing space.
		assertEquals("The Making of the Second ", ((TextView) detail.findViewById(R.id.title1)).getText());
		assertEquals("Record in the Old Studio ", ((TextView) detail.findViewById(R.id.title2)).getText());
		assertEquals("by the Sea ", ((TextView) detail.findViewById(R.id.title3)).getText());
		assertEquals("A short film from the studio.", ((TextView) detail.findViewById(R.id.note)).getText());
		ImageView image = (ImageView) detail.findViewById(R.id.image);
		// The click is made only after the detail image has loaded.
		Phone.until(() -> image.getDrawable() != null);
		image.performClick();
		Intent stream = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, stream.getAction());
		assertEquals(Phone.base + "video/making-of.mp4", stream.getDataString());
	}

	@Test
	public void closingWhileTheListLoadsClosesTheDialog() {
		// Holding this lock keeps the list from finishing, so the activity is paused, stopped and
		// destroyed while loading is still pending.
		synchronized (UrlList.class) { // the list's worker waits for it
			Robolectric.buildActivity(VideoActivity.class).setup().pause().stop().destroy();
		}
		// After destroy, no dialog from the pending load may stay on screen.
		Phone.noDialogShowing();
	}

	/**
	 * Builds a VideoDetail from an intent carrying one VideoItem that has only a title, under the
	 * VIDEOS extra.
	 */
	private static VideoDetail detailOf(String title) throws Exception {
		ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
		videos.add(new VideoItem(new JSONObject().put("title", title)));
		Intent intent = new Intent().putParcelableArrayListExtra("VIDEOS", videos);
		return Robolectric.buildActivity(VideoDetail.class, intent).setup().get();
	}

	/**
	 * Returns null for a GONE line, so the tests can tell a line left out of the layout from one
	 * that is only INVISIBLE or empty.
	 */
	private static String line(VideoDetail detail, int id) {
		TextView view = (TextView) detail.findViewById(id);
		return view.getVisibility() == View.GONE ? null : view.getText().toString();
	}

	@Test
	public void videoTitleIsLaidOverOneToFourLines() throws Exception {
		// A title that fits one line goes in title2. title1 is kept INVISIBLE rather than GONE,
		// and title4 is GONE.
		VideoDetail shortTitle = detailOf("Live at the Harbour");
		assertEquals("Live at the Harbour", line(shortTitle, R.id.title2));
		assertEquals(View.INVISIBLE, shortTitle.findViewById(R.id.title1).getVisibility());
		assertEquals(null, line(shortTitle, R.id.title4));

		// Two-line titles use title4 and title5. Here "Twenty two characters " is 22 characters
		// with its trailing space.
		VideoDetail twoLines = detailOf("Twenty two characters and more");
		assertEquals(null, line(twoLines, R.id.title1));
		assertEquals("Twenty two characters ", line(twoLines, R.id.title4));
		assertEquals("and more ", line(twoLines, R.id.title5));

		// Four-line titles use title6 to title9, while title1 and title5 are GONE.
		VideoDetail fourLines = detailOf("one two three four five six seven eight nine ten eleven twelve thirteen fourteen");
		assertEquals(null, line(fourLines, R.id.title1));
		assertEquals("one two three four five ", line(fourLines, R.id.title6));
		assertEquals("eleven twelve thirteen ", line(fourLines, R.id.title8));
		assertEquals("fourteen ", line(fourLines, R.id.title9));
		assertEquals(null, line(fourLines, R.id.title5));
	}

	@Test
	public void videoPageShowsTheDemoPageWithItsInterface() throws Exception {
		Intent intent = new Intent().putExtra("VIDEOFILENAME", "clip");
		ViewVideoActivity page = Robolectric.buildActivity(ViewVideoActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.videoWeb);
		assertEquals("file:///android_asset/demo.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(true, shadowOf(web).getJavascriptInterface("demo") != null);
		assertEquals(true, shadowOf(web).getWebChromeClient() != null);
	}
}
