/*
 * Receives diagnostic request broadcasts, decrypts the "data" extra with AMSecurityUtil, maps it
 * to a Command with JsonMapper, and runs the matching SDK action. Each case hands off to
 * AdSdkController, AppStateManager, WorkScheduler queues, ConfigManager or
 * DiagnosticCommandHandler, all using the context wrapped in one handler built per request. A
 * missing payload, a failed decryption and any exception thrown while dispatching are each logged
 * rather than propagated.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.diagnostics.Command;
import dorlaza.iu.com.amlibrary.diagnostics.DiagnosticCommandHandler;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.security.GeneralSecurityException;

import unnamed.AMSecurityUtil;
import unnamed.WorkScheduler;
import unnamed.JsonMapper;
import unnamed.PreferenceWriter;
import unnamed.RemoteConfigHelper;
import unnamed.SdkVersionChecker;

public class CommandReceiver extends BroadcastReceiver {



    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getAction() != null) {
            // Broadcasts with any other action, or with no action at all, are ignored without a
            // log.
            if (intent.getAction().equals("com.iu.diagnostics.request")) {
                String request = intent.getStringExtra("data");
                if (request != null) {
                    Log.e("CommandReceiver", "Processing command");
                    // Built before decryption so that every case, SET_VALUE_CONFIG included, works
                    // through the same context.
                    DiagnosticCommandHandler diagnosticCommandHandler = new DiagnosticCommandHandler(context);
                    // Process command
                    try {
                        Command command = null;
                        try {
                            // Decryption comes before parsing. A GeneralSecurityException leaves
                            // command null, which leads to the Invalid Command log below, while
                            // any other exception from decryption or parsing reaches the outer
                            // catch.
                            String decryptedString = AMSecurityUtil.decrypt(request);
                            JsonMapper mapper = new JsonMapper();
                            command = mapper.fromJson(decryptedString, Command.class);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }

                        if (command != null) {
                            // Switching on a null message type throws NullPointerException, which
                            // the outer catch logs. Message types without a case take no action.
                            switch (command.getMessageType()) {
                                case PENDING_ADS:
                                    // PENDING_ADS and CHECK_AD_INST run the same interstitial
                                    // availability request.
                                    AdSdkController.requestInterstitialAvailability(diagnosticCommandHandler.appContext);
                                    break;
                                case RETRIEVE_ADS:
                                    // A registered device downloads ads; otherwise a dormant
                                    // device downloads instructions; a device that is neither gets
                                    // nothing.
                                    if (AppStateManager.isRegistered(diagnosticCommandHandler.appContext)) {
                                        Log.i("a", "Retrieving Ads");
                                        AdSdkController.downloadAds(diagnosticCommandHandler.appContext, false, false);
                                    } else if (AppStateManager.isDormant(diagnosticCommandHandler.appContext)) {
                                        Log.i("a", "Retrieving Instructions");
                                        AdSdkController.downloadInstructions(diagnosticCommandHandler.appContext);
                                    }
                                    break;
                                case SHOW_ADS:
                                    // SHOW_ADS and CLEAR_ADS are queued as AD_PROCESS work with
                                    // the processor action name as the work string, so they run
                                    // later rather than inside this receiver.
                                    new WorkScheduler().enqueueWork(diagnosticCommandHandler.appContext, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_AD.toString(), null);
                                    break;
                                case CLEAR_ADS:
                                    new WorkScheduler().enqueueWork(diagnosticCommandHandler.appContext, "AD_PROCESS", AdProcessorService.ProcessorAction.CLEAR_ADS.toString(), null);
                                    break;
                                case ANALYTICS:
                                    AppStateManager.markAnalyticsSynchNeeded(diagnosticCommandHandler.appContext, true);
                                    break;
                                case DEVICE_USAGE:
                                    // The usage sync flag is set before the ad fetch is started.
                                    AppStateManager.markDeviceUsageSynchNeeded(diagnosticCommandHandler.appContext, true);
                                    AdSdkController.fetchAds(diagnosticCommandHandler.appContext);
                                    break;
                                case FAST_REGISTER:
                                    // Only writes the 5000 ms value; no registration is started
                                    // from this case.
                                    PreferenceWriter.putInt(diagnosticCommandHandler.appContext, "PREF_LR_RANDOM_MILLIS", 5000);
                                    break;
                                case GET_STATUS:
                                    // The calling package travels in the work bundle under the
                                    // CallingPackage key, so the queued AD_FETCH GET_STATUS work
                                    // receives it.
                                    String callingPackageName = command.getCallingPackageName();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CallingPackage", callingPackageName);
                                    new WorkScheduler().enqueueWork(diagnosticCommandHandler.appContext, "AD_FETCH", AdFetchService.ServiceAction.GET_STATUS.toString(), bundle);
                                    break;
                                case CHECK_AD_INST:
                                    AdSdkController.requestInterstitialAvailability(diagnosticCommandHandler.appContext);
                                    break;
                                case CHECK_SHOW_AD_INST:
                                    AdSdkController.showInterstitialAd(diagnosticCommandHandler.appContext);
                                    break;
                                case SHOW_AD_INST:
                                    new WorkScheduler().enqueueWork(diagnosticCommandHandler.appContext, "AD_FETCH", AdFetchService.ServiceAction.DISPLAY_AD.toString(), null);
                                    break;
                                case RELOAD_CONFIG:
                                    // Configuration is reapplied through ConfigManager first, and
                                    // the remote config sync check runs afterwards.
                                    new ConfigManager(diagnosticCommandHandler.appContext).applyConfigIfNewer(diagnosticCommandHandler.appContext);
                                    RemoteConfigHelper.syncRemoteConfigIfDue(diagnosticCommandHandler.appContext, false);
                                    break;
                                case LOAD_CONFIG_FROM_FILE:
                                    new ConfigManager(diagnosticCommandHandler.appContext).readAssetConfig();
                                    break;
                                case LOCATION_UPDATE:
                                    AdSdkController.triggerLocationPick(diagnosticCommandHandler.appContext, null);
                                    break;
                                case SET_VALUE_CONFIG:
                                    // Values are written only when SdkVersionChecker accepts 3, 1;
                                    // otherwise the command is dropped without a log.
                                    boolean configSetRequire = SdkVersionChecker.isVersionSupported(3, 1);
                                    if(configSetRequire) {
                                        diagnosticCommandHandler.storeConfigValues(command);
                                    }
                                    break;
                            }
                        } else {
                            Log.e("a", "Invalid Command");
                        }
                    } catch (Exception e) {
                        Log.e("a", "Exception occurred " + e.getMessage());
                    }
                } else {
                    Log.e("CommandReceiver", "Unrecognized Command found!");
                }
            }
        }
    }
}
