/*
 * Checks the plain text screens and the More list. Biography and About each show a title and a
 * body that opens with that title. MoreTabActivity lists six screens, and clicking each row opens
 * the matching activity.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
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
public class TextScreensTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void biographyAndAboutShowTheirTextUnderTheirTitle() {
		BioActivity bio = Robolectric.buildActivity(BioActivity.class).setup().get();
		assertEquals("Biography", Phone.text(bio, R.id.TitleText));
		// The body repeats its title as a heading before the text, so startsWith checks both
		// parts.
		assertTrue(Phone.text(bio, R.id.boiText).startsWith("Biography\n\nThis is the placeholder biography"));
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("About", Phone.text(about, R.id.TitleText));
		assertTrue(Phone.text(about, R.id.boiText).startsWith("About\n\nThis is the placeholder About text"));
	}

	@Test
	public void moreListsTheTabsPastTheFourthAndOpensEach() {
		MoreTabActivity more = Robolectric.buildActivity(MoreTabActivity.class).setup().get();
		ListView list = more.getListView();
		// Order matters: clicking row i must open screens[i].
		Class<?>[] screens = { Events.class, NewsActivity.class, TwitterActivity.class, LinksActivity.class,
				BioActivity.class, AboutActivity.class };
		assertEquals(screens.length, list.getAdapter().getCount());
		assertEquals("Events", ((TextView) list.getChildAt(0)).getText());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			// asSubclass turns the Class<?> element into a Class<? extends Activity> for
			// Phone.next, and throws if a listed screen is not an Activity.
			Phone.next(more, screens[i].asSubclass(Activity.class));
		}
	}
}
