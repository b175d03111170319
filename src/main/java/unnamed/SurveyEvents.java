package unnamed;

/**
 * What the survey's pages (SurveyFragment, SubmitConfirmationFragment) ask of SurveyActivity.
 */
public interface SurveyEvents {

    enum Action {
        /** The welcome page's start button: the first question shows. */
        START_SURVEY,
        /** The final page's button: the survey closes (value: a link to open, may be empty). */
        FINISH_SURVEY,
        /** The survey could not be loaded: load it again. */
        RETRY,
        /** The survey could not be loaded: offer it again later. */
        TRY_LATER,
        /** Open the survey's terms and conditions. */
        OPEN_CONDITION_AND_TERMS,
        /** The close button of a page. */
        CLOSE_SURVEY
    }

    void handleSurveyEvent(Action action, String value);
}
