/*
 * One entry of a balance passbook: balance and user ids, old and new balances, a transaction type,
 * remarks, a date, an IP address, a cr_dr_type value, a payment reference, an amount and a target
 * user. Every field is a String, amounts and balances included, so no arithmetic or numeric
 * validation happens here and any parsing is left to the reader. The fields are public and also
 * have getters and setters, so the object can be changed either way.
 */
package com.dornevia.digitalservices.pojos.reports;

public class BalancePassBookData {
    public String balance_id;
    public String user_id;
    /**
     * The two balances are kept exactly as given, and nothing checks them against amount. For
     * example, an old_bal of "100", an amount of "20" and a new_bal of "150" are all stored
     * unchanged.
     */
    public String old_bal;
    public String new_bal;
    public String transaction_type;
    public String remarks;
    public String transaction_date;
    public String ip_address;
    public String cr_dr_type;
    public String pay_ref_id;
    public String amount;
    /**
     * targetUser is camelCase while the other fields are snake_case, so code that maps these rows
     * by field or property name has to handle both styles.
     */
    public String targetUser;

    /**
     * The constructor takes twelve Strings. The compiler cannot catch two swapped arguments, so
     * callers must follow the declared order exactly, for example old_bal before new_bal and
     * pay_ref_id before amount.
     */
    public BalancePassBookData(String balance_id, String user_id, String old_bal, String new_bal, String transaction_type,
                               String remarks, String transaction_date, String ip_address, String cr_dr_type,
                               String pay_ref_id, String amount, String targetUser) {
        this.balance_id = balance_id;
        this.user_id = user_id;
        this.old_bal = old_bal;
        this.new_bal = new_bal;
        this.transaction_type = transaction_type;
        this.remarks = remarks;
        this.transaction_date = transaction_date;
        this.ip_address = ip_address;
        this.cr_dr_type = cr_dr_type;
        this.pay_ref_id = pay_ref_id;
        this.amount = amount;
        this.targetUser = targetUser;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance_id() {
        return balance_id;
    }

    public String getCr_dr_type() {
        return cr_dr_type;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getNew_bal() {
        return new_bal;
    }

    public String getOld_bal() {
        return old_bal;
    }

    public String getPay_ref_id() {
        return pay_ref_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance_id(String balance_id) {
        this.balance_id = balance_id;
    }

    public void setCr_dr_type(String cr_dr_type) {
        this.cr_dr_type = cr_dr_type;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public void setNew_bal(String new_bal) {
        this.new_bal = new_bal;
    }

    public void setOld_bal(String old_bal) {
        this.old_bal = old_bal;
    }

    public void setPay_ref_id(String pay_ref_id) {
        this.pay_ref_id = pay_ref_id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
