package com.dornevia.digitalservices.mc_bazaar.models

import java.io.Serializable

/**
 * Serializable so instances can be put into a Bundle or Intent.
 */
data class KeyValueModel(
    val id: Int,
    val title: String, val keyword: String, val imageId: Int
) : Serializable {
    /** The names the menu adapters read: the title and the icon resource. */
    val name: String get() = title
    val label: String get() = title
    val icon: Int get() = imageId
    val iconRes: Int get() = imageId
}
