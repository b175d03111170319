/*
 * Passes download results to AdSdkController while the SDK is enabled. An ACTION_ERROR intent
 * supplies an error message and a media type, while the platform's download-complete broadcast
 * supplies only a media type.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * {@link BroadcastReceiver} to handle System Download Manager broadcasts.
 */
public class DownloadManagerReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        if(!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        if(intent == null) {
            return;
        }

        // DownloadManager puts the download id under extra_download_id, and -1 marks it as
        // missing, which ends processing.
        final long referenceId = intent.getLongExtra("extra_download_id", -1);
        String msg = null;
        String mediaType = null;

        if(referenceId == -1) {
            Log.e("DownloadManagerReceiver", "Invalid referenceId found. Skipping processing!");
            return;
        }

        //Get action
        final String action = intent.getAction();
        try {
            if (action != null) {
                // Both extras are optional and stay null when they are absent.
                if (action.equals("ACTION_ERROR")) {
                    if(intent.hasExtra("ERROR_MSG")){
                        msg = intent.getStringExtra("ERROR_MSG");
                    }

                    if(intent.hasExtra("MEDIA_TYPE")){
                        mediaType = intent.getStringExtra("MEDIA_TYPE");
                    }
                    AdSdkController.handleDownloadManagerEvent(context, referenceId, msg, mediaType);
                }else if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                    // msg stays null on completion, and that null is what tells the two events
                    // apart when they reach the same AdSdkController method.
                    if(intent.hasExtra("MEDIA_TYPE")){
                        mediaType = intent.getStringExtra("MEDIA_TYPE");
                    }
                    AdSdkController.handleDownloadManagerEvent(context, referenceId, msg, mediaType);
                }
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; any other exception leaves onReceive.
            e.printStackTrace();
        }
    }
}
