/*
 * Carries one row of an achievement report: an int id, a date, a member id, a pay date and four
 * monetary figures. Every field is set by the single constructor and can be replaced through its
 * setter. No figure is computed from another, so any relation between amount, payableAmount, tds
 * and adminCharge is kept only by the code that builds the row. Dates are plain strings, so their
 * format and order follow whatever the caller passes.
 */
package com.dornevia.digitalservices.pojos.reports;

public class AchievementReportData {
    private int srId;
    private String date;
    private String memberId;
    private String payDate;
    /**
     * The amounts are primitive doubles, so a missing value cannot be stored as null and shows up
     * as whatever number the caller passed, 0.0 included.
     */
    private double amount;
    private double payableAmount;
    private double tds;
    private double adminCharge;

    /**
     * The parameter order differs from the field order: date and memberId come before srId.
     * Because date, memberId and payDate are all Strings, passing two of them in swapped positions
     * still compiles and silently stores the wrong values.
     */
    public AchievementReportData(String date, String memberId, int srId, String payDate, double amount, double payableAmount, double tds, double adminCharge) {
        this.date = date;
        this.memberId = memberId;
        this.srId = srId;
        this.payDate = payDate;
        this.amount = amount;
        this.payableAmount = payableAmount;
        this.tds = tds;
        this.adminCharge = adminCharge;
    }

    public double getAdminCharge() {
        return adminCharge;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPayDate() {
        return payDate;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public int getSrId() {
        return srId;
    }

    public double getTds() {
        return tds;
    }

    public void setAdminCharge(double adminCharge) {
        this.adminCharge = adminCharge;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public void setTds(double tds) {
        this.tds = tds;
    }
}
