// Backend stand-in, part P4 (AEPS and micro-ATM): AEPS cash withdrawal / mini statement with the
// captured fingerprint (Save_as_enq), micro-ATM orders placed, listed and tracked, computed from
// BackendStandIn's state and the request in the shapes the app's callers parse.
package backend

import backend.BackendStandIn.Call

/** Bank balance of each Aadhaar number the AEPS screens use (opened at 10000 on first use). */
private val aepsAccounts = HashMap<String, Double>()
private class MatmOrder(val no: String, val memberId: Int, val c: Call, val at: java.util.Date = java.util.Date())
private val matmOrders = ArrayList<MatmOrder>()

internal fun BackendStandIn.p4Endpoints() {
    // AepsCashWithdrawal / AepsMiniStatement: JSON {MemberId, aadhaarNumber, transactionType CW|MS,
    // transactionAmount, errCode (of the PID capture), merchantTransactionId, BankName...}
    // -> {Table1: [{MessageType, Code, Message, transaction fields, MiniStatement}]}.
    on("Save_as_enq") { c ->
        val m = c.member()
        val aadhaar = c["aadhaarNumber"].orEmpty()
        val type = c["transactionType"].orEmpty().uppercase()
        val amount = c["transactionAmount"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            !aadhaar.matches(Regex("[2-9][0-9]{11}")) -> "Invalid Aadhaar Number"
            c["errCode"] != null && c["errCode"] != "0" -> "Fingerprint capture failed"
            type == "CW" && amount < 50 -> "Amount should be Rs.50 or more"
            type == "CW" && amount > (aepsAccounts[aadhaar] ?: 10000.0) -> "Insufficient balance in customer account"
            else -> null
        }
        if (refusal != null) return@on mapOf("Table1" to listOf(mapOf("MessageType" to "0", "Code" to "400", "Message" to refusal)))
        val balance = (aepsAccounts[aadhaar] ?: 10000.0) - (if (type == "CW") amount else 0.0)
        aepsAccounts[aadhaar] = balance
        val t = post(m!!, "AepsWallet", if (type == "CW") amount else 0.0, "AEPS", "AEPS $type " + aadhaar.takeLast(4),
            mapOf("aadhaar" to aadhaar, "type" to type))!!
        val mini = transactions.filter { it.info["aadhaar"] == aadhaar && it.info["type"] == "CW" }.takeLast(10).reversed()
            .map { mapOf("date" to it.time("dd/MM/yyyy"), "amount" to "%.2f".format(it.amount), "txnType" to "Dr", "narration" to it.detail) }
        val rrn = "RRN" + (100000000 + t.id)
        mapOf("Table1" to listOf(mapOf(
            "MessageType" to "1", "Code" to "200", "Message" to "Transaction Successful",
            "TransactionId" to "TXN" + t.id, "requestTransactionTime" to t.time(), "banktrid" to rrn,
            "fptrans" to c["deviceSRNO"], "merchantTransactionId" to c["merchantTransactionId"],
            "balanceAmount" to balance, "transactionAmount" to (if (type == "CW") amount else 0.0),
            "transactionStatus" to "Success", "BankName" to c["BankName"], "MiniStatement" to mini,
            "details" to mapOf("data" to mapOf("bankRRN" to rrn, "merchantTxnId" to c["merchantTransactionId"]))
        )))
    }

    // MAtmMachineOrder: {MemberId, Name, MobileNo, Address, PinCode, PackageId, Quantity, MATMTotalCost...}
    // -> {Code, Message, data: "[{Msg}]"}; the total is taken from the member's main wallet.
    on("Place_MATM_Order") { c ->
        val m = c.member()
        val qty = c["Quantity"]?.toIntOrNull() ?: 0
        val total = c["MATMTotalCost"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            qty <= 0 -> "Invalid Quantity"
            !c["MobileNo"].orEmpty().matches(Regex("[6-9][0-9]{9}")) -> "Invalid Mobile Number"
            !c["PinCode"].orEmpty().matches(Regex("[1-9][0-9]{5}")) -> "Invalid Pin Code"
            post(m, "MainWallet", -total, "MATM_Order", "Micro ATM order x$qty") == null -> "Insufficient Wallet Balance"
            else -> null
        }
        if (refusal != null) mapOf("Code" to "400", "Message" to refusal)
        else {
            val no = "MATM" + (1000 + matmOrders.size + 1)
            matmOrders += MatmOrder(no, m!!.id, c)
            mapOf("Code" to "200", "Message" to "Order placed", "data" to "[{\"Msg\":\"Order $no placed\"}]")
        }
    }

    // MAtmOrderList: {MemberId} -> {Table: [order rows]}.
    on("Get_MATM_OrderList") { c ->
        val m = c.member()
        mapOf("Table" to matmOrders.filter { it.memberId == m?.id }.map {
            val total = it.c["MATMTotalCost"]?.toDoubleOrNull() ?: 0.0
            mapOf("Name" to it.c["Name"], "MobileNo" to it.c["MobileNo"], "Address" to it.c["Address"],
                "PinCode" to it.c["PinCode"], "orderno" to it.no, "Quantity" to (it.c["Quantity"]?.toIntOrNull() ?: 0),
                "OrderValue" to total, "OrderDate" to java.text.SimpleDateFormat("dd/MM/yyyy").format(it.at), "Order_Status" to "Placed")
        })
    }

    // TrackMachineOrder: {orderno} -> {Code, data: "[{ORDERNO, Remark_Date, Remark}]"}.
    on("Track_MATM_Order") { c ->
        val o = matmOrders.firstOrNull { it.no == c["orderno"] }
        if (o == null) mapOf("Code" to "404", "Message" to "Order not found")
        else mapOf("Code" to "200", "Message" to "Success", "data" to
            "[{\"ORDERNO\":\"${o.no}\",\"Remark_Date\":\"${java.text.SimpleDateFormat("dd/MM/yyyy").format(o.at)}\",\"Remark\":\"Order placed\"}]")
    }
}
