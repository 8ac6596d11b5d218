/*
 * Service entry whose name is a BillCategory value and whose avatar is an Int.
 */
package com.dornevia.digitalservices.pojos

import app.options.BillCategory

data class BbpsServiceItemModel(val id: Int, val name: BillCategory, val avatar: Int)
