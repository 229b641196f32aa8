/*
 * Drives the events screens in Robolectric against the artist service's test data. It checks how
 * events split into the upcoming and past tabs, what an event's detail, RSVP, ticket and share
 * tabs show, and that leaving screens mid-load leaves no dialog open. Phone.setUp runs before each
 * test. The helpers switch tabs through each screen's local activity manager and wait with
 * Phone.until for lists and images that load in the background. The last test serves its own
 * events file on port 8020 to fix the line between today and yesterday.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import artist.ArtistService;

import com.pelnelio.model.UrlList;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.PassThroughTabActivity.class, RealTabShadows.PassThroughTabHost.class,
		RealTabShadows.PassThroughTabSpec.class, RealTabShadows.RoboLocalActivityManager.class })
public class EventsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	// Switches to the tab, fetches its ListActivity by the same tag, and waits until that list has
	// an adapter before returning it.
	private static ListView list(Events events, String tab) throws Exception {
		events.getTabHost().setCurrentTabByTag(tab);
		final android.app.ListActivity screen = (android.app.ListActivity) events.getLocalActivityManager().getActivity(tab);
		Phone.until(() -> screen.getListAdapter() != null);
		return screen.getListView();
	}

	// Joins a row's date and name texts with "|", for example "06 15   |Summer Festival City
	// Park"; position is a child index, so the row must be on screen.
	private static String row(ListView list, int position) {
		View row = list.getChildAt(position);
		return ((TextView) row.findViewById(R.id.event_date)).getText() + "|" + ((TextView) row.findViewById(R.id.event_name)).getText();
	}

	/** EventDisplay of the event at position of the events' tab. */
	private static EventDisplay open(Events events, String tab, int position) throws Exception {
		ListView list = list(events, tab);
		// The row's position also serves as its id; the EventDisplay returned is the one that the
		// tab's activity started.
		list.performItemClick(list.getChildAt(position), position, position);
		return Phone.next(events.getLocalActivityManager().getActivity(tab), EventDisplay.class);
	}

	private static Activity tab(EventDisplay event, String tag) {
		event.getTabHost().setCurrentTabByTag(tag);
		return event.getLocalActivityManager().getActivity(tag);
	}

	@Test
	public void eventsSplitIntoUpcomingAndPast() throws Exception {
		Events events = Robolectric.buildActivity(Events.class).setup().get();
		TabWidget tabs = events.getTabWidget();
		assertEquals("Upcoming Events", ((TextView) tabs.getChildAt(0).findViewById(android.R.id.title)).getText());
		assertEquals("Past Events", ((TextView) tabs.getChildAt(1).findViewById(android.R.id.title)).getText());

		ListView upcoming = list(events, "upcoming");
		// The name column joins each event's name and location, and the date column shows month
		// and day.
		assertEquals(2, upcoming.getAdapter().getCount());
		assertEquals("06 15   |Summer Festival City Park", row(upcoming, 0));
		ListView past = list(events, "past");
		assertEquals(2, past.getAdapter().getCount());
		assertEquals("05 10   |Spring Show The Harbour Club", row(past, 0));
	}

	@Test
	public void upcomingEventShowsDetailsRsvpTicketsShareAndFlyer() throws Exception {
		Events events = Robolectric.buildActivity(Events.class).setup().get();
		EventDisplay event = open(events, "upcoming", 0);
		// "June 15, 2098" is the form Utility.setDate gives a yyyy-MM-dd date; the far-off year
		// keeps this event upcoming.
		assertEquals("June 15, 2098", Phone.text(event, R.id.date));
		assertEquals("City Park", Phone.text(event, R.id.location));
		assertEquals("Summer Festival", Phone.text(event, R.id.name));
		ImageView thumb = (ImageView) event.findViewById(R.id.thumbImage);
		// The thumbnail loads in the background, so the test waits for a drawable before checking
		// its intrinsic width of 60.
		Phone.until(() -> thumb.getDrawable() != null);
		assertEquals(60, thumb.getDrawable().getIntrinsicWidth());
		TabWidget tabs = event.getTabWidget();
		String[] labels = { "Detail", "I'm There", "Tickets", "Share" };
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], ((TextView) tabs.getChildAt(i).findViewById(android.R.id.title)).getText());

		assertEquals("An open-air show with friends.", Phone.text(tab(event, "detail"), R.id.note));

		Activity rsvp = tab(event, "like");
		// Reads the count at the start of the text, so the test holds whatever count the service
		// starts with, then waits for exactly one more after the click.
		int before = Integer.parseInt(Phone.text(rsvp, R.id.ticket_text).split(" ")[0]);
		assertTrue(Phone.text(rsvp, R.id.ticket_text).endsWith(" people have RSVP'd."));
		rsvp.findViewById(R.id.ticket_button).performClick();
		Phone.until(() -> Phone.text(rsvp, R.id.ticket_text).equals((before + 1) + " people have RSVP'd."));

		Activity tickets = tab(event, "ticket");
		assertEquals("Order tickets for this event. ", Phone.text(tickets, R.id.ticket_text));
		tickets.findViewById(R.id.ticket_button).performClick();
		// The ticket button opens WebActivity on the event's ticket address, tickets/201 under the
		// service base.
		assertEquals(Phone.base + "tickets/201", Phone.next(tickets, WebActivity.class).getIntent().getStringExtra("LINK"));

		Activity share = tab(event, "share");
		assertEquals("I Found Summer Festival", share.getIntent().getStringExtra("SUBJECT"));
		assertEquals("Check out Hammerhead show at City Park on June 15, 2098.", share.getIntent().getStringExtra("TWITTERMESSEGE"));
		share.findViewById(R.id.email_button).performClick();
		// The email button starts an intent that carries the mail intent in EXTRA_INTENT, as a
		// chooser does; its subject matches the share tab's SUBJECT extra.
		Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I Found Summer Festival", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		thumb.performClick();
		FlyerImageView flyer = Phone.next(event, FlyerImageView.class);
		ImageView flyerImage = (ImageView) flyer.findViewById(R.id.flyerimage);
		Phone.until(() -> flyerImage.getDrawable() != null);
		// Tapping the flyer image closes the flyer screen.
		flyerImage.performClick();
		assertTrue(flyer.isFinishing());
	}

	@Test
	public void pastAndTicketlessEventsSayWhy() throws Exception {
		Events events = Robolectric.buildActivity(Events.class).setup().get();
		EventDisplay past = open(events, "past", 1);
		// This past event's note ends in its date as yyyy-MM-dd, not the long form that the
		// upcoming event shows.
		assertEquals("Autumn Show Town Hall 2010-11-20", Phone.text(tab(past, "detail"), R.id.note));
		Activity rsvp = tab(past, "like");
		assertEquals(View.GONE, rsvp.findViewById(R.id.ticket_layout).getVisibility());
		// With one registration the text is singular: "1 person has RSVP'd."
		assertEquals("1 person has RSVP'd.", Phone.text(rsvp, R.id.ticket_note));
		assertEquals("Ticketing is no longer available for this event.", Phone.text(tab(past, "ticket"), R.id.ticket_note));

		// Upcoming position 1 has no ticketing, so it shows no RSVP count and hides the ticket
		// layout.
		EventDisplay ticketless = open(events, "upcoming", 1);
		assertEquals("RSVP'd data not available.", Phone.text(tab(ticketless, "like"), R.id.ticket_text));
		Activity tickets = tab(ticketless, "ticket");
		assertEquals(View.GONE, tickets.findViewById(R.id.ticket_layout).getVisibility());
		assertEquals("Online ticketing is not available for this event.", Phone.text(tickets, R.id.ticket_note));
	}

	@Test
	public void returningWhileEventsLoadLeavesNoDialogOpen() throws Exception {
		Phone.returnWhileTheListLoads(UpComingEventActivity.class);
		Phone.returnWhileTheListLoads(EventsActivity.class);
	}

	@Test
	public void flyerLeftAndClosedWhileLoadingLeavesNoDialogOpen() throws Exception {
		// The socket never accepts a connection, so the flyer download hangs. Port 0 picks a free
		// port, and the screen goes through pause, stop, restart and destroy while still loading.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Intent flyer = new Intent().putExtra("FLYERURL", "http://localhost:" + silent.getLocalPort() + "/flyer.png");
			Robolectric.buildActivity(FlyerImageView.class, flyer).setup().pause().stop().restart().start().resume()
					.pause().stop().destroy();
			Phone.noDialogShowing();
		}
	}

	@Test
	public void todayIsUpcomingYesterdayPast() throws Exception {
		// The three events are dated relative to today, so the test holds on any day it runs.
		File folder = Files.createTempDirectory("events").toFile();
		LocalDate today = LocalDate.now();
		String event = "{\"id\": \"%s\", \"name\": \"%s\", \"date\": \"%s\", \"location\": \"Here\", \"ticket_url\": \"{base}t\", \"registrations\": 2}";
		Files.write(new File(folder, "events.json").toPath(), ("{\"events\": ["
				+ String.format(event, "1", "Yesterday", today.minusDays(1)) + ","
				+ String.format(event, "2", "Today", today) + ","
				+ String.format(event, "3", "Tomorrow", today.plusDays(1)) + "]}").getBytes("UTF-8"));
		// The events address is pointed at this service on port 8020 and restored in finally, so
		// later tests read the default data again.
		ArtistService service = ArtistService.start(8020, folder);
		String eventsUrl = UrlList.getInstance().getEventsUrl();
		UrlList.getInstance().setEventsUrl("http://localhost:8020/events.json");
		try {
			Events events = Robolectric.buildActivity(Events.class).setup().get();
			ListView upcoming = list(events, "upcoming");
			// Today counts as upcoming: upcoming holds Today and Tomorrow, with Today first, and
			// past holds only Yesterday.
			assertEquals(2, upcoming.getAdapter().getCount());
			assertTrue(row(upcoming, 0).endsWith("|Today Here"));
			ListView past = list(events, "past");
			assertEquals(1, past.getAdapter().getCount());
			assertTrue(row(past, 0).endsWith("|Yesterday Here"));

			EventDisplay todays = open(events, "upcoming", 0);
			assertEquals("2 people have RSVP'd.", Phone.text(tab(todays, "like"), R.id.ticket_text));
			// Today's event is upcoming yet already shows ticketing as closed, while tomorrow's,
			// at position 1, still offers tickets.
			assertEquals("Ticketing is no longer available for this event.", Phone.text(tab(todays, "ticket"), R.id.ticket_note));
			assertEquals("Order tickets for this event. ", Phone.text(tab(open(events, "upcoming", 1), "ticket"), R.id.ticket_text));
		} finally {
			UrlList.getInstance().setEventsUrl(eventsUrl);
			service.stop();
		}
	}
}
