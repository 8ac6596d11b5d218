/*
 * Shows a list of wallets picked by the "name" argument, fetches each wallet's balance on request,
 * and routes taps to a report screen. onCreate reads the wallet type and onCreateView inflates the
 * list layout. onViewCreated then wires the adapter's click and balance listener before
 * populateWallets fills it, so the adapter must exist first. A balance lookup maps a BalanceWallet
 * to an endpoint name with getApiName and to a JSON field with getBalanceKey. It reads that field
 * from the first row of the response's "Table" array and passes it to the adapter's callback. Taps
 * map the wallet to a report type string, which openReport turns into a new activity or a fragment
 * swap on the back stack.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.WalletAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import helpers.startActivityFromFragment
import listener.TitleChangeListener
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.options.BalanceWallet
import app.ui.binding.ListFrameBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeActiveActivity
import com.dornevia.digitalservices.activity.wallet.BoosterWalletActivity
import com.dornevia.digitalservices.activity.wallet.CommissionWalletActivity
import com.dornevia.digitalservices.activity.wallet.DailyWorkingWalletActivity
import com.dornevia.digitalservices.activity.wallet.RoyaltyIncomeTransferActivity
import com.dornevia.digitalservices.fragments.BalanceBooksActivity
import com.dornevia.digitalservices.mc_bazaar.packages.PackageCategoryActivity
import com.dornevia.digitalservices.mc_bazaar.packages.WalletsBalanceTransferActivity
import com.dornevia.digitalservices.models.WalletModel
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The host activity must implement TitleChangeListener and own a container with id
 * fragment_container, because onAttach and replaceFragment rely on both.
 */
class WalletDashboardFragment : Fragment() {

    /**
     * Set in onCreate from the "name" argument. populateWallets compares it with "WALLET" and
     * "POINT_WALLET", and a null or other value yields the single main-wallet list.
     */
    private var walletType: String? = null
    /**
     * Assigned in onCreateView; since it is lateinit, reading it earlier throws.
     */
    lateinit var binding: ListFrameBinding
    /**
     * Rebuilt from scratch by every populateWallets call, so re-creating the view never appends
     * duplicate rows.
     */
    lateinit var walletList: ArrayList<WalletModel>
    /**
     * Assigned in onViewCreated before populateWallets, which calls updateWallets on it.
     */
    lateinit var adapter: WalletAdapter
    /**
     * Set in onAttach; onResume pushes the dashboard title through it.
     */
    private var titleListener: TitleChangeListener? = null
    /**
     * Resolves requireContext on first read and keeps that value; a first read before the fragment
     * is attached throws IllegalStateException.
     */
    val contextLazy: Context by lazy { requireContext() }
    private val activityLazy = lazy { requireActivity() }

    /**
     * Shared by both balance paths: requestBalance uses its date-range records call and
     * requestBalanceSuspend uses postToEndpoint.
     */
    val memberApi = ApiClient.memberService


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here means a successful attach always leaves titleListener set.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments walletType stays null, which falls into the last branch of
        // populateWallets.
        arguments?.let { walletType = it.getString("name") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ListFrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a report fragment popped off the back stack
        // restores this title.
        titleListener?.setTitle("Wallet Dashboard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("keyPara", walletType.toString())
        // The adapter starts empty and only gets rows from populateWallets; the listener object
        // below is where taps and balance requests are handled.
        adapter = WalletAdapter(
            contextLazy,
            ArrayList(), // Initialize with an empty list, to be populated later
            object : WalletAdapter.WalletClickListener {
                override fun onItemClick(wallet: WalletModel, position: Int) {
                    // Only position 0 opens a report; position 1 is ignored and any other value
                    // shows a toast.
                    when (position) {
                        0 -> {
                            val reportType: String
                            val title: String

                            // Stays 0 when the wallet code has no branch below; it is handed to
                            // openReport as its key.
                            var id = 0
                            // Maps the wallet code to the reportType string that openReport
                            // switches on. Example: AFFILIATE_WALLET sets reportType
                            // "AffiliateIncomeList" and id 9, so openReport swaps in the affiliate
                            // income report fragment.
                            when (wallet.code) {
                                BalanceWallet.MAIN_WALLET -> {
                                    reportType = "MainWalletReport"
                                    title = "Get_m2c_ProductWallet_Report"
                                    id = 1
                                }

                                BalanceWallet.INCOME_WALLET -> {
                                    reportType = "IncomeWalletReport"
                                    title = "GetCommissionWallet_st"
                                    id = 2
                                }

                                BalanceWallet.COMMISSION_WALLET_NEW -> {
                                    reportType = "IncomeWalletReportNew"
                                    title = "GetCommissionWallet_st"
                                    id = 22
                                }

                                BalanceWallet.DAILY_INCOME_WALLET -> {
                                    reportType = "DailyIncomeWalletReport"
                                    title = "Get_DailyWorkingWallet_Report"
                                    id = 3
                                }

                                BalanceWallet.BOOSTER_INCOME_WALLET -> {
                                    reportType = "BoosterIncomeWalletReport"
                                    title = "Get_BoosterWallet_Report"
                                    id = 4
                                }

                                BalanceWallet.ROYALTY_INCOME_WALLET -> {
                                    reportType = "RoyaltyIncomeReport"
                                    title = "Get_BoosterWallet_Report"
                                    id = 5
                                }

                                BalanceWallet.M2C_BAZAAR -> {
                                    reportType = "M2CBazaarPackage"
                                    title = "Get_m2cPackageCategory"
                                    id = 6
                                }

                                BalanceWallet.M2C_WALLET -> {
                                    reportType = "RechargeM2cWallet"
                                    title = "Getm2cMainWallet"
                                    id = 7
                                }

                                BalanceWallet.REFERRAL_WALLET -> {
                                    reportType = "ActiveIncomeReport"
                                    title = "Get_PremiumMemberList"
                                    id = 8
                                }

                                BalanceWallet.AFFILIATE_WALLET -> {
                                    reportType = "AffiliateIncomeList"
                                    title = "Get_AffiliateIncomeList"
                                    id = 9
                                }

                                BalanceWallet.POINT_WALLET -> {
                                    reportType = "CoinWalletReport"
                                    title = "Get_CoinWallet_Report"
                                    id = 10
                                }

                                BalanceWallet.SIGNUP_POINT_WALLET -> {
                                    reportType = "SignupPointWalletReport"
                                    title = "Get_SignUpWallet_Report"
                                    id = 11
                                }

                                BalanceWallet.PREMIUM_POINT_WALLET -> {
                                    reportType = "PremiumPointWalletReport"
                                    title = "Get_PremiumWallet_Report"
                                    id = 12
                                }

                                BalanceWallet.BONANZA_WALLET -> {
                                    reportType = "BonanzaWalletReport"
                                    title = "V1_GetBonanza_st_Ver2"
                                    id = 12
                                }

                                else -> {
                                    // These strings match no branch in openReport, so a tap on an
                                    // unmapped wallet does nothing.
                                    reportType = ""
                                    title = ""

                                }
                            }

                            openReport(id, reportType, title)
                        }

                        1 -> {
                        }

                        else -> {
                            ToastHelper.showToast(contextLazy, "No key found")
                        }
                    }
                }

                override fun onBalanceRequested(
                    wallet: WalletModel,
                    callback: (Double) -> Unit
                ) {
                    // Bonanza and referral balances go through the coroutine path with a posted
                    // request body; every other wallet uses the callback-based date-range call.
                    if ((wallet.code) == BalanceWallet.BONANZA_WALLET ||
                        (wallet.code) == BalanceWallet.REFERRAL_WALLET
                    ) {
                        requestBalanceSuspend(wallet.code, callback)
                    } else {
                        requestBalance(wallet.code, callback)
                    }
                }
            }
        )

        // Rows can only be laid out once a layout manager is set.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Must follow the adapter assignment above, because populateWallets uses the lateinit
        // adapter.
        populateWallets()
    }

    /**
     * Fetches one wallet's balance with an asynchronous Retrofit call and reports it through
     * callback. The callback fires only when a body arrives, whether or not it has a Table key.
     */
    private fun requestBalance(
        balanceWallet: BalanceWallet,
        callback: (Double) -> Unit
    ) {
        val reportType = getApiName(balanceWallet)
        val memberId = PreferenceStore.getMemberId(context)
        // Both date arguments are empty strings, so the request carries no date range.
        memberApi.getMemberDateRangeRecords(reportType, memberId, "", "")
            .enqueue(object : Callback<ResponseBody> {
                // A network failure is only logged; callback is not invoked, so that row receives
                // no balance.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("NETWORK_ERROR", "Network error: ${t.message}")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            // A response body can be read only once, so it is copied into a string
                            // before parsing.
                            val stringResponse: String = responseBody.string()
                            try {
                                var balance = 0.0
                                val jsonObject = JSONObject(stringResponse)
                                if (jsonObject.has("Table")) {
                                    val jsonArray = jsonObject.getJSONArray("Table")
                                    // An empty Table array makes getJSONObject(0) throw
                                    // JSONException, which the catch below handles without calling
                                    // callback.
                                    val jsonObject1 = jsonArray.getJSONObject(0)
                                    // optDouble returns NaN when the field is absent. Example: for
                                    // INCOME_WALLET the key is "CommissionWallet", so
                                    // {"Table":[{"CommissionWallet":125.5}]} yields 125.5.
                                    balance = jsonObject1.optDouble(
                                        getBalanceKey(balanceWallet)
                                    )
                                    callback.invoke(balance) // Invoke the callback with the balance
                                } else {
                                    // A body with no Table key still reports 0.0, so the row gets
                                    // a value.
                                    ToastHelper.showToast(contextLazy, "Unable to load balance")
                                    callback.invoke(0.0) // Return 0.0 in case of an error
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } else {
                            // A null body shows a toast but never calls callback.
                            ToastHelper.showToast(contextLazy, "data not found")
                        }
                    } else {
                        // A non-success status code is only logged, again without calling
                        // callback.
                        Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                    }
                }
            })
    }

    /**
     * Performs the same balance lookup as requestBalance, but posts a body built from a map. It
     * runs inside the fragment's lifecycleScope behind a loading overlay.
     */
    private fun requestBalanceSuspend(
        wallet: BalanceWallet,
        callback: (Double) -> Unit
    ) {
        // Both dates are sent as empty values.
        val FromDate = "FromDate"  to ""
        val ToDate = "ToDate" to ""
        var key = ""
        var keyName = ""

        // INCOME_WALLET identifies the member by member code under "membercode"; every other
        // wallet sends the member id under "MemberId".
        if (wallet == BalanceWallet.INCOME_WALLET) {
            key = PreferenceStore.getMemberCode(context)
            keyName = "membercode"
        } else {
            key = PreferenceStore.getMemberId(context)
            keyName = "MemberId"
        }

        // Example: for REFERRAL_WALLET the map holds empty FromDate and ToDate plus MemberId set
        // to the stored member id.
        val rawData = mapOf(
            FromDate, ToDate, keyName to key
        )

        // The body is built once, before the coroutine starts, from those three entries.
        val encryptedBody = RequestBodyFactory.toRequestBody(rawData)

        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            // requireActivity throws if the fragment is detached by the time the coroutine runs.
            LoadingOverlay.showLoading(requireActivity())

            Log.d("encryptedBodyNew", encryptedBody.toString())

            ResponseHandler.execute(
                apiCall = { memberApi.postToEndpoint(getApiName(wallet), encryptedBody) },
                onSuccess = { responseBody: ResponseBody? ->
                    val stringResponse: String = responseBody!!.string()
                    try {
                        // Parsing mirrors requestBalance: first row of Table, field from
                        // getBalanceKey, 0.0 when Table is absent, and no callback when
                        // JSONException is thrown.
                        var balance = 0.0
                        val jsonObject = JSONObject(stringResponse)
                        if (jsonObject.has("Table")) {
                            val jsonArray = jsonObject.getJSONArray("Table")
                            val jsonObject1 = jsonArray.getJSONObject(0)
                            balance = jsonObject1.optDouble(
                                getBalanceKey(wallet)
                            )
                            callback.invoke(balance) // Invoke the callback with the balance
                        } else {
                            ToastHelper.showToast(contextLazy, "Unable to load balance")
                            callback.invoke(0.0) // Return 0.0 in case of an error
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }, onError = { message: String ->
                    Log.d("ERROR_FOUND", message.toString())
                }
            )

            // Runs once execute returns, closing the overlay opened above.
            LoadingOverlay.hideLoading(requireActivity())
        }
    }

    /**
     * Turns a reportType string into navigation. The first eight cases start an activity, passing
     * only the target class. The last five replace the current fragment through replaceFragment.
     */
    private fun openReport(key: Int, reportType: String, title: String) {
        when (reportType) {
            "MainWalletReport" -> {
                startActivityFromFragment(this, BalanceBooksActivity::class.java)
            }

            "IncomeWalletReport" -> {
                startActivityFromFragment(this, CommissionWalletActivity::class.java)
            }

            "DailyIncomeWalletReport" -> {
                startActivityFromFragment(this, DailyWorkingWalletActivity::class.java)
            }

            "BoosterIncomeWalletReport" -> {
                startActivityFromFragment(this, BoosterWalletActivity::class.java)
            }

            "RoyaltyIncomeReport" -> {
                startActivityFromFragment(this, RoyaltyIncomeTransferActivity::class.java)
            }

            "M2CBazaarPackage" -> {
                startActivityFromFragment(this, PackageCategoryActivity::class.java)
            }

            "RechargeM2cWallet" -> {
                startActivityFromFragment(this, WalletsBalanceTransferActivity::class.java)
            }

            "ActiveIncomeReport" -> {
                startActivityFromFragment(this, AppReferralIncomeActiveActivity::class.java)
            }

            "AffiliateIncomeList" -> {
                // Each newInstance call takes two endpoint names for the report fragment, and the
                // second one matches getApiName for the same wallet.
                replaceFragment(
                    AffiliateIncomeListReportFragment
                        .newInstance("Get_AffiliateIncomeList", "GetMemberAffiliateWallet")
                )
            }

            "CoinWalletReport" -> {
                // The coin, signup and premium point reports all reuse
                // MemberPointWalletDashboardFragment and differ only in the two names passed.
                replaceFragment( MemberPointWalletDashboardFragment
                    .newInstance("V1_Get_CoinWallet_Report_Ver2", "GetCoinWallet"))
            }

            "SignupPointWalletReport" -> {
               replaceFragment( MemberPointWalletDashboardFragment
                    .newInstance("Get_SignUpWallet_Report", "GetMemberSignupPointWallet"))

            }

            "PremiumPointWalletReport" -> {
                replaceFragment(
                    MemberPointWalletDashboardFragment.newInstance(
                        "Get_PremiumWallet_Report",
                        "GetMemberPremiumPointWallet"
                    )
                )

            }

            "BonanzaWalletReport" -> {
                // The first name equals the title set for BONANZA_WALLET in the click handler, and
                // the second equals getApiName(BONANZA_WALLET).
                replaceFragment(
                    BonanzaStatementFragment
                        .newInstance("V1_GetBonanza_st_Ver2", "V1_GetMemberBonanzaWallet_Ver2")
                )
            }

            else -> {

            }

        }
    }

    /**
     * Replaces the content of the host's fragment_container and records the swap on the back
     * stack. Back then pops the report and re-creates this fragment's view, which reruns
     * onViewCreated and repopulates the list.
     */
    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(
                R.id.fragment_container,
                fragment
            )
            .commit()
    }

    /**
     * Names the field read from the first Table row for each wallet, spelled exactly as the
     * response uses it. INCOME_WALLET and COMMISSION_WALLET_NEW share "CommissionWallet", and both
     * M2C entries read "MainWallet".
     */
    private fun getBalanceKey(wallet: BalanceWallet): String {
        var key = ""
        when (wallet) {

            BalanceWallet.MAIN_WALLET -> key = "SavingBalance"

            BalanceWallet.INCOME_WALLET,BalanceWallet.COMMISSION_WALLET_NEW -> key = "CommissionWallet"

            BalanceWallet.DAILY_INCOME_WALLET -> key = "DailyWorkingWallet"

            BalanceWallet.BOOSTER_INCOME_WALLET -> key = "BoosterWallet"

            BalanceWallet.ROYALTY_INCOME_WALLET -> key = "RoyaltyWallet"

            BalanceWallet.M2C_BAZAAR -> key = "MainWallet"

            BalanceWallet.M2C_WALLET -> key = "MainWallet"

            BalanceWallet.REFERRAL_WALLET -> key = "ReceivedRefferalIncome"

            BalanceWallet.AFFILIATE_WALLET -> key = "AffiliateWallet"

            BalanceWallet.SIGNUP_POINT_WALLET -> key = "SingupWallet"

            BalanceWallet.PREMIUM_POINT_WALLET -> key = "PremiumWallet"

            BalanceWallet.POINT_WALLET -> key = "CoinWallet"

            BalanceWallet.BONANZA_WALLET -> key = "BonanzaWallet"

            else -> {

            }
        }

        return key
    }

    /**
     * Names the endpoint each balance request calls: the first argument of
     * getMemberDateRangeRecords or the name passed to postToEndpoint. Both M2C entries share
     * "Getm2cMainWallet".
     */
    private fun getApiName(wallet: BalanceWallet): String {
        var key = ""
        when (wallet) {

            BalanceWallet.MAIN_WALLET -> key = "GetMemberMLMDashBoard"

            BalanceWallet.INCOME_WALLET -> key = "GetCommissionWallet"

            BalanceWallet.COMMISSION_WALLET_NEW -> key = "GetCommissionWallet_New"

            BalanceWallet.DAILY_INCOME_WALLET -> key = "GetMemberDailyWorkingWallet"

            BalanceWallet.BOOSTER_INCOME_WALLET -> key = "GetMemberBoosterWallet"

            BalanceWallet.ROYALTY_INCOME_WALLET -> key = "GetMemberRoyaltyWallet"

            BalanceWallet.M2C_BAZAAR -> key = "Getm2cMainWallet"

            BalanceWallet.M2C_WALLET -> key = "Getm2cMainWallet"

            BalanceWallet.REFERRAL_WALLET -> key = "V1_GetMemberBonusWallet_Ver2"

            BalanceWallet.AFFILIATE_WALLET -> key = "GetMemberAffiliateWallet"

            BalanceWallet.SIGNUP_POINT_WALLET -> key = "GetMemberSignupPointWallet"

            BalanceWallet.PREMIUM_POINT_WALLET -> key = "GetMemberPremiumPointWallet"

            BalanceWallet.POINT_WALLET -> key = "GetCoinWallet"

            BalanceWallet.BONANZA_WALLET -> key = "V1_GetMemberBonanzaWallet_Ver2"

            else -> {

            }
        }

        return key
    }

    /**
     * Builds the rows for the current walletType and hands them to the adapter; it runs again on
     * every onViewCreated.
     */
    private fun populateWallets() {
        walletList = ArrayList()
        // "WALLET" gives ten rows with ids 1 to 10 and "POINT_WALLET" gives three with ids 10 to
        // 12. Anything else, including null, gives only the main wallet.
        if (walletType == "WALLET") {
            walletList.add(WalletModel(1, BalanceWallet.MAIN_WALLET.label, BalanceWallet.MAIN_WALLET, R.drawable.main_wallet_icon))
            // The trailing argument is 1 for the income, daily, booster and royalty rows and 0 for
            // the rows after them. The main-wallet row above leaves it at the model's default.
            walletList.add(WalletModel(2, BalanceWallet.INCOME_WALLET.label, BalanceWallet.INCOME_WALLET, R.drawable.income_wallet, 1))
            walletList.add(WalletModel(3, BalanceWallet.DAILY_INCOME_WALLET.label, BalanceWallet.DAILY_INCOME_WALLET, R.drawable.daily_income_wallet_icon, 1))
            walletList.add(WalletModel(4, BalanceWallet.BOOSTER_INCOME_WALLET.label, BalanceWallet.BOOSTER_INCOME_WALLET, R.drawable.booster_wallet, 1))
            walletList.add(WalletModel(5, BalanceWallet.ROYALTY_INCOME_WALLET.label, BalanceWallet.ROYALTY_INCOME_WALLET, R.drawable.income_wallet, 1))
            walletList.add(WalletModel(6, BalanceWallet.M2C_BAZAAR.label, BalanceWallet.M2C_BAZAAR, R.drawable.my_m2c_bazaar_icon, 0))
            walletList.add(WalletModel(7, BalanceWallet.M2C_WALLET.label, BalanceWallet.M2C_WALLET, R.drawable.m2c_wallet_icon, 0))
            walletList.add(WalletModel(8, BalanceWallet.REFERRAL_WALLET.label, BalanceWallet.REFERRAL_WALLET, R.drawable.referral_wallet_icon, 0))
            walletList.add(WalletModel(9, BalanceWallet.AFFILIATE_WALLET.label, BalanceWallet.AFFILIATE_WALLET, R.drawable.affiliate_wallet_icon, 0))

            walletList.add(WalletModel(10, BalanceWallet.BONANZA_WALLET.label, BalanceWallet.BONANZA_WALLET, R.drawable.bonanza_wallet_icon, 0))
        } else if (walletType == "POINT_WALLET") {

            walletList.add(WalletModel(10, BalanceWallet.POINT_WALLET.label, BalanceWallet.POINT_WALLET, R.drawable.point_wallet_icon, 0))
            walletList.add(WalletModel(11, BalanceWallet.SIGNUP_POINT_WALLET.label, BalanceWallet.SIGNUP_POINT_WALLET, R.drawable.signup_point_wallet_icon, 0))

            walletList.add(WalletModel(12, BalanceWallet.PREMIUM_POINT_WALLET.label, BalanceWallet.PREMIUM_POINT_WALLET, R.drawable.premium_point_wallet_icon, 0))
        } else {
            // This main-wallet row passes 0 explicitly, unlike the one in the WALLET list.
            walletList.add(WalletModel(1, BalanceWallet.MAIN_WALLET.label, BalanceWallet.MAIN_WALLET, R.drawable.main_wallet_icon, 0))
        }


        // Update adapter with populated list
        adapter.updateWallets(walletList)
    }

}
