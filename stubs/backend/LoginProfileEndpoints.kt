// Backend stand-in, start, login, home and profile: the answers for member login, the
// member re-check of the splash, member details and photo, home banners and wallet dashboard,
// computed from BackendStandIn's state in the shapes the app's callers parse.
package backend

import backend.BackendStandIn.Call
import backend.BackendStandIn.Member

internal fun BackendStandIn.loginProfileEndpoints() {
    // UserLoginFragment (MemberApiService.checkPassword): encrypted {Code (member code or mobile),
    // Password, appName} -> [row]; a refusal is a row with "ress", which the login screen shows.
    onOpen("v1_Check_ForPassword_Ver2") { c ->
        val m = member(c["Code"] ?: "")
        if (m == null || m.password.isEmpty() || m.password != c["Password"]) listOf(mapOf("ress" to "Invalid Member Code or Password"))
        else listOf(loginRow(m, 1))
    }

    // UserRegistration / OtpValidation: encrypted {CustomerMobileNo, HashCode} -> [row]; the OTP
    // goes to the mobile (BackendStandIn.otps).
    onOpen("v1_Send_ForOTP_Ver2") { c ->
        val mobile = c["CustomerMobileNo"].orEmpty()
        if (!mobile.matches(Regex("[6-9][0-9]{9}"))) listOf(mapOf("ress" to "Invalid Mobile Number", "MessageType" to 0))
        else {
            sendOtp(mobile)
            val m = member(mobile)
            listOf(mapOf("AlreadyUser" to (if (m == null) 0 else 1), "IsBankAccount" to 0, "IsKYCApproved" to (m?.kycDone ?: 0),
                "IsKYCDone" to (m?.kycDone ?: 0), "MemberCode" to m?.code, "MemberId" to m?.id, "Message" to "OTP Sent", "MessageType" to 1))
        }
    }

    // OtpValidation: encrypted {Code (mobile), otp} -> [login row]; a new mobile becomes a member.
    onOpen("v1_Check_ForOTP_Ver3") { c ->
        val mobile = c["Code"].orEmpty()
        if (!checkOtp(mobile, c["otp"])) listOf(mapOf("Message" to "Invalid Credentials", "MessageType" to 0))
        else {
            val m = member(mobile) ?: (members.maxOf { it.id } + 1).let { id ->
                Member(id, "DS$id", mobile, "", "", "", "", 0).also { members += it; joinRow(it) }
            }
            listOf(loginRow(m, if (m.name.isEmpty()) 0 else 1))
        }
    }

    // ChangePassword: {MemberId, MemberCode} sends an OTP, then {MemberCode, OTP, Password, MemberId} sets it.
    on("V1_ValidateMember_Ver2") { c -> otpToMember(c) }
    on("V1_Change_Password_Ver2") { c -> changeSecret(c, "Password") { m, v -> m.password = v } }
    // TransactionPasswordReset / PasswordResetInput: the same two steps for the transaction PIN.
    on("V1_ValidateMember_TxnPassword_Ver2") { c -> otpToMember(c) }
    on("V1_Change_TxnPassword_Ver2") { c -> changeSecret(c, "Password") { m, v -> m.pin = v } }
    // UserProfileUi: the same two steps for the e-mail.
    on("V1_ValidateMember_Email_Ver2") { c -> otpToMember(c) }
    on("V1_Change_Email_Ver2") { c -> changeSecret(c, "Email") { m, v -> m.email = v } }

    // UserProfileUpdate's pickers (GET or POST): {Table: [{Id, Name}]}; cities of ?StateId=.
    on("FillState") { _ -> mapOf("Table" to STATES.map { (id, s) -> mapOf("Id" to id, "Name" to s.first) }) }
    on("FillCity") { c ->
        mapOf("Table" to STATES[c["StateId"]?.toIntOrNull()]?.second.orEmpty().map { (id, name) -> mapOf("Id" to id, "Name" to name) })
    }

    // UserProfileUpdate: encrypted {MemberId, Email, State, City (ids from the pickers, or names),
    // PinCode, Address, NomineeName, NomineeRelation} -> {Table: [{MsgType, Column1}]}; the nominee is kept as a record.
    on("V1_Update_Profile_Ver2") { c ->
        val m = c.member()
        val zip = c["PinCode"].orEmpty()
        val refusal = when {
            m == null -> "Invalid Member"
            !zip.matches(Regex("[1-9][0-9]{5}")) -> "Invalid Pin Code"
            c["Address"].isNullOrBlank() -> "Address Required"
            else -> null
        }
        if (m != null && refusal == null) {
            m.address = c["Address"]!!; m.zip = zip
            val state = STATES[c["State"]?.toIntOrNull()]
            c["State"]?.takeIf { it.isNotBlank() }?.let { m.state = state?.first ?: it }
            c["City"]?.takeIf { it.isNotBlank() }?.let { m.city = state?.second?.get(it.toIntOrNull()) ?: it }
            c["Email"]?.takeIf { it.isNotBlank() }?.let { m.email = it }
            records.getOrPut("nominee") { ArrayList() } += mutableMapOf("MemberId" to m.id, "NomineeName" to c["NomineeName"], "NomineeRelation" to c["NomineeRelation"])
        }
        mapOf("Table" to listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Column1" to (refusal ?: "Profile Updated Successfully"))))
    }

    // MemberLoginHelper (splash re-check, after login), ClubAchievement, KycType: [MemberInfoResponseModel].
    val memberInfo = { c: Call ->
        val m = c.member()
        if (m == null) listOf(mapOf("Message" to "Member Not Found", "MessageType" to 0))
        else listOf(memberInfoRow(m))
    }
    on("V1_GetMemberInfo_Ver2", memberInfo)
    on("GetMemberInfo", memberInfo)

    // MainActivity / UserProfileUi: encrypted {id} -> {Code, data: [MemberDetailsResponse]}. The Aadhaar and PAN are
    // those the KYC verified (or the KYC request gave), "" when none; the bank, the settlement account (which the
    // profile's bank edit opens), else the one the KYC gave; Bank_name null when there is none.
    on("V1_Get_MemberDetails_Ver2") { c ->
        val m = c.member()
        val state = STATES.entries.firstOrNull { it.value.first == m?.state }
        val steps = m?.let { kycSteps(it) }.orEmpty()
        val request = records["kycRequest"].orEmpty().lastOrNull { it["MemberId"] == m?.id }
        val bank = m?.let { settlementAccounts[it.id] } ?: steps["BankAccount"]?.let { mapOf("Account_no" to it,
            "Accountholder_name" to steps["AccountHolderName"], "Bank_name" to (steps["BankName"] ?: ""), "Ifsccode" to steps["IfscCode"]) }
        if (m == null) mapOf("success" to "false", "status" to "0", "Code" to "404", "Message" to "Member Not Found", "data" to emptyList<Any>())
        else mapOf("success" to "true", "status" to "1", "Code" to "200", "Message" to "Success", "data" to listOf(mapOf(
            "id" to m.id, "memberid" to m.code, "firstname" to m.name.substringBefore(' '),
            "lastname" to m.name.substringAfter(' ', ""), "mobile" to m.mobile, "email" to m.email,
            "address" to m.address, "cityname" to m.city, "StateName" to m.state, "zip" to m.zip.toIntOrNull(),
            // UserProfileUpdate sends these ids back as State and City when the pickers are left alone.
            "StateID" to state?.key, "cityid" to state?.value?.second?.entries?.firstOrNull { it.value == m.city }?.key,
            "package" to (if (m.premium == 1) "Prime" else "Basic"), "membertype" to "Member", "IsPremium" to m.premium,
            "IsKYCDone" to m.kycDone, "isactive" to (m.active == 1), "Profile_Pic" to photoUrl(c, m),
            "AadharNo" to (steps["Aadhaar"].takeIf { steps["Step2"] == 1 } ?: request?.get("AdharNo") ?: ""),
            "PanCardNo" to (steps["Pan"] ?: request?.get("PanNO") ?: ""), "Bank_name" to bank?.get("Bank_name"),
            "Accountholder_name" to bank?.get("Accountholder_name"), "Account_no" to bank?.get("Account_no"),
            "Ifsccode" to bank?.get("Ifsccode"), "Branch_Name" to "",
            "DOJ" to records["team"].orEmpty().firstOrNull { it["MemberId"] == m.id }?.get("Joined")?.toString().orEmpty()
        )))
    }

    // ProfileViewModel / MainActivity: MemberId -> {Table: [{URL}]}, empty until a photo is set.
    on("Get_PersonalPhoto") { c ->
        val url = c.member()?.let { photoUrl(c, it) }
        mapOf("Table" to if (url == null) emptyList() else listOf(mapOf("URL" to url)))
    }
    // UserProfileUpdate: JSON {personal_Photo_b64, MemberId, MemberCode} -> {success, Message, status, Code}.
    on("Update_PersonalPhoto") { c ->
        val m = c.member()?.takeIf { it.code.equals(c["MemberCode"], true) }
        val image = try { java.util.Base64.getMimeDecoder().decode(c["personal_Photo_b64"].orEmpty()) } catch (e: IllegalArgumentException) { null }
        when {
            m == null -> result(false, "Invalid Member")
            image == null || image.isEmpty() -> result(false, "Invalid Photo")
            else -> { m.photo = image; result(true, "Photo updated successfully") }
        }
    }
    // The photo URL's target: the image itself (GET ?MemberId=).
    on("Get_PersonalPhotoFile") { c -> c.member()?.photo ?: ByteArray(0) }

    // Recharge and home sliders: MemberId -> {Table: [{bannerId, bannerUrl, Remark}]}.
    on("GetRechargeBanner") { _ ->
        mapOf("Table" to banners.map { mapOf("bannerId" to it.id, "bannerUrl" to it.file, "Remark" to it.remark) })
    }

    // Wallet dashboard (WalletService, add-money screens): MemberId -> {Table: [balances]}; the app reads the
    // main wallet as SavingBalance, the PAN referral screens the PAN referral income received and pending.
    on("GetMemberMLMDashBoard") { c ->
        val m = c.member()
        mapOf("Table" to if (m == null) emptyList() else panReferrals(m).let { (received, pending) ->
            listOf(m.wallets + mapOf("SavingBalance" to m.wallets["MainWallet"], "PremiumAmount" to premiumAmount,
                "ReceivedPanRefferalIncome" to received.sumOf { it.amount }, "PendingPanRefferalIncome" to pending.size * panReward))
        })
    }

    // KYC (J06 digital, J07 legacy). The area codes of digital KYC's pickers: state, zone,
    // district and collection centre, each row id -> name.
    val areas = listOf(
        listOf("1", "Maharashtra", "11", "Pune Zone", "111", "Pune", "1111", "Shivaji Nagar Centre"),
        listOf("1", "Maharashtra", "11", "Pune Zone", "111", "Pune", "1112", "Kothrud Centre"),
        listOf("1", "Maharashtra", "12", "Mumbai Zone", "121", "Mumbai City", "1211", "Dadar Centre"),
        listOf("2", "Karnataka", "21", "Bengaluru Zone", "211", "Bengaluru Urban", "2111", "Jayanagar Centre")
    )
    // CodeRepository: encrypted {MemberId[, StateID | ZoneId | DistrictId]} -> [{ID, Name}] of the level below.
    fun codes(level: Int, parentKey: String?) = { c: Call ->
        areas.filter { level == 0 || it[level * 2 - 2] == c[parentKey!!] }.map { it[level * 2] to it[level * 2 + 1] }
            .distinct().map { (id, name) -> mapOf("ID" to id, "Name" to name) }
    }
    on("V1_GetStateCode_Ver2", codes(0, null))
    on("V1_GetZoneCode_Ver2", codes(1, "StateID"))
    on("V1_GetDistrictCode_Ver2", codes(2, "ZoneId"))
    on("V1_GetCollectionCenterCode_Ver2", codes(3, "DistrictId"))

    // StepOneFour (GetReferralId_New, a mobile) and KycRegistration (GetReferralId, a member code):
    // {MemberCode} -> {Table: [{MessageType, Message, ReferralId, RefraralName}]}.
    val referral = { c: Call ->
        val m = member(c["MemberCode"].orEmpty())
        mapOf("Table" to listOf(if (m == null || m.active != 1) mapOf("MessageType" to 0, "Message" to "Invalid Referral", "ReferralId" to "0", "RefraralName" to "")
            else mapOf("MessageType" to 1, "Message" to "Valid Referral", "ReferralId" to m.id.toString(), "RefraralName" to m.name)))
    }
    on("GetReferralId", referral)
    on("GetReferralId_New", referral)

    // StepOneFourFragment (digital KYC): form {MemberId, EmailId, ReferralId (the centre), StateId,
    // pincode, IsReffered, RefferedBy} -> {success, Message, status, Code}; completes the member's KYC.
    on("Member_RegStep1_4_Ver3") { c ->
        val m = c.member()
        val area = areas.firstOrNull { it[6] == c["ReferralId"] && it[0] == c["StateId"] }
        val refusal = when {
            m == null -> "Invalid Member"
            !c["EmailId"].orEmpty().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> "Invalid Email"
            area == null -> "Invalid Collection Center"
            !c["pincode"].orEmpty().matches(Regex("[1-9][0-9]{5}")) -> "Invalid Pin Code"
            c["IsReffered"] == "1" && memberById(c["RefferedBy"]).let { it == null || it == m } -> "Invalid Referral"
            else -> null
        }
        if (refusal != null) result(false, refusal)
        else {
            m!!.email = c["EmailId"]!!; m.state = area!![1]; m.city = area[5]; m.zip = c["pincode"]!!; m.kycDone = 1
            records.getOrPut("kycRegistration") { ArrayList() } += mutableMapOf("MemberId" to m.id, "CenterId" to area[6], "ReferredBy" to c["RefferedBy"])
            result(true, "Registration completed successfully")
        }
    }

    // KycRegistrationActivity (legacy KYC): form {MemberId, MemberName, FatherName, GenderId, Email,
    // ReferralId ("1" for none), ...} -> {Table: [{result (1 done, 0 refused), message}]}.
    on("SubmitUserRegistration_WithoutImage_Email") { c ->
        val m = c.member()
        val referredBy = c["ReferralId"].orEmpty()
        val refusal = when {
            m == null -> "Invalid Member"
            m.kycDone == 1 -> "KYC already done"
            c["MemberName"].isNullOrBlank() || c["FatherName"].isNullOrBlank() -> "Name Required"
            !c["Email"].orEmpty().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> "Invalid Email"
            referredBy != "1" && memberById(referredBy).let { it == null || it == m } -> "Invalid Referral"
            else -> null
        }
        if (refusal == null) {
            m!!.email = c["Email"]!!; m.name = c["MemberName"]!!.trim(); m.kycDone = 1
            records.getOrPut("kycRegistration") { ArrayList() } += mutableMapOf("MemberId" to m.id, "MemberName" to c["MemberName"],
                "FatherName" to c["FatherName"], "GenderId" to c["GenderId"], "ReferredBy" to referredBy)
        }
        mapOf("Table" to listOf(mapOf("result" to (if (refusal == null) 1 else 0), "message" to (refusal ?: "KYC submitted successfully"))))
    }

    // DS1001 heads the sponsor tree (TeamClubEndpoints seeds the members below).
    seed { records.getOrPut("team") { ArrayList() } += mutableMapOf<String, Any?>("MemberId" to 1001, "IntroId" to null, "Joined" to "01/04/2024") }

    // Digital KYC step by step (KycStepOne..Five, and the "later" path of KycStepTwoLater / ThreeLater, which lets the
    // member into the app before KYC is done): each member's progress is kept in kycSteps(m).
    // KycStepOneActivity: form {EmailId, MemberId} -> {Code, Message}.
    on("Member_RegStep1") { c ->
        val m = c.member()
        when {
            m == null -> code(false, "Invalid Member")
            !c["EmailId"].orEmpty().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> code(false, "Invalid Email")
            else -> { m.email = c["EmailId"]!!; kycSteps(m)["Step1"] = 1; code(true, "Email saved") }
        }
    }
    // Aadhaar OTP: {MemberId, AdharNo} -> {Code, message, data: "{txnid, is_otp_sent, is_number_linked, is_aadhaar_valid}"},
    // the OTP going to the member's mobile; {MemberId, TxnId, AdharNo, OTP} -> {Code, message, Message}.
    val aadhaarRequest = { c: Call ->
        val m = c.member()
        val aadhaar = c["AdharNo"].orEmpty()
        when {
            m == null -> code(false, "Invalid Member")
            !aadhaar.matches(Regex("[2-9][0-9]{11}")) -> code(false, "Invalid Aadhaar Number")
            else -> {
                sendOtp(m.mobile)
                val txn = "AAD" + m.id + System.nanoTime() % 100000
                kycSteps(m).apply { put("Aadhaar", aadhaar); put("AadhaarTxn", txn) }
                code(true, "OTP sent") + ("data" to com.google.gson.Gson().toJson(mapOf("txnid" to txn, "is_otp_sent" to "True",
                    "is_number_linked" to "True", "is_aadhaar_valid" to "True")))
            }
        }
    }
    val aadhaarValidate = { c: Call ->
        val m = c.member()
        val steps = m?.let { kycSteps(it) }
        if (m == null || steps!!["AadhaarTxn"] != c["TxnId"] || steps["Aadhaar"] != c["AdharNo"] || !checkOtp(m.mobile, c["OTP"]))
            code(false, "Invalid OTP")
        else { steps["Step2"] = 1; code(true, "Aadhaar verified") }
    }
    on("VerifyAdhar_Request", aadhaarRequest)
    on("V1_VerifyAdhar_Request_Ver3", aadhaarRequest)
    on("VerifyAdhar_Validate", aadhaarValidate)
    on("V1_VerifyAdhar_Validate_Ver3", aadhaarValidate)
    // PAN: {MemberId, PanNO} -> {Code, Message, data: "{data: \"{txnid, PanHolderName}\"}"}; the holder is the member.
    // The later path's PAN is its last step: with the Aadhaar verified it completes the KYC.
    fun pan(later: Boolean) = { c: Call ->
        val m = c.member()
        val pan = c["PanNO"].orEmpty().uppercase()
        val steps = m?.let { kycSteps(it) }
        val (ok, message) = when {
            m == null -> false to "Invalid Member"
            !pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]")) -> false to "Invalid PAN"
            steps!!["Step3"] == 1 -> false to "PAN Validation Already Completed"
            later && steps["Step2"] != 1 -> false to "Verify Aadhaar first"
            else -> {
                steps["Pan"] = pan; steps["Step3"] = 1
                if (later) m.kycDone = 1
                true to "PAN verified"
            }
        }
        code(ok, message) + ("data" to com.google.gson.Gson().toJson(mapOf("data" to com.google.gson.Gson().toJson(
            mapOf("txnid" to "PAN" + (m?.id ?: 0), "PanHolderName" to (if (ok) m!!.name else ""))))))
    }
    on("VerifyPan", pan(false))
    on("V1_VerifyPan_KYCLater_Ver3", pan(true))
    // KycStepTwo / Three's "Do it later": form {MemberId} -> {Code, message}: the e-KYC is left for later, and the app
    // goes on to the bank step of KycStepFive.
    on("Update_EKYC_Status") { c ->
        if (c.member() == null) code(false, "Invalid Member") else code(true, "e-KYC left for later")
    }
    // KycStepFour (after the e-KYC: the Aadhaar verified by OTP and the PAN) and KycStepFive (KYC later): form
    // {MemberId, ReferralId, IfscCode, BankAccount, AccountHolderName, BankName, Password, ConfirmPassword} -> {Code,
    // Message}: the bank account, the password and the sponsor; the first completes the KYC, the second lets the member
    // in with the KYC to do later.
    fun bankStep(later: Boolean) = { c: Call ->
        val m = c.member()
        val sponsor = memberById(c["ReferralId"])
        val password = c["Password"].orEmpty()
        val refusal = when {
            m == null -> "Invalid Member"
            sponsor == null || sponsor == m -> "Invalid Referral"
            !c["IfscCode"].orEmpty().matches(Regex("[A-Za-z]{4}0[A-Za-z0-9]{6}")) -> "Invalid IFSC"
            c["BankAccount"].isNullOrBlank() || c["AccountHolderName"].isNullOrBlank() -> "Bank account required"
            password.length < 6 || password != c["ConfirmPassword"] -> "Passwords do not match"
            !later && (kycSteps(m)["Step2"] != 1 || kycSteps(m)["Step3"] != 1) -> "Complete e-KYC first"
            else -> null
        }
        if (refusal == null) {
            m!!.password = password
            kycSteps(m).apply {
                for (k in listOf("IfscCode", "BankAccount", "AccountHolderName", "BankName")) put(k, c[k].orEmpty())
                put("Step4", 1); if (later) put("Later", 1)
            }
            if (!later) m.kycDone = 1
            joinRow(m)["IntroId"] = sponsor!!.id
        }
        code(refusal == null, refusal ?: "Registration completed successfully")
    }
    on("Member_RegStep4_New2", bankStep(false))
    on("Member_RegStep4_KYCLater", bankStep(true))

    // KycBankAccount (J07): GET ?MemberId, IfscCode, BankAccount, AccountHolderName, ... -> [{result, message}].
    on("SubmitNewUserDetails") { c ->
        val m = c.member()
        val refusal = when {
            m == null -> "Invalid Member"
            !c["IfscCode"].orEmpty().matches(Regex("[A-Za-z]{4}0[A-Za-z0-9]{6}")) -> "Invalid IFSC"
            c["BankAccount"].isNullOrBlank() || c["AccountHolderName"].isNullOrBlank() -> "Bank account required"
            else -> null
        }
        if (refusal == null) kycSteps(m!!).apply { for (k in listOf("IfscCode", "BankAccount", "AccountHolderName")) put(k, c[k].orEmpty()); put("Step4", 1) }
        listOf(mapOf("result" to (if (refusal == null) 1 else 0), "message" to (refusal ?: "Bank details saved")))
    }

    // VirtualAccountQrActivity / VirtualAccount: the member's virtual account (MoneyTransferEndpoints' virtualAccountRow) is open once the
    // KYC is done. Form {MemberId} -> {Code, Message}; encrypted {MemberId} -> [{VirtualAccountNo, IFSCCode, MerchantVPA,
    // QrCode, BankName}], empty fields before the KYC.
    on("Generate_MemberVirtualAccount") { c ->
        val m = c.member()
        when {
            m == null -> code(false, "Invalid Member")
            m.kycDone != 1 -> code(false, "Complete your KYC first")
            else -> code(true, "Virtual account generated")
        }
    }
    // KycQrCodeActivity (after KycBankAccount) asks the same by GET ?MemberId. The screens load QrCode with Glide: a data URL.
    val virtualAccount = { c: Call ->
        val m = c.member()
        val made = m?.kycDone == 1
        val vpa = m?.code?.lowercase() + "@virtual"
        listOfNotNull(m?.let { mapOf("VirtualAccountNo" to (if (made) "VA0000" + it.mobile else ""), "IFSCCode" to (if (made) "VIRT0000001" else ""),
            "MerchantVPA" to (if (made) vpa else ""),
            "QrCode" to (if (made) "data:image/png;base64," + qrPng("upi://pay?pa=$vpa&pn=" + it.name.replace(" ", "%20")) else ""),
            "BankName" to (if (made) "Virtual Bank" else "")) })
    }
    on("V1_getVirtualAccountDetails_Ver2", virtualAccount)
    on("getVirtualAccountDetails", virtualAccount)

    // KycRequestActivity: JSON {MemberId, MemberCode, AccountHolderName, AccNO, Ifsc, BankName,
    // BranchName, AdharNo, PanNO, businessName, *_b64 photos} -> {success, Message, status, Code}; the record names the photos sent.
    on("Member_Kyc_Request") { c ->
        val m = c.member()?.takeIf { it.code.equals(c["MemberCode"], true) }
        when {
            m == null -> result(false, "Invalid Member")
            records["kycRequest"].orEmpty().any { it["MemberId"] == m.id } -> result(false, "KYC request already sent")
            !c["Ifsc"].orEmpty().matches(Regex("[A-Za-z]{4}0[A-Za-z0-9]{6}")) -> result(false, "Invalid IFSC")
            !c["AdharNo"].orEmpty().matches(Regex("[0-9]{12}")) -> result(false, "Invalid Aadhaar Number")
            !c["PanNO"].orEmpty().matches(Regex("[A-Za-z]{5}[0-9]{4}[A-Za-z]")) -> result(false, "Invalid PAN")
            else -> {
                records.getOrPut("kycRequest") { ArrayList() } += mutableMapOf("MemberId" to m.id, "AccNO" to c["AccNO"],
                    "Ifsc" to c["Ifsc"], "PanNO" to c["PanNO"], "AdharNo" to c["AdharNo"], "Status" to "Pending",
                    "Photos" to c.params.keys.filter { it.endsWith("_b64") })
                result(true, "KYC request submitted successfully")
            }
        }
    }
}

/** The states and their cities the pickers offer: id -> (name, city id -> name). */
private val STATES = linkedMapOf(
    1 to ("Maharashtra" to linkedMapOf(11 to "Pune", 12 to "Mumbai")),
    2 to ("Kerala" to linkedMapOf(21 to "Kochi", 22 to "Thiruvananthapuram")),
    3 to ("Karnataka" to linkedMapOf(31 to "Bengaluru", 32 to "Mysuru")),
    4 to ("Delhi" to linkedMapOf(41 to "New Delhi"))
)

private fun photoUrl(c: Call, m: Member): String? =
    if (m.photo == null) null else c.base + "/api/Masters/Get_PersonalPhotoFile?MemberId=" + m.id

private fun BackendStandIn.loginRow(m: Member, alreadyUser: Int): Map<String, Any?> = mapOf(
    "AlreadyUser" to alreadyUser, "G_Auth" to newToken(m), "IsBankAccount" to 1, "IsKYCDone" to m.kycDone,
    "MemberCode" to m.code, "MemberId" to m.id, "Message" to "Login Successfully", "MessageType" to 1, "OTP" to null
)

/** {success, Message, status, Code} as the password screens read it. */
private fun result(ok: Boolean, message: String) = mapOf(
    "success" to ok.toString(), "Message" to message, "status" to (if (ok) "Success" else "Error"), "Code" to (if (ok) "200" else "400")
)

private fun BackendStandIn.otpToMember(c: Call): Map<String, String> {
    val m = c.member()?.takeIf { it.code.equals(c["MemberCode"], true) } ?: return result(false, "Invalid Member")
    sendOtp(m.mobile)
    return result(true, "OTP sent to your registered mobile number")
}

private fun BackendStandIn.changeSecret(c: Call, field: String, set: (Member, String) -> Unit): Map<String, String> {
    val m = c.member()?.takeIf { it.code.equals(c["MemberCode"], true) } ?: return result(false, "Invalid Member")
    val value = c[field].orEmpty()
    return when {
        value.isEmpty() -> result(false, "$field Required")
        !checkOtp(m.mobile, c["OTP"]) -> result(false, "Invalid OTP")
        else -> { set(m, value); result(true, "$field changed successfully") }
    }
}

private fun BackendStandIn.memberInfoRow(m: Member): Map<String, Any?> {
    val csc = records["cscMerchants"].orEmpty().firstOrNull { it["MemberId"] == m.id }
    val steps = kycSteps(m)
    val join = records["team"].orEmpty().firstOrNull { it["MemberId"] == m.id }
    val sponsor = memberById(join?.get("IntroId")?.toString() ?: records["kycRegistration"].orEmpty().lastOrNull { it["MemberId"] == m.id }?.get("ReferredBy")?.toString())
    fun club(n: Int) = if (records["pool$n"].orEmpty().any { it["MemberId"] == m.id }) 1 else 0
    val dmt = records["dmt"].orEmpty().firstOrNull { it["MemberId"] == m.id }
    return mapOf(
    // DMT as its registration (Validate_DMT_OTP) left it; the KYC card: what the member spent of the limit without KYC.
    "IsDMTActive" to (if (dmt == null) 0 else 1), "DMT_CID" to (dmt?.get("DMTCID") ?: 0), "KYCLimit" to 10000.0,
    "WithoutKYCUsage" to transactions.filter { it.memberId == m.id && it.amount < 0 }.sumOf { -it.amount },
    "MemberId" to m.id.toString(), "MemberCode" to m.code, "ISPREMIUM" to m.premium, "MemberName" to m.name, "MemberType" to "Member",
    "IsActive" to m.active, "IsKycDone" to m.kycDone, "IsKycLayer" to (steps["Later"] ?: 0), "IsKycApprove" to m.kycDone,
    "IsKYCRequestSent" to m.kycDone, "IsKycRejected" to 0, "IsBankAccount" to 1,
    "IsStep1Done" to (steps["Step1"] ?: m.kycDone), "IsStep2Done" to (steps["Step2"] ?: m.kycDone),
    "IsStep3Done" to (steps["Step3"] ?: m.kycDone), "IsStep4Done" to (steps["Step4"] ?: m.kycDone),
    "Application_Version" to appVersion.toString(), "Application_Version_biz" to appVersion,
    "IsMobiteqqrgenerated" to "0", "IsUpiServiceActive" to 1, "IsCSCProgramActive" to (if (csc == null) 0 else 1), "CSC_MerchantCode" to (csc?.get("MerchantCode") ?: ""),
    "SponsorCode" to sponsor?.code.orEmpty(), "Sponsor_MemberCode" to sponsor?.code.orEmpty(), "SponsorName" to sponsor?.name.orEmpty(),
    "DOJ" to join?.get("Joined")?.toString().orEmpty(),
    // The bronze and silver clubs are the first two autopools (TeamClubEndpoints' records["pool1"], ["pool2"]).
    "IsBronzeClubMember" to club(1), "IsSilverClubMember" to club(2), "MATM_MemberCode" to (aepsMerchants[m.id] ?: ""),
    "Message" to "Success", "MessageType" to 1
)
}

/** {Code, Message, message} as the KYC steps read it. */
private fun code(ok: Boolean, message: String): Map<String, Any?> =
    mapOf("Code" to (if (ok) "200" else "400"), "Message" to message, "message" to message, "status" to (if (ok) "Success" else "Failed"))

/** The member's digital KYC progress (Step1..Step4, Later, the Aadhaar, PAN and bank given). */
private fun BackendStandIn.kycSteps(m: Member): MutableMap<String, Any?> =
    records.getOrPut("kycSteps") { ArrayList() }.let { rows -> rows.firstOrNull { it["MemberId"] == m.id } ?: mutableMapOf<String, Any?>("MemberId" to m.id).also { rows += it } }

/** The member's row in the sponsor tree (records["team"], which TeamClubEndpoints walks): made with the day it joined. */
private fun BackendStandIn.joinRow(m: Member): MutableMap<String, Any?> =
    records.getOrPut("team") { ArrayList() }.let { rows -> rows.firstOrNull { it["MemberId"] == m.id }
        ?: mutableMapOf<String, Any?>("MemberId" to m.id, "IntroId" to null, "Joined" to java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date())).also { rows += it } }
