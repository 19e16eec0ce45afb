package co.ralbedex.sdk.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cylenix.download.DownloadUtils;
import com.cylenix.download.DownloadUtils.DownloadResult;
import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Handles system download-complete broadcasts. It maps the download id to a comic id through the
 * queue manager and rebroadcasts success or failure to the app. Subclasses decide where each
 * comic's zip must end up.
 */
public abstract class DownloadBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any other broadcast action is ignored.
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			// Retrieve the ID for the download
			Long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,
					0L);
			// A missing id extra gives 0. Downloads not found in the comic queue give null and are
			// ignored below.
			Long comicIdFromDownloadId = ComicContentDownloadsQueueManager
					.getContentIdFromDownloadId(context, downloadId);

			// Verify that the ID from queue must not be null
			if (comicIdFromDownloadId != null) {
				// Query the system downloads to validate the status
				DownloadResult result = null;
				Long comicId = null;
				result = DownloadUtils.getDownloadResult(context, downloadId);

				// A result with a null status leaves the queue entry untouched.
				if (result.getStatus() != null) {
					if (result.getStatus().equals(DownloadResult.Status.SUCCESS)) {
						// download comic content successfully completed
						// in first place, rename the file name to the absolute
						// comic path
						if (downloadId != null && downloadId != 0) {
							String localStoredUri = result.getLocalStoredUri();

							// download is completed, make sure the downloaded
							// file has the name according to the comic zip in
							// sd content
							Uri currentComicDownloadUri = Uri
									.parse(localStoredUri);
							comicId = ComicContentDownloadsQueueManager
									.getContentIdFromDownloadId(context,
											downloadId);
							// The downloaded file is moved to the path the subclass supplies
							// before the app is notified.
							Uri absoluteComicSdLocalUri = getAbsoluteComicLocalUri(comicId);

							// verificar si son los mismos paths
							correctTheComicFilenameInSd(currentComicDownloadUri,
									absoluteComicSdLocalUri);

							Log.d(DownloadBroadCastReceiver.class
									.getSimpleName(), "Download with id:"
									+ downloadId + " for comic:" + comicId
									+ " completed with SUCCESS status. Local URI => "
									+ localStoredUri);

							// this notification will be received by the main
							// application activity
							Intent notifyActivityViewIntent = new Intent();
							// App receivers match on this exact action and read the id from
							// DOWNLOADED_COMIC_ID.
							notifyActivityViewIntent
									.setAction(ComicContentDownloadCompletedBroadcastReceiver.ON_COMIC_DOWNLOADED_COMPLETE);
							notifyActivityViewIntent.putExtra(ComicContentDownloadCompletedBroadcastReceiver.extras.DOWNLOADED_COMIC_ID,
									comicId);

							context.sendBroadcast(notifyActivityViewIntent);
						}
					} else if (DownloadResult.Status.FAILED.equals(result
							.getStatus())) {
						// download failed status => notify failure error type
						comicId = ComicContentDownloadsQueueManager
								.getContentIdFromDownloadId(context, downloadId);

						// remove from queue
						ComicContentDownloadsQueueManager.removeFromQueue(
								context, comicId);

						// Stays empty when the result gives no failure type, so the extra is never
						// null.
						String failureReason = "";
						DownloadUtils.DownloadResult.FailureErrorType failureErrorType = result
								.getFailureErrorType();

						if (failureErrorType != null) {
							failureReason = failureErrorType.toString();
						}

						// this notification will be received by the main
						// application activity
						Intent notifyActivityViewIntent = new Intent();
						// The failure broadcast uses COMIC_ID, not the DOWNLOADED_COMIC_ID key
						// used on success.
						notifyActivityViewIntent
								.setAction(ComicContentDownloadFailedBroadcastReceiver.ON_COMIC_CONTENT_DOWNLOAD_FAILED);
						notifyActivityViewIntent.putExtra(ComicContentDownloadFailedBroadcastReceiver.extras.COMIC_ID, comicId);
						notifyActivityViewIntent.putExtra(ComicContentDownloadFailedBroadcastReceiver.extras.FAILURE_REASON,
								failureReason);

						context.sendBroadcast(notifyActivityViewIntent);
					} else if (DownloadResult.Status.PAUSED.equals(result
							.getStatus())) {
						// download paused status => remove from queue
						ComicContentDownloadsQueueManager.removeFromQueue(
								context, comicIdFromDownloadId);
					} else if (DownloadResult.Status.NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE
							.equals(result.getStatus())) {
						// remove from queue
						ComicContentDownloadsQueueManager.removeFromQueue(
								context, comicIdFromDownloadId);

					} else {
						// pending or running status => remove from queue
						ComicContentDownloadsQueueManager.removeFromQueue(
								context, comicIdFromDownloadId);
					}// endif
				}// end if of result
			}// endif if comic id from queue
		}// end download completed
	}// end onReceive

	/**
	 * Returns the URI where the comic's zip must be stored. It is only called after a successful
	 * download.
	 */
	protected abstract Uri getAbsoluteComicLocalUri(Long comicId);

	/**
	 * Runs only when the paths differ. An existing file at the target is deleted first so the
	 * rename, or the copy where the rename fails, can take its place.
	 */
	protected static void correctTheComicFilenameInSd(
			Uri currentComicDownloadUri, Uri absoluteComicSdLocalUri) {
		if (!currentComicDownloadUri.getPath().equals(
				absoluteComicSdLocalUri.getPath())) {
			// renaming the downloaded ZIP file to the absolute comic path
			File comicLocalSdFile = new File(absoluteComicSdLocalUri.getPath());
			if (comicLocalSdFile.exists()) {
				comicLocalSdFile.delete();
			}// end if file
			File currentDownloadSdFile = new File(
					currentComicDownloadUri.getPath());
			if (!currentDownloadSdFile.renameTo(new File(
					absoluteComicSdLocalUri.getPath()))) {
				// A rename fails across storage volumes: the file is copied instead. If the copy
				// fails too, the downloaded file is kept.
				try {
					SDFileManager.writeToSDFile(new FileInputStream(currentDownloadSdFile), comicLocalSdFile);
				} catch (IOException e) {
					Log.e(DownloadBroadCastReceiver.class.getSimpleName(), "Cannot copy the download to " + comicLocalSdFile, e);
					return;
				}
			}
			File file = new File(currentComicDownloadUri.getPath());
			// Removes the downloaded file once it is at the target.
			if (file.exists()) {
				file.delete();
			}// end if file download
		}// end if same sd path
	}// end method
}// end class
