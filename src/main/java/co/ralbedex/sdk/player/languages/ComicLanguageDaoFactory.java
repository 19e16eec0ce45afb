/*
 * Picks the manifest language reader for a comic: a DecrypterXmlComicLanguagesDao when
 * enableDecryption is true, otherwise an XmlComicLanguagesDao, both built from the same context
 * and directory.
 */
package co.ralbedex.sdk.player.languages;

import android.content.Context;

/**
 * Build comic language dao instance
 */
public class ComicLanguageDaoFactory {

    public static ComicLanguagesDao getInstance(Context context, String comicsAppDataDirectory, boolean enableDecryption) {
        if (enableDecryption) {
            return new DecrypterXmlComicLanguagesDao(context, comicsAppDataDirectory);
        } else {
            return new XmlComicLanguagesDao(context, comicsAppDataDirectory);
        }
    }
}
