/*
 * Serializable affiliate item record; snake_case properties such as amount_type and tracking_time
 * are all non-null.
 */
package com.dornevia.digitalservices.pojos

import java.io.Serializable

data class AffiliateServiceItemModels(
    val amount: Int,
    val amount_type : String,
    val avatar: String,
    val category : String,
    val id: Int,
    val keyword : String,
    val name: String,
    val tracking_time : String,
    val url : String) : Serializable
