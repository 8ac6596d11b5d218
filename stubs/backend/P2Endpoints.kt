// Backend stand-in, part P2 (recharge and bills): prepaid operators and circles, the mobile
// recharge paid from the main wallet against the transaction PIN, and the recharge report.
package backend

internal fun BackendStandIn.p2Endpoints() {
    val operators = linkedMapOf(1 to "Airtel", 2 to "Vodafone Idea", 3 to "BSNL", 20 to "MTNL", 23 to "Jio")
    val circles = linkedMapOf(1 to "Delhi NCR", 2 to "Maharashtra", 3 to "Karnataka", 4 to "Tamil Nadu", 5 to "West Bengal")

    // MobileRechargeFragment (GET) -> {Table: [{ID, OperatorName, OperatorCode}]} / {Table: [{id, CircleName}]}.
    on("FillPrepaidMobileOperator") { _ ->
        mapOf("Table" to operators.map { (id, name) -> mapOf("ID" to id, "OperatorName" to name, "OperatorCode" to name.take(2).uppercase()) })
    }
    on("FillCircle") { _ -> mapOf("Table" to circles.map { (id, name) -> mapOf("id" to id, "CircleName" to name) }) }

    // MobileRechargeFragment (ApiUrls primary/secondary): encrypted {MemberId, MobileNo, OperatorId,
    // CircleId, Amount, TransactionPassword} -> {Code, message, status, success}.
    val recharge = { c: BackendStandIn.Call ->
        val m = c.member()
        val amount = c["Amount"]?.toDoubleOrNull() ?: 0.0
        val operator = operators[c["OperatorId"]?.toIntOrNull()]
        val mobile = c["MobileNo"].orEmpty()
        val refusal = when {
            m == null -> "Invalid Member"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            !mobile.matches(Regex("[6-9][0-9]{9}")) -> "Invalid Mobile Number"
            operator == null -> "Invalid Operator"
            amount < 10 -> "Invalid Amount"
            post(m, "MainWallet", -amount, "Mobile Recharge", "Recharge of $mobile ($operator)",
                mapOf("mobile" to mobile, "operator" to operator, "circle" to circles[c["CircleId"]?.toIntOrNull()].orEmpty())) == null ->
                "Insufficient Balance"
            else -> null
        }
        if (refusal == null) mapOf("Code" to "200", "message" to "Recharge of Rs. $amount for $mobile is successful", "status" to "Success", "success" to "true")
        else mapOf("Code" to "400", "message" to refusal, "status" to "Failure", "success" to "false")
    }
    on("V1_RechargeUserMobile_Ver2", recharge)
    on("V1_RechargeUserMobile_Api2_Ver2", recharge)

    // RechargeReportActivity: {MemberId, FromDate, ToDate (M/d/yyyy), Status} -> {Table: [recharges]}.
    on("Get_MobileRecharge_Report") { c ->
        mapOf("Table" to statement(c.member(), "Mobile Recharge", c["FromDate"], c["ToDate"], "M/d/yyyy").map {
            mapOf("id" to it.id, "Txn_id" to "TXN" + it.id, "BankRefNO" to "OP" + (100000 + it.id), "TxnDate" to it.time(),
                "mobileno" to it.info["mobile"], "Service_type" to "Prepaid", "operator" to it.info["operator"],
                "Rec_amount" to -it.amount, "Commission" to 0.0, "TDS" to 0.0, "status" to it.status)
        })
    }
}
