// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which cannot be had
// here. send keeps the hit through GoogleAnalytics instead of sending it anywhere.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the current screen name to each hit, under the same "&cd" key the real tracker uses.
 */
public class Tracker {

	private static final String SCREEN_NAME = "&cd";

	private String screenName;

	Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * No id is collected by the stand-in.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	/**
	 * The hit's own parameters win over the screen name when both hold "&cd".
	 */
	public void send(Map<String, String> params) {
		// The screen name is the only tracker field added here; the real tracker also adds its own
		// fields, such as the tracking id.
		Map<String, String> hit = new LinkedHashMap<String, String>();
		if (screenName != null) {
			hit.put(SCREEN_NAME, screenName);
		}
		hit.putAll(params);
		GoogleAnalytics.keepHit(hit);
	}
}
