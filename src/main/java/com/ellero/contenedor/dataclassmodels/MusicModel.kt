/*
 * Carries lists of tracks and banners through an Android Parcel by hand. writeToParcel writes each
 * list as a count followed by its items, and the companion's createFromParcel reads them back in
 * the same order, so the two methods must change together.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

data class MusicModel(
    val tracks: ArrayList<Track> = arrayListOf(),
    val banners: ArrayList<Banner> = arrayListOf(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Order matters: two tracks and one banner are written as 2, track, track, 1, banner, and
        // are read back that way.
        parcel.writeInt(tracks.size)
        tracks.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(banners.size)
        banners.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MusicModel> {
        override fun createFromParcel(parcel: Parcel): MusicModel {
            val tracks = arrayListOf<Track>()
            val trackSize = parcel.readInt()
            (0 until trackSize).forEach {
                tracks.add(Track.CREATOR.createFromParcel(parcel))
            }
            val banners = arrayListOf<Banner>()
            // A count of zero gives an empty range, so the list stays empty.
            val bannerSize = parcel.readInt()
            (0 until bannerSize).forEach {
                banners.add(Banner.createFromParcel(parcel))
            }
            return MusicModel(
                tracks = tracks,
                banners = banners
            )
        }

        override fun newArray(size: Int): Array<MusicModel?> {
            return arrayOfNulls(size)
        }
    }
}
