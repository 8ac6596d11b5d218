/*
 * Holds the state for a dashboard screen and publishes it through LiveData. The wallet path runs
 * from fetchWalletBalance, which calls the repository inside viewModelScope, to
 * parseWalletResponse, which turns a JSON array into a rupee-prefixed balance string or a message.
 * A failure whose message is exactly "User session expired" sets sessionExpired instead.
 * loadServices and loadDashboardCategories publish fixed lists of tiles and seven titled category
 * groups, but nothing calls them at construction, so the screen must call them itself. Click
 * handlers post an Event wrapping a string id to events, which the screen observes.
 */
package com.dornevia.digitalservices.m_biz.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.Event as DashboardEvent
import repositories.MBizWalletRepository
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.DashboardCategory
import com.dornevia.digitalservices.pojos.mbiz.DashboardItem
import com.dornevia.digitalservices.pojos.mbiz.DashboardServiceItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONArray

class DashboardViewModel : ViewModel() {
   /**
    * Each instance builds its own repository and the class has no constructor parameters, so the
    * default ViewModelProvider factory can create it without a custom factory.
    */
   val repository= MBizWalletRepository()

   // Services LiveData
   private val _dashboard = MutableLiveData<List<DashboardServiceItem>>()
   /**
    * Read-only view of the service tiles; it stays unset until loadServices runs.
    */
   val dashboard: LiveData<List<DashboardServiceItem>> = _dashboard

   private val _status = MutableLiveData<List<DashboardItem>>()
   val status: LiveData<List<DashboardItem>> = _status

   private val _categories = MutableLiveData<List<DashboardCategory>>()
   val categories: LiveData<List<DashboardCategory>> get() = _categories

   // Event handling
   private val eventChannel = Channel<DashboardEvent>()
   private val eventFlow = eventChannel.receiveAsFlow()


   private val _loading = MutableLiveData<Boolean>()
   private val loading: LiveData<Boolean> = _loading

   private val _walletMessage = MutableLiveData<String>()
   /**
    * Carries user-facing text for an empty wallet array, a parse error or a failed fetch that is
    * not a session expiry; the balance itself goes to walletBalance.
    */
   val walletMessage: LiveData<String> = _walletMessage

   private val _walletBalance = MutableLiveData<String>()
   val walletBalance: LiveData<String> = _walletBalance

   private val _sessionExpired = MutableLiveData<Boolean>()
   /**
    * Set to true only when a fetch fails with the exact session-expired message; nothing in this
    * class sets it back to false.
    */
   val sessionExpired: LiveData<Boolean> = _sessionExpired

   /**
    * Reads only the first element of the array and its BizWallet field, so any further elements
    * are ignored. It assigns .value directly, which works because its caller runs in
    * viewModelScope on the main thread.
    */
   private fun parseWalletResponse(jsonResponse: String) {
      try {
         // JSONArray throws if the text is not a JSON array, for example a JSON object, and that
         // lands in the catch below.
         val jsonArray = JSONArray(jsonResponse)

         if (jsonArray.length() > 0) {
            val firstObject = jsonArray.getJSONObject(0)
            // optDouble returns NaN rather than throwing when BizWallet is missing or not numeric,
            // so such a row is shown as "₹ NaN".
            val bizWalletAmount = firstObject.optDouble("BizWallet")
            // Uses Double's default text form with no rounding or grouping: 1250.5 becomes "₹
            // 1250.5" and a whole 100 becomes "₹ 100.0".
            val formattedAmount = "₹ $bizWalletAmount";
            _walletBalance.value = formattedAmount
            Log.d("WalletParsing", "Wallet balance updated: $formattedAmount")
         } else {
            Log.e("WalletParsing", "Empty JSON array received")
            _walletMessage.value = "No wallet data found"
         }
      } catch (e: Exception) {
         Log.e("WalletParsing", "Error parsing wallet response", e)
         e.printStackTrace()
         // The exception text is appended to what the user sees, giving "Error parsing wallet
         // data: " followed by the parser's message.
         _walletMessage.value = "Error parsing wallet data: ${e.message}"
      }
   }

   /**
    * Each call launches a new coroutine, so calling again refreshes the balance, and whichever
    * fetch finishes last sets the final value.
    */
   fun fetchWalletBalance(memberId: String) {
      viewModelScope.launch {
         // Set before the suspending call so that observers see the busy state for the whole
         // fetch.
         _loading.value = true
         // Suspends until the repository returns a Result; on success it carries the raw response
         // text that is parsed below.
         val result = repository.fetchWallet(memberId)
            result
            .onSuccess {
               response ->
               parseWalletResponse(response)
               Log.d("WalletResponse",response)
            }
            .onFailure {
                 throwable ->  Log.d("WalletResponse",throwable.toString())

               // Session expiry is recognised only by this exact message string; any other text,
               // including a null message, goes to walletMessage.
               if (throwable.message == "User session expired") {
                     _sessionExpired.value = true
               } else {
                  _walletMessage.value = throwable.message ?: "Unknown error occurred"
               }
            }
         // Parse errors are caught inside parseWalletResponse, so a malformed body still reaches
         // this line and clears the busy flag.
         _loading.value = false
      }
   }
   // Load services data
   fun loadServices() {
      // Nine fixed tiles. The first string of each is the id that onServiceClick posts as the
      // event payload, so the screen's event handler must recognise these ids.
      val services = listOf(
         DashboardServiceItem("BOOK_SEAT", "Book Your Seat", R.drawable.ic_book_seat),

         DashboardServiceItem("STATEMENT", "Statement", R.drawable.ic_statement),
         DashboardServiceItem("PURCHASE_HISTORY", "Purchase History", R.drawable.ic_play_history),

         DashboardServiceItem("SELF_CASHBACK_REPORT", "Self Cashback Report", R.drawable.ic_self_cashback_report),
         DashboardServiceItem("WALLET_TRANSFER", "W2W Transfer", R.drawable.ic_wallet_to_wallet),
         DashboardServiceItem("TEAM_SALARY_REPORT", "Team Salary Report", R.drawable.ic_team_salary_report),
         DashboardServiceItem("TEAM_SALARY_FLUSHED_REPORT", "Team Salary Flushed Report", R.drawable.ic_team_salary_flushed_report),
         DashboardServiceItem("BIZ_DASHBOARD", "Biz Dashboard", R.drawable.ic_biz_dashboard),
         DashboardServiceItem("BIZ_REWARDS", "Biz Rewards", R.drawable.ic_biz_rewards)
      )

      // Replaces the whole list on each call, so repeated calls republish the same nine tiles.
      _dashboard.value = services
   }

   // Load dashboard categories
   fun loadDashboardCategories() {
      // Main Features Category
      val mainFeaturesCategory = DashboardCategory(
         title = "Main Features",
         items = listOf(
            DashboardItem(2, "Statement", "STATEMENT", R.drawable.ic_statement),
            DashboardItem(3, "Purchase\nHistory", "PURCHASE_HISTORY", R.drawable.ic_play_history),

            DashboardItem(4, "Income\nDashboard", "BIZ_DASHBOARD", R.drawable.ic_biz_dashboard),
            DashboardItem(6, "Level Report", "LEVEL_REPORT",R.drawable.ic_level_report)
         )
      )
      // M_BIZ
      val mbizTransfer = DashboardCategory(
         title = "M_BIZ",
         items = listOf(
            DashboardItem(18, "MBiz to\nMBizTransfer", "W2W_TRANSFER", R.drawable.ic_wallet_to_wallet),
            DashboardItem(20, "Activate Any\nM_BIZ Member", "ACTIVATE_MBIZ_MEMBER", R.drawable.ic_activate_any_mbiz_member)
         )
      )
// Self Cashback
      val selfCashbackCategory = DashboardCategory(
         title = "Cashback",
         items = listOf(
            DashboardItem(7, "Self Cashback\nReport", "SELF_CASHBACK_REPORT", R.drawable.ic_self_cashback_report),
            DashboardItem(8, "Self Cashback\nStatement", "SELF_CASHBACK_STATEMENT", R.drawable.ic_cashback_statement),
            DashboardItem(9, "Self Cashback\nWithdrawal", "SELF_CASHBACK_WITHDRAWAL", R.drawable.ic_cashback_withdrawal)
         )
      )
// Team Salary
      val teamSalaryCategory = DashboardCategory(
         title = "Team Salary",
         items = listOf(
            DashboardItem(10, "Team Salary\nReport", "TEAM_SALARY_REPORT", R.drawable.ic_team_salary_report),
            DashboardItem(11, "Team Salary\nFlushed Report", "TEAM_SALARY_FLUSHED_REPORT", R.drawable.ic_team_salary_flushed_report),
            DashboardItem(12, "Biz Salary\nIncome Statement", "BIZ_SALARY_INCOME_STATEMENT", R.drawable.biz_statement),
            DashboardItem(13, "Biz Salary\nIncome Withdrawal", "BIZ_SALARY_INCOME_WITHDRAWAL", R.drawable.ic_cashback_withdrawal)
         )
      )
// MBT CTO
      val mbtCtoCategory = DashboardCategory(
         title = "MBT CTO",
         items = listOf(
            DashboardItem(15, "MBT 1%\nCTO Statement", "MBT_CTO_STATEMENT", R.drawable.ic_cashback_statement),
            DashboardItem(16, "MBT 1%\nCTO Report", "MBT_CTO_REPORT", R.drawable.biz_cto_report),
            DashboardItem(17, "MBT 1% CTO\nWallet Withdrawal", "MBT_CTO_WALLET_WITHDRAWAL", R.drawable.ic_cashback_withdrawal)
         )
      )
// Biz Rewards
      val bizRewardsCategory = DashboardCategory(
         title = "Biz Rewards",
         items = listOf(
            DashboardItem(19, "Biz\nRewards", "BIZ_REWARDS", R.drawable.ic_biz_rewards),
            DashboardItem(21, "Biz Reward\nStatement", "BIZ_REWARDS_STATEMENT", R.drawable.ic_biz_reward_statement),
            DashboardItem(22, "Biz Reward\nWallet Withdrawal", "BIZ_REWARDS_WITHDRAWAL", R.drawable.ic_cashback_withdrawal)
         )
      )
// Upline to Downline
      val uplineToDownlineCategory = DashboardCategory(
         title = "Upline to Downline",
         items = listOf(
            DashboardItem(23, "Upline to Downline\nReport", "UPLINE_TO_DOWNLINE_REPORT", R.drawable.ic_team_salary_report),
            DashboardItem(24, "Upline to Downline\n Statement", "UPLINE_TO_DOWNLINE_STATEMENT", R.drawable.biz_statement),
            DashboardItem(25, "Upline to Downline\nIncome Withdrawal", "UPLINE_TO_DOWNLINE_INCOME_WITHDRAWAL", R.drawable.ic_cashback_withdrawal)
         )
      )


      // Update LiveData with all categories
      _categories.value = listOf(
         mainFeaturesCategory,
         mbizTransfer,
         selfCashbackCategory,
         teamSalaryCategory,
         mbtCtoCategory,
         bizRewardsCategory,
         uplineToDownlineCategory
      )
   }

   /**
    * Posts the tile's id as a new event, for example "WALLET_TRANSFER" for the W2W Transfer tile.
    * Setting value requires the main thread.
    */
   fun onServiceClick(item: DashboardServiceItem) {
      _events.value = DashboardEvent(item.id)
   }

   /**
    * This handler and the two below post fixed ids that do not appear among the service tile ids.
    */
   fun onVisitMBizClick() {
      _events.value = DashboardEvent("VISIT_MBIZ")
   }

   fun onNotificationsClick() {
      _events.value = DashboardEvent("NOTIFICATIONS")
   }

   fun onAddMoneyClick() {
      _events.value = DashboardEvent("ADD_MONEY")
   }

   /**
    * Declared after the handlers that use it, but Kotlin initialises it during construction,
    * before any handler can run. Each post replaces the previous event, and a newly attached
    * observer receives the latest one.
    */
   private val _events = MutableLiveData<DashboardEvent>()
   val events: LiveData<DashboardEvent> = _events

}
