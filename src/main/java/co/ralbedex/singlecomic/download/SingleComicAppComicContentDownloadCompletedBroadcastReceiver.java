/*
 * Supplies the single-comic app's storage locations to the SDK's download-completed receiver: the
 * zip Uri for a downloaded comic id under the app's zips directory, and the comics data directory.
 */
package co.ralbedex.singlecomic.download;

import android.net.Uri;

import co.ralbedex.sdk.download.ComicContentDownloadCompletedBroadcastReceiver;
import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.singlecomic.ConstantsSingleComic;

public class SingleComicAppComicContentDownloadCompletedBroadcastReceiver extends
		ComicContentDownloadCompletedBroadcastReceiver {

	@Override
	protected Uri getZipComicLocalSdUri(long downloadedComicId) {
		return Comic.getZipComicLocalSdUri(downloadedComicId, ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY);
	}

	@Override
	protected String getComicsAppDataDirectory() {
		
		return ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY;
	}
}
