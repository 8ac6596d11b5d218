package com.dornevia.digitalservices.pojos;

/**
 * One AEPS statement row: date, transaction type (read back as txnDate, "Dr"/"Cr"), amount and
 * narration, in the order the screens pass them.
 */
public class AepsSubmitData {
    private String date;
    private String txnDate;
    private String amt;
    private String narration;

    public AepsSubmitData(String date, String txnDate, String amt, String narration) {
        this.date = date;
        this.txnDate = txnDate;
        this.amt = amt;
        this.narration = narration;
    }

    public String getDate() {
        return date;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getAmt() {
        return amt;
    }

    public String getNarration() {
        return narration;
    }
}
