/*
 * Describes one widget section with data and title strings, a list of WidgetElement entries and a
 * background color string, all carried through a Parcel. The list is stored as its size followed
 * by each element's fields, so the reader takes the count first, rebuilds that many elements, and
 * only then reads background.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

/**
 * The default background is the widget_body color resource written as lowercase hex after "#". For
 * example, opaque 0xFF0061DF becomes "#ff0061df", and with no application context the fallback 0
 * gives "#0".
 */
@Keep
data class WidgetSection(
    var data: String = "",
    var title: String = "",
    var elements: ArrayList<WidgetElement> = ArrayList(),
    var background : String = "#${Integer.toHexString(AppDelegate.getApplicationContext()?.resources?.getColor(R.color.widget_body, null) ?: 0)}"
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        out.writeString(title)
        out.writeInt(elements.size)
        for ( element in elements ){
            element.writeToParcel(out, flags)
        }
        out.writeString(background)
    }

    companion object CREATOR : Parcelable.Creator<WidgetSection> {
        override fun createFromParcel(parcel: Parcel): WidgetSection {
            val data = parcel.readString()
            val title = parcel.readString()
            // Elements are written as a count followed by each element's fields
            val size = parcel.readInt()
            val elements = ArrayList<WidgetElement>(size)
            repeat(size) {
                elements.add(WidgetElement.CREATOR.createFromParcel(parcel))
            }
            val background = parcel.readString()
            // The !! assertions hold because writeToParcel never writes a null string for these
            // fields.
            return WidgetSection(data!!, title!!, elements, background!!)
        }

        override fun newArray(size: Int): Array<WidgetSection?> {
            return arrayOfNulls(size)
        }
    }
}
