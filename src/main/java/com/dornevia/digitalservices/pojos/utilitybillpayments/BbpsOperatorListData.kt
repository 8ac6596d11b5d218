/*
 * Describes one bill-payment biller as decoded by Gson, where each @SerializedName key maps a JSON
 * field onto a Kotlin property. Besides the biller's code, name and category, it carries up to
 * five input parameters. Each parameter has a label, datatype, optional flag, minimum and maximum
 * length, regex and values, and all of them are kept as raw strings. It implements Serializable so
 * instances can go through Java serialization as a whole.
 */
package com.dornevia.digitalservices.pojos.utilitybillpayments

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only Param1's label, datatype, optional flag and lengths are declared non-null, while Param2 to
 * Param5 are nullable with null defaults, so a biller with one input needs only the Param1 group.
 * Lengths and the optional flag arrive as strings, so a caller must convert them before comparing,
 * for example turning "10" into 10. Gson builds this class without its constructor because it has
 * no no-arg constructor, so the defaults do not apply and a missing key leaves its property null
 * whatever its declared type.
 */
data class BbpsOperatorListData(
    @SerializedName("itemId") val itemId: Int,
    @SerializedName("biiler_code") val billerCode: String,
    @SerializedName("biller_name") val billerName: String,
    @SerializedName("Category") val category: String,
    @SerializedName("Param1") val param1: String,
    @SerializedName("Param1_datatype") val param1Datatype: String,
    @SerializedName("Param1_IsOptional") val param1IsOptional: String,
    @SerializedName("Param1_minLength") val param1MinLength: String,
    @SerializedName("Param1_maxLength") val param1MaxLength: String,
    @SerializedName("Param1_regex") val param1Regex: String?,
    @SerializedName("Param1_values") val param1Values: String?,
    @SerializedName("Param2") val param2: String? = null,
    @SerializedName("Param2_datatype") val param2Datatype: String? = null,
    @SerializedName("Param2_IsOptional") val param2IsOptional: String? = null,
    @SerializedName("Param2_minLength") val param2MinLength: String? = null,
    @SerializedName("Param2_maxLength") val param2MaxLength: String? = null,
    @SerializedName("Param2_regex") val param2Regex: String? = null,
    @SerializedName("Param2_values") val param2Values: String? = null,
    @SerializedName("Param3") val param3: String? = null,
    @SerializedName("Param3_datatype") val param3Datatype: String? = null,
    @SerializedName("Param3_IsOptional") val param3IsOptional: String? = null,
    @SerializedName("Param3_minLength") val param3MinLength: String? = null,
    @SerializedName("Param3_maxLength") val param3MaxLength: String? = null,
    @SerializedName("Param3_regex") val param3Regex: String? = null,
    @SerializedName("Param3_values") val param3Values: String? = null,
    @SerializedName("Param4") val param4: String? = null,
    @SerializedName("Param4_datatype") val param4Datatype: String? = null,
    @SerializedName("Param4_IsOptional") val param4IsOptional: String? = null,
    @SerializedName("Param4_minLength") val param4MinLength: String? = null,
    @SerializedName("Param4_maxLength") val param4MaxLength: String? = null,
    @SerializedName("Param4_regex") val param4Regex: String? = null,
    @SerializedName("Param4_values") val param4Values: String? = null,
    @SerializedName("Param5") val param5: String? = null,
    @SerializedName("Param5_datatype") val param5Datatype: String? = null,
    @SerializedName("Param5_IsOptional") val param5IsOptional: String? = null,
    @SerializedName("Param5_minLength") val param5MinLength: String? = null,
    @SerializedName("Param5_maxLength") val param5MaxLength: String? = null,
    @SerializedName("Param5_regex") val param5Regex: String? = null,
    @SerializedName("Param5_values") val param5Values: String? = null
) : Serializable
