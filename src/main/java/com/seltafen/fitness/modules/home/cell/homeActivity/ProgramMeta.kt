/*
 * Carries a scheduled day's program id, optional display name, week and day-of-week positions (−1
 * until set) and an optional restriction date, and parcels them so they can cross Android
 * component boundaries.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.fitness.support.helper.DateHelper

data class ProgramMeta(
    val id: String,
    val name: String?,
    var weekIndex: Int = -1,
    var dayOfWeekIndex: Int = -1,
    var restrictedDate: String? = null
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; the !! holds for parcels
     * written by this class because id is a non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * Whether the program is restricted is decided solely by DateHelper.isDateAfter on
     * restrictedDate.
     */
    fun isRestricted(): Boolean {
        return DateHelper.isDateAfter(restrictedDate)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(weekIndex)
        parcel.writeInt(dayOfWeekIndex)
        parcel.writeString(restrictedDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgramMeta> {
        override fun createFromParcel(parcel: Parcel): ProgramMeta {
            return ProgramMeta(parcel)
        }

        override fun newArray(size: Int): Array<ProgramMeta?> {
            return arrayOfNulls(size)
        }
    }

}
