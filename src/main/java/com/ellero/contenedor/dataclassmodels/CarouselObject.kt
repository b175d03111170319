/*
 * Holds carousel settings that Gson parses and that Android components pass to each other as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so the two must always change together.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

/**
 * maxVisibleItems is read from the JSON key MaxVisibleItems rather than from its field name.
 */
data class CarouselObject(
    val timer: Int = 4,
    val dataUrl: String = "",
    val reference: String = "",
    val pagerName: String = "",
    val subsection: String = "",
    val campaignName: String = "",
    val smartFormatIds: ArrayList<Int> = arrayListOf(),
    @SerializedName("MaxVisibleItems") val maxVisibleItems: String = "",
    val maxVisibleItemsByPage: Int = 0
): Parcelable {
    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<CarouselObject> = Creator()
    }

    class Creator : Parcelable.Creator<CarouselObject> {
        override fun createFromParcel(parcel: Parcel): CarouselObject {
            val timer = parcel.readInt()
            // The !! throws on a null string; writeToParcel never writes null because every field
            // is non-null.
            val dataUrl = parcel.readString()!!
            val reference = parcel.readString()!!
            val pagerName = parcel.readString()!!
            val subsection = parcel.readString()!!
            val campaignName = parcel.readString()!!
            // The list arrives as its length and then each element; for example, [3, 7] is written
            // as 2, 3, 7, and two reads rebuild it.
            val size = parcel.readInt()
            val smart = ArrayList<Int>(size)
            for (index in 0 until size) {
                smart.add(parcel.readInt())
            }
            val maxVisibleItems = parcel.readString()!!
            val maxVisibleItemsByPage = parcel.readInt()
            return CarouselObject(timer, dataUrl, reference, pagerName, subsection, campaignName, smart, maxVisibleItems, maxVisibleItemsByPage)
        }

        override fun newArray(size: Int): Array<CarouselObject?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timer)
        out.writeString(dataUrl)
        out.writeString(reference)
        out.writeString(pagerName)
        out.writeString(subsection)
        out.writeString(campaignName)
        // This length prefix tells createFromParcel how many ints to read back.
        out.writeInt(smartFormatIds.size)
        smartFormatIds.forEach {
            out.writeInt(it)
        }
        out.writeString(maxVisibleItems)
        out.writeInt(maxVisibleItemsByPage)
    }
}
