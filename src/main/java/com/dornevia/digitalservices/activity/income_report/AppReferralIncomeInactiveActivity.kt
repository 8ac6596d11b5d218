/*
 * Shows one page at a time of pending referral income records from the member service, plus a
 * pending referral income total loaded through a wallet view model. onCreate binds views and
 * listeners, shows the loading overlay, registers the wallet observer and requests page 1. Each
 * response is parsed into memberList and drawn by setupRecycler, which also hides the overlay.
 * Search text narrows the shown rows by their incomeFrom value, and the two tab buttons move
 * pageNumber down or up and reload. showReminder opens a bottom sheet whose button sends an
 * upgrade reminder as plain text through ACTION_SEND.
 */
package com.dornevia.digitalservices.activity.income_report

import app.adapter.ReferralIncomeAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import app.ui.binding.MainScreenBinding3

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.RewardTransferToMainActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData

import app.helper.LoadingOverlay
import app.helper.PreferenceStore

import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper

import app.network.ApiClient

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import viewmodel.WalletViewModel

import java.util.Locale

class AppReferralIncomeInactiveActivity : AppCompatActivity() {

    lateinit var binding: MainScreenBinding3
    lateinit var activity: Activity
    val context: Context by lazy { this }
    private lateinit var walletViewModel: WalletViewModel
    lateinit var tvInActiveIncome: TextView

    /**
     * Holds only the rows of the most recently loaded page; loadIncomeData swaps in a new list
     * before each request, so search always runs against that page.
     */
    var memberList = ArrayList<AppReferralIncomeData>()
        private set
    lateinit var searchEt: EditText
    /**
     * Rebuilt from memberList on every non-empty search, so it is read only after applyFilter has
     * assigned it.
     */
    lateinit var filterMemberList: ArrayList<AppReferralIncomeData>
    private var searchText = ""
    /**
     * One-based page index sent to the service as a string; it starts at 1, which is why the
     * previous tab begins hidden.
     */
    private var pageNumber = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        tvInActiveIncome = findViewById(R.id.reward_wallet_amount)
        searchEt = findViewById(R.id.search_et)

        binding.addButton.setOnClickListener(::openRewardTransfer)
        binding.iconImage.setOnClickListener(::onBackClicked)

        // The transfer listener stays attached, but the button cannot be tapped while it is GONE.
        binding.addButton.visibility = View.GONE

        // loadIncomeData shows the overlay again; only setupRecycler or a failure branch of the
        // request hides it.
        LoadingOverlay.showLoading(activity)
        // The wallet total is fetched only from this tap, so the amount text stays unset until the
        // first tap; the result reaches the screen through the observer registered next.
        tvInActiveIncome.setOnClickListener(::onRefreshClicked)
        observeWallet()
        loadIncomeData()


        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Clearing the field redraws the whole page from memberList; any other text, such as
            // going from "ab" back to "a", filters again from the full page.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    setupRecycler(memberList, context)
                } else {
                    applyFilter(s = s.toString())
                }
            }
        })

        binding.tabA.visibility = View.GONE
        binding.tabA.setOnClickListener(::onPreviousPage)

        binding.tabB.setOnClickListener(::onNextPage)

    }

    /**
     * Requests pageNumber for the stored member ID and rebuilds memberList from the "Table" array
     * of the JSON response, then renders it.
     */
    private fun loadIncomeData() {
        memberList = ArrayList()
        LoadingOverlay.showLoading(activity)
        val apiService = ApiClient.memberService
        val memberId: String = PreferenceStore.getMemberId(context)

        apiService.getPendingPremiumMemberPage(memberId, pageNumber.toString()).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // string() consumes the body, so it is read once into this local.
                    val responseBody = response.body()?.string()
                    if (responseBody != null) {
                        try {
                            val jsonObject = JSONObject(responseBody)
                            val table = jsonObject.getJSONArray("Table")
                            for (i in 0 until table.length()) {
                                val item = table.getJSONObject(i)
                                // Row numbers restart at "1" on each page, because they come from
                                // the index within this response.
                                val count = (i + 1).toString()
                                val incomeDate = item.optString("RegDt")
                                val myDetails = item.optString("MyDetails")
                                val memberName = item.optString("MemberName")
                                // optDouble yields NaN for a missing field, so the text becomes
                                // "NaN"; an Amount of 250 becomes "250.0". optInt on the next line
                                // yields 0 when Level is absent.
                                val reAmount = item.optDouble("Amount").toString()
                                val mLevel = item.optInt("Level").toString()
                                val incomeFrom = item.optString("IncomeFrom")
                                memberList.add(
                                    AppReferralIncomeData(
                                        count,
                                        incomeDate,
                                        myDetails,
                                        memberName,
                                        reAmount,
                                        mLevel,
                                        incomeFrom

                                    )
                                )
                            }
                            // On success and on a parse error the overlay is hidden inside
                            // setupRecycler; every other branch below hides it itself.
                            setupRecycler(memberList, context)
                        } catch (e: Exception) {
                            // Rows parsed before the exception stay in memberList and are still
                            // shown, so a bad item leaves a partial page on screen.
                            setupRecycler(memberList, context)
                            Log.d("response error : ", e.toString())
                            ToastHelper.showAppToast("response failed ....try again after some time")
                        }
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("not able to redeem...try after sometimes")
                    }

                } else {
                    LoadingOverlay.hideLoading(activity)
                    ToastHelper.showAppToast("response failed ....try again after some time")
                }
            }

            // Transport failures such as no connection arrive here rather than in onResponse.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastHelper.showAppToast("unable to proceed....try again after some time")
                LoadingOverlay.hideLoading(activity)
            }
        })
    }

    /**
     * Posts an encrypted body carrying only the MemberId; the reply is not handled here but
     * through walletResponse in observeWallet.
     */
    private fun fetchBonusWallet() {
        walletViewModel.fetchWallet(
            url = "https://api.portal.example/api/Masters/V1_GetMemberBonusWallet_Ver2",
            body = RequestEncryptor.buildEncryptedBody(
                mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context)
                )
            )
        )
    }

    private fun observeWallet() {
        // The observer is bound to this activity's lifecycle, so results only arrive while the
        // activity is active.
        walletViewModel.walletResponse().observe(this) { result ->
            if (result.isSuccess) {
                try {
                    // The success value must be a String; a different type throws and is caught
                    // below like a parse error.
                    val response = JSONObject(result.getOrNull() as String)
                    // An empty JSON object shows "not available"; otherwise only the first row of
                    // Table is used.
                    if (response.length() != 0) {
                        val table = response.getJSONArray("Table")
                        val memberData = table.getJSONObject(0)
                        val billAmount =
                            "  \u20B9 " + memberData.optDouble("PendingRefferalIncome").toString()
                        tvInActiveIncome.text = billAmount
                    } else {
                        ToastHelper.showAppToast("not available")
                    }
                } catch (e: Exception) {
                    Log.d("response error : ", e.toString())
                    ToastHelper.showAppToast("response failed ....try again after some time")
                }

            }
            // A failure whose message exactly equals "Authantication Failed" ends the session; any
            // other message is shown as a toast.
            result.exceptionOrNull()?.let {
                if (it.message == "Authantication Failed") {
                    SessionHandler.logoutAndRestart(context)
                } else {
                    ToastHelper.showAppToast("Error: ${it.message}")
                }
            }
        }

    }

    /**
     * Creates a new adapter and a two-column grid on each call, and shows the empty-state view
     * instead of the list when the given list is empty. It hides the overlay at the end, so every
     * render ends any loading state.
     */
    private fun setupRecycler(list: ArrayList<AppReferralIncomeData>, context: Context) {
        // Show the empty-state view when there is nothing to list
        if (list.size > 0) {
            binding.includedBar.noDataView.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        } else {
            binding.includedBar.noDataView.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        }
        val adapter = ReferralIncomeAdapter(context, list)
        binding.listView.layoutManager =
            GridLayoutManager(context, 2)
        binding.listView.adapter = adapter
        LoadingOverlay.hideLoading(activity)
    }

    private fun showReminderDialog(data: AppReferralIncomeData, name: String) {
        val dialog = BottomSheetDialog(this, R.style.WideBottomSheetDialog)
        dialog.setContentView(R.layout.item_bottom_reminder_popup)
        // Lookups on the dialog return nullable views, so the safe calls below skip any view that
        // is absent from the layout.
        val namePopupTV: TextView? = dialog.findViewById(R.id.name_popup_tv)
        val namePopupBodyTV: TextView? = dialog.findViewById(R.id.name_popup_body_tv)
        val remindBtn: Button? = dialog.findViewById(R.id.remind_btn)
        namePopupTV?.text = "Remind $name to upgrade account to PREMIUM"

        val bodyMessage =
            "Once they successfully set up their ${context.getString(R.string.app_name)} Premium Account, you will get your reward."
        namePopupBodyTV?.text = bodyMessage
        dialog.show()

        // The store link uses this app's package name, so it points to whatever package is
        // installed.
        val link = "https://play.google.com/store/apps/details?id=${context.packageName}"
        val htmlText =
            "Hey! I've been premium on ${context.getString(R.string.app_name)} and it is very simple to use. Complete your account premium to get your reward and start earning higher commission on every transaction than other applications. " +
                    "check commission list https://portal.example/services-commission.html offer only on $link"

        remindBtn?.text = "REMIND $name"
        // Tapping the button shares the message while leaving the sheet open.
        remindBtn?.setOnClickListener {
            shareMessage(htmlText, this)
        }
    }

    /**
     * Public entry point for callers outside the activity; it only forwards to the private dialog
     * builder.
     */
    fun showReminder(data: AppReferralIncomeData, name: String) {
        showReminderDialog(data, name)
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The view is disabled and re-enabled in the same call, since fetchBonusWallet only starts the
     * request and returns.
     */
    private fun onRefreshClicked(view: View) {
        view.isEnabled = false
        fetchBonusWallet()
        view.isEnabled = true
    }

    /**
     * Moves back only above page 1, for example from 2 to 1 with a reload; once on page 1 the
     * previous tab is hidden.
     */
    private fun onPreviousPage(view: View) {
        if (pageNumber > 1) {
            pageNumber--
            loadIncomeData()
        }
        if (pageNumber == 1) {
            binding.tabA.visibility = View.GONE
        }
    }

    /**
     * There is no upper bound: each tap increments and reloads, and moving from 1 to 2 reveals the
     * previous tab.
     */
    private fun onNextPage(view: View) {
        pageNumber++
        loadIncomeData()
        if (pageNumber > 1) {
            binding.tabA.visibility = View.VISIBLE
        }
    }

    private fun openRewardTransfer(view: View) {
        val intent = Intent(context, RewardTransferToMainActivity::class.java)
        startActivity(intent)

    }

    /**
     * Matches case-insensitively by upper-casing both sides in the default locale, so "ref"
     * matches an incomeFrom of "Referral". The list is redrawn from inside the loop, so the screen
     * is updated only when memberList has at least one row.
     */
    private fun applyFilter(s: String) {
        filterMemberList = ArrayList()
        for (i in memberList) {
            if (i.incomeFrom.uppercase(Locale.getDefault())
                    .contains(s.uppercase(Locale.getDefault()))
            ) {
                filterMemberList.add(i)
            }
            setupRecycler(filterMemberList, context)
        }
    }

    /**
     * Sends the text with the plain text MIME type and starts it from the given activity.
     */
    private fun shareMessage(
        msg: String?,
        activity: AppReferralIncomeInactiveActivity
    ) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.type = "text/plain"
        activity.startActivity(intent)
    }
}
