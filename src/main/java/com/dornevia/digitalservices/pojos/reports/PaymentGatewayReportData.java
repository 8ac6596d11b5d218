/*
 * Holds one payment report row as ten plain values, all set together by the constructor and each
 * readable and replaceable through its own getter and setter. No field is checked, converted or
 * derived. The transaction date is kept as a String, so its format and any ordering are whatever
 * the caller supplied.
 */
package com.dornevia.digitalservices.pojos.reports;

public class PaymentGatewayReportData {


    private String memberId;
    private String firstName;
    private String txnDate;
    private String emailId;
    private String orderId;
    /**
     * The order amount is a primitive double, so it can never be null and reads 0.0 when unset. As
     * binary floating point, a value such as 0.1 is stored only approximately.
     */
    private double orderAmount;
    private String customerPhone;
    private String status;
    private String txnMsg;
    private String referenceId;

    /**
     * Arguments are stored in field order as given. Nine of the ten are Strings, so swapping two
     * of them still compiles but puts values in the wrong fields.
     */
    public PaymentGatewayReportData(String memberId, String firstName, String txnDate, String emailId, String orderId, double orderAmount, String customerPhone, String status, String txnMsg, String referenceId){
        this.memberId = memberId;
        this.firstName = firstName;
        this.txnDate = txnDate;
        this.emailId = emailId;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.customerPhone = customerPhone;
        this.status = status;
        this.txnMsg = txnMsg;
        this.referenceId = referenceId;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMemberId() {
        return memberId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getTxnMsg() {
        return txnMsg;
    }

    /**
     * Each setter replaces one field and leaves the rest alone. Null or empty strings are accepted
     * without checks.
     */
    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setTxnMsg(String txnMsg) {
        this.txnMsg = txnMsg;
    }
}
