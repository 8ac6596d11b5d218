/*
 * Holds one statement line: an fid, a date, debit and credit amounts, a running balance, a
 * narration, an st_savId and a category. The two constructors differ only in whether the balance
 * is supplied. Nothing here derives the balance from the debit or credit, so its value is whatever
 * the caller provides.
 */
package com.dornevia.digitalservices.pojos.reports;

public class FTRData {
    private String fid;
    private String transDate;
    /**
     * st_dr and st_cr are boxed Double, so a line can carry null on the side with no entry.
     * Unboxing that null from the getter throws NullPointerException.
     */
    private Double st_dr;
    private Double st_cr;
    /**
     * balance is a primitive double. After the seven-argument constructor it reads 0.0, which
     * cannot be told apart from a real zero balance.
     */
    private double balance;
    private String st_narration;
    private String st_savId;
    private String st_category;

    /**
     * balance is the fifth argument, between st_cr and st_narration. Putting it elsewhere fails to
     * compile only when the neighbouring argument is not numeric.
     */
    public FTRData(String fid, String transDate, Double st_dr, Double st_cr,double balance, String st_narration, String st_savId, String st_category) {
        this.fid = fid;
        this.transDate = transDate;
        this.st_dr = st_dr;
        this.st_cr = st_cr;
        this.balance = balance;
        this.st_narration = st_narration;
        this.st_savId = st_savId;
        this.st_category = st_category;
    }

    /**
     * Leaves balance at 0.0. Callers that need a running balance must call setBalance afterwards;
     * for example, a line with a 50.0 credit still reports a balance of 0.0 until then.
     */
    public FTRData(String fid, String transDate, Double st_dr, Double st_cr, String st_narration, String st_savId, String st_category) {
        this.fid = fid;
        this.transDate = transDate;
        this.st_dr = st_dr;
        this.st_cr = st_cr;
        this.st_narration = st_narration;
        this.st_savId = st_savId;
        this.st_category = st_category;
    }

    public double getBalance() {
        return balance;
    }

    public String getFid() {
        return fid;
    }

    public String getSt_category() {
        return st_category;
    }

    public Double getSt_cr() {
        return st_cr;
    }

    public Double getSt_dr() {
        return st_dr;
    }

    public String getSt_narration() {
        return st_narration;
    }

    public String getSt_savId() {
        return st_savId;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setSt_category(String st_category) {
        this.st_category = st_category;
    }

    public void setSt_cr(Double st_cr) {
        this.st_cr = st_cr;
    }

    public void setSt_dr(Double st_dr) {
        this.st_dr = st_dr;
    }

    public void setSt_narration(String st_narration) {
        this.st_narration = st_narration;
    }

    public void setSt_savId(String st_savId) {
        this.st_savId = st_savId;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
