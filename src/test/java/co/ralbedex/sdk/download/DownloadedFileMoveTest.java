/*
 * Checks that correctTheComicFilenameInSd moves a downloaded file across filesystems: the bytes
 * must arrive at the comic path and the source must be deleted. The test relies on /dev/shm
 * existing, as it does on Linux hosts.
 */
package co.ralbedex.sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadedFileMoveTest {

	@Test
	public void downloadOnAnotherVolumeEndsAtTheComicPath() throws Exception {
		// Shared memory is a volume of its own, so a rename from there to the storage fails.
		File download = File.createTempFile("1001", ".zip", new File("/dev/shm"));
		Files.write(download.toPath(), new byte[] {1, 2, 3});
		// The test does not create the target's folder, so the move has to work when zomters/zips
		// is not there yet.
		File target = new File(Environment.getExternalStorageDirectory(), "zomters/zips/1001.zip");

		DownloadBroadCastReceiver.correctTheComicFilenameInSd(Uri.fromFile(download), Uri.fromFile(target));

		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(target.toPath()));
		assertFalse(download.exists());
	}
}
