/*
 * Read-only row of six strings (amount, date, late, total, status and rd), fixed at construction
 * with no setters. Values are stored as given, so nothing ties total to amount and late; the
 * getters return exactly what the caller passed.
 */
package com.dornevia.digitalservices.pojos;

public class PaySchedule {

    private String amount;
    private String date;
    private String late;
    private String total;
    private String status;
    private String rd;

    public PaySchedule(String amount, String date, String late, String total, String status, String rd) {
        this.amount = amount;
        this.date = date;
        this.late = late;
        this.total = total;
        this.status = status;
        this.rd = rd;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getLate() {
        return late;
    }

    public String getRd() {
        return rd;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }
}
