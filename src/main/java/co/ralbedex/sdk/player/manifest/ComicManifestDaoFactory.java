package co.ralbedex.sdk.player.manifest;

import android.content.Context;

public class ComicManifestDaoFactory {

	/**
	 * Return a data access object for comic configuration data depending on the parameters choices 
	 * 
	 * @param context		Application context
	 * @param comicsAppDataDirectory	Full path of the folder where manisfest xml files are stored 
	 * @param enableDecryption is the manisfest content encrypted?
	 * 
	 * @return an instance of {@link ComicManifestDao} for the given parameters
	 */
	public static ComicManifestDao getInstance(Context context, String comicsAppDataDirectory, boolean enableDecryption){
		// Only the choice of implementation depends on enableDecryption. Both read manifests from
		// the same directory.
		if(enableDecryption)
			return new DecrypterXmlComicManifestDao(context, comicsAppDataDirectory);
			
		return new XmlComicManifestDao(context, comicsAppDataDirectory);
	}
}
