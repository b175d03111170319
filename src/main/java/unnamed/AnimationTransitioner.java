package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Plays entry and exit animations on the container and reports them through the listener.
 * Animation types are 1-based ints: 0 is rejected and unknown values fall back to a default.
 */
public final class AnimationTransitioner {

    /** The activity context. */
    public Activity activity;

    /** The container view. */
    public RelativeLayout container;

    /** The current animation listener. */
    public AnimationListener listener;

    /** A listener interface for animation callbacks. */
    public interface AnimationListener {
        /** The exit animation (or a swipe away) has played: the screen closes. */
        void onAnimationStart2();

        /** The entry animation has played. */
        void onAnimationEnd2();

        /** The ad's view is back in place after a touch (state 0). */
        default void onLoadStateChanged(int state) {
        }

        /** The screen is to close without an exit animation. */
        default void onFinishLoading() {
        }
    }

    /** The view that can be swiped away (the ad container) and its touch handler, if any. */
    public View animatedView;
    public View.OnTouchListener touchListener;

    /** The target view. */
    public View targetView;

    /**
     * Constructor.
     * @param activity The activity context.
     * @param container The container view.
     * @param listener The animation listener.
     * @param targetView The target view.
     */
    public AnimationTransitioner(Activity activity, RelativeLayout container,
                                 AnimationListener listener, View targetView) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.targetView = targetView;
        this.animatedView = container;
    }

    /** Plays the entry animation of the type (1..4). */
    public final void enter(int entryType) {
        playEntryAnimation(entryType);
    }

    /** Plays the exit animation of the type (1..4); the listener hears when it has played. */
    public final void exit(int exitType) {
        playExitAnimation(exitType);
    }

    /** Entry animation names (AdParser: the ad's "entryAnimation"), types 1..4 in this order. */
    public static final String[] ENTRY_NAMES = {"ZOOM_IN", "SLIDE_IN_FROM_LEFT", "BOTTOM_TO_TOP", "SLIDE_IN_FROM_RIGHT"};
    /** Exit animation names (the ad's "exitAnimation"), types 1..4 in this order. */
    public static final String[] EXIT_NAMES = {"ZOOM_OUT", "SLIDE_OUT_RIGHT", "SLIDE_OUT_LEFT", "SLIDE_DOWN"};

    /** The 1-based type of the name in the table; "RANDOM", null or an unknown name picks one at random. */
    static int parseType(String[] names, String name) {
        if (name != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(name)) {
                    return i + 1;
                }
            }
        }
        return new Random().nextInt(names.length) + 1;
    }

    /**
     * Parses the name of an entry animation; "RANDOM" picks one at random.
     * @param entryAnimation The name of the entry animation.
     * @return The animation type constant.
     */
    public final int parseEntryType(String entryAnimation) {
        return parseType(ENTRY_NAMES, entryAnimation);
    }

    /**
     * Parses the name of an exit animation; "RANDOM" picks one at random.
     * @param exitAnimation The name of the exit animation.
     * @return The animation type constant.
     */
    public final int parseExitType(String exitAnimation) {
        return parseType(EXIT_NAMES, exitAnimation);
    }

    /**
     * Plays the entry animation on the container.
     * @param entryType The type of entry animation to play.
     */
    public final void playEntryAnimation(int entryType) {
        // Loaded up front so a type outside 1..4 still plays slide-in-from-left.
        Animation entryAnim =
                AnimationUtils.loadAnimation(activity, AnimResources.entry_slide_in_from_left);
        // Type 0 is treated as invalid: throwing null raises a NullPointerException before
        // anything plays.
        if (entryType == 0) {
            throw null;
        }
        // Shifted by one so types 1..4 map to zoom in, slide from left, bottom to top, and slide
        // from right.
        switch (entryType - 1) {
            case 0:
                entryAnim = AnimationUtils.loadAnimation(activity, AnimResources.entry_zoom_in);
                break;
            case 1:
                entryAnim = AnimationUtils.loadAnimation(activity, AnimResources.entry_slide_in_from_left);
                break;
            case 2:
                entryAnim = AnimationUtils.loadAnimation(activity, AnimResources.entry_bottom_to_top);
                break;
            case 3:
                entryAnim = AnimationUtils.loadAnimation(activity, AnimResources.entry_slide_in_from_right);
                break;
            default:
                break;
        }
        // The listener is attached after the animation has started. Its callbacks reach the
        // listener field through this object.
        container.startAnimation(entryAnim);
        entryAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd2();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the exit animation on the container.
     * @param exitType The type of exit animation to play.
     */
    public final void playExitAnimation(int exitType) {
        // The slide-down default covers types outside 1..4.
        Animation exitAnim = AnimationUtils.loadAnimation(activity, AnimResources.exit_slide_down);
        // Type 0 throws NullPointerException, the same as on entry.
        if (exitType == 0) {
            throw null;
        }
        // Types 1..4 map to zoom out, slide out right, slide out left, and slide down.
        switch (exitType - 1) {
            case 0:
                exitAnim = AnimationUtils.loadAnimation(activity, AnimResources.exit_zoom_out);
                break;
            case 1:
                exitAnim = AnimationUtils.loadAnimation(activity, AnimResources.exit_slide_out_right);
                break;
            case 2:
                exitAnim = AnimationUtils.loadAnimation(activity, AnimResources.exit_slide_out_left);
                break;
            case 3:
                exitAnim = AnimationUtils.loadAnimation(activity, AnimResources.exit_slide_down);
                break;
            default:
                break;
        }
        container.startAnimation(exitAnim);
        // The screen closes once the exit animation has played (listener.onAnimationStart2).
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart2();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
