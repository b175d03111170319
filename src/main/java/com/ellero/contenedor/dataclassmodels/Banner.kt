/*
 * Holds one banner's image, album, artist and redirect link, and flattens it so Android can pass
 * it between components as a Parcelable.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

data class Banner(
    val id: Int = 0,
    val image: String = "",
    val albumId: Int = 0,
    val albumName: String = "",
    val artistName: String = "",
    val urlRedirect: String = ""
) : Parcelable {



    override fun describeContents(): Int {
        return 0
    }




    /**
     * The write order must match the read order in createFromParcel; changing one without the
     * other shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(image)
        out.writeInt(albumId)
        out.writeString(albumName)
        out.writeString(artistName)
        out.writeString(urlRedirect)
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        /**
         * Reads fields in the exact order writeToParcel wrote them, asserting each string is
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
