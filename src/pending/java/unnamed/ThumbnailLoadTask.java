/*
 * Background task that looks up a cached bitmap for the owner's ad, turns it into a drawable for
 * the owner's activity, and posts a DrawRunnable carrying it to SdkInitializer.handler.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.internal.zzj;

final class ThumbnailLoadTask extends BackgroundTask {
    final AdOwner owner;

    ThumbnailLoadTask(AdOwner owner, BackgroundHost backgroundHost) {
        super();

        this.owner = owner;
    }

    @Override
    public final void doInBackground() {
        Bitmap thumbnail = AppContext.getImageCache().get(this.owner.adResponse.info.y);
        // On a cache miss nothing is posted and the task ends silently.
        if (thumbnail != null) {
            DrawableFactory drawables = AppContext.getDrawables();
            Activity activity = this.owner.activity;
            zzj info = this.owner.adResponse.info;
            Drawable drawable = drawables.createDrawable(activity, thumbnail, info.w, info.x);
            SdkInitializer.handler.post(new DrawRunnable(this, drawable));
        }
    }
}
