/*
 * When the SDK reports a comic ready to read, rebroadcasts it as an unpackage-completed event
 * carrying the comic id, which UnpackageCompletedBroadCastReceiver then handles.
 */
package co.ralbedex.singlecomic.download;

import android.content.Intent;

import co.ralbedex.sdk.ConstantsSDK;
import co.ralbedex.sdk.download.ComicContentReadyToReadBroadcastReceiver;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.unpack.UnpackageCompletedBroadCastReceiver;

public class SingleComicAppComicContentReadyToReadBroadcastReceiver extends
		ComicContentReadyToReadBroadcastReceiver {

	@Override
	protected void onComicReadyToRead(Long downloadedComicId) {
		
		// The null check below must stay first, because comparing this primitive long with the
		// Long unboxes it and would throw on null.
		long configuredComicId = SingleComicVbApplication.getManifestBundledComicId(context);
		
		// Only the comic bundled with this single-comic app triggers the unpackage-completed notification
		if(downloadedComicId != null && configuredComicId == downloadedComicId && ConstantsSDK.isSingleComicApp(context.getPackageName())){
			
			Intent intent = new Intent();
			intent.putExtra(UnpackageCompletedBroadCastReceiver.extras.UNPACKAGED_COMIC_ID, downloadedComicId.longValue());
			
			intent.setAction(UnpackageCompletedBroadCastReceiver.NOTIFY_UNPACKAGE_COMPLETED_ACTION);
			context.sendBroadcast(intent);
			
		}
	}
}
