/*
 * Configures the SDK once at app startup through static calls. It picks the production or
 * development service URLs from the fixed buildType and the package name, builds a shared Ion HTTP
 * client with response caching, and runs the installation and update monitor with the caller's
 * handlers. It then creates the data directories, starts file logging, makes sure the download
 * queue map file exists, and runs the MFE key step. Failures in the monitor, directory and logger
 * steps are written to logcat and init carries on. Failures in the queue map and key steps are
 * logged and rethrown to the caller. Afterwards the Ion instance and the logger are read through
 * the static getters.
 */
package co.ralbedex.sdk;

import android.content.Context;
import android.util.Log;

import co.ralbedex.sdk.download.ComicContentDownloadsQueueManager;
import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.download.sd.SDContentManager;
import co.ralbedex.sdk.store.ws.WebServiceRemoteURL;

import com.cylenix.apps.installation.InstallationAppDirStatusMonitor;
import com.cylenix.logging.LoggerManager;
import com.koushikdutta.ion.Ion;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class VbApplication {

	/**
	 * Shared log4j logger returned by getLogger; other classes, such as the download-completed
	 * task, use it for their error logging.
	 */
	static Logger logger = Logger.getLogger(VbApplication.class);

	public static BuildType getBuildType() {
		return buildType;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static void init(Context context, String appDataDir, String zipsAppDataDirectoryname, String unpackComicsAppDataDirectoryname, String logsFilename, 
			InstallationAppDirStatusMonitor.OnFirstInstallationOrPrivateDataCancellationEventHandler onFirstInstallationOrPrivateDataCancellationEventHandler,
			InstallationAppDirStatusMonitor.OnApplicationPackageUpdateEventHandler onApplicationPackageUpdateEventHandler,
			String preferencesFileName, String appPackageLastModifiedDatePreferenceKeyName, String appLastVersionCodeInstalledPreferenceKeyName) throws Exception {
		
		WebServiceRemoteURL.setContext(context);
		
		String packageName = context.getPackageName();
		// Which environment is chosen depends only on the constant buildType field; the package
		// name goes to the URL setup in both branches.
		if (BuildType.PRODUCTION.equals(buildType)) {
			ConstantsSDK.urls.setProductionEnvironment(packageName);
		} else {
			ConstantsSDK.urls.setDevelopmentEnvironment(packageName);
		}
		
		// Runs before the steps that can fail, so getIonInstance returns a client even when a
		// later step throws; it returns null until init has run.
		ionInstance = createIONInstance(context);
				
		// Monitor errors are caught here so that a broken install or update check does not stop
		// the directory, logging and key setup that follow.
		try {
			InstallationAppDirStatusMonitor installationAppDirStatusMonitor = InstallationAppDirStatusMonitor.getInstance(context, 
					preferencesFileName,
					appPackageLastModifiedDatePreferenceKeyName,
					appLastVersionCodeInstalledPreferenceKeyName);
			installationAppDirStatusMonitor.setOnFirstInstallationOrPrivateDataCancellationEventHandler(onFirstInstallationOrPrivateDataCancellationEventHandler);
			installationAppDirStatusMonitor.setOnApplicationPackageUpdateEventHandler(onApplicationPackageUpdateEventHandler);
			installationAppDirStatusMonitor.checkApplicationPackageChanges();
		} catch (Exception e) {
			Log.e(VbApplication.class.getSimpleName(), " Error on installationAppDirStatusMonitor.checkApplicationPackageChanges ", e);
		}
		
		// A directory creation IOException is only logged, so init continues even when the
		// directories may be missing.
		try {
			SDContentManager.createSDDataDirectories(appDataDir, zipsAppDataDirectoryname, unpackComicsAppDataDirectoryname);
		} catch (IOException e) {
			Log.e(VbApplication.class.getSimpleName(), " Error on createSDDataDirectories ", e);
		}
				
		// The logger is initialized only once per process, after the first-install handler has
		// cleaned the data directories, so that its file is not deleted. A failure is written to
		// logcat and init carries on.
		boolean isLoggerManagerInitialized = LoggerManager.isInitialized();
		if (isLoggerManagerInitialized == false) {
			try {
				LoggerManager.initialize(context, 
						  LoggerManager.LoggingFileDestination.SD_FILE, 
						  logsFilename,
						  Level.DEBUG);
			} catch (Exception e) {
				Log.e(LoggerManager.class.getSimpleName(), " Error on initialize filesystem logging", e);
			}
		}
		
		// Unlike the earlier steps, this error is rethrown, so init ends here and the key step
		// below does not run.
		try {
			ComicContentDownloadsQueueManager.initializeEmptyMapOnFileSystem(context);
		} catch (IOException e) {
			logger.error(" Error on initializeEmptyMapOnFileSystem ", e);
			throw e;
		}
		
		// Also rethrown; it is the last step, so a successful return from init means both the
		// queue map step and this step completed.
		try {
			MFE.generateAESKeyIfNotExists(context);
		} catch (Exception e) {
			logger.error(" Error on generateAESKeyIfNotExists ", e);
			throw e;
		}
	}

	/**
	 * Package-visible static client, set by init and null before it.
	 */
	static Ion ionInstance;

	private static final BuildType buildType = BuildType.PRODUCTION;
	
	/**
	 * Takes Ion's default instance for the context and turns on its response cache, so every
	 * caller of getIonInstance shares the same cached client.
	 */
	private static Ion createIONInstance(Context context) {
		Ion ionInstance = Ion.getDefault(context);
		ionInstance.configure().getResponseCache().setCaching(true);
		
		return ionInstance;
	}

	public static Ion getIonInstance() {
		return ionInstance;
	}
}
