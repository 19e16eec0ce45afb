/*
 * Reports one chosen survey answer to the markAnswerForQuestion remote method. The constructor
 * fixes the request parameters to the issue id and to the ids read from the given question and
 * answer, so each instance describes exactly one answer.
 */
package co.ralbedex.sdk.survey.ws;

import co.ralbedex.sdk.store.ws.WebServiceRemoteURL;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;
import co.ralbedex.sdk.survey.models.Answer;
import co.ralbedex.sdk.survey.models.Question;

import java.util.HashMap;
import java.util.Map;

public class TrackQuestionAnswerJsonRpcClient extends JsonRpcClient {

	public TrackQuestionAnswerJsonRpcClient(long issueId, Question question,
			Answer answer) {

		super(WebServiceRemoteURL.getPublicURL(), TRACK_QUESTION_ANSWER_METHOD_NAME);
		
		Map<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("issueId", issueId);	
		reqParams.put("questionId", question.getId());	
		reqParams.put("answerId", answer.getId());	
		setRequestParams(reqParams);
	}

	private static final String TRACK_QUESTION_ANSWER_METHOD_NAME = "markAnswerForQuestion";
}
