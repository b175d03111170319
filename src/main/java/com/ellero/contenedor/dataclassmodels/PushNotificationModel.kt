/*
 * Holds one push notification's data and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel writes each constructor property in declaration order, and
 * Creator.createFromParcel reads them back in that same order and passes them positionally to the
 * constructor. The two flags declared in the body are not written, so a rebuilt instance always
 * has them false. The default title is the app_name string resource, read through AppDelegate's
 * application context whenever a caller omits it.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable
import com.draralor.contenedor.R
import com.ellero.contenedor.appdelegate.AppDelegate

data class PushNotificationModel (
    var id: Int = 0,
    var id_push: String = "",
    var message: String = "Notificación Nubetel",
    var date: String = "",
    var id_action: Int = 0,
    var value_action: String = "",
    var status: String = "",
    var wrapper: Int = 0,
    var id_paquete: String = "",
    var img_url: String = "",
    var imghash: Int = 0,
    var ptype: String = "",
    var show_time: String = "",
    var range: Int = 0,
    var appTracking: String = "",
    var receiptTries: Int = 0,
    var pushType: String = "",
    var url_push_icon: String = "",
    var local_push_icon: String = "",
    var title: String = AppDelegate.getApplicationContext().getString(R.string.app_name),
    var format: String = "",
    var seen: Int = 0,
    var newPush: Int = 0,
    var isSilent: Boolean = false,
    var subSectionPage: String = ""
) : Parcelable {
    /** Kept alone in the notification tray (not stored in the database). */
    var isIsNotfyUnica: Boolean = false

    /** May be shown by the app itself (not stored in the database). */
    var isSaleableLocally: Boolean = false

    // Se implementa 'Parcelable'.
    override fun describeContents(): Int {
        // Nothing written here is a file descriptor, so no special content flags are reported.
        return 0
    }


    // Se implementa writeToParcel()
    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order is the wire format; createFromParcel reads in exactly this sequence, so
        // adding, removing or reordering a property means changing both places together.
        out.writeInt(id)
        out.writeString(id_push)
        out.writeString(message)
        out.writeString(date)
        out.writeInt(id_action)
        out.writeString(value_action)
        out.writeString(status)
        out.writeInt(wrapper)
        out.writeString(id_paquete)
        out.writeString(img_url)
        out.writeInt(imghash)
        out.writeString(ptype)
        out.writeString(show_time)
        out.writeInt(range)
        out.writeString(appTracking)
        out.writeInt(receiptTries)
        out.writeString(pushType)
        out.writeString(url_push_icon)
        out.writeString(local_push_icon)
        out.writeString(title)
        out.writeString(format)
        out.writeInt(seen)
        out.writeInt(newPush)
        // isSilent is stored as an int, true as 1 and false as 0; the reader treats any nonzero
        // value as true.
        out.writeInt( if (isSilent == true) 1 else 0 )
        out.writeString(subSectionPage)
    }


    // Se implementa el objeto 'CREATOR'.
    class Creator : Parcelable.Creator<PushNotificationModel> {
        override fun createFromParcel(parcel: Parcel): PushNotificationModel {
            // All 25 arguments are given positionally and must follow the constructor's parameter
            // order, so no default, including the title lookup, is evaluated here. Every String
            // property is non-null, so writeToParcel never stores null and the !! assertions hold
            // for parcels it produced.
            return PushNotificationModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,

                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        /**
         * The framework fills this array later; a size of 3 yields three null slots.
         */
        override fun newArray(size: Int): Array<PushNotificationModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushNotificationModel> = Creator()
    }
}
