/*
 * Stores a path, a name, an integer type and a time, kept both as a number and as text, in a form
 * that can be sent through a Parcel. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them, and CREATOR is how Android rebuilds instances.
 */
package com.syderex.fone.entity

import android.os.Parcel
import android.os.Parcelable

class Tab2Model() : Parcelable {
    var path: String = ""
    var name: String = ""
    var type: Int = 1
    var timeLong: Long = -1L
    var time: String = ""

    /**
     * Strings that come back as null become empty text, so the fields stay non-null.
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        type = parcel.readInt()
        timeLong = parcel.readLong()
        time = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeLong(timeLong)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tab2Model> {
        override fun createFromParcel(parcel: Parcel): Tab2Model {
            return Tab2Model(parcel)
        }

        override fun newArray(size: Int): Array<Tab2Model?> {
            return arrayOfNulls(size)
        }
    }
}
