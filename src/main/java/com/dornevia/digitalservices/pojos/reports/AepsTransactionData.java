/*
 * Holds one transaction row: an int id, a transaction id, a bank reference, a date, a type, a bank
 * name, an Aadhar value and four monetary figures. The single constructor takes every field in
 * declaration order, and the getters and setters pass values straight through with no formatting
 * or validation. MAtmReportData has the same leading fields, but Surcharge is replaced there by a
 * status and a remark.
 */
package com.dornevia.digitalservices.pojos.reports;

public class AepsTransactionData {
    private int id;
    private String TxnId;
    private String BankRefNO;
    private String TxnDate;
    private String Type;
    private String Bank_Name;
    private String Aadhar;
    /**
     * The money fields are boxed Double rather than double, so each can be null when the source
     * has no value. Unboxing a null from one of these getters into a double throws
     * NullPointerException.
     */
    private Double Amount;
    private Double Commission;
    private Double TDS;
    private Double Surcharge;

    public AepsTransactionData(int id, String txnId, String bankRefNO, String txnDate, String type, String bank_Name, String aadhar, Double amount, Double commission, Double TDS, Double surcharge) {
        this.id = id;
        // Capitalised fields are assigned without this. This works only because the lower-case
        // parameter names do not shadow them; TDS keeps the same name as its parameter, so it
        // needs this.TDS.
        TxnId = txnId;
        BankRefNO = bankRefNO;
        TxnDate = txnDate;
        Type = type;
        Bank_Name = bank_Name;
        Aadhar = aadhar;
        Amount = amount;
        Commission = commission;
        this.TDS = TDS;
        Surcharge = surcharge;
    }

    public String getAadhar() {
        return Aadhar;
    }

    public Double getAmount() {
        return Amount;
    }

    public String getBankRefNO() {
        return BankRefNO;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public Double getCommission() {
        return Commission;
    }

    public int getId() {
        return id;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public Double getTDS() {
        return TDS;
    }

    public String getTxnDate() {
        return TxnDate;
    }

    public String getTxnId() {
        return TxnId;
    }

    public String getType() {
        return Type;
    }

    public void setAadhar(String aadhar) {
        Aadhar = aadhar;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public void setBankRefNO(String bankRefNO) {
        BankRefNO = bankRefNO;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public void setTDS(Double TDS) {
        this.TDS = TDS;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }

    public void setType(String type) {
        Type = type;
    }
}
