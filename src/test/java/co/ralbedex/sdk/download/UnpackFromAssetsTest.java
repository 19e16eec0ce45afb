/*
 * Checks that unzipComicFileFromAssets copies an asset zip into the zips folder and unpacks it
 * under comics/<id>. The comic_<id> folder must hold a manifest and at least one background.
 */
package co.ralbedex.sdk.download;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import co.ralbedex.sdk.download.unpack.ComicUnpackageUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnpackFromAssetsTest {

	@Test
	public void comicZipShippedInAssetsIsCopiedAndUnpacked() throws Exception {
		ComicUnpackageUtils.unzipComicFileFromAssets(RuntimeEnvironment.getApplication(), "1001.zip", "zomters/zips", "zomters/comics", 1001L);

		File sd = Environment.getExternalStorageDirectory();
		assertTrue(new File(sd, "zomters/zips/1001.zip").exists());
		assertTrue(new File(sd, "zomters/comics/1001/comic_1001/manifest.xml").exists());
		// list() returns null when backgrounds is not a folder, so the test also fails, with an
		// exception, in that case.
		assertTrue(new File(sd, "zomters/comics/1001/comic_1001/backgrounds").list().length > 0);
	}
}
