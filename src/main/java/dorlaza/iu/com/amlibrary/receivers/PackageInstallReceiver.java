package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import unnamed.ApiConstants;
import unnamed.ArrayUtils;
import unnamed.ServiceRegistry;
import unnamed.WorkScheduler;

/**
 * Turns each new package install into one scheduled ad-status update. It acts at most once per
 * package name for the life of the process.
 */
public class PackageInstallReceiver extends BroadcastReceiver {
    public final String logTag = PackageInstallReceiver.class.getSimpleName();

    /**
     * Package names already handled in this process. Being static, the list lasts only as long as
     * the process, and nothing here removes entries.
     */
    public static ArrayList<String> installedPackages = new ArrayList<>();

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Does nothing while the SDK is disabled, before the intent is even looked at.
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        if (intent != null && Objects.equals(intent.getAction(), "android.intent.action.PACKAGE_ADDED")) {

            int logLevel = ApiConstants.logLevel;
            String action = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                    .getString("PREF_ACTION_INSTALL", "");
            if (action == null) action = intent.getStringExtra("PREF_ACTION_INSTALL");


            Bundle extras = intent.getExtras();
            String packageName = null;
            if (intent.getData() != null) {
                // For a data URI such as package:com.example.app, the scheme-specific part is the
                // bare name com.example.app.
                packageName = intent.getData().getSchemeSpecificPart();
            }

            if (packageName != null) {
                // An update of an app that is already installed arrives with EXTRA_REPLACING set
                // to true. That case is only logged and no work is scheduled.
                if (extras != null && extras.containsKey(Intent.EXTRA_REPLACING) && extras.getBoolean(Intent.EXTRA_REPLACING)) {
                    Log.e(logTag, packageName);
                } else {
                    if (!ArrayUtils.contains(installedPackages.toArray(), packageName)) {
                        // The name is added before the lookup below, so a repeat broadcast is
                        // skipped even when the lookup fails.
                        installedPackages.add(packageName);
                        PackageManager packageManager = context.getPackageManager();
                        try {
                            // Throws NameNotFoundException if the package is gone again by now. In
                            // that case nothing is scheduled, but the name stays in the list.
                            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                            String applicationLabel = (String) packageManager.getApplicationLabel(info);
                            boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                            Bundle workParams = new Bundle();
                            workParams.putString("APP_STORE_PACKAGE_NAME", packageName);
                            workParams.putString("INSTALL_ACTION", action);
                            HashMap<String, Class> serviceClasses = ServiceRegistry.WORKERS;
                            // Passes the package name and the stored install action to the
                            // AD_PROCESS service as work parameters.
                            new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.UPDATE_AD_STATUS_AFTER_PLAY_STORE_APP_INSTALL.toString(), workParams);

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


        }
    }
}
