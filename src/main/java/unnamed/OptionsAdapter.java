package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * The answer options of one survey question, one check box each. A CHECKBOX question takes
 * several answers (CheckedChangeHandler keeps them, with "None of the above" and "Other : text"
 * rules); any other type takes one, checking an option unchecks the rest. The selections go to
 * the listener (QuestionViewHolder.updateAnswers).
 */
public final class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.OptionHolder> {

    /** Told the selections after every change. */
    public interface SelectionListener {
        void updateAnswers(List<String> selectedAnswers, int index);
    }

    public final QuestionData question;
    public final SelectionListener listener;
    public final int position;
    public final List<String> options;
    public final ArrayList<String> selectedAnswers;
    public final EditText otherInput;
    public String otherLabel;
    public final JSONObject otherJson;
    public final JSONObject noneOfTheAboveJson;
    public final List<CheckBox> checkBoxes = new ArrayList<>();
    private final boolean multiple;

    public OptionsAdapter(QuestionData question, SelectionListener listener, int position, ArrayList<String> existingAnswers,
                          EditText otherInput, String otherLabel) {
        this.question = question;
        this.listener = listener;
        this.position = position;
        this.options = question.getAnswerOptions() != null ? question.getAnswerOptions() : new ArrayList<>();
        this.selectedAnswers = existingAnswers != null ? existingAnswers : new ArrayList<>();
        this.otherInput = otherInput;
        this.otherLabel = otherLabel;
        this.otherJson = question.getOtherJson();
        this.noneOfTheAboveJson = question.getNoneOfTheAboveObject();
        this.multiple = Survey.AnswerTypes.CHECKBOX.toString().equalsIgnoreCase(question.getAnswerType());
        if (otherInput != null) {
            otherInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onOtherTextChanged(s.toString());
                }
            });
        }
    }

    /** The "Other" entry carries the typed text ("Other : text"). */
    void onOtherTextChanged(String text) {
        if (StringUtils.isEmpty(otherLabel)) {
            return;
        }
        boolean changed = false;
        for (int i = 0; i < selectedAnswers.size(); i++) {
            if (selectedAnswers.get(i).startsWith(otherLabel + " : ")) {
                selectedAnswers.set(i, otherLabel + " : " + text);
                changed = true;
            }
        }
        if (changed) {
            listener.updateAnswers(selectedAnswers, position);
        }
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(box);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int index) {
        final String label = options.get(index);
        CheckBox box = holder.checkBox;
        box.setOnCheckedChangeListener(null);
        box.setText(label);
        boolean selected = false;
        for (String answer : selectedAnswers) {
            if (answer.equals(label) || (label.equals(otherLabel) && answer.startsWith(label + " : "))) {
                selected = true;
            }
        }
        box.setChecked(selected);
        if (!checkBoxes.contains(box)) {
            checkBoxes.add(box);
        }
        if (multiple) {
            box.setOnCheckedChangeListener(new CheckedChangeHandler(this, label));
        } else {
            box.setOnCheckedChangeListener((CompoundButton button, boolean isChecked) -> onSingleChoice(button, label, isChecked));
        }
    }

    private void onSingleChoice(CompoundButton button, String label, boolean isChecked) {
        if (isChecked) {
            for (CheckBox other : checkBoxes) {
                if (other != button && other.isChecked()) {
                    other.setChecked(false);
                }
            }
            selectedAnswers.clear();
            boolean isOther = !StringUtils.isEmpty(otherLabel) && otherLabel.equals(label);
            selectedAnswers.add(isOther ? otherLabel + " : " + (otherInput != null ? otherInput.getText().toString() : "") : label);
            if (otherInput != null) {
                otherInput.setVisibility(isOther ? View.VISIBLE : View.GONE);
            }
        } else {
            selectedAnswers.remove(label);
            if (!StringUtils.isEmpty(otherLabel) && otherLabel.equals(label)) {
                selectedAnswers.removeIf(answer -> answer.startsWith(otherLabel + " : "));
                if (otherInput != null) {
                    otherInput.setVisibility(View.GONE);
                }
            }
        }
        listener.updateAnswers(selectedAnswers, position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static final class OptionHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        OptionHolder(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }
}
