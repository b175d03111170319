package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dorlaza.iu.com.amlibrary.activities.SurveyActivity;
import dorlaza.iu.com.amlibrary.data.QuestionData;

/**
 * One question of SurveyActivity's survey, numbered as shown (iu_survey_question): its options
 * (OptionsAdapter), or a free text for a question without options. The answer is kept in the
 * question (selectedAnswers) and questionState tells the activity whether it may go on.
 */
public class QuestionFragment extends Fragment {

    public AnswerState questionState;
    private final int number;
    private QuestionViewHolder holder;

    /** For the fragment manager only; a fragment recreated this way shows nothing. */
    public QuestionFragment() {
        this.number = 0;
    }

    public QuestionFragment(QuestionData question, int number, Context context, SurveyActivity.SubmitStateListener listener) {
        this.number = number;
        this.questionState = new AnswerState(question, listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (questionState == null) {
            return new FrameLayout(inflater.getContext());
        }
        View view = inflater.inflate(LayoutIds.iu_survey_question, container, false);
        holder = new QuestionViewHolder(view, number);
        holder.bind(questionState, questionState.question, inflater.getContext(), 0);
        if (questionState.question.getAnswerOptions() == null || questionState.question.getAnswerOptions().isEmpty()) {
            setupFreeText();
        }
        return view;
    }

    /** A question without options is answered in the text field. */
    private void setupFreeText() {
        holder.otherInput.setVisibility(View.VISIBLE);
        String existing = questionState.question.getSelectedAnswers();
        if (!StringUtils.isEmpty(existing)) {
            holder.otherInput.setText(existing.replace("[\"", "").replace("\"]", ""));
        }
        holder.otherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (text.isEmpty()) {
                    holder.updateAnswers(null, 0);
                } else {
                    questionState.question.setSelectedAnswers(text);
                    questionState.answerFlags.set(0, Boolean.TRUE);
                    questionState.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (questionState != null) {
            questionState.notifyDataChanged();
        }
    }
}
