/*
 * Fills a member profile screen from three independent sources, all started in onViewCreated. A
 * commission request is posted and its JSON "Table" and "Table1" arrays become the income totals
 * and the commission list. A royalty team summary is fetched on the IO dispatcher and supplies the
 * premium and free-user counts. A ViewModel dashboard is observed through LiveData and supplies
 * the package label and four business counts. Each fetched count is also cached in a string field
 * so that the six eye-icon toggles can swap it with asterisks and back. The avatar and badge
 * handlers need memberAdapter, which is set only once the commission list has been shown.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

import app.adapter.CommissionAdapter
import android.os.Bundle
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.m_biz.viewmodel.MBizViewModel
import com.dornevia.digitalservices.m_biz.viewmodel.MBizViewModelFactory
import com.dornevia.digitalservices.models.MemberCommissionModel
import com.dornevia.digitalservices.pojos.RoyaltyTeamSummaryResponse
import com.dornevia.digitalservices.pojos.mbiz.BizDashboardModel
import app.ui.binding.ProfileFrameBinding
import app.helper.CardNumberMasker
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.DateFormatter
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.network.WalletReportApi
import okhttp3.ResponseBody
import org.json.JSONObject
import repository.MBizRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MemberCommissionInfoFragment : Fragment() {

    /**
     * Assigned only in showCommissionList; as a lateinit property, reading it earlier throws.
     */
    private lateinit var memberAdapter: CommissionAdapter

    /**
     * Set in onCreateView, so every other member may use it from onViewCreated onward.
     */
    lateinit var binding: ProfileFrameBinding
    private lateinit var mBizViewModel: MBizViewModel

    /**
     * Resolved when the fragment is constructed and used only by fetchTeamSummary.
     */
    private val apiService: WalletReportApi = ApiClient.instance.walletService


    /**
     * Every flag starts true, so the first tap on an eye icon masks its value and the second tap
     * restores it.
     */
    private var amountVisible = true
    private var incomeVisible = true
    private var bizActiveVisible = true
    private var directBizVisible = true
    private var nonBizVisible = true
    private var totalNonBizVisible = true

    /**
     * Cached display strings, empty until the matching fetch fills them; a toggle that unmasks
     * before then shows empty text.
     */
    private var premiumValue = ""
    private var freeUsersValue = ""
    private var directBizValue = ""
    private var bizActiveValue = ""
    private var directNonBizValue = ""
    private var totalNonBizValue = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileFrameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither fetch uses the ViewModel, so both can start before it is built; fetchTeamSummary
        // needs viewLifecycleOwner, which exists from onViewCreated onward.
        fetchCommissionInfo()
        fetchTeamSummary()
        val repo = MBizRepository(ApiClient.instance.memberService)
        val factory = MBizViewModelFactory(repo)
        // Scoped to this fragment; the factory is what passes the repository into the ViewModel.
        mBizViewModel = ViewModelProvider(this, factory)[MBizViewModel::class.java]
        //Click Listener
        binding.card.setOnClickListener(::handleBackClick)
        binding.header.iconImage1.setOnClickListener(::toggleAmountVisibility)
        binding.header.iconImage2.setOnClickListener(::toggleIncomeVisibility)
        binding.header.iconImage3.setOnClickListener(::toggleDirectBizVisibility)
        binding.header.iconImage4.setOnClickListener(::toggleBizActiveVisibility)
        binding.header.iconImage5.setOnClickListener(::toggleNonBizVisibility)
        binding.header.iconImage6.setOnClickListener(::toggleTotalNonBizVisibility)
        // Observers are attached before loadDashboard is called below, so the results it posts
        // reach the handlers.
        observeViewModel()

        bindProfile()
        val memberId = PreferenceStore.getMemberId(requireContext())
        mBizViewModel.loadDashboard(memberId)
    }

    private fun fetchCommissionInfo() {

        // Both IDs come from stored preferences and are sent as the request map.
        val map = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "MemberCode" to PreferenceStore.getMemberCode(context)
        )

        val request = RequestBodyFactory.instance.toRequestBody(map)

        // Runs in the fragment's lifecycleScope; the overlay is shown before the call and hidden
        // after safeApiCall returns, on both the success and the failure path.
        lifecycleScope.launch {

            LoadingOverlay.showLoading(requireActivity())
            Log.d("encryptedBodyNew", request.toString())

            ResponseHandler.instance.safeApiCall(

                call = {
                    ApiClient.instance.memberService
                        .postToEndpoint(
                            endpoint = "V1_GetMemberCommissionInfo_Ver2",
                            request = request
                        )
                },

                onSuccess = { response ->
                    handleCommissionResponse(response)
                },

                onFailure = { error ->
                    Log.d("ERROR_FOUND", error)
                }
            )

            LoadingOverlay.hideLoading(requireActivity())
        }
    }

    /**
     * string() consumes the body, so the text is kept in one local and reused for parsing and
     * logging.
     */
    private fun handleCommissionResponse(response: ResponseBody) {

        val responseString = response.string()
        val json = JSONObject(responseString)

        Log.d("commissionResponse", responseString)

        // A response with a "ress" key is treated as an ended session: the member is logged out
        // and the app restarts instead of the tables being read.
        if (json.has("ress")) {
            SessionHandler.logoutAndRestart(requireContext())
        } else {
            updateCommissionInfo(json)
        }
    }

    private fun fetchTeamSummary() {
        // Runs on the IO dispatcher; the success and authentication branches post their UI work
        // back through runOnUiThread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response =
                    apiService.getRoyaltyTeamSummary(PreferenceStore.getMemberId(requireContext()))
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    Log.d("dataFetch", responseBody.toString())
                    // Matches the text form of the body. A null body becomes "null", passes this
                    // check and reaches the null toast below.
                    if (!responseBody.toString().contains("Authantication Failed")) {
                        responseBody?.let { requireActivity().runOnUiThread { showTeamSummary(it) } }
                            ?: requireActivity().runOnUiThread {
                                ToastHelper.showAppToast("Response body is null")
                            }
                    } else {
                        requireActivity().runOnUiThread {
                            ToastHelper.showAppToast("Authantication Failed")
                        }
                        Log.d("responseBodyError", "Authantication Failed")
                    }
                } else {
                    val errorMessage = response.errorBody()?.string() ?: "Unknown error"
                    ToastHelper.showAppToast(errorMessage)
                    Log.d("responseError", errorMessage)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops normally instead of being shown
                // as an error toast.
                throw e
            } catch (e: Exception) {
                ToastHelper.showAppToast(e.message.toString())
                Log.d("royalTimeException", e.message.toString())
            }
        }
    }

    private fun showCommissionList(data: ArrayList<MemberCommissionModel>) {

        Log.d("MemberCommission", "Data size: ${data.size}")

        // A new adapter is built on every call, replacing any earlier one along with its toggle
        // state.
        memberAdapter = CommissionAdapter(
            requireContext(),
            data,
            ItemClickListener()
        )

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = memberAdapter
            setHasFixedSize(true)
        }

        memberAdapter.setWallets(data)
    }

    /**
     * A nested class rather than an inner one, so it holds no fragment reference; it only logs the
     * clicked service name.
     */
    class ItemClickListener :
        CommissionAdapter.OnCommissionClickListener {

        override fun onItemClick(wallet: MemberCommissionModel, position: Int) {
            Log.d("MemberCommission", "Clicked on item: ${wallet.ServiceName}")
        }
    }
    /**
     * Ends the whole host activity, not just this fragment.
     */
    private fun handleBackClick(view: View) {
        requireActivity().finish()
    }

    /**
     * Flips the flag, then shows either premiumValue or six asterisks in textView11 and swaps the
     * icon. First tap: true becomes false, so "******" and eye_close_img appear.
     */
    private fun toggleAmountVisibility(view: View) {
        amountVisible = !amountVisible
        binding.header.textView11.text = if (amountVisible) premiumValue else "******"
        binding.header.iconImage1.setImageResource(
            if (amountVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }

    /**
     * Same pattern as above for freeUsersValue in textView12.
     */
    private fun toggleIncomeVisibility(view: View) {
        incomeVisible = !incomeVisible
        binding.header.textView12.text =
            if (incomeVisible) freeUsersValue else "******"
        binding.header.iconImage2.setImageResource(
            if (incomeVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }

    /**
     * Same pattern for directBizValue in textView13.
     */
    private fun toggleDirectBizVisibility(view: View) {
        directBizVisible = !directBizVisible
        binding.header.textView13.text =
            if (directBizVisible) directBizValue else "******"
        binding.header.iconImage3.setImageResource(
            if (directBizVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }

    /**
     * Same pattern for bizActiveValue in textView14.
     */
    private fun toggleBizActiveVisibility(view: View) {
        bizActiveVisible = !bizActiveVisible
        binding.header.textView14.text =
            if (bizActiveVisible) bizActiveValue else "******"
        binding.header.iconImage4.setImageResource(
            if (bizActiveVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }

    /**
     * Same pattern for directNonBizValue in textView15.
     */
    private fun toggleNonBizVisibility(view: View) {
        nonBizVisible = !nonBizVisible
        binding.header.textView15.text =
            if (nonBizVisible) directNonBizValue else "******"
        binding.header.iconImage5.setImageResource(
            if (nonBizVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }

    /**
     * Same pattern for totalNonBizValue in textView16.
     */
    private fun toggleTotalNonBizVisibility(view: View) {
        totalNonBizVisible = !totalNonBizVisible
        binding.header.textView16.text =
            if (totalNonBizVisible) totalNonBizValue else "******"
        binding.header.iconImage6.setImageResource(
            if (totalNonBizVisible) R.drawable.eyeopen else R.drawable.eye_close_img
        )
    }
    /**
     * All four observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeViewModel() {
        mBizViewModel.loading.observe(viewLifecycleOwner, ::handleLoadingState)
        mBizViewModel.dashboard.observe(viewLifecycleOwner, ::onDashboardLoaded)
        mBizViewModel.error.observe(viewLifecycleOwner, ::logError)
        mBizViewModel.sessionExpired.observe(viewLifecycleOwner, ::handleSessionFlag)
    }
    private fun handleSessionFlag(shouldRestart: Boolean) {
        // Only a true value logs out; false is ignored.
        if (shouldRestart) {
            SessionHandler.logoutAndRestart(requireContext())
        }
    }
    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) LoadingOverlay.showLoading(activity)
        else LoadingOverlay.hideLoading(activity)
    }

    private fun onDashboardLoaded(dashboardData: BizDashboardModel) {
        updateDashboard(dashboardData)
    }

    private fun logError(msg: String) {
        ToastHelper.showAppToast(msg)
    }
    /**
     * getJSONArray and getJSONObject(0) throw if "Table" is missing or empty, while optString
     * yields "", so a missing field shows as "₹ ".
     */
    private fun updateCommissionInfo(jsonObject: JSONObject) {

        val tableArray = jsonObject.getJSONArray("Table")
        val tableObj = tableArray.getJSONObject(0)
        binding.header.textView8.text = "₹ ${tableObj.optString("TodayIncome")}"
        binding.header.textView9.text = "₹ ${tableObj.optString("TotalIncome")}"
        val table1Array = jsonObject.getJSONArray("Table1")
        // The TypeToken keeps the generic element type, so Gson builds MemberCommissionModel items
        // rather than plain maps.
        val type = object : TypeToken<ArrayList<MemberCommissionModel>>() {}.type
        val dataList: ArrayList<MemberCommissionModel> =
        Gson().fromJson(table1Array.toString(), type)
        showCommissionList(dataList)
    }
    private fun bindProfile() {

        binding.header.textView1.text =
            PreferenceStore.getMemberName(requireContext())

        // The member code is shown in two masked parts, one from each masker, in textView2 and
        // textView3.
        val codeStart =
            CardNumberMasker.maskTenDigitNumbers(
                PreferenceStore.getMemberCode(requireContext()))
        val codeEnd =
            CardNumberMasker.maskTenDigitNumbersEnd(
                PreferenceStore.getMemberCode(requireContext()))

        binding.header.textView2.text = codeStart
        binding.header.textView3.text = codeEnd
        binding.header.textView4.text = PreferenceStore.getMembership(requireContext())
        binding.header.textView5.text = PreferenceStore.getMemberPackage(requireContext())
        val joiningRaw =
            PreferenceStore.getDOJ(requireContext())
        val joiningDate =
            DateFormatter.convertToDisplayDate(joiningRaw)

        // Styled "date\nJoining" label
        val fullText = "$joiningDate\nJoining"
        // "Joining" begins right after the date and its newline. For an 11-character date it
        // starts at index 12, so both spans cover indexes 12 to 19, the end of the text.
        val span = SpannableString(fullText)
        span.setSpan(
            RelativeSizeSpan(0.7f),
            fullText.indexOf("Joining"),
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
            fullText.indexOf("Joining"),
            fullText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.header.textView6.text = span
        // Today's date, formatted in the device's default locale.
        binding.header.textView7.text =
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())

        // The avatar and badge switch the adapter's today and total income display, so both need
        // the list to be shown first.
        binding.avatar.setOnClickListener(::expandClicked)
        binding.badge.setOnClickListener(::collapseClicked)

        // With disk and memory caching both off, every bind reloads the profile image from its
        // path; the placeholder shows until the load completes.
        Glide.with(requireContext())
            .load(PreferenceStore.getProfilePath(context))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.profile_man)
            .into(binding.header.avatarImage)
    }
    private fun showTeamSummary(data: RoyaltyTeamSummaryResponse) {
        val table = data.Table
        val table1 = data.Table1

        // Only the first Table1 row is read. Its values are written to the header and cached for
        // the eye toggles.
        if (table1.isNotEmpty()) {
            val teamMember = table1[0].TeamMember.toString()
            val totalPremium = table1[0].TotalPremium.toString()
            val totalFreeUsers = table1[0].TotalFreeUsers.toString()

            binding.header.textView11.text = totalPremium
            premiumValue = totalPremium
            binding.header.textView12.text = totalFreeUsers
            freeUsersValue = totalFreeUsers
        } else {
            ToastHelper.showAppToast("Table1 is null or empty")
        }
    }
    private fun expandClicked(view: View) {
        memberAdapter.toggleTodayIncome()
    }

    private fun collapseClicked(view: View) {
        memberAdapter.toggleTotalIncome()
    }

    private fun updateDashboard(dashboardData: BizDashboardModel) {
        // The package amount is compared with exactly 0.0: zero shows "Non-Biz", and any other
        // amount shows the package name.
        if (dashboardData.CurrentPackageAmount == 0.0) {
            binding.header.textView10.text = "Non-Biz"
        } else {
            binding.header.textView10.text = dashboardData.PackageName
        }
        binding.header.textView13.text = dashboardData.TotalDirectBiz.toString()
        // Each count is written to the header and also cached as a string, so its eye toggle can
        // restore it after masking.
        directBizValue = dashboardData.TotalDirectBiz.toString()
        binding.header.textView15.text = dashboardData.TotalDirectNonBiz.toString()
        directNonBizValue = dashboardData.TotalDirectNonBiz.toString()
        binding.header.textView14.text = dashboardData.TotalBizActive.toString()
        bizActiveValue = dashboardData.TotalBizActive.toString()

        binding.header.textView16.text = dashboardData.TotalNonBiz.toString()
        totalNonBizValue = dashboardData.TotalNonBiz.toString()
    }
}
