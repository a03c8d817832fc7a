package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

/** A food of a meal plan; it travels to the food detail screen and back. */
data class Food(val id: String, val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Food> {
            override fun createFromParcel(source: Parcel) = Food(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Food>(size)
        }
    }
}
