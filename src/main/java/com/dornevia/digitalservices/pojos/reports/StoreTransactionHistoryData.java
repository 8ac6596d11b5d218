/*
 * Holds one store transaction row of date, id, merchant, sale amount, payout and status, all set
 * by the constructor and exposed through getters and setters. StoreTransactionAdapter reads these
 * fields to fill its rows. In one of its modes, the adapter shows the id and date values under
 * different labels.
 */
package com.dornevia.digitalservices.pojos.reports;

public class StoreTransactionHistoryData {


    private String TxnDate;
    private String TxnId;
    private String Merchant;
    /**
     * SaleAmount and Payout are boxed Doubles and may be null. When the adapter concatenates them
     * into text, a null appears as the word null.
     */
    private Double SaleAmount;
    private Double Payout;
    private String Status;

    public StoreTransactionHistoryData(String txnDate, String txnId, String merchant, Double saleAmount, Double payout, String status){
        TxnDate = txnDate;
        TxnId = txnId;
        Merchant = merchant;
        SaleAmount = saleAmount;
        Payout = payout;
        Status = status;
    }

    public String getMerchant() {
        return Merchant;
    }

    public Double getPayout() {
        return Payout;
    }

    public Double getSaleAmount() {
        return SaleAmount;
    }

    public String getStatus() {
        return Status;
    }

    public String getTxnDate() {
        return TxnDate;
    }

    public String getTxnId() {
        return TxnId;
    }

    public void setMerchant(String merchant) {
        Merchant = merchant;
    }

    public void setPayout(Double payout) {
        Payout = payout;
    }

    public void setSaleAmount(Double saleAmount) {
        SaleAmount = saleAmount;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public void setTxnId(String txnId) {
        TxnId = txnId;
    }
}
