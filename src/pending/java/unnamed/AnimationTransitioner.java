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
        void onAnimationStart2();

        void onAnimationEnd2();

    }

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
    }

    public AnimationHost animationHost;

    public float startOffset;

    public float endOffset;

    public float scaleFrom;

    public float scaleTo;

    /**
     * Parses the name of an entry animation; "RANDOM" picks one at random.
     * @param entryAnimation The name of the entry animation.
     * @return The animation type constant.
     */
    public final int parseEntryType(String entryAnimation) {
        // "RANDOM" must match exactly, since equals is case-sensitive. A null name throws
        // NullPointerException here. Either way, the index is looked up in the same values(4)
        // table, so RANDOM picks uniformly among its entries.
        int index = !entryAnimation.equals("RANDOM")
                ? IntEnums.ordinal(EntryAnimation.fromName(entryAnimation))
                : new Random().nextInt(IntEnums.values(4).length);
        return IntEnums.values(4)[index];
    }

    /**
     * Parses the name of an exit animation; "RANDOM" picks one at random.
     * @param exitAnimation The name of the exit animation.
     * @return The animation type constant.
     */
    public final int parseExitType(String exitAnimation) {
        int index = !exitAnimation.equals("RANDOM")
                ? IntEnums.ordinal(ExitAnimation.fromName(exitAnimation))
                : new Random().nextInt(IntEnums.values(4).length);
        return IntEnums.values(4)[index];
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
        entryAnim.setAnimationListener(new EntryAnimationListener(this));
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
        exitAnim.setAnimationListener(new ExitAnimationListener(this));
    }
}
