package co.ralbedex.sdk.player.i18n;

import co.ralbedex.sdk.player.models.Language;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Internationalization
 *
 */
public class I18n {

	/**
	 * The linguistic map
	 */
	private static Map<String, String> languagesCountriesMap = new HashMap<String, String>();
	static {
		// Keys are lowercase language codes and values are lowercase country codes. "us" is also a
		// key, mapping to itself, so a lookup with "us" returns "us" as well.
		languagesCountriesMap.put("en", "us");
		languagesCountriesMap.put("es", "es");
		languagesCountriesMap.put("it", "it");
		languagesCountriesMap.put("ja", "jp");
		languagesCountriesMap.put("de", "de");
		languagesCountriesMap.put("fr", "fr");
		languagesCountriesMap.put("ru", "ru");
		languagesCountriesMap.put("he", "il");
		languagesCountriesMap.put("el", "gr");
		languagesCountriesMap.put("nl", "nl");
		languagesCountriesMap.put("us", "us");
	}
	
	/**
	 * Retrieves the list country from the comic languages indexes
	 * @param languagesCodes
	 * @return the list of countries codes, with null for a language that has no associated country
	 */
	public static List<String> getCountriesCodesForLanguagesCodes(List<String> languagesCodes) {
		// The result has the same size and order as the input. The lookup is case-sensitive, and
		// an unmapped code adds a null entry.
		List<String> list = new ArrayList<String>();
		for (String languageCode: languagesCodes) {
			String countryCode = languagesCountriesMap.get(languageCode);
			list.add(countryCode);			
		}
		return list;
	}
	
	public static Collection<String> getAvailableCountriesCodes() {
		// This returns the map's live values view. "us" appears twice, once for "en" and once for
		// "us".
		return languagesCountriesMap.values();
	}

	public static String getCountryIsoCodeFromLanguageId(String languageCode) {
		// Lowercasing lets "EN" match "en". A null argument throws NullPointerException here.
		languageCode = languageCode.toLowerCase();
		String countryCode = languagesCountriesMap.get(languageCode);		
		if(countryCode == null) {
			throw new IllegalArgumentException("Cannot found the language and country association for the languageCode:"+languageCode);
		}
		return countryCode;
	}
	
	public static Language getLanguageFromCountryCode(String countryCode, List<Language> comicAvailableLanguages) {
		String languageCode = null;
		// Reverse lookup. When several keys share the country code, the last match in HashMap
		// iteration order wins, except that a key equal to the country code itself ("us" for "us")
		// never replaces a language key ("en").
		Set<Map.Entry<String, String>> entrySet = languagesCountriesMap.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			if(entry != null) {
				String _countryCode = entry.getValue();
				if( _countryCode != null && _countryCode.equalsIgnoreCase(countryCode)
						&& (languageCode == null || !entry.getKey().equalsIgnoreCase(_countryCode))) {
					languageCode = entry.getKey();
				}
			}
		}
		
		// If no country matched, languageCode stays null, equalsIgnoreCase(null) is false and the
		// method throws below.
		for (Language language : comicAvailableLanguages) {
			if( language != null && language.getId() != null && language.getId().equalsIgnoreCase(languageCode)) {
				return language;
			}
		}
		throw new IllegalArgumentException("Cannot found language for country code "+ countryCode +" in the list "+ (comicAvailableLanguages != null ? comicAvailableLanguages.toString() : "null"));
	}

}
