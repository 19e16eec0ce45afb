/*
 * Reads the list of languages a comic offers from its plain XML manifest, streaming straight from
 * the file. parseComicLanguages opens the comic's manifest and builds one Language per language
 * element. It then stores the list and marks the instance initialised. The getters throw
 * IllegalStateException before that, and a parse that has succeeded cannot be repeated on the same
 * instance.
 */
package co.ralbedex.sdk.player.languages;

import android.content.Context;
import android.util.Xml;

import co.ralbedex.sdk.player.ConstantsReader;
import co.ralbedex.sdk.player.models.Language;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parse the comic data manifest (xml) to extract the list of available languages
 */
public class XmlComicLanguagesDao implements ComicLanguagesDao {

	private Context context;
	private String comicsAppDataDirectory;

	private boolean isInit = false;

	/**
	 * The comic related to this dao
	 */
	private long comicId;

	/**
	 * The list of languages available for this comic
	 */
	private ArrayList<Language> languages = null;

	public XmlComicLanguagesDao(Context context, String comicsAppDataDirectory) {
		this.context = context;
		this.comicsAppDataDirectory = comicsAppDataDirectory;
	}

	@Override
	public void parseComicLanguages(long id) throws Exception {
		// Stored before the init check, so a rejected repeat call still changes the id used by
		// DefaultLanguageNotFoundException.
		this.comicId = id;
		if(isInit) {
			throw new IllegalStateException("object already init! Recreate a new object instance!");
		} else {
			String name = null;
			int evType = 0;
			boolean breakWhile = false;
			Language tempLang = null;
			ArrayList<Language> tempLanguages = null;
			String currentPath = null;
			XmlPullParser xmlParser = Xml.newPullParser();
			FileInputStream is = null;
			try {
				// There is no existence check here: a missing manifest surfaces as the
				// FileNotFoundException from opening the stream, which the catch passes on.
				File file = new File(ConstantsReader.getManisfestFile(this.context, this.comicsAppDataDirectory, this.comicId + ""));
				is = new FileInputStream(file);
				// InputStreamReader without a charset decodes with the platform default charset.
				xmlParser.setInput(new InputStreamReader(is));

				evType = xmlParser.getEventType();
				while ((evType != XmlPullParser.END_DOCUMENT) && breakWhile == false) {
					switch (evType) {
					case XmlPullParser.START_DOCUMENT:
						currentPath = "";
						break;
					case XmlPullParser.START_TAG:
						name = xmlParser.getName();
						currentPath += "/"+ name;

						// Each languages start tag begins a new list, dropping any languages
						// collected before it.
						if(name.equalsIgnoreCase("languages")) {
							tempLanguages = new ArrayList<Language>();
						}
						if(name.equalsIgnoreCase("language")) {
							tempLang = new Language();							
							String languageId = xmlParser.getAttributeValue(null, "id");
							tempLang.setId(languageId);

							// flip keeps null when absent; rtl and default become false when
							// absent, and are true only for "true" in any letter case.
							Boolean flip = xmlParser.getAttributeValue(null, "flip") == null ? null : Boolean.valueOf(xmlParser.getAttributeValue(null, "flip"));
							tempLang.setFlip(flip);

							Boolean rtl = xmlParser.getAttributeValue(null, "rtl") == null ? false : Boolean.valueOf(xmlParser.getAttributeValue(null, "rtl"));
							tempLang.setRtl(rtl);

							Boolean isDefaultLang = xmlParser.getAttributeValue(null, "default") == null ? false : Boolean.valueOf(xmlParser.getAttributeValue(null, "default"));
							tempLang.setDefault(isDefaultLang);							
						}
						break;
					case XmlPullParser.TEXT:

						break;
					case XmlPullParser.END_TAG:
						name = xmlParser.getName();
						// into currentPath remove '/'+name (name.length() + 1)
						currentPath = currentPath.substring(0, currentPath.length()- (name.length()+1));

						// A Language joins the list at its end tag, after its attributes were read
						// at the start tag.
						if(name.equalsIgnoreCase("language") && tempLang != null) {
							tempLanguages.add(tempLang);
						}
						break;
					default:
						break;
					}
					evType = xmlParser.next();
				}
				is.close();
			} catch (Exception e) {
				// On failure the stream is closed before the exception is rethrown; if opening the
				// file failed, is is still null and there is nothing to close.
				if (is != null) is.close();
				throw e;
			}
			// Reached only when no exception escaped, so a failed parse can be retried on this
			// instance. languages is null if the manifest had no languages element.
			isInit = true;
			languages = tempLanguages;
		}
	}

	/**
	 * @return the default language for this comic
	 * @throws DefaultLanguageNotFoundException 
	 */
	@Override
	public Language getDefaultLanguage() {
		if(isInit) {
			// The first language flagged default in manifest order wins. A null list, an empty
			// list or no flagged entry throws DefaultLanguageNotFoundException.
			ArrayList<Language> languages = this.getAvailableLanguages();
			Language def = null;
			if(languages != null) {
				for (Language language : languages) {
					if(language != null && language.isDefault()) {
						def = language;
						break;
					} else {
						// continue
					}
				}
			}

			if(def != null) {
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
		if(isInit) {
			// Hands back the stored list itself, not a copy.
			return languages;
		} else {
			throw new IllegalStateException("parser not init!");
		}
	}
}
