/*
 * Fetches commission slab entries for two service types and lists them on screen. onCreate sets up
 * the toolbar and binds a RecyclerView adapter to a shared list, then starts loadCommissions. That
 * method requests each service type in turn inside lifecycleScope, parses each JSON array reply
 * into CommissionData items appended to the list, and refreshes the adapter once at the end.
 * setLoading swaps the spinner and the list, and a message view appears when nothing loaded or an
 * exception occurs.
 */
package com.dornevia.digitalservices.activity.reports

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommissionSlabAdapter
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.material.appbar.MaterialToolbar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.CommissionData
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class Commision_SlabActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CommissionSlabAdapter

    private lateinit var loader: SpinKitView
    private lateinit var noDataTv: TextView

    /**
     * The adapter is given this same instance, so the list must be changed in place with clear and
     * add; assigning a new list would leave the adapter showing the old one.
     */
    private val commissionList = ArrayList<CommissionData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commision_new)

        recyclerView = findViewById(R.id.recyclerCommission)
        loader = findViewById(R.id.loader)
        noDataTv = findViewById(R.id.msg)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = "Recharge Commission Slab"
        supportActionBar?.setDisplayShowTitleEnabled(true)
        toolbar.setNavigationOnClickListener { onBackClicked(it) }

        adapter = CommissionSlabAdapter(commissionList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        loadCommissions()
    }

    private fun loadCommissions() {
        setLoading(true)
        // The coroutine belongs to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed, and the finally block still runs.
        lifecycleScope.launch {
            try {
                // Emptying the list first keeps a repeated load from duplicating rows.
                commissionList.clear()
                val services = listOf("Prepaid", "BBPS")

                // Types are fetched one after another, so Prepaid rows come before BBPS rows. A
                // non-success code for one type is only logged and the loop moves on, but an
                // exception ends the loop for the remaining types.
                services.forEach { type ->

                    Log.d("CommissionDebug", "Calling API for: $type")

                    // ✅ STEP 1: Plain params
                    val plainParams = linkedMapOf(
                        "MemberId" to PreferenceStore.getMemberId(this@Commision_SlabActivity),
                        "PackageId" to "6",
                        "ServiceType" to type
                    )

                    // ✅ STEP 2: Log plain params
                    val json = JSONObject(plainParams)
                    Log.d("CommissionParams", json.toString())

                    // linkedMapOf keeps insertion order, so the body is built from MemberId,
                    // PackageId and ServiceType in that order.
                    val encryptedBody = RequestEncryptor.buildEncryptedBody(plainParams)

                    // ✅ STEP 4: API call
                    val response = ApiClient.memberService
                        .postToEndpoint("V1_GetAllCommission_Ver2", encryptedBody)

                    Log.d("CommissionAPI", "Code for $type: ${response.code()}")

                    if (response.isSuccessful) {
                        // A missing body becomes an empty string through orEmpty and takes the
                        // empty-response branch below.
                        val decrypted = response.body()?.string().orEmpty()

                        // ✅ STEP 5: Log response
                        Log.d("CommissionResponse_$type", decrypted)

                        if (decrypted.isNotEmpty()) {
                            // The body text is parsed as it arrives; anything that is not a JSON
                            // array throws JSONException and goes to the catch block.
                            val jsonArray = JSONArray(decrypted)

                            for (i in 0 until jsonArray.length()) {
                                val jo = jsonArray.getJSONObject(i)

                                // opt getters never throw on a missing key: optString gives an
                                // empty string, and optDouble gives NaN, while a numeric string
                                // such as "1.5" is converted to 1.5.
                                val item = CommissionData(
                                    operator = jo.optString("service_name"),
                                    commission = jo.optDouble("RTWL"),
                                    commissionType = jo.optString("CommissionType"),
                                    serviceType = jo.optString("Service_type")
                                )

                                commissionList.add(item)
                            }
                        } else {
                            Log.e("CommissionError", "Empty response for $type")
                        }
                    } else {
                        Log.e("CommissionError", "API failed for $type")
                    }
                }

                // One full refresh after both types, rather than per-item notifications.
                adapter.notifyDataSetChanged()
                // The message shows only when neither type added any rows.
                noDataTv.visibility =
                    if (commissionList.isEmpty()) View.VISIBLE else View.GONE

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CommissionException", e.message.toString())
                // A null exception message falls back to the text "Error".
                showErrorMessage(e.message ?: "Error")
            } finally {
                setLoading(false)
            }
        }
    }


    private fun onBackClicked(view: View) { onBackPressedDispatcher.onBackPressed() }

    private fun showErrorMessage(msg: String) {
        ToastHelper.showAppToast(msg)
        noDataTv.visibility = View.VISIBLE
    }

    /**
     * Spinner and list are always opposite; the no-data message is not changed here.
     */
    private fun setLoading(show: Boolean) {
        loader.visibility = if (show) View.VISIBLE else View.GONE
        recyclerView.visibility = if (show) View.GONE else View.VISIBLE
    }
}
