/*
 * Turns a response whose "rows" array holds genre objects into a list of ComicGenre, passing each
 * element to JsonGenreParser and keeping array order.
 */
package co.ralbedex.sdk.store.models.genre;

import co.ralbedex.sdk.store.models.ComicGenre;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonGenresListParser implements JsonParser<ArrayList<ComicGenre>> {

	@Override
	public ArrayList<ComicGenre> parseJson(String jsonObjectString) throws Exception {
		ArrayList<ComicGenre> comicGenres = new ArrayList<ComicGenre>();

		JsonGenreParser jsonGenreParser = new JsonGenreParser();

		try {
			JSONArray jsonGenresArray;
			// An empty "rows" array gives an empty list, while a missing key throws and nothing is
			// returned.
			jsonGenresArray = new JSONObject(jsonObjectString.toString()).getJSONArray("rows");
			for (int i = 0; i < jsonGenresArray.length(); i++) {
				JSONObject genreJsonObject = jsonGenresArray.getJSONObject(i);
				// If any element lacks name, id or urlbanner, the JSONException from
				// JsonGenreParser aborts the whole list.
				ComicGenre parsedJsonGenre = jsonGenreParser.parseJson(genreJsonObject.toString());

				comicGenres.add(parsedJsonGenre);
			}

			return comicGenres;
		} catch (Exception e) {
			throw e;
		}
	}
}
