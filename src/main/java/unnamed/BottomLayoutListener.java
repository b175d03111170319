package unnamed;

import android.view.ViewTreeObserver;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;

/**
 * Full-screen ads: once the bottom bar is laid out, the image area is the screen height less
 * the bar (AdContainerActivity.partialImageHeight); then it stops listening.
 */
public final class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AdContainerActivity activity;

    public BottomLayoutListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.bottomContainer == null) {
            return;
        }
        activity.bottomContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        activity.partialImageHeight = Math.max(0, screenHeight - activity.bottomContainer.getHeight());
    }
}
