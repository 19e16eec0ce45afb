/*
 * Sets up a single-comic reader app at process start and provides static helpers for the rest of
 * the app. onCreate derives storage paths from the last package-name segment and builds two
 * install-state handlers. It passes both to VbApplication.init, then starts the comic download
 * while the "preparation completed" preference flag is still false. The paths are static fields
 * that the handlers and buildReaderActivityIntent read later, so they are only meaningful after
 * onCreate has assigned them. The other helpers read manifest meta-data, read and write boolean
 * flags in one shared preferences file, build the reader Intent, and send Google Analytics events
 * through a lazily created, cached tracker.
 */
package co.ralbedex.singlecomic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.util.Log;

import co.ralbedex.sdk.BuildType;
import co.ralbedex.sdk.VbApplication;
import co.ralbedex.sdk.download.ComicContentDownloadManager;
import co.ralbedex.sdk.download.models.ComicContent;
import co.ralbedex.sdk.download.repo.ComicZipUrlRemoteRepositoryBuilder;
import co.ralbedex.sdk.download.sd.SDContentManager;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.singlecomic.copying.CopyStaticResourcesAsyncTask;
import co.ralbedex.singlecomic.download.repo.SingleComicAppsComicZipUrlRemoteRepositoryBuilder;
import co.ralbedex.singlecomic.survey.QuestionsSurveyManager;
import co.ralbedex.singlecomic.unpack.UnpackageCompletedBroadCastReceiver;

import com.cylenix.apps.installation.InstallationAppDirStatusMonitor;
import com.cylenix.net.utils.ConnectivityInfo;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class SingleComicVbApplication extends Application{
	
	public static final int EXPECTED_COMIC_UNPACKAGE_SECONDS = 38;
	
	
	/**
	 * Sent as the COMIC_OPEN_AT_PAGE_INDEX extra by buildReaderActivityIntent, so the reader is
	 * asked for page index 0.
	 */
	private static final int OPEN_THE_HELP_PAGE_AS_FIRST = 0;
	

	/**
	 * Returns the launcher label of this app's own package, resolved through the package manager.
	 * It is used as the download title in onCreate.
	 */
	public static String getApplicationName(Context context) {
	    PackageInfo pInfo = null;
	    try {
	    	pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
	    CharSequence label = pInfo.applicationInfo.loadLabel(context.getPackageManager());
	    
	    return label.toString();
	}
	
	
	/**
	 * Fetches survey questions only when both conditions hold: no cached JSON exists yet and a
	 * connection is available. Otherwise it does nothing, so repeated calls after a successful
	 * fetch cost one cache check.
	 */
	private void checkAndDownloadSurveyQuestions(final QuestionsSurveyManager questionsSurveyManager) {
		boolean existsJsonCache = questionsSurveyManager.existsCache();
		if ((!existsJsonCache) && (ConnectivityInfo.isConnectionAvailable(getApplicationContext()))){
			AsyncTask<Void,Void,Void> getQuestionsFromServerAsyncTask = new AsyncTask<Void,Void,Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					questionsSurveyManager.persistJsonQuestionsCacheFromServer();
					return null;
				}};
				
			// The fetch and persist run in doInBackground, off the calling thread; nothing waits
			// for the result.
			getQuestionsFromServerAsyncTask.execute(new Void[]{});
		}
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Context applicationContext = getApplicationContext();
		
		// Comic id read from the manifest meta-data. It keys the survey manager below and is
		// re-read wherever a handler or download needs it.
		long comicIssueID = getManifestBundledComicId(this);
		
		// Declared final because both anonymous handlers capture it and may run after onCreate
		// returns.
		final QuestionsSurveyManager questionsSurveyManager = new QuestionsSurveyManager(getApplicationContext(), comicIssueID);
		
		// An exception during path setup or SDK init is only logged. Startup still continues to
		// the download check below.
		try {
			//INIZIALIZZO LA CLASSE di SDK PASSANDO I PARAMETRI NECESSARI
			
			//the base paths are derived from the last part of the package name
			ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY = getLastDinamicPackageNamePart(applicationContext);
			// Example: package "co.ralbedex.foo" gives "foo", "foo/comics", "foo/zips" and
			// "foo/logs/vb.log". These must be set before init, because the handlers and init both
			// read them.
			ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY = ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY+"/comics";
			ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY = ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY+"/zips";
			ConstantsSingleComic.sdpaths.APP_LOG_FILE_FILEPATH = ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY+"/logs/vb.log";
			
			// Runs on first install or after the app's private data was cleared. It empties the
			// data, zips and comics directories, then tries to fetch the survey questions.
			InstallationAppDirStatusMonitor.OnFirstInstallationOrPrivateDataCancellationEventHandler onFirstInstallationOrPrivateDataCancellationEventHandler = new InstallationAppDirStatusMonitor.OnFirstInstallationOrPrivateDataCancellationEventHandler() {
				public void handle(Context context) {
					SDContentManager.cleanSDDataDirectories(ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY, ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY);
					checkAndDownloadSurveyQuestions(questionsSurveyManager);
				}
			};
			
			// Runs when the package was updated. It copies the four last-page balloon images for
			// the bundled comic from assets on a background task, then checks for survey
			// questions. The two version codes are received but not consulted.
			InstallationAppDirStatusMonitor.OnApplicationPackageUpdateEventHandler onApplicationPackageUpdateEventHandler = new InstallationAppDirStatusMonitor.OnApplicationPackageUpdateEventHandler() {
				public void handle(final Context context, int previousAppVersionCode, int currentVersionCodeInt) {
					AsyncTask<Void,Void,Void> asyncCopyFbAndTwitterIconsForVersion7UpdateTask = new AsyncTask<Void,Void,Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								
								
								long manifestBundledComicId = getManifestBundledComicId(getApplicationContext());
								
								// The comic's manifest decides the layout variant: a phone package
								// uses the portrait-phone file names, anything else the
								// landscape-tablet ones.
								Comic comic = UnpackageCompletedBroadCastReceiver.getComicManifestInstance(context, manifestBundledComicId+"");
										
								// Each name starts as the tablet variant and is replaced only when
								// isPhonePackageType is true.
								String NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
								if (comic.isPhonePackageType()) NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
								
								String FACEBOOK_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.FACEBOOK_SHARE_ICON_BALLOON_FILENAME;
								if (comic.isPhonePackageType()) FACEBOOK_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.FACEBOOK_SHARE_ICON_BALLOON_FILENAME;
								
								String TWITTER_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.TWITTER_SHARE_ICON_BALLOON_FILENAME;
								if (comic.isPhonePackageType()) TWITTER_SHARE_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.TWITTER_SHARE_ICON_BALLOON_FILENAME;
								
								String SHARE_TEXT_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.landscapeTablet.SHARE_TEXT_ICON_BALLOON_FILENAME;
								if (comic.isPhonePackageType()) SHARE_TEXT_ICON_BALLOON_FILENAME = ConstantsSingleComic.lastpage.portraitPhone.SHARE_TEXT_ICON_BALLOON_FILENAME;
										
									
								// Each copy targets the bundled comic id as a string, e.g. id 42
								// becomes "42".
								CopyStaticResourcesAsyncTask.copyBalloonResourceFromAssets(getApplicationContext(), ""+manifestBundledComicId, FACEBOOK_SHARE_ICON_BALLOON_FILENAME);
								CopyStaticResourcesAsyncTask.copyBalloonResourceFromAssets(getApplicationContext(), ""+manifestBundledComicId, TWITTER_SHARE_ICON_BALLOON_FILENAME);
								CopyStaticResourcesAsyncTask.copyBalloonResourceFromAssets(getApplicationContext(), ""+manifestBundledComicId, SHARE_TEXT_ICON_BALLOON_FILENAME);

								CopyStaticResourcesAsyncTask.copyBalloonResourceFromAssets(getApplicationContext(), ""+manifestBundledComicId, NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME);
								
							} catch (Exception e) {
								// One catch covers the manifest lookup and all four copies, so the
								// first failure skips the remaining copies.
								Log.e(SingleComicVbApplication.class.getSimpleName(),"Error on updating app copy facebook and twitter icon from assets", e);
							}
							return null;
						}
					};
					// The copy is only queued; the survey check on the next line runs at once,
					// without waiting for it.
					asyncCopyFbAndTwitterIconsForVersion7UpdateTask.execute(new Void[] {});
					
					checkAndDownloadSurveyQuestions(questionsSurveyManager);
				}
			};
			
			// Hands the paths, both handlers and the preference file name and keys to the SDK. The
			// SDK decides which handler, if any, to invoke.
			VbApplication.init(
					applicationContext, 
					ConstantsSingleComic.sdpaths.APP_DATA_DIRECTORY, 
					ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY, 
					ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, 
					ConstantsSingleComic.sdpaths.APP_LOG_FILE_FILEPATH,
					onFirstInstallationOrPrivateDataCancellationEventHandler,
					onApplicationPackageUpdateEventHandler,
					ConstantsSingleComic.APP_INSTALLATION_MONITOR_PREFS_NAME,
					ConstantsSingleComic.preferences.APP_PACKAGE_LAST_MODIFIED_DATE_LONG,
					ConstantsSingleComic.preferences.APP_INT_CODE_VERSION_INSTALLED);
		} catch (Exception e) {
			Log.e(VbApplication.class.getSimpleName(), "Error on VbApplication.init ", e);
		}
		
		// The flag defaults to false and is set only by
		// setPreferenceStaticResourcesPreparationCompletedFlag. Until then, every process start
		// calls startDownloadComic again.
		if (! getIsComicContentPreparationCompletedFromPreferences(applicationContext)) {
			try {
				//se il fumetto non e' completamente scaricato e scompattato avvio il download...
				long comicContentIdLong = getManifestBundledComicId(applicationContext);
				
				// The repository builder receives the comic id, and the download manager stores
				// zips in ZIPS_APP_DATA_DIRECTORY set above.
				ComicZipUrlRemoteRepositoryBuilder comicZipUrlRemoteRepositoryBuilder = new SingleComicAppsComicZipUrlRemoteRepositoryBuilder(applicationContext,comicContentIdLong);
				ComicContentDownloadManager comicContentDownloadManager = new ComicContentDownloadManager(applicationContext,comicZipUrlRemoteRepositoryBuilder,ConstantsSingleComic.sdpaths.ZIPS_APP_DATA_DIRECTORY);
				
				String downloadTitle = getApplicationName(applicationContext);
				
				// The download entry is titled with the app label and has an empty description.
				ComicContent comicContent = new ComicContent(comicContentIdLong);
				comicContent.setTitle(downloadTitle);
				comicContent.setDescription("");
				

				comicContentDownloadManager.startDownloadComic(comicContent);
				
			} catch (Exception e) {
				Log.e(SingleComicVbApplication.class.getSimpleName(), "Error on startDownloadComic", e);
			}
		}
	}
	

	/**
	 * Returns the icon resource id from this package's ApplicationInfo.
	 */
	public static int getLauncherIconResourceId(Context context) {
		ApplicationInfo ai = null;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			Log.e(SingleComicVbApplication.class.getSimpleName(), "Error on getManifestBundledComicId ", e);
		}
		return ai.icon;
	}
	
	
	/**
	 * Reads the comic id from the manifest meta-data key
	 * "co.ralbedex.singlecomic.comicContentId". Bundle.getInt returns 0 when the key is absent,
	 * and the int is widened to long.
	 */
	public static long getManifestBundledComicId(Context applicationContext)  {
		ApplicationInfo ai = null;
		try {
			ai = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			Log.e(SingleComicVbApplication.class.getSimpleName(), "Error on getManifestBundledComicId ", e);
		}
		
		Integer bundledComicContentId = ai.metaData.getInt("co.ralbedex.singlecomic.comicContentId");
		
		return Long.valueOf(bundledComicContentId.intValue());
	}
	
	
	/**
	 * Marks comic preparation as done. commit writes synchronously, so a getter called right after
	 * sees true.
	 */
	public static void setPreferenceStaticResourcesPreparationCompletedFlag(Context context) {
		SharedPreferences settings = 
	    		context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(ConstantsSingleComic.preferences.IS_COMIC_STATIC_RESOURCES_PREPARATION_COMPLETED_KEY,true);
	    editor.commit();
	}

	
	/**
	 * Defaults to false, so a fresh install or cleared data counts as not prepared and triggers
	 * the download in onCreate.
	 */
	public static boolean getIsComicContentPreparationCompletedFromPreferences(Context context) {
		SharedPreferences settings = 
	    		context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
	    
	    return settings.getBoolean(ConstantsSingleComic.preferences.IS_COMIC_STATIC_RESOURCES_PREPARATION_COMPLETED_KEY, false);
	}
	
	
	/**
	 * Starts the reader using the Intent from buildReaderActivityIntent.
	 */
	public static void startReadActivity(Context ctx) {
		Intent intent = buildReaderActivityIntent(ctx);
        ctx.startActivity(intent);
	}


	/**
	 * Carries three extras: the manifest comic id as a long, the comics directory assigned in
	 * onCreate, and page index 0.
	 */
	public static Intent buildReaderActivityIntent(Context ctx) {
		Intent intent = new Intent(ctx, SingleComicReaderActivity.class);

        long comicId = getManifestBundledComicId(ctx);
    	
        intent.putExtra("COMIC_TO_READ_ID", comicId);
        intent.putExtra("COMICS_APP_DATA_DIRECTORY", ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY);
        
        intent.putExtra("COMIC_OPEN_AT_PAGE_INDEX", OPEN_THE_HELP_PAGE_AS_FIRST);
		return intent;
	}









	
	//-----------------------------------------------------
	//##########GOOGLE ANALYTICS TRACKER#####################
	//-----------------------------------------------------
	public static String getLastDinamicPackageNamePart(Context context) {
		// split takes a regex, so the dot is escaped. "co.ralbedex.foo" yields "foo", and a name
		// with no dot is returned whole.
		String[] split = context.getPackageName().split("\\.");
		return split[split.length-1];
	}
	
	/**
	 * Defaults to false until setWasDisplayedPresentationVideoInPreferences stores true in the
	 * same preferences file.
	 */
	public static boolean getWasDisplayedPresentationVideoFromPreferences(Context context) {
		SharedPreferences settings = 
	    		context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
	    
	    return settings.getBoolean(ConstantsSingleComic.preferences.WAS_DISPLAYED_PRESENTATION_VIDEO_KEY, false);
	}
	
	
	public static void setWasDisplayedPresentationVideoInPreferences(Context context) {
		SharedPreferences settings = 
	    		context.getSharedPreferences(ConstantsSingleComic.PREFS_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(ConstantsSingleComic.preferences.WAS_DISPLAYED_PRESENTATION_VIDEO_KEY,true);
	    editor.commit();
	}

	public enum TrackerName {
	      APP_TRACKER // Tracker used only in this app.
	   }

	   /**
	    * One tracker per TrackerName, filled lazily and only accessed through the synchronized
	    * getTracker.
	    */
	   HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	   /**
	    * The first call for a name configures the GoogleAnalytics instance. In a DEVELOPMENT
	    * build, dry run keeps hits local. The call then creates the tracker from the XML config,
	    * enables advertising id collection and caches it. A null tracker is cached too, and
	    * containsKey then stops any retry.
	    */
	   synchronized Tracker getTracker(TrackerName trackerId) {
	      if (!mTrackers.containsKey(trackerId)) {

	         GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
	         
	         //allcare la var di set dry run....
	         if (VbApplication.getBuildType().equals(BuildType.DEVELOPMENT)) {
	        	 //se sono in development non mando i track in modo remoto
	        	 analytics.setDryRun(true);
	         } else{
	        	 //in distribution si....
	        	 analytics.setDryRun(false);
	         }
	         
	         analytics.getLogger().
	         setLogLevel(1);
	         
	         Tracker t = analytics.newTracker(R.xml.app_tracker);
	         if (t!=null) {
	        	 t.enableAdvertisingIdCollection(true);
	         }
	         					
	         mTrackers.put(trackerId, t);

	      }
	      return mTrackers.get(trackerId);
	   }
	   
	   ///-----------------------
	   protected static void trackAnalyticsEvent(SingleComicReaderActivity activity, String actionEventParameterString) {
		     // The cast requires the process Application to be SingleComicVbApplication. The
		     // screen name is the activity's canonical class name.
		     Tracker t = ((SingleComicVbApplication) activity.getApplication())
		         .getTracker(TrackerName.APP_TRACKER);
		     
		     t.setScreenName(((activity).getClass().getCanonicalName()));
		     

		        // The category is fixed, and the label is the last package segment, e.g. "foo" for
		        // "co.ralbedex.foo".
		        String category = "SingleComicAppActions";
		        //uso l'ultima parte del package come label per separare gli eventi nelle versioni della app...
		        String lastDinamicPackageNamePart = getLastDinamicPackageNamePart(activity);
		        
		        
		        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(
		        		actionEventParameterString).setLabel(lastDinamicPackageNamePart).build());

		}
	   ///-----------------------
	   protected static void trackAnalyticsEvent(SingleComicReaderActivity activity, String actionEventParameterString,
			long valueEventParameter) {
		     // Same as the overload above, but also attaches valueEventParameter as the event
		     // value.
		     Tracker t = ((SingleComicVbApplication) activity.getApplication())
		         .getTracker(TrackerName.APP_TRACKER);
		     
		     t.setScreenName(((activity).getClass().getCanonicalName()));
		     

		        String category = "SingleComicAppActions";
		        //uso l'ultima parte del package come label per separare gli eventi nelle versioni della app...
		        String lastDinamicPackageNamePart = getLastDinamicPackageNamePart(activity);
		        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(
		        		actionEventParameterString).setLabel(lastDinamicPackageNamePart).setValue(valueEventParameter).build());

		}	   
	   
	   /**
	    * Sets the screen name to "<title> - page <n>", e.g. "Foo" and 3 give "Foo - page 3". It
	    * then sends an event under category "StoreApplication" with the title as label and the
	    * page number as value.
	    */
	   public static void trackPageOpenedEvent(final Activity activity, String comicTitle,  int pageNumber) {
		        class ScreenNameBuilder {
		            String buildScreenName(String comicTitle, int pageNumber) {
		                return comicTitle + " - page "+pageNumber;
		            }                                
		        }
		        String screenName = (new ScreenNameBuilder()).buildScreenName(comicTitle, pageNumber);
		        
			     Tracker t = ((SingleComicVbApplication) activity.getApplication())
			         .getTracker(TrackerName.APP_TRACKER);
			     
			     t.setScreenName(screenName);
			     
			        String category = "StoreApplication";
			        String action = ConstantsSingleComic.analytics.actions.SINGLE_COMIC_PAGE_OPENED;
			        
			        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(comicTitle).setValue(pageNumber).build());

		}
	/**
	 * Sends the go-to-market action through trackAnalyticsEvent, with no value.
	 */
	public static void trackGoToMarketClick(final SingleComicReaderActivity activity) {
		trackAnalyticsEvent(activity, ConstantsSingleComic.analytics.actions.GO_TO_MARKET_CLICK);
	}
	
	
}
