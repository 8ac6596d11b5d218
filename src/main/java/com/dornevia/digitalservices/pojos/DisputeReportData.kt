/*
 * Mutable holder for one dispute record, whose single constructor sets all fifteen properties. As
 * a plain class, it gets no generated equals, hashCode or copy.
 */
package com.dornevia.digitalservices.pojos

class DisputeReportData {
    /**
     * The 0 initializer is always overwritten, because the constructor is the only way to create
     * an instance.
     */
    var id = 0
    /**
     * These String properties have no initializer, which Kotlin allows only because the
     * constructor assigns every one of them.
     */
    var RetailerCode: String
    var txnId: String
    var disputeDate: String
    var disputeIn: String
    var retailerRemark: String
    var disputeAmount = 0.0
    var status: String
    var refundStatus: String
    var settleDate: String
    var disputeType = 0
    var transDate: String
    var dispute_AcNO: String
    var operator: String
    var adminRemark: String



    constructor(
        id: Int,
        RetailerCode: String,
        txnId: String,
        disputeDate: String,
        disputeIn: String,
        retailerRemark: String,
        disputeAmount: Double,
        status: String,
        refundStatus: String,
        settleDate: String,
        disputeType: Int,
        transDate: String,
        dispute_AcNO: String,
        operator: String,
        adminRemark: String
    ) {
        // this. is needed because each parameter shadows the property of the same name; a bare id
        // = id would not compile.
        this.id = id
        this.RetailerCode = RetailerCode
        this.txnId = txnId
        this.disputeDate = disputeDate
        this.disputeIn = disputeIn
        this.retailerRemark = retailerRemark
        this.disputeAmount = disputeAmount
        this.status = status
        this.refundStatus = refundStatus
        this.settleDate = settleDate
        this.disputeType = disputeType
        this.transDate = transDate
        this.dispute_AcNO = dispute_AcNO
        this.operator = operator
        this.adminRemark = adminRemark
    }
}
