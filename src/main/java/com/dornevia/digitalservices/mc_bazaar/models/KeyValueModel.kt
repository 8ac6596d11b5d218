/*
 * Holds an id, title, keyword and image id; Serializable lets it travel in Intent extras or
 * Bundles.
 */
package com.dornevia.digitalservices.mc_bazaar.models

import java.io.Serializable

data class KeyValueModel(
    val id: Int,
    val title: String, val keyword: String, val imageId: Int
) : Serializable
