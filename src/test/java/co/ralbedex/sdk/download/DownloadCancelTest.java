/*
 * Checks, under Robolectric, that removing a comic's download cancels it everywhere. The cancel
 * broadcast must carry the comic id, the queue map must lose the comic, and the DownloadManager
 * request must be gone. A comic without a queued download must trigger nothing.
 */
package co.ralbedex.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.singlecomic.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadCancelTest {

	@Test
	public void removedDownloadLeavesTheQueueAndIsAnnounced() {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Long> canceled = new ArrayList<Long>();
		// The anonymous receiver records every comic id it receives, in arrival order, so the
		// assertions can compare the whole list.
		app.registerReceiver(new ComicContentDownloadCanceledBroadcastReceiver() {
			@Override
			protected void onComicDownloadCanceled(long comicId) {
				canceled.add(comicId);
			}
		}, new IntentFilter(ComicContentDownloadCanceledBroadcastReceiver.ON_COMIC_DOWNLOAD_REQUEST_CANCELED));
		ComicContentDownloadManager downloads = new ComicContentDownloadManager(app, () -> null, "zomters/zips");

		// A comic with no queued download: nothing is removed or announced.
		downloads.removeComicDownload(activity, new Comic(2002), null, null);
		// Host.idle() lets pending work, such as the broadcast, finish before the checks run.
		Host.idle();
		assertTrue(canceled.isEmpty());

		// The bundled comic, queued at the app's start as download 1.
		DownloadManager downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// Precondition: comic 1001 already maps to download id 1 in the queue map, although this
		// test enqueues nothing.
		assertEquals(Long.valueOf(1), ComicContentDownloadsQueueManager.getDownloadsMap(app).get(1001L));
		downloads.removeComicDownload(activity, new Comic(1001), null, null);
		Host.idle();
		assertEquals("[1001]", canceled.toString());
		assertFalse(ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(app, 1001));
		// A null request shows that the removal reached DownloadManager itself, not only the queue
		// map.
		assertNull(shadowOf(downloadManager).getRequest(1));
	}
}
