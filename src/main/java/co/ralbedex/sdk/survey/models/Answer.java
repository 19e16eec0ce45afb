/*
 * Serializable answer option whose fields Gson fills from the JSON keys named in JsonFields. Its
 * toString returns the answer text, which is what the survey drop-down displays.
 */
package co.ralbedex.sdk.survey.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer implements Serializable {

  @SerializedName(Answer.JsonFields.ANSWER_ID)
  private String id;

  @SerializedName(Answer.JsonFields.ANSWER_TEXT)
  private String text;

  /**
   * Gson leaves this at 0 when the view_order key is missing from the JSON.
   */
  @SerializedName(Answer.JsonFields.ANSWER_VIEW_ORDER)
  private int viewOrder;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setViewOrder(int viewOrder) {
    this.viewOrder = viewOrder;
  }

  public int getViewOrder() {
    return viewOrder;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public String toString() {
    // ArrayAdapter renders each item with toString, so this text is the label shown for the option
    // in the spinner.
    return text;
  }

  public static final class JsonFields {
    public static final String ANSWER_ID = "id";
    public static final String ANSWER_TEXT = "answer";
    public static final String ANSWER_VIEW_ORDER = "view_order";
  }
}
