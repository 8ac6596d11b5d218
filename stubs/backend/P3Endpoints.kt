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
    on("V1_Wallet_To_WalletTransfer_Ver2") { c -> memberTransfer(c, "MainWallet", "Wallet Transfer") }

    // SendMoneyUserCode, QR scan, KYC referral, prime: {MemberCode (code or mobile)} ->
    // {Table: [{MessageType, Message, ReferralId, RefraralName}]}, ReferralId "0" when none.
    val referral = { c: BackendStandIn.Call ->
        val m = member(c["MemberCode"].orEmpty())?.takeIf { it.active == 1 }
        mapOf("Table" to listOf(if (m == null) mapOf("MessageType" to 0, "Message" to "Invalid Member Code", "ReferralId" to "0", "RefraralName" to "")
            else mapOf("MessageType" to 1, "Message" to "Success", "ReferralId" to m.id.toString(), "RefraralName" to m.name)))
    }
    on("GetReferralId", referral)
    on("GetReferralId_New", referral)

    // Shops members pay at (QR or shop code): shop 1 belongs to member 1002.
    seed { records["shops"] = mutableListOf(mutableMapOf("ShopId" to 1, "ShopCode" to "SHOP1002", "ShopName" to "Ravi General Store", "OwnerId" to 1002)) }
    fun shop(key: String, value: String?) = records["shops"].orEmpty().firstOrNull { it[key].toString().equals(value, true) }

    // SendMoneyPassCode / QR scan: {MemberId, ShopCode} -> [{ShopId, ShopName, ShopCode}], ShopId 0 when unknown.
    on("GetShopCode_Details") { c ->
        val s = shop("ShopCode", c["ShopCode"])
        listOf(if (s == null) mapOf("ShopId" to 0, "ShopName" to "Invalid Shop Code", "ShopCode" to "") else s - "OwnerId")
    }

    // SendMoneyPassCode: {MemberId, BillNo, ShopId, Amount} -> [{ResponseType, Response}]; the
    // amount moves from the member's main wallet to the shop owner's.
    on("Transfer_UserToShop") { c ->
        val m = c.member()
        val s = shop("ShopId", c["ShopId"])
        val owner = memberById(s?.get("OwnerId")?.toString())
        val amount = c["Amount"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            s == null || owner == null -> "Invalid Shop"
            amount <= 0 -> "Invalid Amount"
            post(m, "MainWallet", -amount, "Shop Payment", "Paid to ${s["ShopName"]} bill ${c["BillNo"].orEmpty()}") == null -> "Insufficient Balance"
            else -> { post(owner, "MainWallet", amount, "Shop Payment", "Received from ${m.code}"); null }
        }
        listOf(mapOf("ResponseType" to (if (refusal == null) 1 else 0), "Response" to (refusal ?: "Rs. $amount paid to ${s?.get("ShopName")}")))
    }
}

/** Moves TransferAmount of one wallet from the member to ToMemberId (id or code) against the PIN -> {Code, Message}. */
internal fun BackendStandIn.memberTransfer(c: BackendStandIn.Call, wallet: String, service: String): Map<String, String> {
    val from = c.member()
    val to = c["ToMemberId"]?.let { memberById(it) ?: member(it) }
    val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
    val (code, message) = when {
        from == null || to == null || to === from -> "400" to "Invalid Member"
        from.pin != c["TransactionPassword"] -> "400" to "Invalid Transaction Password"
        amount <= 0 -> "400" to "Invalid Amount"
        post(from, wallet, -amount, service, "Transfer to ${to.code}") == null -> "400" to "Insufficient Balance"
        else -> {
            post(to, wallet, amount, service, "Received from ${from.code}")
            "200" to "$amount transferred to ${to.name}"
        }
    }
    return mapOf("Code" to code, "Message" to message)
}
