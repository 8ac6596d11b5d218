/*
 * Shows a searchable list of bill operators for one category and sends the chosen operator on to
 * the fetch screen. onCreate reads the category name, code and server id from the launching
 * intent, shows the loader, subscribes to the view model's response and then posts an encrypted
 * request carrying the category name and member id. The observer parses the JSON reply into the
 * operators list and passes it to showOperatorList, which builds a fresh adapter on each call. The
 * search watcher filters that same list by biller name, so searching does nothing until a
 * successful response has filled operators.
 */
package com.dornevia.digitalservices.activity.utilitybill.bav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.DialogHelper
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import databinding.ActivityUtilityBillPaymentBavBinding

import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.utilitybillpayments.BbpsOperatorListData

import com.google.gson.Gson
import adapters.OperatorListAdapter

import viewmodels.UtilityBillPaymentBavViewModel

import org.json.JSONObject

class UtilityBillPaymentBavActivity : AppCompatActivity() {
    lateinit var binding: ActivityUtilityBillPaymentBavBinding
    lateinit var utilityBillPaymentBavViewModel: UtilityBillPaymentBavViewModel
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var tvTitle: TextView
    lateinit var serviceProviderRecycler: RecyclerView
    lateinit var etSearch: EditText
    /**
     * operators holds the full server list and is replaced as a whole by each successful response;
     * filteredOperators is rebuilt on every text change, never edited in place.
     */
    var operators = ArrayList<BbpsOperatorListData>()
    var filteredOperators = ArrayList<BbpsOperatorListData>()
    /**
     * These three are overwritten from the intent extras op, code and server, and are passed
     * unchanged to the next screen for whichever operator is tapped.
     */
    var operatorName = " "
    var operatorCode = 0
    var serverId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUtilityBillPaymentBavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        utilityBillPaymentBavViewModel = ViewModelProvider(this)[UtilityBillPaymentBavViewModel::class.java]
        context = this
        activity = this
        backIcon = findViewById(R.id.iv_back)
        serviceProviderRecycler = findViewById(R.id.rv_service_provider)
        etSearch = findViewById(R.id.et_search)
        tvTitle = findViewById(R.id.tv_title)
        // Generic title; initOperatorFromIntent replaces it with the category name when the op
        // extra is present.
        tvTitle.text="Operator"

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Matching is a case-insensitive substring test on billerName after trimming the
            // query, e.g. typing " Pow " matches a biller named "City Power Ltd".
            override fun afterTextChanged(s: Editable?) {
                // Before any response has loaded, typing leaves the list untouched.
                if (operators.isEmpty()) return
                val searchText = s.toString().trim()

                filteredOperators = ArrayList()
                if (searchText.isNotEmpty()) {
                    val lower = searchText.lowercase()
                    for (operator in operators) {
                        if (operator.billerName
                                .lowercase()
                                .contains(lower)
                        ) {
                            filteredOperators.add(operator)
                        }
                    }

                    // With no match, the empty list is still shown, which clears the recycler,
                    // alongside the toast.
                    if (filteredOperators.isEmpty()) {
                        Toast.makeText(context, "Operator not found", Toast.LENGTH_SHORT).show()
                    }
                    showOperatorList(filteredOperators)
                } else {
                    // empty search shows the full list
                    showOperatorList(operators)
                }
            }
        })
        backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Must run after tvTitle is bound, since it writes the title, and before the request,
        // because operatorName is sent as CategoryName.
        initOperatorFromIntent()
        // The loader is hidden once a response or a failure arrives.
        binding.loaderLayout.loaderView.visibility = View.VISIBLE
        // Subscribing before postRequest means the observer is in place when the view model
        // publishes the reply.
        observeUtilityViewModel()
        utilityBillPaymentBavViewModel.postRequest(
            "https://api.service.example/api/Masters/V1_BBPS_OperatorList_api3_Bav_Ver4",
            RequestEncryptor.buildEncryptedBody(
                mapOf(
                    "CategoryName" to operatorName, "MemberId" to PreferenceStore.getMemberId(
                        context
                    )
                )
            )
        )
    }

    private fun observeUtilityViewModel() {
        // Each emission is a Result: a success carries the reply text and a failure carries an
        // exception; both paths hide the loader.
        utilityBillPaymentBavViewModel.getResponse().observe(this) { result ->

            val data = result.getOrNull()
            if (result.isSuccess) {
                val base64 = data as String
                val decrypted = result.getOrNull() as String?
                if (decrypted != null) {
                    val responseObj = JSONObject(decrypted)
                    val msg = responseObj.optString("message")
                    // Code is compared as the string "200"; any other value shows the message
                    // field instead, which optString returns as empty when absent.
                    if (responseObj.optString("Code") == "200") {
                        val data = responseObj.optString("data")
                        // The TypeToken keeps the generic element type so Gson can build
                        // BbpsOperatorListData objects from the data string, which is expected to
                        // hold a JSON array.
                        val type = object: TypeToken<List<BbpsOperatorListData>>(){}.type
                      operators =  Gson().fromJson(data, type)
                        // An empty array hides the loader and shows a toast instead of displaying
                        // an empty list.
                        if (operators.isNotEmpty()){
                            binding.loaderLayout.loaderView.visibility = View.GONE
                            showOperatorList(operators)
                        } else {
                            binding.loaderLayout.loaderView.visibility = View.GONE
                            ToastHelper.showAppToast("No operator present")
                        }
                    } else {
                        binding.loaderLayout.loaderView.visibility = View.GONE
                        ToastHelper.showAppToast(msg)
                    }
                }
            }

            // Only a failed Result has a non-null exception, so this branch handles errors the
            // view model reports rather than replies with a non-200 code.
            val error = result.exceptionOrNull()
            if (error != null) {
                binding.loaderLayout.loaderView.visibility = View.GONE
                ToastHelper.showAppToast(error.message.toString())
            }
        }
    }

    private fun initOperatorFromIntent() {
        // The op extra alone decides whether the screen can proceed; code and server fall back to
        // 0 when absent.
        if (intent.hasExtra("op")) {
            operatorName = intent.getStringExtra("op").toString()
            operatorCode = intent.getIntExtra("code", 0)
            serverId = intent.getIntExtra("server", 0)
            tvTitle.text = "${operatorName} Operator"
        } else {
            // Without op the screen has no category, so a dialog is shown and confirming it closes
            // the activity.
            DialogHelper.showConfirmDialog(
                activity, "Info",
                "Something went wrong...try again later"
            ) {
                finish()
            }
        }
    }

    /**
     * Called with either the full list or a filter result; a new adapter and layout manager
     * replace the old ones on every call, so no adapter state carries over between searches.
     */
    fun showOperatorList( list:ArrayList<BbpsOperatorListData>) {
        val adapter = OperatorListAdapter(
            context,
            list,
            object : OperatorListAdapter.OnOperatorClickListener {
                override fun onOperatorClick(ubd: BbpsOperatorListData) {
                    val intent = Intent(
                        context, UtilityBillFetchBavActivity::class.java)
                    intent.putExtra("op", operatorName)
                    intent.putExtra("code", operatorCode)
                    // The tapped operator travels under cls, which requires BbpsOperatorListData
                    // to be Parcelable or Serializable for putExtra to accept it.
                    intent.putExtra("cls", ubd)
                    intent.putExtra("server", serverId)
                    startActivity(intent)
                }
            }
        )
        serviceProviderRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            isNestedScrollingEnabled = false
            // Replays the layout animation each time the list is replaced.
            scheduleLayoutAnimation()
        }

        LoadingOverlay.hideLoading(activity)
        adapter.notifyDataSetChanged()
    }
}
