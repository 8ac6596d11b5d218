/*
 * Groups items under a name and icon string, marked Java Serializable.
 */
package com.dornevia.digitalservices.pojos

import java.io.Serializable

data class ServiceCategoryModel(
    val name: String,
    val icon:String,
    val items: List<GeneralServiceItemModels>
): Serializable
