/*
 * Loads a bank list from a remote endpoint and shows it in a RecyclerView. The list narrows as the
 * user types in the search box, and the picked bank goes back to the caller as the activity
 * result. onCreate binds views before setting listeners and fetching, because both of those read
 * the view fields. Each list change rebuilds the adapter through populateRecycler, which also
 * hides the loading overlay that was shown when the fetch started.
 */
package com.dornevia.digitalservices.helpers.constant

import app.adapter.BankAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.BankData
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager

class BeneficiaryBankActivity : AppCompatActivity() {

    private lateinit var recyclerLinear: RecyclerView
    private lateinit var context: Context
    /**
     * Full list from the last successful fetch. Filtering never modifies it, so clearing the
     * search can restore it.
     */
    private lateinit var bankList : ArrayList<BankData>
    /**
     * Holds only the latest search result and is replaced on each non-empty query.
     */
    private lateinit var filteredBankList : ArrayList<BankData>
    private lateinit var imgBack: ImageView
    private lateinit var etSearchBank: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank)
        context = this
        bankList = ArrayList()
        filteredBankList = ArrayList()
        bindViews()
        setListeners()
        fetchBankList()
    }

    private fun fetchBankList() {
        // Hidden again on every outcome: in populateRecycler on success, or directly on a non-200
        // code, a parse error or a network error.
        LoadingOverlay.showLoading(this)
        // POST request without parameters
        val stringRequest = object : StringRequest(
            Request.Method.POST, "https://payments.example/api/DMR/DMT_BankList",
            { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // The code is compared as a string, and optString turns a numeric 200 into
                    // "200", so either form matches.
                    if (jsonObject.optString("code") == "200") {
                        val data =
                            jsonObject.getJSONObject("details").optString("data")
                        // "data" inside "details" is read as text (an embedded array is converted
                        // to text too) and then parsed again as an array. If the "details" object
                        // is missing, a JSONException is thrown and caught below.
                        val bankArray = JSONArray(data)
                        parseBanks(bankArray)
                        populateRecycler(bankList)
                    } else {
                        LoadingOverlay.hideLoading(this)
                        val message = jsonObject.optString("message")
                        showToast(message)
                    }

                } catch (e: JSONException) {
                    // On malformed JSON the list stays as it was and the user sees no message.
                    LoadingOverlay.hideLoading(this)
                    e.printStackTrace()
                }
            }, {
                LoadingOverlay.hideLoading(this)
            }) {
            // The POST carries no form fields.
            override fun getParams(): Map<String, String> {
                return emptyMap()
            }
        }
        // Uses a 10-second initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }


    private fun bindViews() {
        recyclerLinear = findViewById(R.id.rv_bank_list)
        imgBack = findViewById(R.id.iv_back)
        etSearchBank = findViewById(R.id.et_search_bank)
    }


    private fun parseBanks(bankArray: JSONArray) {
        // Cleared first so that a repeated fetch replaces the list rather than appending to it.
        bankList.clear()
        for (i in 0 until bankArray.length()) {
            val bankObject = bankArray.getJSONObject(i)
            // A missing field falls back to the optInt or optString default instead of failing the
            // whole list.
            val bankData = BankData(
                bankObject.optInt("Id"),
                bankObject.optInt("activeFlag"),
                bankObject.optString("BankName"),
                bankObject.optString("details"),
                bankObject.optString("remarks"),
                bankObject.optString("timestamp"),
                bankObject.optString("BankId"),
                bankObject.optString("logourl")
            )
            bankList.add(bankData)
        }
    }


    private fun populateRecycler(bankList: ArrayList<BankData>) {
        // A fresh layout manager and adapter are created on every call, including on each
        // keystroke, so the scroll position is not kept.
        recyclerLinear.layoutManager = LinearLayoutManager(context)
        val bankAdapter = BankAdapter(
            context,
            bankList,
            1,
            object : BankAdapter.BankSelectionCallback {
                override fun onBankSelected(bank: BankData, resId: Int) {
                    // Picking a row ends the activity through selectBank.
                    bank?.let { selectBank(it, resId) }
                }
            }
        )
        recyclerLinear.adapter = bankAdapter
        recyclerLinear.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(this)
    }


    private fun filterBanks(query: String) {
        // Case-insensitive substring match on the bank name: for example, "sta" matches both
        // "State Bank" and "Coastal Bank".
        val filterList = bankList.filter { bank ->
            bank.bankName.contains(query, ignoreCase = true)
        }
        filteredBankList = ArrayList(filterList) // Convert filtered list to ArrayList
        populateRecycler(filteredBankList)
    }

    private fun setListeners() {
        imgBack.setOnClickListener { onBackClick(it) }

        etSearchBank.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                // An empty box shows the full bankList again.
                if (query.isNotEmpty()) {
                    filterBanks(query)
                } else {
                    populateRecycler(bankList)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun onBackClick(view: View) {
        // Acts like the system Back action, so the caller receives RESULT_CANCELED unless a bank
        // was picked.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun selectBank(bankData: BankData, tag: Int) {
        val intent = Intent()
        // The caller reads the bank name under "bn" and the bank's iinno under "iinno".
        intent.putExtra("bn", bankData.bankName)
        intent.putExtra("iinno", bankData.iinno)
        setResult(RESULT_OK, intent)
        finish()
    }
}
