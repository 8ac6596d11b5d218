/*
 * Gson fills these mutable, defaulted properties from the MobileBannerId, MobileBanner and
 * Description JSON keys.
 */
package com.dornevia.digitalservices.pojos

import com.google.gson.annotations.SerializedName

data class MobileRechargeSliderItem(
        @SerializedName("MobileBannerId")
        var id: Int=0,
        @SerializedName("MobileBanner")
        var image: String="",
        @SerializedName("Description")
        var description: String="",
)
