/*
 * A plain mutable holder: each value sits in a private field behind its accessors, with no checks,
 * so fields stay null, and emv false, until a setter runs. StatusStore extends it and adds aliases
 * that write into it, such as setLocalDate into the transaction time and setClientRes into the
 * client response. The read side is narrower than the write side: the status fields, amount,
 * account number, auth and return codes and the client response have setters only.
 */
package model;

/**
 * One card read and its EMV transaction: what the reader gives (card number, PIN block, track 2,
 * card sequence number, chip data, whether it is an EMV read) and what the server answers
 * (status, RRN, balance, account, time, auth and return codes, chip data for the card, whether
 * RuPay failed so the read falls back, ClientRes).
 */
public class CardInfo {
    private String cardNumber;
    /**
     * Holds the PIN block as given; the class neither formats nor masks it.
     */
    private String pinData;
    private String track2Data;
    private String cardSequenceNumber;
    private String chipData;
    /**
     * False until setEmv runs, so a read that never sets it counts as non-EMV.
     */
    private boolean emv;
    private String status;
    private String txnStatus;
    private String balanceEnquiryStatus;
    /**
     * Amounts and balance are kept as text exactly as set; nothing here parses them.
     */
    private String amount;
    private String rrn;
    private String availableBalance;
    /**
     * StatusStore.setAccountNumber stores here.
     */
    private String accountNo;
    /**
     * Holds the status query's Localdate when filled through StatusStore.setLocalDate.
     */
    private String transactionDateTime;
    private String authCode;
    private String returnCode;
    /**
     * Kept as text, not a boolean; the class does not restrict which values it takes.
     */
    private String rupayFailed;
    /**
     * Also written by StatusStore.setClientRes.
     */
    private String clientResponse;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPinData() {
        return pinData;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public String getCardSequenceNumber() {
        return cardSequenceNumber;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }

    public String getChipData() {
        return chipData;
    }

    public void setChipData(String chipData) {
        this.chipData = chipData;
    }

    public boolean isEmv() {
        return emv;
    }

    public void setEmv(boolean emv) {
        this.emv = emv;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setBalanceEnquiryStatus(String balanceEnquiryStatus) {
        this.balanceEnquiryStatus = balanceEnquiryStatus;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public String getRrn() {
        return rrn;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getRupayFailed() {
        return rupayFailed;
    }

    public void setRupayFailed(String rupayFailed) {
        this.rupayFailed = rupayFailed;
    }

    public void setClientResponse(String clientResponse) {
        this.clientResponse = clientResponse;
    }
}
