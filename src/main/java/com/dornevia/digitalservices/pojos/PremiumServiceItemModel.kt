/*
 * Holds one document-service entry: an id, a DocumentService option and an integer avatar.
 */
package com.dornevia.digitalservices.pojos

import app.options.DocumentService

data class PremiumServiceItemModel(
    val id: Int,
    val name: DocumentService,
    val avatar: Int
)
