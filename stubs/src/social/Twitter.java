package social;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for tweeting. Twitter and its sign-in can't be had here, so this plain stand-in takes
 * the tweet as if the user were signed in and keeps it in posted.
 */
public final class Twitter {

	/** What was tweeted, oldest first. */
	public static final List<String> posted = new ArrayList<String>();

	private Twitter() {
	}

	public static synchronized void updateStatus(String text) {
		posted.add(text);
	}
}
