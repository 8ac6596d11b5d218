/*
 * Serializable holder pairing an integer id with a value and key.
 */
package com.dornevia.digitalservices.pojos

import java.io.Serializable

/**
 * Key defaults to empty; equality compares all three properties.
 */
data class ItemKeyValue(val id: Int,
                        val value: String,
                        val key: String = "") : Serializable
