// Backend stand-in, part P10 (M2C wallets and incomes): each member's franchise (category 3) and
// semi-franchise (category 2) incomes with their deductions and payouts, and the holding income
// (referral income not yet released), answered from the records the stand-in keeps.
package backend

import java.text.SimpleDateFormat

internal fun BackendStandIn.p10Endpoints() {
    seed {
        fun income(id: Int, member: Int, category: Int, name: String, amount: Double, date: String, status: String) =
            mutableMapOf<String, Any?>("IncomeId" to id, "MemberId" to member, "CategoryId" to category, "Name" to name,
                "Amount" to amount, "Date" to date, "Status" to status,
                "TDS" to amount * 0.05, "AdminCharnge" to amount * 0.10, "PurchaseWallet" to amount * 0.10)
        records["franchiseIncome"] = mutableListOf(
            income(1, 1001, 3, "Franchise Kit", 10000.0, "11/01/2026", "Active"),
            income(2, 1001, 3, "Franchise Renewal", 4000.0, "12/05/2026", "Pending"),
            income(3, 1001, 2, "Semi-Franchise Kit", 6000.0, "12/10/2026", "Active"))
        records["franchisePayout"] = mutableListOf(
            mutableMapOf("IncomeId" to 1, "Amount" to 2500.0, "Date" to "11/15/2026"),
            mutableMapOf("IncomeId" to 1, "Amount" to 2500.0, "Date" to "12/01/2026"))
        records["holdingIncome"] = mutableListOf(
            mutableMapOf("MemberId" to 1001, "From" to "DS1002", "Amount" to 150.0),
            mutableMapOf("MemberId" to 1001, "From" to "DS1003", "Amount" to 90.0))
    }
    val day = SimpleDateFormat("MM/dd/yyyy")
    fun incomes(c: BackendStandIn.Call) = records["franchiseIncome"].orEmpty()
        .filter { it["MemberId"] == c.member()?.id && it["CategoryId"].toString() == c["CategoryId"] }
    // Rows in the shape the app's ActivationReport rows read them.
    fun row(name: Any?, amount: Any?, date: Any?, status: Any?) =
        mapOf("productName" to name, "amount" to amount, "date" to date, "activateDate" to date, "status" to status)
    fun totals(rows: List<Map<String, Any?>>, amount: (Map<String, Any?>) -> Double): List<Map<String, Double>> {
        val sum = { key: String -> rows.sumOf { (it[key] as Double) * amount(it) / (it["Amount"] as Double) } }
        val total = rows.sumOf(amount)
        return listOf(mapOf("Amount" to total, "TDS" to sum("TDS"), "AdminCharnge" to sum("AdminCharnge"),
            "PurchaseWallet" to sum("PurchaseWallet"),
            "PayableAmount" to total - sum("TDS") - sum("AdminCharnge") - sum("PurchaseWallet")))
    }
    // {MemberId, CategoryId, Status ("0" for all)} -> {Table: [incomes of the category]}.
    on("Get_FrenchiseIncome_Status") { c ->
        mapOf("Table" to incomes(c).filter { c["Status"] == "0" || it["Status"] == c["Status"] }
            .map { row(it["Name"], it["Amount"], it["Date"], it["Status"]) })
    }
    // {MemberId, FromDate, ToDate (MM/dd/yyyy), CategoryId} -> {Table: [incomes of those days], Table1: [totals]}.
    on("Get_FrenchiseIncome") { c ->
        val from = day.parse(c["FromDate"]); val to = day.parse(c["ToDate"])
        val rows = incomes(c).filter { val d = day.parse(it["Date"] as String); !d.before(from) && !d.after(to) }
        mapOf("Table" to rows.map { row(it["Name"], it["Amount"], it["Date"], it["Status"]) },
            "Table1" to totals(rows) { it["Amount"] as Double })
    }
    // {MemberId, IncomeId} -> {Table: [payouts of the member's income], Table1: [their totals]}.
    on("Get_FrenchiseIncome_History") { c ->
        val income = records["franchiseIncome"].orEmpty()
            .firstOrNull { it["MemberId"] == c.member()?.id && it["IncomeId"].toString() == c["IncomeId"] }
        val payouts = records["franchisePayout"].orEmpty().filter { income != null && it["IncomeId"] == income["IncomeId"] }
        mapOf("Table" to payouts.map { row(income!!["Name"], it["Amount"], it["Date"], "Paid") },
            "Table1" to totals(payouts.map { income!! + ("Paid" to it["Amount"]) }) { it["Paid"] as Double })
    }
    // {MemberId} -> {Table: [{totAmt}]}: the member's referral incomes still on hold.
    on("Get_Pendingm2cReferralList") { c ->
        mapOf("Table" to records["holdingIncome"].orEmpty().filter { it["MemberId"] == c.member()?.id }
            .map { mapOf("totAmt" to it["Amount"], "ReferralCode" to it["From"]) })
    }
}
