/*
 * Holds one income row with separate credit and debit amounts, a narration and two date strings.
 * All are set by the constructor and exposed through getter and setter pairs. Credit and debit are
 * primitive doubles, so an absent amount reads as 0.0 rather than null, and no balance or net
 * value is computed here.
 */
package com.dornevia.digitalservices.pojos.reports;

public class ReferralIncomeReportData {


    private String date;
    private String memberId;
    private String payDate;
    private double credit;
    private double debit;
    private String narration;

    /**
     * date and payDate are distinct String parameters stored unparsed, so passing them in swapped
     * order compiles but stores them in the wrong fields.
     */
    public ReferralIncomeReportData(String date, String memberId, String payDate, double credit, double debit, String narration){
        this.date = date;
        this.memberId = memberId;
        this.payDate = payDate;
        this.credit = credit;
        this.debit = debit;
        this.narration = narration;
    }

    public double getCredit() {
        return credit;
    }

    public String getDate() {
        return date;
    }

    public double getDebit() {
        return debit;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNarration() {
        return narration;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNarration(String narration) {
        this.narration = narration;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
