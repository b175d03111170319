package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import dorlaza.iu.com.amlibrary.activities.WebContainerActivity;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

/**
 * Swipe to dismiss an ad without a skip timer: the ad follows the finger sideways; let go past a
 * third of its width it leaves the screen and closes (close method SWIPE), else it slides back.
 */
public final class AnimationTouchListener implements View.OnTouchListener {

    private final AnimationTransitioner transitioner;
    private float downX;
    private boolean dragging;

    public AnimationTouchListener(AnimationTransitioner transitioner) {
        this.transitioner = transitioner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                if (Math.abs(dx) > 10) {
                    dragging = true;
                }
                view.setTranslationX(dx);
                view.setAlpha(Math.max(0.2f, 1f - Math.abs(dx) / Math.max(1, view.getWidth())));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = event.getRawX() - downX;
                if (dragging && Math.abs(dx) > view.getWidth() / 3f) {
                    float target = Math.signum(dx) * view.getWidth() * 1.5f;
                    view.animate().translationX(target).alpha(0f).setDuration(200).withEndAction(() -> {
                        if (transitioner.activity instanceof WebContainerActivity) {
                            AdAnalyticsReporter.recordClose(((WebContainerActivity) transitioner.activity).analytics,
                                    AdAnalytics.closeMethod.SWIPE);
                        }
                        if (transitioner.listener != null) {
                            transitioner.listener.onAnimationStart2();
                        }
                    }).start();
                } else {
                    view.animate().translationX(0f).alpha(1f).setDuration(150).start();
                    if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                }
                dragging = false;
                return true;
            }
            default:
                return false;
        }
    }
}
