/*
 * A parcelable button definition with display fields, app package, redirect target and type, plus
 * nested child buttons. Its text is the campaign stat name. In a Parcel it is written as seven
 * scalar fields, then a child count, then each child written recursively the same way.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

import com.ellero.contenedor.utils.Tools

data class AccessButtonsObject(
    var text: String = "Recarga de Saldo",
    var icon: String = "http://assets.example/icons/icon-recarga@3x.png",
    var color: String = "#ebebeb",
    var position: Int = 1,
    var appPackage: String = Tools.getClaroPackageByCountry(),
    var urlRedirect: String = "mitelcel://recarga",
    var redirectType: String = "app",
    var childButtons: ArrayList<AccessButtonsObject> = arrayListOf()
) : BaseStatisticItem(), Parcelable {
    override val campaignStatName: String
        get() = text

    /**
     * Reads must mirror writeToParcel field for field, and children are rebuilt through CREATOR
     * recursively. For a button with two childless children, the reader takes the root's fields
     * and count 2, then each child's fields and its count 0. Every string read uses !!, so a null
     * written for any of them throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<AccessButtonsObject>().apply {
            val sz: Int = parcel.readInt()
            repeat(sz) {
                add(CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(icon)
        parcel.writeString(color)
        parcel.writeInt(position)
        parcel.writeString(appPackage)
        parcel.writeString(urlRedirect)
        parcel.writeString(redirectType)
        parcel.writeInt(childButtons.size)
        for (button: AccessButtonsObject in childButtons) {
            button.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessButtonsObject> {
        override fun createFromParcel(parcel: Parcel): AccessButtonsObject {
            return AccessButtonsObject(parcel)
        }

        override fun newArray(size: Int): Array<AccessButtonsObject?> {
            return arrayOfNulls(size)
        }
    }
}
