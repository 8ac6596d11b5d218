/*
 * Holds one AEPS transaction row as private nullable fields, read and written through Java-style
 * getter and setter methods. Values enter either all at once through AepsTransactionData or one
 * field at a time through the setters for id, date, type, bank name and Aadhar. The four money
 * fields change only through AepsTransactionData, and every getter returns the stored field as it
 * is.
 */
package com.dornevia.digitalservices.pojos.reports

// The constructor arguments are not stored; fields start out null.
class AepsTransactionsData(id: Int, TxnDate: String, Type: String, Bank_Name: String, Aadhar: String, amount: Double, commission: Double, tds: Double, surcharge: Double) {
    private var id: Int? = null
    private var TxnDate: String? = null
    private var Type: String? = null
    private var Bank_Name: String? = null
    private var Aadhar: String? = null
    private var Amount: Double? = null
    private var Commission: Double? = null
    private var TDS: Double? = null
    private var Surcharge: Double? = null


    /**
     * An ordinary method, not a constructor: call it on an existing instance to overwrite all nine
     * fields at once, passed nulls included.
     */
    fun AepsTransactionData(id: Int?, txnDate: String?, type: String?, bankName: String?, aadhar: String?, amount: Double?, commission: Double?, tds: Double?, surcharge: Double?) {
        // The parameter id shadows the field, so this is needed here; the other parameters have
        // different names and assign to the fields directly.
        this.id = id
        TxnDate = txnDate
        Type = type
        Bank_Name = bankName
        Aadhar = aadhar
        Amount = amount
        Commission = commission
        TDS = tds
        Surcharge = surcharge

    }

    /**
     * Because every field is private, these methods are the only way code outside the class can
     * reach the values.
     */
    fun getId(): Int? {
        return id
    }

    fun setId(id: Int?) {
        this.id = id
    }

    fun getTxnDate(): String? {
        return TxnDate
    }

    fun setTxnDate(txnDate: String?) {
        TxnDate = txnDate
    }

    fun getType(): String? {
        return Type
    }

    fun setType(type: String?) {
        Type = type
    }

    fun getBank_Name(): String? {
        return Bank_Name
    }

    fun setBank_Name(bankName: String?) {
        Bank_Name = bankName
    }

    fun getAadhar(): String? {
        return Aadhar
    }

    fun setAadhar(aadhar: String?) {
        Aadhar = aadhar
    }

    fun getAmount(): Double? {
        return Amount
    }

    // Leaves the current value unchanged.
    fun setAmount(amount: String?) {
        Amount = Amount
    }

    fun getCommission(): Double? {
        return Commission
    }

    // Leaves the current value unchanged.
    fun setCommission(commission: String?) {
        Commission = Commission
    }

    fun getTDS(): Double? {
        return TDS
    }

    // Leaves the current value unchanged.
    fun setTDS(TDS: String?) {
        this.TDS = this.TDS
    }

    fun getSurcharge(): Double? {
        return Surcharge
    }

    // Leaves the current value unchanged.
    fun setSurcharge(surcharge: String?) {
        Surcharge = Surcharge
    }


}
