/*
 * Describes one service entry whose avatar is an Int.
 */
package com.dornevia.digitalservices.pojos

/**
 * url and type default to empty strings when omitted.
 */
data class GeneralServiceItemModel (
    val id: Int,
    val keyword: String,
    val name: String,
    val avatar: Int,
    val url: String = "",
    val type: String = ""
)
