/*
 * Assembles a device status snapshot as one pipe-delimited string sent under the key dataWH. The
 * private helper runs as the default argument, so app data, UserPreferences, Build constants,
 * Tools and ConectionStatus are all read at the moment an instance is created.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.Tools
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RegistryStatusDevicePostData(
    @SerializedName("dataWH") var stat     : String = getDataWH()
): ServiceParams()

// Pipe-separated device status record; personal fields stay empty until the policies are accepted.
private fun getDataWH():String{
    /**
     * This is a 24-hour local time. A fixed locale keeps the digits the same whatever the device
     * settings are.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    /**
     * The timestamp is the first field and reflects construction time, not the time any request is
     * sent.
     */
    val currentDateAndTime = simpleDateFormat.format(Date())
    val sepator = "|"
    /**
     * Phone number, IMSI, IMEI, advertising id, network type and package list become empty strings
     * unless policies are accepted, so the number of separators stays the same either way. Each
     * check builds a new UserPreferences. After the network type a double pipe comes before the
     * bracketed package list, and the record closes with a literal 2 and a trailing pipe.
     */
    return "$currentDateAndTime" +
            "$sepator${AppDelegate.getAppData().container_id}" +
            "$sepator${if (UserPreferences().isPoliciesAccepted()) AppDelegate.getAppData().msisdn else ""}" +
            "$sepator${AppDelegate.getAppData().user_country}" +
            "$sepator${if (UserPreferences().isPoliciesAccepted()) AppDelegate.getAppData().imsi else ""}" +
            "$sepator${if (UserPreferences().isPoliciesAccepted()) AppDelegate.getAppData().imei else ""}" +
            "$sepator${AppDelegate.getAppData().userProfile}" +
            "$sepator${AppDelegate.getAppData().token}" +
            "$sepator${Build.VERSION.RELEASE}" +
            "$sepator${Build.DEVICE}" +
            "$sepator${Build.MANUFACTURER}" +
            "$sepator${Build.MODEL}" +
            "$sepator${Build.HARDWARE}" +
            "$sepator${UserPreferences().batteryLevel}" +
            "$sepator${if (UserPreferences().isPoliciesAccepted()) UserPreferences().adid else ""}" +
            "$sepator${Tools.getExternalStorageAvialable()}" +
            "$sepator${if(UserPreferences().isPoliciesAccepted()){ConectionStatus.getNetType(AppDelegate.getApplicationContext())}else{""}}|" +
            "|[${if(UserPreferences().isPoliciesAccepted()){Tools.getPackages()}else{""}}]" +
            "${sepator}2" + sepator
}
