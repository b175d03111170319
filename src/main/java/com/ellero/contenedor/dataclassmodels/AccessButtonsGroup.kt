/*
 * A parcelable group of access buttons with a reference, which also serves as its campaign stat
 * name. In a Parcel it is written as the button count, then each button written by
 * AccessButtonsObject, then the reference.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

data class AccessButtonsGroup(
    var buttons: ArrayList<AccessButtonsObject> = arrayListOf(),
    var reference: String = "telcel"
) : BaseStatisticItem(), Parcelable {
    override val campaignStatName: String
        get() = reference

    /**
     * Reads in exactly the order writeToParcel writes: count, buttons, reference. The !! throws if
     * the reference was written as null.
     */
    constructor(parcel: Parcel) : this(
        arrayListOf<AccessButtonsObject>().apply {
            val sz: Int = parcel.readInt()
            repeat(sz) {
                add(AccessButtonsObject.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessButtonsGroup> {
        override fun createFromParcel(parcel: Parcel): AccessButtonsGroup {
            return AccessButtonsGroup(parcel)
        }

        override fun newArray(size: Int): Array<AccessButtonsGroup?> {
            return arrayOfNulls(size)
        }
    }

}
