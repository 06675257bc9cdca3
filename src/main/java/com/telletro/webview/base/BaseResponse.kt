/*
 * Pairs an action string with a GameDataCentral payload, using the JSON keys "act" and "data". As
 * a Parcelable, it writes act and then the payload's seven strings inline, and the Parcel
 * constructor reads them back in that same order.
 */
package com.telletro.webview.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.telletro.webview.model.GameDataCentral

data class BaseResponse(
        @SerializedName("act")
        var act: String = "",
        @SerializedName("data")
        var data: GameDataCentral
):Parcelable{
        /**
         * readString()!! throws if the parcel holds null at this spot. The nested read starts
         * right after act, because nothing marks where the payload begins.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                GameDataCentral.CREATOR.createFromParcel(parcel)
        ){

        }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(act)
                data?.writeToParcel(parcel, flags)
        }
        override fun describeContents(): Int {
                return 0
        }
        companion object CREATOR : Parcelable.Creator<BaseResponse> {
                override fun createFromParcel(parcel: Parcel): BaseResponse {
                        return BaseResponse(parcel)
                }
                override fun newArray(size: Int): Array<BaseResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
