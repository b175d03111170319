/*
 * Carries out two diagnostic tasks against the context it is built with: replacing stored
 * configuration values from a command's JSON payload, and broadcasting an encrypted reply to one
 * named package. storeConfigValues checks every entry first, then clears the IU_DORLAZA
 * preferences, reapplies configuration through ConfigManager, writes each entry, and finally marks
 * the registration status as config loaded. sendReply sends its payload in the same "data" extra
 * that CommandReceiver decrypts on incoming requests, under a separate response action.
 */
package dorlaza.iu.com.amlibrary.diagnostics;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AMSecurityUtil;
import unnamed.PreferenceWriter;

public final class DiagnosticCommandHandler {

    /**
     * Public so that CommandReceiver can run its other commands against the same context the
     * handler was built with.
     */
    public final Context appContext;

    public DiagnosticCommandHandler(Context context){
        appContext = context;
    }

    /**
     * Expects the command data to be a JSON array of objects with Type, Field and Value. Null or
     * empty data does nothing at all, while an empty array still clears the preferences and sets
     * the status.
     */
    public final void storeConfigValues(Command command){
        try{
            if (command.getData()!= null && !command.getData().isEmpty()){
                JSONArray jsonArray =  new JSONArray(command.getData());
                // The first pass only validates: getString throws when a key is missing, and
                // parseInt or parseLong throws on a bad number. Types other than I, S, B and L are
                // not checked here and are skipped later, so they need no Field or Value.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    String type = entry.getString("Type");
                    if (type.equals("I") || type.equals("S") || type.equals("B") || type.equals("L")) {
                        entry.getString("Field");
                        String value = entry.getString("Value");
                        if (type.equals("I")) Integer.parseInt(value);
                        if (type.equals("L")) Long.parseLong(value);
                    }
                }
                // Clearing comes before the ConfigManager call and the writes below, so the new
                // entries are written after the reset rather than wiped by it.
                SharedPreferences bSharedPreferences = appContext.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor =bSharedPreferences.edit();
                editor.clear();
                editor.apply();
                new ConfigManager(appContext).applyConfigIfNewer(appContext);

                 // The second pass writes entries in array order, and the same parses have already
                 // passed in the first pass.
                 for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject shared_pref = jsonArray.getJSONObject(i);
                     switch (shared_pref.getString("Type")) {
                         case "I":
                             PreferenceWriter.putInt(appContext, shared_pref.getString("Field"), Integer.parseInt(shared_pref.getString("Value")));
                             break;
                         case "S":
                             PreferenceWriter.putString(appContext,shared_pref.getString("Field"),shared_pref.getString("Value"));
                             break;
                         case "B":
                             // Only "T" in any case counts as true: "t" gives true, while "true"
                             // or "1" give false.
                             PreferenceWriter.putBoolean(appContext,shared_pref.getString("Field"),shared_pref.getString("Value").equalsIgnoreCase("T"));
                             break;
                         case "L":
                             PreferenceWriter.putLong(appContext,shared_pref.getString("Field"),Long.parseLong(shared_pref.getString("Value")));
                             break;
                         default:
                             break;
                     }
                }
                 // Reached only after every entry is written, so any exception above leaves the
                 // status unchanged.
                 AppStateManager.setRegistrationStatus(appContext, AppStateManager.RegistrationStatus.CONFIG_LOADED);
            }
        } catch (Exception e) {
            // Malformed config data is rejected before any preference is cleared
            Log.e("a", "Error storing config values " + e.getMessage());
        }
    }

    /**
     * Encrypts the reply with AMSecurityUtil and sends it as the "data" extra of a
     * com.iu.diagnostics.response broadcast that setPackage limits to packageName. If encryption
     * fails, nothing is broadcast and an error is logged.
     */
    public final void sendReply(String packageName, String replyString){
        try {
            String encryptedString = null;
            try {
                encryptedString = AMSecurityUtil.encrypt(replyString);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            if(encryptedString != null) {
                Intent notifyIntent = new Intent();
                notifyIntent.setAction("com.iu.diagnostics.response");
                notifyIntent.setPackage(packageName);
                notifyIntent.putExtra("data", encryptedString);
                appContext.sendBroadcast(notifyIntent);
            } else {
                Log.e("a", "Error Occurred sending reply");
            }
        } catch (Exception e) {
            Log.e("a", "Exception occurred "+e.getMessage());
        }
    }
}
