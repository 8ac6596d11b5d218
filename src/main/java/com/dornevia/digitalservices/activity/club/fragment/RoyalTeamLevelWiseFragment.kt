/*
 * Fetches a royalty team summary for an id passed in through newInstance, then shows one row per
 * level in a list plus four team totals. newInstance stores the arguments, and onViewCreated reads
 * them, shows a loading view and requests the summary on the view's lifecycle scope. bindSummary
 * then fills the list and the totals and hides the loading view. Tapping a row opens
 * RoyalTeamListActivity for that level. The host activity must implement TitleChangeListener,
 * since onAttach throws otherwise.
 */
package com.dornevia.digitalservices.activity.club.fragment

import app.adapter.RoyaltyTeamAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevia.digitalservices.activity.club.RoyalTeamListActivity
import com.dornevia.digitalservices.pojos.RoyaltyTeamSummaryResponse
import app.ui.binding.DetailsBinding
import app.helpers.ToastHelper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import listener.TitleChangeListener
import app.network.ApiClient
import app.helper.PreferenceStore

class RoyalTeamLevelWiseFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it is ready before onViewCreated and the coroutine touch it.
     */
    lateinit var binding: DetailsBinding
    lateinit var mContext: Context
    private var titleListener: TitleChangeListener? = null

    private val apiService = ApiClient.getWalletService()

    companion object {
        // The "key" string is only logged later; "key_id" is the id sent to the summary request.
        fun newInstance(argument1: String, keyId: Int): RoyalTeamLevelWiseFragment {
            val fragment = RoyalTeamLevelWiseFragment()
            val args = Bundle().apply {
                putString("key", argument1)
                putInt("key_id", keyId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement TitleChangeListener fails here at attach time rather than
        // later in onResume.
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title returns after coming back from RoyalTeamListActivity.
        titleListener?.updateTitle("Level View")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isAdded) return  // Ensure fragment is still attached

        mContext = requireContext()

        val argument1 = arguments?.getString("key")
        // Falls back to the logged-in member when no level id was passed
        val argument2 = arguments?.getInt("key_id") ?: Integer.parseInt(PreferenceStore.getMemberId(mContext))

        Log.d("argument1", argument1.toString())
        Log.d("argument2", argument2.toString())

        // Stays visible until the request finishes, whichever branch it takes.
        binding.sectionHeader.loadingView.visibility = View.VISIBLE

        fun logError(message: String) = ToastHelper.logDebug(message)
        fun logMissingBody() = ToastHelper.logDebug("Response body is null")

        // Scoped to the view lifecycle, so the request is cancelled when the view is destroyed and
        // the binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = apiService.getRoyaltyTeamSummary(argument2.toString())
                if (response.isSuccessful) {
                    val responseBodyData = response.body()
                    Log.d("dataFetch", responseBodyData.toString())

                    // The check runs on the body's text form. A null body prints as "null", which
                    // lacks the marker, so it falls through to the null check below.
                    if (!responseBodyData.toString().contains("Authantication Failed")) {
                        if (responseBodyData != null) {
                            bindSummary(responseBodyData)
                        } else {
                            requireActivity().runOnUiThread { logMissingBody() }
                        }
                    } else {
                        requireActivity().runOnUiThread { logError("Authantication Failed") }
                        Log.d("responseBodyError", "Authantication Failed")
                    }
                } else {
                    // A failed HTTP status is reported with the server's error text, or "Unknown
                    // error" when there is no error body.
                    val errorMsg = response.errorBody()?.string() ?: "Unknown error"
                    ToastHelper.logDebug(errorMsg)
                    Log.d("responseError", errorMsg)
                }

                // Reached after every branch that did not throw, including authentication failure
                // and an empty body.
                binding.sectionHeader.loadingView.visibility = View.GONE
            } catch (e: Exception) {
                // Any exception from the request or parsing hides the loading view and only logs
                // the message.
                binding.sectionHeader.loadingView.visibility = View.GONE
                ToastHelper.logDebug(e.message.toString())
                Log.d("royalTimeException", e.message.toString())
            }
        }
    }

    private fun bindSummary(data: RoyaltyTeamSummaryResponse) {
        val tableData = data.Table
        val table1Data = data.Table1

        // With an empty Table the list is left as it was and the placeholder text is shown
        // instead.
        if (tableData.isNotEmpty()) {
            binding.titleText.visibility = View.GONE
            val adapter = RoyaltyTeamAdapter(
                mContext,
                data.Table,
                object : RoyaltyTeamAdapter.OnTeamItemClickListener {
                    override fun onItemClick(item: RoyaltyTeamSummaryResponse.TableItem) {
                        val intent = Intent(context, RoyalTeamListActivity::class.java)
                        // The tapped row's LevelId is passed as "id" to the next screen.
                        intent.putExtra("id", item.LevelId)
                        startActivity(intent)
                    }
                })

            binding.itemList.setLayoutManager(LinearLayoutManager(mContext))
            binding.itemList.setAdapter(adapter)
        } else {
            binding.titleText.visibility = View.VISIBLE
        }

        // Only the first Table1 row is read; its four totals go to the four text views in order.
        if (table1Data.isNotEmpty()) {
            val teamMember = table1Data[0].TeamMember.toString()
            val totalPremium = table1Data[0].TotalPremium.toString()
            val totalFreeUsers = table1Data[0].TotalFreeUsers.toString()
            val totalTeamBiz = table1Data[0].TotalTeamBiz.toString()

            binding.noteText.setText(teamMember)
            binding.descriptionText.setText(totalPremium)
            binding.detailText.setText(totalFreeUsers)
            binding.footerText.setText(totalTeamBiz)
        } else {
            ToastHelper.logDebug("Table1 is null or empty")
        }

        binding.sectionHeader.loadingView.visibility = View.GONE
    }
}
