/*
 * Holds a track's metadata and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and CREATOR.createFromParcel must use the same field order and types,
 * because a Parcel stores values without names.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

data class Track(
        var name: String = "",
        var albumId: Long = 0,
        var posterUrl: String = "",
        var albumName: String = "",
        var artistName: ArrayList<String> = ArrayList(),
        var urlredirec: String = "",
        var phonogramId: Long = 0,
        var featuredPosterUrl: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is also the read order in createFromParcel. Adding, removing or reordering a
     * field here must be mirrored there, or every later field reads misaligned data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(albumId)
        dest.writeString(posterUrl)
        dest.writeString(albumName)
        dest.writeStringList(artistName)
        dest.writeString(urlredirec)
        dest.writeLong(phonogramId)
        dest.writeString(featuredPosterUrl);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Track> = object : Parcelable.Creator<Track> {
            override fun createFromParcel(source: Parcel): Track {
                // Each !! throws if the parcel holds null at that position; writeToParcel writes
                // these non-null fields as non-null values.
                return Track(
                        source.readString()!!,
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.createStringArrayList()!!,
                        source.readString()!!,
                        source.readLong(),
                        source.readString()!!)

            }

            override fun newArray(size: Int): Array<Track?> {
                return arrayOfNulls(size)
            }
        }
    }
}
