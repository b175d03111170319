/*
 * Fills three caller-supplied report objects (host app info, device usage and device info) with
 * values read from the package manager, system services, `Build` fields, content providers and the
 * `IU_DORLAZA` shared preferences. Each field is set only when `FeatureFlags` reports its key
 * enabled, and each sits in its own try block, so a failure leaves just that field unset while
 * later fields are still filled. `collectDeviceInfo` is the only collector that can throw; it does
 * so before setting any field, when an organization or client id lookup gives null. Static helpers
 * build JSON strings for storage, screen and media counts, and probe for root by files, a package
 * and shell commands.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import androidx.core.app.NotificationManagerCompat;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.config.DeviceIdManager;
import dorlaza.iu.com.amlibrary.data.ClientAttributes;
import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.data.DeviceUsage;
import dorlaza.iu.com.amlibrary.data.HostAppInfo;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Fills host app, device usage and device info reports; each field is set only when it is enabled.
 */
public final class DeviceInfoCollector implements DeviceDataSource {

    /**
     * Checks run cheapest first and stop at the first hit: a fixed apk path, then an installed
     * package, then a scan of su paths, then two `which su` commands through `CommandUtils`. Shell
     * commands therefore run only when every file and package check has already failed.
     */
    public static boolean isRooted(Context context) {
        boolean hasSuperuserApk = (new File("/system/app/Superuser.apk")).exists();

        // check if SuperSU is installed
        PackageManager pm = context.getPackageManager();
        boolean isSuperSuInstalled = false;
        // `getPackageInfo` throws `NameNotFoundException` when the package is absent, so the flag
        // becomes true only if the call returns normally.
        try {
            pm.getPackageInfo("eu.chainfire.supersu", PackageManager.GET_ACTIVITIES);
            isSuperSuInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed, skip the exception
        }

        if (hasSuperuserApk || isSuperSuInstalled) {
            return true;
        }

        // look for an su binary, then ask "which su"
        return isExistSuperUser()
                || CommandUtils.canExecute("/system/xbin/which", "su")
                || CommandUtils.canExecute("which", "su");
    }

    /**
     * Appends "su" to each of eight directories and returns true at the first one that exists; for
     * example, "/system/xbin/" is tested as "/system/xbin/su". It returns false when none exist.
     */
    private static boolean isExistSuperUser() {
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/" };
        String path;
        for (String path1 : paths) {
            path = path1 + "su";
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void collectHostAppInfo(Context context,
            HostAppInfo hostAppInfo) {

        if (FeatureFlags.getInstance(context).isEnabled("sdkVersion")) {
            try {
                // The same literal version string is also written by `collectDeviceUsage` and
                // `collectDeviceInfo`, so all three must change together.
                hostAppInfo.setSdkVersion("4.21.5");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        String packageName = context.getPackageName();

        if (FeatureFlags.getInstance(context).isEnabled("srcPkg")) {
            try {
                hostAppInfo.setSrcPkg(packageName);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        try {
            PackageManager pManager = context.getPackageManager();

            if (FeatureFlags.getInstance(context).isEnabled("srcName")) {
                // This lookup is inside the outer try but outside the inner one, so its
                // `NameNotFoundException` skips every remaining field in the block, including
                // `apkVersion` and `instanceId`.
                ApplicationInfo appInfo = pManager.getApplicationInfo(packageName, 0);
                String appName = (String) pManager.getApplicationLabel(appInfo);
                try {
                    hostAppInfo.setSrcName(appName);
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            // version of app as defined in the AndroidManifest.xml vesionName
            PackageInfo packageInfo = pManager.getPackageInfo(packageName, 0);

            if (FeatureFlags.getInstance(context).isEnabled("apkVersion")) {
                try {
                    hostAppInfo.setApkVersion(packageInfo.versionName);
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("apkVersionCode")) {
                try {
                    // The integer version code is stored as its decimal string; for example, 42
                    // becomes "42".
                    hostAppInfo.setApkVersionCode(String.valueOf(packageInfo.versionCode));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("locationPermission")) {
                try {
                    // Reports true when either fine or coarse location is granted, so coarse-only
                    // apps still count as having location permission.
                    hostAppInfo.setLocationPermission(AppMode.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            AppMode.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("storagePermission")) {
                try {
                    hostAppInfo.setStoragePermission(AppMode.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("sensitivePermission")) {
                try {
                    hostAppInfo.setSensitivePermission(AppStateManager.getSensitiveDataPermission(context));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("collectSensitiveDataWithCarrierPrivileges")) {
                try {
                    hostAppInfo.setCollectSensitiveDataWithCarrierPrivileges(AppStateManager.getCollectSensitiveDataWithCarrierPrivileges(context));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("disclosureAccepted")) {
                try {
                    hostAppInfo.setDisclosureAccepted(AppStateManager.isDisclosureAccepted(context));
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("buildVariant")) {
                try {
                    hostAppInfo.setBuildVariant("release");
                } catch (Exception e) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("instanceId")) {
                try {
                    String sdkInstance = AppStateManager.getInstanceId(context);
                    // A missing id is generated once and saved back, so later calls reuse the
                    // stored value and the reported id stays the same across reports.
                    if (sdkInstance == null) {
                        sdkInstance = UUID.randomUUID().toString();
                        AppStateManager.setInstanceId(context, sdkInstance);
                    }
                    hostAppInfo.setInstanceId(sdkInstance);
                } catch (Exception exp) {
                    // leave the field unset
                }
            }

            if (FeatureFlags.getInstance(context).isEnabled("opening")) {
                try {
                    hostAppInfo.setOpening("");
                } catch (Exception exp) {
                    // leave the field unset
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The log tag is the one-letter string "c"; filter logcat by it to see this failure.
            Log.e("c", "Error Retrieving package Info " + packageName);
        }

        if (FeatureFlags.getInstance(context).isEnabled("source")) {
            try {
                hostAppInfo.setSource("SDK");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        // The fetch runs whenever no token is stored, even if the `fcmToken` flag is off, so the
        // side effect does not depend on the flag.
        String fcmToken = AppStateManager.getFCMToken(context);
        if (fcmToken.isEmpty()) {
            // Using AdSdkController to fetch the token
            AdSdkController.fetchFcmToken(context);
        }

        // Always try to get the token again, in case it was just fetched
        if (FeatureFlags.getInstance(context).isEnabled("fcmToken")) {
            try {
                // The token is read again instead of reusing the earlier local, so any value the
                // fetch has stored by this point is reported; otherwise the empty value is set.
                hostAppInfo.setFcmToken(AppStateManager.getFCMToken(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("interstitialAdSupported")) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                // A missing preference key reads as false, so a host that never wrote the flag
                // reports interstitial ads as unsupported.
                hostAppInfo.setInterstitialAdSupported(prefs.getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("targetAdSupported")) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                hostAppInfo.setTargetAdSupported(prefs.getBoolean("PREF_SHOW_ADS_TARGETED", false));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("notificationEnabled")) {
            try {
                hostAppInfo.setNotificationEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled());
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        // Both conditions must hold: the flag is checked first, and the field is filled only while
        // the SDK is not registered.
        if (FeatureFlags.getInstance(context).isEnabled("optIn") && !AppStateManager.isSDKRegistered(context)) {
            try {
                int optInStatus = AppStateManager.getOptOutUserStateInt(context);
                // An engagement opt-in adds 10 to the stored state before it becomes a string; for
                // example, state 1 gives "11" with engagement and "1" without.
                hostAppInfo.setOptIn(String.valueOf(AppStateManager.getEngagementOptInStatus(context) ? optInStatus + 10 : optInStatus));
            } catch (Exception exp) {
                // leave the field unset
            }
        }
    }

    @Override
    public final void collectDeviceUsage(Context context, DeviceUsage deviceUsage) {
        if (FeatureFlags.getInstance(context).isEnabled("sdkVersion")) {
            try {
                deviceUsage.setSdkVersion("4.21.5");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("deviceStatus")) {
            try {
                deviceUsage.setDeviceStatus(AppStateManager.getRegistrationStatus(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("clientId")) {
            try {
                deviceUsage.setClientId(AppStateManager.getDeviceId(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("organization")) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                // An organization that was never stored is reported as an empty string, not left
                // unset.
                String org = prefs.getString("PREF_ORGANIZATION", "");
                deviceUsage.setOrganization(org);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("osVersion")) {
            try {
                deviceUsage.setOSVersion(Build.VERSION.RELEASE);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("memoryUsage")) {
            try {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // If the service lookup returns null, `mi` keeps its zero fields, and the guard
                // below then reports 0 instead of dividing by zero.
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                }
                // Both values are converted to MiB, but the units cancel in the ratio. The result
                // is the percentage of RAM still available; for example, 1536 available of 4096
                // total gives 37.5.
                double availableMegs = mi.availMem / 1048576.0;
                double totalRam = mi.totalMem / 1048576.0;

                // A device that reports no memory total reports no usage (0, not NaN).
                deviceUsage.setMemoryUsage(totalRam > 0 ? availableMegs / totalRam * 100.00 : 0);
            } catch (Exception exp) {
                // leave the field unset
            }
        }
    }

    @Override
    public final void collectDeviceInfo(Context context, DeviceInfo deviceInfo) throws AdParseException {
        String org = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION", "");
        String orgId = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION_ID", "");
        String clientId = AppStateManager.getDeviceId(context);

        if (org == null || orgId == null || clientId == null) {
            throw new AdParseException("Org Details not found");
        }
        if (FeatureFlags.getInstance(context).isEnabled("currentId")) {
            try {
                // The device id is refreshed before the current id is read, so the report carries
                // the value after refresh; swapping the two lines would report the previous id.
                DeviceIdManager.refreshDeviceId(context);
                deviceInfo.setCurrentId(AppStateManager.getCurrentId(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("clientId")) {
            try {
                deviceInfo.setClientId(AppStateManager.getDeviceId(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("deviceMake")) {
            try {
                deviceInfo.setDeviceMake(StringUtils.normalize(Build.MANUFACTURER));
            } catch (Exception exp) {
                // leave the field unset
            }
        }
        if (FeatureFlags.getInstance(context).isEnabled("deviceModel")) {
            try {
                // The model is normalized first and then uppercased, so the same device always
                // reports one casing.
                deviceInfo.setDeviceModel(StringUtils.normalize(Build.MODEL).toUpperCase());
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("osVersion")) {
            try {
                deviceInfo.setOsVersion(StringUtils.normalize(Build.VERSION.RELEASE));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("osVersionCode")) {
            try {
                // The numeric API level is sent as a string; for example, level 33 becomes "33".
                deviceInfo.setOsVersionCode(String.valueOf(Build.VERSION.SDK_INT));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("sdkVersion")) {
            try {
                deviceInfo.setSdkVersion("4.21.5");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("deviceStatus")) {
            try {
                deviceInfo.setDeviceStatus(AppStateManager.getRegistrationStatus(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("organization")) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                // This reassigns the local read at the top of the method; nothing after this block
                // uses the local again.
                org = prefs.getString("PREF_ORGANIZATION", "");
                deviceInfo.setOrganization(org);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("oldOrganization")) {
            try {
                deviceInfo.setOldOrganization(
                        context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                                .getString("PREF_ORGANIZATION_OLD", ""));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("drId")) {
            try {
                deviceInfo.setDrId(AppStateManager.getDRId(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("osType")) {
            try {
                deviceInfo.setOsType("Android");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("organizationId")) {
            try {
                deviceInfo.setOrganizationId(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                        .getString("PREF_ORGANIZATION_ID", ""));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("clientAttributes")) {
            try {
                ClientAttributes clientAttributes = new ClientAttributes();
                clientAttributes.load(context);
                deviceInfo.setClientAttributes(clientAttributes.getValues());
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("language")) {
            try {
                deviceInfo.setLanguage(ApiUrlBuilder.getLanguage());
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("advertisingId")) {
            try {
                // The advertising-id call may block and throws when run on the main thread; either
                // failure, like a missing service, is caught and leaves the field unset.
                deviceInfo.setAdvertisingId(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("androidid")) {
            try {
                // Reads the per-device `ANDROID_ID` value from secure settings through the content
                // resolver.
                deviceInfo.setAndroidid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("ip")) {
            try {
                // The field is always set to an empty string here; no address is looked up.
                deviceInfo.setIp("");
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("buildnumber")) {
            try {
                deviceInfo.setBuildnumber(StringUtils.normalize(Build.DISPLAY));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("fingerprint")) {
            try {
                deviceInfo.setFingerprint(StringUtils.normalize(Build.FINGERPRINT));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("isRoot")) {
            try {
                // `isRooted` may start shell processes, so this step can be noticeably slower than
                // the other fields.
                deviceInfo.setRoot(isRooted(context));
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("totalRam")) {
            try {
                // total RAM in MB
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                }
                // Only total RAM is reported, in MiB; for example, 4294967296 bytes gives 4096.0.
                // It is 0 if the activity manager could not be obtained.
                double totalRam = mi.totalMem / 1048576.0;
                deviceInfo.setTotalRam(totalRam);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("totalRom")) {
            try {
                // Stores the JSON built by `getStorageInfo`; a failure in any of its disk queries
                // leaves `totalRom` unset.
                String totalRom = getStorageInfo();
                deviceInfo.setTotalRom(totalRom);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("oem")) {
            try {
                String oem = StringUtils.normalize(Build.MANUFACTURER);
                deviceInfo.setOem(oem);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("securityPatch")) {
            try {
                String securityPatch = StringUtils.normalize(Build.VERSION.SECURITY_PATCH);
                deviceInfo.setSecurityPatch(securityPatch);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("userAgent")) {
            try {
                String ua = WebSettings.getDefaultUserAgent(context);
                deviceInfo.setUserAgent(ua);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("clientIds")) {
            try {
                int rowCount = 0;
                Map<String, String> cIds = new HashMap<String, String>();
                // The query returns a null cursor when no provider answers this URI; the map then
                // stays empty, but it is still serialized and set.
                Uri uri = Uri.parse("content://com.google.settings/partner");
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Rows 0 to 2 are skipped, and from the fourth row on column 1 is the key and
                    // column 2 the value. If a key repeats, the later row's value overwrites the
                    // earlier one in the map.
                    while (cursor.moveToNext()) {
                        // the first three rows are skipped
                        if (rowCount > 2) {
                            cIds.put(cursor.getString(1), cursor.getString(2));
                        }
                        rowCount++;
                    }

                    cursor.close();
                }
                String jsonClientIds = new JsonMapper().toJson(cIds);
                deviceInfo.setClientIds(jsonClientIds);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("screen")) {
            try {
                String screenInfo = getScreenInfo();
                deviceInfo.setScreen(screenInfo);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("multimediaCount")) {
            try {
                String multimediaContent = getMultimediaCountJson(context);
                deviceInfo.setMultimediaCount(multimediaContent);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("dataControl")) {
            try {
                // A fresh random UUID is joined with no separator to the current epoch
                // milliseconds, so every call produces a new value: 36 characters followed by the
                // millisecond digits.
                String datactrl = UUID.randomUUID().toString() + System.currentTimeMillis();
                deviceInfo.setDataControl(datactrl);
            } catch (Exception exp) {
                // leave the field unset
            }
        }

        if (FeatureFlags.getInstance(context).isEnabled("timeZone")) {
            try {
                // Reports the default zone's ID string, for example "America/New_York", not an
                // offset.
                String timeZone = Calendar.getInstance().getTimeZone().getID();
                deviceInfo.setTimeZone(timeZone);
            } catch (Exception exp) {
                // leave the field unset
            }
        }
    }


    /**
     * Builds three entries keyed "data", "internal" and "root", each holding dir, status, name,
     * and total and free bytes. The "internal" entry describes the external storage directory and
     * takes its status from `getExternalStorageState`; the other two entries always report
     * "mounted".
     */
    public static String getStorageInfo() {
        Map<String, Object> storages = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("dir", Environment.getDataDirectory().getPath());
        data.put("status", "mounted");
        data.put("name", Environment.getDataDirectory().getName());
        data.put("total", Environment.getDataDirectory().getTotalSpace());
        data.put("free", Environment.getDataDirectory().getFreeSpace());

        Map<String, Object> internal = new HashMap<>();
        internal.put("dir", Environment.getExternalStorageDirectory().getPath());
        internal.put("status", Environment.getExternalStorageState());
        internal.put("name", Environment.getExternalStorageDirectory().getName());
        internal.put("total", Environment.getExternalStorageDirectory().getTotalSpace());
        internal.put("free", Environment.getExternalStorageDirectory().getFreeSpace());

        Map<String, Object> root = new HashMap<>();
        root.put("dir", Environment.getRootDirectory().getPath());
        root.put("status", "mounted");
        root.put("name", Environment.getRootDirectory().getName());
        root.put("total", Environment.getRootDirectory().getTotalSpace());
        root.put("free", Environment.getRootDirectory().getFreeSpace());

        storages.put("data", data);
        storages.put("internal", internal);
        storages.put("root", root);

        return new JsonMapper().toJson(storages);
    }

    /**
     * Builds the JSON by hand, leaving the counts unquoted because `getMediaCount` returns only
     * digits; for example, it gives {"video":3,"image":120,"audio":0}.
     */
    public static String getMultimediaCountJson(Context context) {
        String multiCount = "{";
        multiCount += "\"video\":" + getMediaCount(context, 1) + ",";
        multiCount += "\"image\":" + getMediaCount(context, 2) + ",";
        multiCount += "\"audio\":" + getMediaCount(context, 3);
        multiCount += "}";
        return multiCount;
    }

    /**
     * Type 1 selects video, 2 images and 3 audio on the external volume. Any other type leaves the
     * URI null and returns "0", and a null cursor also returns "0". A query that throws propagates
     * to the caller, where `collectDeviceInfo` catches it and leaves the field unset.
     */
    public static String getMediaCount(Context context, int type) {
        Uri contentUri = null;
        String[] projection = null;
        int count = 0;

        switch (type) {
            case 1:
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{MediaStore.Video.Media.DATA};
                break;
            case 2:
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{MediaStore.Images.Media.DATA};
                break;
            case 3:
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                projection = new String[]{MediaStore.Audio.Media.DATA};
                break;
        }

        if (contentUri != null) {
            Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                // `getCount` counts every matching row, so the projection only limits the columns
                // fetched, not the number counted.
                count = cursor.getCount();
                cursor.close();
            }
        }
        return String.valueOf(count);
    }

    public static String getScreenInfo() {
        Map<String, Object> screenSizeList = new HashMap<>();
        // Uses the system resources' display metrics, which do not come from any window of the
        // app.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenSizeList.put("width", dm.widthPixels);
        screenSizeList.put("height", dm.heightPixels);
        // The map holds both the density scale factor and the integer `densityDPI`; for example,
        // 2.0 pairs with 320.
        screenSizeList.put("density", dm.density);
        screenSizeList.put("densityDPI", dm.densityDpi);
        screenSizeList.put("xdpi", dm.xdpi);
        screenSizeList.put("ydpi", dm.ydpi);
        screenSizeList.put("scaledDensity", dm.scaledDensity);

        return new JsonMapper().toJson(screenSizeList);
    }
}
