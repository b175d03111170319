package dorlaza.iu.com.amlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import unnamed.AdParser;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;
import unnamed.ViewIds;
import unnamed.WorkScheduler;

/**
 * An ad's survey: welcome page, a question answered, submitted; the answers are stored and go to
 * the server with the next call home.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class SurveyActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setDeviceId(app, "DR-survey-device");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION_ID", "1001");
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Ad adWithSurvey() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-SURVEY", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        JSONObject json = new JSONObject()
                .put("id", "SV-1").put("title", "Tu opinión").put("description", "Una pregunta")
                .put("welcomeTitle", "¿Nos ayudas?").put("startButton", "Empezar").put("maxLevel", 1)
                .put("finalTitle", "¡Gracias!")
                .put("questions", new JSONArray().put(new JSONObject()
                        .put("id", "Q1").put("question", "¿Te gustó la promoción?").put("answerType", "RADIOBUTTON")
                        .put("answerOptions", new JSONArray().put("Sí").put("No"))
                        .put("defaultTarget", "SUBMIT")));
        Survey survey = new AdParser().parseSurvey(json);
        ad.setSurvey(survey);
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(app);
        survey.setAdId(ad.getId());
        survey.setSurveyPageState(Survey.PollStatus.POLL_READY.toString());
        db.getSurveyDao().insert(survey);
        for (QuestionData question : survey.getQuestionData()) {
            question.setAdId(ad.getId());
            db.getQuestionDataDao().insert(question);
        }
        return ad;
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((android.widget.TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAnswersAreStoredAndSentWithTheCallHome() throws Exception {
        Ad ad = adWithSurvey();
        Intent intent = new Intent(app, SurveyActivity.class)
                .putExtra("ADID", ad.getId()).putExtra("aId", ad.getAdId()).putExtra("SURVEY_INVOCATION_FROM", "PRIMARY");
        ActivityController<SurveyActivity> controller = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        SurveyActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();

        // the welcome page, then the question
        assertTrue(SdkTestSupport.runUntil(app, () -> find(root, Button.class, "Empezar") != null, 20_000));
        find(root, Button.class, "Empezar").performClick();
        assertTrue(SdkTestSupport.runUntil(app, () -> find(root, CheckBox.class, "Sí") != null, 10_000));

        find(root, CheckBox.class, "Sí").performClick();
        View submit = activity.findViewById(ViewIds.textViewSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();

        // stored: the answer, the survey finished
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(app);
        assertTrue(SdkTestSupport.runUntil(app, () -> Survey.PollStatus.POLL_FINISHED.toString()
                .equals(db.getSurveyDao().getByAdId(ad.getId()).getSurveyPageState()), 20_000));
        QuestionData answered = db.getQuestionDataDao().getQuestions(ad.getId()).get(0);
        assertEquals("[\"Sí\"]", answered.getSelectedAnswers());
        // the final page
        assertTrue(SdkTestSupport.runUntil(app, () -> find(root, android.widget.TextView.class, "¡Gracias!") != null, 10_000));

        // sent with the next call home
        int before = StandInRunner.server.posted("/device/v3/callHome").size();
        new WorkScheduler().enqueueWork(app, "AD_FETCH", AdFetchService.ServiceAction.POST_DATA.toString(), null);
        assertTrue(SdkTestSupport.runUntil(app, () -> StandInRunner.server.posted("/device/v3/callHome").size() > before, 20_000));
        List<StandInServer.Request> calls = StandInRunner.server.posted("/device/v3/callHome");
        String body = calls.get(calls.size() - 1).bodyText();
        assertTrue(body, body.contains("SV-1") && body.contains("Sí"));
        assertTrue(SdkTestSupport.runUntil(app, () -> Survey.PollStatus.POLL_SYNCED.toString()
                .equals(db.getSurveyDao().getByAdId(ad.getId()).getSurveyPageState()), 10_000));
    }
}
