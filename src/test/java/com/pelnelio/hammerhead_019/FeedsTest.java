/*
 * Drives the news, Twitter and links list screens against the local artist service started by
 * Phone.setUp, checking what each list shows and which page a tap opens. Each test builds a screen
 * and runs the main looper with Phone.until until a worker has set the list adapter. It then reads
 * rows through text and taps them through tap. Phone.next starts the screen the tapped one fired,
 * and opened reads the address its WebView last loaded. The last test points the news URL held by
 * the UrlList singleton at an absent file and restores it in finally, because the singleton
 * outlives the test.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test: the service starts only once, but track media info and the URL
		// list are registered again each time.
		Phone.setUp();
	}

	private static String text(View view, int id) {
		// Casts the found view to TextView, so an id absent from the view gives a
		// NullPointerException.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void tap(ListView list, int position) {
		// getChildAt counts on-screen rows, so the child matches the adapter position only while
		// row 0 is the first visible row, as it is right after loading.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** The page the activity opened in WebActivity. */
	private static String opened(Activity from) {
		WebActivity web = Phone.next(from, WebActivity.class);
		// Takes the WebView as child 0 of the content frame; any other first child throws a
		// ClassCastException.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		// Robolectric's WebView shadow records the address given to loadUrl without fetching it.
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void newsListsItemsAndShowsOneWhoseMoreOpensItsLink() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ListView list = news.getListView();
		// The adapter is set only after the feed has been read off the main thread; until fails
		// the test after ten seconds.
		Phone.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("New record out now", text(list.getChildAt(0), R.id.rss_item_title));
		assertEquals("Mon, 14 Feb 2011 10:00:00 GMT", text(list.getChildAt(0), R.id.rss_item_date));
		tap(list, 0);

		DisplayNews item = Phone.next(news, DisplayNews.class);
		assertEquals("Mon, 14 Feb 2011 10:00:00 GMT", text(item.getWindow().getDecorView(), R.id.date));
		assertEquals("New record out now", text(item.getWindow().getDecorView(), R.id.title));
		assertEquals("The second record is out in shops and online.", text(item.getWindow().getDecorView(), R.id.description));
		item.findViewById(R.id.more).performClick();
		// With a link on the item, More starts WebActivity on that address.
		assertEquals(Phone.base + "pages/record.html", opened(item));

		tap(list, 2);
		// The third item's More button must be GONE rather than merely hidden, so it takes no
		// layout space.
		assertEquals(View.GONE, Phone.next(news, DisplayNews.class).findViewById(R.id.more).getVisibility());
	}

	@Test
	public void twitterListsTweetsAndOpensOne() throws Exception {
		TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class).setup().get();
		ListView list = twitter.getListView();
		Phone.until(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("What a night at the Town Hall!", text(list.getChildAt(1), R.id.rss_item_title));
		assertEquals("Sat, 20 Nov 2010 23:10:00 GMT", text(list.getChildAt(1), R.id.rss_item_date));
		tap(list, 1);
		assertEquals(Phone.base + "pages/tweet-2.html", opened(twitter));
	}

	@Test
	public void linksListAndOpenOne() throws Exception {
		LinksActivity links = Robolectric.buildActivity(LinksActivity.class).setup().get();
		Phone.until(() -> links.getListAdapter() != null);
		ListView list = links.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Fan club", text(list.getChildAt(1), R.id.track_name));
		tap(list, 1);
		assertEquals(Phone.base + "pages/fanclub.html", opened(links));
	}

	@Test
	public void returningWhileTheLinksLoadLeavesNoDialogOpen() throws Exception {
		Phone.returnWhileTheListLoads(LinksActivity.class);
	}

	@Test
	public void unreadableFeedLeavesListEmpty() throws Exception {
		String news = com.pelnelio.model.UrlList.getInstance().getNewsUrl();
		com.pelnelio.model.UrlList.getInstance().setNewsUrl(Phone.base + "missing.xml");
		try {
			NewsActivity screen = Robolectric.buildActivity(NewsActivity.class).setup().get();
			// Real time is needed here because the worker runs on a real thread, not on the
			// phone's clock.
			Thread.sleep(1000); // the worker reads the feed meanwhile
			// idleFor of zero runs what the worker has already posted to the main looper without
			// moving the clock.
			Phone.wait(0);
			// An unreadable feed never sets the adapter, so it stays null.
			assertEquals(null, screen.getListView().getAdapter());
		} finally {
			com.pelnelio.model.UrlList.getInstance().setNewsUrl(news);
		}
	}
}
