/*
 * Shows one of three package lists, lets the member confirm a purchase and sends that purchase to
 * the server. The host activity must implement PremiumPackageView. onAttach checks this, and the
 * fragment uses it to set the title and a right-hand toolbar action. onCreateView reads the two
 * arguments, onViewCreated stores the context and activity and calls the loader picked by the
 * first argument, and onResume shows the second argument as the title. Each loader fetches JSON,
 * parses an array with Gson and binds a RecyclerView adapter. Item clicks open a confirmation that
 * leads to purchasePackage or, for mbiz plans, through a terms dialog and a password prompt to
 * submitPackagePurchase.
 */
package com.dornevia.digitalservices.premium_package.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.PasswordInputLauncher
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.mbiz.ui.PlanAdapter
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.premium.adapter.PremiumPackageAdapter
import app.premium.adapter.UpgradePackageAdapter
import toolbar.PremiumPackageView
import databinding.PackageActivationBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.AboutUsActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.pojos.mbiz.MBizPlanModel
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaDetailsModel
import com.dornevia.digitalservices.pojos.premium_package.UpgradePackageDetailsModel
import com.dornevia.digitalservices.utils.CustomLottieDialog
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.launch

class PackageActivationFragment : Fragment() {
    companion object {
        /**
         * Builds the fragment from two arguments. arg1 picks the loader in onViewCreated
         * ("activation", "mbiz" or "dhamaka"; any other value loads the upgrade list). arg2
         * becomes the toolbar title in onResume.
         */
        fun newInstance(argument1: String, argument2: String): PackageActivationFragment {
            return PackageActivationFragment().apply {
                arguments = Bundle().apply {
                    putString("arg1", argument1)
                    putString("arg2", argument2)
                }
            }
        }
    }

    /**
     * Set from the host context in onAttach. The ?. calls below do nothing only if onAttach never
     * assigned it.
     */
    private var titleListener: PremiumPackageView? = null
    private var argument1 = ""
    private var argument2 = ""
    lateinit var binding: PackageActivationBinding
    /**
     * mContext and activity are assigned in onViewCreated before any loader runs. Reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var activity: Activity

    /**
     * Created in onViewCreated. It is used only after the mbiz terms are accepted, to collect the
     * transaction password.
     */
    private lateinit var passwordHandler: PasswordInputLauncher
    /**
     * Both services are taken from the shared ApiClient when the fragment is constructed.
     * dashboardService serves the two Retrofit list loaders, and paymentService serves the direct
     * purchase in purchasePackage.
     */
    private val dashboardService = ApiClient.instance.walletService
    private val paymentService = ApiClient.instance.memberService
    /**
     * Sends a password-confirmed purchase through ResponseHandler. Its only caller,
     * onPasswordEntered, passes key "mbiz". The member id comes from PreferenceStore, and the
     * password is sent exactly as typed.
     */
    private fun submitPackagePurchase(packageId: Int, transP: String, key: String) {
        logPurchaseParams(packageId, transP)
        LoadingOverlay.showLoading(activity)

        // Only "package" selects UpgradeToMember_Package. "mbiz" and every other key go to
        // V1_PurchaseBizPackage_Ver2.
        val endPoint = if (key == "mbiz") {
            "V1_PurchaseBizPackage_Ver2"
        } else if (key == "package") {
            "UpgradeToMember_Package"
        } else {
            "V1_PurchaseBizPackage_Ver2"
        }

        // PackageId is sent as text, so 15 becomes "15". It travels with the stored member id and
        // the entered password.
        val requestBody = RequestBodyFactory.instance.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(requireContext()),
                "PackageId" to packageId.toString(),
                "TransactionPassword" to transP
            )
        )
        // lifecycleScope is bound to the fragment's lifecycle, so this coroutine is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(requireActivity())
            ResponseHandler.instance.execute(
                apiCall = { ApiClient.instance.memberService.postToEndpoint(endPoint, requestBody) },
                onSuccess = { responseBody ->
                    val jsonString = responseBody.string()
                    if (jsonString.isNotEmpty()) {
                        // The body must be a JSON object, or the JSONObject constructor throws
                        // JSONException. optString returns "" for a missing key. Keys are
                        // case-sensitive, so this method reads "message" while purchasePackage
                        // reads "Message".
                        val jsonRoot = JSONObject(jsonString)
                        val message: String = jsonRoot.optString("message")
                        val status: String = jsonRoot.optString("status")
                        val code: String = jsonRoot.optString("Code")
                        // The dialog has only an OK button, so the callback always gets true. The
                        // server's Code decides the outcome: "200" finishes the host activity once
                        // OK is pressed, and any other code leaves the list on screen.
                        showConfirmDialog(status, message, callback = { _ ->
                            if (code == "200") {
                                requireActivity().finish()
                            }
                        })
                    } else ToastHelper.showAppToast("No data found")

                },
                onError = { error -> ToastHelper.showAppToast(error) }
            )
            // Runs after execute returns, whether the success or the error branch was taken.
            LoadingOverlay.hideLoading(requireActivity())
        }
    }


    /**
     * Buys a package straight away, with no password. Both list screens reach it through
     * startPurchase once the user confirms. The s value picks the server key, and a "200" code
     * restarts the app at the splash screen.
     */
    private fun purchasePackage(packageId: Int, s: String) {
        LoadingOverlay.showLoading(activity)

        // Determine the key based on the string input
        val key = when (s) {
            "dhamaka" -> "Purchase_DoubleDhamaka"
            "package" -> "UpgradeToMember_Package"
            else -> ""
        }

        val memberId = PreferenceStore.getMemberId(mContext)
        // The mapped key is sent with the member id. "dhamaka" items go to Purchase_DoubleDhamaka,
        // "package" items go to UpgradeToMember_Package, and any other s sends an empty key.
        paymentService.requestPackageUpgrade(key, memberId, packageId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()
                        responseBody?.let {
                            // A body containing this text is treated as an expired session. The
                            // member is logged out and the app restarted. Because let is inline,
                            // return leaves onResponse before any parsing.
                            if (it.contains("Authantication Failed")) {
                                ToastHelper.showAppToast("session expired")
                                SessionHandler.instance.logoutAndRestart(mContext)
                                return
                            }
                            LoadingOverlay.hideLoading(activity)
                            // The body must be a JSON object; other text makes JSONObject throw.
                            val jsonRoot = JSONObject(it)
                            val msg: String = jsonRoot.optString("Message")
                            val status: String = jsonRoot.optString("status")
                            val code: String = jsonRoot.optString("Code")

                            // On Code "200", OK starts SplashScreenActivity and finishes the
                            // current activity. On any other code the dialog just closes.
                            showConfirmDialog(status, msg, callback = { proceed ->
                                if (code == "200") {
                                    startActivity(
                                        Intent(
                                            mContext,
                                            SplashScreenActivity::class.java
                                        )
                                    )
                                    activity.finish()
                                }
                            })

                            Log.d("responseBody", it)
                        } ?: ToastHelper.showAppToast("no data found")
                    } else {
                        // A non-2xx HTTP status lands here and shows the status message, for
                        // example "Error : Not Found".
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("Error : ${response.message()}")
                    }
                }

                // Network and conversion failures end here. The overlay is hidden and the
                // throwable's message is shown, which is "null" when the throwable has none.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    Log.d("Volley Error ", t.message.toString())
                    ToastHelper.showAppToast("Error : " + t.message)
                }
            })
    }

    /**
     * Loads the double dhamaka packages. The response is an object whose "Table" array holds the
     * items. The parsed list goes to showDoubleDhamakaList through showDoubleDhamakaPackages.
     */
    private fun loadDoubleDhamakaDashboard() {
        LoadingOverlay.showLoading(activity)
        val memberId = PreferenceStore.getMemberId(mContext)
        dashboardService.getDoubleDhamakaPackage(memberId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // The session text check, the null-body toast and the error paths follow the
                    // same pattern as purchasePackage.
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()
                        responseBody?.let {
                            if (it.contains("Authantication Failed")) {
                                ToastHelper.showAppToast("session expired")
                                SessionHandler.instance.logoutAndRestart(mContext)
                                return
                            }
                            LoadingOverlay.hideLoading(activity)
                            var items = ArrayList<DoubleDhamakaDetailsModel>()
                            // A missing or non-array "Table" is treated as an empty list.
                            val tableArray: JSONArray = JSONObject(it).optJSONArray("Table") ?: JSONArray()

                            // For example, {"Table":[{...},{...}]} yields a two-item list.
                            // {"Table":[]} or a body without "Table" shows "No stat found".
                            if (tableArray.length() > 0) {

                                val gson = Gson()
                                // The anonymous TypeToken subclass keeps the ArrayList element
                                // type, so Gson builds DoubleDhamakaDetailsModel objects rather
                                // than generic maps.
                                val type =
                                    object :
                                        TypeToken<ArrayList<DoubleDhamakaDetailsModel>>() {}.type
                                val listFromParsedList: ArrayList<DoubleDhamakaDetailsModel> =
                                    gson.fromJson(tableArray.toString(), type)

                                showDoubleDhamakaPackages(this@PackageActivationFragment, listFromParsedList)
                            } else {
                                LoadingOverlay.hideLoading(activity)
                                ToastHelper.showAppToast("No stat found")
                            }
                        } ?: ToastHelper.showAppToast("no data found")
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("Error : ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    Log.d("Volley Error ", t.message.toString())
                    ToastHelper.showAppToast("Error : " + t.message)
                }
            })
    }

    /**
     * Loads the mbiz plans. Unlike the other two loaders, it posts through ResponseHandler in a
     * coroutine and detects an expired session from a "ress" key instead of text in the body.
     */
    private fun loadMBizDashboard() {
        val body =
            RequestBodyFactory.instance.toRequestBody(mapOf("MemberId" to PreferenceStore.getMemberId(context)))
        lifecycleScope.launch {
            LoadingOverlay.showLoading(activity)
            // Logs the RequestBody object's toString, not the member id it carries.
            ToastHelper.logTagged("GetBiz_Package_Ver2", body.toString())


            ResponseHandler.instance.execute(
                apiCall = { ApiClient.instance.memberService.postToEndpoint("V1_GetBiz_Package_Ver2", body) },
                onSuccess = { responseBody ->
                    val result = responseBody.string()
                    val data = JSONObject(result)
                    if (data.has("ress")) {
                        // Any response object that has a "ress" key logs the member out.
                        // Everything else is handed to updateMBizUI.
                        SessionHandler.instance.logoutAndRestart(requireContext())
                    } else {
                        handleMBizResponse(this@PackageActivationFragment, result)
                    }
                },
                onError = { error -> Log.d("ERROR_FOUND", error) }
            )
            LoadingOverlay.hideLoading(activity)
        }
    }


    /**
     * Opens AboutUsActivity with the given key, tag and url as extras. Both callers pass key 2 and
     * a local asset page.
     */
    private fun openAboutUs(key: Int, tag: String, url: String) {
        val intent = Intent(context, AboutUsActivity::class.java)
        intent.putExtra("key", key)
        intent.putExtra("tag", tag)
        intent.putExtra("url", url)
        startActivity(intent)
    }


    /**
     * Loads the upgrade packages. Unlike the dhamaka loader, it expects the whole body to be a
     * JSON array rather than an object with a "Table" field.
     */
    private fun loadPremiumPackageDashboard() {
        LoadingOverlay.showLoading(activity)
        val memberId = PreferenceStore.getMemberId(mContext)
        dashboardService.getUpgradePackage(memberId)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()
                        responseBody?.let {
                            if (it.contains("Authantication Failed")) {
                                ToastHelper.showAppToast("session expired")
                                SessionHandler.instance.logoutAndRestart(mContext)
                                return
                            }
                            LoadingOverlay.hideLoading(activity)


                            var items = ArrayList<UpgradePackageDetailsModel>()
                            // A JSON object rather than an array is treated as an empty list.
                            var tableArray: JSONArray = JSONTokener(it).nextValue() as? JSONArray ?: JSONArray()


                            // For example, "[{...}]" yields one item. A body such as "{}" or "[]"
                            // gives an empty array and shows "No stat found".
                            if (tableArray.length() > 0) {
                                val gson = Gson()
                                val type =
                                    object : TypeToken<ArrayList<UpgradePackageDetailsModel>>() {}.type
                                val listFromParsedList: ArrayList<UpgradePackageDetailsModel> =
                                    gson.fromJson(tableArray.toString(), type)

                                // Hands the parsed list to showUpgradePackageList through the
                                // helper below.
                                showUpgradePackages(this@PackageActivationFragment, listFromParsedList)
                            } else {
                                LoadingOverlay.hideLoading(activity)
                                ToastHelper.showAppToast("No stat found")
                            }
                        } ?: ToastHelper.showAppToast("no data found")
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("Error : ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    Log.d("Volley Error ", t.message.toString())
                    ToastHelper.showAppToast("Error : " + t.message)
                }
            })
    }

    /**
     * Writes the member id and package id to the debug log before a submission.
     */
    private fun logPurchaseParams(packageId: Int, transP: String) {
        Log.d("MemberId", PreferenceStore.getMemberId(requireContext()))
        Log.d(
            "PackageId",
            packageId.toString()
        )
        // The transaction password itself is never written to the log
        Log.d("TransactionPassword", "****")
    }

    /**
     * Binds the upgrade list. A click leads anywhere only when the adapter reports position 1; any
     * other position is ignored here. Confirming in the Purchase/Cancel dialog calls
     * purchasePackage with "package".
     */
    private fun showUpgradePackageList(response: ArrayList<UpgradePackageDetailsModel>) {
        val premiumPackageAdapter =
            UpgradePackageAdapter(mContext, response,
                object : UpgradePackageAdapter.OnUpgradeItemClickListener {
                    override fun onItemClick(item: UpgradePackageDetailsModel, position: Int) {
                        if (position == 1) {
                            val msg = "Want to purchase : ${item.PackageName}"
                            showConfirmDialog("Confirm", msg, "Purchase", true, callback = { proceed ->
                                if (proceed) {

                                    // User confirmed
                                    startPurchase(this@PackageActivationFragment, item.PackageId, "package")

                                }
                            })
                        }
                    }

                })
        // A new vertical LinearLayoutManager and adapter replace whatever the shared recyclerView
        // held before.
        val layoutManager = LinearLayoutManager(mContext)
        binding.contentLayout.recyclerView.layoutManager = layoutManager
        binding.contentLayout.recyclerView.adapter = premiumPackageAdapter
    }
    /**
     * Same flow as showUpgradePackageList, but for double dhamaka items. A confirmed purchase
     * passes "dhamaka", which purchasePackage maps to Purchase_DoubleDhamaka.
     */
    private fun showDoubleDhamakaList(response: ArrayList<DoubleDhamakaDetailsModel>) {
        val premiumPackageAdapter =
            PremiumPackageAdapter(mContext, response,
                object : PremiumPackageAdapter.OnPackageClickListener {
                    override fun onItemClick(item: DoubleDhamakaDetailsModel, position: Int) {
                        if (position == 1) {
                            val msg = "Want to purchase : ${item.PackageName}"
                            showConfirmDialog("Confirm", msg, "Purchase", true, callback = { proceed ->
                                if (proceed) {

                                    // User confirmed
                                    startPurchase(this@PackageActivationFragment, item.PackageId, "dhamaka")

                                }
                            })
                        }
                    }

                })
        val layoutManager = LinearLayoutManager(mContext)
        binding.contentLayout.recyclerView.layoutManager = layoutManager
        binding.contentLayout.recyclerView.adapter = premiumPackageAdapter
    }

    /**
     * Binds the mbiz plans. A click reporting position 1 opens the terms dialog instead of the
     * simple confirmation used by the other two lists.
     */
    private fun showMBizPlanList(response: ArrayList<MBizPlanModel>) {
        val planAdapter = PlanAdapter(mContext, response, object : PlanAdapter.PlanSelectListener {
            override fun onPlanSelected(item: MBizPlanModel, position: Int) {
                if (position == 1) {
                    showMBizPlanDialog(this@PackageActivationFragment, item)
                }
            }

        })
        val layoutManager = LinearLayoutManager(mContext)
        binding.contentLayout.recyclerView.layoutManager = layoutManager
        binding.contentLayout.recyclerView.adapter = planAdapter
    }

    /**
     * Shows a blocking message or confirmation. The callback gets true from the positive button
     * and false from Cancel. Result dialogs use the defaults, so they show only "OK".
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        positiveBtnTitle: String = "OK",
        showNegativeButton: Boolean = false,
        tag: Int = 0,
        callback: (Boolean) -> Unit
    ) {

        // setCancelable(false) means a back press or an outside tap does not close the dialog. The
        // callback therefore runs only from a button.
        val dialogBuilder = MaterialDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_animation)
            .setPositiveButton(positiveBtnTitle, R.drawable.bg_rsquare_blue) { dialog, _ ->
                onConfirmClicked(callback = callback, dialog = dialog)
            }
        // Cancel is added only on request. Without it, the callback can only ever get true.
        if (showNegativeButton) {
            dialogBuilder.setNegativeButton("Cancel",R.drawable.bg_rsquare_gray) { dialog, _ ->
                onCancelClicked(fragment = this, callback = callback, dialog = dialog)
            }
        }
        val dialog = dialogBuilder.build()
        dialog.show()
    }

    /**
     * Asks the user to confirm an mbiz plan. The positive button reports the terms flag to
     * onMBizTermsAccepted, the negative button shows a toast, and the terms link opens the local
     * terms page.
     */
    private fun showMBizPurchaseDialog(item_: MBizPlanModel) {
        val dialog = CustomLottieDialog.create(
            context = requireContext(),
            title = "Confirmation",
            message = "Want to purchase : ${item_.PakcageName}",
            positiveButtonText = "Ya ! Purchase",
            negativeButtonText = "No Thanks",
            animationRes = R.raw.blue_anim,
            termsUrl = "https://www.example.com/terms",
            onPositiveButtonClick = { isAccpeted ->
                onMBizTermsAccepted(
                    this@PackageActivationFragment,
                    item_,
                    isAccpeted
                )
            },
            onNegativeButtonClick = {
                onMaybeNextTime()
            },
            onTermsClick = {
                openMBizTermsPage(this@PackageActivationFragment)
            }
        )
        // Shown through the activity's FragmentManager with this tag, not the fragment's child
        // manager.
        dialog.show(requireActivity().supportFragmentManager, "custom_dialog_with_negative")
    }

    /**
     * Parses the mbiz response and binds the plan list.
     */
    private fun updateMBizUI(success: String) {
        var items = ArrayList<MBizPlanModel>()
        var jsonRoot = JSONObject(success)
        // getJSONArray throws JSONException when "Table" is missing or is not an array, unlike
        // optJSONArray in the dhamaka loader.
        val tableArray: JSONArray = jsonRoot.getJSONArray("Table")

        // An empty "Table" shows "No stat found" instead of binding an empty list.
        if (tableArray.length() > 0) {

            val gson = Gson()
            val type = object : TypeToken<ArrayList<MBizPlanModel>>() {}.type
            val listFromParsedList: ArrayList<MBizPlanModel> =
                gson.fromJson(tableArray.toString(), type)

            showMBizPlanList(listFromParsedList)
        } else {
            LoadingOverlay.hideLoading(activity)
            ToastHelper.showAppToast("No stat found")
        }
    }

    /**
     * The fragment cannot work without a host that implements PremiumPackageView. Any other host
     * makes attaching throw a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PremiumPackageView) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    /**
     * Runs after onCreateView, so the binding and both arguments are already set. It fills the
     * lateinit context fields before calling the chosen loader.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guard against being called when not attached
        if (!isAdded) return
        mContext = requireContext()
        activity = requireActivity()
        Log.d("packageActivation", "argument1 : ${argument1} argument2 : ${argument2}")

        passwordHandler = PasswordInputLauncher(
            requireActivity(),
            requireContext()
        )

        // Picks the dashboard from arg1. Only "mbiz" adds a toolbar action; every other branch
        // clears the host's actions first.
        when (argument1) {
            "activation" -> {
                titleListener?.clearActions()
                loadPremiumPackageDashboard()
            }

            "mbiz" -> {
                // The "More Details" action opens the local mbiz project page through
                // openMBizProjectDetails.
                titleListener?.setRightAction(title = "More Details") {
                    openMBizProjectDetails(this@PackageActivationFragment)
                }
                loadMBizDashboard()
            }

            "dhamaka" -> {
                titleListener?.clearActions()
                loadDoubleDhamakaDashboard()
            }

            else -> {
                titleListener?.clearActions()
                loadPremiumPackageDashboard()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PackageActivationBinding.inflate(layoutInflater, container, false)
        // Calling toString on a null String gives the text "null". A missing arg1 therefore falls
        // into the else branch, and a missing arg2 shows "null" as the title.
        argument1 = arguments?.getString("arg1").toString()
        argument2 = arguments?.getString("arg2").toString()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Sets the title on every resume, so it is restored when the fragment returns to the
        // foreground.
        titleListener?.changeTitle(argument2)
    }
    /**
     * This helper and the ones below take the fragment as a parameter and call its member. Every
     * call site passes this@PackageActivationFragment, so they act on the same instance.
     */
    private fun startPurchase(fragment: PackageActivationFragment,itemPackageId: Int, s: String) {
        fragment.purchasePackage(itemPackageId, s)
    }

    private fun showUpgradePackages(fragment: PackageActivationFragment, listFromParsedList: ArrayList<UpgradePackageDetailsModel>) {
        fragment.showUpgradePackageList(listFromParsedList)
    }

    private fun showDoubleDhamakaPackages(fragment: PackageActivationFragment, listFromParsedList: ArrayList<DoubleDhamakaDetailsModel>) {
        fragment.showDoubleDhamakaList(listFromParsedList)
    }

    private fun showMBizPlanDialog(fragment: PackageActivationFragment, item: MBizPlanModel) {
        fragment.showMBizPurchaseDialog(item)
    }

    private fun handleMBizResponse(fragment: PackageActivationFragment, success: String) {
        fragment.updateMBizUI(success)
    }

    private fun openMBizProjectDetails(fragment: PackageActivationFragment) {
        fragment.openAboutUs(
            key = 2,
            tag = "M Biz Project Details",
            url = "file:///android_asset/about_us/m_biz_project_plan.html"
        )
    }

    /**
     * The callback runs before the dialog is dismissed, so a callback that finishes the activity
     * still runs.
     */
    private fun onConfirmClicked( callback: (Boolean) -> Unit, dialog:DialogInterface) {
        callback(true)
        dialog.dismiss()
    }

    /**
     * Shows a toast and dismisses before reporting false. The list callers then do nothing.
     */
    private fun onCancelClicked(fragment: PackageActivationFragment,callback: (Boolean) -> Unit, dialog: DialogInterface) {
        ToastHelper.showToast(fragment.requireContext(), "Cancelled !")
        dialog.dismiss()
        callback(false)
    }

    /**
     * Handles the mbiz dialog's positive button. Only a true flag from CustomLottieDialog moves on
     * to the password prompt.
     */
    private fun onMBizTermsAccepted(
        fragment: PackageActivationFragment,
        item: MBizPlanModel,
        isAccepted: Boolean
    ) {
        if (isAccepted) {
            // User has accepted terms, proceed to next step.
            fragment.passwordHandler.launchPasswordInput({ password ->
                onPasswordEntered(fragment,item,password)
            })
        } else {
            // User has not accepted terms, show a toast.
            ToastHelper.showAppToast("Please accept the terms to continue")
        }
    }

    /**
     * Passes the plan's id field as the package id, together with the typed password and key
     * "mbiz".
     */
    private fun onPasswordEntered(fragment: PackageActivationFragment,item: MBizPlanModel, password: String) {
        fragment.submitPackagePurchase(item.id, password, "mbiz")
    }

    /**
     * Handles the mbiz dialog's negative button; no request is sent.
     */
    private fun onMaybeNextTime() {
        ToastHelper.showAppToast("Maybe next time!")
    }

    /**
     * Opened from the mbiz dialog's terms link. It uses the same key 2 as the project details
     * page, with a different title and asset.
     */
    private fun openMBizTermsPage(fragment: PackageActivationFragment) {
        fragment.openAboutUs(
            key = 2,
            tag = "M Biz Term & Conditions",
            url = "file:///android_asset/about_us/m_biz_terms.html"
        )

    }

}
