package co.ralbedex.sdk.player;

import android.content.Context;
import android.os.Environment;

import co.ralbedex.sdk.player.models.Comic;

import java.io.File;

/**
 * A class with reader constants
 */
public class ConstantsReader {
	
	/**
	 * Return the comic manifest path, falling back to "Manifest.xml" when "manifest.xml" doesn't exist
	 */
	public static String getManisfestFile( Context myContext, String comicsAppDataDirectory, String comicId )
	{
		// Only the lowercase name is tested for existence.
		String manifestpath = Environment.getExternalStorageDirectory().getAbsolutePath() +
				Comic.getComicFolder(myContext, comicsAppDataDirectory, comicId) + "/manifest.xml";
		
		
		if(!new File(manifestpath).exists())
		{
			// This capitalised path is returned without an existence check, so callers must handle
			// a manifest that is missing under both names.
			manifestpath = Environment.getExternalStorageDirectory().getAbsolutePath() +
					Comic.getComicFolder(myContext, comicsAppDataDirectory, comicId) + "/Manifest.xml";
		}
		return manifestpath;
	}
	
	
	/**
	 * A class with languages constants
	 */
	public static final class languages {
		
		/**
		 * Default language ISO code
		 */
		public final static String DEFAULT_LANGUAGE_ISO_CODE = "en";
	}
	
}
