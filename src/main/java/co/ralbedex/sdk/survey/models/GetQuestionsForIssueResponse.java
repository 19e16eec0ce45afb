/*
 * Serializable result of the questions-for-issue call, filled by GetQuestionsForIssueGsonParser.
 * The issueId key maps to the issue id and the questions key to a list of Question objects.
 */
package co.ralbedex.sdk.survey.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetQuestionsForIssueResponse implements Serializable {

  @SerializedName(GetQuestionsForIssueResponse.JsonFields.ISSUE_ID)
  private String issueId;

  /**
   * Stays null when the JSON has no questions key.
   */
  @SerializedName(GetQuestionsForIssueResponse.JsonFields.QUESTIONS)
  private List<Question> questions;

  public void setIssueId(String issueId) {
    this.issueId = issueId;
  }

  public List<Question> getQuestions() {
    return questions;
  }

  public void setQuestions(List<Question> questions) {
    this.questions = questions;
  }

  public String getIssueId() {
    return issueId;
  }

  public static final class JsonFields {
    public static final String ISSUE_ID = "issueId";
    public static final String QUESTIONS = "questions";
  }
}
