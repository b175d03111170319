/*
 * Describes one navigation tab (name, icon, tab id, page id and sections) and writes it into a
 * Parcel by hand. writeToParcel writes the three strings, the page id, a section count and then
 * each section. createFromParcel reads the fields in that same order and uses the
 * Parcelize-generated creator for SectionObject, so both sides must change together.
 */
package com.ellero.contenedor.dataclassmodels

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class NavTabNode(
    var name: String = "",
    val icon: String = "http://assets.example:9582/contenedor/icons/home.png",
    val idTab: String = "-1",
    val pageId: Int = 0,
    val sections: ArrayList<SectionObject> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(idTab)
        parcel.writeInt(pageId)
        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NavTabNode> {
        override fun createFromParcel(parcel: Parcel): NavTabNode {
            // The !! throws if a string comes back null; the non-null fields written by
            // writeToParcel avoid that.
            return NavTabNode(
                name = parcel.readString()!!,
                icon = parcel.readString()!!,
                idTab = parcel.readString()!!,
                pageId = parcel.readInt(),
                sections = let {
                    val arr = arrayListOf<SectionObject>()
                    // This is the count written just before the sections. Zero leaves the list
                    // empty.
                    val size = parcel.readInt()
                    (0 until size).forEach { arr.add(parcelableCreator<SectionObject>().createFromParcel(parcel)) }
                    arr
                }
            )
        }

        override fun newArray(size: Int): Array<NavTabNode?> {
            return arrayOfNulls(size)
        }
    }
}
