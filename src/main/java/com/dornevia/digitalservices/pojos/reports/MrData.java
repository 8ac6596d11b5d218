/*
 * Holds one record of seven String fields sharing the mr_ prefix: an id, a date, an amount, a
 * narration, a bank reference, a status and a category. One constructor takes them all in
 * declaration order, and the getters and setters pass values through unchanged. Because even the
 * amount and date are text, no parsing, arithmetic or validation happens here.
 */
package com.dornevia.digitalservices.pojos.reports;

public class MrData {
    private String mr_id;
    private String mr_date;
    /**
     * mr_amount is stored as text, so a value like "1,250.00" is kept exactly. Compared as
     * Strings, "900" sorts after "1000".
     */
    private String mr_amount;
    private String mr_narration;
    private String mr_bankRefId;
    private String mr_status;
    private String mr_category;

    /**
     * All seven parameters are Strings, so two swapped arguments compile without error. Callers
     * must keep the order id, date, amount, narration, bankRefId, status, category.
     */
    public MrData(String mr_id, String mr_date, String mr_amount,String mr_narration, String mr_bankRefId, String mr_status, String mr_category) {
        this.mr_id = mr_id;
        this.mr_date = mr_date;
        this.mr_amount = mr_amount;
        this.mr_narration = mr_narration;
        this.mr_bankRefId = mr_bankRefId;
        this.mr_status = mr_status;
        this.mr_category = mr_category;
    }

    public String getMr_amount() {
        return mr_amount;
    }

    public String getMr_bankRefId() {
        return mr_bankRefId;
    }

    public String getMr_category() {
        return mr_category;
    }

    public String getMr_date() {
        return mr_date;
    }

    public String getMr_id() {
        return mr_id;
    }

    public String getMr_narration() {
        return mr_narration;
    }

    public String getMr_status() {
        return mr_status;
    }

    public void setMr_amount(String mr_amount) {
        this.mr_amount = mr_amount;
    }

    public void setMr_bankRefId(String mr_bankRefId) {
        this.mr_bankRefId = mr_bankRefId;
    }

    public void setMr_category(String mr_category) {
        this.mr_category = mr_category;
    }

    public void setMr_date(String mr_date) {
        this.mr_date = mr_date;
    }

    public void setMr_id(String mr_id) {
        this.mr_id = mr_id;
    }

    public void setMr_narration(String mr_narration) {
        this.mr_narration = mr_narration;
    }

    public void setMr_status(String mr_status) {
        this.mr_status = mr_status;
    }
}
