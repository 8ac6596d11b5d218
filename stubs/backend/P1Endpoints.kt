// Backend stand-in, part P1 (start, login, home, profile): the answers for member login, the
// member re-check of the splash, member details and photo, home banners and wallet dashboard,
// computed from BackendStandIn's state in the shapes the app's callers parse.
package backend

import backend.BackendStandIn.Call
import backend.BackendStandIn.Member

internal fun BackendStandIn.p1Endpoints() {
    // UserLoginFragment: encrypted {Code (member code or mobile), Password, appName} -> [row];
    // a refusal is a row with "ress", which the login screen shows.
    onOpen("V1_MemberLogin_Ver2") { c ->
        val m = member(c["Code"] ?: "")
        if (m == null || m.password != c["Password"]) listOf(mapOf("ress" to "Invalid Member Code or Password"))
        else listOf(mapOf(
            "AlreadyUser" to 1, "G_Auth" to newToken(m), "IsBankAccount" to 1, "IsKYCDone" to m.kycDone,
            "MemberCode" to m.code, "MemberId" to m.id, "Message" to "Login Successfully", "MessageType" to 1, "OTP" to null
        ))
    }

    // MemberLoginHelper (splash re-check, after login), ClubAchievement, KycType: [MemberInfoResponseModel].
    val memberInfo = { c: Call ->
        val m = c.member()
        if (m == null) listOf(mapOf("Message" to "Member Not Found", "MessageType" to 0))
        else listOf(memberInfoRow(m))
    }
    on("V1_GetMemberInfo_Ver2", memberInfo)
    on("GetMemberInfo", memberInfo)

    // MainActivity / UserProfileUi: encrypted {id} -> {Code, data: [MemberDetailsResponse]}.
    on("V1_Get_MemberDetails_Ver2") { c ->
        val m = c.member()
        if (m == null) mapOf("success" to "false", "status" to "0", "Code" to "404", "Message" to "Member Not Found", "data" to emptyList<Any>())
        else mapOf("success" to "true", "status" to "1", "Code" to "200", "Message" to "Success", "data" to listOf(mapOf(
            "id" to m.id, "memberid" to m.code, "firstname" to m.name.substringBefore(' '),
            "lastname" to m.name.substringAfter(' ', ""), "mobile" to m.mobile, "email" to m.email,
            "address" to "12 Market Road", "cityname" to "Pune", "StateName" to "Maharashtra", "zip" to 411001,
            "package" to "Basic", "membertype" to "Member", "IsKYCDone" to m.kycDone, "isactive" to (m.active == 1),
            "Profile_Pic" to m.photo, "DOJ" to "01/01/2024"
        )))
    }

    // ProfileViewModel / MainActivity: MemberId -> {Table: [{URL}]}, empty until a photo is set.
    on("Get_PersonalPhoto") { c ->
        val photo = c.member()?.photo
        mapOf("Table" to if (photo == null) emptyList() else listOf(mapOf("URL" to photo)))
    }

    // Recharge and home sliders: MemberId -> {Table: [{bannerId, bannerUrl, Remark}]}.
    on("GetRechargeBanner") { _ ->
        mapOf("Table" to banners.map { mapOf("bannerId" to it.id, "bannerUrl" to it.file, "Remark" to it.remark) })
    }

    // Wallet dashboard (WalletService, add-money screens): MemberId -> {Table: [balances]}.
    on("GetMemberMLMDashBoard") { c ->
        val m = c.member()
        mapOf("Table" to if (m == null) emptyList() else listOf(m.wallets))
    }
}

private fun BackendStandIn.memberInfoRow(m: Member): Map<String, Any?> = mapOf(
    "MemberId" to m.id.toString(), "MemberCode" to m.code, "MemberName" to m.name, "MemberType" to "Member",
    "IsActive" to m.active, "IsKycDone" to m.kycDone, "IsKycLayer" to 0, "IsKycApprove" to m.kycDone,
    "IsKYCRequestSent" to m.kycDone, "IsKycRejected" to 0, "IsBankAccount" to 1,
    "IsStep1Done" to m.kycDone, "IsStep2Done" to m.kycDone, "IsStep3Done" to m.kycDone, "IsStep4Done" to m.kycDone,
    "Application_Version" to appVersion.toString(), "Application_Version_biz" to appVersion,
    "IsMobiteqqrgenerated" to "0", "IsUpiServiceActive" to 1, "IsCSCProgramActive" to 0, "CSC_MerchantCode" to "",
    "SponsorCode" to "DS1000", "Sponsor_MemberCode" to "DS1000", "SponsorName" to "Company", "DOJ" to "01/01/2024",
    "IsBronzeClubMember" to 0, "IsSilverClubMember" to 0, "MATM_MemberCode" to "",
    "Message" to "Success", "MessageType" to 1
)
