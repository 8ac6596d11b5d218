// Backend stand-in, money transfer (money in and out): the main-wallet passbook, the member-to-member
// wallet transfer, each member's virtual account, its money-transfer beneficiaries and the bank
// accounts the wallet settles to (add, list, enable, disable), settlement of the commission wallet,
// adding money by gateway order and UPI collection QR, DMT registration, money transfer to
// beneficiaries (virtual account and DMT) and to UPI ids, fund requests, the member's QR and the
// app-share QR, computed from BackendStandIn's members, wallets and transactions.
package backend

import backend.BackendStandIn.Member
import java.util.Base64

/** A bank account a member pays to: kind "settlement" (own accounts the wallet settles to) or
 * "virtual" (money-transfer beneficiaries of the virtual account) or "dmt" (DMT beneficiaries); bid is its BID
 * in the app's requests. */
class BankBeneficiary(
    val bid: Int, val kind: String, val memberId: Int, val holder: String, val account: String, val ifsc: String,
    val bank: String, val mobile: String, var enabled: Boolean
)

/** Beneficiaries added through the stand-in (cleared with the rest of its state by reset). */
val bankBeneficiaries = ArrayList<BankBeneficiary>()

/** Each member's saved settlement account (PaymentSettlementActivity), as the app reads its fields. */
val settlementAccounts = HashMap<Int, Map<String, String>>()

/** The member's settlement account as the settlement screens read it: {Code, data: a JSON array in a string, "[]" when none}. */
fun settlementAccountAnswer(memberId: String?): Map<String, String> {
    val account = BackendStandIn.memberById(memberId)?.let { settlementAccounts[it.id] }
    return mapOf("success" to "true", "status" to "Success", "Code" to "200", "Message" to "Success",
        "data" to com.google.gson.Gson().toJson(listOfNotNull(account)))
}

/** Fund requests members made (FundRequestActivity), pending the admin's approval. */
val fundRequests = ArrayList<Map<String, String>>()

/** The banks DMT transfers go to: name and bank id (the app's "iinno"). */
val dmtBanks = listOf("State Bank of India" to "607094", "HDFC Bank" to "607152", "ICICI Bank" to "508534", "Punjab National Bank" to "607027")

/** The virtual account a member receives money on: its customer ids follow the member id. */
internal fun virtualAccountRow(m: Member): Map<String, Any?> = mapOf(
    "CID" to (m.id * 10).toString(), "DMTCID" to (m.id * 10 + 1).toString(), "VirtualId" to m.id.toString(),
    "VirtualAccountNo" to "VA0000" + m.mobile, "IfscCode" to "VIRT0000001", "beneficiary_name" to m.name,
    "SavingAccountNo" to "SA" + m.id, "MemberName" to m.name, "ContactNo" to m.mobile, "Email" to m.email,
    "Address" to "12 Market Road", "PinCode" to "411001", "CityName" to "Pune"
)

internal fun BackendStandIn.moneyTransferEndpoints() {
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
            orders += mutableMapOf("OrderId" to id, "MemberId" to m.id, "Amount" to amount, "paid" to false, "credited" to false, "at" to java.util.Date())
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

    // CustomerWalletDashboardActivity: encrypted {MemberId, utrno, Amount, Customer_name}: a paid gateway order of the
    // member (its UTR is "UTR" + order id) of that amount credits the main wallet once -> {Code, status, message}.
    on("V1_ValidatePaymentPG_Member_Ver2") { c ->
        val m = c.member()
        val o = records["orders"].orEmpty().firstOrNull { "UTR" + it["OrderId"] == c["utrno"] && it["MemberId"] == m?.id }
        val (code, message) = when {
            m == null || o == null || o["Amount"] != c["Amount"]?.toDoubleOrNull() -> "400" to "No payment found for this UTR and amount"
            o["paid"] != true -> "400" to "Payment not received"
            o["credited"] == true -> "400" to "Payment already added to wallet"
            else -> {
                post(m, "MainWallet", o["Amount"] as Double, "Add Money", "Added by UTR ${c["utrno"]}"); o["credited"] = true
                "200" to "Payment added to wallet"
            }
        }
        mapOf("Code" to code, "status" to (if (code == "200") "Success" else "Failed"), "message" to message)
    }

    // WalletPaymentGatewayHistory: {MemberId, FromDate, ToDate (MM/dd/yyyy)} -> {Table: [the member's add-money orders
    // made on those days, newest first]}, Status SUCCESS once credited, else PENDING.
    on("Get_MemberPaymentGatewayTxn") { c ->
        val m = c.member()
        val day = java.text.SimpleDateFormat("MM/dd/yyyy")
        val from = c["FromDate"]?.let { runCatching { day.parse(it) }.getOrNull() }
        val to = c["ToDate"]?.let { runCatching { java.util.Date(day.parse(it).time + 86_400_000L) }.getOrNull() }
        mapOf("Table" to records["orders"].orEmpty().filter { o ->
            val at = o["at"] as java.util.Date
            o["MemberId"] == m?.id && (from == null || !at.before(from)) && (to == null || at.before(to))
        }.reversed().map { o ->
            val done = o["credited"] == true
            mapOf("Customerphone" to m!!.mobile, "FIRSTNAME" to m.name, "MEMBERID" to m.code, "ReferenceId" to (if (done) "UTR" + o["OrderId"] else null),
                "Status" to (if (done) "SUCCESS" else "PENDING"), "TxnDate" to day.format(o["at"]), "emailid" to m.email,
                "orderamount" to o["Amount"], "orderid" to o["OrderId"], "txnMsg" to (if (done) "Payment added to wallet" else "Payment not received"))
        })
    }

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

    // AddSettlementBank, FundTransfer, AddBeneficiary: MemberId -> [virtual account row].
    on("GetMemberVirtualAccountDetails") { c ->
        val m = c.member()
        if (m == null) emptyList() else listOf(virtualAccountRow(m))
    }

    // Adding an account: it must be new for the member; the settlement screen also sends the member's CID.
    fun add(kind: String) = { c: BackendStandIn.Call ->
        val m = c.member()
        val account = c["BenificiaryAccountNo"].orEmpty()
        when {
            m == null -> listOf(mapOf("MessageType" to 0, "Message" to "Member Not Found"))
            kind == "settlement" && c["CID"] != (m.id * 10).toString() -> listOf(mapOf("MessageType" to 0, "Message" to "Invalid Customer Id"))
            account.isEmpty() || (c["BenificiaryIfscCode"]?.length ?: 0) != 11 || (kind == "dmt" && dmtBanks.none { it.second == c["bankid"] }) ->
                listOf(mapOf("MessageType" to 0, "Message" to "Invalid account details"))
            bankBeneficiaries.any { it.kind == kind && it.memberId == m.id && it.account == account } ->
                listOf(mapOf("MessageType" to 0, "Message" to "Beneficiary already added"))
            else -> {
                bankBeneficiaries += BankBeneficiary(
                    (bankBeneficiaries.maxOfOrNull { it.bid } ?: 500) + 1, kind, m.id, c["AcHolderName"].orEmpty(), account,
                    c["BenificiaryIfscCode"].orEmpty(), c["BankName"].orEmpty(), c["MobileNumber"].orEmpty(), true
                )
                listOf(mapOf("MessageType" to 1, "Message" to "Beneficiary Added Successfully"))
            }
        }
    }
    on("AddSettlementBeneficiary", add("settlement"))
    on("V1_AddVirtualBeneficiary_Ver2", add("virtual"))
    on("DMT_AddBeneficiary", add("dmt"))

    // BeneficiaryBankActivity: the banks DMT pays to -> {code, details: {data: the list as a JSON string}}.
    on("DMT_BankList") { _ ->
        val banks = dmtBanks.mapIndexed { i, (name, id) ->
            mapOf("Id" to i + 1, "activeFlag" to 1, "BankName" to name, "details" to "", "remarks" to "",
                "timestamp" to "", "BankId" to id, "logourl" to "")
        }
        mapOf("code" to "200", "message" to "Success", "details" to mapOf("data" to com.google.gson.Gson().toJson(banks)))
    }

    // The lists: MemberId, CID -> [account rows] (an empty array when there are none).
    fun list(kind: String) = { c: BackendStandIn.Call ->
        val m = c.member()
        if (m == null || c["CID"] != (m.id * 10 + if (kind == "dmt") 1 else 0).toString()) emptyList()
        else bankBeneficiaries.filter { it.kind == kind && it.memberId == m.id }.map {
            mapOf(
                "BenficiaryId" to it.bid, "BID" to it.bid.toString(), "DMTBID" to 0, "MEMBERCODE" to m.code,
                "Bankname" to it.bank, "ACCOUNTHOLDER" to it.holder, "ACCOUNTNUMBER" to it.account, "IFSC" to it.ifsc,
                "Mobile" to it.mobile, "UserCOde" to m.code, "Status" to if (it.enabled) "Enabled" else "Disabled"
            )
        }
    }
    on("GetSettlementBeneficiaryList", list("settlement"))
    on("GetVirtualBeneficiaryList", list("virtual"))
    on("DMT_GetVirtualBeneficiaryList", list("dmt"))

    // Enable / disable an account of the member: BID, MemberId -> {Code, Message}.
    fun toggle(kind: String, enable: Boolean) = { c: BackendStandIn.Call ->
        val bank = bankBeneficiaries.firstOrNull { it.kind == kind && it.bid.toString() == c["BID"] && it.memberId == c.member()?.id }
        if (bank == null) mapOf("Code" to 404, "Message" to "Beneficiary Not Found")
        else {
            bank.enabled = enable
            mapOf("Code" to 200, "Message" to if (enable) "Beneficiary Enabled" else "Beneficiary Disabled")
        }
    }
    on("EnableSettlementBenficiary", toggle("settlement", true))
    on("DeleteSettlementBenficiary", toggle("settlement", false))
    on("EnableBenficiary", toggle("virtual", true))
    on("DeleteBenficiary", toggle("virtual", false))
    on("DMT_EnableBenficiary", toggle("dmt", true))
    on("DMT_DeleteBenficiary", toggle("dmt", false))

    // StaticSharingQrCodeFragment: encrypted {MemberId} -> {Code, Message}; the app-share QR costs
    // Rs. 10 from the main wallet.
    on("Generate_LantetorQR") { c ->
        val m = c.member()
        when {
            m == null -> mapOf("Code" to "404", "Message" to "Member Not Found")
            post(m, "MainWallet", -10.0, "App QR", "App share QR code") == null -> mapOf("Code" to "400", "Message" to "Insufficient Balance")
            else -> mapOf("Code" to "200", "Message" to "QR code generated")
        }
    }

    // MyQrcodeActivity: MemberId -> {Table: [{VirtualAccountNo, IFSCCode, MerchantVPA, UserCode, QrCode}]},
    // QrCode being base64 PNG of the member's UPI payment link.
    on("getMemberQR") { c ->
        val m = c.member()
        if (m == null) mapOf("Table" to emptyList<Any>())
        else {
            val vpa = m.code.lowercase() + "@virtual"
            mapOf("Table" to listOf(mapOf(
                "VirtualAccountNo" to "VA0000" + m.mobile, "IFSCCode" to "VIRT0000001", "MerchantVPA" to vpa,
                "UserCode" to m.code, "QrCode" to qrPng("upi://pay?pa=$vpa&pn=" + m.name.replace(" ", "%20"))
            )))
        }
    }

    // PaymentSettlementActivity: the one account a member's commission wallet settles to.
    // Encrypted {id} -> {Code, data: the account as a JSON array in a string, "[]" when none}.
    on("V1_Get_SettlementAccountDetails_Ver2") { c -> settlementAccountAnswer(c["id"]) }

    // Encrypted {MemberId, AccountNO, IFSC, AccountHolderName, BankName} -> {status, Code, Message}.
    on("V1_UpdateSettlement_AccountDetails_Ver3") { c ->
        val m = c.member()
        if (m == null || c["AccountNO"].isNullOrEmpty() || c["IFSC"]?.length != 11) mapOf("status" to "Failed", "Code" to "400", "Message" to "Invalid account details")
        else {
            settlementAccounts[m.id] = mapOf("Accountholder_name" to c["AccountHolderName"].orEmpty(), "Bank_name" to c["BankName"].orEmpty(),
                "Account_no" to c["AccountNO"].orEmpty(), "Ifsccode" to c["IFSC"].orEmpty(), "mobile" to m.mobile)
            mapOf("status" to "Success", "Code" to "200", "Message" to "Settlement account updated")
        }
    }

    // Encrypted {MemberId, TransferAmount, TransactionPassword (the PIN), latitude, longitude}: moves the
    // amount out of the commission wallet to the saved account -> {status, Code, Message, data: receipt as a string}.
    on("V1_Settlement_Direct_Ver3") { c ->
        val m = c.member()
        val account = m?.let { settlementAccounts[it.id] }
        val amount = c["TransferAmount"]?.toIntOrNull() ?: 0
        val failed = when {
            m == null || account == null -> "No settlement account found"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> "Invalid Amount"
            else -> null
        }
        val txn = if (failed == null) post(m!!, "CommissionWallet", -amount.toDouble(), "Settlement", "Settlement to " + account!!["Account_no"],
            mapOf("AccountNumber" to account["Account_no"].orEmpty(), "AccountHolder" to account["Accountholder_name"].orEmpty(),
                "BankName" to account["Bank_name"].orEmpty(), "IFSC" to account["Ifsccode"].orEmpty())) else null
        if (txn == null) mapOf("success" to "false", "status" to "Failed", "Code" to "400", "Message" to (failed ?: "Insufficient Balance"))
        else mapOf("success" to "true", "status" to "Success", "Code" to "200", "Message" to "Settlement successful",
            "data" to com.google.gson.Gson().toJson(mapOf(
                "BID" to "0", "CustomerID" to (m!!.id * 10).toString(), "Amount" to amount.toString(),
                "AccountNumber" to account!!["Account_no"], "IFSC" to account["Ifsccode"], "AccountHolder" to account["Accountholder_name"],
                "BankName" to account["Bank_name"], "TxnID" to "STL" + txn.id, "BANKREFID" to "UTR" + (100000 + txn.id), "RefID" to "REF" + txn.id
            )))
    }

    // The pay modes: the wallet (the M2C shop's orders, which send PaymodeId 1) and the ways a deposit is paid.
    seed { records["paymodes"] = listOf("Wallet", "Cash Deposit", "IMPS", "NEFT", "UPI").mapIndexed { i, name -> mutableMapOf<String, Any?>("id" to i + 1, "Name" to name) }.toMutableList() }
    // FundRequestActivity, OrderConfirmationPageActivity: -> [{id, Name}].
    on("Get_PaymodeList") { _ -> records["paymodes"].orEmpty() }

    // Encrypted {MemberId, RequestAmount, PaymodeId, ReferenceNo, ReferenceDate, CreditType, TransactionPassword}:
    // records the request for the admin to approve (the wallet moves only then) -> {Code, message}.
    on("V1_Member_Fund_Request_Ver3") { c ->
        val m = c.member()
        val amount = c["RequestAmount"]?.toDoubleOrNull() ?: 0.0
        when {
            m == null -> mapOf("Code" to "404", "message" to "Member Not Found")
            amount <= 0 || c["ReferenceNo"].isNullOrEmpty() || paymode(c["PaymodeId"]).let { it == null || it == "Wallet" } ->
                mapOf("Code" to "400", "message" to "Invalid request")
            fundRequests.any { it["MemberId"] == m.id.toString() && it["ReferenceNo"] == c["ReferenceNo"] } ->
                mapOf("Code" to "400", "message" to "Reference number already used")
            else -> {
                fundRequests += mapOf("MemberId" to m.id.toString(), "RequestAmount" to amount.toString(), "PaymodeId" to c["PaymodeId"].orEmpty(),
                    "ReferenceNo" to c["ReferenceNo"].orEmpty(), "ReferenceDate" to c["ReferenceDate"].orEmpty(),
                    "CreditType" to c["CreditType"].orEmpty(), "Status" to "Pending",
                    "TxnDate" to java.text.SimpleDateFormat("MM/dd/yyyy HH:mm").format(java.util.Date()))
                mapOf("Code" to "200", "message" to "Fund request submitted")
            }
        }
    }

    // FundRequestReportActivity: encrypted {FromDate, ToDate (MM/dd/yyyy), MemberId, Status (0 pending, 1 approved,
    // 2 rejected)} -> {Table: [the member's requests of those days in that state]}.
    on("V1_Get_Member_FundRequest_Ver2") { c ->
        val day = java.text.SimpleDateFormat("MM/dd/yyyy")
        val from = c["FromDate"]?.let { runCatching { day.parse(it) }.getOrNull() }
        val to = c["ToDate"]?.let { runCatching { java.util.Date(day.parse(it).time + 86_400_000L) }.getOrNull() }
        val status = listOf("Pending", "Approved", "Rejected").getOrNull(c["Status"]?.toIntOrNull() ?: -1)
        mapOf("Table" to fundRequests.filter { r ->
            val at = day.parse(r["TxnDate"])
            r["MemberId"] == c.member()?.id?.toString() && r["Status"] == status && (from == null || !at.before(from)) && (to == null || at.before(to))
        }.map { r ->
            mapOf("RequestAmount" to r["RequestAmount"]?.toDouble(), "TxnDate" to r["TxnDate"], "Narration" to "Fund request by " + paymode(r["PaymodeId"]),
                "ReferenceNo" to r["ReferenceNo"], "ReferenceDate" to r["ReferenceDate"], "PayMode" to paymode(r["PaymodeId"]),
                "STATUS" to r["Status"], "ApprovedOn" to "")
        })
    }

    // FundTransferActivity: the member's saving (main wallet) account -> [{SavingId, SavingAccountNo}].
    on("GetMemberSavingAccountDetails") { c ->
        val m = c.member()
        listOf(if (m == null) mapOf("SavingId" to "0", "SavingAccountNo" to "") else mapOf("SavingId" to m.id.toString(), "SavingAccountNo" to "SA" + m.id))
    }

    // The enabled money-transfer (or, for SettlementOtherBankActivity, settlement) accounts for the picker:
    // CID, MemberId -> [{ID, Name}].
    fun dropDown(kind: String) = { c: BackendStandIn.Call ->
        val m = c.member()
        if (m == null || c["CID"] != (m.id * 10).toString()) emptyList()
        else bankBeneficiaries.filter { it.kind == kind && it.memberId == m.id && it.enabled }
            .map { mapOf("ID" to it.bid.toString(), "Name" to it.holder + " - " + it.account) }
    }
    on("GetBeneficiaryInDropDown", dropDown("virtual"))
    on("GetSettlementBeneficiaryInDropDown", dropDown("settlement"))

    // BID, MemberId -> [{ACCOUNThOLDER, AccountNumber, Ifsc, BankName, ContactNo}].
    fun detail(kind: String) = { c: BackendStandIn.Call ->
        val b = bankBeneficiaries.firstOrNull { it.kind == kind && it.bid.toString() == c["BID"] && it.memberId == c.member()?.id }
        if (b == null) emptyList()
        else listOf(mapOf("ACCOUNThOLDER" to b.holder, "AccountNumber" to b.account, "Ifsc" to b.ifsc, "BankName" to b.bank, "ContactNo" to b.mobile))
    }
    on("GetBeneficiaryDetailOnSelect", detail("virtual"))
    on("GetSettlementBeneficiaryDetailOnSelect", detail("settlement"))

    // SettlementOtherBankActivity: form {MobileNumber, CID, BID, MemberId, BranchId, TransferAmount, TransferType,
    // TransactionPassword}: settles the saving account (the main wallet, whose balance the screen shows) to an enabled
    // settlement account (the member's own or another's) -> {status, Code, Message, data: receipt as a string}; the
    // transaction keeps the account it went to.
    // Pays an enabled beneficiary of this kind from the main wallet (a settlement also names the member's CID),
    // keeping the account on the transaction.
    fun pay(kind: String, byCid: Boolean, service: String, detail: String, txnPrefix: String, done: String) = { c: BackendStandIn.Call ->
        val m = c.member()
        val b = bankBeneficiaries.firstOrNull { it.kind == kind && it.bid.toString() == c["BID"] && it.memberId == m?.id }
        val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
        val failed = when {
            m == null || b == null || !b.enabled || byCid && c["CID"] != (m.id * 10).toString() -> "Invalid Beneficiary"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> "Invalid Amount"
            else -> null
        }
        val txn = if (failed == null) post(m!!, "MainWallet", -amount, service, detail + b!!.account,
            mapOf("AccountNumber" to b.account, "AccountHolder" to b.holder, "BankName" to b.bank, "IFSC" to b.ifsc)) else null
        if (txn == null) mapOf("success" to "false", "status" to "Failed", "Code" to "400", "Message" to (failed ?: "Insufficient Balance"))
        else mapOf("success" to "true", "status" to "Success", "Code" to "200", "Message" to done,
            "data" to com.google.gson.Gson().toJson(mapOf(
                "BID" to b!!.bid.toString(), "CustomerID" to (m!!.id * 10).toString(), "Amount" to c["TransferAmount"],
                "AccountNumber" to b.account, "IFSC" to b.ifsc, "AccountHolder" to b.holder, "BankName" to b.bank,
                "TxnID" to txnPrefix + txn.id, "BANKREFID" to "UTR" + (100000 + txn.id), "RefID" to "REF" + txn.id
            )))
    }
    on("Settlement_RegAccount_TxnPassword", pay("settlement", true, "Settlement", "Settlement to ", "STL", "Settlement successful"))

    // Encrypted {MemberId, BID, TransferAmount, TransactionPassword (the PIN), latitude, longitude}: pays an
    // enabled beneficiary from the main wallet -> {status, Code, Message, data: receipt as a string}.
    on("V1_MoneyTransfer_ToBenefiary_Ver3", pay("virtual", false, "Money Transfer", "Transfer to ", "MT", "Transfer successful"))

    // SendMoneyUpiFragment: encrypted {Acn (the payee's UPI id), Beneficiary_Name, MemberId, TransferAmount,
    // TransactionPassword (the PIN), Remark}: pays the UPI id from the commission wallet -> {Code, message, data}.
    on("V1_UPI_Direct_Ver2") { c ->
        val m = c.member()
        val upi = c["Acn"].orEmpty()
        val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
        val failed = when {
            m == null -> "Member Not Found"
            !Regex("[A-Za-z0-9.\\-_]+@[A-Za-z]+").matches(upi) -> "Invalid UPI Id"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> "Invalid Amount"
            else -> null
        }
        val txn = if (failed == null) post(m!!, "CommissionWallet", -amount, "UPI Transfer", "UPI to $upi",
            mapOf("AccountNumber" to upi, "AccountHolder" to c["Beneficiary_Name"].orEmpty(), "BankName" to "UPI", "mode" to "UPI")) else null
        if (txn == null) mapOf("status" to "Failed", "Code" to "400", "message" to (failed ?: "Insufficient Balance"))
        else mapOf("success" to "true", "status" to "Success", "Code" to "200", "message" to "Transfer successful",
            "data" to com.google.gson.Gson().toJson(mapOf(
                "BID" to "0", "CustomerID" to (m!!.id * 10).toString(), "Amount" to c["TransferAmount"], "AccountNumber" to upi,
                "IFSC" to "", "AccountHolder" to c["Beneficiary_Name"].orEmpty(), "BankName" to "UPI",
                "TxnID" to "UPI" + txn.id, "BANKREFID" to "UTR" + (100000 + txn.id), "RefID" to "REF" + txn.id
            )))
    }

    // Adding money by UPI collection (AddMoneyWalletUpiCollectionActivity, its bottom sheet): an order
    // like the gateway's, paid only through a test's own payOrder(); {MemberId, amount} ->
    // {Code, Message, data: {qr_link, qr (data URI of the QR image), Amount, txn_id, client_txn_id, payment_link}}.
    on("V1_UpiCollectionQrGenerate_Ver2") { c ->
        val m = c.member()
        val amount = c["amount"]?.toDoubleOrNull() ?: 0.0
        if (m == null || amount <= 0) mapOf("Code" to "400", "Message" to "Invalid Amount", "message" to "Invalid Amount")
        else {
            val orders = records.getOrPut("orders") { ArrayList() }
            val id = "ORD" + (1000 + orders.size + 1)
            orders += mutableMapOf("OrderId" to id, "MemberId" to m.id, "Amount" to amount, "paid" to false, "credited" to false, "at" to java.util.Date())
            val link = "upi://pay?pa=wallet@virtual&pn=Wallet%20Top%20Up&am=$amount&tr=$id"
            mapOf("Code" to "200", "Message" to "QR generated", "data" to mapOf(
                "qr_link" to link, "qr" to "data:image/png;base64," + qrPng(link), "Amount" to amount.toString(),
                "txn_id" to id, "client_txn_id" to "C$id", "payment_link" to link))
        }
    }

    // {MemberId, otp_refid or OrderId}: a paid order credits the main wallet once -> {Code, Message, status, OrderId}.
    on("V1_ValidateUPIQRTxnApp_Ver2") { c ->
        val id = c["otp_refid"] ?: c["OrderId"]
        val m = c.member()
        val o = records["orders"].orEmpty().firstOrNull { it["OrderId"] == id && it["MemberId"] == m?.id }
        val ok = m != null && o != null && o["paid"] == true
        if (ok && o!!["credited"] == false) { post(m!!, "MainWallet", o["Amount"] as Double, "Add Money", "Added by UPI collection $id"); o["credited"] = true }
        mapOf("success" to ok.toString(), "Code" to (if (ok) "200" else "400"), "status" to (if (ok) "Success" else "Pending"),
            "Message" to (if (ok) "Payment added to wallet" else "Payment not received"), "OrderId" to id,
            "Amount" to (o?.get("Amount") ?: "").toString(), "orderstatus" to (if (ok) "PAID" else "ACTIVE"))
    }

    // DmtRegistrationActivity: {MemberId} -> an OTP to the member's mobile, {otpsent "1", stateresp, Message};
    // a member already registered gets {Code 200}.
    on("Activate_DMT") { c ->
        val m = c.member()
        when {
            m == null -> mapOf("success" to "false", "Code" to "404", "Message" to "Member Not Found")
            records["dmt"].orEmpty().any { it["MemberId"] == m.id } -> mapOf("success" to "true", "Code" to "200", "Message" to "DMT already active")
            else -> {
                sendOtp(m.mobile)
                mapOf("success" to "true", "status" to "OTP", "otpsent" to "1", "stateresp" to "dmt_" + m.id,
                    "Message" to "OTP sent to " + m.mobile.takeLast(4).padStart(m.mobile.length, '*'))
            }
        }
    }

    // {MemberId, OTP, stateresp}: the right OTP registers the member for DMT -> {status, Code, Message}.
    on("Validate_DMT_OTP") { c ->
        val m = c.member()
        if (m == null || c["stateresp"] != "dmt_" + m.id || !checkOtp(m.mobile, c["OTP"])) mapOf("status" to "Failed", "Code" to "400", "Message" to "Invalid OTP")
        else {
            records.getOrPut("dmt") { ArrayList() } += mutableMapOf<String, Any?>("MemberId" to m.id, "DMTCID" to m.id * 10 + 1)
            mapOf("status" to "Success", "Code" to "200", "Message" to "DMT activated")
        }
    }

    // FundTransferDmtActivity: the enabled DMT beneficiaries (CID = the member's DMT customer id) -> [{ID, Name}].
    on("DMT_GetBeneficiaryInDropDown") { c ->
        val m = c.member()
        if (m == null || c["CID"] != (m.id * 10 + 1).toString()) emptyList()
        else bankBeneficiaries.filter { it.kind == "dmt" && it.memberId == m.id && it.enabled }
            .map { mapOf("ID" to it.bid.toString(), "Name" to it.holder + " - " + it.account) }
    }

    on("DMT_GetBeneficiaryDetailOnSelect") { c ->
        val b = bankBeneficiaries.firstOrNull { it.kind == "dmt" && it.bid.toString() == c["BID"] && it.memberId == c.member()?.id }
        if (b == null) emptyList()
        else listOf(mapOf("ACCOUNThOLDER" to b.holder, "AccountNumber" to b.account, "Ifsc" to b.ifsc, "BankName" to b.bank, "ContactNo" to b.mobile))
    }

    // {MobileNumber, CID, BID, MemberId, BranchId, TransferAmount, TransferType, TransactionPassword}: pays a DMT
    // beneficiary from the main wallet -> {status, Code, Message, data: receipt as a string}.
    on("DMT_Txn_TxnPassword") { c ->
        val m = c.member()
        val b = bankBeneficiaries.firstOrNull { it.kind == "dmt" && it.bid.toString() == c["BID"] && it.memberId == m?.id }
        val amount = c["TransferAmount"]?.toDoubleOrNull() ?: 0.0
        val failed = when {
            m == null || b == null || !b.enabled || c["CID"] != (m.id * 10 + 1).toString() -> "Invalid Beneficiary"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> "Invalid Amount"
            else -> null
        }
        val txn = if (failed == null) post(m!!, "MainWallet", -amount, "DMT", "DMT to " + b!!.account,
            mapOf("AccountNumber" to b.account, "AccountHolder" to b.holder, "BankName" to b.bank, "IFSC" to b.ifsc,
                "mode" to c["TransferType"].orEmpty())) else null
        if (txn == null) mapOf("success" to "false", "status" to "Failed", "Code" to "400", "Message" to (failed ?: "Insufficient Balance"))
        else mapOf("success" to "true", "status" to "Success", "Code" to "200", "Message" to "Transfer successful",
            "data" to com.google.gson.Gson().toJson(mapOf(
                "BID" to b!!.bid.toString(), "CustomerID" to c["CID"], "Amount" to c["TransferAmount"], "AccountNumber" to b.account,
                "IFSC" to b.ifsc, "AccountHolder" to b.holder, "BankName" to b.bank,
                "TxnID" to "DMT" + txn.id, "BANKREFID" to "UTR" + (100000 + txn.id), "RefID" to "REF" + txn.id
            )))
    }
}

/** The name of a pay mode (Get_PaymodeList's) by its id, null if there is none. */
private fun BackendStandIn.paymode(id: String?): String? = records["paymodes"].orEmpty().firstOrNull { it["id"].toString() == id }?.get("Name")?.toString()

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

/** The text as a QR code: base64 of a PNG, 8 pixels a module. */
internal fun qrPng(text: String): String {
    val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0)
    val scale = 8
    val image = java.awt.image.BufferedImage((matrix.width + 8) * scale, (matrix.height + 8) * scale, java.awt.image.BufferedImage.TYPE_INT_RGB)
    for (y in 0 until image.height) for (x in 0 until image.width) {
        val mx = x / scale - 4
        val my = y / scale - 4
        val dark = mx in 0 until matrix.width && my in 0 until matrix.height && matrix.get(mx, my)
        image.setRGB(x, y, if (dark) 0x000000 else 0xFFFFFF)
    }
    val out = java.io.ByteArrayOutputStream()
    javax.imageio.ImageIO.write(image, "png", out)
    return java.util.Base64.getEncoder().encodeToString(out.toByteArray())
}

/** A test's own call: the gateway reports the order paid (the stand-in gateway leaves orders unpaid otherwise). */
fun BackendStandIn.payOrder(orderId: String) {
    synchronized(this) { records["orders"].orEmpty().firstOrNull { it["OrderId"] == orderId }?.set("paid", true) }
}
