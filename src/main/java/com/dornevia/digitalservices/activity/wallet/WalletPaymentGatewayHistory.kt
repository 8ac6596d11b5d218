/*
 * Shows the logged-in member's payment gateway transactions for a date range, which defaults to
 * the first of the current month through today. onCreate wires views and listeners, sets the
 * default dates, reads the "type" extra and starts observing the view model before the first
 * fetch. Results go to handleTransactions and loading flags go to handleLoading. The date pickers
 * only change the stored strings, and a new fetch runs when actionText is tapped. Tapping a row
 * opens one of two order activities, chosen by type.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.report.adapter.PaymentAdapter
import app.ui.binding.FabCardListBinding
import app.viewmodel.PaymentGatewayViewModel
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.PaymentGatewayTxnData
import java.util.Calendar

class WalletPaymentGatewayHistory : AppCompatActivity(), View.OnClickListener {

    private val context: Context by lazy { this }
    private val activity: Activity by lazy { this }
    lateinit var binding: FabCardListBinding
    private lateinit var paymentGatewayViewModel: PaymentGatewayViewModel

    lateinit var calendar: Calendar
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tvHint: TextView
    lateinit var tvSummary: TextView


    /**
     * Month is zero-padded but day is not, so the 7th of March gives "03/7/" followed by the year.
     */
    private var fromDateDisplay = ""   // when user clicks from date, set this MM/dd/yyyy
    private var toDateDisplay = ""
    /**
     * Year, then 1-based month and day, all unpadded and joined by hyphens.
     */
    private var toDateApi = ""   // when user clicks to date, this is yyyy-M-d
    private var fromDateApi = ""
    private var type = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity through ViewModelProvider, so it outlives configuration changes.
        paymentGatewayViewModel = ViewModelProvider(this)[PaymentGatewayViewModel::class.java]

        calendar = Calendar.getInstance()

        setupListeners()
        // Must run before setClickListeners and setDefaultDates, which use these lateinit
        // TextViews and would throw UninitializedPropertyAccessException if run first.
        initViews()
        setClickListeners()
        setDefaultDates()

        if (intent != null) {
            // A missing extra leaves the literal text "null", which is not "upi", so openOrder
            // picks the PhonePe activity.
            type = intent.getStringExtra("type") ?: "null"
        }

        observeViewModel()

        val memberId = PreferenceStore.getMemberId(context)
        // The first fetch sends the display-format strings that setDefaultDates just built.
        paymentGatewayViewModel.fetchTransactions(memberId, fromDateDisplay, toDateDisplay)

        // Reads the member id and the current display dates again on each tap, so a changed date
        // only takes effect here.
        binding.actionText.setOnClickListener {
            val memberId = PreferenceStore.getMemberId(context)
            paymentGatewayViewModel.fetchTransactions(memberId, fromDateDisplay, toDateDisplay)
        }
    }

    private fun setupListeners() {
        binding.coverImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

    }



    private fun initViews() {
        tv_fromDate = findViewById(R.id.tvFromDate)
        tv_toDate = findViewById(R.id.tvToDate)
        tvHint = findViewById(R.id.tvHint)
        tvSummary=findViewById(R.id.tvSummary)
    }
    private fun setDefaultDates() {

        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so one is added before padding.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val mm = month.toString().padStart(2, '0')
        //fromDate
        fromDateDisplay = "$mm/01/$year"
        tv_fromDate.text = fromDateDisplay

        //To Date
        toDateDisplay = "$mm/$day/$year"
        tv_toDate.text = toDateDisplay
    }

    private fun observeViewModel() {

        // Observed with the activity as lifecycle owner, so updates arrive only while it is
        // started and the observer is removed on destroy.
        paymentGatewayViewModel.transactions().observe(this) {
            handleTransactions(it)
        }

        paymentGatewayViewModel.loading().observe(this) {
            handleLoading(it)
        }
    }

    private fun handleTransactions(result: Result<List<PaymentGatewayTxnData>>) {
        result
            .onSuccess {
                showPaymentList(it)
            }
            .onFailure {
                // A failure with a null message shows the text "null".
                ToastHelper.showAppToast(it.message.toString())
            }
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            showLoader()
        } else {
            hideLoader()
        }
    }

    private fun showLoader() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideLoader() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun showPaymentList(list: List<PaymentGatewayTxnData>) {
        binding.itemList.visibility = View.VISIBLE
        // Each result builds a new adapter, and a row tap passes that row's orderid to openOrder.
        val adapter = PaymentAdapter(context, list,
            object : PaymentAdapter.PaymentClickListener {
                override fun onPaymentClick(data: PaymentGatewayTxnData) {
                    openOrder(data.orderid)
                }

            })

        val empty_state = binding.emptyState.root
        // The list stays visible either way, and only the empty-state view is toggled.
        empty_state.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.setHasFixedSize(true)
        binding.itemList.adapter = adapter
        // Hides the overlay even if the loading LiveData has not yet reported false.
        hideLoader()
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvFromDate -> showFromDatePicker()

            R.id.tvToDate -> showToDatePicker()

        }
    }

    private fun showFromDatePicker() {

        // The calendar is never changed after onCreate, so both pickers always open on that
        // initial date, not on the last date picked.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            context,
            { view, y, m, d -> onFromDateSet(view, y, m, d) },
            year,
            month,
            day
        ).show()
    }

    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker reports a zero-based month, so one is added for both strings.
        val m = (month + 1).toString().padStart(2, '0')
        val apiMonth = month + 1
        fromDateApi = "$year-$apiMonth-$day"
        fromDateDisplay = "$m/$day/$year"
        tv_fromDate.text = fromDateDisplay
    }


    private fun showToDatePicker() {

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val pickerDialog = DatePickerDialog(
            context,
            { view, y, m, d -> onToDateSet(view, y, m, d) },
            year,
            month,
            day
        )
        // Only the to-date picker is capped at the current time, and the from-date picker has no
        // limit.
        pickerDialog.datePicker.maxDate = System.currentTimeMillis()
        pickerDialog.show()
    }


    private fun onToDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val m = (month + 1).toString().padStart(2, '0')
        val apiMonth = month + 1
        toDateApi = "$year-$apiMonth-$day"
        toDateDisplay = "$m/$day/$year"
        tv_toDate.text = toDateDisplay

    }

    fun openOrder(orderId: String) {
        Log.d("orderId", orderId)
        // Only the exact type "upi" opens the UPI collection activity, and any other value opens
        // the PhonePe activity, each given the order id as the "orderId" extra.
        val intent = if (type == "upi") {
            Intent(context, AddMoneyWalletUpiCollectionActivity::class.java)
        } else {
            Intent(context, AddMoneyWalletPhonePeActivity::class.java)
        }
        intent.putExtra("orderId", orderId)
        startActivity(intent)
    }
}
