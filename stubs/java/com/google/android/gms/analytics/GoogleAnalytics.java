// Stand-in for Google Analytics (com.google.android.gms.analytics, Google Play services), which
// cannot be had here. It sends nothing anywhere: every hit a tracker sends is kept in memory, in
// order, and getSentHits returns them, so that a run or a test can show what the app tracked.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance per process, handing out trackers and keeping the hits they send.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private static final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	private final Logger logger = new Logger();

	private GoogleAnalytics() {
	}

	/**
	 * The context is not used; every call returns the same instance.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * No hit leaves the process, whatever the value.
	 */
	public void setDryRun(boolean dryRun) {
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The configuration resource is not read: the tracker only keeps what the app sends.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

	/**
	 * The hits sent so far by every tracker, oldest first, as a copy.
	 */
	public static List<Map<String, String>> getSentHits() {
		synchronized (sentHits) {
			return new ArrayList<Map<String, String>>(sentHits);
		}
	}

	/**
	 * Tracker.send stores every hit here for the rest of the process, whereas the real library
	 * queues hits and dispatches them to the Analytics servers.
	 */
	static void keepHit(Map<String, String> hit) {
		synchronized (sentHits) {
			sentHits.add(hit);
		}
	}
}
