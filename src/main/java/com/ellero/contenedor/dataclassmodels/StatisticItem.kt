/*
 * Carries a campaign name as a Parcelable statistic item and returns it as campaignStatName.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcel
import android.os.Parcelable

data class StatisticItem(var campaingName: String = "") : BaseStatisticItem(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only campaingName is written, so createFromParcel must read exactly one string to match.
        out.writeString(campaingName)
    }

    override fun describeContents(): Int {
        return 0
    }

    override val campaignStatName: String get() {
        return campaingName
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatisticItem> {
            override fun createFromParcel(parcel: Parcel): StatisticItem {
                // The !! throws if the parcel yields a null string instead of the written name.
                return StatisticItem(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<StatisticItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
