// Backend stand-in, card reader (the BC API that the card-reader stack's tasks call): the client
// validation that opens a session, and the ProcessRequest operations (log-on, card balance
// enquiry, credit/debit, acknowledgement, transaction status, and the AEPS ones), computed from
// the stand-in's state (sessions, card and Aadhaar accounts, the member's transactions) and the
// request, in the sealed shapes pbs.common.PbsCommon and the app/aeps tasks parse. Sealing is the
// SDK's stream cipher (codec.StreamCrypt). The real server opens the RSA-sealed sessionId with its
// private key to learn the session's uuid; no such key is here, so the stand-in, which runs in the
// app's process, takes the uuid from the app's PbsCommon.
package backend

import backend.BackendStandIn.Call
import codec.StreamCrypt
import org.json.JSONObject
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

private class BcSession(val uuid: String, val id: String, var key: String, val seq: String, val merchant: BackendStandIn.Member,
                        val client: JSONObject) {
    var loggedOn = false
}

private class CardTxn(val ref: String, val rrn: String, val card: String, val amount: Double, val txn: BackendStandIn.Txn?,
                      var status: String, val at: Date = Date())

private val bcSessions = HashMap<String, BcSession>()
/** Bank balance of each card number (opened at 10000 on first use) and of each Aadhaar number. */
private val cardAccounts = HashMap<String, Double>()
private val aadhaarAccounts = HashMap<String, Double>()
private val cardTxns = ArrayList<CardTxn>()
/** The terminals (device serial numbers) that have loaded their TMK (AckHSM). */
private val keyedTerminals = HashSet<String>()
private var nextRrn = 1

private fun seal(key: String, text: String): String =
    String(StreamCrypt.encrypt("AES256", key.toByteArray(), text.byteInputStream(), true).readBytes())

private fun unseal(key: String, text: String): String =
    String(StreamCrypt.decrypt("AES256", key.toByteArray(), text.byteInputStream()).readBytes())

private fun sha256Hex(text: String): String =
    MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** PbsCommon.generateHash: each digit of the sequence picks a value; the values joined with '|'. */
private fun hash(s: BcSession, key: String, sequence: String, parts: List<String>): String = sha256Hex(
    sequence.mapNotNull { d ->
        when (d) { '1' -> s.uuid; '2' -> s.id; '3' -> key; in '4'..'8' -> parts[d - '4']; else -> null }
    }.joinToString("|"))

private fun randomHex(bytes: Int) = UUID.randomUUID().toString().replace("-", "").repeat(2).take(bytes * 2).uppercase()

/** A sealed reply: the next session key and the sequence sealed with the uuid, the payload with that key. */
private fun reply(s: BcSession, payload: Map<String, Any?>): Map<String, String> {
    s.key = randomHex(16)
    return mapOf("rc" to "0", "dk" to seal(s.uuid, s.key), "seq" to seal(s.uuid, s.seq),
        "payloadResponse" to seal(s.key, JSONObject(payload).toString()))
}

private fun result(code: String, message: String, data: Map<String, Any?>? = null) = mapOf(
    "RequestId" to UUID.randomUUID().toString(), "ResponseCode" to code, "DisplayMessage" to message,
    "ResponseMessage" to message, "ResponseData" to data?.let { JSONObject(it).toString() })

/** The bank that issued the card: the bank master's (dmtBanks) bank whose NBIN begins the card number. */
private fun bankOf(card: String) = dmtBanks.firstOrNull { card.startsWith(it.second) }?.first.orEmpty()

private fun masked(card: String) = if (card.length > 4) "X".repeat(card.length - 4) + card.takeLast(4) else card

internal fun BackendStandIn.cardReaderEndpoints() {
    seed { bcSessions.clear(); cardAccounts.clear(); aadhaarAccounts.clear(); cardTxns.clear(); keyedTerminals.clear(); nextRrn = 1 }

    // ClientValidationTask: {payloadData, hashValue (sealed with the uuid), sessionId (RSA)}; the payload's
    // RequestData is the client request {MerchantId, SERVICEID, RETURNURL, Version, Amount, ClientRefID,
    // ClientInitiatorId}. Opens a session for the merchant (a member's code) and echoes the request as ClientReq,
    // with the bank master (each bank's name and NBIN) that the SDK keeps.
    onOpen("ClientValidationRequest") { c ->
        val uuid = pbs.common.PbsCommon.getInstance().uuid
        if (unseal(uuid, c["hashValue"].orEmpty()) != sha256Hex(uuid + "LOGIN")) return@onOpen mapOf("rc" to "5003")
        val data = JSONObject(unseal(uuid, c["payloadData"].orEmpty()))
        val client = JSONObject(data.optString("RequestData", "{}"))
        val merchant = member(client.optString("MerchantId"))
        val payload = if (merchant == null || client.optString("ClientRefID").isBlank())
            result("1", if (merchant == null) "Invalid Merchant" else "Client reference missing")
        else result("0", "Success", mapOf("ClientReq" to client.toString(), "BankMaster" to JSONObject(mapOf("versionID" to 1,
            "CacheMaster" to dmtBanks.map { mapOf("BankName" to it.first, "NBIN" to it.second.toInt(), "IsActive" to true, "NBINStatus" to true) })).toString()))
        val digits = "12345678".toList()
        val s = BcSession(uuid, UUID.randomUUID().toString(), "", "123".toList().shuffled().joinToString("") + "~" +
            digits.shuffled().joinToString(""), merchant ?: members.first(), client)
        if (merchant != null) bcSessions[s.id] = s
        reply(s, payload + ("SessionId" to s.id))
    }

    // ProcessRequest/<operation>: {rf, payloadData (outer request sealed with the session key), hashValue,
    // sessionId}; the outer request carries RequestData and, for rf 1, TxnHash.
    fun process(operation: String, aeps: Boolean, handle: (BcSession, JSONObject) -> Map<String, Any?>) = onOpen(operation) { c ->
        val s = bcSessions[c["sessionId"]] ?: return@onOpen mapOf("rc" to "5001")
        val key = s.key
        val outer = JSONObject(unseal(key, c["payloadData"].orEmpty()))
        val data = JSONObject(outer.optString("RequestData", "{}"))
        val seq = s.seq.split("~")
        if (unseal(key, c["hashValue"].orEmpty()) != hash(s, key, seq[0], List(5) { "" })) return@onOpen mapOf("rc" to "5003")
        if (c["rf"] == "1") {
            // Digits 4..8 take part1..part5 for the AEPS service, and part5, part3, part6..part8 for the others.
            val parts = if (aeps) listOf("", data.optString("AadharNo"), data.optString("TotalAmount"), data.optString("NBIN"), "")
            else listOf("", data.optString("Amount", "0"), data.optString("PIN_Data"), data.optString("Track_2_data"), data.optString("card_Num"))
            if (outer.optString("TxnHash") != hash(s, key, seq[1], parts)) return@onOpen mapOf("rc" to "5002")
        }
        reply(s, handle(s, data) + ("ClientRefID" to s.client.optString("ClientRefID")))
    }

    /** The card fields a request carries, or the refusal: PIN block, and track 2 of the same card. */
    fun cardRefusal(s: BcSession, d: JSONObject): String? {
        val card = d.optString("card_Num")
        return when {
            !s.loggedOn -> "Terminal not logged on"
            !card.matches(Regex("[0-9]{12,19}")) -> "Invalid card number"
            !d.optString("Track_2_data").startsWith(card) -> "Card data mismatch"
            d.optString("PIN_Data").isBlank() -> "PIN required"
            else -> null
        }
    }

    // Log-on {RRN, HwSrNo, TerminalId}: a terminal that has not loaded its TMK is told to (New_TMK_Flag Y).
    process("CardTransactionLogOn", false) { s, d ->
        if (d.optString("HwSrNo").isBlank()) return@process result("1", "Device serial number missing")
        s.loggedOn = true
        result("0", "Log on successful", mapOf("RRN" to d.optString("RRN"), "Response" to "00",
            "New_TMK_Flag" to if (d.optString("HwSrNo") in keyedTerminals) "N" else "Y", "TLK" to randomHex(16), "TPK" to randomHex(16)))
    }
    // TMK load {RRN, HwSrNo, TerminalId} after a log-on.
    process("AckHSM", false) { s, d ->
        if (!s.loggedOn) return@process result("1", "Terminal not logged on")
        keyedTerminals += d.optString("HwSrNo")
        result("0", "Keys loaded")
    }

    fun balance(s: BcSession, d: JSONObject): Map<String, Any?> {
        cardRefusal(s, d)?.let { return result("1", it) }
        val card = d.optString("card_Num")
        val now = Date()
        val ui = mapOf("BalanceEnquiryStatus" to "Success", "RRN" to "%012d".format(nextRrn++), "CardNumber" to masked(card),
            "AvailableBalance" to "%.2f".format(cardAccounts.getOrPut(card) { 10000.0 }), "AccountNo" to masked("10" + card.takeLast(10)),
            "TransactionDatetime" to SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now), "RupayFailed" to "N",
            "ChipData" to "", "AuthCode" to randomHex(3), "returnCode" to "00")
        return result("0", "Balance enquiry successful", mapOf("Uires" to JSONObject(ui).toString(), "ClientRes" to JSONObject(ui).toString()))
    }
    process("CardBalanceEnquiry", false, ::balance)
    process("CardBalanceEnquiryEMV", false, ::balance)

    // A debit of the card's account by the client's amount; a chip card's stays Pending until acknowledged (AckEMV).
    fun creditDebit(s: BcSession, d: JSONObject, chip: Boolean): Map<String, Any?> {
        cardRefusal(s, d)?.let { return result("1", it) }
        val card = d.optString("card_Num")
        val amount = d.optString("Amount").toDoubleOrNull() ?: 0.0
        val ref = s.client.optString("ClientRefID")
        val left = cardAccounts.getOrPut(card) { 10000.0 } - amount
        val refusal = when {
            amount < 100 || amount % 100 != 0.0 -> "Amount should be a multiple of Rs.100"
            cardTxns.any { it.ref == ref } -> "Duplicate client reference"
            left < 0 -> "Insufficient funds"
            else -> null
        }
        if (refusal != null) return result("1", refusal, mapOf("Uires" to JSONObject(mapOf("returnCode" to "51", "RupayFailed" to "N")).toString()))
        cardAccounts[card] = left
        val rrn = "%012d".format(nextRrn++)
        val t = post(s.merchant, "MatmWallet", amount, "MATM", "Micro ATM cash withdrawal " + masked(card),
            mapOf("rrn" to rrn, "ref" to ref, "bank" to bankOf(card)), if (chip) "Pending" else "Success")
        cardTxns += CardTxn(ref, rrn, card, amount, t, t!!.status)
        val now = Date()
        val ui = mapOf("TxnStatus" to "Success", "TxnAmt" to "%.2f".format(amount), "RRN" to rrn, "X_CORRELATION_ID" to ref,
            "TransactionTime" to SimpleDateFormat("HH:mm:ss").format(now), "TransactionDate" to SimpleDateFormat("dd/MM/yyyy").format(now),
            "CardNumber" to masked(card), "AvailableBalance" to "%.2f".format(left),
            "TransactionDatetime" to SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now), "RupayFailed" to "N",
            "ChipData" to "", "AuthCode" to randomHex(3), "returnCode" to "00")
        return result("0", "Transaction successful", mapOf("Uires" to JSONObject(ui).toString(), "ClientRes" to JSONObject(ui).toString()))
    }
    process("CreditDebitTransaction", false) { s, d -> creditDebit(s, d, false) }
    process("CreditDebitTransactionEMV", false) { s, d -> creditDebit(s, d, true) }

    // AckEMV: {X_CORRELATION_ID, RRN, Status "S"} settles the pending debit that both name.
    process("AckEMV", false) { _, d ->
        val t = cardTxns.firstOrNull { it.ref == d.optString("X_CORRELATION_ID") && it.rrn == d.optString("RRN") }
        if (t == null) result("1", "Transaction not found")
        else {
            t.status = if (d.optString("Status") == "S") "Success" else "Failed"
            t.txn?.status = t.status
            result("0", "Acknowledged", mapOf("Uires" to JSONObject(mapOf("AvailableBalance" to "%.2f".format(cardAccounts[t.card]))).toString()))
        }
    }

    // Card transaction status: {X_CORRELATION_ID (the client reference)}.
    fun status(s: BcSession, d: JSONObject): Map<String, Any?> {
        val t = cardTxns.lastOrNull { it.ref == d.optString("X_CORRELATION_ID") } ?: return result("1", "Transaction not found")
        val ui = mapOf("status" to t.status, "Amount" to "%.2f".format(t.amount), "RRN" to t.rrn, "TransactionType" to "CW",
            "Localdate" to SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(t.at))
        return result("0", "Success", mapOf("Uires" to JSONObject(ui).toString(), "ClientRes" to JSONObject(ui).toString()))
    }
    process("CardTransactionStatus", false, ::status)
    process("CardTransactionStatusEMV", false, ::status)

    // AEPS: {AadharNo, TotalAmount, BankName, PidData, NBIN} against the Aadhaar number's bank account.
    fun aeps(withdraw: Boolean) = { s: BcSession, d: JSONObject ->
        val aadhaar = d.optString("AadharNo")
        val amount = d.optString("TotalAmount").toDoubleOrNull() ?: 0.0
        val balance = aadhaarAccounts.getOrPut(aadhaar) { 10000.0 }
        val refusal = when {
            !aadhaar.matches(Regex("[2-9][0-9]{11}")) -> "Invalid Aadhaar Number"
            d.optString("PidData").isBlank() -> "Biometric data missing"
            withdraw && amount > balance -> "Insufficient balance"
            else -> null
        }
        if (refusal != null) result("1", refusal)
        else {
            val left = if (withdraw) balance - amount else balance
            aadhaarAccounts[aadhaar] = left
            val rrn = "%012d".format(nextRrn++)
            if (withdraw) cardTxns += CardTxn(s.client.optString("ClientRefID"), rrn, aadhaar, amount,
                post(s.merchant, "AepsWallet", amount, "AEPS", "AEPS cash withdrawal " + aadhaar.takeLast(4), mapOf("rrn" to rrn)), "Success")
            val ui = mapOf("Amount" to "%.2f".format(if (withdraw) amount else 0.0), "Newbalence" to "%.2f".format(left),
                "RefrenceNo" to rrn, "AdhaarNo" to masked(aadhaar))
            result("0", "Transaction successful", mapOf("UIRes" to JSONObject(ui).toString(), "ClientRes" to JSONObject(ui).toString()))
        }
    }
    process("AEPSBalanceInquiry", true, aeps(false))
    process("AEPSCashWithdraw", true, aeps(true))
    process("AEPSLastTransactionStatus", false) { _, d ->
        val t = cardTxns.lastOrNull { it.ref == d.optString("X_CORRELATION_ID") }
        if (t == null) result("1", "Transaction not found")
        else {
            val ui = JSONObject(mapOf("status" to t.status, "TxnAmount" to "%.2f".format(t.amount), "RefrenceNo" to t.rrn,
                "TxnType" to "CW", "AddharNo" to masked(t.card), "DateTime" to SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(t.at)))
            result("0", "Success", mapOf("LastTxnUIRes" to ui.toString(), "LastTxnClientRes" to ui.toString()))
        }
    }
}
