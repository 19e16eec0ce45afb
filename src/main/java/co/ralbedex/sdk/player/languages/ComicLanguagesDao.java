package co.ralbedex.sdk.player.languages;

import co.ralbedex.sdk.player.models.Language;

import java.util.List;

/**
 * Implements the access to the comic languages manifest
 */
public interface ComicLanguagesDao {

    /**
     * Parse the comic manifest to load the available languages
     *
     * @param id the comic id ; unique
     * @throws Exception
     */
    void parseComicLanguages(long id) throws Exception;

    /**
     * @return the default language for the current comic
     * @throws IllegalStateException if the object is not init (the parseComicLanguages() has not been called)
     */
    Language getDefaultLanguage();

    /**
     * @return the available language for the current comic
     * @throws IllegalStateException if the object is not init (the parseComicLanguages() has not been called)
     */
    List<Language> getAvailableLanguages();
}
