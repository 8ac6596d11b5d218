/*
 * Mutable record of eight string values: a member code, a contact number, a pay date, two amounts,
 * a level id, and the code and contact number the income came from. The constructor sets them
 * together, and each can be replaced through its own setter. No value is parsed, so Amount and
 * AMOUNT1 hold text, and any sum over them needs a numeric conversion by the caller.
 */
package com.dornevia.digitalservices.pojos;

public class RewardPointLevelData {
    private String MEMBERCODE;
    private String CONTACTNO;
    private String Paydate;
    /**
     * Amount and AMOUNT1 are separate fields, and getAmount and getAMOUNT1 read different values
     * even though the names differ only in case.
     */
    private String Amount;
    private String LevelId;
    private String AMOUNT1;
    private String IncFromCode;
    private String IncomeFContactNo;

    /**
     * Arguments follow the field declaration order. Paydate, Amount, LevelId, IncFromCode and
     * IncomeFContactNo are capitalised while their parameters are not, which is why some setters
     * assign them without this.
     */
    public RewardPointLevelData(String MEMBERCODE, String CONTACTNO, String paydate, String amount, String levelId, String AMOUNT1, String incFromCode, String incomeFContactNo) {
        this.MEMBERCODE = MEMBERCODE;
        this.CONTACTNO = CONTACTNO;
        this.Paydate = paydate;
        this.Amount = amount;
        this.LevelId = levelId;
        this.AMOUNT1 = AMOUNT1;
        this.IncFromCode = incFromCode;
        this.IncomeFContactNo = incomeFContactNo;
    }

    public String getAMOUNT1() {
        return AMOUNT1;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCONTACTNO() {
        return CONTACTNO;
    }

    public String getIncFromCode() {
        return IncFromCode;
    }

    public String getIncomeFContactNo() {
        return IncomeFContactNo;
    }

    public String getLevelId() {
        return LevelId;
    }

    public String getMEMBERCODE() {
        return MEMBERCODE;
    }

    public String getPaydate() {
        return Paydate;
    }

    public void setAMOUNT1(String AMOUNT1) {
        this.AMOUNT1 = AMOUNT1;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCONTACTNO(String CONTACTNO) {
        this.CONTACTNO = CONTACTNO;
    }

    public void setIncFromCode(String incFromCode) {
        IncFromCode = incFromCode;
    }

    public void setIncomeFContactNo(String incomeFContactNo) {
        IncomeFContactNo = incomeFContactNo;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }

    public void setMEMBERCODE(String MEMBERCODE) {
        this.MEMBERCODE = MEMBERCODE;
    }

    public void setPaydate(String paydate) {
        Paydate = paydate;
    }
}
