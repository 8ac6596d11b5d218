/*
 * Holds the photo rows found under the JSON key "Table".
 */
package com.dornevia.digitalservices.pojos

import com.google.gson.annotations.SerializedName

data class ProfilePhotoResponse(

  @SerializedName("Table")
  val table: List<ProfilePhotoItem>
)
