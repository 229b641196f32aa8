package social;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for posting to a Facebook wall. Facebook and its sign-in can't be had here, so this
 * plain stand-in takes the post as if the user were signed in and keeps it in posted.
 */
public final class Facebook {

	/** What was posted, oldest first. */
	public static final List<JSONObject> posted = new ArrayList<JSONObject>();

	private Facebook() {
	}

	public static synchronized void postToWall(JSONObject feedPost) {
		posted.add(feedPost);
	}
}
