/*
 * Declares the form-encoded POST endpoints that the app calls, and Retrofit turns this interface
 * into a client through RetrofitClient. Each method sends its arguments as form fields. Each one
 * returns the body as a raw ResponseBody, which the caller must parse and close. Methods that
 * return Call must be run by the caller with execute or enqueue. The suspend methods must run
 * inside a coroutine, and a non-2xx reply comes back in the Response rather than as an exception.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Relative paths such as "Get_FrenchiseIncome" are resolved against ApiConfig.baseUrl at the time
 * the Retrofit instance is built.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("Get_FrenchiseIncome")
    fun getFranchiseIncome(
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String,
        @Field("CategoryId") categoryId: Int
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("Get_FrenchiseIncome_Status")
    fun getFranchiseIncomeStatus(
        @Field("MemberId") memberId: String,
        @Field("CategoryId") categoryId: Int,
        @Field("Status") status: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("Get_FrenchiseIncome_History")
    fun getFranchiseIncomeHistory(
        @Field("MemberId") memberId: String,
        @Field("IncomeId") incomeId: Int
    ): Call<ResponseBody>

    @FormUrlEncoded
     @POST("M2CGetMemberBonusWallet")
    fun getM2CMemberBonusWallet(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>

    /**
     * This is a suspend function, so Retrofit runs the request when it is called, and the caller
     * checks isSuccessful before reading body.
     */
    @FormUrlEncoded
    @POST("Get_Pendingm2cReferralList")
    suspend fun getPendingM2cReferralList(
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    /**
     * FromSrNo and ToSrNo are sent exactly as passed, and no check here ensures that fromSrNo is
     * not greater than toSrNo.
     */
    @FormUrlEncoded
    @POST("Fetch_Ecommerce_ProductList_All")
    suspend fun getProductList(
        @Field("ProductName") productName: String,
        @Field("FromSrNo") fromSrNo: Int,
        @Field("ToSrNo") toSrNo: Int,
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("Get_PersonalPhoto")
    suspend fun getPersonalPhoto(
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("Fetch_Ecommerce_ProductDetails")
    suspend fun getProductDetails(
        @Field("MemberId") memberID: String,
        @Field("ProductId") productID: String
    ): Response<ResponseBody>

    /**
     * Every field is a String, so the caller must format qty and the ids itself.
     */
    @FormUrlEncoded
    @POST("Add_Item_ToCart")
    suspend fun addItemToCart(
        @Field("MemberId") memberID: String,
        @Field("ProductId") productID: String,
        @Field("Qty") qty: String,
        @Field("StoreId") storeId: String,
        @Field("ListSrNo") listSrNo: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postMemberToUrl(
        @Url url: String,
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun fetchDateRangeFromUrl(
        @Url url: String,
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String
    ): Call<ResponseBody>

}
