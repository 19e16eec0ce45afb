/*
 * Reacts to the cancellation broadcast sent when a queued comic download is removed. It reads the
 * comic id from the extras and passes it to the subclass through onComicDownloadCanceled.
 */
package co.ralbedex.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class ComicContentDownloadCanceledBroadcastReceiver 
	extends BroadcastReceiver {
		
	public static final String ON_COMIC_DOWNLOAD_REQUEST_CANCELED = "co.ralbedex.sdk.download.ON_COMIC_DOWNLOAD_REQUEST_CANCELED";
	
	public static final class extras {
		public static final String DOWNLOAD_CANCELED_COMIC_ID = "DOWNLOAD_CANCELED_COMIC_ID";
	}
  
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Broadcasts with any other action are ignored.
		if(ON_COMIC_DOWNLOAD_REQUEST_CANCELED.equals(action)) {
			Bundle extras = intent.getExtras();
			// With no extras there is no callback; a bundle without the id key yields 0.
			if (extras != null) {
				long comicId = extras.getLong(ComicContentDownloadCanceledBroadcastReceiver.extras.DOWNLOAD_CANCELED_COMIC_ID);
				this.onComicDownloadCanceled(comicId);
			}
		}
	}

	protected abstract void onComicDownloadCanceled(long comicId);
}
