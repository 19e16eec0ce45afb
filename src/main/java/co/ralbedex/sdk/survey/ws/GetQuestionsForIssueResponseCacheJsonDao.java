/*
 * Builds a cached data access object for one issue's survey questions. A getQuestionsForIssue
 * client that already carries the issue id, a Gson parser for the response and a cache file name
 * are created here and handed together to the CacheJsonDao base.
 */
package co.ralbedex.sdk.survey.ws;

import android.content.Context;

import co.ralbedex.sdk.store.ws.CacheJsonDao;
import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;
import co.ralbedex.sdk.survey.models.GetQuestionsForIssueGsonParser;
import co.ralbedex.sdk.survey.models.GetQuestionsForIssueResponse;

import java.util.HashMap;
import java.util.Map;

public class GetQuestionsForIssueResponseCacheJsonDao extends CacheJsonDao<GetQuestionsForIssueResponse> {
	
	public static GetQuestionsForIssueResponseCacheJsonDao getInstance(Context context, String localListFileName, long issueId) {
		
		JsonRpcClient jsonRpcClient = new GetQuestionsForIssueJsonRpcClient();
		Map<String, Object> reqParams = new HashMap<String, Object>();
		// The issue id goes out under the parameter name comic_id, while the track-answer client
		// sends the same kind of value as issueId.
		reqParams.put("comic_id", issueId);	
		jsonRpcClient.setRequestParams(reqParams);

		JsonParser<GetQuestionsForIssueResponse> jsonParser = new GetQuestionsForIssueGsonParser();
		
		return new GetQuestionsForIssueResponseCacheJsonDao(context, jsonRpcClient, jsonParser, localListFileName);
	}

	/**
	 * Private, so instances come only from getInstance, with the client's parameters already set.
	 */
	private GetQuestionsForIssueResponseCacheJsonDao(Context context, JsonRpcClient jsonRpcClient, JsonParser<GetQuestionsForIssueResponse> jsonParser, String cacheFilename) {
		super(context, jsonRpcClient, jsonParser, cacheFilename);
	}

}
