/*
 * Holds one address record: an integer id plus name, mobile number and location fields, all as
 * strings.
 */
package com.lantetor.m2cbazaar.store.pojos

data class AddressData(
    val addressId: Int,
    val fullName: String,
    val mobileNo: String,
    val pinCode: String,
    val address1: String,
    val address2: String,
    val landMark: String,
    val state: String,
    val city: String
)
