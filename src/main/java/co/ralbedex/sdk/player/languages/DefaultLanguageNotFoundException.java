package co.ralbedex.sdk.player.languages;

/**
 * An exception throws when the comic default language cannot be found
 *
 */
public class DefaultLanguageNotFoundException extends RuntimeException {
	/**
	 * The message is built from comicId at each call; no cause is attached.
	 */
	private static final long serialVersionUID = 8605255361249726266L;

	private long comicId;

	public DefaultLanguageNotFoundException(long comicId) {
		this.comicId = comicId;
	}
	@Override
	public String getMessage() {
		return "cannot found the default language for comic with id "+ this.comicId +" in the comic manifest.";
	}
}
