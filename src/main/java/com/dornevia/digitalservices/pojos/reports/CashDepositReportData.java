/*
 * Holds one transfer-style report row: an int id, a transaction date and id, an account number, a
 * beneficiary name, a bank name, a transfer amount, a payment type, surcharge, commission, TDS, a
 * status, a bank reference and remarks. The only constructor takes all fourteen values in
 * declaration order, and nothing is derived from them. Its fields match MoneyTransferReportData
 * one for one, so the two classes carry the same data.
 */
package com.dornevia.digitalservices.pojos.reports;

public class CashDepositReportData {
    private int id;
    private String TxnDate;
    private String TxnId;
    private String account_no;
    private String BenificiaryName;
    private String BankName;
    /**
     * The four amounts are boxed Double and may be null. Nothing relates them: a row with a
     * transfer of 1000.0 and a surcharge of 10.0 keeps both numbers as given, with no total.
     */
    private Double TransferAmount;
    private String PaymentType;
    private Double SurchargeAmount;
    private Double Commission;
    private Double TDS;
    /**
     * status, PaymentType and Remarks are plain strings, so any set of allowed values is kept by
     * the code that fills them, not here.
     */
    private String status;
    private String BankRefID;
    private String Remarks;

    /**
     * Of the fourteen parameters, nine are Strings, four are Double and one is an int. Swapping
     * two parameters of the same type compiles without error, so positional calls must follow the
     * order exactly, for example transferAmount between bankName and paymentType.
     */
    public CashDepositReportData(int id, String txnDate, String txnId, String account_no, String benificiaryName, String bankName, Double transferAmount, String paymentType, Double surchargeAmount, Double commission, Double TDS, String status, String bankRefID, String remarks) {
        this.id = id;
        // Capitalised fields are assigned without this. because the lower-case parameters do not
        // shadow them; TDS shares its parameter's name, so it uses this.TDS.
        TxnDate = txnDate;
        TxnId = txnId;
        this.account_no = account_no;
        BenificiaryName = benificiaryName;
        BankName = bankName;
        TransferAmount = transferAmount;
        PaymentType = paymentType;
        SurchargeAmount = surchargeAmount;
        Commission = commission;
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
