/*
 * Turns a finished comic zip download into readable content. When the completion broadcast names a
 * comic that is still queued and has a nonzero id, a background task unzips the zip into the
 * comics directory, renames the content folder, removes the DownloadManager entry, encrypts the
 * manifest, removes the comic from the queue and runs an optional subclass hook. Every step runs
 * even when an earlier one fails. The ready-to-read broadcast goes out only when none of them
 * threw. Subclasses supply the zip location and the comics directory.
 */
package co.ralbedex.sdk.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import co.ralbedex.sdk.VbApplication;
import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.download.unpack.ComicUnpackageUtils;
import co.ralbedex.sdk.player.ConstantsReader;

import java.io.File;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public abstract class ComicContentDownloadCompletedBroadcastReceiver 
	extends BroadcastReceiver {

	public static final String ON_COMIC_DOWNLOADED_COMPLETE = "co.ralbedex.sdk.api.download.ON_COMIC_DOWNLOADED_COMPLETE";
	
	public static final class extras {
		public static final String DOWNLOADED_COMIC_ID = "DOWNLOADED_COMIC_ID";
	}
  
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(ON_COMIC_DOWNLOADED_COMPLETE.equals(action)) {
			Bundle extras = intent.getExtras();
			if(extras != null) {
				long downloadedComicId = extras.getLong(ComicContentDownloadCompletedBroadcastReceiver.extras.DOWNLOADED_COMIC_ID);
				// A comic that is no longer in the queue map, for example because it was canceled,
				// is ignored.
				boolean isComicContentInDownloadsQueue = ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(context, downloadedComicId);
				if (! isComicContentInDownloadsQueue) {					
					return;
				}
				// An id of 0 is what getLong returns when the extra is missing, so it is treated
				// as no comic.
				if(downloadedComicId == 0L) {
					return;
				}
				// Errors thrown while the task is set up are wrapped in a RuntimeException.
				// Failures inside the background steps are only logged and never reach this point.
				try {
					this.onComicDownloadCompleted(context, intent, downloadedComicId);					
				} catch(Exception e){
					Log.e(getClass().getSimpleName(), " Error on retrieve getOnMyDeviceComic with id " + downloadedComicId, e);
					
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Looks up the download id in the queue map. It must run while the comic is still queued;
	 * after removeFromQueue the lookup returns null and nothing is removed.
	 */
	private static void cleanDownloadManagerCacheForComicZip(Context context, long comicId) {
		Hashtable<Long, Long> comicDownloadsQueueMap = ComicContentDownloadsQueueManager.getDownloadsMap(context);
		Long downloadId = comicDownloadsQueueMap.get(comicId);
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if(downloadManager != null && downloadId != null) {			
			downloadManager.remove(downloadId);
		}		
	}
	
	protected void onComicDownloadCompleted(final Context context,
			Intent intent, final long comicId) {
	    // The zip URI is resolved on the receiving thread before the task starts, and the same
	    // value is passed to the optional hook.
	    final Uri comicLocalSdUri = getZipComicLocalSdUri(comicId);
	    
	    final AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				Logger logger = VbApplication.getLogger();
				// Keeps the most recent failure only. Each later step still runs, and any non-null
				// value suppresses the ready-to-read broadcast.
				Exception exception = null;
				try {
					ComicUnpackageUtils.unzipComicFileFromSd(comicLocalSdUri, getComicsAppDataDirectory(), comicId);
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on unzipComicFile", e);
					}
					exception = e;
				}

				try {
					ComicUnpackageUtils.renameContentFolder(comicId, getComicsAppDataDirectory());	
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on renameContentFolder", e);
					}
					exception = e;
				}
				
				try {
					// Placed before removeFromQueue because it reads the download id from the
					// queue map.
					cleanDownloadManagerCacheForComicZip(context, comicId);
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on cleanDownloadManagerCacheForComicZip", e);
					}
					exception = e;
				}

				try {
					// The manifest path is built from the comics directory and the comic id as a
					// string.
					File manifestFile = new File(ConstantsReader.getManisfestFile(context, getComicsAppDataDirectory(), String.valueOf(comicId)));
					MFE.encryptManifest(context, manifestFile);
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on encryptManifest", e);
					}
					exception = e;
				}
				
				try {
					ComicContentDownloadsQueueManager.removeFromQueue(context, comicId);
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on removeFromQueue", e);
					}
					exception = e;
				}
				
				try {
					//inject of an optional step
					beforeSendComicContentReadyToReadBroadcast(context, comicId, comicLocalSdUri);
				} catch (Exception e) {
					if (logger != null) {
						logger.error("Error on beforeSendComicContentReadyToReadBroadcast", e);
					}
					exception = e;
				}
				
				// The broadcast carries the comic id under the COMIC_ID extra that
				// ComicContentReadyToReadBroadcastReceiver reads.
				if (exception == null) {
					Intent notifyActivityViewIntent = new Intent();  
					notifyActivityViewIntent.setAction(ComicContentReadyToReadBroadcastReceiver.ON_COMIC_READY_TO_READ);
					Log.d("onComicDownloadCompletedAsyncTask", "notify ComicContentReadyToReadBroadcastReceiver for comicId: " + comicId);
					notifyActivityViewIntent.putExtra(ComicContentReadyToReadBroadcastReceiver.extras.COMIC_ID, comicId);
					context.sendBroadcast(notifyActivityViewIntent);  
				}
				return null;
			}	    	
	    };
	    asyncTask.execute();	    
	}

	/**
	 * No-op by default. An exception thrown by an override is logged and stops the ready-to-read
	 * broadcast.
	 */
	protected void beforeSendComicContentReadyToReadBroadcast(Context context, long comicId, Uri comicLocalSdUri) throws Exception {
	}

	protected abstract Uri getZipComicLocalSdUri(long comicId);

	protected abstract String getComicsAppDataDirectory();
}
