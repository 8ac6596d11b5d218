/*
 * Read-only record of a transaction id, date, amount and an isVerified value, all fixed by the
 * constructor.
 */
package com.dornevia.digitalservices.pojos;

public class SubmitReportData {
    private String trans_id;
    private String trans_date;
    private String amount;
    /**
     * isVerified is a String rather than a boolean, so callers compare its text instead of testing
     * it as a flag.
     */
    private String isVerified;

    public SubmitReportData(String trans_id, String trans_date, String amount, String isVerified) {
        this.trans_id = trans_id;
        this.trans_date = trans_date;
        this.amount = amount;
        this.isVerified = isVerified;
    }

    public String getAmount() {
        return amount;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public String getTrans_id() {
        return trans_id;
    }
}
