// Backend stand-in, part P7 (reports, receipts, disputes): the recharge receipt and the disputes
// a member raises on a transaction, the settlement receipt, the income wallet reports, the earn-store
// transaction and performance reports and the club income reports, read from and kept in BackendStandIn's state.
package backend

internal fun BackendStandIn.p7Endpoints() {
    // MobileRechargePrintActivity: {MemberId, Logid (the report row id)} -> [{Code, ... receipt}].
    on("Receipt_Recharge") { c ->
        val t = txn(c["Logid"])?.takeIf { it.memberId == c.member()?.id && it.service == "Mobile Recharge" }
        if (t == null) listOf(mapOf("Code" to "400", "Message" to "Receipt Not Found"))
        else listOf(mapOf("Code" to "200", "Message" to "Success", "Rec_amount" to (-t.amount).toString(), "status1" to t.status,
            "Service_type" to "Prepaid", "mobileno" to t.info["mobile"], "Txn_id" to "TXN" + t.id, "TxnDate" to t.time()))
    }

    // DisputeRegistrationActivity: {MemberId (the member code), TransactionId, DisputeRemarks,
    // DisputeType} -> {Code, Message, status}; one dispute per transaction.
    on("Raise_Complain") { c ->
        val m = c.member()
        val t = txn(c["TransactionId"])?.takeIf { it.memberId == m?.id }
        val disputes = records.getOrPut("disputes") { ArrayList() }
        val refusal = when {
            m == null || t == null -> "Transaction Not Found"
            disputes.any { it["TxnId"] == "TXN" + t.id } -> "Dispute already raised for this transaction"
            c["DisputeRemarks"].isNullOrBlank() -> "Remarks Required"
            else -> null
        }
        if (refusal == null && m != null && t != null) disputes += mutableMapOf(
            "Id" to disputes.size + 1, "MemberId" to m.id, "GrahakSevaKendraCode" to m.code, "TxnId" to "TXN" + t.id,
            "TxnDate" to java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date()), "DisputeIn" to t.service,
            "RetailerRemark" to c["DisputeRemarks"], "DisputeAmount" to kotlin.math.abs(t.amount), "Status" to "Pending",
            "RefundStatus" to "Not Refunded", "SettleDate" to "", "Dispute_Type" to (c["DisputeType"]?.toIntOrNull() ?: 0),
            "TransDate" to t.time(), "Dispute_AcNO" to t.info["mobile"].orEmpty(), "Operator" to t.info["operator"].orEmpty(), "Admin_Remark" to "")
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Dispute registered"),
            "status" to (if (refusal == null) "Success" else "Failure"))
    }

    // DisputeTransactionReportActivity: {MemberId, FromDate, ToDate (d/M/yyyy), Status} -> {Table: [disputes]}.
    on("Get_DisputeList_Member") { c ->
        val m = c.member()
        val day = java.text.SimpleDateFormat("d/M/yyyy")
        val from = c["FromDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val to = c["ToDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        mapOf("Table" to records["disputes"].orEmpty().filter {
            val d = day.parse(it["TxnDate"] as String)
            it["MemberId"] == m?.id && (from == null || !d.before(from)) && (to == null || !d.after(to))
        })
    }

    // SettlementTransferPrintActivity: {MemberId, Logid (the settlement row id)} -> [{Code, ... receipt}];
    // a settlement is a "Settlement" transaction whose info holds the bank account it went to.
    on("Receipt_Settellment") { c ->
        val t = txn(c["Logid"])?.takeIf { it.memberId == c.member()?.id && it.service == "Settlement" }
        if (t == null) listOf(mapOf("Code" to "400", "Message" to "Receipt Not Found"))
        else listOf(mapOf("Code" to "200", "Message" to "Success", "id" to t.id.toString(), "TxnDate" to t.time(),
            "TxnID" to "TXN" + t.id, "account_no" to t.info["account"], "BenificiaryName" to t.info["name"],
            "BankName" to t.info["bank"], "TransferAmount" to -t.amount, "PaymentType" to t.info["mode"],
            "BankRefID" to t.info["bankRef"].orEmpty(), "status1" to t.status, "PrintDate" to t.time()))
    }

    // RoyaltyIncomeReportActivity: encrypted {FromDate, ToDate (MM/d/yyyy), MemberId} -> the royalty wallet's report.
    on("V1_Get_RoyaltyWallet_Report_Ver2") { c -> walletReport(c, "RoyaltyWallet") }

    // EarnStoreTransactionReportActivity: {FromDate, ToDate (MM/d/yyyy), MemberId} -> {Table: [{TxnDate, TxnId,
    // Merchant, SaleAmount, Payout, Status}]}: the payouts of the member's store sales, each an "Earn Store"
    // credit whose info names the store and the sale amount.
    on("Get_Member_CSCProgramTransaction_Report") { c ->
        mapOf("Table" to statement(c.member(), "Earn Store", c["FromDate"], c["ToDate"], "M/d/yyyy").map {
            mapOf("TxnDate" to it.time(), "TxnId" to "TXN" + it.id, "Merchant" to it.info["store"].orEmpty(),
                "SaleAmount" to (it.info["sale"]?.toDoubleOrNull() ?: 0.0), "Payout" to it.amount, "Status" to it.status)
        })
    }

    // StoreProgramPerformanceReportActivity: same request -> {Table: [{Merchant, TotalTxn, TotalAmount, Payout,
    // Status}]}, those payouts summed per store (the store links lead off the app, so no clicks are counted).
    on("Get_Member_CSCProgramPerformance_Report") { c ->
        mapOf("Table" to statement(c.member(), "Earn Store", c["FromDate"], c["ToDate"], "M/d/yyyy")
            .groupBy { it.info["store"].orEmpty() }.map { (store, rows) ->
                mapOf("Merchant" to store, "TotalTxn" to rows.size.toString(),
                    "TotalAmount" to rows.sumOf { it.info["sale"]?.toDoubleOrNull() ?: 0.0 }, "Payout" to rows.sumOf { it.amount },
                    "Status" to (if (rows.all { it.status == "Success" }) "Success" else "Pending"))
            })
    }

    // AchievementReportActivity, one endpoint a club tier: {FromDate, ToDate (MM/d/yyyy), MemberId} -> {Table: [{id,
    // date, memberid, SrId, PayDate, Amount, PayableAmount, Tds, AdminCharge}]}: the member's "<Tier> Club Income"
    // credits; the wallet got the payable amount, info may hold the TDS and admin charge held back from it.
    for ((endpoint, tier) in listOf("Bronze" to "Bronze", "Silver" to "Silver", "Gold" to "Gold", "Pletinum" to "Platinum",
            "Diamond" to "Diamond", "RoyalStar" to "Royal Star", "CrownStar" to "Crown Star", "CrownAmbassador" to "Crown Ambassador"))
        on("Get_${endpoint}ClubIncome_Report") { c ->
            val m = c.member()
            mapOf("Table" to statement(m, "$tier Club Income", c["FromDate"], c["ToDate"], "M/d/yyyy").map {
                val tds = it.info["tds"]?.toDoubleOrNull() ?: 0.0
                val charge = it.info["adminCharge"]?.toDoubleOrNull() ?: 0.0
                mapOf("id" to it.id, "date" to it.time("dd/MM/yyyy"), "memberid" to m?.code, "SrId" to it.id, "PayDate" to it.time(),
                    "Amount" to it.amount + tds + charge, "PayableAmount" to it.amount, "Tds" to tds, "AdminCharge" to charge)
            })
        }
}

/**
 * The income reports of one wallet: the member's transactions on it made on the days FromDate..ToDate
 * (M/d/yyyy), newest first, as {Table: [rows], Table1: [{Column2 credited, Column3 balance, Column4
 * credited, Column5 debited}]}.
 */
internal fun BackendStandIn.walletReport(c: BackendStandIn.Call, wallet: String): Map<String, Any> {
    val m = c.member()
    val rows = statement(m, null, c["FromDate"], c["ToDate"], "M/d/yyyy").filter { it.wallet == wallet }
    val credit = rows.filter { it.amount > 0 }.sumOf { it.amount }
    return mapOf("Table" to rows.map {
        mapOf("id" to it.id, "date" to it.time("dd/MM/yyyy"), "memberid" to m?.code, "PayDate" to it.time(), "TxnDate" to it.time(),
            "Credit" to maxOf(it.amount, 0.0), "Debit" to maxOf(-it.amount, 0.0), "Narration" to it.detail)
    }, "Table1" to listOf(mapOf("Column2" to credit, "Column3" to (m?.wallets?.get(wallet) ?: 0.0), "Column4" to credit,
        "Column5" to rows.filter { it.amount < 0 }.sumOf { -it.amount })))
}
