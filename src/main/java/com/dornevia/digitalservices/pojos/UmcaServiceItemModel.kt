/*
 * Links an Int id and an Int avatar to a UmcaSection value.
 */
package com.dornevia.digitalservices.pojos

import app.options.UmcaSection

data class UmcaServiceItemModel(val id:Int,val name : UmcaSection, val avatar : Int)
