/*
 * Keeps a persistent map from comic content id to DownloadManager download id, serialized to one
 * internal file through ObjectCacher. Every operation reloads the map from the file, and those
 * that change it write it back. All methods are static synchronized, so read-modify-write cycles
 * within one process do not interleave. A load failure yields an empty map and a write failure is
 * only logged. VbApplication.init calls initializeEmptyMapOnFileSystem so that the file exists
 * before the other calls.
 */
package co.ralbedex.sdk.download;

import android.content.Context;
import android.util.Log;

import com.cylenix.cache.ObjectCacher;
import com.cylenix.download.DownloadUtils;
import com.cylenix.io.InternalFileManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;

public final class ComicContentDownloadsQueueManager {

	private static final String COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME = "comic_content_downloads_queue_map.cser";
	
	/**
	 * Reverse lookup by linear scan over the entries. For a map {42 -> 7}, downloadId 7 returns
	 * 42. It returns null when nothing matches or downloadId is null.
	 */
	public static synchronized Long getContentIdFromDownloadId(Context context, Long downloadId) {
		Long returnComicContentId = null;
		Hashtable<Long, Long> comicDownloadsQueueMap = getDownloadsMap(context);
		if (comicDownloadsQueueMap != null) {
			Set<Long> comicContentIdsKeys = comicDownloadsQueueMap.keySet();
			for(Long comicContentId : comicContentIdsKeys) {
				Long queuedDownloadId = comicDownloadsQueueMap.get(comicContentId);
				if (queuedDownloadId != null && downloadId != null) {
					if (queuedDownloadId.longValue() == downloadId.longValue()) {
						returnComicContentId = comicContentId;
						break;
					}
				}
			}
		}
		return returnComicContentId;
	}
	
	/**
	 * Writes an empty map only when the file is absent, so entries saved in an earlier run are
	 * kept.
	 */
	public static synchronized void initializeEmptyMapOnFileSystem(Context context) throws IOException {
		ObjectCacher<Hashtable<Long, Long>> objectCacher = new ObjectCacher<Hashtable<Long, Long>>(context);				
		InternalFileManager internalFileManager = new InternalFileManager(context);
		boolean existsComicContentDownloadsQueueMapFile = internalFileManager.existsFile(COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);
		if(!existsComicContentDownloadsQueueMapFile){
			Hashtable<Long, Long> initialComicContentDownloadsQueueMap = new Hashtable<Long, Long>();
			objectCacher.cacheObject(initialComicContentDownloadsQueueMap, COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);
		}		
	}

	/**
	 * If loading throws, the freshly created empty table is returned, so callers then see an empty
	 * queue rather than an error.
	 */
	public static synchronized Hashtable<Long, Long> getDownloadsMap(Context context) {
		Hashtable<Long, Long> comicDownloadsQueueMap = new Hashtable<Long, Long>();
		ObjectCacher<Hashtable<Long, Long>> objCacher = new ObjectCacher<Hashtable<Long, Long>>(context);
		try {
			comicDownloadsQueueMap = objCacher.loadObject(COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);					
		} catch (Exception e) {
			Log.e(ComicContentDownloadsQueueManager.class.getSimpleName(), e.toString());
		}
		return comicDownloadsQueueMap;
	}

	public static synchronized boolean areThereComicContentDownloadsInQueue(Context context) {
		Hashtable<Long, Long> comicContentDownloadsQueueMap = getDownloadsMap(context);
		return !comicContentDownloadsQueueMap.isEmpty();
	}

	/**
	 * The argument order is download id first, but the map is keyed by comic id. Putting the same
	 * comic again replaces its old download id.
	 */
	public static synchronized void put(Context context, long downloadId,
			long comicIssueId) {
		Hashtable<Long, Long> comicDownloadsQueueMap = getDownloadsMap(context);
		comicDownloadsQueueMap.put(comicIssueId, downloadId);
		ObjectCacher<Hashtable<Long, Long>> objectCacher = new ObjectCacher<Hashtable<Long, Long>>(context);				
		try {
			objectCacher.cacheObject(comicDownloadsQueueMap, COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);
		} catch (IOException e) {
			Log.e(ComicContentDownloadsQueueManager.class.getSimpleName(), " Error onCacheObject -> " + e.toString());			
		}
	}

	public static synchronized boolean isComicContentInDownloadsQueue(
			Context context, long comicIssueId) {
		Hashtable<Long, Long> comicContentDownloadsQueueMap = getDownloadsMap(context);		
		return comicContentDownloadsQueueMap.containsKey(comicIssueId);
	}

	/**
	 * Delegates removal of the cached map file to ObjectCacher.cleanCache.
	 */
	public static synchronized void clean(Context context) {
		ObjectCacher.cleanCache(context, COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);
	}

	/**
	 * A null id causes neither a change nor a write. Removing an id that is not present still
	 * rewrites the unchanged map.
	 */
	public static synchronized void removeFromQueue(Context context, Long comicContentId) {
		Hashtable<Long, Long> comicDownloadsQueueMap = getDownloadsMap(context);
		if (comicContentId != null) {
			comicDownloadsQueueMap.remove(comicContentId.longValue());
			try {
				ObjectCacher<Hashtable<Long, Long>> objectCacher = new ObjectCacher<Hashtable<Long, Long>>(context);
				objectCacher.cacheObject(comicDownloadsQueueMap, COMIC_CONTENT_DOWNLOADS_QUEUE_MAP_FILENAME);
			} catch (IOException e) {
				Log.e(ComicContentDownloadsQueueManager.class.getSimpleName(), " Error removeFromQueue -> " + e.toString());
			}
		}
	}

	/**
	 * Drops the entry when the download manager reports FAILED, SUCCESS or
	 * NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE, so a finished or lost download no longer blocks a new
	 * one. Other statuses, or a null result, keep the entry.
	 */
	public static synchronized void refreshStateForComicContent(Context context, long comicIssueId) {
		Long downloadId = getDownloadIdFromComicId(context, comicIssueId);
		if (downloadId != null) {
			DownloadUtils.DownloadResult downloadResult = DownloadUtils.getDownloadResult(context, downloadId);
			if (downloadResult != null) {
				if (DownloadUtils.DownloadResult.Status.FAILED.equals(downloadResult.getStatus()) ||
						DownloadUtils.DownloadResult.Status.SUCCESS.equals(downloadResult.getStatus()) ||
						DownloadUtils.DownloadResult.Status.NOT_FOUND_IN_DOWNLOAD_MANAGER_QUEUE.equals(downloadResult.getStatus())) {
					removeFromQueue(context, comicIssueId);
				}
			}
		}
	}

	/**
	 * Called from within synchronized methods; Java monitors are reentrant, so the nested lock
	 * does not block.
	 */
	private static synchronized Long getDownloadIdFromComicId(Context context,
			long comicIssueId) {
		Hashtable<Long, Long> downloadsMap = getDownloadsMap(context);
		Long downloadId = downloadsMap.get(comicIssueId);
		return downloadId;
	}
}
