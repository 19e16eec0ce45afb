/*
 * Turns a JSON string into a GetQuestionsForIssueResponse with a new Gson instance on each call,
 * matching keys through the model's SerializedName annotations.
 */
package co.ralbedex.sdk.survey.models;

import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;

import com.google.gson.Gson;

public class GetQuestionsForIssueGsonParser implements JsonParser<GetQuestionsForIssueResponse> {

  @Override
  public GetQuestionsForIssueResponse parseJson(String jsonResponseObjectString) throws Exception {
    final Gson gson = new Gson();
    return gson.fromJson(jsonResponseObjectString, GetQuestionsForIssueResponse.class);
  }
}
