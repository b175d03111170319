/*
 * Bundles a title, five WidgetSection values and two Int settings into one Parcelable widget
 * description. writeToParcel writes the title, then each section inline through
 * WidgetSection.writeToParcel, then the two ints. CREATOR reads the stream back in that exact
 * order, calling WidgetSection.CREATOR five times. Sections carry no length marker of their own,
 * so a layout mismatch in one section shifts every later read.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WidgetModel(
    var title: String = "",
    var section1 : WidgetSection = WidgetSection(),
    var section2 : WidgetSection = WidgetSection(),
    var section3 : WidgetSection = WidgetSection(),
    var section4 : WidgetSection = WidgetSection(),
    var section5 : WidgetSection = WidgetSection(),
    var numeroSlides : Int = 1,
    var nextCallInDays : Int = 1
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sections go out in order 1 to 5, which is the order createFromParcel passes them by position
     * to the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        section1.writeToParcel(out, flags)
        section2.writeToParcel(out, flags)
        section3.writeToParcel(out, flags)
        section4.writeToParcel(out, flags)
        section5.writeToParcel(out, flags)
        out.writeInt(numeroSlides)
        out.writeInt(nextCallInDays)
    }

    companion object CREATOR : Parcelable.Creator<WidgetModel> {
        override fun createFromParcel(parcel: Parcel): WidgetModel {
            return WidgetModel(
                parcel.readString()!!,
                WidgetSection.CREATOR.createFromParcel(parcel),
                WidgetSection.CREATOR.createFromParcel(parcel),
                WidgetSection.CREATOR.createFromParcel(parcel),
                WidgetSection.CREATOR.createFromParcel(parcel),
                WidgetSection.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WidgetModel?> {
            return arrayOfNulls(size)
        }
    }


}
