/*
 * Tells the SDK download receiver where a downloaded comic's zip lives, building the Uri from the
 * comic id and the app's zips data directory.
 */
package co.ralbedex.singlecomic.download;

import android.net.Uri;

import co.ralbedex.sdk.download.DownloadBroadCastReceiver;
import co.ralbedex.sdk.download.models.ComicContent;
import co.ralbedex.singlecomic.ConstantsSingleComic;

public class SingleComicAppDownloadBroadCastReceiver extends DownloadBroadCastReceiver {



	@Override
	protected Uri getAbsoluteComicLocalUri(Long downloadedComicId) {

		return ComicContent.getZipComicLocalSdUri(downloadedComicId, ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY);
	}


}
