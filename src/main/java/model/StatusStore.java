package model;

/**
 * One card transaction of the micro-ATM tasks: the card data sent (card number, PIN block, track 2)
 * and what the server answered (status, amount, RRN, balance, account, time, type, ClientRes).
 * The status query tasks share one instance; the others fill the one they are given.
 */
public class StatusStore {
    private static StatusStore instance;

    private String cardNumber;
    private String pinData;
    private String track2Data;
    private String status;
    private String amount;
    private String rrn;
    private String availableBalance;
    private String accountNumber;
    private String transactionDateTime;
    private String transactionType;
    private String result;
    private String clientResponse;

    public static synchronized StatusStore getInstance() {
        if (instance == null) {
            instance = new StatusStore();
        }
        return instance;
    }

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

    public void setStatus(String status) {
        this.status = status;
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

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    /** The status query's Localdate, the time of the transaction it found. */
    public void setLocalDate(String localDate) {
        setTransactionDateTime(localDate);
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setClientResponse(String clientResponse) {
        this.clientResponse = clientResponse;
    }

    public void setClientRes(String clientRes) {
        setClientResponse(clientRes);
    }
}
