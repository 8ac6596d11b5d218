/*
 * Holds one store entry: an id, a ShoppingStore option and an integer avatar.
 */
package com.dornevia.digitalservices.pojos

import app.options.ShoppingStore

data class LayoutItemModel(
    val id: Int,
    val name:ShoppingStore,
    val avatar: Int
)
