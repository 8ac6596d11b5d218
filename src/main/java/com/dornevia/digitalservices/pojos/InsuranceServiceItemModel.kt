/*
 * Holds one insurance list entry: an id, an InsuranceType option and an integer avatar.
 */
package com.dornevia.digitalservices.pojos

import app.options.InsuranceType

data class InsuranceServiceItemModel(
    val id: Int,
    val name: InsuranceType,
    val avatar: Int
)
