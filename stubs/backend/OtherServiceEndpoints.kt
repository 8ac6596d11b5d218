// Backend stand-in, other services: the lucky-draw contests a member lists, joins
// (the entry is paid from the main wallet) and follows; the field employees who log in, the shops they add
// (in the one shops list members pay at) and the QR stickers they assign to them; PAN applications (the fee
// paid from the main wallet) and their status; credit-card and loan leads and their report, card bill payments
// (OTP, then the main wallet), card requests and loan applications; the Cashli partner offers and their links;
// the bus cities and the trips that run between them; the earn-store categories, their partner
// stores, the members onboarded as store merchants and the clicks on their store links; IRCTC agent onboarding (fee and GST paid from
// the main wallet) and customer loan leads, travel partner (flight) activation requests; affiliate programmes and the customer leads members bring to them; kept in
// BackendStandIn's records; and the images those answers name (placeholder logos, the stickers' QR codes).
package backend

internal fun BackendStandIn.otherServiceEndpoints() {
    seed {
        val draws = records.getOrPut("luckyDraws") { ArrayList() }
        draws += mutableMapOf("LuckyDrawId" to 1, "LuckyDrawName" to "Festival Draw", "JoiningAmount" to 100.0,
            "MaxNoOfMembers" to 10, "StartDate" to "01/12/2026", "EndDate" to "31/12/2026", "WinningAmount" to "5000")
        draws += mutableMapOf("LuckyDrawId" to 2, "LuckyDrawName" to "Weekly Draw", "JoiningAmount" to 50.0,
            "MaxNoOfMembers" to 2, "StartDate" to "01/12/2026", "EndDate" to "07/12/2026", "WinningAmount" to "500")
    }

    fun joins(drawId: Any?) = records["luckyDrawJoins"].orEmpty().filter { it["LuckyDrawId"] == drawId }

    // A draw as the screens read it; RemainingMemeber (sic) and the status follow the joins so far.
    fun row(d: Map<String, Any?>): Map<String, Any?> {
        val left = (d["MaxNoOfMembers"] as Int) - joins(d["LuckyDrawId"]).size
        return d + mapOf("RemainingMemeber" to left, "ContestStatus" to (if (left > 0) "Open" else "Closed"),
            "ContestStatusId" to (if (left > 0) 0 else 1))
    }

    fun draw(id: String?) = records["luckyDraws"].orEmpty().firstOrNull { it["LuckyDrawId"].toString() == id }

    // DrawAllEventActivity: {MemberId} -> {Table: [draws]}.
    on("LuckyDrawList") { _ -> mapOf("Table" to records["luckyDraws"].orEmpty().map { row(it) }) }

    // DrawEventDetails / MyEventDetails: {LuckDrawId} -> {Table: [the draw]}.
    on("LuckyDraw_Details") { c ->
        mapOf("Table" to listOfNotNull(draw(c["LuckDrawId"] ?: c["LuckyDrawId"])?.let { row(it) }))
    }

    // {LuckDrawId} -> {Table: [{MemberId, MemberName}]} of the members who joined.
    on("LuckyDraw_JoinedMemberList") { c ->
        val d = draw(c["LuckDrawId"] ?: c["LuckyDrawId"])
        mapOf("Table" to joins(d?.get("LuckyDrawId")).map { j ->
            val m = memberById(j["MemberId"].toString())
            mapOf("MemberId" to m?.code, "MemberName" to m?.name)
        })
    }

    // DrawMyEventActivity: {MemberId} -> {Table: [draws the member joined]}.
    on("LuckyDraw_MyJoinedContest") { c ->
        val m = c.member()
        mapOf("Table" to records["luckyDraws"].orEmpty()
            .filter { d -> joins(d["LuckyDrawId"]).any { it["MemberId"] == m?.id } }.map { row(it) })
    }

    // {MemberId, LuckyDrawId} -> {Code, Message, status}; the entry is paid from the main wallet.
    on("Join_LuckydrawContest") { c ->
        val m = c.member()
        val d = draw(c["LuckyDrawId"])
        val refusal = when {
            m == null || d == null -> "Contest Not Found"
            joins(d["LuckyDrawId"]).any { it["MemberId"] == m.id } -> "You have already joined this contest"
            joins(d["LuckyDrawId"]).size >= d["MaxNoOfMembers"] as Int -> "Contest is full"
            post(m, "MainWallet", -(d["JoiningAmount"] as Double), "Lucky Draw", "Joined " + d["LuckyDrawName"]) == null ->
                "Insufficient Balance"
            else -> null
        }
        if (refusal == null) records.getOrPut("luckyDrawJoins") { ArrayList() } +=
            mutableMapOf("LuckyDrawId" to d!!["LuckyDrawId"], "MemberId" to m!!.id)
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Contest joined successfully"),
            "status" to (if (refusal == null) "Success" else "Failure"))
    }

    // Field employees: code, password, id (apart from member ids) and name.
    seed {
        records["employees"] = mutableListOf(mutableMapOf("EmployeeId" to 501, "Employee" to "EMP501",
            "Password" to "emp@123", "EmployeeName" to "Field Agent"))
        // The QR stickers employees hand out, each assigned to one shop (ShopCode) or none yet.
        records["shopQrs"] = mutableListOf(mutableMapOf("QRID" to "QR9001", "VPA" to "dsqr9001@upi", "ShopCode" to null),
            mutableMapOf("QRID" to "QR9002", "VPA" to "dsqr9002@upi", "ShopCode" to null))
    }
    val shopCategories = listOf(1 to "Grocery", 2 to "Pharmacy", 3 to "Mobile Shop")

    // EmployeeLoginActivity: {Code, Password} -> [{MessageType, Message, EmployeeId, Employee, EmployeeName, G_Auth}].
    onOpen("EmployeeLogin_Password") { c ->
        val e = records["employees"].orEmpty().firstOrNull { it["Employee"] == c["Code"] && it["Password"] == c["Password"] }
        listOf(if (e == null) mapOf("MessageType" to 0, "Message" to "Invalid Code or Password")
            else e - "Password" + mapOf("MessageType" to 1, "Message" to "Login Successful",
                "G_Auth" to issue()))
    }

    // EmployeeAddShopActivity's service type list: {} -> [{Id, ServiceName, Service_Commission}].
    on("FillShopCategory") { _ -> shopCategories.map { (id, name) -> mapOf("Id" to id, "ServiceName" to name, "Service_Commission" to "1%") } }

    // {ShopId, ShopName, ShopContactNo, ShopAddress, ServiceType, EmployeeId} -> {Code, Message, status}:
    // records the shop under the employee with a new shop code.
    on("AddShop_Employee") { c ->
        val employee = records["employees"].orEmpty().firstOrNull { it["EmployeeId"].toString() == c["EmployeeId"] }
        val shops = records.getOrPut("shops") { ArrayList() }
        val refusal = when {
            employee == null -> "Employee Not Found"
            shopCategories.none { it.first.toString() == c["ServiceType"] } -> "Choose Service Type"
            shops.any { it["ShopContactNo"] == c["ShopContactNo"] } -> "Shop already registered with this mobile number"
            else -> null
        }
        if (refusal == null) shops += mutableMapOf("ShopId" to shops.size + 1, "ShopCode" to "SH" + (1001 + shops.size),
            "ShopName" to c["ShopName"], "ShopContactNo" to c["ShopContactNo"], "ShopAddress" to c["ShopAddress"],
            "ServiceType" to c["ServiceType"], "EmployeeId" to employee!!["EmployeeId"], "AddedOn" to java.util.Date())
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Shop added successfully"),
            "status" to (if (refusal == null) "Success" else "Failure"))
    }

    // The employee's shops as the screens show them: the service type by name.
    fun employeeShops(c: BackendStandIn.Call) = records["shops"].orEmpty().filter { it["EmployeeId"].toString() == c["EmployeeId"] }
    fun shopRow(s: Map<String, Any?>) = s - "AddedOn" + ("ServiceType" to shopCategories.firstOrNull { it.first.toString() == s["ServiceType"] }?.second)
    fun employeeShop(c: BackendStandIn.Call) = employeeShops(c).firstOrNull { it["ShopCode"].toString().equals(c["ShopCode"], true) }
    val refused = { message: String -> mapOf("Code" to "400", "Message" to message, "status" to "Failure") }
    // EmployeeShopListActivity: {FromDate, ToDate (MM/d/yyyy), EmployeeId} -> {Code, Message, data: [shops added those days]}.
    on("Get_ShopList_Employee") { c ->
        val day = java.text.SimpleDateFormat("MM/dd/yyyy")
        val from = day.parse(c["FromDate"]); val to = java.util.Date(day.parse(c["ToDate"]).time + 86_400_000L)
        if (records["employees"].orEmpty().none { it["EmployeeId"].toString() == c["EmployeeId"] }) refused("Employee Not Found")
        else mapOf("Code" to "200", "Message" to "Success", "data" to employeeShops(c)
            .filter { val at = it["AddedOn"] as java.util.Date; !at.before(from) && at.before(to) }.map(::shopRow))
    }
    // EmployeeShopDetailsActivity / ValidateShopQrActivity: {ShopCode, EmployeeId} -> {Code, Message, data: [the shop]}.
    on("Get_ShopDetails") { c ->
        employeeShop(c)?.let { mapOf("Code" to "200", "Message" to "Success", "data" to listOf(shopRow(it))) } ?: refused("Shop Not Found")
    }
    // {ShopCode, EmployeeId} -> {Code, data: [{MsgType, Msg, MerchantVPA, QRPath}]} of the QRs assigned to the shop; {} when none.
    on("Get_ShopQR_Employee") { c ->
        val shop = employeeShop(c)
        val qrs = records["shopQrs"].orEmpty().filter { shop != null && it["ShopCode"] == shop["ShopCode"] }
        when {
            shop == null -> refused("Shop Not Found")
            qrs.isEmpty() -> emptyMap<String, Any>()
            else -> mapOf("Code" to "200", "Message" to "Success", "data" to qrs.map { mapOf("MsgType" to 1,
                "Msg" to "QR assigned to " + shop["ShopName"], "MerchantVPA" to it["VPA"], "QRPath" to c.base + "/qr/${it["QRID"]}.png") })
        }
    }
    // ValidateShopQrActivity, after a scan: {MerchantVPA, EmployeeId} -> {Code, Message, QRID, VPA} of a QR not yet assigned.
    on("Scan_ShopQR_Validate") { c ->
        val qr = records["shopQrs"].orEmpty().firstOrNull { it["VPA"].toString().equals(c["MerchantVPA"], true) }
        when {
            qr == null -> refused("Invalid QR")
            qr["ShopCode"] != null -> refused("QR already assigned to " + qr["ShopCode"])
            else -> mapOf("Code" to "200", "Message" to "QR is valid", "QRID" to qr["QRID"], "VPA" to qr["VPA"])
        }
    }
    // {ShopCode, QRID, EmployeeId} -> {Code, Message, status}: the QR goes to the employee's shop.
    on("Assign_ShopQR") { c ->
        val shop = employeeShop(c)
        val qr = records["shopQrs"].orEmpty().firstOrNull { it["QRID"] == c["QRID"] }
        when {
            shop == null -> refused("Shop Not Found")
            qr == null -> refused("Scan a valid QR first")
            qr["ShopCode"] != null -> refused("QR already assigned to " + qr["ShopCode"])
            else -> { qr["ShopCode"] = shop["ShopCode"]; mapOf("Code" to "200", "Message" to "QR assigned successfully", "status" to "Success") }
        }
    }

    // PanCreationActivity: {MemberId, title, firstname, middlename, lastname, mode, gender, Mobile, email, dob,
    // kyc_type, Latitude, Longitude, IsCorrection} -> {Code, Message, data: {txnid, URL, encdata}}: the fee
    // (Rs. 110, as the screen tells) comes from the main wallet and the application waits at the PAN
    // partner's page (URL), which the screen opens with encdata, the reference that page takes.
    on("V1_Pan_Generate_ver3") { c ->
        val m = c.member()
        val missing = listOf("firstname", "lastname", "email", "Mobile", "dob").firstOrNull { c[it].isNullOrBlank() }
        val paid = if (m != null && missing == null) post(m, "MainWallet", -110.0, "PAN Card", "PAN application of " + c["firstname"]) else null
        if (paid == null) mapOf("Code" to "400", "message" to (if (m == null) "Invalid Member" else if (missing != null)
            "$missing is required" else "Dont Have Enough Balance To Genrate PAN Card"))
        else {
            val refId = "PAN" + paid.id
            records.getOrPut("panApplications") { ArrayList() } += mutableMapOf("id" to paid.id, "MemberId" to m!!.id,
                "RefId" to refId, "TxnDate" to paid.time(), "firstname" to c["firstname"], "middlename" to c["middlename"],
                "lastname" to c["lastname"], "mode" to c["mode"], "gender" to c["gender"], "mobile" to c["Mobile"],
                "email" to c["email"], "Amount" to 110.0, "Status" to 2, "IsRefunded" to 0, "IsCorrection" to c["IsCorrection"])
            mapOf("Code" to "200", "Message" to "PAN application submitted", "data" to mapOf("txnid" to refId,
                "URL" to c.base + "/pan/form", "encdata" to refId))
        }
    }

    // PanGenerateHistoryActivity: {MemberId, FromDate, ToDate, Status (0 all, 1 complete, 2 pending, 3 rejected)}
    // -> {Table: [the member's applications of that status, newest first]}.
    on("V1_Get_Member_PanGenerateHistory_Ver2") { c ->
        mapOf("Table" to records["panApplications"].orEmpty().filter { it["MemberId"] == c.member()?.id &&
            (c["Status"].isNullOrEmpty() || c["Status"] == "0" || it["Status"].toString() == c["Status"]) }.reversed().map { it - "MemberId" })
    }

    // PanGenerateHistoryActivity's status check: {MemberId, refId} -> {success, status, message, Code, data: {the
    // application as the PAN partner holds it}}; it stays pending (nsdl_complete 0) until the partner completes it.
    on("V1_PanGenerateStatus_Ver2") { c ->
        val a = records["panApplications"].orEmpty().firstOrNull { it["MemberId"] == c.member()?.id && it["RefId"] == c["refId"] }
        if (a == null) mapOf("success" to "false", "status" to "Failure", "message" to "Application not found", "Code" to "400")
        else {
            val done = a["Status"] == 1; val rejected = a["Status"] == 3
            mapOf("success" to (!rejected).toString(), "status" to if (rejected) "Failure" else if (done) "Success" else "Pending",
                "message" to if (rejected) "Application rejected" else if (done) "PAN application completed" else "PAN application pending",
                "Code" to "200", "data" to mapOf("type" to (if (a["IsCorrection"] == "1") "correction" else "new"), "is_physical_card" to
                    (if (a["mode"] == "Y") "Y" else "N"), "name" to a["firstname"], "middle_name" to a["middlename"], "last_name" to a["lastname"],
                    "email" to a["email"], "phone" to a["mobile"], "gender" to a["gender"], "nsdl_txn_id" to (if (done) "NSDL" + a["id"] else null),
                    "nsdl_ack_no" to (if (done) "ACK" + a["id"] else null), "nsdl_complete" to (if (done) "1" else "0"),
                    "error_message" to (if (rejected) "Rejected by the PAN partner" else null), "is_refunded" to a["IsRefunded"].toString(),
                    "created_at" to a["TxnDate"]))
        }
    }

    // CreditCardRequestFragment / PersonalLoanRequestFragment: {MemberId, name, mobile_no, state, customer_type,
    // email, address, pinCode, landMark, is_mobile_linked_aadhar, monthly_income, income_proof, RequestType}
    // -> {Code, status, message}: the lead is recorded for the member.
    on("Add_CC_LoanLead") { c ->
        val missing = listOf("name", "mobile_no", "email", "pinCode").firstOrNull { c[it].isNullOrBlank() }
        val refusal = when {
            c.member() == null -> "Invalid Member"
            missing != null -> "$missing is required"
            c["is_mobile_linked_aadhar"] != "1" -> "Mobile number must be linked with Aadhaar"
            else -> null
        }
        if (refusal == null) records.getOrPut("loanLeads") { ArrayList() } += (c.params - "Data").toMutableMap<String, Any?>()
            .apply { put("LeadId", records.getValue("loanLeads").size + 1); put("Status", "Pending"); put("AddedOn", java.util.Date()) }
        mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failed"),
            "message" to (refusal ?: "Request submitted successfully"))
    }

    // CreditLoanRequestReportActivity: {FromDate, ToDate (d/MM/yyyy), MemberId, Status (0 all, 1 Pending, 2 Approved,
    // 3 Rejected)} -> {Table: [the member's credit-card and loan leads of those days]}.
    on("Get_Member_CC_PL_List") { c ->
        val day = java.text.SimpleDateFormat("d/MM/yyyy")
        val from = day.parse(c["FromDate"]); val to = java.util.Date(day.parse(c["ToDate"]).time + 86_400_000L)
        val status = listOf("", "Pending", "Approved", "Rejected").getOrElse(c["Status"]?.toIntOrNull() ?: 0) { "" }
        mapOf("Table" to records["loanLeads"].orEmpty().filter { val at = it["AddedOn"] as java.util.Date
            it["MemberId"] == c.member()?.id.toString() && !at.before(from) && at.before(to) && (status == "" || it["Status"] == status)
        }.map { it - "AddedOn" - "MemberId" - "Data" + mapOf("Id" to it["LeadId"], "Name" to it["name"], "RetailerCode" to c.member()?.code,
            "Status1" to it["Status"], "TxnId" to "LEAD" + it["LeadId"], "TxnDate" to day.format(it["AddedOn"]),
            "LeadType" to (if (it["RequestType"] == "2") "Personal Loan" else "Credit Card")) })
    }

    // CreditCardPaymentFragment: {MemberId, name, mobile, card_number, amount, network} -> {Code, message, data: {stateresp}}:
    // an OTP goes to the mobile; {... the same, otp, stateresp, TransactionPassword} -> {Code, Message}: the bill is paid
    // from the main wallet once the OTP and MPIN match.
    on("CC_Payment_OTP") { c ->
        val amount = c["amount"]?.toDoubleOrNull() ?: 0.0
        val refusal = when {
            c.member() == null -> "Invalid Member"
            c["card_number"]?.length != 16 -> "Card number should be 16 digits"
            c["mobile"]?.length != 10 -> "Enter a valid mobile number"
            amount <= 0 -> "Enter a valid amount"
            else -> null
        }
        if (refusal != null) mapOf("Code" to "400", "status" to "Failed", "message" to refusal)
        else {
            val state = "CCP" + (records.getOrPut("ccPayments") { ArrayList() }.size + 1)
            records.getValue("ccPayments") += mutableMapOf("stateresp" to state, "MemberId" to c.member()!!.id, "mobile" to c["mobile"],
                "card_number" to c["card_number"], "amount" to amount, "network" to c["network"], "Status" to "OTP Sent")
            sendOtp(c["mobile"]!!)
            mapOf("Code" to "200", "status" to "Success", "message" to "OTP sent to " + c["mobile"], "data" to mapOf("stateresp" to state))
        }
    }
    on("CC_Payment_OTP_Validate") { c ->
        val m = c.member()
        val p = records["ccPayments"].orEmpty().firstOrNull { it["stateresp"] == c["stateresp"] && it["MemberId"] == m?.id }
        val refusal = when {
            m == null || p == null || p["Status"] != "OTP Sent" -> "Invalid payment request"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            !checkOtp(p["mobile"].toString(), c["otp"]) -> "Invalid OTP"
            post(m, "MainWallet", -(p["amount"] as Double), "Credit Card Payment",
                "Card ${p["card_number"].toString().takeLast(4)} bill") == null -> "Insufficient Balance"
            else -> null
        }
        if (refusal == null) p!!["Status"] = "Success"
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Credit card bill paid successfully"))
    }

    // CreditCardRequest: {MemberId, mobile, product_code, name, pan_no, email, pincode, cibil_score, dob, TransactionPassword}
    // -> {success, message, redirect_url}: the request is recorded and the card partner's page given to complete it.
    val cardProducts = listOf("IF", "IC", "AC", "BR", "AK")
    on("V1_CreditCardRequest_ver3") { c ->
        val m = c.member()
        val missing = listOf("mobile", "name", "pan_no", "email", "pincode", "dob").firstOrNull { c[it].isNullOrBlank() }
        val refusal = when {
            m == null -> "Invalid Member"
            m.pin != c["TransactionPassword"] -> "Invalid Transaction Password"
            c["product_code"] !in cardProducts -> "Select a bank"
            missing != null -> "$missing is required"
            else -> null
        }
        if (refusal != null) mapOf("success" to false, "message" to refusal)
        else {
            val requests = records.getOrPut("cardRequests") { ArrayList() }
            val ref = "CCR" + (1001 + requests.size)
            requests += (c.params - "TransactionPassword").toMutableMap<String, Any?>().apply { put("RefNo", ref) }
            mapOf("success" to true, "message" to "Credit card request $ref submitted", "redirect_url" to c.base + "/cc/apply?ref=" + ref)
        }
    }

    // ApplyFinanceActivity: the loan types ([{id, LoanName}]) and banks ([{id, BankName}]), and an application
    // {pdf_b64, LoanType, BankName, RequestAmount, IsNew, PastLoanNo, GST, ITR_No, Remark, MemberId} -> {Code, Message}.
    val loanTypes = listOf(1 to "Personal Loan", 2 to "Business Loan", 3 to "Home Loan")
    val loanBanks = listOf(1 to "State Bank", 2 to "City Finance", 3 to "Union Credit")
    on("Get_Loan_Type") { _ -> loanTypes.map { (id, name) -> mapOf("id" to id, "LoanName" to name) } }
    on("Get_Loan_Bank") { _ -> loanBanks.map { (id, name) -> mapOf("id" to id, "BankName" to name) } }
    on("SaveLoanApplication_Retailer") { c ->
        val refusal = when {
            c.member() == null -> "Invalid Member"
            loanTypes.none { it.first.toString() == c["LoanType"] } -> "Select Loan Type"
            loanBanks.none { it.second == c["BankName"] } -> "Select Bank"
            (c["RequestAmount"]?.toDoubleOrNull() ?: 0.0) <= 0 -> "Enter Loan Amount"
            c["IsNew"] != "1" && c["PastLoanNo"].isNullOrBlank() -> "Loan Number Required"
            c["pdf_b64"].isNullOrBlank() -> "Upload the document"
            else -> null
        }
        val applications = records.getOrPut("loanApplications") { ArrayList() }
        if (refusal == null) applications += (c.params - "pdf_b64").toMutableMap<String, Any?>()
            .apply { put("ApplicationNo", "LA" + (1001 + applications.size)); put("Status", "Pending") }
        mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failed"),
            "Message" to (refusal ?: "Loan application LA${1000 + applications.size} submitted"))
    }

    // Cashli offers (ShortUrlApiService, the affiliate id as X-Api-Key): GET -> one page {content: [offers], ...};
    // {partnerId, offerId} -> {shortUrl}, the affiliate's tracking link to the offer.
    seed {
        records["cashliOffers"] = mutableListOf(
            mutableMapOf("id" to 73, "title" to "Zero Balance Savings Account", "shortDescription" to "Open an account online",
                "potentialIncome" to 400.0, "status" to "ACTIVE", "brand" to mapOf("id" to 7, "title" to "Sunrise Savings", "imageUrl" to "img/brand7.png")),
            mutableMapOf("id" to 74, "title" to "Lifetime Free Credit Card", "shortDescription" to "Apply in ten minutes",
                "potentialIncome" to 900.0, "status" to "ACTIVE", "brand" to mapOf("id" to 8, "title" to "Card Bank", "imageUrl" to "img/brand8.png")))
    }
    on("offers") { c ->
        val offers = if (c.header("X-Api-Key").isNullOrBlank()) emptyList() else records["cashliOffers"].orEmpty()
        mapOf("content" to offers, "empty" to offers.isEmpty(), "first" to true, "last" to true, "number" to 0,
            "numberOfElements" to offers.size, "size" to offers.size, "totalElements" to offers.size, "totalPages" to 1)
    }
    on("short-url") { c ->
        val offer = records["cashliOffers"].orEmpty().firstOrNull { it["id"].toString() == c["offerId"] }
        if (offer == null || c.header("X-Api-Key").isNullOrBlank() || c["partnerId"].isNullOrBlank()) mapOf("error" to "Unknown offer")
        else {
            val links = records.getOrPut("cashliLinks") { ArrayList() }
            links += mutableMapOf("offerId" to offer["id"], "partnerId" to c["partnerId"], "affiliate" to c.header("X-Api-Key"))
            mapOf("shortUrl" to c.base + "/s/" + offer["id"] + "-" + links.size)
        }
    }

    // Bus booking: the cities ({data: {cities}}) and the trips between two of them on a day
    // ({source_id, destination_id, date_of_journey} -> {data: {availableTrips}}), with the seats left; times are
    // "HHmm", as the trip screens parse them.
    val busCities = listOf(Triple("3", "Pune", "Maharashtra"), Triple("5", "Mumbai", "Maharashtra"), Triple("9", "Bengaluru", "Karnataka"))
    class BusTrip(val id: String, val from: String, val to: String, val travels: String, val departs: String, val arrives: String,
                  val fare: Int, val seats: Int)
    val busTrips = listOf(BusTrip("7001", "3", "5", "Deccan Travels", "0630", "1000", 450, 30),
        BusTrip("7002", "3", "5", "Konkan Express", "2200", "0230", 600, 12),
        BusTrip("7003", "5", "9", "Southern Lines", "1800", "0800", 1400, 20))
    on("BUSBooking_SourceCity") { _ ->
        mapOf("response_code" to 200, "status" to true, "data" to mapOf("cities" to busCities.map { (id, name, state) ->
            mapOf("id" to id, "name" to name, "state" to state, "stateId" to state.length.toString(), "latitude" to "0",
                "longitude" to "0", "locationType" to "CITY") }))
    }
    // A trip's boarding and dropping points (in its source and destination city) and the details of one.
    fun busPoint(id: String, city: String?, time: String) = mapOf("bpId" to id, "bpName" to "$city Central Stand",
        "address" to "Station Road, $city", "bpAmenities" to "", "bpIdentifier" to id, "contactNumber" to "9000000088",
        "landmark" to "Near $city station", "location" to city, "prime" to false, "time" to time)
    fun cityName(id: String) = busCities.firstOrNull { it.first == id }?.second
    on("BUSBooking_CurrentTripsDetails") { c ->
        val t = busTrips.firstOrNull { it.id == c["trip_id"] }
        if (t == null) mapOf("response_code" to 404, "status" to "failed", "data" to emptyMap<String, Any>())
        else mapOf("response_code" to 200, "status" to "success", "data" to mapOf("availableSeats" to t.seats.toString(),
            "availableSingleSeat" to "2", "boardingTimes" to listOf(busPoint("B" + t.id, cityName(t.from), t.departs)),
            "droppingTimes" to listOf(busPoint("D" + t.id, cityName(t.to), t.arrives))))
    }
    on("BUSBooking_GetBoardingPointDetails") { c ->
        val t = busTrips.firstOrNull { it.id == c["trip_id"] && "B" + it.id == c["bpId"] }
        if (t == null) mapOf("response_code" to 404, "status" to false)
        else { val p = busPoint("B" + t.id, cityName(t.from), t.departs)
            mapOf("response_code" to 200, "status" to true, "data" to mapOf("id" to p["bpId"], "name" to p["bpName"],
                "address" to p["address"], "contactnumber" to p["contactNumber"], "landmark" to p["landmark"], "locationName" to p["location"])) }
    }
    fun minutes(time: String) = time.take(2).toInt() * 60 + time.drop(2).toInt()
    on("BUSBooking_AvailableTrips") { c ->
        val trips = busTrips.filter { it.from == c["source_id"] && it.to == c["destination_id"] && !c["date_of_journey"].isNullOrBlank() }
        mapOf("response_code" to 200, "status" to "success", "data" to mapOf("agentMappedToCp" to "true", "availableTrips" to trips.map {
            mapOf("id" to it.id, "source" to it.from, "destination" to it.to, "doj" to c["date_of_journey"], "travels" to it.travels,
                "operator" to it.travels, "busType" to "AC Sleeper", "departureTime" to it.departs, "arrivalTime" to it.arrives,
                "duration" to ((minutes(it.arrives) - minutes(it.departs) + 1440) % 1440).let { m -> "%02d:%02d".format(m / 60, m % 60) },
                "fares" to it.fare.toString(), "availableSeats" to it.seats.toString(), "bookable" to "true",
                "businfo" to mapOf("busNumber" to "MH12" + it.id, "driverMobile" to "9000000099", "driverName" to "Driver " + it.id))
        }))
    }

    // Earn store: the categories, the partner stores in each (the link carries the member's merchant
    // code once onboarded) and the onboarding that makes the member a store merchant.
    val storeCategories = listOf("Shopping", "Travel")
    val stores = listOf(Triple("11", "Fashion Hub", "Shopping"), Triple("12", "Gadget Mart", "Shopping"), Triple("21", "Trip Deals", "Travel"))
    fun merchant(c: BackendStandIn.Call) = records["cscMerchants"].orEmpty().firstOrNull { it["MemberId"] == c.member()?.id }
    fun storeRows(c: BackendStandIn.Call, category: String?) = stores.filter { category == null || it.third == category }.map { (id, name, cat) ->
        mapOf("Storeid" to id, "store" to name, "category" to cat, "type" to "Online", "status" to "Active",
            "csc_logo" to c.base + "/img/store$id.png", "Payout" to "5%", "Remark1" to "Cashback on every order",
            "Remark2" to "", "Remark3" to "", "URL" to c.base + "/store/$id?ref=" + (merchant(c)?.get("MerchantCode") ?: ""))
    }
    // HomeStoreActivity: {MemberId} -> {Code, data: [{CategoryId, CategoryName, CategoryImage, status}]}.
    on("V1_Fetch_CSC_Merchant_Category_ver3") { c ->
        mapOf("Code" to "200", "data" to storeCategories.mapIndexed { i, name -> mapOf("CategoryId" to (i + 1).toString(),
            "CategoryName" to name, "CategoryImage" to c.base + "/img/category${i + 1}.png", "status" to "Active") })
    }
    // The images these answers name (GET /img/NAME.png: a category's or store's logo, a programme's banner) are plain
    // placeholders; GET /qr/QRID.png is a QR sticker's code: the UPI link of its address, as a payer's scanner reads it.
    on("/img/") { c -> placeholderPng(c.endpoint) }
    on("/qr/") { c ->
        records["shopQrs"].orEmpty().firstOrNull { it["QRID"].toString() + ".png" == c.endpoint }
            ?.let { java.util.Base64.getDecoder().decode(qrPng("upi://pay?pa=${it["VPA"]}&pn=${it["QRID"]}")) } ?: ByteArray(0)
    }
    // GET /store/STOREID?ref=MERCHANTCODE, a store's link opened by a shopper: one click of the store for the member whose
    // merchant code the link carries (ReportEndpoints' performance report counts them); answers the store's name.
    on("/store/") { c ->
        val store = stores.firstOrNull { it.first == c.endpoint }?.second.orEmpty()
        records.getOrPut("storeClicks") { ArrayList() } += mutableMapOf("Store" to store,
            "MemberId" to records["cscMerchants"].orEmpty().firstOrNull { it["MerchantCode"] == c["ref"] }?.get("MemberId"))
        store
    }
    // StoreCategoryWiseActivity: {MemberId, Category} or {MemberId, MerchantCode, CategoryName} -> {Code, data: [stores]}.
    for (name in listOf("V1_CSC_Fetch_Earnkiya_store_Category_ver3", "V1_CSC_Fetch_Merchant_regstore_Category_ver3"))
        on(name) { c -> mapOf("Code" to "200", "data" to storeRows(c, c["Category"] ?: c["CategoryName"])) }
    // ShoppingStoreActivity: {MemberId[, MerchantCode]} -> {Code, data: "[every store]"}.
    for (name in listOf("CSC_Fetch_Earnkiya_store", "CSC_Fetch_Merchant_regstore"))
        on(name) { c -> mapOf("Code" to "200", "data" to com.google.gson.Gson().toJson(storeRows(c, null))) }
    // EarnStoreOnBoardingActivity: {MemberId, latitude, longtitude} -> {Code, Message}: gives the member a merchant code.
    on("V1_CSCMerchantProgram_Onboarding_ver3") { c ->
        val m = c.member()
        when {
            m == null -> mapOf("Code" to "400", "Message" to "Invalid Member")
            merchant(c) != null -> mapOf("Code" to "400", "Message" to "Store already onboarded")
            else -> {
                records.getOrPut("cscMerchants") { ArrayList() } += mutableMapOf("MemberId" to m.id, "MerchantCode" to "CSC" + m.id)
                mapOf("Code" to "200", "Message" to "Store onboarding completed")
            }
        }
    }

    // IrctcOnBoardingActivity: {MemberId} -> {Code, message}: the onboarding fee (2400 and 18% GST, as
    // the screen shows) comes from the main wallet, once per member.
    on("V1_IRCTCOnboarding_Ver1") { c ->
        val m = c.member()
        val done = records["irctcAgents"].orEmpty().any { it["MemberId"] == m?.id }
        val paid = if (m != null && !done) post(m, "MainWallet", -2832.0, "IRCTC Onboarding", "IRCTC agent onboarding") else null
        if (paid != null) records.getOrPut("irctcAgents") { ArrayList() } += mutableMapOf("MemberId" to m!!.id, "TxnId" to paid.id)
        mapOf("Code" to (if (paid != null) "200" else "400"), "message" to when {
            m == null -> "Invalid Member"
            done -> "IRCTC OnBoarding already completed"
            paid == null -> "Insufficient Balance"
            else -> "IRCTC OnBoarding request submitted"
        })
    }

    // AffiliateProgramFragment: {MemberId} -> {Table: [{ProgramId, ProgramName, ProgramBanner}]}; a lead
    // {MemberId, ProgramId, RefNo, CustomerName, CustomerMobile, CustomerEmail, CustomerPAN, CityId, StateId,
    // Pin, LeadDate} -> {Code, status, Message}, recorded against the programme.
    val programmes = listOf(1 to "Savings Account", 2 to "Demat Account", 3 to "Credit Card")
    on("GetAffiliateProgram") { c ->
        mapOf("Table" to programmes.map { (id, name) -> mapOf("ProgramId" to id, "ProgramName" to name,
            "ProgramBanner" to c.base + "/img/programme$id.png") })
    }
    on("Save_affiliateProgramLead") { c ->
        val missing = listOf("RefNo", "CustomerName", "CustomerMobile", "Pin", "LeadDate").firstOrNull { c[it].isNullOrBlank() }
        val refusal = when {
            c.member() == null -> "Invalid Member"
            programmes.none { it.first.toString() == c["ProgramId"] } -> "Select a programme"
            missing != null -> "$missing is required"
            records["affiliateLeads"].orEmpty().any { it["RefNo"] == c["RefNo"] } -> "Reference number already used"
            else -> null
        }
        if (refusal == null) records.getOrPut("affiliateLeads") { ArrayList() } += c.params.toMutableMap<String, Any?>()
        mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failed"),
            "Message" to (refusal ?: "Lead saved"))
    }

    // ActivationRequestFragment (flight): {MemberId, MobileNo, URL, ProductName} -> {Code, URL, Message}: the
    // request is recorded and the partner page (the URL asked for, with the member's reference) answered.
    on("FlightURl_Request") { c ->
        val m = c.member()
        if (m == null || c["URL"].isNullOrBlank()) mapOf("Code" to "400", "Message" to "Invalid request")
        else {
            records.getOrPut("travelRequests") { ArrayList() } += mutableMapOf("MemberId" to m.id, "ProductName" to c["ProductName"])
            mapOf("Code" to "200", "URL" to c["URL"] + "?ref=" + m.code, "Message" to "Activation requested")
        }
    }

    // CustomerLoanLeadFragment: {MemberId, mobileNumber, firstName, lastName, pan, dob, email, pincode, ...,
    // desiredLoanAmount, employmentStatus, ...} -> {Code, status, message, data: {leadId}}.
    on("AddLoanLead") { c ->
        val missing = listOf("mobileNumber", "firstName", "pan", "pincode", "desiredLoanAmount").firstOrNull { c[it].isNullOrBlank() }
        if (c.member() == null || missing != null)
            mapOf("Code" to "400", "status" to "Failed", "message" to (if (missing != null) "$missing is required" else "Invalid Member"))
        else {
            val leads = records.getOrPut("customerLoanLeads") { ArrayList() }
            val leadId = "LL" + (1001 + leads.size)
            leads += c.params.toMutableMap<String, Any?>().apply { put("leadId", leadId) }
            mapOf("Code" to "200", "status" to "Success", "message" to "Loan lead submitted", "data" to mapOf("leadId" to leadId))
        }
    }
}

/** A plain placeholder image (PNG): one solid disc on a clear ground, its colour from the name so that images tell apart. */
internal fun placeholderPng(name: String): ByteArray {
    val image = java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB)
    val colour = java.awt.Color.HSBtoRGB((name.hashCode() and 0xFF) / 255f, 0.6f, 0.75f)
    for (y in 0 until 96) for (x in 0 until 96) if ((x - 48) * (x - 48) + (y - 48) * (y - 48) <= 40 * 40) image.setRGB(x, y, colour)
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
}
