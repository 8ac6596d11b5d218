/*
 * Groups affiliate items under a category and icon; Serializable, like its item type.
 */
package com.dornevia.digitalservices.pojos

import java.io.Serializable

data class AffiliateCategoryModel(
    val category: String,
    val icon: String,
    val items: List<AffiliateServiceItemModels>
) : Serializable
