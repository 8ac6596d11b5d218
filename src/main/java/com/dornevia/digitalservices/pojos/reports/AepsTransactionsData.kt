package com.dornevia.digitalservices.pojos.reports

// The constructor arguments set the initial field values.
class AepsTransactionsData(id: Int, TxnDate: String, Type: String, Bank_Name: String, Aadhar: String, amount: Double, commission: Double, tds: Double, surcharge: Double) {
    /**
     * Every field starts with its constructor value; AepsTransactionData or a setter may later
     * assign null, so any getter may return null.
     */
    private var id: Int? = id
    private var TxnDate: String? = TxnDate
    private var Type: String? = Type
    private var Bank_Name: String? = Bank_Name
    private var Aadhar: String? = Aadhar
    private var Amount: Double? = amount
    private var Commission: Double? = commission
    private var TDS: Double? = tds
    private var Surcharge: Double? = surcharge


    /**
     * This is an ordinary method despite its name. It overwrites all nine fields at once and
     * stores nulls as given.
     */
    fun AepsTransactionData(id: Int?, txnDate: String?, type: String?, bankName: String?, aadhar: String?, amount: Double?, commission: Double?, tds: Double?, surcharge: Double?) {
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

    // Parses the value; a null or non-numeric string stores null.
    fun setAmount(amount: String?) {
        Amount = amount?.toDoubleOrNull()
    }

    fun getCommission(): Double? {
        return Commission
    }

    // Parses the value; a null or non-numeric string stores null.
    fun setCommission(commission: String?) {
        Commission = commission?.toDoubleOrNull()
    }

    fun getTDS(): Double? {
        return TDS
    }

    // Parses the value; a null or non-numeric string stores null.
    fun setTDS(TDS: String?) {
        this.TDS = TDS?.toDoubleOrNull()
    }

    fun getSurcharge(): Double? {
        return Surcharge
    }

    // Parses the value; a null or non-numeric string stores null.
    fun setSurcharge(surcharge: String?) {
        Surcharge = surcharge?.toDoubleOrNull()
    }


}
