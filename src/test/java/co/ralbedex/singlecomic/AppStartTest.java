/*
 * Checks what the application's start leaves behind, since Robolectric builds the app before the
 * test body runs. That means .nomedia markers in the three storage folders, a log file that
 * receives output, and a 16-byte key in private storage. It also means one queued download of
 * comic 1001 to its zip path. Deleting the key and calling generateAESKeyIfNotExists shows that
 * the new key is not the same as the first.
 */
package co.ralbedex.singlecomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import co.ralbedex.sdk.VbApplication;
import co.ralbedex.sdk.download.ComicContentDownloadsQueueManager;
import co.ralbedex.sdk.download.encryption.MFE;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartPreparesStorageAndEnqueuesTheBundledComic() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof SingleComicVbApplication);
		File root = new File(Environment.getExternalStorageDirectory(), "zomters");
		// The empty name stands for the root folder itself.
		for (String dir : new String[] {"", "zips", "comics"}) {
			assertTrue(dir, new File(new File(root, dir), ".nomedia").exists());
		}
		VbApplication.getLogger().info("started");
		// Logging one line must give logs/vb.log some content, which shows that the logger writes
		// to that file.
		assertTrue(new File(root, "logs/vb.log").length() > 0);
		File key = new File(app.getFilesDir(), "mfe_gen_aes.key");
		byte[] keyBytes = Files.readAllBytes(key.toPath());
		// 16 bytes is the length of an AES-128 key.
		assertEquals(16, keyBytes.length);
		// Another install makes a key of its own.
		assertTrue(key.delete());
		MFE.generateAESKeyIfNotExists(app);
		assertFalse(Arrays.equals(keyBytes, Files.readAllBytes(key.toPath())));
		// The downloads map links comic 1001 to download id 1, the same id that getRequest(1)
		// reads below.
		assertEquals(Long.valueOf(1), ComicContentDownloadsQueueManager.getDownloadsMap(app).get(1001L));

		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(1));
		assertTrue(request.getUri().toString(), request.getUri().toString().startsWith(
				"https://android.books.example:443/books/app/getDinamicComicFile/androidclient/anonymous_user/1001?isPhoneDeviceCode="));
		// The zip is written to zips/1001.zip under the storage root.
		assertEquals(new File(root, "zips/1001.zip").getAbsolutePath(), request.getDestination().getPath());
	}
}
