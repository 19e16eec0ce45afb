/*
 * Turns a response whose "rows" array holds comic objects into a list of Comic, in array order.
 */
package co.ralbedex.sdk.store.models.comic;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonComicListParser implements JsonParser<ArrayList<Comic>> {

	@Override
	public ArrayList<Comic> parseJson(String jsonResponseObjectString) throws Exception {

		ArrayList<Comic> comics = new ArrayList<Comic>();

		GsonComicParser jsonComicParser = new GsonComicParser();

		try {
			JSONArray jsonComicsArray;
			// A missing "rows" key or a response that is not an object makes org.json throw, and
			// that exception reaches the caller unchanged.
			jsonComicsArray = new JSONObject(jsonResponseObjectString.toString()).getJSONArray("rows");
			for (int i = 0; i < jsonComicsArray.length(); i++) {
				JSONObject comicJsonObject = jsonComicsArray.getJSONObject(i);
				// Each element is written back to a string because GsonComicParser takes text, not
				// a JSONObject.
				Comic parsedComic = jsonComicParser.parseJson(comicJsonObject.toString());

				comics.add(parsedComic);
			}

			return comics;
		} catch (Exception e) {
			throw e;
		}
	}
}
