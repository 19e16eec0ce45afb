/*
 * Spinner that shows a list of answers through an ArrayAdapter, labelled by each Answer's
 * toString. The list is given to the constructor, but the adapter is only attached in initialize.
 * initialize then selects the position stored by setItemSelected, or the first item if none was
 * stored. setItemSelected must therefore be called before initialize to take effect. Equality and
 * hashing both follow the view id.
 */
package co.ralbedex.sdk.survey.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import co.ralbedex.sdk.survey.models.Answer;

import java.util.List;

public class SurveyAnswerDropDownView extends Spinner {

	private List<Answer> answers;
    /**
     * Sentinel meaning no position was stored, which makes initialize fall back to the default
     * selection.
     */
    protected static final int NO_ITEM_SELECTED = -1;
    protected int spinnerSelectPosition;

	public SurveyAnswerDropDownView(Context context, List<Answer> answers) {
		super(context);
		this.answers = answers;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        spinnerSelectPosition = NO_ITEM_SELECTED;

	}

	public void initialize() {

		List<Answer> options = this.answers;

		ArrayAdapter<Answer> adapter = new ArrayAdapter<Answer>(getContext(), android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);

        // If nothing is selected in the spinner then we set a default value
        if (spinnerSelectPosition == NO_ITEM_SELECTED){ // Nothing is selected
            setDefaultValue(options);
        }
        //Otherwise we select the previous item
        else {
            setSelection(spinnerSelectPosition);
        }
    }

	public void setDefaultValue(List<Answer> options) {
        // Selects position 0, the first answer in adapter order.
        setSelection(0);
    }

    public void setItemSelected(int spinnerSelectPosition) {
        this.spinnerSelectPosition = spinnerSelectPosition;
    }

    /**
     * Two SurveyAnswerDropDownView are equal when they have the same view id
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SurveyAnswerDropDownView) {
            SurveyAnswerDropDownView _other = (SurveyAnswerDropDownView) o;
            // Only view ids are compared, so two separate views that both still have the default
            // View.NO_ID count as equal.
            if(getId() == _other.getId()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal views hash alike.
        return getId();
    }
}
