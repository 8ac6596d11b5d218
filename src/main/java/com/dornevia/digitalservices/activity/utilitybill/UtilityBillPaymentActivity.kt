/*
 * Lists the billers for one bill-payment category and lets the user search them and pick one to
 * continue. onCreate reads the category name, code and server type from the intent; fetchOperators
 * then posts to one of four endpoints and parses the JSON reply into operators. showOperators
 * binds any given list to the RecyclerView, and the search watcher filters operators by biller
 * name into filteredOperators and rebinds. Picking a biller starts UtilityBillFetchActivity with
 * the category data and the chosen UtilityBillData. Errors and empty results go through
 * showDialog, whose integer flag picks the dialog style and button action.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.adapter2.UtilityBillAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.UtilityBillData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.ToastHelper
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UtilityBillPaymentActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var tvTitle: TextView
    lateinit var serviceProviderRecycler: RecyclerView
    lateinit var etSearch: EditText
    /**
     * Comes from the "code" extra and defaults to 0. It selects the endpoint only when serverType
     * is neither 1 nor 2, and it is forwarded with every selection.
     */
    var opCode = 0
        private set
    /**
     * From the "server" extra; values 1 and 2 each select their own endpoint ahead of opCode.
     */
    var serverType = 0
        private set
    /**
     * The full biller list, replaced by a new empty list at the start of every response and then
     * filled. Search always filters this list, never the filtered one.
     */
    var operators = ArrayList<UtilityBillData>()
        private set
    /**
     * Rebuilt from scratch on every edit, so results never accumulate across keystrokes.
     */
    var filteredOperators = ArrayList<UtilityBillData>()

    /**
     * Starts as a single space and is replaced by the "op" extra. It is sent as CategoryName and
     * forwarded to the next screen.
     */
    var operatorName = " "
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_provider)
        context = this
        activity = this
        backIcon = findViewById(R.id.backIcon)
        serviceProviderRecycler = findViewById(R.id.serviceProviderRecycler)
        etSearch = findViewById(R.id.etSearch)
        tvTitle = findViewById(R.id.tvTitle)
        tvTitle.text = "Operator"
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Until a response has filled operators, typing changes nothing on screen.
                if (operators.isEmpty()) return
                val searchText = s.toString()
                filteredOperators = ArrayList()
                // Case-insensitive substring match; for example, "ele" keeps a biller named
                // "Electricity Board". Clearing the field shows the full list again.
                if (searchText.isNotEmpty()) {
                    for (operator in operators) {
                        if (operator.biller_name
                                .lowercase()
                                .contains(searchText.lowercase())
                        ) {
                            filteredOperators.add(operator)
                        }
                    }
                    showOperators(filteredOperators)
                } else {
                    showOperators(operators)
                }
            }
        })
        backIcon.setOnClickListener { v: View? -> this.onBackClicked(v!!) }
        // Without an "op" extra, no request is made; the flag 3 dialog sends the user back to
        // MainActivity.
        if (intent.hasExtra("op")) {
            operatorName = intent.getStringExtra("op").toString()
            opCode = intent.getIntExtra("code", 0)
            serverType = intent.getIntExtra("server", 0)
            tvTitle.text = "$operatorName Operator"
            fetchOperators()
        } else {
            showDialog(3, "Info", "Something went wrong...try again later")
        }
    }

    private fun fetchOperators() {
        ToastHelper.logTagged("serverID", serverType.toString())
        // Every path of both listeners hides this overlay, either directly or through showDialog.
        LoadingOverlay.showLoading(activity)
        // The endpoint depends on the server type and, otherwise, on the operator code
        val url: String = if (serverType == 1) {
            "https://api.utilitypay.example/api/Masters/BBPS_OperatorList"
        } else if (serverType == 2) {
            "https://api.utilitypay.example/api/Masters/BBPS_OperatorList_ver2"
        } else if (opCode == 14) {
            "https://api.utilitypay.example/api/Masters/BBPS_OperatorList_api2"
        } else {
            "https://api.utilitypay.example/api/Masters/BBPS_OperatorList_api2_ver2"
        }
        // Example of the endpoint choice: serverType 0 with opCode 14 uses the api2 endpoint,
        // while serverType 2 uses ver2 whatever opCode is.
        val request = object : StringRequest(
            Request.Method.POST, url, Response.Listener { response: String ->
                LoadingOverlay.hideLoading(activity)
                // Cleared before parsing, so a failed or empty reply leaves an empty list and the
                // search watcher stays inert.
                operators = ArrayList()
                Log.d("Operator Response", "$url\n$response")
                try {
                    val jObject = JSONObject(response)
                    // An empty JSON object counts as an error rather than as "no billers".
                    if (jObject.length() > 0) {
                        val Code = jObject.optString("Code")
                        val message = jObject.optString("message")
                        val data = jObject.optString("data")
                        val data2 = data.replace("\n\r", "")
                        // Code is compared as a string; optString gives an empty string when the
                        // key is missing, which falls through to the server's message.
                        if (Code == "200") {
                            LoadingOverlay.hideLoading(activity)
                            val data_object = jObject.optString("data")
                            // The data field must hold a JSON array; anything else throws
                            // JSONException and reaches the catch below.
                            val array = JSONArray(data_object)
                            if (array.length() > 0) {
                                for (i in 0 until array.length()) {
                                    val item = array.getJSONObject(i)
                                    // Every item takes this screen's opCode rather than a value
                                    // from the item. The local operatorName only shadows the
                                    // property, so CategoryName and the forwarded extra keep the
                                    // category name.
                                    val operatorCode = opCode
                                    val operatorId = item.optString("biiler_code")
                                    val operatorName = item.optString("biller_name")
                                    val category = item.optString("Category")
                                    val param1 = item.optString("Param1")
                                    val param2 = item.optString("Param2")
                                    val param3 = item.optString("Param3")
                                    val param4 = item.optString("Param4")
                                    val param5 = item.optString("Param5")
                                    operators.add(
                                        UtilityBillData(
                                            operatorCode,
                                            operatorId,
                                            operatorName,
                                            category,
                                            param1,
                                            param2,
                                            param3,
                                            param4,
                                            param5
                                        )
                                    )
                                }
                                // Binds the list only after every item is parsed, so a bad item
                                // aborts the whole list through the catch.
                                showOperators(operators)
                            } else {
                                showDialog(4, "Info", "No Operator Found")
                            }
                        } else {
                            showDialog(4, "Info", message)
                        }
                    } else {
                        showDialog(4, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(4, "Error", "Unable to fetch data...try after some time")
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                LoadingOverlay.hideLoading(activity)
                showDialog(4, "Error", "Unable to fetch Details...try again later")
            }) {
            // Headers are read from PreferenceStore when Volley builds the request, so they use
            // the login state current at send time.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            // Sent as form parameters of the POST body.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["CategoryName"] = operatorName
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Allows 30 seconds for the first attempt, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Volley delivers both listeners on the main thread, so they may touch views directly.
        RequestQueueManager.getInstance(this)
            .addToRequestQueue(request)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Flag 1 shows Confirm/Cancel, flag 2 a non-cancelable OK that only dismisses, flag 3 a
     * non-cancelable OK that goes to MainActivity, and flag 4 a cancelable OK that dismisses; any
     * other flag shows nothing. The finishing or destroyed check avoids attaching a dialog to a
     * window that is gone.
     */
    private fun showDialog(flag: Int, title: String, message: String) {
        if (isFinishing || isDestroyed) return
        // Hiding the overlay here lets each error path clear it just by showing a dialog.
        LoadingOverlay.hideLoading(activity)
        val dialog: AbstractDialog.Builder<MaterialDialog>
        when (flag) {
            1 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.dialog_positive_icon) { dialog: DialogInterface, which: Int ->
                        onConfirmDialog(dialog, which)
                    }
                    .setNegativeButton("Cancel", R.drawable.dialog_negative_icon) { dialog: DialogInterface, which: Int ->
                        onCancelDialog(dialog, which)
                    }
            }

            2 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon) { dialog: DialogInterface, which: Int ->
                        onOkDialog(dialog, which)
                    }
            }

            3 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon) { dialog: DialogInterface, which: Int ->
                        onHomeDialog(dialog, which)
                    }
            }

            4 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_dismiss_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon) { dialog: DialogInterface, which: Int ->
                        onDismissDialog(dialog, which)
                    }
            }

            else -> {
                return
            }
        }
        dialog.build().show()
    }

    private fun onConfirmDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
    private fun onOkDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Used by flag 3; it leaves this screen for MainActivity and finishes it.
     */
    private fun onHomeDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val i: Intent = Intent(context, MainActivity::class.java)
        startActivity(i)
        finish()
    }

    private fun onDismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    /**
     * Builds a new adapter over exactly the list passed in, so filtered results are displayed
     * without copying. It is called on load and on every search edit.
     */
    fun showOperators(operators: ArrayList<UtilityBillData>) {

        val adapter =
            UtilityBillAdapter(context, operators, object : UtilityBillAdapter.OnUtilityBillClickListener {
                override fun onBillSelected(ubd: UtilityBillData) {
                    val intent =
                        Intent(
                            context,
                            UtilityBillFetchActivity::class.java
                        )
                    intent.putExtra("op", operatorName)
                    intent.putExtra("code", opCode)
                    // The chosen biller travels as an extra, which compiles only because
                    // UtilityBillData is Parcelable or Serializable.
                    intent.putExtra("cls", ubd)
                    intent.putExtra("server", serverType)
                    startActivity(intent)
                }
            })

        serviceProviderRecycler.layoutManager = LinearLayoutManager(serviceProviderRecycler.context)
        serviceProviderRecycler.adapter = adapter
        serviceProviderRecycler.isNestedScrollingEnabled = false
        // Replays any layout animation set on the recycler each time a list is bound, including on
        // every keystroke.
        serviceProviderRecycler.scheduleLayoutAnimation()

        // Hides the overlay again so that rebinding from search never leaves it visible.
        LoadingOverlay.hideLoading(activity)

    }
}
