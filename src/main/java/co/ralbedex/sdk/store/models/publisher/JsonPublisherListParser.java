/*
 * Turns a response whose "rows" array holds publisher objects into a list of Publisher, in array
 * order, passing each element to JsonPublisherParser.
 */
package co.ralbedex.sdk.store.models.publisher;

import co.ralbedex.sdk.store.models.Publisher;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * For devnotes see
 * {@link co.ralbedex.sdk.store.models.comic.JsonComicSeriesParser}
 * 
 */
public class JsonPublisherListParser implements JsonParser<ArrayList<Publisher>> {

	@Override
	public ArrayList<Publisher> parseJson(String jsonResponseObjectString) throws Exception {
		ArrayList<Publisher> publishers = new ArrayList<Publisher>();

		JsonPublisherParser jsonPublisherParser = new JsonPublisherParser();

		try {
			JSONArray jsonPublishersArray;
			// An empty "rows" array gives an empty list, while a missing key or unparsable text
			// throws to the caller.
			jsonPublishersArray = new JSONObject(jsonResponseObjectString.toString()).getJSONArray("rows");
			for (int i = 0; i < jsonPublishersArray.length(); i++) {
				JSONObject publisherJsonObject = jsonPublishersArray.getJSONObject(i);
				// Elements are passed as strings because JsonPublisherParser parses text again;
				// one malformed publisher aborts the whole list.
				Publisher parsedJsonPublisher = jsonPublisherParser.parseJson(publisherJsonObject.toString());

				publishers.add(parsedJsonPublisher);
			}

			return publishers;
		} catch (Exception e) {
			throw e;
		}
	}
}
