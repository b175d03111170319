package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.GeoFenceBasic;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import dorlaza.iu.com.amlibrary.receivers.GeofenceBroadcastReceiver;

/**
 * Registers the geofences of the geofence ads with Play services location: one circular fence
 * per stored GeoFenceLocation (request id = its row id, radius from its GeoFenceBasic, until the
 * ad expires), entering and leaving reported to GeofenceBroadcastReceiver.
 */
public final class GeoFenceHelper {

    private static final String TAG = "GeoFenceHelper";
    private static final int DEFAULT_RADIUS = 200;

    private final Context context;
    public final boolean googleApiAvailable;

    public GeoFenceHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        boolean available;
        try {
            available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            available = false;
        }
        this.googleApiAvailable = available;
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The fences of every stored geofence location whose ad is still live. */
    public List<Geofence> buildGeofences() {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        List<Geofence> fences = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (GeoFenceLocation location : db.getGeoFenceLocationDao().getAll()) {
            Ad ad = db.getAdDao().getAdById(location.getAdId());
            if (ad == null || ad.getAdStatus() == Ad.AdStatus.FINISHED) {
                continue;
            }
            long expiresIn = ad.getAdExpiryEpoch() * 1000L - now;
            if (expiresIn <= 0) {
                continue;
            }
            GeoFenceBasic basic = db.getGeoFenceBasicDao().getByAdId(location.getAdId());
            int radius = basic != null && basic.getRadius() > 0 ? basic.getRadius() : DEFAULT_RADIUS;
            fences.add(new Geofence.Builder()
                    .setRequestId(String.valueOf(location.getId()))
                    .setCircularRegion(location.getLatitude(), location.getLongitude(), radius)
                    .setExpirationDuration(expiresIn)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        return fences;
    }

    @SuppressLint("MissingPermission")
    public void addGeofences() {
        if (!googleApiAvailable || !hasPermission()) {
            return;
        }
        List<Geofence> fences = buildGeofences();
        if (fences.isEmpty()) {
            return;
        }
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(fences)
                .build();
        GeofencingClient client = LocationServices.getGeofencingClient(context);
        client.addGeofences(request, pendingIntent())
                .addOnFailureListener(e -> Log.e(TAG, "Geofences not added: " + e.getMessage()));
    }

    public void removeGeofences() {
        if (!googleApiAvailable) {
            return;
        }
        LocationServices.getGeofencingClient(context).removeGeofences(pendingIntent())
                .addOnFailureListener(e -> Log.e(TAG, "Geofences not removed: " + e.getMessage()));
    }
}
