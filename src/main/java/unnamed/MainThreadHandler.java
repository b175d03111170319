package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dorlaza.iu.com.amlibrary.activities.InAppVideoActivity;
import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * Brings InAppVideoActivity's prepared ad (what 0, after its analytics were prepared in the
 * background) to the main thread, where it is shown.
 */
public final class MainThreadHandler extends Handler {

    private final InAppVideoActivity activity;

    public MainThreadHandler(InAppVideoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof Ad && !activity.isFinishing() && !activity.isDestroyed()) {
            InAppVideoActivity.loadAd(activity, (Ad) msg.obj);
        }
    }
}
