/*
 * Shows a vertical list of six wallet types, fetches each wallet's balance when asked, and opens a
 * report screen when a wallet is tapped. onCreate builds the view binding, creates the adapter
 * with a click listener, attaches it to the list, and only then calls populateWalletList, which
 * fills walletList and passes it to the adapter. When the adapter asks for a balance, loadBalance
 * maps the WalletType to an endpoint name and a JSON field name. It makes an asynchronous call
 * with the stored member id and hands one Double back through the adapter's callback. Taps on the
 * product, purchase, cashback, redeem or commission wallet start M2cWalletReportActivity with an
 * id, a title and a keyword for that wallet.
 */
package com.dornevia.digitalservices.mc_bazaar

import ui.adapters.WalletAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.packages.M2cWalletReportActivity
import databinding.AllWalletBinding
import app.helpers.ToastHelper
import java.util.ArrayList
import app.api.ApiService
import app.api.RetrofitClient
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import app.helper.PreferenceStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.options.WalletType
import app.wallet.data.WalletModel2

class AllWalletActivity : AppCompatActivity() {

    lateinit var binding: AllWalletBinding
    /**
     * Assigned only in populateWalletList at the end of onCreate. The click listener reads its
     * indices, so reading it before that call throws UninitializedPropertyAccessException.
     */
    lateinit var walletList: ArrayList<WalletModel2>
    /**
     * Must exist before populateWalletList runs, because that method calls setWallets on it.
     */
    lateinit var adapter: WalletAdapter

    /**
     * The lazy delegate yields the activity itself, so context is this activity wherever it is
     * passed: the adapter, the intents, PreferenceStore and toasts.
     */
    val context by lazy { this }
    private val self by lazy { this }

    /**
     * Obtained when the activity object is constructed, before onCreate, and shared by every
     * balance request.
     */
    private val apiService: ApiService = RetrofitClient.getApiService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = AllWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content draw behind the system bars, so the root view is padded by the
        // bar insets. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Going through the back dispatcher runs any registered back callbacks, just as the system
        // back gesture would.
        binding.b.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The adapter starts with an empty list. The six wallets arrive later through setWallets.
        adapter = WalletAdapter(context, arrayListOf(), object : WalletAdapter.WalletClickListener {

            override fun onItemClick(wallet: WalletModel2, position: Int) {
                // Dispatch goes by list position first. Any position inside the list branches on
                // the wallet code, and any other position shows a toast.
                when (position) {
                    in walletList.indices -> when (wallet.code) {
                        // Tapping the main wallet does nothing, and no report screen opens.
                        WalletType.MAIN_WALLET -> {

                        }

                        WalletType.PRODUCT_WALLET -> {
                            // The report branches differ only in their extras. The "id" extra runs
                            // product 1, purchase 2, cashback 3, redeem 4, commission 5, one lower
                            // than the WalletModel2 ids in populateWalletList. For example,
                            // purchase has model id 3 but sends id 2.
                            startActivity(
                                Intent(
                                    context,
                                    M2cWalletReportActivity::class.java
                                ).apply {
                                    putExtra("id", 1)
                                    putExtra("title", "ProductWalletReport")
                                    putExtra("keyword", "Get_m2c_ProductWallet_Report")
                                }
                            )
                        }

                        WalletType.PURCHASE_WALLET -> {
                            startActivity(
                                Intent(
                                    context,
                                    M2cWalletReportActivity::class.java
                                ).apply {
                                    putExtra("id", 2)
                                    putExtra("title", "PurchaseWalletReport")
                                    putExtra("keyword", "Get_m2c_PurchaseWallet_Report")
                                }
                            )
                        }

                        WalletType.CASHBACK_WALLET -> {
                            startActivity(
                                Intent(
                                    context,
                                    M2cWalletReportActivity::class.java
                                ).apply {
                                    putExtra("id", 3)
                                    putExtra("title", "CashbackWalletReport")
                                    putExtra("keyword", "Get_m2c_CashbackWallet_Report")
                                }
                            )
                        }

                        WalletType.REDEEM_WALLET -> {
                            startActivity(
                                Intent(
                                    context,
                                    M2cWalletReportActivity::class.java
                                ).apply {
                                    putExtra("id", 4)
                                    putExtra("title", "RedeemWalletReport")
                                    putExtra("keyword", "Get_m2c_RedeemWallet_Report")
                                }
                            )
                        }

                        WalletType.COMMISSION_WALLET -> {
                            startActivity(
                                Intent(
                                    context,
                                    M2cWalletReportActivity::class.java
                                ).apply {
                                    putExtra("id", 5)
                                    putExtra("title", "CommissionWalletReport")
                                    putExtra("keyword", "Get_m2c_CommissionWallet_Report")
                                }
                            )
                        }

                        else -> {
                        }
                    }

                    else -> {
                        ToastHelper.showToast(context, "No key found")
                    }
                }
            }

            // The adapter supplies the callback. loadBalance invokes it later, after the network
            // call ends, not before this method returns.
            override fun onBalanceRequested(wallet: WalletModel2, callback: (Double) -> Unit) {
                loadBalance(wallet.code, callback)
            }
        })

        // A vertical LinearLayoutManager stacks the wallets in list order.
        binding.f.layoutManager = LinearLayoutManager(this)
        binding.f.adapter = adapter

        // Must follow the adapter assignment above, since populateWalletList writes into the
        // adapter.
        populateWalletList()
    }

    /**
     * This is the field name read from the first "Table" row for this wallet's balance; a WalletType
     * with no branch here or in getBalanceApiName gets an empty name.
     */
    private fun getWalletKey(title: WalletType): String {
        return when (title) {
            WalletType.MAIN_WALLET -> "MainWallet"
            WalletType.PRODUCT_WALLET -> "ProductWallet"
            WalletType.PURCHASE_WALLET -> "PurchaseWallet"
            WalletType.CASHBACK_WALLET -> "CashbackWallet"
            WalletType.REDEEM_WALLET -> "RedeemWallet"
            WalletType.COMMISSION_WALLET -> "CommissionWallet"
            else -> ""
        }
    }

    /**
     * Returns the endpoint name passed to fetchDateRangeFromUrl, paired with getWalletKey. For
     * example, CASHBACK_WALLET calls "Getm2cCashbackWallet" and then reads "CashbackWallet" from
     * the first Table row.
     */
    private fun getBalanceApiName(title: WalletType): String {
        return when (title) {
            WalletType.MAIN_WALLET -> "Getm2cMainWallet"
            WalletType.PRODUCT_WALLET -> "Getm2cProductWallet"
            WalletType.PURCHASE_WALLET -> "Getm2cPurchaseWallet"
            WalletType.CASHBACK_WALLET -> "Getm2cCashbackWallet"
            WalletType.REDEEM_WALLET -> "Getm2cRedeemWallet"
            WalletType.COMMISSION_WALLET -> "Getm2cCommissionWallet"
            else -> ""
        }
    }

    private fun loadBalance(walletType: WalletType, callback: (Double) -> Unit) {
        val apiName = getBalanceApiName(walletType)
        // The member id is read from preferences on every request and is not cached in the
        // activity.
        val memberId = PreferenceStore.getMemberId(context)
        apiService.fetchDateRangeFromUrl(apiName, memberId, "", "")
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        // string() reads the whole body at once, and the body can be consumed only
                        // once.
                        val bodyString = response.body()?.string() // raw JSON
                        if (bodyString != null) {
                            try {
                                val json = JSONObject(bodyString)
                                if (json.has("Table")) {
                                    val TableArray = json.getJSONArray("Table")
                                    // An empty "Table" array makes getJSONObject(0) throw. The
                                    // catch below then reports 0.0.
                                    val tableObj = TableArray.getJSONObject(0)
                                    // optDouble returns NaN, not 0.0, when the field is absent or
                                    // not numeric, so the callback can receive NaN. For example,
                                    // {"Table":[{"RedeemWallet":250.75}]} gives 250.75 for
                                    // REDEEM_WALLET.
                                    val amount = tableObj.optDouble(getWalletKey(walletType))
                                    callback(amount)
                                } else {
                                    ToastHelper.showAppToast("Unable to load balance")
                                    // A missing "Table", a non-2xx code, a parse error or a
                                    // network failure report 0.0. A null body never calls the
                                    // callback.
                                    callback(0.0)
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                                callback(0.0)
                            }

                        } else {
                            ToastHelper.showAppToast("data not found")
                        }

                    } else {
                        // Any non-2xx status is logged under this tag with its HTTP code before
                        // 0.0 is reported.
                        Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
                        callback(0.0)
                    }
                }

                // Retrofit calls onFailure when no HTTP response was obtained, for example on a
                // connection error. The balance then falls back to 0.0.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("NETWORK_ERROR", "Network error: ${t.message}")
                    callback(0.0)
                }
            })
    }


    private fun populateWalletList() {
        // Six entries with ids 1 to 6 in a fixed order, which sets their list positions. Click
        // dispatch uses position only as a bounds check and then branches on wallet.code.
        walletList = arrayListOf(
            WalletModel2(1, "", WalletType.MAIN_WALLET, R.raw.wallet_main_anim),
            WalletModel2(2, "", WalletType.PRODUCT_WALLET, R.raw.wallet_product_anim),
            WalletModel2(3, "", WalletType.PURCHASE_WALLET, R.raw.wallet_purchase_anim),
            WalletModel2(4, "", WalletType.CASHBACK_WALLET, R.raw.wallet_cashback_anim),
            WalletModel2(5, "", WalletType.REDEEM_WALLET, R.raw.wallet_redeem_anim),
            WalletModel2(6, WalletType.COMMISSION_WALLET.displayName(), WalletType.COMMISSION_WALLET, R.raw.wallet_redeem_anim)
        )

        // Hands the finished list to the adapter, replacing the empty list it was created with.
        adapter.setWallets(walletList)
    }

}
