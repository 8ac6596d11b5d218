/*
 * Holds an id, a display name and an Int avatar value for one contact entry.
 */
package com.dornevia.digitalservices.pojos

data class ContactUsModel(val id:Int,val name:String,val avatar:Int)
