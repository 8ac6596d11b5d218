/*
 * Holds one recharge report row as twelve mutable string properties that start unset.
 */
package com.dornevia.digitalservices.pojos.reports

public class RechargeReportsData {
    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var id:String
    lateinit var username: String
    lateinit var number: String
    lateinit var operator: String
    lateinit var amount:String
    lateinit var balance:String
    lateinit var rechargeDate:String
    lateinit var status:String
    lateinit var rPCode:String
    lateinit var rechargeMode:String
    lateinit var oPTID:String
    lateinit var cost:String
}
