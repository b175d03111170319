package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import dorlaza.iu.com.amlibrary.activities.SurveyActivity;
import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * Brings SurveyActivity's background results to the main thread: what 0 the survey loaded (its
 * welcome page shows), what 1 the answers saved (the final page shows).
 */
public final class SurveyHandler extends Handler {

    private final SurveyActivity activity;

    public SurveyHandler(SurveyActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                SurveyActivity.bindSurvey(activity, (Survey) msg.obj);
                break;
            case 1:
                activity.showSubmitConfirmation(false);
                break;
            default:
                break;
        }
    }
}
