/*
 * Parcels its list of groups by hand: writeToParcel writes the count and then each item, and
 * CREATOR reads them back in that same order.
 */
package com.ellero.contenedor.dataclassmodels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class ItemsList(
    val groups: ArrayList<ClaroVideoItem> = ArrayList()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ItemsList> {
        override fun createFromParcel(parcel: Parcel): ItemsList {
            // The count must be read first because it sets how many items are read next, so zero
            // yields an empty list.
            val size = parcel.readInt()
            val carouselList = arrayListOf<ClaroVideoItem>()
            repeat(size) { carouselList.add(parcelableCreator<ClaroVideoItem>().createFromParcel(parcel)) }
            return ItemsList(carouselList)
        }

        override fun newArray(size: Int): Array<ItemsList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(groups.size)
        groups.forEach { it.writeToParcel(out, flags) }
    }
}
