// Backend stand-in, reports (reports, receipts, disputes): the recharge receipt and the disputes
// a member raises on a transaction, the settlement receipt, the income wallet reports, the earn-store
// transaction and performance reports, the club income reports, the service transaction reports
// (bills, LIC, transfers, UPI, settlements, AEPS, micro ATM) and their receipts, the
// commission slab and the PAN centre referrals, read from and kept in BackendStandIn's state.
package backend

import backend.BackendStandIn.Txn

internal fun BackendStandIn.reportEndpoints() {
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
            "TxnID" to "TXN" + t.id, "account_no" to t.info["AccountNumber"], "BenificiaryName" to t.info["AccountHolder"],
            "BankName" to t.info["BankName"], "TransferAmount" to -t.amount, "PaymentType" to (t.info["mode"] ?: "IMPS"),
            "BankRefID" to "UTR" + (100000 + t.id), "status1" to t.status, "PrintDate" to t.time()))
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

    // StoreProgramPerformanceReportActivity: same request -> {Table: [{Merchant, TotalTxn, TotalClick, TotalAmount, Payout,
    // Status}]}, those payouts summed per store, with the opens of the member's link to the store (OtherServiceEndpoints counts them).
    on("Get_Member_CSCProgramPerformance_Report") { c ->
        mapOf("Table" to statement(c.member(), "Earn Store", c["FromDate"], c["ToDate"], "M/d/yyyy")
            .groupBy { it.info["store"].orEmpty() }.map { (store, rows) ->
                mapOf("Merchant" to store, "TotalTxn" to rows.size.toString(),
                    "TotalClick" to records["storeClicks"].orEmpty().count { it["Store"] == store && it["MemberId"] == c.member()?.id },
                    "TotalAmount" to rows.sumOf { it.info["sale"]?.toDoubleOrNull() ?: 0.0 }, "Payout" to rows.sumOf { it.amount },
                    "Status" to (if (rows.all { it.status == "Success" }) "Success" else "Pending"))
            })
    }

    // AchievementReportActivity, one endpoint a club tier: {FromDate, ToDate (MM/d/yyyy), MemberId} -> {Table: [{id,
    // date, memberid, SrId, PayDate, Amount, PayableAmount, Tds, AdminCharge}]}: the member's "<Tier> Club Income"
    // credits; the wallet got the payable amount, info may hold the TDS and admin charge held back from it.
    // BoosterClubIncomeReportActivity asks the same for the booster club.
    for ((endpoint, tier) in listOf("Bronze" to "Bronze", "Silver" to "Silver", "Gold" to "Gold", "Pletinum" to "Platinum",
            "Diamond" to "Diamond", "RoyalStar" to "Royal Star", "CrownStar" to "Crown Star", "CrownAmbassador" to "Crown Ambassador",
            "Booster" to "Booster"))
        on("Get_${endpoint}ClubIncome_Report") { c -> incomeReport(c, "$tier Club Income") }
    // SalaryIncomeReportFragment (salary): the same rows of the member's "Salary Income" credits.
    on("Get_SalaryIncome") { c -> incomeReport(c, "Salary Income") }

    /** A transaction's number kept in its info (commission, tds), 0 when none. */
    fun num(t: Txn, key: String) = t.info[key]?.toDoubleOrNull() ?: 0.0
    /** The member's transactions of these services made on the days FromDate..ToDate (M/d/yyyy), newest first. */
    fun report(c: BackendStandIn.Call, vararg services: String) =
        statement(c.member(), null, c["FromDate"], c["ToDate"], "M/d/yyyy").filter { it.service in services }
    /** The member's transaction of these services that the receipt's Logid names. */
    fun receipt(c: BackendStandIn.Call, vararg services: String) =
        txn(c["Logid"])?.takeIf { it.memberId == c.member()?.id && it.service in services }
    val notFound = listOf(mapOf("Code" to "400", "Message" to "Receipt Not Found"))

    // A bill or LIC premium paid (RechargeBillsEndpoints keeps the account, customer, due date, biller and bill in the info):
    // its report row and its receipt's fields.
    fun bill(t: Txn) = mapOf("id" to t.id, "TxnDate" to t.time(), "TxnId" to "TXN" + t.id, "canumber" to t.info["account"].orEmpty(),
        "name" to t.info["customer"].orEmpty(), "duedate" to t.info["duedate"].orEmpty(), "TxnAmount" to -t.amount,
        "Commission" to num(t, "commission"), "TDS" to num(t, "tds"), "status" to t.status)
    fun billReceipt(t: Txn): Map<String, Any?> {
        val m = memberById(t.memberId.toString())
        return bill(t) + mapOf("Code" to "200", "Message" to "Success", "memberid" to m?.code, "Mobile" to m?.mobile,
            "status1" to t.status, "amount" to "%.2f".format(-t.amount), "message1" to "Bill fetched", "RefId" to "REF" + t.info["bill"].orEmpty(),
            "BillPay_Status" to t.status, "BillPay_message" to t.detail, "EntryON" to t.time(), "PrintDate" to t.time(),
            "AmountinWord" to inWords(-t.amount), "BillPayOperator" to t.info["operator"].orEmpty(), "Remark" to t.detail)
    }
    // BbpsReportActivity / LicPolicyTransactionReportActivity: {FromDate, ToDate, MemberId, Status} -> {Table: [bills]}.
    on("Get_UtilityBillPayment_Report") { c -> mapOf("Table" to report(c, "Bill Payment").map { bill(it) }) }
    on("Get_LICBillPayment_Report") { c -> mapOf("Table" to report(c, "LIC Premium").map { bill(it) }) }
    // ConfirmationPagePrintActivity / LicReceiptPrintActivity: {MemberId, Logid} -> [{Code, ... receipt}].
    on("Receipt_UtilityBill") { c -> receipt(c, "Bill Payment")?.let { listOf(billReceipt(it)) } ?: notFound }
    on("Receipt_LicBill") { c -> receipt(c, "LIC Premium")?.let { listOf(billReceipt(it)) } ?: notFound }

    // A transfer out (MoneyTransferEndpoints keeps the account, holder, bank and any mode but IMPS in the info): its report row and receipt's fields.
    fun transfer(t: Txn) = mapOf("id" to t.id, "TxnDate" to t.time(), "TxnID" to "TXN" + t.id, "account_no" to t.info["AccountNumber"].orEmpty(),
        "BenificiaryName" to t.info["AccountHolder"].orEmpty(), "BankName" to t.info["BankName"].orEmpty(), "TransferAmount" to -t.amount,
        "PaymentType" to (t.info["mode"] ?: "IMPS"), "SurchargeAmount" to 0.0, "Commission" to num(t, "commission"), "TDS" to num(t, "tds"),
        "status" to t.status, "BankRefID" to "UTR" + (100000 + t.id), "Remarks" to t.detail)
    fun transferReceipt(t: Txn) = listOf(transfer(t) + mapOf("Code" to "200", "Message" to "Success", "amount" to "%.2f".format(-t.amount),
        "duedate" to "", "status1" to t.status, "BillPay_message" to t.detail, "PrintDate" to t.time(),
        "AmountinWord" to inWords(-t.amount), "BillPayOperator" to t.info["BankName"].orEmpty(), "Remark" to t.detail))
    // MoneyTransferReportActivity, UpiReportActivity, SettlementRequestHistoryActivity, CashDepositReportActivity:
    // {FromDate, ToDate, MemberId, Status} -> {Table: [transfers]}.
    on("Get_MoneyTransfer_Report") { c -> mapOf("Table" to report(c, "Money Transfer", "DMT").map { transfer(it) }) }
    on("Get_UPITransfer_Report") { c -> mapOf("Table" to report(c, "UPI Transfer").map { transfer(it) }) }
    on("Get_Settlement_Report") { c -> mapOf("Table" to report(c, "Settlement").map { transfer(it) }) }
    // The cash deposit report lists the DMT transfers (cash deposited to a remitter's beneficiary).
    on("Get_CashDeposit_Report") { c -> mapOf("Table" to report(c, "DMT").map { transfer(it) }) }
    // MoneyTransferPrintActivity / UpiTransferPrintActivity: {MemberId, Logid} -> [{Code, ... receipt}].
    on("Receipt_MoneyTransfer") { c -> receipt(c, "Money Transfer", "DMT")?.let { transferReceipt(it) } ?: notFound }
    on("Receipt_UPITxn") { c -> receipt(c, "UPI Transfer")?.let { transferReceipt(it) } ?: notFound }

    // An AEPS (AepsMicroAtmEndpoints keeps the Aadhaar and type, CardReaderEndpoints the RRN) or micro ATM withdrawal: its report row.
    fun cash(t: Txn) = mapOf("id" to t.id, "TxnId" to "TXN" + t.id, "BankRefNO" to (t.info["rrn"] ?: "RRN" + (100000000 + t.id)),
        "TxnDate" to t.time(), "Type" to (t.info["type"] ?: "CW"), "Bank_Name" to t.info["bank"].orEmpty(),
        "Aadhar" to t.info["aadhaar"].orEmpty().takeLast(4).padStart(12, 'X'), "Amount" to t.amount, "Commission" to num(t, "commission"),
        "TDS" to num(t, "tds"), "Surcharge" to 0.0, "Trans_Status" to t.status, "Remark" to t.detail)
    // AepsTransactionReportActivity / MAtmReportActivity: {FromDate, ToDate, MemberId} -> {Table: [withdrawals]}.
    on("Get_MemberAepsReport") { c -> mapOf("Table" to report(c, "AEPS").map { cash(it) }) }
    on("Get_Member_MatmTxn_Report") { c -> mapOf("Table" to report(c, "MATM").map { cash(it) }) }
    // AepsTransactionPrintActivity: {MemberId, Logid} -> [{Code, ... receipt}].
    on("Receipt_AEPS") { c ->
        receipt(c, "AEPS")?.let { listOf(cash(it) + mapOf("Code" to "200", "Message" to "Success", "amount" to "%.2f".format(it.amount),
            "duedate" to "", "status1" to it.status, "BillPay_message" to it.detail, "PrintDate" to it.time(),
            "AmountinWord" to inWords(it.amount), "BillPayOperator" to "AEPS")) } ?: notFound
    }

    // Commision_SlabActivity: encrypted {MemberId, PackageId, ServiceType (Prepaid, BBPS)} -> [{service_name, RTWL,
    // CommissionType, Service_type}]: the slab RechargeBillsEndpoints reckons the commission of recharges and bills by.
    on("V1_GetAllCommission_Ver2") { c ->
        commissionSlab[c["ServiceType"]].orEmpty().map { (name, rate) ->
            mapOf("service_name" to name, "RTWL" to rate, "CommissionType" to "Percent", "Service_type" to c["ServiceType"])
        }
    }

    // ReferralIncomeReportActivity: the report of the bonus wallet, which referral income is credited to.
    on("Get_ReferralWallet_Report") { c -> walletReport(c, "BonusWallet") }

    // PanUserActiveActivity: form {MemberId} -> {Table: [the "PAN Referral Income" credits, each naming in its info the
    // member (from) whose PAN centre paid it and the level]}.
    on("Get_PanMemberList_Active") { c ->
        val m = c.member()
        mapOf("Table" to panReferrals(m).first.reversed().mapNotNull { t ->
            memberById(t.info["from"])?.let { from ->
                mapOf("CreditDt" to t.time(), "MyDetails" to "${m?.name}-${m?.code}", "MemberName" to from.name, "Amount" to t.amount,
                    "Level" to (t.info["level"]?.toIntOrNull() ?: 1), "IncomeFrom" to "${from.name}-${from.code}", "IncomeBy" to "PAN Centre")
            }
        })
    }
    // PanUserPendingActivity: form {MemberId} -> {Table: [the members the member sponsored whose PAN centre has paid
    // nothing yet, with the reward it will pay]}.
    on("Get_PanMemberList_Pending") { c ->
        val m = c.member()
        mapOf("Table" to panReferrals(m).second.map { d ->
            mapOf("RegDt" to joined(d), "MyDetails" to "${m?.name}-${m?.code}", "MemberName" to d.name, "Amount" to panReward,
                "Status" to 0, "IncomeFrom" to "${d.name}-${d.code}")
        })
    }
}

/** What a PAN centre set up by a member one sponsored pays the sponsor. */
internal const val panReward = 50.0

/** The member's PAN referral income: the "PAN Referral Income" credits, and the members it sponsored whose PAN centre has paid nothing yet. */
internal fun BackendStandIn.panReferrals(m: BackendStandIn.Member?): Pair<List<Txn>, List<BackendStandIn.Member>> {
    val credits = transactions.filter { it.memberId == m?.id && it.service == "PAN Referral Income" }
    return credits to downline(m).filter { it.second == 1 && credits.none { t -> t.info["from"] == it.first.id.toString() } }.map { it.first }
}

/**
 * The income rows of one service's credits made on the days FromDate..ToDate (M/d/yyyy), newest first: {Table: [{id,
 * date, memberid, SrId, PayDate, Amount, PayableAmount, Tds, AdminCharge}], Table1: [{Column2 amount, Column3 paid}]};
 * the wallet got the payable amount, the info may hold the TDS and admin charge held back from it.
 */
internal fun BackendStandIn.incomeReport(c: BackendStandIn.Call, service: String): Map<String, Any> {
    val m = c.member()
    val rows = statement(m, service, c["FromDate"], c["ToDate"], "M/d/yyyy").map {
        val tds = it.info["tds"]?.toDoubleOrNull() ?: 0.0
        val charge = it.info["adminCharge"]?.toDoubleOrNull() ?: 0.0
        mapOf("id" to it.id, "date" to it.time("dd/MM/yyyy"), "memberid" to m?.code, "SrId" to it.id, "PayDate" to it.time(),
            "Amount" to it.amount + tds + charge, "PayableAmount" to it.amount, "Tds" to tds, "AdminCharge" to charge)
    }
    return mapOf("Table" to rows, "Table1" to listOf(mapOf("Column2" to rows.sumOf { it["Amount"] as Double },
        "Column3" to rows.sumOf { it["PayableAmount"] as Double })))
}

/** An amount in words as receipts print it: "Rupees One Hundred Ninety Nine Only". */
internal fun inWords(amount: Double): String {
    val ones = ("Zero One Two Three Four Five Six Seven Eight Nine Ten Eleven Twelve Thirteen Fourteen Fifteen Sixteen " +
        "Seventeen Eighteen Nineteen").split(" ")
    val tens = " - Twenty Thirty Forty Fifty Sixty Seventy Eighty Ninety".split(" ")
    fun say(n: Long): String {
        fun part(unit: Long, name: String) = say(n / unit) + " " + name + if (n % unit > 0) " " + say(n % unit) else ""
        return when {
            n < 20 -> ones[n.toInt()]
            n < 100 -> tens[(n / 10).toInt()] + if (n % 10 > 0) " " + ones[(n % 10).toInt()] else ""
            n < 1000 -> part(100, "Hundred")
            n < 100000 -> part(1000, "Thousand")
            n < 10000000 -> part(100000, "Lakh")
            else -> part(10000000, "Crore")
        }
    }
    return "Rupees " + say(Math.round(amount)) + " Only"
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
