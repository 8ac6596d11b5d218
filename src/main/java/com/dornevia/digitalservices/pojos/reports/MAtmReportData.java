/*
 * Holds one transaction row: an int id, a transaction id, a bank reference, a date, a type, a bank
 * name, an Aadhar value, the amount, commission, TDS, a Trans_Status and a Remark. It follows
 * AepsTransactionData field for field up to TDS, then carries status and remark strings where that
 * class has a Surcharge amount. The constructor takes all twelve values in declaration order, and
 * the accessors pass them through unchanged.
 */
package com.dornevia.digitalservices.pojos.reports;

public class MAtmReportData {
    private int id;
    private String TxnId;
    private String BankRefNO;
    private String TxnDate;
    private String Type;
    private String Bank_Name;
    private String Aadhar;
    /**
     * The three amounts are boxed Double and may be null, while id is a primitive int. Unboxing a
     * null amount from its getter throws NullPointerException.
     */
    private Double Amount;
    private Double Commission;
    private Double TDS;
    /**
     * Trans_Status and Remark are free-form strings. Nothing here restricts them to known values.
     */
    private String Trans_Status;
    private String Remark;

    /**
     * Seven of the first eight parameters are Strings, from txnId through aadhar, so swapped
     * arguments compile without error. Callers must keep the declared order: bankRefNO before
     * txnDate and type before bank_Name.
     */
    public MAtmReportData(int id, String txnId, String bankRefNO, String txnDate, String type, String bank_Name, String aadhar, Double amount, Double commission, Double TDS, String trans_Status, String remark) {
        this.id = id;
        // Capitalised fields are assigned without this. because the lower-case parameters do not
        // shadow them; TDS shares its parameter's name and so uses this.TDS.
        TxnId = txnId;
        BankRefNO = bankRefNO;
        TxnDate = txnDate;
        Type = type;
        Bank_Name = bank_Name;
        Aadhar = aadhar;
        Amount = amount;
        Commission = commission;
        this.TDS = TDS;
        Trans_Status = trans_Status;
        Remark = remark;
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

    public String getRemark() {
        return Remark;
    }

    public Double getTDS() {
        return TDS;
    }

    public String getTrans_Status() {
        return Trans_Status;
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

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setTDS(Double TDS) {
        this.TDS = TDS;
    }

    public void setTrans_Status(String trans_Status) {
        Trans_Status = trans_Status;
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
