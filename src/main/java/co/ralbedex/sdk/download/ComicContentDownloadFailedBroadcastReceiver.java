package co.ralbedex.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Comic downloading failure event notifier
 * Defines a subscriber about comic download failures into the downloads queue
 *
 */
public abstract class ComicContentDownloadFailedBroadcastReceiver extends
		BroadcastReceiver {

	// intent for broadcasting the ComicContentDownloadFailedBroadcastReceiver
		// event
		public static final String ON_COMIC_CONTENT_DOWNLOAD_FAILED = "co.ralbedex.sdk.api.download.ON_COMIC_CONTENT_DOWNLOAD_FAILED";

		public static final class extras {
			public static final String COMIC_ID = "COMIC_ID";
			public static final String FAILURE_REASON = "FAILURE_REASON";
		}

		protected Context context;

		public ComicContentDownloadFailedBroadcastReceiver() {
			super();
		}

		/**
		 * The context is kept for subclasses and replaced on every broadcast. A null intent is
		 * ignored. A missing COMIC_ID gives 0 and a missing FAILURE_REASON gives null. The action
		 * is not checked.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			this.context = context;
			if (intent != null) {
				Long comicContentID = intent.getLongExtra(
						ComicContentDownloadFailedBroadcastReceiver.extras.COMIC_ID, 0L);
				
				String failureReason = intent
						.getStringExtra(ComicContentDownloadFailedBroadcastReceiver.extras.FAILURE_REASON);
				onComicContentDownloadFailed(comicContentID, failureReason);
			}
		}

		/**
		 * @param comicContentId the id of the comic content 
		 * @param failureReason the reason for the failure
		 */
		protected abstract void onComicContentDownloadFailed(
				Long comicContentId, String failureReason);
}
