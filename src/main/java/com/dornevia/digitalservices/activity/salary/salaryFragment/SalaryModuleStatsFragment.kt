/*
 * Shows one of three member stats lists, chosen by the "arg_value" argument that newInstance
 * stores. "salary" posts to the salary stats endpoint inside a lifecycleScope coroutine and binds
 * SalaryAdapter. Every other value fetches support fund stats through a Retrofit callback and
 * binds SupportFundStatsAdapter, in mode 0 for "support" and mode 1 otherwise. Both paths read the
 * "Table" JSON array, parse it with Gson and fill the same recycler, and tapping the salary row at
 * position 1 opens a reward bottom sheet. onCreateView and onViewCreated must run before the
 * loaders, because these set hostContext, hostActivity and recycler.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SalaryAdapter
import app.adapter.SupportFundStatsAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import listener.TitleChangeListener
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import databinding.FragmentSalaryModuleStatsBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.pojos.SalaryModuleStatsData
import com.dornevia.digitalservices.pojos.SupportFundStatsResponse
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SalaryModuleStatsFragment : Fragment() {

    /**
     * Filled in onViewCreated and read again in onResume, so the screen title matches the list
     * that was loaded.
     */
    private var statusType = ""
    lateinit var hostContext : Context
    lateinit var hostActivity: Activity

    private var titleListener: TitleChangeListener? = null
    lateinit var recycler: RecyclerView
    /**
     * Both loaders reset this to an empty list; the parsed rows go straight to the adapters as
     * local lists instead.
     */
    lateinit var items: ArrayList<SalaryModuleStatsData>
    lateinit var binding: FragmentSalaryModuleStatsBinding
    private val apiService = ApiClient.getWalletService()

    companion object {
        // The value is read back under the same "arg_value" key in onViewCreated, where it decides
        // which endpoint and adapter mode are used.
        fun newInstance(value: String): SalaryModuleStatsFragment =
            SalaryModuleStatsFragment().apply {
                arguments = Bundle().apply { putString("arg_value", value) }
            }
    }

    /**
     * Disables nested scrolling so the recycler scrolls along with its parent layout.
     */
    private fun setupSalaryList(items: ArrayList<SalaryModuleStatsData>) {
        val adapter = SalaryAdapter(
            hostContext, items,
            object : SalaryAdapter.OnSalaryClickListener {
                override fun onItemClick(obj: SalaryModuleStatsData, position: Int) {
                    // Only the second row reacts, so a tap at position 1 opens the sheet while
                    // taps at positions 0 or 2 do nothing.
                    if (position == 1) {
                        showRewardDialog(obj)
                    }
                }
            }
        )
        recycler.layoutManager = LinearLayoutManager(hostContext)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = false
    }

    /**
     * The mode is passed through unchanged from onViewCreated (0 for "support", 1 for anything
     * else), and the listener overrides nothing.
     */
    private fun setupSupportList(items: ArrayList<SupportFundStatsResponse>, i: Int) {
        recycler.layoutManager = LinearLayoutManager(hostContext)
        recycler.adapter = SupportFundStatsAdapter(
            hostContext, items,
            object : SupportFundStatsAdapter.SupportFundListener {
            }, mode = i
        )
        recycler.isNestedScrollingEnabled = false
    }


    /**
     * Sends the stored member id as "MemberId" in a request body; the coroutine belongs to the
     * fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    private fun loadRoyaltyTeamStats() {

        val token = PreferenceStore.getMemberId(context)
        val request = mapOf("MemberId" to token)
        val requestBody = RequestBodyFactory.toRequestBody(request)

        lifecycleScope.launch {
            LoadingOverlay.showLoading(hostActivity)

            // The overlay is hidden again after safeApiCall returns, which also covers the
            // onFailure path, since that path does not hide it itself.
            ResponseHandler.safeApiCall(
                call = { ApiClient.getMemberService().postToEndpoint("V1_SalaryModule_Stats_Ver2",  requestBody) },
                onSuccess = { responseBody ->
                    try {
                        // An OkHttp ResponseBody can be read only once, so the whole body is kept
                        // as a string for both the auth check and the parse.
                        val jsonString = responseBody.string()
                        // A body containing this text is treated as a lost session: the user is
                        // sent to SplashScreenActivity and the host activity is finished.
                        if (jsonString.contains("Authantication Failed"))
                        {
                            Toast.makeText(context,"Login First",Toast.LENGTH_SHORT).show()
                            val intent = Intent(context, SplashScreenActivity::class.java)
                            startActivity(intent)
                            requireActivity().finish()
                        } else {
                            LoadingOverlay.hideLoading(hostActivity)
                            this@SalaryModuleStatsFragment.items = ArrayList()
                            val jsonObject = JSONObject(jsonString)
                            // If "Table" is missing, getJSONArray throws, and the catch below
                            // turns that into a toast.
                            val dataArray = jsonObject.getJSONArray("Table")
                            if (dataArray.length() > 0) {
                                val gson = Gson()
                                val listType = object : TypeToken<ArrayList<SalaryModuleStatsData>>() {}.type
                                val items = gson.fromJson<ArrayList<SalaryModuleStatsData>>(dataArray.toString(), listType)
                                setupSalaryList(items)
                            } else {
                                LoadingOverlay.hideLoading(hostActivity)
                                Toast.makeText(context, "No stat found", Toast.LENGTH_SHORT).show()
                            }

                        }

                    } catch (e: Exception) {
                        // Catches parse and binding errors alike and shows only their message.
                        ToastHelper.showAppToast(e.message.toString())
                    }
                },
                onFailure = { error ->
                    ToastHelper.showAppToast(error)
                }
            )
            LoadingOverlay.hideLoading(hostActivity)
        }
    }

    /**
     * Closes whichever sheet showRewardDialog opened last; the clicked view is not used.
     */
    private fun dismissDialog(view: View) {
        bottomSheetDialog?.dismiss()
    }

    /**
     * Retrofit delivers these callbacks on the main thread, so the adapter and the toasts can be
     * set up directly inside them.
     */
    private fun loadSupportFundStatus(i: Int) {

        LoadingOverlay.showLoading(hostActivity)

        val memberID = PreferenceStore.getMemberId(hostContext)
        val call = apiService.getSupportFundStats(memberID)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // A successful response with no body leaves jsonString null and ends in the
                    // "no data found" branch.
                    val jsonString = response.body()?.string()
                    if (jsonString != null) {
                        if (jsonString.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            // On this auth-failure text the session is ended through
                            // SessionHandler instead of opening the splash screen directly.
                            SessionHandler.logoutAndRestart(hostContext)
                        } else {
                            // The overlay is hidden before parsing, so it is already gone if the
                            // try block throws.
                            LoadingOverlay.hideLoading(hostActivity)
                            items = ArrayList()
                            try {
                            val jsonObject = JSONObject(jsonString)
                            val dataArray = jsonObject.getJSONArray("Table")
                            if (dataArray.length() > 0) {
                                val gson = Gson()
                                val listType = object : TypeToken<ArrayList<SupportFundStatsResponse>>() {}.type
                                val items = gson.fromJson<ArrayList<SupportFundStatsResponse>>(dataArray.toString(), listType)
                                setupSupportList(items, i)
                            } else {
                                LoadingOverlay.hideLoading(hostActivity)
                                ToastHelper.showAppToast("No stat found")
                            }
                            } catch (e: Exception) {
                                ToastHelper.showAppToast(e.message.toString())
                            }
                        }
                    } else {
                        LoadingOverlay.hideLoading(hostActivity)
                        ToastHelper.showAppToast("no data found")
                    }

                } else {
                    LoadingOverlay.hideLoading(hostActivity)
                    ToastHelper.showAppToast("Error : ${response.message()}")
                }

            }

            // Runs on network or conversion failures that produce no HTTP response, so the message
            // comes from the throwable.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(hostActivity)
                Log.d("Volley Error ", t.message.toString())
                ToastHelper.showAppToast("Error : ${t.message}")
            }
        })
    }


    /**
     * Keeps only the most recent sheet; each showRewardDialog call replaces it, and dismissDialog
     * closes whatever is held here.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Builds a new bottom sheet on every call, expands it fully and fills its fields from the
     * tapped row. Views missing from the layout are null and are skipped through safe calls.
     */
    fun showRewardDialog(asd: SalaryModuleStatsData) {

        var ivLogo: ImageView? = null

        bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog?.setContentView(R.layout.layout_custom_reward_bottom_sheet)
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val tvMonthlyIncome = bottomSheetDialog?.findViewById<TextView>(R.id.tv_monthly_income)
        val tvAmountCompleted = bottomSheetDialog?.findViewById<TextView>(R.id.tv_amount_completed)
        val tvDuration = bottomSheetDialog?.findViewById<TextView>(R.id.tv_duration)
        val tvDurationCompleted = bottomSheetDialog?.findViewById<TextView>(R.id.tv_duration_completed)
        val tvRewardDialog = bottomSheetDialog?.findViewById<TextView>(R.id.tv_rewardDialog)
        val btnClose = bottomSheetDialog?.findViewById<TextView>(R.id.btn_close)
        ivLogo = bottomSheetDialog?.findViewById<ImageView>(R.id.iv_logo)


        // For example, a MonthlySalary of 5000 shows as the rupee symbol, then a space, then
        // "5000". A null value shows as "null".
        val monthlyIncome: String = hostContext.getString(R.string.rupee_symbol) + " " + asd.MonthlySalary.toString()
        val amountCompleted: String = hostContext.getString(R.string.rupee_symbol) + " " + asd.AmountCompleted.toString()
        // For example, a Duration of 12 becomes "12 Months".
        val duration: String = "${asd.Duration.toString()} Months"
        val durationCompleted: String = "${asd.DurationCompleted.toString()} Months"
        val rewardDetails: String = "${asd.Reward.toString()}"

        tvMonthlyIncome?.text = monthlyIncome
        tvAmountCompleted?.text = amountCompleted
        tvDuration?.text = duration
        tvDurationCompleted?.text = durationCompleted
        tvRewardDialog?.text = rewardDetails

        // The close listener is attached after show(), but it is attached on the same call, before
        // any user tap can reach it.
        bottomSheetDialog?.show()
        btnClose?.setOnClickListener { dismissDialog(it) }

        // Matches the reward name exactly, including case; any other name, including null, falls
        // back to the gift drawable.
        val reward = when(asd.Reward){
            "Lantetor Kit" -> R.drawable.lantetor_kit
            "Thailand Tour" -> R.drawable.thailand
            "4 BHK Flat" -> R.drawable.cloud_kitchen
            "2 BHK Flat" -> R.drawable.two_bhk_flat
            else -> R.drawable.gift
        }
        // Glide loads the drawable only when the layout contains iv_logo.
        if (ivLogo != null) {
            Glide.with(hostContext).load(reward).into(ivLogo)
        }
    }

    /**
     * The host must implement TitleChangeListener, otherwise attaching throws and the fragment
     * cannot be shown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleChangeListener) {
            titleListener = context
        } else
            throw RuntimeException("$context must implement title change")
    }


    /**
     * hostContext and hostActivity are assigned here, before onViewCreated starts either loader
     * that uses them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSalaryModuleStatsBinding.inflate(inflater, container, false)
        hostContext = requireContext()
        hostActivity = requireActivity()
        return binding.root
    }


    /**
     * "Rewards" is set first and then replaced only for "salary" or "support", so every other
     * value keeps "Rewards".
     */
    override fun onResume() {
        super.onResume()
        titleListener?.setTitle("Rewards")

        if (statusType == "salary") {
            titleListener?.setTitle("Salary Status")
        } else if (statusType == "support") {
            titleListener?.setTitle("Support Fund")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.recycler)
        // When there is no argument, the null becomes the string "null", which takes the final
        // else branch and loads mode 1.
        statusType = arguments?.getString("arg_value").toString()

        if (statusType == "salary") {
            loadRoyaltyTeamStats()

        } else if (statusType == "support") {
            // Mode 0 selects the support fund presentation in SupportFundStatsAdapter.
            val i = 0
            loadSupportFundStatus(i)
        } else {
            // "reward" and any other value load the stats in reward mode
            val i = 1
            // Mode 1 shows the same support fund data in reward mode.
            loadSupportFundStatus(i)
        }
    }

}
