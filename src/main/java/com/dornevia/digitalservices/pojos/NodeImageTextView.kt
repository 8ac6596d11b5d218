/*
 * Holds an id, a display name and an integer image value.
 */
package com.dornevia.digitalservices.pojos

data class NodeImageTextView(val id: Int,val name: String,val image: Int)
