/*
 * Reads a preview object's video and banner URLs from its "urlvideo" and "urlbanner" keys into a
 * new ComicPreview.
 */
package co.ralbedex.sdk.store.models.comic;

import co.ralbedex.sdk.store.models.ComicPreview;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonComicPreviewParser implements JsonParser<ComicPreview> {

	@Override
	public ComicPreview parseJson(String jsonResponseObjectString) throws JSONException {
		ComicPreview comicPreview = new ComicPreview();

		try {
			JSONObject jsonObjStandard = new JSONObject(jsonResponseObjectString);
			// getString throws JSONException when either key is absent, so a preview with only one
			// URL fails as a whole and no partly filled ComicPreview is returned.
			String videoUrl = jsonObjStandard.getString("urlvideo");
			String urlImageBanner = jsonObjStandard.getString("urlbanner");
			comicPreview.setUrlBanner(urlImageBanner);
			comicPreview.setUrlVideo(videoUrl);

			return comicPreview;
		} catch (JSONException e) {
			throw e;
		}
	}
}
