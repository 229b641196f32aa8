/*
 * Starts MainTabActivity and checks its five tab labels, the four-item home gallery and the static
 * title text, which follows the current tab. The RealTabShadows classes are registered in @Config
 * as shadows for the tab activity, host, spec and local activity manager.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;

import android.widget.Gallery;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.PassThroughTabActivity.class, RealTabShadows.PassThroughTabHost.class,
		RealTabShadows.PassThroughTabSpec.class, RealTabShadows.RoboLocalActivityManager.class })
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void startShowsTabsHomeGalleryAndTitleFollowsTab() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost host = main.getTabHost();
		TabWidget bar = main.getTabWidget();

		// titleText is static on MainTabActivity, so the test reads it without looking up a view.
		assertEquals("Hammerhead", MainTabActivity.titleText.getText().toString());
		String[] labels = { "Home", "Music", "Photos", "Videos", "More" };
		assertEquals(labels.length, bar.getChildCount());
		// Each tab's label is read, in tab order, from the android.R.id.title view inside its
		// indicator.
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((TextView) bar.getChildAt(i).findViewById(android.R.id.title)).getText());

		Gallery home = (Gallery) host.getCurrentView().findViewById(R.id.home_gallery);
		assertEquals(4, home.getAdapter().getCount());

		// Switching tabs rewrites the title to the tab's label, and going back to tab 0 brings
		// back the artist name.
		host.setCurrentTab(1);
		assertEquals("Music", MainTabActivity.titleText.getText().toString());
		host.setCurrentTab(0);
		assertEquals("Hammerhead", MainTabActivity.titleText.getText().toString());
	}
}
