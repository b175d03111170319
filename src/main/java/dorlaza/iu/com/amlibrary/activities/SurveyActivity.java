/*
 * Runs a one-question-at-a-time survey attached to an ad. The survey record is loaded on a
 * background executor and passed to the main thread as handler message 0. From there each question
 * gets its own fragment, and the survey manager's branching decides which question comes next or
 * before. Submit, close, back press and the actions from the welcome and confirmation fragments
 * all go through onClick, handleSurveyEvent and runTask. All of them share the questions list, the
 * stack of shown fragments, currentIndex and answeredCount. Finishing saves the answers, marks the
 * survey finished, reports the ad display as done and posts handler message 1.
 */
package dorlaza.iu.com.amlibrary.activities;

import unnamed.WorkSetup;

import androidx.work.WorkManager;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.customview.SurveyProgressIndicator;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.worker.PostOreoWorker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import unnamed.ActivityTracker;
import unnamed.AdAnalyticsReporter;
import unnamed.AdDisplayManager;
import unnamed.AdLifecycleHelper;
import unnamed.AdParseException;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsEventLogger;
import unnamed.ApiUrlBuilder;
import unnamed.ColorResources;
import androidx.work.OneTimeWorkRequest;
import unnamed.FileCache;
import unnamed.IconResources;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.LocationPermissionChecker;
import androidx.work.NetworkType;
import unnamed.QuestionFragment;
import unnamed.ScreenUtils;
import unnamed.StringResourceIds;
import unnamed.StringUtils;
import unnamed.StyleIds;
import unnamed.SubmitConfirmationFragment;
import unnamed.SurveyEvents;
import unnamed.SurveyFragment;
import unnamed.SurveyHandler;
import unnamed.SurveyManager;
import unnamed.TimerConfig;
import androidx.work.ExistingWorkPolicy;
import unnamed.ViewIds;
import androidx.work.Constraints;
import unnamed.WorkScheduler;

/**
 * Receives view clicks directly and receives survey actions from its fragments through
 * SurveyEvents.handleSurveyEvent.
 */
public class SurveyActivity extends AppCompatActivity implements View.OnClickListener, SurveyEvents {

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public ImageView headerImage, closeButton, backButton;

    public TextView submitButton;
    public ProgressBar progressBar;
    public TextView descriptionText;
    public TextView noDataText;

    public TextView termsText;
    public LinearLayout termsLayout;
    public CheckBox termsCheckBox;

    public TextView titleText;

    public Survey survey;
    /**
     * Holds QuestionData in survey order, copied from the survey in bindSurvey. currentIndex is a
     * position in this list, and the submit logic compares it with size() - 1.
     */
    public ArrayList questions;
    /**
     * Works as a stack of the question fragments shown so far. Moving forward appends and moving
     * back removes the last one, so the last element is the question on screen.
     */
    public ArrayList questionFragments;

    public SurveyProgressIndicator progressIndicator;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays at -1 until bindSurvey sets it to DEFAULT_INDEX. When it equals questions.size() - 1,
     * the next submit tap finishes the survey instead of advancing.
     */
    public int currentIndex = -1;
    /**
     * Set to true by bindSurvey when the survey has no terms text; otherwise only the checkbox
     * sets it.
     */
    public boolean termsAccepted;
    /**
     * Counts forward steps: Next adds one and Back subtracts one. It drives the progress dot
     * position, it numbers each new fragment as answeredCount + 1, and the back button is hidden
     * when it is 0.
     */
    public int answeredCount = 0;
    /**
     * Read from the "ADID" intent extra, and -1 when that extra is absent.
     */
    public long adId;

    /**
     * Set once the confirmation fragment is added. After that, close and back press finish at once
     * instead of asking with the exit dialog.
     */
    public boolean confirmationShown = false;
    public SubmitStateListener submitStateListener;
    public SurveyManager surveyManager;
    public SurveyFragment surveyFragment;

    public NestedScrollView scrollView;
    public Ad ad;

    public AdAnalytics analytics;

    /**
     * Bound to the main looper so background tasks can hand results to the UI thread: message 0
     * carries the loaded survey and message 1 follows a finished submission.
     */
    public SurveyHandler handler;
    /**
     * Read from the "SURVEY_INVOCATION_FROM" extra and stored on the survey as its start CTA when
     * the survey finishes.
     */
    public String invocationSource;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_survey_new);
        questionFragments = new ArrayList();
        questions = new ArrayList();
        ArrayList<QuestionFragment> fragmentList = new ArrayList<>();

        // Views must be bound before initData, because initData shows progressBar right away.
        initViews();
        handler = new SurveyHandler(this, Looper.getMainLooper() );
        initData();
    }

    public final void initData() {
        surveyManager = new SurveyManager();
        adId = getIntent().getLongExtra("ADID", -1L);
        String aId = getIntent().getStringExtra("aId");
        invocationSource = getIntent().getStringExtra("SURVEY_INVOCATION_FROM");
        progressBar.setVisibility(View.VISIBLE);

        // The load is asynchronous, so survey stays null after this returns until bindSurvey
        // receives it.
        runInBackground(SurveyTask.LOAD_SURVEY_EXECUTOR, adId);

        // The location pick is requested only for the notification, interstitial and primary start
        // types.
        if(invocationSource.equalsIgnoreCase(Survey.StartSTA.NOTIFICATION.toString()) ||
                invocationSource.equalsIgnoreCase(Survey.StartSTA.INTERSTITIAL.toString()) ||
                invocationSource.equalsIgnoreCase(Survey.StartSTA.PRIMARY.toString())) {
            AdSdkController.triggerLocationPick(getApplicationContext(), aId);
        }

        // Every QuestionFragment created in showQuestion receives this listener, so answer changes
        // reach updateSubmitButton.
        submitStateListener = this::updateSubmitButton;
    }

    /**
     * Submit is enabled only when the terms are accepted and the fragment reports a valid answer.
     * For example, canSubmit true with termsAccepted false still leaves the button disabled and
     * the current progress dot unfilled.
     */
    private void updateSubmitButton(boolean canSubmit) {
        boolean enabled = termsAccepted && canSubmit;
        if (!enabled) {
            submitButton.setEnabled(false);
            submitButton.setBackground(getResources().getDrawable(IconResources.bg_submit_fill));
            submitButton.setTextColor(getResources().getColor(ColorResources.survey_submit_disabled_background));
        } else {
            submitButton.setEnabled(true);
            submitButton.setBackground(getResources().getDrawable(IconResources.bg_submit));
            submitButton.setTextColor(getResources().getColor(ColorResources.bg_survey));
        }

        // Redraws the indicator with the dot at answeredCount, filled only when submitting is
        // enabled.
        progressIndicator.selectedPosition = answeredCount;
        progressIndicator.initializedDot = enabled;
        progressIndicator.invalidate();
    }

    public final void initViews() {
        headerImage = findViewById(ViewIds.headerImage);
        closeButton = findViewById(ViewIds.imageViewClose);
        closeButton.setOnClickListener(this);
        submitButton = findViewById(ViewIds.textViewSubmit);
        submitButton.setOnClickListener(this);
        // Submit starts disabled and is only enabled by updateSubmitButton or onTermsChecked.
        submitButton.setEnabled(false);
        submitButton = findViewById(ViewIds.textViewSubmit);
        progressBar = findViewById(ViewIds.progressBar);
        noDataText = findViewById(ViewIds.textViewNoData);
        titleText = findViewById(ViewIds.textTitle);
        descriptionText = findViewById(ViewIds.textDescription);
        scrollView = findViewById(ViewIds.scrollViewActivitySurvey);
        backButton = findViewById(ViewIds.actionBack);
        backButton.setOnClickListener(this);

        termsText = findViewById(ViewIds.textTermsAndConditions);
        termsLayout = findViewById(ViewIds.linearLayoutTermsAndCondition);
        termsCheckBox = findViewById(ViewIds.chAcceptTermAndCondition);
        termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsChecked(buttonView, isChecked));
    }

    /**
     * Hides the checkbox after any change. If the first shown question already has a checked
     * answer, it enables submit directly, without going through updateSubmitButton.
     */
    private void onTermsChecked(CompoundButton buttonView, boolean isChecked) {
        termsAccepted = isChecked;
        termsCheckBox.setVisibility(View.GONE);
        try {
            if (((QuestionFragment) questionFragments
                    .get(0)).questionState.checkedStates.contains(Boolean.TRUE)) {
              submitButton.setBackground(getResources().getDrawable(IconResources.bg_submit));
              submitButton.setTextColor(getResources().getColor(ColorResources.bg_survey));
              submitButton.setEnabled(true);
            }
        }catch (Exception ex){
            reportError("Survey checkbox Crashed");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.textViewSubmit) {
            // The close method and submission time are recorded on every submit tap, before it is
            // known whether the survey ends or only advances.
            survey.setCloseMethod(AdAnalytics.SurveyCloseMethod.SUBMIT.toString());
            survey.setSubmissionTime(System.currentTimeMillis());
            // The current question is the last in list order, so this tap submits.
            if(questions.size() == currentIndex + 1) {
                finishSurvey();
            } else {
                QuestionData question = (QuestionData) questions.get(currentIndex);
                String parentAnswer = null;
                // For single-choice answers the stored value is stripped of quotes and brackets
                // before branching, so a saved ["Yes"] is passed to findNextQuestion as Yes.
                if(question.getAnswerType().equalsIgnoreCase(Survey.AnswerTypes.DROPDOWN.toString()) ||
                        question.getAnswerType().equalsIgnoreCase(Survey.AnswerTypes.RADIOBUTTON.toString())){
                    parentAnswer = ((QuestionFragment)(questionFragments.get(questionFragments.size()-1))).questionState.question.getSelectedAnswers();
                    parentAnswer = parentAnswer.replace("\"", "").replace("[", "").replace("]", "");
                }

                try {
                    QuestionData nextQuestion = surveyManager.findNextQuestion(survey, question.getId(), parentAnswer);
                    //Take it to submit when nextQuestion null
                    if(nextQuestion == null) {
                        finishSurvey();
                    } else {
                        // The next question's position comes from the questions list, not from the
                        // fragment count.
                        currentIndex = questions.indexOf(nextQuestion);
                        // When the next question's default target is "SUBMIT", currentIndex is
                        // forced to the last index. showQuestion then labels the button Submit,
                        // and the following tap finishes.
                        if("SUBMIT".equals(nextQuestion.getDefaultTarget())){
                            currentIndex = (questions.size() ) - 1;
                        }
                        // Incremented before showQuestion so the new fragment is numbered one
                        // higher than the previous one.
                        answeredCount++;
                        showQuestion(nextQuestion, false);
                    }
                } catch (AdParseException e) {
                    reportError(new StringBuilder("Unable to go to next question - Current QuestionId: ")
                            .append(((QuestionData)questions.get(currentIndex)).getId()).toString());
                    e.printStackTrace();
                }

            }
        } else if (v.getId() == ViewIds.imageViewClose) {
            if (this.confirmationShown) {
                finish();
            } else {
                showExitDialog(AdAnalytics.SurveyCloseMethod.X.toString());
            }
        } else if (v.getId() == ViewIds.linearLayoutTermsAndCondition) {
            // Opens the survey's terms URL with the analytics context attached.
            ApiUrlBuilder.openUrl(this, survey.getTermsAndConditions(), analytics);
        }else if (v.getId() == ViewIds.actionBack){
            try {
                String questionId = ((QuestionData)questions.get(currentIndex)).getId();
                // The manager remembers which question led to the current one
                String previousQuestionId = surveyManager.previousQuestionIds.get(questionId);
                QuestionData previousQuestion = null;
                if (questionId != null) {
                    previousQuestion = surveyManager.findQuestionById(survey, previousQuestionId);
                }
                currentIndex = questions.indexOf(previousQuestion);
                // Undoes one forward step and drops the current fragment, so that the fragment now
                // last in the list is the one showQuestion reuses with isPrevious true.
                answeredCount--;
                if(questionFragments.size() > 0) {
                    questionFragments.remove(questionFragments.size() - 1);
                }
                showQuestion(previousQuestion, true);
            }catch (AdParseException e){
                reportError(new StringBuilder("Unable to go to next question - Current QuestionId: ")
                        .append(((QuestionData)questions.get(currentIndex)).getId()).toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the suppressed flag on the application-wide display manager when this screen is
        // destroyed.
        AdDisplayManager.getInstance(ActivityTracker.getInstance().application.getApplicationContext()).suppressed = false;
    }

    private void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs finishWithError on its own single-thread executor so its database work stays off the
     * calling thread. It then shows the error confirmation right away on the caller's thread, so
     * callers must be on the main thread.
     */
    public final void reportError(String message) {
        ExecutorService errorExecutor = Executors.newSingleThreadExecutor();
        errorExecutor.submit(() -> finishWithError(message));
        errorExecutor.shutdown();
        showSubmitConfirmation(true);
    }

    public final void loadSurvey(long adId){
        // Runs on the background executor. With location disabled, the confirmation fragment is
        // posted to the UI thread, but loading still goes on.
        if (!LocationPermissionChecker.isLocationEnabled(getApplicationContext())) {
            runOnUiThread(() -> showSubmitConfirmation(false));
        }
        try{
            Survey survey = surveyManager.loadSurvey(getApplicationContext(), adId);
            if(survey != null) {
                // Before the survey reaches the UI, it is saved as invoked with a start time, the
                // ad is marked POLL_PENDING, and a displayed event is logged.
                survey.setSurveyPageState(Survey.PollStatus.POLL_INVOKED.toString());
                survey.setStartTime(System.currentTimeMillis());
                surveyManager.saveSurvey(getApplicationContext(), survey);
                ad = AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().getAdById(adId);
                ad.setAdStatus(Ad.AdStatus.POLL_PENDING);
                AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().updateAd(ad);
                this.analytics = AdAnalyticsReporter.getAnalytics(getApplicationContext(), ad);
                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_DISPLAYED, "");

                // Hands the survey to the main thread as message 0. A null survey sends no
                // message.
                Message message = handler.obtainMessage(0, survey);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                hideProgress();
                reportError(e.getMessage());
            });
        }
    }

    /**
     * Each call creates a new executor. shutdown lets the queued task still run and then releases
     * the thread, so tasks from separate calls can overlap.
     */
    public final void runInBackground(SurveyTask task, long adId) {
        ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
        taskExecutor.execute(() -> runTask(task, adId));
        taskExecutor.shutdown();
    }

    private void runTask(SurveyTask task, long adId) {
        switch (task) {
            case LOAD_SURVEY_EXECUTOR:
                loadSurvey(adId);
                break;
            case FINISH_SURVEY_EXECUTOR:
                // Only fragments that were shown are saved, so questions skipped by branching are
                // not updated.
                ArrayList<QuestionFragment> fragments = questionFragments;
                if (fragments != null) {
                    for (QuestionFragment fragment : fragments) {
                        QuestionData question = fragment.questionState.question;
                        // Questions with an empty answer or the id "-1" are left out of the
                        // update.
                        if (question.getSelectedAnswers() != null &&
                                question.getSelectedAnswers().length() > 0 &&
                                !question.getId().equalsIgnoreCase("-1")) {
                            ArrayList answers = new ArrayList();

                            // Single answers that are not already JSON get wrapped into a
                            // one-element array, for example Yes becomes ["Yes"]. Checkbox answers
                            // and bracketed values are saved as they are.
                            if(!question.getAnswerType().equalsIgnoreCase(Survey.AnswerTypes.CHECKBOX.toString()) &&
                                    !question.getSelectedAnswers().contains("[") &&
                                    !question.getSelectedAnswers().contains("]")){
                                answers.add(question.getSelectedAnswers());
                                question.setSelectedAnswers(new JSONArray(answers).toString());
                            }
                            AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getQuestionDataDao().update(question);
                        }
                    }

                    // Marks the survey finished and records where it was started from before
                    // reporting the ad display as finished.
                    survey.setSurveyPageState(Survey.PollStatus.POLL_FINISHED.toString());
                    survey.setStartCTA(invocationSource);
                    surveyManager.saveSurvey(getApplicationContext(), survey);
                    Ad finalAd = AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().getAdById(adId);
                    AdLifecycleHelper.onAdDisplayFinished(getApplicationContext(), finalAd, analytics);
                }

                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_SUBMIT_ACTION, "");
                AdSdkController.triggerEvent(getApplicationContext(), ad.getId(), EventTracker.EVENT.SURVEY_COMPLETED.toString());
                // Message 1 tells the main-thread handler that the submission work is done.
                Message message = handler.obtainMessage(1, null);
                handler.sendMessage(message);
                break;

            case TRY_LOAD_LATER:
                // Puts the ad back to READY with its notification count reset to 0, so it can be
                // offered again.
                ad = AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().getAdById(adId);
                ad.setAdStatus(Ad.AdStatus.READY);
                ad.setNotificationShown(0);
                AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().updateAd(ad);

                Context context = getApplicationContext();
                // The same value is passed as PARAM_WORKER and used as the unique work name.
                Data inputData = new Data.Builder().putString("PARAM_WORKER", String.valueOf(763218886)).build();
                // The worker waits for a network connection and starts after
                // TimerConfig.currentTimeOut milliseconds.
                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostOreoWorker.class)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .setInitialDelay(TimerConfig.currentTimeOut, TimeUnit.MILLISECONDS)
                        .setInputData(inputData)
                        .build();
                // Setup has to run before WorkManager.getInstance. The KEEP policy leaves an
                // existing pending request with this name in place, and the new one is dropped.
                WorkSetup.ensureInitialized(context);
                WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(763218886), ExistingWorkPolicy.KEEP, workRequest);
                AppStateManager.setAlarmResetNeeded(context, false);
                Log.i("PostOreoWorker", "Worker job scheduled successfully id: 763218886");

                // The screen closes right after scheduling.
                finish();
                break;
        }
    }


    /**
     * confirmationShown is set first so that close and back finish at once. The fragment is added
     * over the whole content area and put on the back stack. The flag chooses between the error
     * and success variants.
     */
    public final void showSubmitConfirmation(boolean isAnErrorHappened) {
        confirmationShown = true;
        fragmentManager = getSupportFragmentManager();

        SubmitConfirmationFragment fragment = new SubmitConfirmationFragment(isAnErrorHappened, this);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        fragmentTransaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
        AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_SUBMIT_CONFIRMATION_DISPLAY, "");

    }

    public final void showQuestion(QuestionData question, boolean isPrevious) {
        // The button reads Submit on the last list position or when there is no question.
        // Otherwise it reads Next, and the current dot is filled if the question already holds an
        // answer, for example when it is revisited through Back.
        if (questions.size() == (currentIndex+1) ||
                question == null) {
            submitButton.setText(getResources().getText(StringResourceIds.survey_submit));
        } else {
            submitButton.setText(getResources().getText(StringResourceIds.survey_next));
            boolean isAnswared = !StringUtils.isEmpty(question.getSelectedAnswers());
            progressIndicator.selectedPosition = answeredCount;
            progressIndicator.initializedDot = isAnswared;
            progressIndicator.invalidate();
        }

        Log.e("SurveyActivity", new StringBuilder("Current progress: ").append(answeredCount).toString());
        // The back button shows only after at least one forward step.
        if(answeredCount == 0){
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }

        ArrayList<QuestionFragment> fragments = questionFragments;
        QuestionFragment questionFragment;

        // Going back reuses the fragment that onClick left on top of the list. Going forward
        // creates a new fragment and appends it.
        if(isPrevious) {
            questionFragment = fragments.get(fragments.size()-1);
        } else {
            questionFragment = new QuestionFragment(question, answeredCount+1, getApplicationContext(), submitStateListener);
            questionFragments.add(questionFragment);
        }

        titleText.setText(survey.getWelcomeTitle());
        descriptionText.setText(survey.getDescription());

        int index = currentIndex;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Going back pops the last fragment transaction. Going forward replaces the question
        // container and adds a back stack entry named from the current index.
        if (isPrevious) {
            supportFragmentManager.popBackStack();
        } else {
            supportFragmentManager.beginTransaction().replace(ViewIds.frame_container, questionFragment, null)
                    .setReorderingAllowed(true)
                    .addToBackStack("name" + index)
                    .commit();
        }
        // Each question is shown from the top of the scroll view.
        scrollView.setScrollY(0);
    }

    /**
     * Runs on reportError's executor. The failure is reported first, and the survey is marked
     * finished only if it was loaded. The ad's display is reported as finished either way.
     */
    private void finishWithError(String errorTag) {
        AdAnalyticsReporter.reportFailure(analytics, errorTag, getApplicationContext());
        if (survey != null) {
            survey.setSurveyPageState(Survey.PollStatus.POLL_FINISHED.toString());
            survey.setStartCTA(invocationSource);
            surveyManager.saveSurvey(getApplicationContext(), survey);
        }

        Ad finalAd = AnalyticsClient.INSTANCE.getDatabase(getApplicationContext()).getAdDao().getAdById(adId);
        AdLifecycleHelper.onAdDisplayFinished(getApplicationContext(), finalAd, analytics);
    }

    /**
     * Called from the clickable terms link set up in setupTerms.
     */
    private void openTerms() {
        handleSurveyEvent(Action.OPEN_CONDITION_AND_TERMS, "");
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must close it. Each outcome and
     * the dialog's display are logged to analytics.
     */
    public final void showExitDialog(String surveyCloseMethod) {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this, StyleIds.AlertDialogTheme);
        exitDialog.setCancelable(false);

        exitDialog.setTitle(this.getResources().getString(StringResourceIds.survey_exit_dialog_title));
        exitDialog.setMessage(this.getResources().getString(StringResourceIds.survey_exit_message));

        exitDialog.setPositiveButton(this.getResources().getString(StringResourceIds.survey_exit_positive_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_CLOSED, "");
                // If the survey or ad has not loaded yet, the screen closes without recording
                // anything else.
                if (survey == null || ad == null) {
                    finish();
                    return;
                }
                // Records how the user left (X or BACK) and then runs the same finish path as
                // Submit, so the answers given so far are saved.
                survey.setCloseMethod(surveyCloseMethod);
                AdSdkController.triggerEvent(getApplicationContext(), ad.getId(), EventTracker.EVENT.SURVEY_CLOSED.toString());
                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_CLOSE_YES, "");
                finishSurvey();
            }
        });

        exitDialog.setNegativeButton(this.getResources().getString(StringResourceIds.survey_exit_negative_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_CLOSE_NO, "");
                dialog.cancel();
            }
        });

        exitDialog.create().show();
        AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_CLOSE_CONFIRMATION_DISPLAY, "");
    }

    /**
     * The database work runs off the main thread. Its task posts message 1 to the handler when
     * done.
     */
    public final void finishSurvey() {
        runInBackground(SurveyTask.FINISH_SURVEY_EXECUTOR, adId);
    }


    @Override
    public final void onBackPressed() {
        // Same rule as the close button, but the close method recorded is BACK.
        if (!this.confirmationShown) {
            showExitDialog(AdAnalytics.SurveyCloseMethod.BACK.toString());
        } else {
            finish();
        }
    }

    /**
     * Chooses the branch runTask takes on the background thread.
     */
    public enum SurveyTask {
        LOAD_SURVEY_EXECUTOR,
        FINISH_SURVEY_EXECUTOR,
        TRY_LOAD_LATER
    }

    /**
     * The terms layout and text are shown only when the survey has terms. The HTML string resource
     * gives the label, and its link substring is made clickable and leads to openTerms.
     */
    public final void setupTerms(LinearLayout termsLayout, TextView termsTv, Survey survey) {
        String termsAndConditions = survey.getTermsAndConditions();

        if (!StringUtils.isEmpty(termsAndConditions)) {
            termsLayout.setVisibility(View.VISIBLE);
        } else {
            termsLayout.setVisibility(View.GONE);
        }

        if (survey.getTermsAndConditions() != null && survey.getTermsAndConditions().length() > 0) {
            termsTv.setVisibility(View.VISIBLE);
        }

        String terminologies = getResources().getString(StringResourceIds.survey_terms_and_condition);
        termsTv.setText(Html.fromHtml(terminologies, Html.FROM_HTML_MODE_COMPACT));

        String terminologiesSubText = getResources().getString(StringResourceIds.survey_terms_and_condition_link);
        SurveyFragment.setClickableLink(termsTv, terminologiesSubText, this::openTerms);
    }

    /**
     * Handles actions raised by this screen's fragments, such as the welcome and confirmation
     * fragments.
     */
    public final void handleSurveyEvent(Action action, String value) {
        switch (action) {
            case START_SURVEY:
                try {
                    // Reveals the survey controls. showQuestion hides the back button again while
                    // answeredCount is 0.
                    submitButton.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    descriptionText.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    progressIndicator.setVisibility(View.VISIBLE);
                    if(!StringUtils.isEmpty(survey.getTermsAndConditions())){
                        setupTerms(termsLayout, termsText, survey);
                    }
                    noDataText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    QuestionData nextQuestion;
                    // Starts at the survey's declared first question when there is one, otherwise
                    // at the first in list order. An empty question list throws, and the catch
                    // turns that into reportError.
                    if (survey.getFirstQuestion() != null) {
                        nextQuestion = surveyManager.findQuestionById(survey, survey.getFirstQuestion());
                    } else {
                        if (survey.getQuestionData() == null || survey.getQuestionData().size() == 0) {
                            throw new AdParseException("there is not questions for the survey");
                        }
                        nextQuestion = (QuestionData) survey.getQuestionData().get(0);
                    }
                    currentIndex = questions.indexOf(nextQuestion);
                    showQuestion(nextQuestion, false);

                } catch (AdParseException e) {
                    reportError("Unable to go to first question");
                    e.printStackTrace();
                }
                break;
            case FINISH_SURVEY:
                AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.SURVEY_SUBMITTED, "");
                // A valid URL in value is opened in a viewer, and failures such as no app handling
                // it are only printed. The screen finishes either way.
                if (!StringUtils.isEmpty(value)
                        && URLUtil.isValidUrl(value)) {
                    try {
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(value));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
                break;
            case RETRY:
                // Clearing first stops bindSurvey's addAll from duplicating the questions on
                // reload.
                questions.clear();
                runInBackground(SurveyTask.LOAD_SURVEY_EXECUTOR, adId);
                break;
            case TRY_LATER:
                runInBackground(SurveyTask.TRY_LOAD_LATER, adId);
                break;
            case OPEN_CONDITION_AND_TERMS:
                ApiUrlBuilder.openUrl(this, survey.getTermsAndConditions(), analytics);
                break;
            // Behaves like the close button.
            case CLOSE_SURVEY:
                if (!this.confirmationShown) {
                    showExitDialog(AdAnalytics.SurveyCloseMethod.X.toString());
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Binds a loaded survey to the activity's views and state. A null survey reports an error and
     * shows the no-data text.
     */
    public static void bindSurvey(SurveyActivity activity, Survey surveyData) {
        activity.survey = surveyData;

        if (surveyData != null ) {
            // Loads the ad's notification image from the file cache into the header at 96 by 96.
            ImageLoader.load(activity.getApplicationContext(), FileCache.getFile(activity.getApplicationContext(), activity.ad, activity.ad.getNotificationImageUrl()), activity.headerImage, 96, 96);
            activity.titleText.setText(activity.survey.getWelcomeTitle());
            activity.descriptionText.setText(activity.survey.getDescription());

            activity.termsLayout.setVisibility(View.GONE);
            // With no terms text, terms count as accepted, so only the answer state gates submit.
            activity.termsAccepted = StringUtils.isEmpty(activity.survey.getTermsAndConditions());
            if (activity.survey.getTermsAndConditions() != null &&
                    !activity.survey.getTermsAndConditions().isEmpty()) {
                activity.termsLayout.setVisibility(View.VISIBLE);
            }

            if (activity.survey.getQuestionData() != null && activity.survey.getQuestionData().size() > 0) {
                activity.questions.addAll(activity.survey.getQuestionData());
            }

            activity.progressIndicator = activity.findViewById(ViewIds.surveyProgressIndicator);
            int widthIndicator = (int)ScreenUtils.calculateWidth(activity);
            // One dot per level up to the survey's max level, spread across the computed screen
            // width.
            activity.progressIndicator.setmDotAmount(activity.survey.getMaxLevel());
            activity.progressIndicator.setWidthIndicator(widthIndicator);
            activity.currentIndex = DEFAULT_INDEX;

            activity.fragmentManager = activity.getSupportFragmentManager();
            if (activity.fragmentManager != null) {
                // Adds the survey fragment over the whole content area; its actions come back
                // through handleSurveyEvent.
                activity.surveyFragment = new SurveyFragment(activity, true, true, activity.ad, activity.survey);
                activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
                activity.fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                activity.fragmentTransaction.add(android.R.id.content, activity.surveyFragment).addToBackStack(null).commit();
            }
        } else {
            activity.reportError("survey data null");

            activity.submitButton.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.VISIBLE);
        }

        AdSdkController.triggerEvent(activity.getApplicationContext(), activity.ad.getId(), EventTracker.EVENT.SURVEY_OPEN.toString());
    }

    /**
     * Question fragments report through this whether their current answer allows submitting.
     */
    public interface SubmitStateListener {
        void onStateChanged(boolean canSubmit);
    }
}
