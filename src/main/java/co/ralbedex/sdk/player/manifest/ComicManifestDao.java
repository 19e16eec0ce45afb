package co.ralbedex.sdk.player.manifest;

import co.ralbedex.sdk.player.models.Comic;

/**
 * Both implementations throw ComicManifestNotFoundException when the manifest file is absent.
 */
public interface ComicManifestDao {

	/**
	 * Retrive a comic data for the given comicId and language id from a manifest xml file.
	 */
	public Comic parseComicConfiguration(String comicId, String chosenLanguageId) throws Exception;
	
}
