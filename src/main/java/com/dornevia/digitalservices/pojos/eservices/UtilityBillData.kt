/*
 * Holds one biller's code, name, category and five string parameters, with no logic.
 */
package com.dornevia.digitalservices.pojos.eservices

import java.io.Serializable

/**
 * Implements Serializable so instances can go through Java object serialization.
 */
class UtilityBillData(
    var itemId: Int,
    var biller_code:String,
    var biller_name:String,
    var category:String,
    var param1: String,
    var param2: String,
    var param3: String,
    var param4: String,
    var param5: String
) : Serializable {
}
