package co.ralbedex.sdk.player.bookmark;

import android.content.Context;
import android.util.Log;

import co.ralbedex.sdk.player.models.Comic;

import com.cylenix.cache.ObjectCacher;

import java.io.IOException;
import java.util.HashMap;

/**
 * Comic's bookmarks manager
 */
public class BookmarksManager {

	/**
	 * Bookmarks cache filename
	 */
	private static final String BOOKMARKS_CACHE_FILENAME = "vb_bookmarks.cser";
	
	/**
	 * ObjectCacher instance
	 */
	private ObjectCacher<HashMap<String, String>> bookmarksObjectCacher;
	
	/**
	 * Bookmarks cache
	 */
	private HashMap<String,String> cache;
	
	/**
	 * App context
	 */
	private Context context;
	
	/**
	 * Constant when a comic has no bookmark (page index starts from 0)
	 */
	public static final int NO_BOOKMARK_ON_COMIC = -1;
	
	/**
	 * Constructor
	 * @param context App context
	 */
	public BookmarksManager(Context context) {
		this.context = context;
		bookmarksObjectCacher = new ObjectCacher<HashMap<String,String>>(context);
		// The file is loaded once here; later reads use this in-memory copy, and only addBookmark
		// reloads from storage.
		loadCache(context);
	}
	
	/**
	 * Load static cache of bookmarks
	 * @param context App context
	 */
	private void loadCache(Context context)
	{
		// if the bookmarks cache exists...
		if( ObjectCacher.existsCache(context, BOOKMARKS_CACHE_FILENAME) )
		{
			// ...try to load it 
			try {
				// If loading fails, cache keeps its previous value, possibly null; every reader
				// treats null as "no bookmarks".
				cache = bookmarksObjectCacher.loadObject(BOOKMARKS_CACHE_FILENAME);
			} catch (Exception e) {
				Log.e(BookmarksManager.class.getSimpleName(), "loadCache Error", e);
			}
		}
	}
	
	/**
	 * Check if a comic has at least a bookmark saved
	 * @param comic
	 * @return True if the comic has at least a bookmark
	 */
	public boolean comicHasBookmark(Comic comic)
	{
		String comicId = checkComicArg(comic);
		
		// try resolve from cache
		return cache != null && comicId != null ? cache.containsKey(comicId) : false;
	}
	
	/**
	 * Return last bookmark for a comic
	 * @param comic Comic
	 * @return The bookmark (page index starts from 0) or NO_BOOKMARK_ON_COMIC if there is no bookmark
	 */
	public int getBookmarkForComic(Comic comic)
	{
		String comicId = checkComicArg(comic);
		
		// try resolve from cache
		String pageIndexValue = cache != null && comicId != null ? cache.get(comicId) : null;
		// Pages are stored as decimal strings; a stored value that doesn't parse throws
		// NumberFormatException here, while isPageMarked treats it as not marked.
		return pageIndexValue != null ?
				Integer.parseInt(pageIndexValue) : NO_BOOKMARK_ON_COMIC;
	}
	
	/**
	 * Save a new comic bookmark overwriting last or adding
	 * @param comic Comic
	 * @param currentPageIndex The current comic page (starts from 0)
	 */
	public void addBookmark(Comic comic, int currentPageIndex)
	{
		String comicId = checkComicArg(comic);
		
		// Checked before touching storage, so a negative index leaves the saved file unchanged.
		if(currentPageIndex < 0)
		{throw new IllegalArgumentException("currentPageIndex cannot be a negative number!");}
		
		// always reload the cache from storage before editing it
		loadCache(context);
		
		if(cache == null)
		{cache = new HashMap<String,String>();}
		
		// One entry per comic id, so a new bookmark replaces the old one, e.g. saving page 3 then
		// page 7 leaves only "7".
		cache.put(comicId, ""+currentPageIndex);
		
		try {
			// The whole map is rewritten; on IOException the change survives only in memory.
			bookmarksObjectCacher.cacheObject(cache, BOOKMARKS_CACHE_FILENAME);
		} catch (IOException e) {
			Log.e(BookmarksManager.class.getSimpleName(), "cacheObject Error", e);
		}
	}

	
	/**
	 * Check for comic arg and return the ID
	 * @param comic The comic
	 * @return The comic id
	 */
	private String checkComicArg(Comic comic) {
		// Both checks throw IllegalArgumentException, so every public method fails fast on a null
		// comic or a null id.
		if( comic == null )
		{throw new IllegalArgumentException("comic cannot be null!");}
		
		String comicId = comic.getId();
		if(comicId == null)
		{throw new IllegalArgumentException("comic Id cannot be null!");}
		return comicId;
	}
	
	/**
	 * Check if a comic page is bookmarked
	 * @return True if the comic page is marked
	 */
	public boolean isPageMarked(Comic comic, int currentPageIndex)
	{
		String comicId = checkComicArg(comic);
		
		if(cache != null)
		{
			String pageIndexValue = cache.get(comicId);
			if(pageIndexValue != null && pageIndexValue!= null)
			{
				try {
					int value = Integer.parseInt(pageIndexValue);
					// True only when the stored page equals this index exactly.
					if( value == currentPageIndex )
					{return true;}
				} catch (Exception e) {
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Remove last saved comic bookmark (if previous existed)
	 * @param comic Comic
	 * @param currentPageIndex The current comic page (starts from 0)
	 */
	public void removeBookmark(Comic comic, int currentPageIndex)
	{
		String comicId = checkComicArg(comic);
		
		// The index is validated but not used for removal: the comic's single bookmark is dropped
		// whatever page is passed.
		if(currentPageIndex < 0)
		{throw new IllegalArgumentException("currentPageIndex cannot be a negative number!");}

		// nothing to remove when no bookmark was ever saved
		if(cache == null)
		{return;}

		// Removing an absent id changes nothing, but the file is still rewritten.
		cache.remove(comicId);
		try {
			bookmarksObjectCacher.cacheObject(cache, BOOKMARKS_CACHE_FILENAME);
		} catch (IOException e) {
			Log.e(BookmarksManager.class.getSimpleName(), "cacheObject Error", e);
		}
		
	}



	
}
