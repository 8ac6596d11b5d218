// Backend stand-in, part P3 (money in/out): the main-wallet passbook and the member-to-member
// wallet transfer, computed from BackendStandIn's members, wallets and transactions.
package backend


internal fun BackendStandIn.p3Endpoints() {
    // CustomerWalletDashboard / BalanceBooks: encrypted {MemberId, FDate, TDate (yyyy-MM-dd)} ->
    // {Table: [main-wallet rows of those days, newest first]}.
    on("V1_GetTransaction_st_Ver2") { c ->
        mapOf("Table" to statement(c.member(), null, c["FDate"], c["TDate"], "yyyy-MM-dd").filter { it.wallet == "MainWallet" }.map {
            mapOf("TransactionDate" to it.time(), "Debit" to maxOf(-it.amount, 0.0), "Credit" to maxOf(it.amount, 0.0),
                "bALANCE" to it.balance, "Narration" to it.detail, "SavingTransactionId" to "TXN" + it.id, "Category" to it.service)
        })
    }

    // SendMoneyUserCode / SendMoneyPassCode: encrypted {MemberId, ToMemberId (id or code),
    // TransferAmount, TransactionPassword (the PIN)} -> {Code, Message}.
    on("V1_Wallet_To_WalletTransfer_Ver2") { c ->
        val from = c.member()
        val to = c["ToMemberId"]?.let { memberById(it) ?: member(it) }
        val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
        val (code, message) = when {
            from == null || to == null || to === from -> "400" to "Invalid Member"
            from.pin != c["TransactionPassword"] -> "400" to "Invalid Transaction Password"
            amount <= 0 -> "400" to "Invalid Amount"
            post(from, "MainWallet", -amount, "Wallet Transfer", "Transfer to ${to.code}") == null -> "400" to "Insufficient Balance"
            else -> {
                post(to, "MainWallet", amount, "Wallet Transfer", "Received from ${from.code}")
                "200" to "Rs. $amount transferred to ${to.name}"
            }
        }
        mapOf("Code" to code, "Message" to message)
    }
}
