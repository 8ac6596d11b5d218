// Stand-in for the vendor EMV kit's transaction kinds (emv.TransactionType), written from the app's
// one use (CardTransactionTask: TRANSACTION_DATA, the card data read of a transaction).
package emv;

public enum TransactionType {
    TRANSACTION_DATA
}
