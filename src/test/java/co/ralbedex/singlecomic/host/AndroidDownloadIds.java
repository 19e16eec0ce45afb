/*
 * Shadows DownloadManager.enqueue so that the first download gets id 1: when Robolectric's static
 * queueCounter is negative, it is set to 0 before Robolectric's own enqueue assigns the id.
 */
package co.ralbedex.singlecomic.host;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: Android's DownloadManager numbers its downloads from 1 (they are database row ids),
 * Robolectric's from 0, and the app takes 0 for "no download". Registered in
 * robolectric.properties.
 */
@Implements(DownloadManager.class)
public class AndroidDownloadIds extends ShadowDownloadManager {

	@Implementation
	@Override
	protected long enqueue(DownloadManager.Request request) {
		// The counter is static and shared, and only a negative value is reset, so ids keep rising
		// within a test.
		if (ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter") < 0) {
			ReflectionHelpers.setStaticField(ShadowDownloadManager.class, "queueCounter", 0L);
		}
		return super.enqueue(request);
	}
}
