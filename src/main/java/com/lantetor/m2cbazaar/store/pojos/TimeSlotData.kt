/*
 * Mutable time slot whose entryFrom and entryTo bounds are strings.
 */
package com.lantetor.m2cbazaar.store.pojos

data class TimeSlotData(
    var id: Int,
    var name: String,
    var entryFrom: String,
    var entryTo: String
)
