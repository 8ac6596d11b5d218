/*
 * Holds one transfer report row of fourteen values: identifiers, account and bank details, the
 * transfer, surcharge, commission and TDS amounts, a status, a bank reference and remarks. The
 * constructor sets them all at once, and each has its own getter and setter. Nothing is validated
 * or derived; for example, no total of transfer amount and surcharge is held. The field layout
 * matches UpiReportData name for name, yet the two share no type, so code cannot treat one as the
 * other.
 */
package com.dornevia.digitalservices.pojos.reports;

public class SettlementReportData {


    /**
     * id is a primitive int, defaulting to 0 and never null, unlike the Double amounts.
     */
    private int id;
    private String TxnDate;
    private String TxnId;
    private String account_no;
    /**
     * The accessors keep this exact spelling, getBenificiaryName and setBenificiaryName, so
     * callers must match it.
     */
    private String BenificiaryName;
    private String BankName;
    /**
     * Every money amount is a boxed Double and may be null. Reading one into a double without a
     * null check throws NullPointerException.
     */
    private Double TransferAmount;
    private String PaymentType;
    private Double SurchargeAmount;
    private Double Commission;
    private Double TDS;
    private String status;
    private String BankRefID;
    private String Remarks;

    /**
     * Arguments are stored in declaration order. Neighbouring parameters share types: txnDate
     * through bankName are all Strings, and surchargeAmount, commission and TDS are all Doubles. A
     * swapped pair therefore compiles silently.
     */
    public SettlementReportData(int id, String txnDate, String txnId, String account_no, String benificiaryName, String bankName, Double transferAmount, String paymentType, Double surchargeAmount, Double commission, Double TDS, String status, String bankRefID, String remarks){
        this.id = id;
        TxnDate = txnDate;
        TxnId = txnId;
        this.account_no = account_no;
        BenificiaryName = benificiaryName;
        BankName = bankName;
        TransferAmount = transferAmount;
        PaymentType = paymentType;
        SurchargeAmount = surchargeAmount;
        Commission = commission;
        // The parameter TDS shadows the field of the same name, so this. is required. Without it
        // the parameter would be assigned to itself and the field would stay null.
        this.TDS = TDS;
        this.status = status;
        BankRefID = bankRefID;
        Remarks = remarks;

    }

    public String getAccount_no() {
        return account_no;
    }
    public String getBankName() {
        return BankName;
    }
    public String getBankRefID() {
        return BankRefID;
    }
    public String getBenificiaryName() {
        return BenificiaryName;
    }
    public Double getCommission() {
        return Commission;
    }
    public int getId() {
        return id;
    }
    public String getPaymentType() {
        return PaymentType;
    }
    public String getRemarks() {
        return Remarks;
    }
    public String getStatus() {
        return status;
    }
    public Double getSurchargeAmount() {
        return SurchargeAmount;
    }
    public Double getTDS() {
        return TDS;
    }
    public Double getTransferAmount() {
        return TransferAmount;
    }
    public String getTxnDate() {
        return TxnDate;
    }
    public String getTxnId() {
        return TxnId;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankRefID(String bankRefID) {
        BankRefID = bankRefID;
    }

    public void setBenificiaryName(String benificiaryName) {
        BenificiaryName = benificiaryName;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurchargeAmount(Double surchargeAmount) {
        SurchargeAmount = surchargeAmount;
    }

    public void setTDS(Double TDS) {
        this.TDS = TDS;
    }

    public void setTransferAmount(Double transferAmount) {
        TransferAmount = transferAmount;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }
}
