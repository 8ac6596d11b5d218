/*
 * Holds one report row: an int id, a transaction date and id, a canumber, a name, a due date, the
 * transaction amount, commission, TDS and a status. One constructor sets every field in
 * declaration order, and the accessors pass values through unchanged. Its fields and constructor
 * match LicTransactionReportData one for one, so a change to one row shape may need the same
 * change in the other.
 */
package com.dornevia.digitalservices.pojos.reports;

public class BbpsReportData {
    private int id;
    private String TxnDate;
    private String TxnId;
    private String canumber;
    private String name;
    private String duedate;
    /**
     * The three amounts are boxed Double and can be null. Only id is a primitive, and it always
     * holds the value passed to the constructor.
     */
    private Double TxnAmount;
    private Double Commission;
    private Double TDS;
    /**
     * status and duedate are free-form strings. Nothing here limits status to a set of values or
     * requires duedate to have a date format.
     */
    private String status;

    public BbpsReportData(int id, String txnDate, String txnId, String canumber, String name, String duedate, Double txnAmount, Double commission, Double TDS, String status) {
        this.id = id;
        // Capitalised fields are assigned without this. because the lower-case parameter names do
        // not shadow them; TDS has the same name as its parameter and needs this.TDS.
        TxnDate = txnDate;
        TxnId = txnId;
        this.canumber = canumber;
        this.name = name;
        this.duedate = duedate;
        TxnAmount = txnAmount;
        Commission = commission;
        this.TDS = TDS;
        this.status = status;
    }

    public String getCanumber() {
        return canumber;
    }

    public Double getCommission() {
        return Commission;
    }

    public String getDuedate() {
        return duedate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public Double getTDS() {
        return TDS;
    }

    public Double getTxnAmount() {
        return TxnAmount;
    }

    public String getTxnDate() {
        return TxnDate;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setCanumber(String canumber) {
        this.canumber = canumber;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTDS(Double TDS) {
        this.TDS = TDS;
    }

    public void setTxnAmount(Double txnAmount) {
        TxnAmount = txnAmount;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }
}
