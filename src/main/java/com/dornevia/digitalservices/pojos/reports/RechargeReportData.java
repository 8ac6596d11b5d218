/*
 * Carries one report row as eleven values, set together through the constructor, with a getter and
 * setter per field. Field names mix case and underscores, and the accessors copy those spellings
 * (getRec_amount, getTDS, getBankRefNO), so callers must use the exact names shown. The amount is
 * text, while Commission and TDS are boxed Doubles that may be null.
 */
package com.dornevia.digitalservices.pojos.reports;

public class RechargeReportData {


    private int id;
    private String TxnId;
    private String BankRefNO;
    private String TxnDate;
    private String mobileNo;
    private String Service_type;
    private String operator;
    /**
     * Rec_amount is a String, not a number. Any arithmetic on it needs parsing by the caller, and
     * it shows exactly as supplied.
     */
    private String Rec_amount;
    /**
     * Commission and TDS are boxed Doubles, so either may hold null. Unboxing a null into a double
     * throws NullPointerException.
     */
    private Double Commission;
    private Double TDS;
    private String status;

    /**
     * Capitalised fields such as TxnId are assigned without this., which works because the
     * lower-case parameters (txnId) do not shadow them. id, mobileNo, operator and status share
     * their parameter names, so they need this.
     */
    public RechargeReportData(int id, String txnId, String bankRefNO, String txnDate, String mobileNo, String service_type, String operator, String rec_amount, Double commission, Double tds, String status){
        this.id = id;
        TxnId = txnId;
        BankRefNO = bankRefNO;
        TxnDate = txnDate;
        this.mobileNo = mobileNo;
        Service_type = service_type;
        this.operator = operator;
        Rec_amount = rec_amount;
        this.Commission = commission;
        TDS = tds;
        this.status = status;
    }

    public String getBankRefNO() {
        return BankRefNO;
    }

    public Double getCommission() {
        return Commission;
    }

    public int getId() {
        return id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOperator() {
        return operator;
    }

    public String getRec_amount() {
        return Rec_amount;
    }

    public String getService_type() {
        return Service_type;
    }

    public String getStatus() {
        return status;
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

    public void setBankRefNO(String bankRefNO) {
        BankRefNO = bankRefNO;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRec_amount(String rec_amount) {
        Rec_amount = rec_amount;
    }

    public void setService_type(String service_type) {
        Service_type = service_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The parameter has the same name as the field TDS, so this. is required here. Without it the
     * parameter would be assigned to itself and the field left unchanged.
     */
    public void setTDS(Double TDS) {
        this.TDS = TDS;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }
}
