/*
 * Reads the list of languages a comic offers from its encrypted manifest. parseComicLanguages
 * finds the comic's manifest file, decrypts all of it into a string and walks it with a pull
 * parser, building one Language per language element. When the walk reaches the end of the
 * document, it stores the list and marks the instance initialised. getAvailableLanguages and
 * getDefaultLanguage throw IllegalStateException until then, and after a successful parse a
 * further call to parseComicLanguages throws.
 */
package co.ralbedex.sdk.player.languages;

import android.content.Context;
import android.util.Xml;

import co.ralbedex.sdk.download.encryption.MFE;
import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.sdk.player.manifest.ComicManifestNotFoundException;
import co.ralbedex.sdk.player.models.Language;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse the comic data manifest (xml encrypted) to extract the list of available languages
 */
public class DecrypterXmlComicLanguagesDao implements ComicLanguagesDao {

    private Context context;
    private String comicsAppDataDirectory;

    /**
     * Set only after a parse reaches END_DOCUMENT; both getters check it, and parseComicLanguages
     * refuses to run again once it is true.
     */
    private boolean isInit = false;

    /**
     * The comic related to this dao
     */
    private long comicId;

    /**
     * The list of languages available for this comic
     */
    private ArrayList<Language> languages = null;

    public DecrypterXmlComicLanguagesDao(Context context, String comicsAppDataDirectory) {
        this.context = context;
        this.comicsAppDataDirectory = comicsAppDataDirectory;
    }

    @Override
    public void parseComicLanguages(long id) throws Exception {
        // Stored before the init check, so even a rejected second call changes the id that
        // DefaultLanguageNotFoundException later reports.
        this.comicId = id;
        if (isInit) {
            throw new IllegalStateException("object already init! Recreate a new object instance!");
        } else {
            String key = null;
            int evType = 0;
            boolean breakWhile = false;
            Language tempLang = null;
            ArrayList<Language> tempLanguages = null;
            String currentPath = null;
            XmlPullParser parser = Xml.newPullParser();
            try {
                // The path is resolved from the context, the data directory and the comic id
                // written as a decimal string.
                File manifestFile = new File(ConstantsReader.getManisfestFile(this.context, this.comicsAppDataDirectory, this.comicId + ""));

                // A missing file raises ComicManifestNotFoundException with the id and the file,
                // rather than a parser error.
                if (manifestFile.exists()) {
                    // The whole manifest is decrypted into memory first, so the parser reads from
                    // a string instead of the file.
                    String xmlContent = MFE.getDecryptedManifestContent(context, manifestFile);
                    parser.setInput(new StringReader(xmlContent));
                    evType = parser.getEventType();
                    while ((evType != XmlPullParser.END_DOCUMENT) && breakWhile == false) {
                        switch (evType) {
                            case XmlPullParser.START_DOCUMENT:
                                // Each start tag appends "/" plus its name and each end tag
                                // removes it, so for element b nested in a the path reads "/a/b".
                                currentPath = "";
                                break;
                            case XmlPullParser.START_TAG:
                                key = parser.getName();
                                currentPath += "/" + key;

                                // Every languages start tag replaces the list, so only language
                                // elements closed after the last languages tag are kept.
                                if (key.equalsIgnoreCase("languages")) {
                                    tempLanguages = new ArrayList<Language>();
                                }
                                if (key.equalsIgnoreCase("language")) {
                                    tempLang = new Language();
                                    String languageId = parser.getAttributeValue(null, "id");
                                    tempLang.setId(languageId);

                                    // flip stays null when the attribute is absent, so unset
                                    // differs from false. rtl and default fall back to false.
                                    // Boolean.valueOf gives true only for "true" in any letter
                                    // case.
                                    Boolean flip = parser.getAttributeValue(null, "flip") == null ? null : Boolean.valueOf(parser.getAttributeValue(null, "flip"));
                                    tempLang.setFlip(flip);

                                    Boolean rtl = parser.getAttributeValue(null, "rtl") == null ? false : Boolean.valueOf(parser.getAttributeValue(null, "rtl"));
                                    tempLang.setRtl(rtl);

                                    Boolean isDefaultLang = parser.getAttributeValue(null, "default") == null ? false : Boolean.valueOf(parser.getAttributeValue(null, "default"));
                                    tempLang.setDefault(isDefaultLang);
                                }
                                break;
                            case XmlPullParser.TEXT:

                                break;
                            case XmlPullParser.END_TAG:
                                key = parser.getName();
                                // into currentPath remove '/'+key (key.length() + 1)
                                currentPath = currentPath.substring(0, currentPath.length() - (key.length() + 1));

                                if (key.equalsIgnoreCase("language") && tempLang != null) {
                                    tempLanguages.add(tempLang);
                                }
                                break;
                            default:
                                break;
                        }
                        evType = parser.next();
                    }
                    // Reached only if the loop ends without an exception, so a failed parse leaves
                    // the instance uninitialised. languages stays null if no languages element
                    // appeared.
                    isInit = true;
                    languages = tempLanguages;
                } else {
                    // The manifest file does not exist
                    throw new ComicManifestNotFoundException("" + comicId, manifestFile);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * @return the default language for this comic
     * @throws DefaultLanguageNotFoundException
     */
    @Override
    public Language getDefaultLanguage() {
        if (isInit) {
            // Returns the first language marked default, in manifest order. A null list, an empty
            // list or no default throws DefaultLanguageNotFoundException.
            ArrayList<Language> languages = this.getAvailableLanguages();
            Language def = null;
            if (languages != null) {
                for (Language language : languages) {
                    if (language != null && language.isDefault()) {
                        def = language;
                        break;
                    } else {
                        // continue
                    }
                }
            }

            if (def != null) {
                return def;
            } else {
                throw new DefaultLanguageNotFoundException(this.comicId);
            }
        } else {
            throw new IllegalStateException("parser not init!");
        }
    }

    @Override
    public ArrayList<Language> getAvailableLanguages() {
        if (isInit) {
            // Returns the stored list itself, so callers share it with this instance.
            return languages;
        } else {
            throw new IllegalStateException("parser not init!");
        }
    }
}
