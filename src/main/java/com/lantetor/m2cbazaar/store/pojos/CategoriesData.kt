/*
 * Holds one category with an integer id, name, code and image URL.
 */
package com.lantetor.m2cbazaar.store.pojos

data class CategoriesData(
    val id: Int,
    val name: String,
    val code: String,
    val imgUrl: String
)
