// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), which cannot be
// had here. The builders give the same parameter keys as the real ones: "&t" for the hit type,
// "&ec", "&ea", "&el" and "&ev" for an event's category, action, label and value.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	protected static class HitBuilder {

		protected final Map<String, String> params = new LinkedHashMap<String, String>();

		/**
		 * Each call returns a new map, so later changes to the builder do not reach a built hit.
		 */
		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(params);
		}
	}

	public static class EventBuilder extends HitBuilder {

		/**
		 * The real EventBuilder also has a constructor taking category and action; this stub has
		 * only the empty one.
		 */
		public EventBuilder() {
			params.put("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}

		public EventBuilder setValue(long value) {
			params.put("&ev", Long.toString(value));
			return this;
		}
	}

	/**
	 * A screen view of the tracker's current screen name.
	 */
	public static class AppViewBuilder extends HitBuilder {

		public AppViewBuilder() {
			params.put("&t", "screenview");
		}
	}
}
