/*
 * Carries the data for one widget tile (image, redirect target, campaign name) along with the
 * analytics fields it overrides from BaseStatisticItem, and makes it Parcelable. writeToParcel
 * flattens all fourteen constructor fields in one fixed order, and Creator rebuilds the object by
 * reading them back in that same order.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default, so WidgetStatisticItem() builds a tile tagged "Widget" with
 * "website" redirect and "Mosaico" element type.
 */
data class WidgetStatisticItem(
        var image: String = "",
        var urlRedirect: String = "",
        var campaingName: String = "",
        var redirectType:String = "website",
        override var origin: String = "Widget",
        override var idSubsection: String = "Widget",
        override var elementPosition: Int = 0,
        override var adobeElementType:String="Mosaico",
        override var adobeSectionName:String = "",
        override var adobeCategoryName:String="",
        override var adobeElementAction:String="",
        override var adobeSubSectionName:String="",
        override var adobeSubCategoryName:String="",
        override var adobeElementUbication:Int=0
): BaseStatisticItem(),Parcelable
{
        // Supplies the base class's campaign name from campaingName.
        override val campaignStatName: String get() {
                return campaingName
        }

        override fun describeContents(): Int {
                // Returning 0 declares that the parcel holds no file descriptors.
                return 0
        }
        // This write order is the parcel format; a field added or moved here must be read at the
        // same position in createFromParcel. flags is not used.
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(image)
                out.writeString(urlRedirect)
                out.writeString(campaingName)
                out.writeString(redirectType)
                out.writeString(origin)
                out.writeString(idSubsection)
                // The two Ints sit seventh and fourteenth, so the reader calls readInt at exactly
                // those positions.
                out.writeInt(elementPosition)
                out.writeString(adobeElementType)
                out.writeString(adobeSectionName)
                out.writeString(adobeCategoryName)
                out.writeString(adobeElementAction)
                out.writeString(adobeSubSectionName)
                out.writeString(adobeSubCategoryName)
                out.writeInt(adobeElementUbication)

        }

        class Creator : Parcelable.Creator<WidgetStatisticItem> {
                override fun createFromParcel(parcel: Parcel): WidgetStatisticItem {
                        // Reads the fields in the same order writeToParcel writes them
                        return WidgetStatisticItem(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readInt())
                }
                /**
                 * The platform fills the nulls when unparceling arrays of items.
                 */
                override fun newArray(size: Int): Array<WidgetStatisticItem?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<WidgetStatisticItem> = Creator()
        }
}
