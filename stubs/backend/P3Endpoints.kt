// Backend stand-in, part P3 (money in/out): the main-wallet passbook and the member-to-member
// wallet transfer, computed from BackendStandIn's members, wallets and transactions.
package backend

import java.util.Base64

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

    // Adding money through a payment gateway: the order is made here, the gateway (a stand-in
    // that leaves every order unpaid) is outside; only a test's own call, payOrder(), marks an
    // order paid. Validating a paid order credits the main wallet once.
    val order = { c: BackendStandIn.Call ->
        val m = c.member()
        val amount = c["OrderAmount"]?.toDoubleOrNull() ?: 0.0
        if (m == null || amount <= 0) mapOf("success" to "false", "Code" to "400", "status" to "Failure", "Message" to "Invalid Amount")
        else {
            val orders = records.getOrPut("orders") { ArrayList() }
            val id = "ORD" + (1000 + orders.size + 1)
            orders += mutableMapOf("OrderId" to id, "MemberId" to m.id, "Amount" to amount, "paid" to false, "credited" to false)
            val request = Base64.getEncoder().encodeToString("{\"merchantTransactionId\":\"$id\",\"amount\":${(amount * 100).toLong()}}".toByteArray())
            mapOf("success" to "true", "Code" to "200", "status" to "Success", "Message" to "Order created", "OrderId" to id,
                "SessionId" to "session_$id", "Amount" to amount.toString(), "orderstatus" to "ACTIVE",
                "Json_Request" to "{\"request\":\"$request\"}", "X_VERIFY" to Integer.toHexString(request.hashCode()) + "###1")
        }
    }
    val validate = { c: BackendStandIn.Call ->
        val m = c.member()
        val o = records["orders"].orEmpty().firstOrNull { it["OrderId"] == c["OrderId"] && it["MemberId"] == m?.id }
        val amount = o?.get("Amount") as Double? ?: 0.0
        val ok = m != null && o != null && o["paid"] == true
        if (ok && o!!["credited"] == false) { post(m!!, "MainWallet", amount, "Add Money", "Added through gateway order ${o["OrderId"]}"); o["credited"] = true }
        mapOf("success" to ok.toString(), "Code" to (if (ok) "200" else "400"), "status" to (if (ok) "Success" else "Failure"),
            "Message" to (if (ok) "Payment added to wallet" else "Payment not received"), "OrderId" to c["OrderId"],
            "SessionId" to "session_" + c["OrderId"], "Amount" to amount.toString(), "orderstatus" to (if (ok) "PAID" else "ACTIVE"))
    }
    on("Payment_GateWayOrder", order)
    on("Payment_GateWayOrder_Validate", validate)
    on("V1_Payment_GateWayOrder_PhonePay_2_Ver2", order)
    on("V1_Payment_GateWayOrder_PhonePay_Validate_Ver2", validate)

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

/** A test's own call: the gateway reports the order paid (the stand-in gateway leaves orders unpaid otherwise). */
fun BackendStandIn.payOrder(orderId: String) {
    synchronized(this) { records["orders"].orEmpty().firstOrNull { it["OrderId"] == orderId }?.set("paid", true) }
}
