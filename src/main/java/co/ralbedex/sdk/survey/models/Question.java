/*
 * Holds a survey question as three Gson-bound fields, read through getters and with no setters.
 */
package co.ralbedex.sdk.survey.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One survey question with its possible answers. Gson fills it from the keys in JsonFields; answers
 * is null, not empty, when that key is missing.
 */
public class Question implements Serializable {

  @SerializedName(Question.JsonFields.QUESTION_ID)
  private String id;

  @SerializedName(Question.JsonFields.QUESTION_TEXT)
  private String text;

  @SerializedName(Question.JsonFields.ANSWERS)
  private List<Answer> answers;

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public List<Answer> getAnswers() {
    return answers;
  }

  /**
   * Key names shared by the annotations; QUESTION_TEXT maps the JSON key question onto the field
   * text.
   */
  public static final class JsonFields {
    public static final String QUESTION_ID = "id";
    public static final String QUESTION_TEXT = "question";
    public static final String ANSWERS = "answers";
  }
}
