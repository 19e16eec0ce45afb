/*
 * Receives the broadcast sent once a downloaded comic has been unpacked and prepared. It reads the
 * comic id, passes it to the subclass through onComicReadyToRead and keeps the context for
 * getContext.
 */
package co.ralbedex.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ComicContentReadyToReadBroadcastReceiver extends
		BroadcastReceiver {
	
	// intent for broadcasting the ComicContentReadyToReadBroadcastReceiver event
	public static final String ON_COMIC_READY_TO_READ = "co.ralbedex.sdk.api.download.ON_COMIC_READY_TO_READ";
	
	public static final class extras {
		public static final String COMIC_ID = "COMIC_ID";
	}

	/**
	 * Replaced on every onReceive; null until the first broadcast arrives.
	 */
	protected Context context;

	public ComicContentReadyToReadBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
	    if(intent != null) {
	    	// A missing COMIC_ID extra gives 0.
	    	Long comicID = intent.getExtras().getLong(extras.COMIC_ID, 0L);	    	
	    	onComicReadyToRead(comicID);		    	
	    }	    
	}
	
	public Context getContext(){
		return context;
	}
	
	protected abstract void onComicReadyToRead(Long comicID);
	
}
