/*
 * Gson maps the bannerId, bannerUrl and Remark JSON keys onto these mutable properties, which all
 * have defaults.
 */
package com.dornevia.digitalservices.pojos

import com.google.gson.annotations.SerializedName

data class MobileBannerSliderItem(
        @SerializedName("bannerId")
        var id: Int=0,
        @SerializedName("bannerUrl")
        var image: String="",
        @SerializedName("Remark")
        var description: String="",
)
