package model;

/**
 * One card transaction of the micro-ATM tasks: a CardInfo (the card data sent and what the server
 * answered) with the transaction's type and result. The status query tasks share one instance; the
 * others fill the one they are given.
 */
public class StatusStore extends CardInfo {
    private static StatusStore instance;

    private String transactionType;
    private String result;

    public static synchronized StatusStore getInstance() {
        if (instance == null) {
            instance = new StatusStore();
        }
        return instance;
    }

    public void setAccountNumber(String accountNumber) {
        setAccountNo(accountNumber);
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

    public void setClientRes(String clientRes) {
        setClientResponse(clientRes);
    }
}
