package unnamed;

import java.util.ArrayList;
import java.util.List;

import dorlaza.iu.com.amlibrary.activities.SurveyActivity;
import dorlaza.iu.com.amlibrary.data.QuestionData;

/**
 * The answer of one question on screen: the question (its selectedAnswers), whether it is
 * answered, and who hears when that changes (SurveyActivity's submit button).
 */
public final class AnswerState {
    public final QuestionData question;
    /** One flag per question shown by the page (one page shows one question). */
    public final List<Boolean> answerFlags = new ArrayList<>();
    /** The same flags, as SurveyActivity reads them. */
    public final List<Boolean> checkedStates = answerFlags;
    private final SurveyActivity.SubmitStateListener listener;

    public AnswerState(QuestionData question, SurveyActivity.SubmitStateListener listener) {
        this.question = question;
        this.listener = listener;
        answerFlags.add(!StringUtils.isEmpty(question.getSelectedAnswers()));
    }

    public boolean isAnswered() {
        return answerFlags.contains(Boolean.TRUE);
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onStateChanged(isAnswered());
        }
    }
}
