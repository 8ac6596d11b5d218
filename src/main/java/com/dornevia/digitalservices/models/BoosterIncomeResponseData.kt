/*
 * Carries the server's reply to a booster income request, read through Gson.
 */
package com.dornevia.digitalservices.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the JSON key named in its annotation, so "Msg" and "Message" stay
 * separate fields.
 */
data class BoosterIncomeResponseData(

    @SerializedName("MsgType")
    val messageType: Int,
    @SerializedName("Msg")
    val message: String,
    @SerializedName("success")
    val success: String?,
    @SerializedName("Message")
    val message1: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("Code")
    val code: String?
)
