/*
 * Builds a Comic from one JSON object string by letting Gson map its fields onto Comic.class.
 */
package co.ralbedex.sdk.store.models.comic;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import com.google.gson.Gson;

public class GsonComicParser implements JsonParser<Comic> {

	@Override
	public Comic parseJson(String jsonResponseObjectString) throws Exception {
		Gson gson = new Gson();
		return gson.fromJson(jsonResponseObjectString, Comic.class);
	}
}
