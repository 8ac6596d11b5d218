/*
 * Immutable shop item implementing Serializable for Java serialization; both amounts are held as
 * strings.
 */
package com.lantetor.m2cbazaar.store.pojos

import java.io.Serializable

data class ShopItemData(
        val id: Int,
        val name: String,
        val brand: String,
        val fakeAmount: String,
        val originalAmount: String,
        val imageUrl: String,
        val imageId: Int,

        ) : Serializable
