/*
 * Starts and cancels comic zip downloads through Android's DownloadManager. Each enqueued download
 * id is recorded in the persistent queue map under the comic's content id, and the receivers use
 * that map to recognise the download later. Starting a download first drops a stale entry whose
 * download has finished, failed or vanished. It then enqueues only comics not already queued and
 * shows a toast otherwise. Cancelling removes the system download and the queue entry, then
 * broadcasts the cancellation.
 */
package co.ralbedex.sdk.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.download.models.ComicContent;
import co.ralbedex.sdk.download.repo.ComicZipUrlRemoteRepositoryBuilder;
import co.ralbedex.sdk.store.models.Comic;

import java.util.Hashtable;

public final class ComicContentDownloadManager {
	
	private Context context;
	private DownloadManager downloadManager;
	private String comicAlreadyInDownloadErrorMessage;
	private String zipsAppDataDirectory;
	
	/**
	 * Supplies the remote zip URL for each download request.
	 */
	private final ComicZipUrlRemoteRepositoryBuilder comicZipUrlRemoteRepositoryBuilder;
	
	private static final String ANDROID_PLATFORM_ID = "2";

	public ComicContentDownloadManager(Context context, ComicZipUrlRemoteRepositoryBuilder comicZipUrlRemoteRepositoryBuilder,
			String zipsAppDataDirectoryname) {
		super();
		this.context = context;
		this.downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		this.zipsAppDataDirectory = zipsAppDataDirectoryname;
		// Loaded once in the constructor and reused for every duplicate-download toast.
		comicAlreadyInDownloadErrorMessage = context.getResources().
				getString(R.string.comic_already_in_download_error_message);
		this.comicZipUrlRemoteRepositoryBuilder = comicZipUrlRemoteRepositoryBuilder;
	}
	
	public void startDownloadComic(ComicContent comicContent, boolean setShowInDownloadsArea,
			ImageView downloadComicIconImageview, ImageView inDownloadFromCloudImageview) throws Exception {			
		// refresh any old state for comic download request
		ComicContentDownloadsQueueManager.refreshStateForComicContent(context, comicContent.getContentID());
		// After the refresh, an entry remains only when the download manager still reports the
		// download in some other state, so only then is a new request refused.
		boolean isComicInDownloadsQueue = ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(context, comicContent.getContentID());
		if (!isComicInDownloadsQueue) {
																								
			// With a null URL only a warning is logged: nothing is enqueued, nothing is recorded
			// and the icons are left as they are.
			String comicRepositoryURL = comicZipUrlRemoteRepositoryBuilder.getComicRepositoryURL();			
			if(comicRepositoryURL != null) {
				//if this isn't being managed by the download manager, we have to download it  
				Uri downloadUri = Uri.parse(comicRepositoryURL);
				DownloadManager.Request request = new DownloadManager.Request(
						downloadUri);
		
				request.setTitle(comicContent.getTitle());
				request.setDescription(comicContent.getDescription());
				// The zip is saved to a URI built from the content id and the zips directory name
				// given to the constructor.
				Uri comicLocalSdUri = Comic.getZipComicLocalSdUri(comicContent.getContentID(), zipsAppDataDirectory);			
				request.setDestinationUri(comicLocalSdUri);
				if(setShowInDownloadsArea){
					request.setNotificationVisibility(DownloadManager.Request.
						VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				}
				long download_id = downloadManager.enqueue(request);
			
				Log.d(this.getClass().getSimpleName(), "A download has been enqueue to url " + comicRepositoryURL + " with download id:" + download_id);
				
				// The queue entry is written only after a successful enqueue, keyed by content id
				// with the returned download id as value.
				ComicContentDownloadsQueueManager.put(context, download_id, comicContent.getContentID());
				
				// Both icon views may be null, as in the single-argument overload, and then no
				// view is changed.
				if(downloadComicIconImageview != null){
					downloadComicIconImageview.setVisibility(View.GONE);
				}
				if(inDownloadFromCloudImageview != null){
					inDownloadFromCloudImageview.setVisibility(View.VISIBLE);
				}	
			} else {
				Log.w(ComicContentDownloadManager.class.getSimpleName(), "Found null comicRepositotyURL for comic with id " + comicContent.getContentID());
			}
			
		} else {				
			Toast.makeText(context, comicAlreadyInDownloadErrorMessage,
					Toast.LENGTH_LONG).show();
		}		
	}

	/**
	 * Headless variant: no downloads-area notification setting and no icon updates.
	 */
	public void startDownloadComic(ComicContent comicContent) throws Exception {
		startDownloadComic(comicContent, false, null, null);
	}
	
	public void removeComicDownload(Activity activity, Comic comic, ImageView download_cloud_imageview,
			ImageView in_download_cloud_imageview) {
		// A null comic gives false here, so the method does nothing.
		boolean isComicInDownloadsQueue = comic != null && ComicContentDownloadsQueueManager.isComicContentInDownloadsQueue(activity, comic.getId());
		if (isComicInDownloadsQueue && comic != null) {
			long comicId = comic.getId();
			Hashtable<Long, Long> comicDownloadsQueueMap = ComicContentDownloadsQueueManager.getDownloadsMap(activity);
			Long downloadID = comicDownloadsQueueMap.get(comic.getId());
			// A missing download id or a comic id of 0 also skips the cancellation, so no
			// broadcast is sent.
			if (downloadID != null && comicId != 0L) {				
				downloadManager.remove(downloadID);
				ComicContentDownloadsQueueManager.removeFromQueue(context, comicId);
				
				Intent notifyActivityViewIntent = new Intent();  
				// Sent after the queue entry is gone, so a receiver that checks the queue already
				// sees the comic as not queued.
				notifyActivityViewIntent.setAction(ComicContentDownloadCanceledBroadcastReceiver.ON_COMIC_DOWNLOAD_REQUEST_CANCELED);								  
				notifyActivityViewIntent.putExtra(ComicContentDownloadCanceledBroadcastReceiver.extras.DOWNLOAD_CANCELED_COMIC_ID, comicId);
				context.sendBroadcast(notifyActivityViewIntent);
			}
		}
	}
}
