/*
 * Mutable record of a beneficiary's bank details (bank name, account holder, account number, ifsc,
 * mobile), together with member and user codes, two int ids, the string bID and an optional
 * status. The two constructors differ only in the trailing status argument; the ten-argument one
 * leaves status null, so getStatus returns null until setStatus is called. Each field has a
 * matching getter and setter that read or overwrite it directly.
 */
package com.dornevia.digitalservices.pojos;

public class ViewBeneficiaryData {
    /**
     * dmtBId and beneficiaryId are ints and never null, while the String fields are null unless
     * assigned.
     */
    private int dmtBId;
    private String mobile;
    private String memberCode;
    private String bankName;
    private String accountHolder;
    private String accountNumber;
    private String ifsc;
    private String bID;
    private int beneficiaryId;
    private String userCode;
    private String status;

    /**
     * Argument order is beneficiaryId, bID, dmtBId, then the strings, which does not match field
     * declaration order. Swapping the two int ids compiles without error.
     */
    public ViewBeneficiaryData(int beneficiaryId, String bID, int dmtBId, String memberCode, String bankName, String accountHolder, String accountNumber, String ifsc, String mobile, String userCode) {
        this.beneficiaryId = beneficiaryId;
        this.bID = bID;
        this.dmtBId = dmtBId;
        this.memberCode = memberCode;
        this.bankName = bankName;
        this.accountHolder = accountHolder;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.mobile = mobile;
        this.userCode = userCode;
    }

    /**
     * Same assignments as the ten-argument constructor plus status, written out again rather than
     * delegated, so a new field must be assigned in both constructors.
     */
    public ViewBeneficiaryData(int beneficiaryId, String bID, int dmtBId, String memberCode, String bankName, String accountHolder, String accountNumber, String ifsc, String mobile, String userCode, String status) {
        this.beneficiaryId = beneficiaryId;
        this.bID = bID;
        this.dmtBId = dmtBId;
        this.memberCode = memberCode;
        this.bankName = bankName;
        this.accountHolder = accountHolder;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.mobile = mobile;
        this.userCode = userCode;
        this.status = status;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public int getBeneficiaryId() {
        return beneficiaryId;
    }

    public int getDmtBId() {
        return dmtBId;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getbID() {
        return bID;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBeneficiaryId(int beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setDmtBId(int dmtBId) {
        this.dmtBId = dmtBId;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }
}
