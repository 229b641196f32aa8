/*
 * Checks WSClient's album check and feed parsing, the Parcel round trip of MusicItem and Utility's
 * date helpers under Robolectric. Each test starts from Phone.setUp. The feed tests read the music
 * URL that UrlList gives, so their expected counts and values depend on what is served there.
 */
package com.pelnelio.hammerhead_019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import artist.ArtistService;

import com.pelnelio.model.MusicItem;
import com.pelnelio.model.UrlList;
import com.pelnelio.util.Utility;
import com.pelnelio.ws.WSClient;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void indexSaysWhetherPhotosAreInAlbums() throws Exception {
		assertFalse(WSClient.checkAlbum(Phone.base));
		// This check must come back false before the service below is started on port 8021.
		assertFalse(WSClient.checkAlbum("http://localhost:8021/"));
		File folder = Files.createTempDirectory("albums").toFile();
		// ArtistService answers GET / with the folder's index.json, so this file decides the next
		// check.
		Files.write(new File(folder, "index.json").toPath(), "{\"in_albums\": true}".getBytes("UTF-8"));
		ArtistService service = ArtistService.start(8021, folder);
		try {
			assertTrue(WSClient.checkAlbum("http://localhost:8021/"));
		} finally {
			// Stopping in finally frees port 8021 even when the assertion fails.
			service.stop();
		}
	}

	@Test
	public void feedsGiveTheirItemsAndUnreadableOnesNone() {
		ArrayList<MusicItem> tracks = WSClient.connectToWebService(new ArrayList<MusicItem>(), UrlList.getInstance().getMusicUrl());
		assertEquals(3, tracks.size());
		assertEquals(Phone.base + "audio/deep-water.wav", tracks.get(2).getSoundcloudURL());
		assertEquals(3, tracks.get(2).getDuration());
		assertEquals(Phone.base + "images/cover.png", WSClient.getAlbumUrl(UrlList.getInstance().getMusicUrl()));
		// A path with no content and an RSS file that is not a track feed each give an empty list
		// rather than an exception.
		assertEquals(0, WSClient.connectToWebService(new ArrayList<MusicItem>(), Phone.base + "missing").size());
		assertEquals(0, WSClient.connectToWebService(new ArrayList<MusicItem>(), Phone.base + "news.xml").size());
	}

	@Test
	public void itemsSurviveTheTripInAnIntent() {
		ArrayList<MusicItem> tracks = WSClient.connectToWebService(new ArrayList<MusicItem>(), UrlList.getInstance().getMusicUrl());
		Parcel parcel = Parcel.obtain();
		parcel.writeTypedList(tracks);
		// Rewinding to 0 is needed before reading, or createTypedArrayList would start after the
		// written data.
		parcel.setDataPosition(0);
		ArrayList<MusicItem> read = parcel.createTypedArrayList(MusicItem.CREATOR);
		assertEquals("Harbour Lights", read.get(1).getTitle());
		assertEquals("2010", read.get(1).getYear());
	}

	@Test
	public void datesAreSplitAndShownAsPeopleReadThem() {
		assertEquals("May 10, 2011", Utility.setDate("2011-05-10"));
		assertEquals("soon", Utility.setDate("soon"));
		assertEquals(2011, Utility.splitDate("2011-05-10", "-")[0]);
		// The month comes back as the int 5, not the text "05".
		assertEquals(5, Utility.splitDate("2011-05-10", "-")[1]);
		// getCurrentDate must match LocalDate's ISO form, year-month-day, such as 2011-05-10.
		assertEquals(LocalDate.now().toString(), Utility.getCurrentDate());
	}
}
