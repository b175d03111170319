package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import dorlaza.iu.com.amlibrary.receivers.LocationUpdateReceiver;

/**
 * The PendingIntent that brings a location update to LocationUpdateReceiver; the id of the pick
 * (message id or "TIMER_PICK…") travels as the last segment of the data URI. The same id gives
 * the same PendingIntent, so updates can be removed with it.
 */
public final class LocationPendingIntents {

    public static final String ACTION_UPDATE_FUSED = "dorlaza.iu.com.amlibrary.receivers.UPDATE_FUSED";

    private LocationPendingIntents() {
    }

    public static PendingIntent create(Context context, String pickId) {
        Intent intent = new Intent(context, LocationUpdateReceiver.class);
        intent.setAction(ACTION_UPDATE_FUSED);
        intent.setData(Uri.parse("iu://location/" + (pickId == null ? "" : pickId)));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Location results are added to the intent, so it must stay mutable.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }
}
