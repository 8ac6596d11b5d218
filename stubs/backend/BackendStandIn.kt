// Stand-in for the app's backend (every host the code names, mostly *.example): a small HTTP
// server on 127.0.0.1 that keeps members, their wallets and the transactions jobs make, and
// computes each answer from that state and the request. Written from the app's callers; it is no
// copy of the real service. Bodies sealed by app.helpers.RequestEncryptor ({"Data": base64 of
// AES/CBC/PKCS5}) are opened with the same key and IV. Handlers are keyed by endpoint name (the
// last path segment) and live in one file per area of the app (LoginProfileEndpoints.kt, ...).
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object BackendStandIn {
    /** The property that app.network.BackendHost reads. */
    const val PROPERTY = "backend.url"
    const val AUTH_FAILED = "Authantication Failed"

    class Member(
        val id: Int, val code: String, val mobile: String, var password: String, var pin: String,
        var name: String, var email: String, var kycDone: Int, var active: Int = 1
    ) {
        /** None until the member gives it (the members at start live at 12 Market Road, Pune). */
        var address = ""
        var city = ""
        var state = ""
        var zip = ""
        var token = ""
        /** 1 once the member is upgraded to prime (premium). */
        var premium = 0
        /** The uploaded photo (image bytes), served by the Get_PersonalPhotoFile endpoint. */
        var photo: ByteArray? = null
        val wallets = linkedMapOf(
            "MainWallet" to 5000.0, "BonusWallet" to 250.0, "IncomeWallet" to 1200.0,
            "ServiceWallet" to 800.0, "DailyPointWallet" to 40.0
        ).apply {
            for (income in listOf("Commission", "Booster", "Salary", "SupportFund", "Singup", "Premium",
                    "ExtraPackage", "SuperPackage", "Affiliate", "Bonanza", "Royalty", "DailyWorking", "Coin", "PanReferral",
                    "Pool1", "Pool2", "Pool3", "Pool4", "Pool5")) put(income + "Wallet", 500.0)
        }
    }

    class Txn(
        val id: Int, val memberId: Int, val service: String, val wallet: String, val amount: Double,
        val balance: Double, val detail: String, var status: String, val info: Map<String, String>, val at: Date = Date()
    ) {
        fun time(pattern: String = "dd/MM/yyyy HH:mm:ss"): String = SimpleDateFormat(pattern).format(at)
    }

    class Banner(val id: Int, val file: String, val remark: String)

    /** One request: endpoint name, parameters (query, form, JSON and opened Data merged), headers, raw body. */
    class Call(val endpoint: String, val params: Map<String, String>, val headers: Map<String, String>, val base: String,
               val body: String = "") {
        operator fun get(name: String): String? =
            params[name] ?: params.entries.firstOrNull { it.key.equals(name, true) }?.value

        fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

        /** The member the request names: MemberId / id field (an id, or a code), else the LoginId header. */
        fun member(): Member? = (this["MemberId"] ?: this["id"] ?: header("LoginId"))?.let { memberById(it) ?: member(it) }
    }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = java.security.SecureRandom()
    private val handlers = HashMap<String, (Call) -> Any>()
    /** Endpoints answered without a session (login, OTP, registration). */
    private val open = HashSet<String>()
    private var server: HttpServer? = null
    /** What the area files add to the start state (reference data such as shops), run by reset(). */
    private val seeds = ArrayList<() -> Unit>()

    val members = ArrayList<Member>()
    val transactions = ArrayList<Txn>()
    val banners = ArrayList<Banner>()
    /** The lowest app version the backend accepts (compared by the app with its own 22). */
    var appVersion = 22
    /** What an upgrade to prime costs, paid from the main wallet. */
    var premiumAmount = 599.0
    /** Other records the area files keep (disputes, ...), by kind. */
    val records = HashMap<String, MutableList<MutableMap<String, Any?>>>()
    /** The sessions in force: each login's token, until a later login of the same member replaces it. */
    private val issued = HashSet<String>()
    /** The last OTP sent to each mobile (the SMS a test reads). */
    val otps = HashMap<String, String>()
    private var nextTxn = 1

    init {
        loginProfileEndpoints()
        rechargeBillsEndpoints()
        moneyTransferEndpoints()
        aepsMicroAtmEndpoints()
        cardReaderEndpoints()
        walletEndpoints()
        reportEndpoints()
        teamClubEndpoints()
        primePackageEndpoints()
        m2cShopEndpoints()
        otherServiceEndpoints()
    }

    fun on(endpoint: String, handler: (Call) -> Any) { handlers[endpoint] = handler }
    fun onOpen(endpoint: String, handler: (Call) -> Any) { on(endpoint, handler); open += endpoint }
    fun seed(block: () -> Unit) { seeds += block }

    /** Starts on a free loopback port with fresh state, sets backend.url, returns the base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        server?.let { return baseUrl() }
        reset()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        System.setProperty(PROPERTY, baseUrl())
        return baseUrl()
    }

    /** Stops the server; not under the state's lock, which a request still being answered may be waiting for. */
    @JvmStatic
    fun stop() {
        val s = synchronized(this) { server.also { server = null } }
        s?.stop(0)
        System.clearProperty(PROPERTY)
    }

    @JvmStatic
    fun baseUrl(): String = "http://127.0.0.1:" + server!!.address.port

    /** The members, wallets and banners the stand-in holds at start (README lists them). */
    @JvmStatic
    @Synchronized
    fun reset() {
        members.clear(); transactions.clear(); banners.clear(); otps.clear(); issued.clear(); records.clear(); appVersion = 22; premiumAmount = 599.0; nextTxn = 1
        bankBeneficiaries.clear(); settlementAccounts.clear(); fundRequests.clear()
        members += Member(1001, "DS1001", "9000000001", "pass@123", "123456", "Asha Verma", "asha@mail.test", 1)
        members += Member(1002, "DS1002", "9000000002", "pass@456", "567890", "Ravi Kumar", "ravi@mail.test", 0)
        members += Member(1003, "DS1003", "9000000003", "pass@789", "432109", "Inactive User", "inactive@mail.test", 1, 0)
        members.forEach { it.address = "12 Market Road"; it.city = "Pune"; it.state = "Maharashtra"; it.zip = "411001" }
        banners += Banner(1, "recharge-offer.png", "Recharge offer")
        banners += Banner(2, "bill-pay.png", "Pay bills")
        seeds.forEach { it() }
    }

    @JvmStatic
    @Synchronized
    fun member(codeOrMobile: String): Member? =
        members.firstOrNull { it.code.equals(codeOrMobile, true) || it.mobile == codeOrMobile }

    @JvmStatic
    @Synchronized
    fun memberById(id: String?): Member? = members.firstOrNull { it.id.toString() == id?.trim() }

    /** Moves amount out of (negative) or into a wallet and records the transaction; null if short. Balances are kept in paise. */
    @Synchronized
    fun post(m: Member, wallet: String, amount: Double, service: String, detail: String,
             info: Map<String, String> = emptyMap(), status: String = "Success"): Txn? {
        val balance = Math.round(((m.wallets[wallet] ?: 0.0) + amount) * 100) / 100.0
        if (balance < 0) return null
        m.wallets[wallet] = balance
        val t = Txn(nextTxn++, m.id, service, wallet, amount, balance, detail, status, info)
        transactions += t
        return t
    }

    /**
     * Moves the request's Amt from one of its member's wallets to another against the transaction PIN: the refusal,
     * or null once moved. The income transfers of WalletEndpoints, PrimePackageEndpoints and M2cShopEndpoints answer with it.
     */
    @Synchronized
    fun moveIncome(c: Call, from: String, to: String, service: String, badAmount: String = "Invalid Amount"): String? {
        val m = c.member()
        val amount = c["Amt"]?.toDoubleOrNull() ?: 0.0
        return when {
            m == null -> "Invalid Member"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            amount <= 0 -> badAmount
            post(m, from, -amount, service, "Moved to $to") == null -> "Insufficient Balance"
            else -> { post(m, to, amount, service, "Received from $from"); null }
        }
    }

    /** The member's transactions of one service (or all) made on the days from..to (both kept), newest first. */
    fun statement(m: Member?, service: String?, from: String?, to: String?, pattern: String): List<Txn> {
        val day = SimpleDateFormat(pattern)
        val start = from?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val end = to?.takeIf { it.isNotBlank() }?.let { Date(day.parse(it).time + 86_400_000L) }
        return transactions.filter {
            it.memberId == m?.id && (service == null || it.service == service) &&
                (start == null || !it.at.before(start)) && (end == null || it.at.before(end))
        }.reversed()
    }

    /** Sends (records) a fresh 6-digit OTP for the mobile. */
    fun sendOtp(mobile: String): String = (100000 + random.nextInt(900000)).toString().also { otps[mobile] = it }

    /** True once: the OTP matches the last one sent to the mobile, which it then uses up. */
    fun checkOtp(mobile: String, otp: String?): Boolean = otp != null && otps[mobile] == otp && otps.remove(mobile) != null

    fun txn(id: String?): Txn? = transactions.firstOrNull { "TXN" + it.id == id || it.id.toString() == id }

    fun newToken(m: Member): String = issue().also { issued -= m.token; m.token = it }

    /** A fresh session token, in force until replaced. */
    fun issue(): String = UUID.randomUUID().toString().replace("-", "").also { issued += it }

    /** Opens a RequestEncryptor body: base64 (line-wrapped) of AES/CBC/PKCS5 with its key and IV. */
    fun decrypt(data: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(Charsets.US_ASCII), "AES"),
            IvParameterSpec("YOUR_IV_16_BYTES".toByteArray(Charsets.US_ASCII)))
        return String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), Charsets.UTF_8)
    }

    /** Seals like RequestEncryptor.encrypt (tests use it to build the app's request bodies). */
    @JvmStatic
    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(Charsets.US_ASCII), "AES"),
            IvParameterSpec("YOUR_IV_16_BYTES".toByteArray(Charsets.US_ASCII)))
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)))
    }

    private fun handle(ex: HttpExchange) {
        var status = 200
        var type = "application/json; charset=utf-8"
        val answer: Any = try {
            val endpoint = ex.requestURI.path.trimEnd('/').substringAfterLast('/')
            val params = LinkedHashMap<String, String>()
            ex.requestURI.rawQuery?.let { params += form(it) }
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            if (body.trimStart().startsWith("{")) params += json(JsonParser.parseString(body).asJsonObject)
            else if (body.isNotBlank() && !body.trimStart().startsWith("[")) params += form(body)
            params.remove("Data")?.let { params += json(JsonParser.parseString(decrypt(it)).asJsonObject) }
            val call = Call(endpoint, params, ex.requestHeaders.mapValues { it.value.firstOrNull() ?: "" },
                "http://" + ex.requestHeaders.getFirst("Host"), body)
            // A file under a folder that has a handler ("/img/", "/qr/"): that handler, with the file's name as endpoint.
            val handler = handlers[endpoint] ?: handlers[ex.requestURI.path.substringBeforeLast('/') + "/"]
            synchronized(this) {
                val token = call.header("HeaderAuthName")
                val sessionMember = memberById(call.header("LoginId"))
                when {
                    handler == null -> { status = 404; "No stand-in handler for $endpoint" }
                    // A session (HeaderAuthName, empty before login) sent to an endpoint that needs one must be in force
                    // and the LoginId's; the clients that send no such header (BasicApiClient, ...) carry no session.
                    endpoint !in open && token != null && (token !in issued || sessionMember != null && sessionMember.token != token) ->
                        gson.toJson(listOf(mapOf("Message" to AUTH_FAILED, "MessageType" to 0)))
                    else -> handler(call).let { if (it is String || it is ByteArray) it else gson.toJson(it) }
                }
            }
        } catch (e: Exception) {
            status = 500; "Stand-in error: $e"
        }
        if (status != 200) System.err.println("backend stand-in: ${ex.requestURI} -> $status $answer")
        val bytes = if (answer is ByteArray) answer.also { type = "image/jpeg" } else answer.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun json(o: JsonObject): Map<String, String> = o.entrySet().associate { (k, v) ->
        k to if (v.isJsonPrimitive) v.asString else if (v.isJsonNull) "" else v.toString()
    }

    /** Runs the stand-in on its own until the process ends; prints its base URL. */
    @JvmStatic
    fun main(args: Array<String>) {
        println(start())
    }
}
