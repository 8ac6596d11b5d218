/*
 * Supplies fixed menu lists for reports and wallets, and looks up a member's report URL from the
 * server. The menus are built in memory and posted to LiveData. The report menu is posted
 * automatically on creation, and the wallet menu only when loadWalletMenu is called. The URL
 * arrives through a LiveData that fetchUrlFlow creates on each call.
 */
package com.dornevia.digitalservices.mc_bazaar.viewmodels

import repository.Repository
import models.CouponItem
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.dornevia.digitalservices.R
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

class ReportMenuViewModel : ViewModel() {

    val repository = Repository()

    private val reportMenu = MutableLiveData<ArrayList<CouponItem>>()
    fun getReportMenu(): LiveData<ArrayList<CouponItem>> {
        return reportMenu
    }

    // Report Menu
    fun loadReportMenu() {
        // Each entry pairs an id, a label, an operation name and an icon. The ids do not follow
        // list order: 10 comes first, and 7 and 8 come after 3.
        val menuItems = arrayListOf<CouponItem>()
        menuItems.add(CouponItem(10,"Settlement","Get_M2c_settlement",R.drawable.settlementreport))
        menuItems.add(CouponItem(1,"ProductWalletReport".toString(),"Get_m2c_ProductWallet_Report",R.drawable.productwalletreport))
        menuItems.add(CouponItem(2,"PurchaseWalletReport".toString(),"Get_m2c_PurchaseWallet_Report",R.drawable.purchasewalletreport))
        menuItems.add(CouponItem(3,"CashbackWalletReport".toString(),"Get_m2c_CashbackWallet_Report",R.drawable.cashbackwalletreport))
        menuItems.add(CouponItem(7,"ACTIVE".toString(),"Get_Activem2cReferralList",R.drawable.referAndEarnReport))
        menuItems.add(CouponItem(8,"INACTIVE".toString(),"Get_Pendingm2cReferralList",R.drawable.referAndEarnReport))
        reportMenu.postValue(menuItems)
    }

    // Wallet Menu
    private val walletMenu = MutableLiveData<ArrayList<CouponItem>>()
    fun getWalletMenu(): LiveData<ArrayList<CouponItem>> {
        return walletMenu
    }
    fun loadWalletMenu() {
        val walletItems = arrayListOf<CouponItem>()
        walletItems.add(CouponItem(1,"MSTORE".toString(),"MStore", R.drawable.ic_mstore))
        walletItems.add(CouponItem(2,"Wallet".toString(),"Wallet",R.drawable.ic_wallet))
        walletItems.add(CouponItem(3, "Package", "Package", R.drawable.ic_package_premium))
        walletMenu.postValue(walletItems)
    }

    // To Fetch Report Url
    private fun extractUrl(response: String?): String? {
        // Returns the "URL" field of the first row in "Table". It returns null when that array is
        // empty or the text is not the expected JSON.
        try {
            val jsonObject = JSONObject(response)
            val array = jsonObject.getJSONArray("Table")
            return if (array.length()>0){
                array.getJSONObject(0).getString("URL")
            }else{
                null
            }
        } catch (e: JSONException) {
            return null
        }
    }

    /**
     * Each call returns a new LiveData whose block runs on the IO dispatcher once it has an active
     * observer. A successful response emits the extracted URL, which may be null.
     */
    fun fetchUrlFlow(memberId: String) = liveData(Dispatchers.IO) {
        try {
            val response = repository.getReportUrl(memberId)
            if (response.isSuccessful){
                val responseBody = response.body()?.string()
                val url = extractUrl(responseBody)
                emit(url)
            }else{
                Log.d("ResponseError", "${response.errorBody()}")
            }
        } catch (e: Exception) {
            // Failures are ignored; nothing is emitted
        }
    }

    /**
     * This block comes after every property, so reportMenu already exists when loadReportMenu
     * posts to it. Observers therefore see the report menu without calling load themselves.
     */
    init {
        loadReportMenu()
    }
}
