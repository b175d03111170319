package dorlaza.iu.com.amlibrary.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.AddressInfo;
import unnamed.AddressInfoDao;
import unnamed.AnalyticsClient;
import unnamed.JsonMapper;
import unnamed.LocationPendingIntents;
import unnamed.LocationPermissionChecker;

/**
 * The device's location for the SDK: a pick (TRIGGER_LOCATION_PICK) takes a recent last known
 * location, else asks the fused provider for one update (LocationUpdateReceiver); each location
 * is stored with its address (INSERT_ADDRESS) in the AddressInfo table.
 */
public class IULocationHelperService extends IUIntentService {

    private static final String TAG = "IULocationHelper";
    /** A last known location younger than this serves as the pick. */
    static final long RECENT_LOCATION_MILLIS = TimeUnit.MINUTES.toMillis(10);
    /** Addresses are kept this long. */
    static final long ADDRESS_KEEP_MILLIS = TimeUnit.DAYS.toMillis(3);

    public enum LocationAction {
        INSERT_ADDRESS, TRIGGER_LOCATION_PICK
    }

    public IULocationHelperService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context) || intent.getAction() == null) {
            return;
        }
        switch (LocationAction.valueOf(intent.getAction())) {
            case TRIGGER_LOCATION_PICK:
                pickLocation(intent.getStringExtra("aId"));
                break;
            case INSERT_ADDRESS:
                insertAddress(intent.getStringExtra("REFERENCE_ID"), intent.getStringExtra("aId"));
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void pickLocation(String pickId) {
        AppStateManager.saveLocationPickerTimer(context, System.currentTimeMillis() + ConfigManager.getLocationPickTimer(context));
        if (!LocationPermissionChecker.hasLocationPermission(context)) {
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        try {
            Location last = Tasks.await(client.getLastLocation(), 30, TimeUnit.SECONDS);
            if (last != null && System.currentTimeMillis() - last.getTime() < RECENT_LOCATION_MILLIS) {
                AdSdkController.insertAddress(context, last, pickId, true);
                return;
            }
        } catch (Exception e) {
            Log.i(TAG, "No last location: " + e.getMessage());
        }
        try {
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 0)
                    .setMaxUpdates(1)
                    .setDurationMillis(TimeUnit.MINUTES.toMillis(5))
                    .build();
            client.requestLocationUpdates(request, LocationPendingIntents.create(context, pickId));
        } catch (RuntimeException e) {
            Log.e(TAG, "Location updates not requested: " + e.getMessage());
        }
    }

    private void insertAddress(String locationJson, String pickId) {
        if (locationJson == null) {
            return;
        }
        AddressInfo address = new JsonMapper().fromJson(locationJson, AddressInfo.class);
        if (address == null) {
            return;
        }
        address.setServerAdId(pickId);
        address.setStatus(AddressInfo.AddressStatus.INITIAL);
        if (address.getSampleCollectionTime() == 0) {
            address.setSampleCollectionTime(System.currentTimeMillis());
        }
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(address.getLatitude(), address.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address.updateAddress(found.get(0));
                }
            } catch (Exception e) {
                Log.i(TAG, "No address for the location: " + e.getMessage());
            }
        }
        AddressInfoDao dao = AnalyticsClient.INSTANCE.getDatabase(context).getAddressInfoDao();
        dao.insert(address);
        for (AddressInfo old : dao.getOlderThan(System.currentTimeMillis() - ADDRESS_KEEP_MILLIS)) {
            dao.delete(old);
        }
    }
}
