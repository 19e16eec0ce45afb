/*
 * Reacts to the unpackage-completed broadcast: when the comic id in the intent matches the app's
 * bundled comic, it reads that comic's manifest and starts CopyStaticResourcesAsyncTask, telling
 * it whether the package is a phone package.
 */
package co.ralbedex.singlecomic.unpack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import co.ralbedex.sdk.player.manifest.DecrypterXmlComicManifestDao;
import co.ralbedex.sdk.player.manifest.XmlComicManifestDao;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.singlecomic.ConstantsSingleComic;
import co.ralbedex.singlecomic.SingleComicVbApplication;
import co.ralbedex.singlecomic.copying.CopyStaticResourcesAsyncTask;

public class UnpackageCompletedBroadCastReceiver extends BroadcastReceiver {

	public static final String NOTIFY_UNPACKAGE_COMPLETED_ACTION = "co.ralbedex.singlecomic.NOTIFY_UNPACKAGE_COMPLETED_ACTION";
	@Override
	public void onReceive(Context context, Intent intent) {
      
		if(intent.getExtras() != null){
			
			// getLong returns 0 when the extra is missing, so an intent without
			// UNPACKAGED_COMIC_ID only proceeds if the bundled id is also 0.
			long unpackagedComicId = intent.getExtras().getLong(extras.UNPACKAGED_COMIC_ID);
			
			long configuredComicId = SingleComicVbApplication.getManifestBundledComicId(context);
			
			if(unpackagedComicId == configuredComicId){
				try {
					Comic comicManifest = getComicManifestInstance (context, ""+configuredComicId);
					
					CopyStaticResourcesAsyncTask copyStaticResourcesAsyncTask = new CopyStaticResourcesAsyncTask(context, comicManifest.isPhonePackageType() );
					
					copyStaticResourcesAsyncTask.execute();
				} catch (Exception e) {
					Log.e(UnpackageCompletedBroadCastReceiver.class.getSimpleName() , "Error on getComicManifestInstance, cannot launch " + CopyStaticResourcesAsyncTask.class.getSimpleName() + " ", e);
					Toast.makeText(context, "Error on getComicManifestInstance" , Toast.LENGTH_LONG).show();
					// After logging and showing a toast, the error is rethrown unchecked, so a
					// manifest failure stops onReceive instead of being ignored.
					throw new RuntimeException(e);
				}
				
			}
		}
		
	}
	
	// Tries the encrypted manifest first and falls back to the plain XML manifest
	public static Comic getComicManifestInstance(Context context, String comicId) throws Exception{
		
		Comic configuration;
		try{
			// Both readers use the comics data directory and request the "en" configuration; any
			// exception from the decrypting reader falls through to the plain reader, whose own
			// exception propagates to the caller.
			DecrypterXmlComicManifestDao comicManifesDecrypterDao = new DecrypterXmlComicManifestDao(context, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY);
			configuration = comicManifesDecrypterDao.parseComicConfiguration(comicId, "en");
		}catch(Exception e){
			XmlComicManifestDao comicManifesDao = new XmlComicManifestDao(context, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY);
			configuration = comicManifesDao.parseComicConfiguration(comicId, "en");
		}
		
		return configuration;
	}
	
	
	public static class extras { public static final String UNPACKAGED_COMIC_ID = "UNPACKAGED_COMIC_ID"; }

}
