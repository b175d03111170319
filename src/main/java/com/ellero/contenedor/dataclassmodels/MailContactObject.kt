/*
 * Parcelable content for a mail contact option. The title, button label and paragraph default to
 * localized strings read through AppDelegate's application context when the object is built, and
 * enable defaults to true. writeToParcel and Creator encode and decode the four fields in the same
 * fixed order.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable
import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

data class MailContactObject(val title:String = AppDelegate.getApplicationContext().resources.getString(R.string.mail_option),
                             val button:String = AppDelegate.getApplicationContext().resources.getString(R.string.mail_option_button),
                             val enable:Boolean = true,
                             val paragraph:String = AppDelegate.getApplicationContext().resources.getString(R.string.mail_option_message)): Parcelable {

    class Creator : Parcelable.Creator<MailContactObject> {
        /**
         * Reads the fields in the order they were written. The !! asserts that each string is
         * non-null, which holds because the fields written are non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            with(parcel){ MailContactObject(readString()!!, readString()!!, readInt() != 0 , readString()!!) }
        override fun newArray(size: Int) = arrayOfNulls<MailContactObject>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MailContactObject> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out){
            writeString(title)
            writeString(button)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if(enable) 1 else 0)
            writeString(paragraph)
        }
    }
}
