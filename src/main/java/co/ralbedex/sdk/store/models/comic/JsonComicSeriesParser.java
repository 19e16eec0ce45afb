/*
 * Extracts the single comic under the top-level "row" key and hands its text to GsonComicParser.
 */
package co.ralbedex.sdk.store.models.comic;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSonResponse HAS to be a valid json {} for parsing to be correct.
 * 
 */
public class JsonComicSeriesParser implements JsonParser<Comic> {

	@Override
	public Comic parseJson(String jsonResponseObjectString) throws Exception {
		GsonComicParser jsonComicParser = new GsonComicParser();
		try {
			JSONObject jObject = new JSONObject(jsonResponseObjectString);
			// This parser expects one object, where the list parsers read a "rows" array; a
			// missing or non-object "row" throws JSONException.
			JSONObject comicJsonObject = jObject.getJSONObject("row");
			return jsonComicParser.parseJson(comicJsonObject.toString());

		} catch (JSONException e) {
			throw e;
		}
	}
}
