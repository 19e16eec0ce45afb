/*
 * Builds a Publisher from one publisher object, reading its name, id, description and banner URL.
 */
package co.ralbedex.sdk.store.models.publisher;

import co.ralbedex.sdk.store.models.Publisher;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonPublisherParser implements JsonParser<Publisher> {

	@Override
	public Publisher parseJson(String jsonResponseObjectString) throws JSONException {

		Publisher publisher = new Publisher();

		try {
			JSONObject jsonObjStandard = new JSONObject(jsonResponseObjectString);
			// All four keys are required: getString and getLong throw JSONException on a missing
			// key, so the Publisher is filled only after every value has been read.
			String name = jsonObjStandard.getString("name");
			long id = jsonObjStandard.getLong("id");
			String description = jsonObjStandard.getString("description");
			String urlBanner = jsonObjStandard.getString("urlbanner");

			publisher.setId(id);
			publisher.setName(name);
			publisher.setDescription(description);
			publisher.setUrlBanner(urlBanner);

			return publisher;
		} catch (JSONException e) {
			throw e;
		}
	}
}
