/*
 * Builds a ComicGenre from the "name", "id" and "urlbanner" fields of one genre object.
 */
package co.ralbedex.sdk.store.models.genre;

import co.ralbedex.sdk.store.models.ComicGenre;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonGenreParser implements JsonParser<ComicGenre> {

	@Override
	public ComicGenre parseJson(String jsonObjectString) throws JSONException {

		ComicGenre genre = new ComicGenre();

		try {
			JSONObject jsonObjStandard = new JSONObject(jsonObjectString);
			// Each of the three lookups throws JSONException if its key is missing, so the setters
			// below run only after every field has been read, and no partly filled genre is
			// returned.
			String genreName = jsonObjStandard.getString("name");
			long genreId = jsonObjStandard.getLong("id");
			String genreBannerUrl = jsonObjStandard.getString("urlbanner");

			genre.setId(genreId);
			genre.setGenreTitle(genreName);
			genre.setGenreBannerUrl(genreBannerUrl);

			return genre;
		} catch (JSONException e) {
			throw e;
		}
	}
}
