/*
 * Lightweight affiliate item; type and url default to empty strings.
 */
package com.dornevia.digitalservices.pojos

data class AffiliateServiceItemModel(val id: Int, val keyword : String, val name: String, val avatar: Int, val type : String = "", val url : String = "")
