/*
 * Stores the device id and current id through AppStateManager, taking them from the Google
 * advertising id when one can be fetched and otherwise from a random value. refreshDeviceId must
 * run off the main thread and serializes its read-compare-write of the stored ids under one lock.
 * isRegistrationIncomplete reads the stored registration status and decides whether a newly
 * fetched advertising id may still replace the device id.
 */
package dorlaza.iu.com.amlibrary.config;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import unnamed.AdSetupException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import unnamed.ApiConstants;
import unnamed.AppMode;
import unnamed.SdkConstants;

public final class DeviceIdManager {

    private static final String TAG = "a";

    public static void refreshDeviceId(Context context) throws AdSetupException {
        try {
            // If this check throws IllegalArgumentException, the method logs and returns, leaving
            // every stored id unchanged.
            AppMode.ensureNotOnMainThread();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception : Trying to fetch Ad id on Main Thread");
            return;
        }
        // The string literal is interned, so every caller locks the same object and concurrent
        // refreshes cannot interleave their reads and writes of the stored ids.
        synchronized ("DR") {
            String deviceID = AppStateManager.getDeviceId(context);
            String currentID = AppStateManager.getCurrentId(context);
            String newID = null;

            // The advertising id is fetched only when debugEnabled is set. Otherwise newID stays
            // null and the branches below treat it as unusable.
            if (SdkConstants.debugEnabled) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (AppStateManager.getInstanceId(context) == null) {
                        // The instance id is written once, only after a successful fetch, and is
                        // never overwritten.
                        AppStateManager.setInstanceId(context, UUID.randomUUID().toString());
                    }
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IllegalStateException e) {
                    int code = ApiConstants.code;
                    // Any fetch failure ends with newID left null, so the fallback paths below
                    // apply.
                    adInfo = null;
                }
                if (adInfo != null) {
                    newID = adInfo.getId();
                }
            }
            if (deviceID == null || deviceID.isEmpty()) {
                // Fall back to a random id when no usable advertising id is available
                if (newID == null || newID.equals("00000000-0000-0000-0000-000000000000")) {
                    // Produces an id of the form "DR-" followed by a random UUID, so it is stored
                    // as both the device id and the current id.
                    newID = String.format("%s-%s", "DR", UUID.randomUUID().toString());
                }
                AppStateManager.setDeviceId(context, newID);
                AppStateManager.saveCurrentId(context, newID);
            } else {
                // The current id always follows the latest usable advertising id. The device id is
                // replaced only while registration is still INITIAL, CONFIG_LOADED or
                // ID_GENERATED.
                if (newID != null && !newID.equals("00000000-0000-0000-0000-000000000000")) {
                    AppStateManager.saveCurrentId(context, newID);
                    if (isRegistrationIncomplete(context)) {
                        AppStateManager.setDeviceId(context, newID);
                    }
                } else if (currentID == null || currentID.isEmpty()) {
                    // When no usable new id arrived and no current id is stored yet, the existing
                    // device id is copied in, so the current id is never left empty.
                    AppStateManager.saveCurrentId(context, AppStateManager.getDeviceId(context));
                }
            }
            int code = ApiConstants.code;
        }
    }

    public static boolean isRegistrationIncomplete(Context context) {
        // Enum.valueOf throws IllegalArgumentException for a stored name that matches no constant
        // and NullPointerException for null. Both propagate to the caller.
        AppStateManager.RegistrationStatus registrationStatus = AppStateManager.RegistrationStatus.valueOf(AppStateManager.getRegistrationStatus(context));
        return registrationStatus == AppStateManager.RegistrationStatus.INITIAL
                || registrationStatus == AppStateManager.RegistrationStatus.CONFIG_LOADED
                || registrationStatus == AppStateManager.RegistrationStatus.ID_GENERATED;
    }
}
