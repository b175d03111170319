/*
 * Holds one widget entry as eleven strings, with defaults for type, color and redirect type, and
 * carries them through an Android Parcel. writeToParcel writes the fields in declaration order,
 * and CREATOR.createFromParcel reads them back by position in that same order. Adding, removing or
 * reordering a field therefore means changing both methods together.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WidgetElement(
    var icon : String = "",
    var type : String = "Static",
    var color : String = "#0061df",
    var title : String = "",
    var image : String = "",
    var position : String = "",
    var category : String = "",
    var startDate : String = "",
    var urlRedirect : String = "",
    var redirectType : String = "website",
    var expirationDate : String = ""
) : Parcelable {

    /**
     * Every field is a non-null String, so each slot holds a real string. The !! reads in
     * createFromParcel depend on this and would throw on a null slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        out.writeString(type)
        out.writeString(color)
        out.writeString(title)
        out.writeString(image)
        out.writeString(position)
        out.writeString(category)
        out.writeString(startDate)
        out.writeString(urlRedirect)
        out.writeString(redirectType)
        out.writeString(expirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * needs. WidgetSection also calls it directly to rebuild each nested element.
     */
    companion object CREATOR : Parcelable.Creator<WidgetElement> {
        override fun createFromParcel(parcel: Parcel): WidgetElement {
            return WidgetElement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WidgetElement?> {
            return arrayOfNulls(size)
        }
    }


}
