/*
 * Binds the remote method name getQuestionsForIssue to the public web service URL, so callers only
 * need to set request parameters.
 */
package co.ralbedex.sdk.survey.ws;

import co.ralbedex.sdk.store.ws.WebServiceRemoteURL;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;

public class GetQuestionsForIssueJsonRpcClient extends JsonRpcClient {

	public GetQuestionsForIssueJsonRpcClient() {
		super(WebServiceRemoteURL.getPublicURL(), JSON_RPC_REQ_METHOD_NAME);
	}

	private static final String JSON_RPC_REQ_METHOD_NAME = "getQuestionsForIssue";

}
