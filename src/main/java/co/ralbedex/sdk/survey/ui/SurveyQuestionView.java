/*
 * Vertical LinearLayout that shows one survey Question as three stacked horizontal rows: a centred
 * title, a SurveyAnswerDropDownView of its answers and a Submit button. The constructor only
 * stores the question and sets the layout. The rows are built when initialize is called, and each
 * row builder keeps its views in fields that the click handler reads later. Pressing Submit passes
 * the question and the currently selected Answer to the listener registered through
 * setOnQuestionAnsweredListener, if there is one.
 */
package co.ralbedex.sdk.survey.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.ralbedex.sdk.R;
import co.ralbedex.sdk.survey.models.Answer;
import co.ralbedex.sdk.survey.models.Question;

import java.util.ArrayList;

public class SurveyQuestionView extends LinearLayout {

  private Question question;
  private Context context;
  /**
   * A single MATCH_PARENT by WRAP_CONTENT params object, shared by this view and all three row
   * layouts.
   */
  private LinearLayout.LayoutParams rootLinearLayoutParams;
  private TextView titleTextView;
  private SurveyAnswerDropDownView answersDropDownView;
  private LinearLayout titleLinearLayout;
  private LinearLayout answersLinearLayout;
  private LinearLayout submitButtonLinearLayout;
  private Button submitButton;
  private OnQuestionAnsweredListener onQuestionAnsweredListener;

  public SurveyQuestionView(Context context, Question question) {
    super(context);

    this.context = context;
    this.question = question;

    rootLinearLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    setLayoutParams(rootLinearLayoutParams);
    setOrientation(VERTICAL);
  }

  /**
   * The order of these calls is the display order, from top to bottom.
   */
  public void initialize() {
    addView(buildTitleLinearLayout());
    addView(buildAnswersLinearLayout());
    addView(buildSubmitButtonLinearLayout());
  }

  private View buildSubmitButtonLinearLayout() {
    submitButtonLinearLayout = new LinearLayout(this.context);
    submitButtonLinearLayout.setLayoutParams(rootLinearLayoutParams);
    submitButtonLinearLayout.setOrientation(SurveyQuestionView.HORIZONTAL);
    submitButtonLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER);

    int rootLinearLayoutPadding;
    // The pixel value of the resource, truncated.
    rootLinearLayoutPadding =
        (int) getResources().getDimension(R.dimen.comic_item_internal_container_padding);
    submitButtonLinearLayout.setPadding(rootLinearLayoutPadding, rootLinearLayoutPadding,
        rootLinearLayoutPadding, rootLinearLayoutPadding);

    submitButton = new Button(this.context);
    // The row's params are the shared root params object, so the button also asks for full width
    // and wrapped height.
    submitButton.setLayoutParams(submitButtonLinearLayout.getLayoutParams());
    submitButton.setGravity(Gravity.TOP | Gravity.CENTER);
    float spTextMediumDim = getResources().getDimension(R.dimen.textSize_medium);
    // getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
    // scaling it a second time.
    submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, spTextMediumDim);
    submitButton.setText("Submit");
    submitButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an Answer selection is reported. With nothing selected, for example when the answer
        // list is empty, the click does nothing.
        if (answersDropDownView.getSelectedItem() != null && answersDropDownView.getSelectedItem() instanceof Answer) {
          Answer answer = (Answer) answersDropDownView.getSelectedItem();
          // The listener is optional, and clicks made before one is set are dropped.
          if (onQuestionAnsweredListener != null) {
            onQuestionAnsweredListener.OnQuestionAnswered(question, answer);
          }
        }
      }

    });

    submitButtonLinearLayout.addView(submitButton);

    return submitButtonLinearLayout;
  }

  private LinearLayout buildTitleLinearLayout() {
    titleLinearLayout = new LinearLayout(this.context);
    titleLinearLayout.setLayoutParams(rootLinearLayoutParams);
    titleLinearLayout.setOrientation(SurveyQuestionView.HORIZONTAL);
    titleLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER);

    int rootLinearLayoutPadding;
    rootLinearLayoutPadding =
        (int) getResources().getDimension(R.dimen.comic_item_internal_container_padding);
    titleLinearLayout.setPadding(rootLinearLayoutPadding, rootLinearLayoutPadding,
        rootLinearLayoutPadding, rootLinearLayoutPadding);

    titleTextView = new TextView(this.context);
    LinearLayout.LayoutParams titleLinearLayoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    titleTextView.setLayoutParams(titleLinearLayoutParams);
    titleTextView.setGravity(Gravity.TOP | Gravity.CENTER);
    String title = question.getText();
    titleTextView.setText(title);
    float spTextMediumDim = getResources().getDimension(R.dimen.textSize_medium);
    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spTextMediumDim);

    titleLinearLayout.addView(titleTextView);

    return titleLinearLayout;
  }

  private LinearLayout buildAnswersLinearLayout() {
    answersLinearLayout = new LinearLayout(this.context);
    answersLinearLayout.setLayoutParams(rootLinearLayoutParams);
    answersLinearLayout.setOrientation(SurveyQuestionView.HORIZONTAL);
    answersLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER);

    int rootLinearLayoutPadding;
    rootLinearLayoutPadding =
        (int) getResources().getDimension(R.dimen.comic_item_internal_container_padding);
    answersLinearLayout.setPadding(rootLinearLayoutPadding, rootLinearLayoutPadding,
        rootLinearLayoutPadding, rootLinearLayoutPadding);

    // The answers are copied into a new list, so the drop-down keeps its own list apart from the
    // question's.
    answersDropDownView = new SurveyAnswerDropDownView(this.context, new ArrayList<Answer>(question.getAnswers()));
    // The view is new and setItemSelected has not been called, so initialize selects the first
    // answer.
    answersDropDownView.initialize();
    // Replaces the spinner's own WRAP_CONTENT params with the shared root params taken from the
    // row, so it fills the row's width.
    answersDropDownView.setLayoutParams(answersLinearLayout.getLayoutParams());
    answersDropDownView.setGravity(Gravity.TOP | Gravity.CENTER);

    answersLinearLayout.addView(answersDropDownView);

    return answersLinearLayout;
  }

  public void setOnQuestionAnsweredListener(OnQuestionAnsweredListener onQuestionAnsweredListener) {
    this.onQuestionAnsweredListener = onQuestionAnsweredListener;
  }

  /**
   * Callback fired by the Submit button with the shown question and the chosen answer.
   */
  public static interface OnQuestionAnsweredListener {
    public void OnQuestionAnswered(Question question, Answer selectedAnswer);
  }
}
