/*
 * Shows a member's salary-module stats as a list and opens a bottom-sheet detail view for a chosen
 * row. Once the view exists, it posts the stored member id in an encrypted request body, reads the
 * "Table" array from the JSON reply and maps it with Gson into rows for the recycler. A row action
 * with type 1 opens the detail sheet for that row. The screen title comes from the "arg_value"
 * argument and is pushed to the host activity through the listener captured in onAttach.
 */
package com.dornevia.digitalservices.double_dhamaka.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.network.RequestBodyFactory
import app.helpers.ToastHelper
import app.network.ApiClient
import app.adapter.SalaryStatsAdapter
import listener.TitleChangeListener
import app.ui.binding.DoubleDhamakaSalaryStatsBinding
import app.ui.binding.SalaryDetailsBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.DoubleDhamakaSalaryStatsData
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class DoubleDhamakaSalaryStatsFragment : Fragment() {

    private val apiService = ApiClient.instance.getWalletService()
    /**
     * Host activity captured in onAttach; it is non-null from then on, because onAttach throws
     * when the host lacks the interface.
     */
    private var listener: TitleChangeListener? = null
    /**
     * Filled in onViewCreated, which runs before onResume, so onResume already sees the argument
     * when it picks a title.
     */
    private var argValue: String = ""

    lateinit var binding: DoubleDhamakaSalaryStatsBinding

    lateinit var mContext: Context

    lateinit var activity: Activity
    lateinit var recycler: RecyclerView

    companion object {
        /**
         * Only the first parameter is written into the bundle, under "arg_value", which is the key
         * onViewCreated reads back.
         */
        fun newInstance(value: String, arg2: String): DoubleDhamakaSalaryStatsFragment {
            val fragment = DoubleDhamakaSalaryStatsFragment()
            val args = Bundle()
            args.putString("arg_value", value)
            fragment.arguments = args
            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupRecycler(list: ArrayList<DoubleDhamakaSalaryStatsData>) {
        val adapter = SalaryStatsAdapter(
            mContext, list,
            object : SalaryStatsAdapter.SalaryActionListener {
                override fun onActionClick(
                    salaryModuleStatsData: DoubleDhamakaSalaryStatsData, actionType: Int
                ) {
                    // Only action type 1 does anything; any other type a row reports is ignored.
                    when (actionType) {
                        1 -> showDetailsDialog(salaryModuleStatsData)
                    }
                }
            }
        )

        val layoutManager = LinearLayoutManager(mContext)
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // Turning off nested scrolling lets the recycler's parent scroll container handle the
        // scroll gestures.
        recycler.isNestedScrollingEnabled = false
    }

    @SuppressLint("SetTextI18n")
    private fun doubleDhamakaSalaryModule() {
        // The overlay is hidden again on both the success and exception paths, before any result
        // is shown.
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val body = RequestBodyFactory.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context)
                    )
                )
                val response = ApiClient.instance.getMemberService()
                    .getSalaryModuleStats(body)
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    // A missing body becomes an empty string, which falls into the generic error
                    // toast below.
                    val jsonResponse = response.body()?.string() ?: ""
                    if (jsonResponse.isNotEmpty()) {
                        Log.d("doubleDhamakaModule", jsonResponse)

                        try {
                            // 🔹 Convert JSON string into JSONObject
                            val dataList = ArrayList<DoubleDhamakaSalaryStatsData>()
                            val jsonObject = JSONObject(jsonResponse)
                            val jsonArray = jsonObject.getJSONArray("Table")
                            // An empty "Table" array sets up no adapter and shows no toast, so the
                            // list simply stays blank.
                            if (jsonArray.length() > 0) {
                                val gson = Gson()
                                val itemType =
                                    object : TypeToken<ArrayList<DoubleDhamakaSalaryStatsData>>() {}.type

                                // 🔹 Convert JSON array into a list of salary stats
                                val data: ArrayList<DoubleDhamakaSalaryStatsData> =
                                    gson.fromJson(jsonArray.toString(), itemType)
                                // Gson failures are not JSONExceptions, so they reach the outer
                                // catch and toast the exception message instead.
                                setupRecycler(data)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // A reply without a "Table" array, or one that is not valid JSON, ends
                            // up here.
                            ToastHelper.showAppToast("something wrong...try after sometime")
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    // Non-2xx replies show only the numeric HTTP status, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Builds a fresh sheet and binding on each call, so opening a second row never reuses the
     * previous row's views.
     */
    fun showDetailsDialog(stats: DoubleDhamakaSalaryStatsData) {
        val dialog = BottomSheetDialog(requireContext())
        val binding = SalaryDetailsBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Expanding the sheet before showing it opens it at full height rather than peeking.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED


        // Populate data
        binding.monthlySalaryText.text =
            mContext.getString(R.string.rupee_symbol) + " " + stats.MonthlySalary
        binding.loanAmountText.text =
            mContext.getString(R.string.rupee_symbol) + " " + stats.LoanAmount

        // A null completed amount shows as 0, so the text reads as the rupee symbol, a space, then
        // 0.
        binding.amountCompletedText.text =
            mContext.getString(R.string.rupee_symbol) + " " + (stats.AmountCompleted ?: 0)
        binding.durationText.text = stats.Duration.toString() + " Months"
        binding.durationCompletedText.text =
            (stats.DurationCompleted ?: 0).toString() + " Months"
        binding.rewardText.text = stats.Reward.toString()

        // Close button click listener
        binding.closeButton.setOnClickListener { dialog.dismiss() }

        // Keys must match the row's Reward text exactly. Values are either a URL string or a
        // drawable resource id, and the when below checks which type each value is.
        val imageMap = mapOf(
            "Laptop Bag" to "https://media-ik.croma.com/prod/https://media.croma.com/image/upload/v1681410275/Croma%20Assets/Computers%20Peripherals/Computer%20Accessories%20and%20Tablets%20Accessories/Images/231678_0_mwesv6.png",
            "L.D.P" to R.drawable.logo,
            "Tour(2N+3D)" to "https://i.pinimg.com/originals/a7/3c/bf/a73cbfbcf18054bf31ee42e6453c5d94.jpg",
            "Goa Tour" to "https://templeyatri.in/wp-content/uploads/2024/03/goa-21.jpg",
            "1Lac Car Fund" to "https://www.kreditbee.in/blog/content/images/2024/05/Blog-Image_19-Buying-a-Car-Can-You-Afford-the-EMI-Here-s-How-to-Calculate-It-Yourself.png",
            "5Lac Car Fund" to "https://www.kreditbee.in/blog/content/images/2024/05/Blog-Image_19-Buying-a-Car-Can-You-Afford-the-EMI-Here-s-How-to-Calculate-It-Yourself.png",
            "10Lac Car Fund" to "https://www.grihashakti.com/images/articals/What-is-the-EMI-for-15-Lakhs-Home-loan.jpg",
            "20Lac Car Fund" to "https://www.grihashakti.com/images/articals/What-is-the-EMI-for-15-Lakhs-Home-loan.jpg",
        )

        // A Reward with no entry in the map gives null here and falls through to the default logo.
        val imageToLoad = imageMap[stats.Reward]

        // Load the image (no placeholder or error)
        val requestManager = Glide.with(mContext)

        // The when is an expression, so whichever branch runs returns a request builder, and the
        // trailing into() loads it into the reward image.
        when (imageToLoad) {
            is String -> { // URL
                requestManager.load(imageToLoad)
            }

            is Int -> { // Drawable resource ID
                requestManager.load(imageToLoad)
            }

            else -> {  // Default Drawable resource ID
                requestManager.load(R.drawable.ddcoinlogo)
            }
        }.into(binding.rewardImage)




        dialog.show()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time if the host cannot receive title changes, which is why
        // listener can be used with ?. safely later.
        if (context is TitleChangeListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DoubleDhamakaSalaryStatsBinding.inflate(inflater, container, false)
        // mContext and activity are set here, before onViewCreated starts the request that uses
        // both, so the lateinit fields are ready in time.
        mContext = requireContext()
        activity = requireActivity()


        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // This default title stays whenever argValue matches neither case below. That includes a
        // missing argument, which becomes the text "null".
        listener?.onTitleChange("DD Salary")
        when (argValue) {
            "salary" -> {
                listener?.onTitleChange("Salary Status")
            }

            "support" -> {
                listener?.onTitleChange("Support Fund")
            }
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the request below, because setupRecycler writes to this lateinit
        // field.
        recycler = view.findViewById(R.id.recyclerList)


        // toString() on a null lookup yields "null" rather than an empty string, so onResume keeps
        // the default title.
        argValue = arguments?.getString("arg_value").toString()

        // The request runs each time a view is created, so returning from the back stack fetches
        // the data again.
        doubleDhamakaSalaryModule()
    }
}
