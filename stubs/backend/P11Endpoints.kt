// Backend stand-in, part P11 (other services): the lucky-draw contests a member lists, joins
// (the entry is paid from the main wallet) and follows; the field employees who log in and the
// shops they add; PAN applications (the fee paid from the main wallet); credit-card and loan leads;
// the bus cities and the trips that run between them; the earn-store categories, their partner
// stores and the members onboarded as store merchants; IRCTC agent onboarding (fee and GST paid from
// the main wallet) and customer loan leads, travel partner (flight) activation requests; affiliate programmes and the customer leads members bring to them; kept in
// BackendStandIn's records.
package backend

internal fun BackendStandIn.p11Endpoints() {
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
        records["shops"] = ArrayList()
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
        val shops = records.getValue("shops")
        val refusal = when {
            employee == null -> "Employee Not Found"
            shopCategories.none { it.first.toString() == c["ServiceType"] } -> "Choose Service Type"
            shops.any { it["ShopContactNo"] == c["ShopContactNo"] } -> "Shop already registered with this mobile number"
            else -> null
        }
        if (refusal == null) shops += mutableMapOf("ShopCode" to "SH" + (1001 + shops.size), "ShopName" to c["ShopName"],
            "ShopContactNo" to c["ShopContactNo"], "ShopAddress" to c["ShopAddress"], "ServiceType" to c["ServiceType"],
            "EmployeeId" to employee!!["EmployeeId"])
        mapOf("Code" to (if (refusal == null) "200" else "400"), "Message" to (refusal ?: "Shop added successfully"),
            "status" to (if (refusal == null) "Success" else "Failure"))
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
            (c["Status"] == "0" || it["Status"].toString() == c["Status"]) }.reversed().map { it - "MemberId" })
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
            .apply { put("LeadId", records.getValue("loanLeads").size + 1); put("Status", "Pending") }
        mapOf("Code" to (if (refusal == null) "200" else "400"), "status" to (if (refusal == null) "Success" else "Failed"),
            "message" to (refusal ?: "Request submitted successfully"))
    }

    // Bus booking: the cities ({data: {cities}}) and the trips between two of them on a day
    // ({source_id, destination_id, date_of_journey} -> {data: {availableTrips}}), with the seats left.
    val busCities = listOf(Triple("3", "Pune", "Maharashtra"), Triple("5", "Mumbai", "Maharashtra"), Triple("9", "Bengaluru", "Karnataka"))
    class BusTrip(val id: String, val from: String, val to: String, val travels: String, val departs: String, val arrives: String,
                  val fare: Int, val seats: Int)
    val busTrips = listOf(BusTrip("7001", "3", "5", "Deccan Travels", "06:30", "10:00", 450, 30),
        BusTrip("7002", "3", "5", "Konkan Express", "22:00", "02:30", 600, 12),
        BusTrip("7003", "5", "9", "Southern Lines", "18:00", "08:00", 1400, 20))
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
            "availableSingleSeat" to "2", "boardingTimes" to listOf(busPoint("B" + t.id, cityName(t.from), t.departs.replace(":", ""))),
            "droppingTimes" to listOf(busPoint("D" + t.id, cityName(t.to), t.arrives.replace(":", "")))))
    }
    on("BUSBooking_GetBoardingPointDetails") { c ->
        val t = busTrips.firstOrNull { it.id == c["trip_id"] && "B" + it.id == c["bpId"] }
        if (t == null) mapOf("response_code" to 404, "status" to false)
        else { val p = busPoint("B" + t.id, cityName(t.from), t.departs)
            mapOf("response_code" to 200, "status" to true, "data" to mapOf("id" to p["bpId"], "name" to p["bpName"],
                "address" to p["address"], "contactnumber" to p["contactNumber"], "landmark" to p["landmark"], "locationName" to p["location"])) }
    }
    on("BUSBooking_AvailableTrips") { c ->
        val trips = busTrips.filter { it.from == c["source_id"] && it.to == c["destination_id"] && !c["date_of_journey"].isNullOrBlank() }
        mapOf("response_code" to 200, "status" to "success", "data" to mapOf("agentMappedToCp" to "true", "availableTrips" to trips.map {
            mapOf("id" to it.id, "source" to it.from, "destination" to it.to, "doj" to c["date_of_journey"], "travels" to it.travels,
                "operator" to it.travels, "busType" to "AC Sleeper", "departureTime" to it.departs, "arrivalTime" to it.arrives,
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
