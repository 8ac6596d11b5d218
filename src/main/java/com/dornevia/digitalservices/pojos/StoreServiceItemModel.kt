/*
 * Links an Int id and an Int avatar to a StoreReport value.
 */
package com.dornevia.digitalservices.pojos

import app.options.StoreReport

data class StoreServiceItemModel(val id:Int,val name: StoreReport, val avatar : Int)
