// Backend stand-in, AEPS and micro-ATM: merchant onboarding, AEPS cash withdrawal / mini
// statement with the captured fingerprint (Save_as_enq), AEPS transactions handed to the external
// AEPS app and the outcome it reports, the AEPS wallet's statement and settlement, micro-ATM card
// transactions, and micro-ATM orders placed, listed and tracked, computed from BackendStandIn's state
// and the request in the shapes the app's callers parse.
package backend

import backend.BackendStandIn.Call

/** Bank balance of each Aadhaar number the AEPS screens use (opened at 10000 on first use). */
private val aepsAccounts = HashMap<String, Double>()
private class MatmOrder(val no: String, val memberId: Int, val c: Call, val at: java.util.Date = java.util.Date())
private val matmOrders = ArrayList<MatmOrder>()
/** The merchant code each onboarded member got (Update_OnboardingStatus); GetMemberInfo shows it as MATM_MemberCode. */
val aepsMerchants = HashMap<Int, String>()
/** The AEPS (server 1) onboarding form each member sent, with its approval state. */
private val aepsApplications = HashMap<Int, MutableMap<String, String>>()

internal fun BackendStandIn.aepsMicroAtmEndpoints() {
    seed { aepsMerchants.clear(); aepsAccounts.clear(); matmOrders.clear(); aepsApplications.clear() }

    // AepsOnBoardingNew: encrypted {MemberId, Firstname, lastname, companyname, address, ..., Mobile, shop fields,
    // pancard, adhaar, lat, long} -> {Code, message}; kept for approval.
    on("V1_AepsOnboarding_Server1_Ver2") { c ->
        val m = c.member()
        val refusal = when {
            m == null -> "Invalid Member"
            c["Mobile"] != m.mobile -> "Mobile number does not match the member's"
            !c["adhaar"].orEmpty().matches(Regex("[2-9][0-9]{11}")) -> "Invalid Aadhaar Number"
            !c["pancard"].orEmpty().matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]")) -> "Invalid PAN Number"
            c["lat"]?.toDoubleOrNull() == null -> "Location required"
            else -> null
        }
        if (refusal != null) return@on mapOf("Code" to "400", "message" to refusal)
        aepsApplications[m!!.id] = HashMap(c.params).apply { put("Status", "Pending") }
        mapOf("Code" to "200", "message" to "AEPS onboarding request submitted")
    }

    // AepsApprovalRequest: GET ?MemberId -> {Table: [the details sent for onboarding]} (empty ones send the member to the profile).
    on("Get_As_Details") { c ->
        val m = c.member() ?: return@on mapOf("Table" to emptyList<Any>())
        val a = aepsApplications[m.id].orEmpty()
        mapOf("Table" to listOf(mapOf("MemberName" to m.name, "MemberCode" to m.code, "ContactNo" to m.mobile, "Email" to m.email,
            "PinCode" to a["pincode"].orEmpty(), "CityName" to a["City"].orEmpty(), "AadharNo" to a["adhaar"].orEmpty(),
            "PANNo" to a["pancard"].orEmpty(), "CompanyName" to a["companyname"].orEmpty(), "Address" to a["address"].orEmpty(),
            "statename" to a["state"].orEmpty())))
    }

    // AepsApprovalRequest: {MemberId, Latitude, Longitude} -> {Code, Message, data: "{otpReferenceID}"}; the OTP goes
    // to the member's mobile.
    on("Save_as_Req") { c ->
        val m = c.member()
        val a = m?.let { aepsApplications[it.id] }
        when {
            m == null || a == null -> mapOf("Code" to "400", "Message" to "No AEPS onboarding request found")
            (c["Latitude"]?.toDoubleOrNull() ?: 0.0) == 0.0 -> mapOf("Code" to "400", "Message" to "Location required")
            else -> {
                sendOtp(m.mobile)
                a["otpReferenceID"] = "OTPREF" + m.id + System.currentTimeMillis() % 100000
                mapOf("Code" to "200", "Message" to "OTP sent", "data" to "{\"otpReferenceID\":\"${a["otpReferenceID"]}\"}")
            }
        }
    }

    // AepsApprovalRequest: {MemberId, AdharOTP, otpReferenceID} -> {Code, Message}; approves the request and makes
    // the member an AEPS merchant under the member code.
    on("Validate_Aeps_Onboarding") { c ->
        val m = c.member()
        val a = m?.let { aepsApplications[it.id] }
        if (m == null || a == null || a["otpReferenceID"] != c["otpReferenceID"] || !checkOtp(m.mobile, c["AdharOTP"]))
            mapOf("Code" to "400", "Message" to "Invalid OTP")
        else { a["Status"] = "Approved"; aepsMerchants[m.id] = m.code; mapOf("Code" to "200", "Message" to "AEPS onboarding approved") }
    }

    // AepsOnBoarding: {MemberId, latitude, longtitude} -> {Code, Message, data: {MemberCode, merchantPhoneNumber,
    // partnerId, partnerkey, companyName, emailId, ...}}, what the onboarding SDK screen is opened with.
    on("Save_MATM_Onboarding") { c ->
        val m = c.member() ?: return@on mapOf("success" to "false", "Code" to "404", "Message" to "Invalid Member")
        mapOf("success" to "true", "status" to "1", "Code" to "200", "Message" to "Success", "data" to mapOf(
            "MemberCode" to m.code, "merchantName" to m.name, "merchantPhoneNumber" to m.mobile,
            "partnerId" to "PS" + m.id, "partnerkey" to java.util.UUID.nameUUIDFromBytes(m.code.toByteArray()).toString(),
            "companyName" to m.name + " Store", "emailId" to m.email, "latitude" to c["latitude"], "longitude" to c["longtitude"]))
    }

    // AepsOnBoarding / MAtmOnBoarding after the SDK onboarded the merchant: {MobileNo, MerchantCode, MemberId}
    // -> {Code, Message}; the member becomes an AEPS / micro-ATM merchant under that code.
    on("Update_OnboardingStatus") { c ->
        val m = c.member()
        when {
            m == null -> mapOf("success" to "false", "Code" to "404", "Message" to "Invalid Member")
            c["MerchantCode"].isNullOrEmpty() || c["MobileNo"] != m.mobile -> mapOf("success" to "false", "Code" to "400", "Message" to "Merchant details do not match")
            else -> { aepsMerchants[m.id] = c["MerchantCode"]!!; mapOf("success" to "true", "status" to "1", "Code" to "200", "Message" to "Onboarding completed") }
        }
    }

    // AepsDashboard slides: {MemberId} -> {Table: [{bannerId, bannerUrl}]}.
    on("GetAepsBanner") { _ -> mapOf("Table" to banners.map { mapOf("bannerId" to it.id, "bannerUrl" to it.file) }) }

    // AepsDashboard balance: {MemberId} -> {Table: [{AepsWallet}]}.
    on("GetAepsWallet") { c ->
        mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("AepsWallet" to "%.2f".format(it.wallets["AepsWallet"] ?: 0.0)) }))
    }

    // AepsDashboard: encrypted {MemberId, TransactionType 0 BE|1 CW|2 MS|3 AP, Amount, lat, long} -> {Code, message,
    // data: JSON string of the credentials the external AEPS app is opened with}; the request is recorded.
    on("V1_AepsInitiateTxn_Server1_Ver2") { c ->
        val m = c.member()
        val type = c["TransactionType"]?.toIntOrNull()
        val amount = c["Amount"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            aepsMerchants[m.id] == null -> "AEPS onboarding pending"
            type == null || type !in 0..3 -> "Invalid Transaction Type"
            (type == 1 || type == 3) && amount < 50 -> "Amount should be Rs.50 or more"
            c["lat"].isNullOrEmpty() || c["lat"]?.toDoubleOrNull() == 0.0 -> "Location required"
            else -> null
        }
        if (refusal != null) return@on mapOf("Code" to "400", "message" to refusal)
        val txns = records.getOrPut("aepsInitiated") { ArrayList() }
        val transId = "AEPS" + (1000 + txns.size + 1)
        txns += mutableMapOf("TransId" to transId, "MemberId" to m!!.id, "TransactionType" to type, "Amount" to amount)
        val key = ByteArray(16).also { java.util.Random(transId.hashCode().toLong()).nextBytes(it) }
        mapOf("Code" to "200", "message" to "Success", "data" to com.google.gson.Gson().toJson(mapOf(
            "Username" to aepsMerchants[m.id], "apiUserName" to "api" + m.code, "Amount" to "%.0f".format(amount),
            "TransId" to transId, "ShopName" to m.name + " Store", "client_id" to "client" + m.id,
            "client_secret" to java.util.UUID.nameUUIDFromBytes(transId.toByteArray()).toString(),
            "ENCRYPTION_KEY" to java.util.Base64.getEncoder().encodeToString(key), "PASS_KEY" to "pass" + m.id)))
    }

    // The external AEPS app's report of a transaction it ran (its provider's call to this backend): {clientRefId (the
    // TransId handed out above), status, bankName} -> {Code, message}. A successful withdrawal or Aadhaar pay credits the
    // merchant's AEPS wallet with the amount initiated, once.
    onOpen("AepsTxnCallback") { c ->
        val txn = records["aepsInitiated"].orEmpty().firstOrNull { it["TransId"] == c["clientRefId"] }
        val m = txn?.let { memberById(it["MemberId"].toString()) }
        when {
            txn == null || m == null -> mapOf("Code" to "400", "message" to "Unknown transaction")
            txn["Status"] != null -> mapOf("Code" to "400", "message" to "Transaction already reported")
            else -> {
                txn["Status"] = c["status"]
                val type = if (txn["TransactionType"] == 3) "APW" else "CW"
                if (c["status"] == "SUCCESS" && (txn["TransactionType"] == 1 || txn["TransactionType"] == 3))
                    post(m, "AepsWallet", txn["Amount"] as Double, "AEPS", "AEPS $type through the AEPS app " + txn["TransId"],
                        mapOf("type" to type, "bank" to c["bankName"].orEmpty()))
                mapOf("Code" to "200", "message" to "Recorded")
            }
        }
    }

    // AepsWalletReport: {MemberId, FDate, Tdate (MM/dd/yyyy)} -> {Table: the AEPS wallet's entries of those days}.
    on("GetAepsWallet_st") { c ->
        mapOf("Table" to statement(c.member(), null, c["FDate"], c["Tdate"], "MM/dd/yyyy").filter { it.wallet == "AepsWallet" }.map {
            mapOf("TransactionDate" to it.time(), "Debit" to (if (it.amount < 0) -it.amount else 0.0),
                "Credit" to (if (it.amount > 0) it.amount else 0.0), "bALANCE" to it.balance, "Narration" to it.detail,
                "SavingTransactionId" to "TXN" + it.id, "Category" to it.service)
        })
    }

    // AepsAmountSettlement: {Id} -> {Code, data: "[settlement account]"} (the account the settlement screens save).
    on("GetSettlementAccountDetails") { c -> settlementAccountAnswer(c["Id"]) }

    // AepsAmountSettlement: {MemberId, TransferAmount, TransferType, TransactionPassword (the PIN)}: moves the
    // amount out of the AEPS wallet to the saved account -> {status, Code, Message, data: receipt as a string}.
    on("Settellment_Direct_aeps_TxnPassword") { c ->
        val m = c.member()
        val account = m?.let { settlementAccounts[it.id] }
        val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
        val failed = when {
            m == null || account == null -> "No settlement account found"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> "Invalid Amount"
            else -> null
        }
        val txn = if (failed == null) post(m!!, "AepsWallet", -amount, "AEPS_Settlement", c["TransferType"] + " settlement to " + account!!["Account_no"]) else null
        if (txn == null) mapOf("success" to "false", "status" to "Failed", "Code" to "400", "Message" to (failed ?: "Insufficient AEPS Wallet Balance"))
        else mapOf("success" to "true", "status" to "Success", "Code" to "200", "Message" to "Settlement successful",
            "data" to com.google.gson.Gson().toJson(mapOf(
                "BID" to "0", "CustomerID" to (m!!.id * 10).toString(), "Amount" to "%.2f".format(amount),
                "AccountNumber" to account!!["Account_no"], "IFSC" to account["Ifsccode"], "AccountHolder" to account["Accountholder_name"],
                "BankName" to account["Bank_name"], "TxnID" to "STL" + txn.id, "BANKREFID" to "UTR" + (100000 + txn.id), "RefID" to "REF" + txn.id)))
    }

    // MAtmTransactions / MAtmNewTransaction: {MemberId, merchantCode, transactionType BE|CW, amount, mobileNumber, ...}
    // -> {Code, message, data: what the card SDK screen is opened with}; the request is recorded.
    on("MATM_Txn") { c ->
        val m = c.member()
        val type = c["transactionType"].orEmpty().uppercase()
        val amount = c["amount"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            aepsMerchants[m.id] == null || aepsMerchants[m.id] != c["merchantCode"] -> "Micro ATM onboarding pending"
            type != "BE" && type != "CW" -> "Invalid Transaction Type"
            type == "CW" && amount < 100 -> "Amount should be Rs.100 or more"
            else -> null
        }
        if (refusal != null) return@on mapOf("success" to "false", "Code" to "400", "message" to refusal)
        val txns = records.getOrPut("matmTxns") { ArrayList() }
        val ref = "MATM" + (100000 + txns.size + 1)
        txns += mutableMapOf("referenceNumber" to ref, "MemberId" to m!!.id, "transactionType" to type, "amount" to amount)
        mapOf("success" to "true", "status" to "1", "Code" to "200", "message" to "Success", "data" to mapOf(
            "partnerId" to "FINO" + m.id, "apiKey" to java.util.UUID.nameUUIDFromBytes(ref.toByteArray()).toString(),
            "merchantCode" to c["merchantCode"], "transactionType" to "ATM$type", "amount" to "%.0f".format(amount),
            "remarks" to "Micro ATM $type", "mobileNumber" to c["mobileNumber"], "clientTxnId" to ref, "referenceNumber" to ref,
            "latitude" to c["latitude"], "longitude" to c["longitude"], "subMerchantId" to c["merchantCode"], "deviceManufacturerId" to "3"))
    }

    // AepsCashWithdrawal / AepsMiniStatement (and Aadhaar Pay / balance enquiry, which send APW / BE):
    // JSON {MemberId, aadhaarNumber, transactionType CW|APW|MS|BE,
    // transactionAmount, errCode (of the PID capture), merchantTransactionId, BankName...}
    // -> {Table1: [{MessageType, Code, Message, transaction fields, MiniStatement}]}.
    on("Save_as_enq") { c ->
        val m = c.member()
        val aadhaar = c["aadhaarNumber"].orEmpty()
        val type = c["transactionType"].orEmpty().uppercase()
        val amount = c["transactionAmount"]?.toDoubleOrNull() ?: 0.0
        val paid = type == "CW" || type == "APW"
        val refusal = when {
            m == null -> "Invalid Member"
            !aadhaar.matches(Regex("[2-9][0-9]{11}")) -> "Invalid Aadhaar Number"
            c["errCode"] != null && c["errCode"] != "0" -> "Fingerprint capture failed"
            paid && amount < 50 -> "Amount should be Rs.50 or more"
            paid && amount > (aepsAccounts[aadhaar] ?: 10000.0) -> "Insufficient balance in customer account"
            else -> null
        }
        if (refusal != null) return@on mapOf("Table1" to listOf(mapOf("MessageType" to "0", "Code" to "400", "Message" to refusal)))
        val balance = (aepsAccounts[aadhaar] ?: 10000.0) - (if (paid) amount else 0.0)
        aepsAccounts[aadhaar] = balance
        val t = post(m!!, "AepsWallet", if (paid) amount else 0.0, "AEPS", "AEPS $type " + aadhaar.takeLast(4),
            mapOf("aadhaar" to aadhaar, "type" to type, "bank" to c["BankName"].orEmpty()))!!
        val mini = transactions.filter { it.info["aadhaar"] == aadhaar && it.info["type"] in setOf("CW", "APW") }.takeLast(10).reversed()
            .map { mapOf("date" to it.time("dd/MM/yyyy"), "amount" to "%.2f".format(it.amount), "txnType" to "Dr", "narration" to it.detail) }
        val rrn = "RRN" + (100000000 + t.id)
        mapOf("Table1" to listOf(mapOf(
            "MessageType" to "1", "Code" to "200", "Message" to "Transaction Successful",
            "TransactionId" to "TXN" + t.id, "requestTransactionTime" to t.time(), "banktrid" to rrn,
            "fptrans" to c["deviceSRNO"], "merchantTransactionId" to c["merchantTransactionId"],
            "balanceAmount" to balance, "transactionAmount" to (if (paid) amount else 0.0),
            "transactionStatus" to "Success", "BankName" to c["BankName"], "MiniStatement" to mini,
            "details" to mapOf("data" to mapOf("bankRRN" to rrn, "merchantTxnId" to c["merchantTransactionId"]))
        )))
    }

    // MAtmMachineOrderActivity: the device packages -> [{id, PackageName}]; form {id} -> [{success, Message, status,
    // Quantity, MATM_Cost, MATM_GST, MATM_TotalCost}] (18% GST), empty for an unknown package.
    val packages = listOf(Triple(1, "Single Micro ATM", 1 to 2500.0), Triple(2, "Micro ATM Pack of 3", 3 to 7000.0))
    fun total(cost: Double) = cost + cost * 0.18
    on("Get_MATM_PackageList") { _ -> packages.map { mapOf("id" to it.first, "PackageName" to it.second) } }
    on("Get_MAtmPackage_Details") { c ->
        listOfNotNull(packages.firstOrNull { it.first.toString() == c["id"] }?.let { (_, _, p) ->
            mapOf("success" to "true", "Message" to "Success", "status" to "1", "Quantity" to p.first.toString(),
                "MATM_Cost" to "%.2f".format(p.second), "MATM_GST" to "%.2f".format(p.second * 0.18), "MATM_TotalCost" to "%.2f".format(total(p.second)))
        })
    }

    // Form {MemberId, Name, MobileNo, Address, PinCode, PackageId, Quantity, ...costs}: pays the package's total from
    // the main wallet -> {Code, Message, data: "[{MsgType, Msg}]"}.
    on("Place_MATM_Order") { c ->
        val m = c.member()
        val qty = c["Quantity"]?.toIntOrNull() ?: 0
        val pack = packages.firstOrNull { it.first.toString() == c["PackageId"] }
        val total = pack?.let { total(it.third.second) } ?: 0.0
        val refusal = when {
            m == null -> "Invalid Member"
            pack == null -> "Select a package"
            qty != pack.third.first -> "Invalid Quantity"
            !c["MobileNo"].orEmpty().matches(Regex("[6-9][0-9]{9}")) -> "Invalid Mobile Number"
            !c["PinCode"].orEmpty().matches(Regex("[1-9][0-9]{5}")) -> "Invalid Pin Code"
            post(m, "MainWallet", -total, "MATM_Order", "Micro ATM order x$qty") == null -> "Insufficient Wallet Balance"
            else -> null
        }
        if (refusal != null) mapOf("Code" to "400", "Message" to refusal)
        else {
            val no = "MATM" + (1000 + matmOrders.size + 1)
            matmOrders += MatmOrder(no, m!!.id, c)
            mapOf("Code" to "200", "Message" to "Order placed", "data" to "[{\"MsgType\":1,\"Msg\":\"Order $no placed\"}]")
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
