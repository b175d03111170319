package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dorlaza.iu.com.amlibrary.vas.VasControllerActivity;
import dorlaza.iu.com.amlibrary.vas.VasResponse;

/**
 * Brings the VAS flow's background results to the main thread: what 0 the subscription answer
 * (null when the call failed; "SUCCESS" activates), what 1 the ad loaded (the opt-in dialog
 * shows), what 2 the ad finished (the screen closes with the action's result).
 */
public final class VasMessageHandler extends Handler {

    private final VasControllerActivity activity;

    public VasMessageHandler(VasControllerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 0: {
                VasResponse response = (VasResponse) msg.obj;
                boolean activated = response != null && "SUCCESS".equalsIgnoreCase(response.getStatus());
                activity.showAcknowledgement(activity, response, activated);
                break;
            }
            case 1:
                if (activity.ad != null) {
                    activity.showOptInDialog(activity, activity.ad);
                } else {
                    activity.finishWithResult(AdActionHandler.AdActionResult.FAILED);
                }
                break;
            case 2:
                activity.finishWithResult(activity.actionResult);
                break;
            default:
                break;
        }
    }
}
