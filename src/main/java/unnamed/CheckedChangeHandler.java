/*
 * Keeps the owning OptionsAdapter's selectedAnswers list in step with one option checkbox. On each
 * change it re-reads the Other and none-of-the-above labels from the owner's JSON and compares
 * them with the clicked button's text. Choosing none-of-the-above clears every other choice, while
 * choosing a regular option drops none-of-the-above. The Other option stores "label : typed text"
 * and shows or hides the owner's input. Every change ends by passing the list and the owner's
 * position to QuestionViewHolder.updateAnswers.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import org.json.JSONException;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final OptionsAdapter owner;
    public final String answerLabel;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The label is reset and re-read on every change, so it stays null when otherJson is
        // absent, has no label, or fails to parse.
        owner.otherLabel = null;
        try {
            if (owner.otherJson != null && owner.otherJson.has("label")) {
                owner.otherLabel = owner.otherJson.getString("label");
            }
        } catch (JSONException ignored) { }

        // A missing or unreadable none-of-the-above label leaves this null, and every comparison
        // below then treats the clicked box as a regular option.
        String noneOfTheAboveLabel = null;
        if (owner.noneOfTheAboveJson != null) {
            try {
                noneOfTheAboveLabel = owner.noneOfTheAboveJson.getString("label");
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        if (isChecked) {
            // Taken when the checked box is anything other than the none-of-the-above option.
            if (StringUtils.isEmpty(noneOfTheAboveLabel) || !noneOfTheAboveLabel.equals(buttonView.getText().toString())) {
                if ((!StringUtils.isEmpty(noneOfTheAboveLabel) && noneOfTheAboveLabel.equals(buttonView.getText().toString()))
                        || (!StringUtils.isEmpty(this.owner.otherLabel) && this.owner.otherLabel.equals(buttonView.getText().toString()))) {
                    if (!StringUtils.isEmpty(this.owner.otherLabel) && this.owner.otherLabel.equals(buttonView.getText().toString())) {
                        // With label "Other" and typed text "abc", the stored entry is "Other :
                        // abc".
                        String otherSelected = this.owner.otherLabel + " : " + this.owner.otherInput.getText().toString();
                        this.owner.selectedAnswers.add(otherSelected);
                        this.owner.otherInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Checking a regular option deselects none-of-the-above in both the list and
                    // its checkbox; the loop stops at the first box with that text.
                    if (this.owner.selectedAnswers.contains(noneOfTheAboveLabel)) {
                        this.owner.selectedAnswers.remove(noneOfTheAboveLabel);
                        for (int i = 0; i < this.owner.checkBoxes.size(); i++) {
                            if (((CheckBox) this.owner.checkBoxes.get(i)).getText().toString().equals(noneOfTheAboveLabel)) {
                                ((CheckBox) this.owner.checkBoxes.get(i)).setChecked(false);
                                break;
                            }
                        }
                    }
                    // When the list is non-empty and the last checkbox is checked, the new label
                    // is inserted before the final entry so that entry stays last. For example,
                    // [A, X] with the last box checked becomes [A, B, X] when B is checked;
                    // otherwise B is appended.
                    if (this.owner.selectedAnswers.size() <= 0 || !((CheckBox) this.owner.checkBoxes.get(this.owner.checkBoxes.size() - 1)).isChecked()) {
                        this.owner.selectedAnswers.add(this.answerLabel);
                    } else {
                        this.owner.selectedAnswers.add(this.owner.selectedAnswers.size() - 1, this.answerLabel);
                    }
                }
            } else {
                // Checking none-of-the-above unchecks every box whose text differs from it, then
                // replaces the whole list with this single label and hides the Other input.
                for (int i = 0; i < this.owner.checkBoxes.size(); i++) {
                    if (!((CheckBox) this.owner.checkBoxes.get(i)).getText().toString().equals(noneOfTheAboveLabel)) {
                        ((CheckBox) this.owner.checkBoxes.get(i)).setChecked(false);
                    }
                }
                // removeAll on the list itself empties it.
                this.owner.selectedAnswers.removeAll(this.owner.selectedAnswers);
                this.owner.selectedAnswers.add(this.answerLabel);
                this.owner.otherInput.setVisibility(View.GONE);
            }
        } else {
            // Unchecking removes this option's plain label. For the Other option it also removes
            // the composed entry, rebuilt from the input's current text, and hides the input.
            this.owner.selectedAnswers.remove(this.answerLabel);
            if (!StringUtils.isEmpty(this.owner.otherLabel) && this.owner.otherLabel.equals(buttonView.getText().toString())) {
                String otherSelected = this.owner.otherLabel + " : " + this.owner.otherInput.getText().toString();
                this.owner.selectedAnswers.remove(otherSelected);
                this.owner.otherInput.setVisibility(View.GONE);
            }
        }
        ((QuestionViewHolder) this.owner.listener).updateAnswers(this.owner.selectedAnswers, this.owner.position);
    }

    /**
     * One handler is made per option, carrying that option's label and the shared adapter.
     */
    public CheckedChangeHandler(OptionsAdapter owner, String answerLabel) {
        this.owner = owner;
        this.answerLabel = answerLabel;
    }
}
