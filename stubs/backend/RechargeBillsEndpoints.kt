// Backend stand-in, recharge and bills: prepaid and DTH operators and circles, operator
// detection and plans for a number, the mobile and DTH recharge paid from the main wallet against the
// transaction PIN, the recharge report, BBPS billers (plain, BAV and UPPCL routes), bill fetch and
// pay, and LIC premium fetch and pay. Bills are kept per biller and account until paid. Each recharge
// and bill keeps in its transaction the commission and TDS of the commission slab.
package backend

/** The member's commission in percent of the amount: recharges by operator, bills by biller category. */
internal val commissionSlab = linkedMapOf(
    "Prepaid" to linkedMapOf("Airtel" to 3.0, "Vodafone Idea" to 3.5, "BSNL" to 4.0, "MTNL" to 4.0, "Jio" to 2.5),
    "BBPS" to linkedMapOf("Electricity" to 1.0, "Water" to 1.0, "Gas" to 0.8, "Insurance" to 0.5, "Broadband" to 1.2,
        "Fastag" to 0.5, "LPG Booking" to 0.3, "Postpaid" to 1.5))

/** The commission an amount earns at the slab's rate and the TDS (5%) held from it, as a transaction's info keeps them. */
internal fun commissionInfo(type: String, key: String?, amount: Double): Map<String, String> {
    val commission = Math.round(amount * (commissionSlab[type]?.get(key) ?: 0.0)) / 100.0
    return mapOf("commission" to commission.toString(), "tds" to (Math.round(commission * 5) / 100.0).toString())
}

internal fun BackendStandIn.rechargeBillsEndpoints() {
    val operators = linkedMapOf(1 to "Airtel", 2 to "Vodafone Idea", 3 to "BSNL", 20 to "MTNL", 23 to "Jio")
    val dthOperators = linkedMapOf(51 to ("DT" to "Dish Tv"), 52 to ("TS" to "Tata Sky"), 53 to ("RB" to "Big Tv"),
        54 to ("VD" to "Videocon D2H"), 55 to ("SD" to "Sun Tv"), 56 to ("AH" to "Airtel Digital"))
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
        val dth = dthOperators[c["OperatorId"]?.toIntOrNull()]
        val operator = operators[c["OperatorId"]?.toIntOrNull()] ?: dth?.second
        val mobile = c["MobileNo"].orEmpty()
        val refusal = when {
            m == null -> "Invalid Member"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            dth == null && !mobile.matches(Regex("[6-9][0-9]{9}")) -> "Invalid Mobile Number"
            dth != null && !mobile.matches(Regex("[0-9]{6,14}")) -> "Invalid Customer ID"
            operator == null -> "Invalid Operator"
            amount < 10 -> "Invalid Amount"
            post(m, "MainWallet", -amount, if (dth == null) "Mobile Recharge" else "DTH Recharge", "Recharge of $mobile ($operator)",
                mapOf("mobile" to mobile, "operator" to operator, "circle" to circles[c["CircleId"]?.toIntOrNull()].orEmpty()) +
                    commissionInfo("Prepaid", operator, amount)) == null ->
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
                "Rec_amount" to -it.amount, "Commission" to (it.info["commission"]?.toDoubleOrNull() ?: 0.0),
                "TDS" to (it.info["tds"]?.toDoubleOrNull() ?: 0.0), "status" to it.status)
        })
    }

    // ChooseOperatorActivity / DthServicesActivity -> {Table: [{ID, OperatorName, OperatorCode}]}.
    on("FillDTHOperator") { _ ->
        mapOf("Table" to dthOperators.map { (id, op) -> mapOf("ID" to id, "OperatorName" to op.second, "OperatorCode" to op.first) })
    }

    // Recharge/OperatorFetch?MobileNo=: the operator and circle a number belongs to, from its digits.
    on("OperatorFetch") { c ->
        val mobile = c["MobileNo"].orEmpty()
        if (!mobile.matches(Regex("[6-9][0-9]{9}"))) mapOf("records" to mapOf("status" to 0))
        else {
            val operator = operators.values.elementAt(mobile[1].digitToInt() % operators.size)
            val circle = circles.values.elementAt(mobile[2].digitToInt() % circles.size)
            mapOf("records" to mapOf("status" to 1, "Operator" to operator, "segment" to "Prepaid", "circle" to circle, "comcircle" to circle))
        }
    }

    // Recharge/PlanApi?Operator=&Circle= -> {status, time, records: {category: [{rs, desc, validity, last_update}]}}.
    val plans = linkedMapOf("FULLTT" to listOf(199 to 28, 299 to 28, 479 to 56, 719 to 84), "TOPUP" to listOf(10 to 0, 50 to 0, 100 to 0),
        "3G/4G" to listOf(19 to 1, 58 to 28, 98 to 28), "SMS" to listOf(26 to 28), "COMBO" to listOf(155 to 24, 395 to 70))
    val planList = { operator: String, category: String -> plans[category].orEmpty().map { (rs, days) ->
        mapOf("rs" to rs.toString(), "desc" to "$operator $category pack of Rs $rs" + if (days > 0) " for $days days" else " talktime",
            "validity" to if (days > 0) "$days days" else "NA", "last_update" to "01-01-2026")
    } }
    on("PlanApi") { c ->
        val operator = c["Operator"].orEmpty()
        if (operator !in operators.values) mapOf("status" to "0", "time" to "", "records" to emptyMap<String, Any>())
        else mapOf("status" to "1", "time" to "", "records" to plans.keys.associateWith { planList(operator, it) })
    }
    // Recharge/ROffer?MobileNo=&Operator= -> {records: [{rs, desc}]}: the operator's full talktime packs offered to the number.
    on("ROffer") { c ->
        mapOf("records" to planList(c["Operator"].orEmpty(), "FULLTT").take(2).map {
            mapOf("rs" to it["rs"], "desc" to "Special offer for ${c["MobileNo"].orEmpty()}: " + it["desc"])
        })
    }

    // BBPS billers per category: code, name and the account fields the biller asks for (a second field, where there
    // is one, picked from its list of values).
    class Biller(val code: String, val name: String, val category: String, val param: String, val regex: String,
                 val param2: String = "", val values2: String = "")
    val billers = listOf(
        Biller("ELEC001", "City Power Distribution", "Electricity", "Consumer Number", "^[0-9]{8,12}$"),
        // The UPPCL discoms UtilityBillPaymentUppclActivity lists by these codes.
        Biller("663", "Dakshinanchal Vidyut Vitran Nigam Limited (DVVNL)", "Electricity", "Consumer Number", "^[0-9]{8,12}$"),
        Biller("662", "Purvanchal Vidyut Vitran Nigam Limited (PUVVNL)", "Electricity", "Consumer Number", "^[0-9]{8,12}$"),
        Biller("664", "Madhyanchal Vidyut Vitran Nigam Limited (MVVNL)", "Electricity", "Consumer Number", "^[0-9]{8,12}$"),
        Biller("67", "Kanpur Electricity Supply Company Ltd (KESCO)", "Electricity", "ACCOUNT NO", "^[0-9]{8,12}$"),
        Biller("615", "Paschimachal Vidyut Vitran Nigam Limited (PVVNL)", "Electricity", "Consumer Number", "^[0-9]{8,12}$"),
        Biller("WATR001", "Metro Water Board", "Water", "K Number", "^[0-9]{8,12}$", "Zone", "North,South,East,West"),
        Biller("GAS0001", "City Gas Network", "Gas", "Customer ID", "^[0-9]{8,12}$"),
        Biller("INSR001", "Life Cover Insurance", "Insurance", "Policy Number", "^[0-9]{8,12}$"),
        Biller("BRBD001", "Fibre Broadband", "Broadband", "Account Number", "^[0-9]{8,12}$"),
        Biller("FAST001", "Highway Bank FASTag", "Fastag", "Vehicle Number", "^[A-Z0-9]{6,12}$"),
        Biller("LPG0001", "Home LPG Booking", "LPG Booking", "LPG ID", "^[0-9]{8,12}$"),
        Biller("POST001", "Postpaid Mobile", "Postpaid", "Mobile Number", "^[6-9][0-9]{9}$"),
        // The other bill tiles of the home, by the category each sends.
        Biller("MUNI001", "City Municipal Corporation", "Municipality Tax", "Property ID", "^[0-9]{8,12}$"),
        Biller("LAND001", "Metro Landline", "Landline", "Telephone Number", "^[0-9]{8,12}$"),
        Biller("DATA001", "Fast Net Datacard", "Datacard Prepaid", "Datacard Number", "^[6-9][0-9]{9}$"),
        Biller("VOUC001", "Gift Voucher Store", "Digital Voucher", "Mobile Number", "^[6-9][0-9]{9}$"),
        Biller("EMI0001", "Easy Finance Loans", "EMI Payments", "Loan Account Number", "^[0-9]{8,12}$"),
        Biller("CHLN001", "State Traffic Police", "Traffic Challan", "Challan Number", "^[A-Z0-9]{6,12}$"),
        Biller("CABL001", "City Cable Network", "Cable", "Subscriber ID", "^[0-9]{8,12}$"),
        Biller("PREP001", "Prepaid Mobile", "Prepaid", "Mobile Number", "^[6-9][0-9]{9}$"))
    val billerOf = { code: String? -> billers.firstOrNull { it.code == code } }
    val billerList = { c: BackendStandIn.Call ->
        val found = billers.filter { it.category.equals(c["CategoryName"]?.trim(), true) }
        if (found.isEmpty()) mapOf("Code" to "400", "message" to "No Operator Found", "data" to "")
        else mapOf("Code" to "200", "message" to "Success", "data" to found.mapIndexed { i, b ->
            mapOf("itemId" to i + 1, "biiler_code" to b.code, "biller_name" to b.name, "Category" to b.category,
                "Param1" to b.param, "Param1_datatype" to if (b.regex.contains("A-Z")) "ALPHANUMERIC" else "NUMERIC",
                "Param1_IsOptional" to "false", "Param1_minLength" to "6", "Param1_maxLength" to "12", "Param1_regex" to b.regex,
                "Param1_values" to "", "Param2" to b.param2, "Param2_values" to b.values2, "Param3" to "", "Param4" to "",
                "Param5" to "")
        })
    }
    for (e in listOf("BBPS_OperatorList", "BBPS_OperatorList_ver2", "BBPS_OperatorList_api2", "BBPS_OperatorList_api2_ver2",
            "V1_BBPS_OperatorList_api3_Bav_Ver4")) on(e, billerList)
    // Operator parameters of one biller -> {Code, message, data: [{biiler_code, biller_name, Category, Param1..6}]}.
    val billerParams = { c: BackendStandIn.Call ->
        val b = billerOf(c["OperatorCode"] ?: c["operatorId"])
        if (b == null) mapOf("Code" to "400", "message" to "Invalid Operator", "data" to "")
        else mapOf("Code" to "200", "message" to "Success", "data" to listOf(mapOf("biiler_code" to b.code,
            "biller_name" to b.name, "Category" to b.category, "Param1" to b.param, "Param2" to "", "Param3" to "",
            "Param4" to "", "Param5" to "", "Param6" to "")))
    }
    for (e in listOf("BBPS_Operator_Param", "BBPS_Operator_Param_ver2", "BBPS_Operator_Param_api2", "BBPS_Operator_Param_api2_ver2")) on(e, billerParams)

    // An outstanding bill per biller and account, made at the first fetch (with the account's customer and a due date
    // 15 to 29 days on) and settled by payment. A fetch answers with the contact it was sent (the LIC policy holder's
    // email) in ad1, where the receipt is sent.
    class Bill(val biller: String, val account: String, val amount: Double, val txnId: String, val customer: String,
               val dueDate: String, var paid: Boolean = false)
    val customers = listOf("Sunita Sharma", "Rajesh Patil", "Meena Iyer", "Arjun Nair", "Farah Khan", "Vikram Singh", "Lata Joshi")
    val bills = HashMap<String, Bill>()
    val fetchBill = { c: BackendStandIn.Call ->
        val biller = billerOf(c["operatorId"] ?: c["OperatorCode"])?.code ?: if (c.endpoint.startsWith("Lic")) "LIC" else null
        val account = (c["canumber"] ?: c["param1"]).orEmpty().trim()
        val m = c.member()
        when {
            m == null -> mapOf("Code" to "400", "message" to "Invalid Member")
            biller == null -> mapOf("Code" to "400", "message" to "Invalid Operator")
            account.length < 6 -> mapOf("Code" to "400", "message" to "Invalid account number")
            else -> {
                val bill = bills.getOrPut("$biller/$account") {
                    val seed = account.sumOf { it.code }
                    Bill(biller, account, 100.0 + seed % 900, "BILL" + (bills.size + 1001), customers[seed % customers.size],
                        java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date(System.currentTimeMillis() + (15 + seed % 15) * 86_400_000L)))
                }
                if (bill.paid) mapOf("Code" to "400", "message" to "No bill due for $account")
                else mapOf("Code" to "200", "message" to "Bill fetched", "data" to mapOf("CustomerName" to bill.customer,
                    "Netamount" to "%.2f".format(bill.amount), "Duedatefromto" to bill.dueDate, "refid" to "REF" + bill.txnId,
                    "TxnId" to bill.txnId, "ad1" to c["email"].orEmpty()))
            }
        }
    }
    for (e in listOf("Utility_BIllFetch", "Utility_BIllFetch_ver2", "Utility_BIllFetch_api2", "Utility_BIllFetch_api2_ver2",
            "Utility_BIllFetch_Uppcl", "V1_Utility_BIllFetch_Bav_Ver4", "LicBIllFetch")) on(e, fetchBill)
    // Pays the fetched bill (TxnId) from the main wallet against the PIN -> {Code, message, Message, data: {operatorid, ackno}}.
    val payBill = { c: BackendStandIn.Call ->
        val m = c.member()
        val bill = bills.values.firstOrNull { it.txnId == c["TxnId"] }
        val amount = c["amount"]?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            bill == null || bill.paid -> "txn id not found"
            amount <= 0.0 -> "Invalid Amount"
            post(m, "MainWallet", -amount, if (bill.biller == "LIC") "LIC Premium" else "Bill Payment",
                "Bill ${bill.account} (${bill.biller})", mapOf("account" to bill.account, "biller" to bill.biller,
                    "operator" to (billerOf(bill.biller)?.name ?: "LIC of India"), "customer" to bill.customer,
                    "duedate" to bill.dueDate, "bill" to bill.txnId) +
                    commissionInfo("BBPS", billerOf(bill.biller)?.category ?: "Insurance", amount)) == null ->
                "Insufficient Balance"
            else -> null
        }
        if (refusal != null) mapOf("Code" to "400", "message" to refusal, "Message" to refusal, "status" to "Failure")
        else {
            bill!!.paid = true
            mapOf("Code" to "200", "message" to "Bill paid", "Message" to "Bill paid", "status" to "Success",
                "data" to mapOf("operatorid" to "OP" + bill.txnId, "ackno" to "ACK" + bill.txnId))
        }
    }
    for (e in listOf("Utility_BIllPay_TxnPassword", "Utility_BIllPay_TxnPassword_ver2", "Utility_FastTag_TxnPassword_api2",
            "Utility_FastTag_TxnPassword_api2_ver2", "Utility_BIllPay_Uppcl_TxnPassword", "V1_Utility_BIllPay_Bav_Ver4",
            "LicBIllPay_TxnPassword")) on(e, payBill)

    // LicBillPaymentActivity banners -> {Table: [{bannerId, bannerUrl, Remark}]}.
    on("GetLicBanner") { _ -> mapOf("Table" to banners.map { mapOf("bannerId" to it.id, "bannerUrl" to it.file, "Remark" to it.remark) }) }
}
