/*
 * Pairs a display title with an Int icon value, both non-null.
 */
package com.dornevia.digitalservices.pojos

data class Service(val title: String, val iconRes: Int)
