/*
 * Shows one of two package lists in a single recycler view, picked by the "arg1" argument. When it
 * equals "DOUBLE_DHAMAKA_LIST", the list is requested through DashboardViewModel and drawn when
 * its purchaseList LiveData emits; otherwise getUpgradePackage is called directly with Retrofit,
 * and the JSON array body is parsed with Gson. Both paths show the loading overlay first and hide
 * it on a result or an error. A tap whose clickedView is 1 opens a confirmation dialog. The host
 * activity must implement TitleChangeListener, which receives "arg2" as the title on every resume.
 */
package com.dornevia.digitalservices.premium_package.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.premium.adapter.ListPackageAdapter
import app.premium.adapter.UpgradePackageAdapter
import app.ui.binding.FrameContainerBinding3
import app.dialog.AppDialog
import listener.TitleChangeListener
import app.viewmodel2.DashboardViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaListModel
import com.dornevia.digitalservices.pojos.premium_package.UpgradePackageDetailsModel
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoubleDhamakaPurchaseListFragment : Fragment(R.layout.frame_container ) {

    /**
     * Bound in onViewCreated; both list renderers replace the adapter of its includedFooter
     * recycler view.
     */
    lateinit var binding: FrameContainerBinding3
    private lateinit var viewModel: DashboardViewModel

    lateinit var mContext: Context
    lateinit var hostActivity: Activity

    private var titleChangeListener: TitleChangeListener? = null
    /**
     * Filled from the "arg1" and "arg2" arguments in onViewCreated; argument1 picks the data path
     * and argument2 is the title.
     */
    private var argument1: String = ""
    private var argument2: String = ""

    /**
     * Retrofit-style service used only by the upgrade-package path, which bypasses the view model.
     */
    private val apiService = ApiClient.walletService
    private val repository = ApiClient.memberService

    companion object {
        /**
         * The keys "arg1" and "arg2" written here must match the keys read back in onViewCreated.
         */
        fun newInstance(
            argument1: String,
            argument2: String
        ): DoubleDhamakaPurchaseListFragment {
            val frag = DoubleDhamakaPurchaseListFragment()
            val args = Bundle().apply {
                putString("arg1", argument1)
                putString("arg2", argument2)
            }
            frag.arguments = args
            return frag
        }
    }

    private fun observeViewModel() {

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed; a
        // null list becomes empty, which shows the header.
        viewModel.purchaseList.observe(viewLifecycleOwner) {
            onPackagesLoaded(it.orEmpty())
        }

        // Any error message from the view model is shown as a toast and also clears the overlay
        // left by loadDoubleDhamakaList.
        viewModel.errors.observe(viewLifecycleOwner) {
            onMessageReceived(it)
        }
    }

    private fun onPackagesLoaded(list: List<DoubleDhamakaListModel>) {
        showDoubleDhamakaList(list)
        LoadingOverlay.hideLoading(hostActivity)
    }

    private fun onMessageReceived(message: String) {

        ToastHelper.showAppToast(message)
        LoadingOverlay.hideLoading(hostActivity)
    }

    private fun premiumPackageDashboard() {

        LoadingOverlay.showLoading(hostActivity)

        val memberId = PreferenceStore.getMemberId(mContext)

        apiService.getUpgradePackage(memberId).enqueue(
            object : Callback<ResponseBody?> {

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {

                    if (response.isSuccessful) {

                        // string() reads the body, which can be read only once; a body containing
                        // the authentication-failure text ends the session and restarts instead of
                        // parsing.
                        response.body()?.string()?.let { responseString ->

                            if (responseString.contains("Authantication Failed")) {
                                ToastHelper.showAppToast("session expired")
                                SessionHandler.logoutAndRestart(mContext)
                                return
                            }

                            LoadingOverlay.hideLoading(hostActivity)

                            val upgradeList: ArrayList<UpgradePackageDetailsModel> = ArrayList()

                            // The body must be a top-level JSON array; anything else shows
                            // "no data found".
                            val jsonArray = try {
                                // JSONArray parsing doubles as validation: an object or plain text
                                // body throws here and is reported as "no data found".
                                JSONArray(responseString)
                            } catch (e: JSONException) {
                                ToastHelper.showAppToast("no data found")
                                return
                            }

                            // An empty array such as "[]" shows "No stat found" and leaves the
                            // recycler view unchanged.
                            if (jsonArray.length() > 0) {

                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds UpgradePackageDetailsModel items rather than
                                // untyped maps.
                                val itemType =
                                    object : TypeToken<ArrayList<UpgradePackageDetailsModel>>() {}.type

                                val arrayList = Gson()
                                    .fromJson<ArrayList<UpgradePackageDetailsModel>>(
                                        jsonArray.toString(),
                                        itemType
                                    )

                                setupUpgradeList(arrayList)

                            } else {
                                LoadingOverlay.hideLoading(hostActivity)
                                ToastHelper.showAppToast("No stat found")
                            }

                        } ?: run {
                            LoadingOverlay.hideLoading(hostActivity)
                            ToastHelper.showAppToast("no data found")
                        }

                    } else {
                        // A non-2xx status lands here, with the HTTP reason phrase in the toast.
                        LoadingOverlay.hideLoading(hostActivity)
                        ToastHelper.showAppToast("Error : ${response.message()}")
                    }
                }

                // Network or conversion failures skip onResponse entirely, so the overlay must
                // also be hidden here.
                override fun onFailure(
                    call: Call<ResponseBody?>,
                    t: Throwable
                ) {
                    Log.d("Volley Error ", t.message.toString())
                    LoadingOverlay.hideLoading(hostActivity)
                    ToastHelper.showAppToast("Error : ${t.message}")
                }
            }
        )
    }

    /**
     * A new adapter and layout manager are set on each call, replacing whatever list was shown
     * before.
     */
    private fun setupUpgradeList(list:ArrayList<UpgradePackageDetailsModel>){
        val adapter = UpgradePackageAdapter(mContext,
            list,
            object : UpgradePackageAdapter.OnUpgradeItemClickListener {
                override fun onItemClick(upgradePackageDetailsModel:UpgradePackageDetailsModel,clickedView:Int){
                    if(clickedView==1){
                        showDialog("Confirm", "Want to purchase : "+upgradePackageDetailsModel.PackageName, "Purchase", true){ }
                    }
                }
            })
        binding.includedFooter.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.includedFooter.recyclerView.adapter = adapter
    }

    private fun showDoubleDhamakaList(list:List<DoubleDhamakaListModel>) {

        // The header is visible only when there are no items, so it stands in for an empty-list
        // state.
        binding.includedHeader.root.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE

        val adapter = ListPackageAdapter(mContext,
            list,
            object : ListPackageAdapter.OnListItemClickListener {
                override fun onItemClick(doubleDhamakaDetailsModel:DoubleDhamakaListModel,clickedView:Int){
                    if(clickedView==1){
                        showDialog("Confirm", "Want to purchase : "+doubleDhamakaDetailsModel.InvestmentDate, "Purchase", true){ }
                    }
                }
            })
        binding.includedFooter.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.includedFooter.recyclerView.adapter = adapter
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it: positive calls callback(true)
     * then dismisses, negative toasts, dismisses, then calls callback(false).
     */
    private fun showDialog(
        title: String,
        message: String,
        positiveBtnTitle: String = "OK",
        showNegativeButton: Boolean = false,
        tag: Int = 0,
        callback: (confirmed: Boolean) -> Unit
    ) {

        val builder = AppDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
                .setCancelable(false)
            .setStyle(R.style.Dialog)
            .setPositiveButton(positiveBtnTitle, R.drawable.selector_phone_capsule_enabled) { dialog, which ->
                callback(true)
                dialog?.dismiss()
            }

        if (showNegativeButton) {
            builder.setNegativeButton("Cancel", R.drawable.selector_phone_capsule_disabled) { dialog, which ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                    dialog?.dismiss()
                callback(false)
            }
        }

        val dialog = builder.build()

        dialog.show()
    }

    /**
     * The member id is sent inside an encrypted request body; the result arrives later through the
     * purchaseList or errors observers, not as a return value.
     */
    private fun loadDoubleDhamakaList(){
        LoadingOverlay.showLoading(hostActivity)
        val map = mapOf(
            "MemberId" to PreferenceStore.getMemberId(mContext)
        )
        viewModel.fetchDoubleDhamakaPurchaseList(RequestEncryptor.buildEncryptedBody(map))
    }

    /**
     * A host that is not a TitleChangeListener fails at attach time with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is TitleChangeListener)
            this.titleChangeListener = context
        else
            throw RuntimeException("$context must implement title change")
    }

    /**
     * The title is reapplied on each resume, so returning to this fragment restores it.
     */
    override fun onResume() {
        super.onResume()
        titleChangeListener?.changeTitle(argument2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FrameContainerBinding3.bind(view)

        // Guards the rest of setup, because requireContext and requireActivity throw when the
        // fragment is not added.
        if (!isAdded) return

        mContext = requireContext()
        hostActivity = requireActivity()

        // toString on a missing argument yields the text "null", which never equals
        // "DOUBLE_DHAMAKA_LIST", so the upgrade path runs.
        argument1 = arguments?.getString("arg1").toString()
        argument2 = arguments?.getString("arg2").toString()

        // Scoped to this fragment, so the view model lives as long as the fragment and not the
        // activity.
        viewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)

        Log.d("packageActivation","argument1 : $argument1 argument2 : $argument2")
        Log.d("packageActivation","DOUBLE_DHAMAKA_LIST")

        if(argument1=="DOUBLE_DHAMAKA_LIST")
            loadDoubleDhamakaList()
        else
            premiumPackageDashboard()

        // Observing after the request starts still gets the result, because LiveData delivers its
        // latest value to a new active observer.
        observeViewModel()
    }
}
