/*
 * Lets the signed-in member activate an M Biz package for another member and pays for it with
 * their MPIN. When the view is created, the package list is fetched into planList. Typing a
 * 10-character member code looks that member up and stores referralId, and picking a plan stores
 * packageId. Submit then asks for confirmation and opens the MPIN screen. Its result triggers the
 * purchase call, and a successful purchase restarts the app at the splash screen.
 */
package com.dornevia.digitalservices.m_biz.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.MemberApiService
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.network.WalletReportApi
import app.ui.adapters.CouponAdapter
import app.ui.binding.FormSectionBinding
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.pojos.mbiz.MBizPlanModel
import com.google.gson.Gson
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import models.CouponItem
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtherMemberBizActivateFragment : Fragment() {
    lateinit var binding: FormSectionBinding
    /**
     * Both mContext and activity are assigned in onViewCreated. Callbacks that use them must not
     * run before that, or the lateinit access throws.
     */
    lateinit var mContext: Context
    lateinit var activity: Activity

    /**
     * 0 means no member is resolved. The submit handler refuses to continue while it is 0, and any
     * edit that leaves the code at a length other than 10 resets it.
     */
    private var referralId = 0
    /**
     * This stays 0 until a row is tapped in the plan picker, and purchasePackage sends whatever
     * value it holds.
     */
    private var packageId = 0
    private val requestCode = 777

    // API Services
    private val apiService: MemberApiService = ApiClient.memberService
    private val repository: WalletReportApi = ApiClient.walletService

    /**
     * Posts the member id to V1_GetBiz_Package_Ver2 inside lifecycleScope. The overlay is hidden
     * once ResponseHandler.execute returns, and a successful body goes to
     * handleBizPackageResponse.
     */
    private fun fetchBizPackage() {
        LoadingOverlay.showLoading(activity)
        val params = mapOf("MemberId" to PreferenceStore.getMemberId(context))
        val requestBody = RequestBodyFactory.toRequestBody(params)

        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            ToastHelper.logTagged("GetBiz_Package_Ver2", requestBody.toString())
            ResponseHandler.execute(
                { ApiClient.memberService.postToEndpoint("V1_GetBiz_Package_Ver2", requestBody) },
                { handleBizPackageResponse(it) },
                { error -> Log.d("ERROR_FOUND", error) }
            )
            LoadingOverlay.hideLoading(activity)
        }
    }

    // Handle Biz Package Response
    private fun handleBizPackageResponse(response: ResponseBody) {
        // An OkHttp body can be read only once, so the text is kept and handed on as a string to
        // updateMBizUI.
        val jsonStr = response.string()
        val jsonObj = JSONObject(jsonStr)

        // Any other reply is parsed as the package table.
        if (jsonObj.has("ress")) {
            // A "ress" key hands the session over to the session handler
            SessionHandler.logoutAndRestart(requireContext())
        } else {
            updateMBizUI(jsonStr)
        }
    }

    // Fetch Member Information by Code
    private fun fetchMemberByCode(code: String) {
        LoadingOverlay.showLoading(activity)

        // Retrofit delivers these callbacks on the main thread, which is why the binding is
        // touched directly here.
        apiService.getReferralId(code).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                LoadingOverlay.hideLoading(activity)
                // A reply for a code that is no longer in the field is ignored.
                if (binding.inputField.text.toString() != code) return
                if (response.isSuccessful) {
                    val responseData = response.body()?.string()
                    try {
                        // A missing body fails to parse and is logged below
                        val jsonObject = JSONObject(responseData ?: "")
                        val tableArray: JSONArray = jsonObject.getJSONArray("Table")
                        // An empty "Table" array makes getJSONObject(0) throw. That lands in the
                        // catch, leaving the label and referralId as they were.
                        val mData = tableArray.getJSONObject(0)

                        val messageType = mData.optInt("MessageType")
                        val message = mData.optString("Message")
                        val referId = mData.optString("ReferralId")
                        val refName = mData.optString("RefraralName")

                        // Both checks must pass. MessageType 1 with ReferralId "0" still takes the
                        // red-message branch and resets referralId to 0. A non-numeric id makes
                        // toInt throw into the catch.
                        if (messageType == 1 && referId != "0") {
                            Log.d("fetchResponse", "Member Found")
                            referralId = referId.toInt()
                            binding.titleText.text = refName
                            binding.titleText.visibility = View.VISIBLE
                            binding.titleText.setTextColor(mContext.resources.getColor(R.color.green))
                            // Only this branch enables submit. The text watcher disables it again
                            // on any later edit that leaves the code at a length other than 10.
                            binding.submitButton.isEnabled = true
                        } else {
                            binding.titleText.text = message
                            referralId = 0
                            binding.titleText.visibility = View.VISIBLE
                            binding.titleText.setTextColor(mContext.resources.getColor(R.color.red))
                        }
                    } catch (e: Exception) {
                        LoadingOverlay.hideLoading(activity)
                        Log.d("otherMember", "memberFetch : $responseData")
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(activity)
                Log.d("otherMember", "memberFetch : ${t.message}")
            }
        })
    }

    // Purchase M Biz Package
    private fun purchasePackage(transP: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(requireContext()))
        Log.d("InvestorMemberId", referralId.toString())
        Log.d("PackageId", packageId.toString())

        val params = mapOf(
            "MemberId" to PreferenceStore.getMemberId(requireContext()),
            "InvestorMemberId" to referralId.toString(),
            "PackageId" to packageId.toString(),
            "TransactionPassword" to transP
        )

        val requestBody = RequestBodyFactory.toRequestBody(params)

        lifecycleScope.launch {
            LoadingOverlay.showLoading(requireActivity())
            ResponseHandler.execute(
                { ApiClient.memberService.postToEndpoint("V1_PurchaseBizPackageOthers_Ver2", requestBody) },
                { handlePurchaseResponse(it) },
                { errorMsg -> ToastHelper.showAppToast(errorMsg) }
            )
            LoadingOverlay.hideLoading(requireActivity())
        }
    }


    // Handle Purchase Package Response
    private fun handlePurchaseResponse(response: ResponseBody) {
        val jsonStr = response.string()
        // An empty body only shows a toast, and no dialog appears.
        if (jsonStr.isNotEmpty()) {
            val jsonObj = JSONObject(jsonStr)
            val message = jsonObj.optString("message")
            val title = jsonObj.optString("status")
            // optString turns a numeric 200 into "200" as well, so either a number or a string
            // code counts as success.
            val isSuccess = jsonObj.optString("Code") == "200"

            // The dialog appears for failures too, but only a success restarts the app when OK is
            // pressed.
            showConfirmDialog(
                title = title,
                message = message,
                callback = {
                    if (isSuccess) {
                        // Redirect to splash screen
                        startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
                        // The splash activity is started before this one is finished, so the task
                        // is not left without an activity.
                        requireActivity().finish()
                    }
                }
            )
        } else {
            ToastHelper.showAppToast("No data found")
        }
    }


    // Populate Plan Data into the list
    private fun populatePlans(list: ArrayList<MBizPlanModel>) {
        // Clearing first means a repeated fetch replaces the list instead of appending duplicates.
        planList.clear()
        ToastHelper.logDebug("list : ${list.size}")
        for (data in list) {
            val amount = data.PackageAmount
            val pName = data.PakcageName
            val referalLevel = data.LevelandSelfIncomeUpTo

            // For example, PakcageName "Gold" and PackageAmount 500 give the label "Gold - ₹500".
            // The CouponItem id becomes packageId when the row is picked.
            planList.add(CouponItem(data.id, "$pName - ₹$amount", referalLevel.toString()))
        }
    }

    // Open PasswordInputActivity for getting password
    private fun openPasswordInput() {
        // The MPIN screen is expected to return the entered value as the "keyName" string extra.
        val intent = Intent(context, PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        resultLauncher.launch(intent)
    }

    // Handle result from PasswordInputActivity
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val keyName = data?.getStringExtra("keyName")
            if (keyName != null) {
                purchasePackage(keyName)
            } else {
                showConfirmDialog("Error", "Transaction password required..!", callback = {})
                Log.d("Result dataq", "no data")
            }
        }
    }

    // Show plan picker using RecyclerView
    private fun showPlanPicker(keyValueList: ArrayList<CouponItem>) {
        // There is no parent at inflate time because the view is handed to the AlertDialog
        // builder.
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_selectpicker, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.coupon_recycle)
        val title = dialogView.findViewById<TextView>(R.id.title)

        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()

        // The adapter shares planList itself. If the package fetch has not finished, the picker
        // opens with no rows and packageId stays 0.
        val keyValueAdapter = CouponAdapter(requireContext(), keyValueList, object : CouponAdapter.OnCouponClickListener {
            override fun onCouponClick(keyValueData: CouponItem) {
                binding.subtitleText.text = keyValueData.title
                packageId = keyValueData.id
                alertDialog.dismiss()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = keyValueAdapter
        alertDialog.show()
    }

    // Show confirmation dialog
    private fun showConfirmDialog(title: String, message: String, positiveBtnTitle: String = "OK", showNegativeButton: Boolean = false, tag: Int = 0, callback: (Boolean) -> Unit) {
        // The dialog is not cancelable, so it closes only through a button. The positive button
        // calls the callback with true before dismissing.
        val builder = MaterialDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_confirm)
            .setPositiveButton(positiveBtnTitle, R.drawable.apk) { dialog, which ->
                callback(true)
                dialog.dismiss()
            }

        if (showNegativeButton) {
            // The negative button exists only when showNegativeButton is set. It dismisses first
            // and then reports false, which callers such as the submit handler treat as "do
            // nothing".
            builder.setNegativeButton("Cancel", R.drawable.lucide_contract_from_line) { dialog, which ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                dialog.dismiss()
                callback(false)
            }
        }

        val alertDialog = builder.build()
        alertDialog.show()
    }

    /**
     * populatePlans fills this list and showPlanPicker reads it. Both run after construction, so
     * declaring it below them is fine.
     */
    private val planList = arrayListOf<CouponItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FormSectionBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mContext and activity are assigned only when the fragment is attached. Later handlers
        // rely on both being set.
        if (isAdded) {
            mContext = requireContext()
            activity = requireActivity()
        }

        fetchBizPackage()

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val pinCode = s.toString()
                // Only an exact length of 10 starts a lookup. For example, 9 or 11 characters hide
                // the name, disable submit and clear referralId.
                if (pinCode.length == 10) {
                    // Entering one's own member code only shows a toast, so referralId can never
                    // point at the current member through this path.
                    if (PreferenceStore.getMemberCode(mContext) == pinCode) {
                        ToastHelper.showToast(mContext, "Self Premium not allow here")
                    } else {
                        fetchMemberByCode(pinCode)
                    }
                } else {
                    binding.titleText.visibility = View.INVISIBLE
                    binding.submitButton.isEnabled = false
                    referralId = 0
                }
            }
        })

        binding.headerSection.leadingIcon.setOnClickListener {
            activity.finish()
        }
        binding.headerSection.primaryText.text = "Activate M Biz Package"

        binding.submitButton.setOnClickListener {
            // The chain runs in this order: confirm dialog, then MPIN screen, then resultLauncher,
            // then purchasePackage.
            if (referralId != 0) {
                showConfirmDialog("Confirm", "Once you submit can't take back activation of other member", "Do Prime !", true, callback = { confirmed ->
                    if (confirmed) {
                        openPasswordInput()
                    }
                })
            } else {
                ToastHelper.showToast(mContext,"No member found to prime..!")
            }
        }

        binding.subtitleText.setOnClickListener {
            showPlanPicker(planList)
            ToastHelper.logDebug("size : ${planList.size}")
        }
    }
    /**
     * A body without a "Table" key makes getJSONArray throw, and nothing here catches that.
     */
    private fun updateMBizUI(jsonString: String) {
        val jsonObject = JSONObject(jsonString)
        val tableArray: JSONArray = jsonObject.getJSONArray("Table")

        val planListData: ArrayList<MBizPlanModel> =  if(tableArray.length()>0) {
            // Gson maps each table row onto MBizPlanModel by its field names.
            Gson().fromJson<ArrayList<MBizPlanModel>>(
                tableArray.toString(),
                object : TypeToken<ArrayList<MBizPlanModel>>() {}.type
            )
        } else {
            // With an empty table, the overlay is hidden and a toast is shown. Returning early
            // leaves planList as it was, empty on the first load.
            LoadingOverlay.hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
            return
        }
        populatePlans(planListData)
    }
}
