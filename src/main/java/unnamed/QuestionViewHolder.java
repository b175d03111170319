/*
 * Shows one survey question with its answer options. bind sets the numbered title and can shuffle
 * the options while keeping none-of-the-above and Other at the end. It also sets up the Other text
 * input and attaches a fresh OptionsAdapter. The adapter's checkbox handlers call back into
 * updateAnswers, which stores the selection on the question as a JSON array string. updateAnswers
 * also sets this question's flag in the shared AnswerState and notifies it.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.QuestionData;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionViewHolder extends RecyclerView.ViewHolder implements OptionsAdapter.SelectionListener {
    public QuestionData question;
    public AnswerState answerState;
    public TextView questionText;
    public LinearLayout optionsContainer;
    public RecyclerView optionsRecycler;
    public EditText otherInput;
    /**
     * Set in the constructor and used only for the title number; bind's own position argument goes
     * to the adapter instead.
     */
    public int position;

    /**
     * index selects the flag in answerState.answerFlags for this question.
     */
    public final void updateAnswers(List<String> selectedAnswers, int index) {
        if (selectedAnswers != null && selectedAnswers.size() > 0) {
            // While the Other input is visible but empty, the question counts as unanswered and
            // the stored selection on the question is left as it was.
            if ((otherInput.getVisibility()) == View.VISIBLE) {
                if (otherInput.getText().toString().equals("")) {
                    answerState.answerFlags.set(index, Boolean.FALSE);
                    answerState.notifyDataChanged();
                    return;
                }
            }
            answerState.answerFlags.set(index, Boolean.TRUE);
            // For example, [A, Other : x] is stored as the string form of a JSON array holding
            // those two entries.
            question.setSelectedAnswers(new JSONArray(selectedAnswers).toString());
        } else {
            answerState.answerFlags.set(index, Boolean.FALSE);
            // A null or empty selection clears the stored answers and the flag.
            question.setSelectedAnswers(null);
        }
        /* Notify state/UI update */
        answerState.notifyDataChanged();
    }

    /** Bind data to views and set up options if applicable. */
    public final void bind(AnswerState answerState, QuestionData question, Context context, int position) {
        this.question = question;
        this.answerState = answerState;

        // Uses the constructor's position: 3 and "Age?" give "3. Age?".
        String questionTitle = String.format(Locale.ENGLISH, "%d. %s", this.position, question.getQuestion());
        questionText.setText(questionTitle);

        // One span, orientation 1 (vertical), not reversed: a single-column vertical list.
        GridLayoutManager manager = new GridLayoutManager(context, 1, 1, false);
        optionsRecycler.setLayoutManager(manager);
        optionsRecycler.setNestedScrollingEnabled(false);

        if (question.getAnswerOptions() != null && question.getAnswerOptions().size() > 0) {
            optionsContainer.setVisibility(View.VISIBLE);

            String existingAnswers = question.getSelectedAnswers();
            ArrayList<String> existingAnswersList = new ArrayList<>();

            // Earlier answers are parsed back from their JSON array string; on a parse error the
            // entries read so far are kept and the rest are dropped.
            if (!StringUtils.isEmpty(existingAnswers)) {
                try {
                    JSONArray arr = new JSONArray(existingAnswers);
                    for (int i = 0; i < arr.length(); i++) {
                        existingAnswersList.add(arr.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If randomized, pull out NoneOfTheAbove/Other for manual ordering
            if (question.isRandomize()) {
                if (question.getNoneOfTheAboveObject() != null) {
                    try {
                        // remove by label deletes the first matching entry from the question's own
                        // list, so this and the shuffle change the question's data, not a copy.
                        question.getAnswerOptions().remove(question.getNoneOfTheAboveObject().getString("label"));
                    } catch (JSONException ignored) { }
                }
                if (question.getOtherJson() != null) {
                    try {
                        question.getAnswerOptions().remove(question.getOtherJson().getString("label"));
                    } catch (JSONException ignored) { }
                }

                // The shuffle runs on every bind, so the order can change each time the row is
                // rebound.
                Collections.shuffle(question.getAnswerOptions());

                // Re-added in a fixed order, none-of-the-above then Other; if reading a label
                // throws, both its removal and its re-adding are skipped.
                if (question.getNoneOfTheAboveObject() != null) {
                    try {
                        question.getAnswerOptions().add(question.getNoneOfTheAboveObject().getString("label"));
                    } catch (JSONException ignored) { }
                }
                if (question.getOtherJson() != null) {
                    try {
                        question.getAnswerOptions().add(question.getOtherJson().getString("label"));
                    } catch (JSONException ignored) { }
                }
            }

            // Configure "Other" option input if present
            String otherLabel = null;
            // The keys are read in order hint, label, limit; a missing hint is allowed, a missing
            // limit skips the length filter.
            if (!StringUtils.isEmpty(question.getOther())) {
                JSONObject otherJson = question.getOtherJson();
                String hint = null;

                if (otherJson != null) {
                    try {
                        // optString with a null fallback leaves the input's current hint when no
                        // hint key exists.
                        hint = otherJson.optString("hint", null);
                        if (otherJson.has("label")) {
                            otherLabel = otherJson.getString("label");
                        }
                        // getInt throws when limit is missing, but hint and label have already
                        // been read by then.
                        int limit = otherJson.getInt("limit");
                        otherInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
                    } catch (Exception ignored) { }

                    if (hint != null) {
                        otherInput.setHint(hint);
                    }
                }
            }

            // The adapter receives bind's position argument, the earlier answers and the resolved
            // Other label, which stays null when the question has no Other setting.
            OptionsAdapter optionsAdapter = new OptionsAdapter(
                    question, this, position, existingAnswersList, otherInput, otherLabel);
            // The adapter for the bound question is attached on every bind.
            optionsRecycler.setAdapter(optionsAdapter);

        } else {
            // With no options, the container is hidden and setAdapter is not called on this bind.
            optionsContainer.setVisibility(View.GONE);
        }
    }

    public QuestionViewHolder(View itemView, int position) {
        super(itemView);
        CardView cardView = itemView.findViewById(R.id.cardView);
        questionText = itemView.findViewById(R.id.textViewQuestionName);

        optionsContainer = itemView.findViewById(R.id.linearLayoutCheckBox);
        optionsRecycler = itemView.findViewById(R.id.recyclerViewSurveyCheckbox);
        // Declares that the options list's size does not depend on its adapter's contents.
        optionsRecycler.setHasFixedSize(true);

        otherInput = itemView.findViewById(R.id.textAreaOther);
        this.position = position;
    }
}
