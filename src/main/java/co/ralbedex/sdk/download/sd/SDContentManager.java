package co.ralbedex.sdk.download.sd;

import android.util.Log;

import com.cylenix.io.SDFileManager;

import java.io.File;
import java.io.IOException;

public final class SDContentManager {
	private static final String NOMEDIA_FILENAME = ".nomedia";

	/**
	 * Deletes all three data directories under the SD root.
	 */
	public static void cleanSDDataDirectories(String appDataDir,
			String zipsDataDir, String unpackComicsDataDir) {
		SDFileManager.deleteDirectory(new File(SDFileManager
				.getSDAbsolutePath() + "/" + appDataDir));
		SDFileManager.deleteDirectory(new File(SDFileManager
				.getSDAbsolutePath() + "/" + unpackComicsDataDir));
		SDFileManager.deleteDirectory(new File(SDFileManager
				.getSDAbsolutePath() + "/" + zipsDataDir));
	}//end method

	public static void createSDDataDirectories(String appDataDir,
			String zipsDataDir, String unpackComicsDataDir) throws IOException {
		// Only the app data directory is checked. If it exists, a missing zips or unpack directory
		// is not recreated.
		if (!SDFileManager.existsFile(appDataDir)) {
			// create dirs...
			SDFileManager.mkDir(appDataDir);
			// create .nomediafiles
			createNomediaFile(appDataDir);

			// Each directory is made before its .nomedia file, because createNewFile needs the
			// parent directory to exist.
			SDFileManager.mkDir(zipsDataDir);
			createNomediaFile(zipsDataDir);

			SDFileManager.mkDir(unpackComicsDataDir);
			createNomediaFile(unpackComicsDataDir);
		}// if it does not exists
	}// end method

	/**
	 * The .nomedia file tells Android's media scanner to skip the directory. Failures are logged,
	 * not thrown.
	 */
	protected static void createNomediaFile(String sdDirectory) {
		String sdAbsolutePath = SDFileManager
				.getSDAbsolutePath();
		String absFilepath = sdAbsolutePath + "/" + sdDirectory + "/"
				+ NOMEDIA_FILENAME;

		// Create an instance of File using which you can call createNewFile()
		// method to create the file on your sdcard
		File filenomedia = new File(absFilepath);

		if (!filenomedia.exists()) {
			try {
				// create .nomediafile if it doesnt exists
				// NOTE: This method will not create a file with the specified
				// name if the parent directory doesn't exist.
				filenomedia.createNewFile();
			} catch (IOException e) {
				Log.e(SDContentManager.class.getSimpleName(),
						"createNomediaFile Error", e);
			}
		}// if file is already created
	}// end method

}// end class
