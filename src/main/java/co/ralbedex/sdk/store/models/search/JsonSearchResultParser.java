/*
 * Splits a search response into series and issue comics, parses both with one shared
 * GsonComicParser, and packs the two lists into a SearchResult. Each helper parses the raw string
 * separately, reads one top-level array, "issues" or "series", and appends into a list the caller
 * supplies.
 */
package co.ralbedex.sdk.store.models.search;

import co.ralbedex.sdk.store.models.Comic;
import co.ralbedex.sdk.store.models.SearchResult;
import co.ralbedex.sdk.store.models.comic.GsonComicParser;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSearchResultParser implements JsonParser<SearchResult> {

	@Override
	public SearchResult parseJson(String jsonResponseObjectString) throws Exception {

		SearchResult searchResult = new SearchResult();

		ArrayList<Comic> series = new ArrayList<Comic>();
		ArrayList<Comic> issues = new ArrayList<Comic>();

		GsonComicParser jsonComicParser = new GsonComicParser();

		// Issues are parsed before series, so when both arrays are bad the issues error is the one
		// thrown; any failure discards both lists.
		parseIssueResults(jsonResponseObjectString, issues, jsonComicParser);
		parseSeriesResults(jsonResponseObjectString, series, jsonComicParser);

		// These setters replace the empty lists that SearchResult created in its constructor.
		searchResult.setIssues(issues);
		searchResult.setSeries(series);

		return searchResult;
	}

	private void parseSeriesResults(String jsonResponseObjectString, ArrayList<Comic> series, GsonComicParser jsonComicParser)
			throws Exception {
		try {
			JSONArray jsonSeriesArray;
			// Both "series" and "issues" must be present; an empty array is allowed and leaves its
			// list empty.
			jsonSeriesArray = new JSONObject(jsonResponseObjectString.toString()).getJSONArray("series");
			for (int i = 0; i < jsonSeriesArray.length(); i++) {
				JSONObject comicJsonObject = jsonSeriesArray.getJSONObject(i);
				Comic parsedComic = jsonComicParser.parseJson(comicJsonObject.toString());

				series.add(parsedComic);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	private void parseIssueResults(String jsonResponseObjectString, ArrayList<Comic> issues, GsonComicParser jsonComicParser)
			throws Exception {
		try {
			JSONArray jsonIssuesArray;
			jsonIssuesArray = new JSONObject(jsonResponseObjectString.toString()).getJSONArray("issues");
			for (int i = 0; i < jsonIssuesArray.length(); i++) {
				JSONObject comicJsonObject = jsonIssuesArray.getJSONObject(i);
				Comic parsedComic = jsonComicParser.parseJson(comicJsonObject.toString());

				issues.add(parsedComic);
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
