/*
 * Declares member, report, travel, onboarding, loan and wallet endpoints that Retrofit turns into
 * HTTP POST requests against the client's base URL. Each method takes one of three shapes. A
 * suspend function returning Response reports a non-2xx status through the Response rather than
 * throwing. A plain function returning Call sends nothing until the caller executes or enqueues
 * it, and it runs once. The third shape is a Gson-parsed body type. Inputs arrive either as a
 * prebuilt RequestBody sent unchanged or as form fields that Retrofit URL-encodes, and pathless
 * methods take their full target through @Url.
 */
package app.network

import com.dornevia.digitalservices.pojos.ProfilePhotoResponse
import com.dornevia.digitalservices.pojos.booking.SourceCityData
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Member API Service
 */
interface MemberApiService {
    @POST
    suspend fun postEncryptedDataToUrl(@Url fullUrl: String, @Body request: RequestBody): Response<ResponseBody>

    @FormUrlEncoded
    @POST("GetMemberMLMDashBoard")
    fun getMlmDashboard(@Field("MemberId") memberId: String): Call<ResponseBody>

    /**
     * The field name here is MemberCode, not MemberId; getReferralIdByCode right below declares an
     * identical request.
     */
    @FormUrlEncoded
    @POST("GetReferralId_New")
    fun getReferralId(@Field("MemberCode") memberCode: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("GetReferralId_New")
    fun getReferralIdByCode(@Field("MemberCode") memberCode: String): Call<ResponseBody>

    /**
     * The RequestBody is posted as built, with its own content type, and no form encoding applies.
     * A non-2xx reply returns normally with isSuccessful false, the case that
     * ResponseHandler.execute turns into its "Error: code - message" text.
     */
    @POST("V1_GetMemberInfo_Ver2")
    suspend fun getMemberInfo(@Body request: RequestBody): Response<ResponseBody>

    @POST("V1_Get_MemberDetails_Ver2")
    suspend fun getMemberDetails(@Body request: RequestBody): Response<ResponseBody>

    /**
     * As with the other suspend Response methods, cancelling the calling coroutine also cancels
     * the underlying HTTP call.
     */
    @POST("V1_Change_Password_Ver2")
    suspend fun changePassword(@Body request: RequestBody): Response<ResponseBody>

    /** Get Settlement Account Details (encrypted) */
    @POST("V1_Get_SettlementAccountDetails_Ver2")
    suspend fun getSettlementAccountDetails(@Body request: RequestBody): Response<ResponseBody>

    /**
     * Returns a Call, so the request is sent only when execute or enqueue runs. A Call can be
     * executed once, and clone gives a fresh one for a retry.
     */
    @POST("v1_Check_ForPassword_Ver2")
    fun checkPassword(@Body request: RequestBody): Call<ResponseBody>


    /**
     * validateMember and validateMemberEmail differ only in endpoint; both post the prebuilt body
     * unchanged.
     */
    @POST("V1_ValidateMember_Ver2")
    suspend fun validateMember(@Body request: RequestBody): Response<ResponseBody>

    @POST("V1_ValidateMember_Email_Ver2")
    suspend fun validateMemberEmail(@Body request: RequestBody): Response<ResponseBody>


    /**
     * Posts the prebuilt body and returns the raw reply, leaving all parsing to the caller.
     */
    @POST("Generate_LantetorQR")
    suspend fun generateLantetorQr(@Body request: RequestBody): Response<ResponseBody>

    @POST("V1_Change_TxnPassword_Ver2")
    suspend fun changeTxnPassword(@Body request: RequestBody): Response<ResponseBody>

    /**
     * updateProfile below has the same body-in, raw-body-out shape. getProfilePhoto instead
     * returns a Gson-parsed ProfilePhotoResponse directly, so a non-2xx status throws an
     * HttpException there rather than returning a Response.
     */
    @POST("V1_Change_Email_Ver2")
    suspend fun changeEmail(@Body request: RequestBody): Response<ResponseBody>

    /** Update Profile */
    @POST("V1_Update_Profile_Ver2")
    suspend fun updateProfile(@Body request: RequestBody): Response<ResponseBody>

    /** Get Personal Photo (Suspend version with ProfilePhotoResponse) */
    @FormUrlEncoded
    @POST("Get_PersonalPhoto")
    suspend fun getProfilePhoto(@Field("MemberId") memberId: String): ProfilePhotoResponse

    /** Get Personal Photo (ResponseBody version) */
    @FormUrlEncoded
    @POST("Get_PersonalPhoto")
    fun getProfilePhotoBody(@Field("MemberId") memberId: String): Call<ResponseBody>

    /** Get member report by date range from a dynamic URL */
    @FormUrlEncoded
    @POST
    suspend fun getMemberDateRangeReport(
        @Url url: String,
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String
    ): Response<ResponseBody>


    /**
     * This sends the same form as getMemberDateRangeReport above but returns a Call rather than a
     * suspend Response. The dates go out as exactly the strings passed, with no formatting
     * applied, and a relative url lands under the base path.
     */
    @FormUrlEncoded
    @POST

    fun getMemberDateRangeRecords(
        @Url url: String,
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String
    ): Call<ResponseBody>


    /** Get Commission Wallet */
    @FormUrlEncoded
    @POST("GetCommissionWallet_New")
    suspend fun getCommissionWallet(
        @Field("MemberId") memberId: String,
        @Field("membercode") memberCode: String
    ): Response<ResponseBody>

    /** Post member id to a dynamic URL */
    @FormUrlEncoded
    @POST
    suspend fun postMemberIdToUrl(
        @Url url: String,
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    // ===== Travel Modules =====

    @FormUrlEncoded
    @POST
    fun getAvailableTrips(
        @Url url: String,
        @Field("source_id") sourceId: String,
        @Field("destination_id") destinationId: String,
        @Field("date_of_journey") dateOfJourney: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun getCurrentTrip(
        @Url url: String,
        @Field("trip_id") tripId: String
    ): Call<ResponseBody>
    /**
     * Sends an empty body, and the Gson converter parses the reply into SourceCityData instead of
     * returning it raw. If a 2xx reply's JSON does not fit, the call throws; on a non-2xx status
     * body() is null and errorBody() holds the reply.
     */
    @POST
    suspend fun getSourceCities(@Url url: String): Response<SourceCityData>

    @FormUrlEncoded
    @POST
    fun getBoardingPointDetails(
        @Url url: String,
        @Field("trip_id") tripId: String,
        @Field("bpId") boardingPointId: String
    ): Call<ResponseBody>


    /** Post Raw Payload to Dynamic URL */
    @POST
    suspend fun postRawPayloadWithUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    // ===== Identity / Onboarding =====

    /** Register Member Step 1 - Ver3 */
    @FormUrlEncoded
    @POST("Member_RegStep1_4_Ver3")
    fun registerMemberStep(
        @Field("MemberId") memberId: String,
        @Field("EmailId") emailId: String,
        @Field("ReferralId") referralId: Int,
        @Field("StateId") stateId: String,
        @Field("RegionId") regionId: String,
        @Field("pincode") pincode: String,
        @Field("IsReffered") isReferred: String,
        @Field("RefferedBy") refferedBy: String
    ): Call<ResponseBody>

    /** Post Encrypted to dynamic URL */
    @POST
    suspend fun postEncryptedToUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /** Post request body to dynamic URL */
    @POST
    suspend fun postBodyToUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>




    /** Get Premium Member Page - Paginated */
    @FormUrlEncoded
    @POST("Get_PremiumMemberList_Pgn")
    fun getPremiumMemberPage(
        @Field("MemberId") memberId: String,
        @Field("PageNo") pageNo: String
    ): Call<ResponseBody>

    /** Get Pending Premium Member Page - Paginated */
    @FormUrlEncoded
    @POST("Get_PremiumMemberList_Pending_Pgn")
    fun getPendingPremiumMemberPage(
        @Field("MemberId") memberId: String,
        @Field("PageNo") pageNo: String
    ): Call<ResponseBody>

    /** Get Flashed Premium Member Page - Paginated */
    @FormUrlEncoded
    @POST("Get_PremiumMemberList_Flashed_Pgn")
    fun getFlashedPremiumMemberPage(
        @Field("MemberId") memberId: String,
        @Field("PageNo") pageNo: String
    ): Call<ResponseBody>

    /** Request Package Upgrade */
    @FormUrlEncoded
    @POST
    fun requestPackageUpgrade(
        @Url url: String,
        @Field("MemberId") memberId: String,
        @Field("PackageId") packageId: Int
    ): Call<ResponseBody>

    /** Validate Transaction Password */
    @POST("V1_ValidateMember_TxnPassword_Ver2")
    suspend fun validateTxnPassword(@Body request: RequestBody): Response<ResponseBody>

    // ===== Affiliate Program Partner =====

    /** Save Affiliate Program Lead */
    @FormUrlEncoded
    @POST("Save_affiliateProgramLead")
    fun submitAffiliateLead(
        @Field("MemberId") memberId: String,
        @Field("ProgramId") programId: String,
        @Field("RefNo") refNo: String,
        @Field("CustomerName") customerName: String,
        @Field("CustomerMobile") customerMobile: String,
        @Field("CustomerEmail") customerEmail: String,
        @Field("CustomerPAN") customerPan: String,
        @Field("CityId") cityId: String,
        @Field("StateId") stateId: String,
        @Field("Pin") pin: String,
        @Field("LeadDate") leadDate: String
    ): Call<ResponseBody>

    // ===== AEPS Module =====

    /** Get AEPS Banner */
    @FormUrlEncoded
    @POST("GetAepsBanner")
    suspend fun getAepsBanner(
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    // ===== Check OTP Flow =====

    /** Send OTP for verification */
    @POST("v1_Send_ForOTP_Ver2")
    fun sendOtp(@Body request: RequestBody): Call<ResponseBody>

    /** Check OTP */
    @POST("v1_Check_ForOTP_Ver3")
    fun checkOtp(@Body request: RequestBody): Call<ResponseBody>

    // ===== Loan Module =====

    /** Add Loan Lead */
    @FormUrlEncoded
    @POST("AddLoanLead")
    fun submitCustomerLoanLead(
        @Field("MemberId") memberId: String,
        @Field("mobileNumber") mobileNumber: String,
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String,
        @Field("gender") gender: String,
        @Field("pan") pan: String,
        @Field("dob") dob: String,
        @Field("email") email: String,
        @Field("pincode") pincode: String,
        @Field("addressLine1") addressLine1: String,
        @Field("addressLine2") addressLine2: String,
        @Field("monthlyIncome") monthlyIncome: String,
        @Field("household") household: String,
        @Field("desiredLoanAmount") desiredLoanAmount: String,
        @Field("residenceType") residenceType: String,
        @Field("monthlyRent") monthlyRent: String,
        @Field("emi") emi: String,
        @Field("educationalLevel") educationalLevel: String,
        @Field("creditScore") creditScore: String,
        @Field("preferNetBanking") preferNetBanking: String,
        @Field("communicationPreferences") communicationPreferences: String,
        @Field("consumerConsentDate") consumerConsentDate: String,
        @Field("consumerConsentIp") consumerConsentIp: String,
        @Field("employmentStatus") employmentStatus: String,
        @Field("employerName") employerName: String,
        @Field("officePincode") officePincode: String,
        @Field("salaryMode") salaryMode: String,
        @Field("haveBusinessRegistration") haveBusinessRegistration: String,
        @Field("businessRegistrationType") businessRegistrationType: String,
        @Field("businessCurrentTurnover") businessCurrentTurnover: String,
        @Field("businessYears") businessYears: String,
        @Field("businessCompanyType") businessCompanyType: String,
        @Field("businessNature") businessNature: String,
        @Field("businessGrossProfit") businessGrossProfit: String,
        @Field("professionalType") professionalType: String,
        @Field("professionalEmi") professionalEmi: String
    ): Call<ResponseBody>





    /**
     * The endpoint argument fills {endpoint} in the relative path, and Retrofit URL-encodes it as
     * a path value. It therefore fits a bare endpoint name such as V1_GetMemberInfo_Ver2 rather
     * than a full URL. postToEndpointCall further down is the same request as a Call, and
     * WalletReportApi.postToEndpoint repeats it on that interface.
     */
    @POST("{endpoint}")
    suspend fun postToEndpoint(
        @Path("endpoint") endpoint: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /** Get Transactions by Date Range */
    @FormUrlEncoded
    @POST
    suspend fun getTransactionsByDateRange(
        @Url url: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    /** Get MLM Dashboard */
    @FormUrlEncoded
    @POST("GetMemberMLMDashBoard")
    fun getMlmDashboardById(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>



    /** Post Encrypted Payload to Dynamic URL */
    @POST
    suspend fun postRawToUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /** Update Settlement Account Details */
    @POST("V1_UpdateSettlement_AccountDetails_Ver3")
    suspend fun updateSettlementAccount(@Body request: RequestBody): Response<ResponseBody>

    // ===== Flight Booking =====

    /** Request Flight Booking URL */
    @POST("FlightURl_Request")
    suspend fun requestFlightBooking(@Body request: RequestBody): Response<ResponseBody>

    /** Post Raw Data to Dynamic URL */
    @POST
    suspend fun postRawDataToUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /** Post Raw Payload to Dynamic URL */
    @POST
    suspend fun postRawPayloadToUrl(
        @Url url: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /** Get Salary Module Stats - Encrypted */
    @POST("V1_DoubleDhamakaSalaryModule_Stats_Ver2")
    suspend fun getSalaryModuleStats(@Body request: RequestBody): Response<ResponseBody>

    /** Get Salary Wallet Balance - Encrypted */
    @POST("V1_DoubleDhamakaSalaryIncome_WalletBalance_Ver2")
    suspend fun getSalaryWalletBalance(@Body request: RequestBody): Response<ResponseBody>

    /** Get All Salary Income Wallet List */
    @POST("V1_DoubleDhamakaSalaryIncome_Wallet_Ver2")
    suspend fun getSalaryIncomeWallet(@Body request: RequestBody): Response<ResponseBody>

    /** Get Salary Income Report */
    @POST("V1_DoubleDhamakaSalaryIncome_Report_Ver2")
    suspend fun getSalaryIncomeReport(@Body request: RequestBody): Response<ResponseBody>

    /** Post to any endpoint with encrypted body */
    @POST("{endpoint}")
    fun postToEndpointCall(
        @Path("endpoint") endpoint: String,
        @Body request: RequestBody
    ): Call<ResponseBody>

    // ===== Wallet Transfers =====

    /** Transfer Coin to Coin - Txn Password */
    @POST("Coin_To_Coin_Transfer_TxnPassword")
    suspend fun transferCoinToCoin(@Body request: RequestBody): Response<ResponseBody>

    /** Transfer Wallet to Wallet - Ver2 */
    @POST("V1_Wallet_To_WalletTransfer_Ver2")
    suspend fun transferWalletToWallet(@Body request: RequestBody): Response<ResponseBody>

}
