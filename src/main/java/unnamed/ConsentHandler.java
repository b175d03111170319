package unnamed;

import dorlaza.iu.com.amlibrary.activities.SurveyActivity;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.Survey;

import android.content.Context;
import android.content.Intent;

/**
 * OPEN_SURVEY: opens the ad's survey. It is answered outside this call, so the result is PARTIAL.
 */
public final class ConsentHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.OPEN_SURVEY;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return true;
    }

    @Override
    public String getActionText(Context context, Ad ad) {
        return ad.getAdActionText() != null ? ad.getAdActionText() : context.getString(R.string.survey_next);
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        Intent intent = new Intent(context, SurveyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ADID", ad.getId());
        intent.putExtra("aId", ad.getAdId());
        intent.putExtra("SURVEY_INVOCATION_FROM", Survey.StartSTA.PRIMARY.toString());
        context.startActivity(intent);
        AdAnalyticsReporter.reportLaunched(adAnalytics);
        return AdActionResult.PARTIAL;
    }
}
