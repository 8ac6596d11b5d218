// Backend stand-in, part P3 (money in and out): the main-wallet passbook, the member-to-member
// wallet transfer, each member's virtual account and the bank accounts they settle their wallet
// to (add, list, enable, disable), computed from BackendStandIn's members, wallets and transactions.
package backend

import backend.BackendStandIn.Member

/** A bank account a member settles to; BID is its id in the app's requests. */
class SettlementBank(
    val bid: Int, val memberId: Int, val holder: String, val account: String, val ifsc: String,
    val bank: String, val mobile: String, var enabled: Boolean
)

/** Settlement accounts added through the stand-in (cleared with the rest of its state by reset). */
val settlementBanks = ArrayList<SettlementBank>()

/** The virtual account a member receives money on: its customer ids follow the member id. */
internal fun virtualAccountRow(m: Member): Map<String, Any?> = mapOf(
    "CID" to (m.id * 10).toString(), "DMTCID" to (m.id * 10 + 1).toString(), "VirtualId" to m.id.toString(),
    "VirtualAccountNo" to "VA0000" + m.mobile, "IfscCode" to "VIRT0000001", "beneficiary_name" to m.name,
    "SavingAccountNo" to "SA" + m.id, "MemberName" to m.name, "ContactNo" to m.mobile, "Email" to m.email,
    "Address" to "12 Market Road", "PinCode" to "411001", "CityName" to "Pune"
)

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

    // AddSettlementBank, FundTransfer, AddBeneficiary: MemberId -> [virtual account row].
    on("GetMemberVirtualAccountDetails") { c ->
        val m = c.member()
        if (m == null) emptyList() else listOf(virtualAccountRow(m))
    }

    // AddSettlementBankActivity: the account must be new for the member and sent with the member's CID.
    on("AddSettlementBeneficiary") { c ->
        val m = c.member()
        val account = c["BenificiaryAccountNo"].orEmpty()
        when {
            m == null -> listOf(mapOf("MessageType" to 0, "Message" to "Member Not Found"))
            c["CID"] != (m.id * 10).toString() -> listOf(mapOf("MessageType" to 0, "Message" to "Invalid Customer Id"))
            account.isEmpty() || (c["BenificiaryIfscCode"]?.length ?: 0) != 11 ->
                listOf(mapOf("MessageType" to 0, "Message" to "Invalid account details"))
            settlementBanks.any { it.memberId == m.id && it.account == account } ->
                listOf(mapOf("MessageType" to 0, "Message" to "Beneficiary already added"))
            else -> {
                settlementBanks += SettlementBank(
                    (settlementBanks.maxOfOrNull { it.bid } ?: 500) + 1, m.id, c["AcHolderName"].orEmpty(), account,
                    c["BenificiaryIfscCode"].orEmpty(), c["BankName"].orEmpty(), c["MobileNumber"].orEmpty(), true
                )
                listOf(mapOf("MessageType" to 1, "Message" to "Beneficiary Added Successfully"))
            }
        }
    }

    // SettlementBankViewActivity: MemberId, CID -> [account rows] (an empty array when there are none).
    on("GetSettlementBeneficiaryList") { c ->
        val m = c.member()
        if (m == null || c["CID"] != (m.id * 10).toString()) emptyList()
        else settlementBanks.filter { it.memberId == m.id }.map {
            mapOf(
                "BenficiaryId" to it.bid, "BID" to it.bid.toString(), "DMTBID" to 0, "MEMBERCODE" to m.code,
                "Bankname" to it.bank, "ACCOUNTHOLDER" to it.holder, "ACCOUNTNUMBER" to it.account, "IFSC" to it.ifsc,
                "Mobile" to it.mobile, "UserCOde" to m.code, "Status" to if (it.enabled) "Enabled" else "Disabled"
            )
        }
    }

    // Enable / disable an account of the member: BID, MemberId -> {Code, Message}.
    fun toggle(enable: Boolean) = { c: BackendStandIn.Call ->
        val bank = settlementBanks.firstOrNull { it.bid.toString() == c["BID"] && it.memberId == c.member()?.id }
        if (bank == null) mapOf("Code" to 404, "Message" to "Beneficiary Not Found")
        else {
            bank.enabled = enable
            mapOf("Code" to 200, "Message" to if (enable) "Beneficiary Enabled" else "Beneficiary Disabled")
        }
    }
    on("EnableSettlementBenficiary", toggle(true))
    on("DeleteSettlementBenficiary", toggle(false))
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
