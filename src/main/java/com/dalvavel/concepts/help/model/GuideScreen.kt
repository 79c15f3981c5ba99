/*
 * Holds one guide screen's layout, optional background video and horizontal focus, and makes it
 * Parcelable; the Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: int, then value, then float.
 */
package com.dalvavel.concepts.help.model

import android.os.Parcel
import android.os.Parcelable

data class GuideScreen(
        val layout: Int,
        val backgroundVideo: Int?,
        /**
         * Horizontal focus of the image, between 0 and 1, where 0.5 is the center.
         */
        val focalX: Float = 0.5f
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readFloat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layout)
        // writeValue accepts null, which the constructor reads back as null through the as? Int
        // cast.
        parcel.writeValue(backgroundVideo)
        parcel.writeFloat(focalX)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuideScreen> {
        override fun createFromParcel(parcel: Parcel): GuideScreen {
            return GuideScreen(parcel)
        }

        override fun newArray(size: Int): Array<GuideScreen?> {
            return arrayOfNulls(size)
        }
    }

}
