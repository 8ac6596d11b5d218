/*
 * Gson maps the JSON key URL onto the read-only url property.
 */
package com.dornevia.digitalservices.pojos

import com.google.gson.annotations.SerializedName

data class ProfilePhotoItem(@SerializedName("URL")
                            val url: String)
