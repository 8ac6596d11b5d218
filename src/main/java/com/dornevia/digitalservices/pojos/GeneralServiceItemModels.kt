/*
 * Describes a service entry with a String avatar and an on/off flag.
 */
package com.dornevia.digitalservices.pojos

import java.io.Serializable

/**
 * type comes before url here, so positional arguments differ; active defaults to true.
 */
data class GeneralServiceItemModels(
    val id: Int,
    val keyword: String,
    val name: String,
    val avatar: String,
    val type: String = "",
    val url: String = "",
    val active: Boolean = true
) : Serializable
