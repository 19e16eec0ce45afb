package co.ralbedex.sdk.download.unpack;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import co.ralbedex.sdk.store.models.Comic;

import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Helper utils for COmic Unpackage
 */
public class ComicUnpackageUtils {

	/**
	 * Unzip a comic file from assets
	 * 
	 * @param context
	 *            App context
	 * @param assetsFilepath
	 *            The comic file path in assets
	 * @param zipSdComicsDir
	 *            A subdir where is the zipped comic file but not extracted
	 * @param comicsUnpackConstantsDir
	 *            Where to unpack the comic
	 * @param comicId
	 *            The new comic id
	 * @throws IOException
	 */
	public static void unzipComicFileFromAssets(Context context, String assetsFilepath, String zipSdComicsDir,
			String comicsUnpackConstantsDir, Long comicId) throws IOException {
		Log.d(ComicUnpackageUtils.class.getSimpleName(), "BEGIN unzipComicFileFromAssets");

		AssetManager am = context.getAssets();
		InputStream assetsInputStream = am.open(assetsFilepath);

		String sdAbsolutePath = SDFileManager.getSDAbsolutePath();
		// The copy is named after the comic id, e.g. id 42 with zipSdComicsDir "comics" gives <sd
		// root>/comics/42.zip.
		String zipComicSdPath = sdAbsolutePath + "/" + zipSdComicsDir + "/" + comicId + ".zip";
		File zipSdOutputFile = new File(zipComicSdPath);

		SDFileManager.writeToSDFile(assetsInputStream, zipSdOutputFile);

		Log.d(ComicUnpackageUtils.class.getSimpleName(), "unzipComicFileFromAssets: Zip copyed from assets to sd");

		// The extraction below reads whatever file this Uri points at, so it has to resolve to the
		// zip just written above.
		Uri comicLocalSdUri = Comic.getZipComicLocalSdUri(comicId, zipSdComicsDir);

		// Extraction starts only after the copy finishes, because the zip is read from the SD copy
		// rather than from the asset stream.
		unzipComicFileFromSd(comicLocalSdUri, comicsUnpackConstantsDir, comicId);
		Log.d(ComicUnpackageUtils.class.getSimpleName(), "END unzipComicFileFromAssets");

	}

	/**
	 * Unzip a comic file from SD card
	 * 
	 * @param zipAbsoluteComicSdLocalUri
	 *            File absolute uri in sd
	 * @param comicsUnpackConstantsDir
	 *            Where to unpack the comic
	 * @param downloadedComicId
	 *            The new comic id
	 * @throws IllegalStateException
	 *            If the archive cannot be extracted whole
	 */
	public static void unzipComicFileFromSd(Uri zipAbsoluteComicSdLocalUri, String comicsUnpackConstantsDir,
			Long downloadedComicId) {

		String zippath = zipAbsoluteComicSdLocalUri.getPath();

		String sdAbsolutePath = SDFileManager.getSDAbsolutePath();
		// Each comic is extracted into its own folder, named by id under the unpack dir;
		// renameContentFolder later scans this same folder.
		String unzipLocation = sdAbsolutePath + "/" + comicsUnpackConstantsDir + "/" + downloadedComicId;

		String password = "p";

		try {

			ZipFile zipFile = new ZipFile(zippath);

			// The password is applied only to encrypted archives; plain zips extract without one.
			if (zipFile.isEncrypted()) {
				zipFile.setPassword(password);
			}

			zipFile.extractAll(unzipLocation);

		} catch (ZipException e) {
			// A ZipException is logged and rethrown unchecked, so the caller learns that nothing,
			// or only part of the archive, was extracted.
			Log.e(ComicUnpackageUtils.class.getSimpleName(), "Error on unzip comic", e);
			throw new IllegalStateException("Error on unzip comic " + zippath, e);
		}

	}

	/**
	 * Rename a folder to the standard "data"
	 * 
	 * @param downloadedComicId
	 *            The comic id
	 * @param comicsUnpackConstantsDir
	 *            Where to unpack the comic
	 */
	public static void renameContentFolder(Long downloadedComicId, String comicsUnpackConstantsDir) {

		// Rename folder to standard "data"

		String sdAbsolutePath = SDFileManager.getSDAbsolutePath();
		// Must match the unpackaging location used by unzipComicFileFromSd for the same id and
		// dir.
		String folder = sdAbsolutePath + "/" + comicsUnpackConstantsDir + "/" + downloadedComicId;

		// travel on folder
		File[] files = new File(folder).listFiles();

		// listFiles returns null when the folder is missing or is not a directory; then nothing is
		// renamed.
		if (files != null) {
			for (File f : files) {

				// if is a directory...
				if (f.isDirectory()) {

					// ...and isn't the "offline" directory...
					if (!f.getAbsolutePath().equals(folder + "/offline")) {

						// rename to "data"
						File to = new File(folder, "data");
						// Every subdirectory except "offline" is renamed to "data", so the folder
						// is expected to hold one content directory; the result of renameTo is not
						// checked.
						f.renameTo(to);

					}
				}

			}
		}

	}

}
