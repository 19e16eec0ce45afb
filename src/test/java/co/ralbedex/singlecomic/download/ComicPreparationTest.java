package co.ralbedex.singlecomic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.host.Host;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComicPreparationTest {

	@Test
	public void downloadedComicIsPreparedAndAnnounced() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.completeDownloads(app);

		File comic = new File(Environment.getExternalStorageDirectory(), "zomters/comics/1001/data");
		assertTrue(SingleComicVbApplication.getIsComicContentPreparationCompletedFromPreferences(app));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "zomters/zips/1001.zip").exists());
		assertTrue(new File(comic, "backgrounds/last_page_bkg.jpg").exists());
		assertTrue(new File(comic, "balloons/open_store_balloon.png").exists());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
	}
}
