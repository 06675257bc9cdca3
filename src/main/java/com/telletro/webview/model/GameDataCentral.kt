/*
 * Holds one player's profile and session fields, read from JSON under the @SerializedName keys.
 * Every field is a non-null String that defaults to empty. As a Parcelable, writeToParcel writes
 * the seven strings in declaration order, and the Parcel constructor reads them back in the same
 * order. BaseResponse calls CREATOR directly to read this object from the middle of its own
 * parcel.
 */
package com.telletro.webview.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that gives
 * seven empty strings.
 */
data class GameDataCentral(
        @SerializedName("player_id") var playerId: String = "",
        @SerializedName("username") var username: String = "",
        @SerializedName("realname") var realname: String = "",
        @SerializedName("VIP_group") var VIPGroup: String = "",
        @SerializedName("token") var token: String = "",
        @SerializedName("current_lang") var currentLang: String = "",
        @SerializedName("currentLangName") var currentLangName: String = ""
):Parcelable{
        /**
         * Positions must match writeToParcel exactly. All seven values are strings, so if token
         * and VIPGroup were swapped, each would land in the other's field without any error. A
         * null string makes !! throw.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        ){

        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(playerId)
                parcel.writeString(username)
                parcel.writeString(realname)
                parcel.writeString(VIPGroup)
                parcel.writeString(token)
                parcel.writeString(currentLang)
                parcel.writeString(currentLangName)
        }
        override fun describeContents(): Int {
                return 0
        }
        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable expects.
         * BaseResponse uses it to read this payload.
         */
        companion object CREATOR : Parcelable.Creator<GameDataCentral> {
                override fun createFromParcel(parcel: Parcel): GameDataCentral {
                        return GameDataCentral(parcel)
                }
                override fun newArray(size: Int): Array<GameDataCentral?> {
                        return arrayOfNulls(size)
                }
        }
}
