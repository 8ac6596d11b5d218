/*
 * Lets an employee register a shop through a form with name, mobile, address and a service type
 * chosen from a server list. Tapping the service field fetches categories over Volley, parses them
 * into KeyValue entries and shows them in a dialog's RecyclerView. The list adapter calls back
 * onItemSelected, which stores the chosen id in serviceType and closes that dialog. Submitting
 * validates the fields and asks for confirmation through a MaterialDialog; only the confirm button
 * sends the add request. The shared dialog field holds whichever Dialog was created last, by the
 * picker load or by a submission.
 */
package com.dornevia.digitalservices.employee

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EmployeeAddShopActivity : AppCompatActivity() {

    // Form Fields
    lateinit var etShopName: EditText
    lateinit var etShopContact: EditText
    lateinit var etShopAddress: EditText
    lateinit var tvSelectService: TextView
    lateinit var btnAddShop: Button

    // Views & State
    lateinit var backIcon: ImageView
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var tvDetails: TextView
    lateinit var dialog: Dialog
    /**
     * "0" means no service has been chosen yet, and onSubmitClick refuses to proceed while it is
     * still "0". Because the setter is private, only onItemSelected changes it.
     */
    var serviceType: String = "0"
        private set
    /**
     * Filled with the parsed service categories; each response handler starts it over as a fresh
     * empty list.
     */
    lateinit var stateList: ArrayList<KeyValue>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_add_shop)

        // Initialize context and activity
        context = this
        activity = this
        backIcon = findViewById(R.id.backIcon)
        backIcon.setOnClickListener(::onBackClick)

        // Find Views by ID
        tvSelectService = findViewById(R.id.edtService)

        btnAddShop = findViewById(R.id.btnAddShop)
        etShopName = findViewById(R.id.edtShopName)
        etShopContact = findViewById(R.id.edtMobile)
        etShopAddress = findViewById(R.id.edtAddress)
        tvDetails = findViewById(R.id.tvDetails)

        // Set Click Listeners
        tvSelectService.setOnClickListener(::onServiceClick)
        btnAddShop.setOnClickListener(::onSubmitClick)
    }

    // ---------------------- Back Button ----------------------
    private fun onBackClick(v: View?) {
        onBackPressed()
    }

    // ---------------------- Service Selection ----------------------
    private fun onServiceClick(view: View) {
        openServicePicker(1)
    }

    /**
     * Mode 1 is the only value that starts a load. loadServiceTypes then builds its own Dialog,
     * and that one is the Dialog the list is shown in.
     */
    private fun openServicePicker(mode: Int) {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.activity_splash_screen)
        dialog.setCanceledOnTouchOutside(false)
        if (mode == 1) {
            loadServiceTypes()
        }
    }

    /**
     * The dialog is created up front but not shown here. It appears only once the response parses,
     * so a network failure leaves just a toast.
     */
    private fun loadServiceTypes() {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.activity_splash_screen)
        dialog.setCanceledOnTouchOutside(false)

        val request = ShopCategoryRequest("https://api.shop-portal.example/api/Masters/FillShopCategory",
            this,
            Response.Listener<String> { response -> handleServiceTypesResponse(response) },
            Response.ErrorListener { error -> handleServiceTypesError(error) })

        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * Expects a JSON array of objects. Each object becomes KeyValue(ServiceName, Id,
     * Service_Commission) in array order, so the picker lists entries in the order the server
     * sends them.
     */
    private fun handleServiceTypesResponse(response: String) {
        stateList = ArrayList()
        Log.d("State List", response)

        try {
            val mainObj = JSONArray(response)
            for (i in 0 until mainObj.length()) {
                val obj = mainObj.getJSONObject(i)
                // optInt yields 0 when Id is missing or not numeric, giving the id "0". That
                // matches the no-selection value, so if this id reaches onItemSelected, submission
                // still reports Choose Service Type.
                val id = obj.optInt("Id").toString()
                val serviceName = obj.optString("ServiceName")
                val category = obj.optString("Service_Commission")
                stateList.add(KeyValue(serviceName, id, category))
            }
            // Shown only after the whole array parses. Malformed JSON leaves no dialog, only an
            // error toast.
            dialog.show()
            populateServiceList(stateList, 1)
        } catch (e: JSONException) {
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun handleServiceTypesError(error: VolleyError) {
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Must run after the current dialog field has the list layout set, because rcvMaster is looked
     * up there. mode is passed to the adapter unchanged.
     */
    private fun populateServiceList(keyValues: List<KeyValue>, mode: Int) {
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rcvMaster)
        val adapter = OptionListAdapter(this.context, keyValues, mode)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }

    /** The service type picked in the list (OptionListAdapter hands the tap on here). */
    fun onItemSelected(tag: Int, id: String, name: String) {
        // The id is stored before dismissing. dismiss acts on the current dialog field, which is
        // the picker only if no other Dialog was created since it opened.
        serviceType = id
        tvSelectService.text = name
        dialog.dismiss()
    }

    // ---------------------- Add Shop Submission ----------------------
    private fun onSubmitClick(v: View?) {
        // Trimming makes input of only spaces count as empty, and surrounding spaces don't count
        // toward the mobile length.
        val shopName = etShopName.text.toString().trim()
        val shopContact = etShopContact.text.toString().trim()
        val shopAddress = etShopAddress.text.toString().trim()

        // Checks run top to bottom and only the first failure is shown. For example, a blank name
        // with a 9-digit mobile reports only Enter Member Name.
        val errorMsg = when {
            shopName.isEmpty() -> "Enter Member Name"
            // Length is counted on the trimmed text, not on digits. "98765 4321" has 10 characters
            // and passes, while "98765432" has 8 and fails.
            shopContact.isEmpty() || shopContact.length != 10 -> "Enter Valid Member Mobile Number"
            shopAddress.isEmpty() -> "Enter Member Address"
            serviceType == "0" -> "Choose Service Type"
            else -> null
        }

        if (errorMsg != null) {
            showAlert(4, "Required", errorMsg)
            return
        }

        // Nothing is sent yet. The request goes out only when the positive button of this confirm
        // dialog calls onPremiumClicked.
        showAlert(1, "Confirm", "Add Member $shopName")
    }

    /**
     * The Dialog built here is stored in the field but not shown; the outcome is reported through
     * showAlert instead.
     */
    private fun submitAddShop() {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.activity_splash_screen)

        val request = ShopAddRequest("https://api.shop-portal.example/api/Masters/AddShop_Employee",
            this,
            Response.Listener<String> { response -> handleAddShopResponse(response) },
            Response.ErrorListener { error -> handleAddShopError(error) })

        // Same 10000 ms timeout policy as the category request.
        request.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * Success is decided by the Code field, and the Message text is shown in both outcomes.
     */
    private fun handleAddShopResponse(response: String) {
        stateList = ArrayList()

        Log.d("State List", response)

        try {
            val mainObj = JSONObject(response)
            mainObj.optString("success")
            val message = mainObj.optString("Message")
            mainObj.optString("status")
            // optString turns a numeric 200 into "200", so either form passes. A missing Code
            // gives an empty string and takes the failure branch.
            if (mainObj.optString("Code") == "200") {
                showAlert(2, "Success", message)
            } else {
                showAlert(4, "Failure", message)
            }

            // The loading overlay is hidden on every outcome: after a parsed reply, on a parse
            // error, and in handleAddShopError.
            LoadingOverlay.hideLoading(activity)

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun handleAddShopError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    // ---------------------- Alert & Dialogs ----------------------
    private fun showAlert(action: Int, title: String, message: String) {
        // Action 1 asks for confirmation before submitting, and 2 reports success and closes the
        // screen on Ok. Action 3 is a plain notice, and 4 reports an error and is the only one
        // that can be cancelled. Any other value returns without showing a dialog.
        val builder = when (action) {
            1 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.dialog_logout)
                    .setPositiveButton("Premium", R.drawable.ic_done, ::onPremiumClicked)
                    .setNegativeButton("Cancel", R.drawable.ic_heart, ::onCancelClicked)
            }

            2 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.content_dialog)
                    .setPositiveButton("Ok", R.drawable.ic_done, ::onOkClicked)
            }

            3 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false).setAnimation(R.raw.content_dialog)
                    .setPositiveButton("Ok", R.drawable.ic_done, ::onAlertDismissed)
            }

            4 -> {
                MaterialDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(true).setAnimation(R.raw.content_dialog_error)
                    .setPositiveButton("Ok", R.drawable.ic_done, ::onRequiredDismissed)
            }

            else -> return
        }
        // This local dialog shadows the dialog field, so showing an alert leaves the picker or
        // request Dialog reference untouched.
        val dialog = builder.build()
        dialog.show()
    }

    private fun onPremiumClicked(dialogInterface: DialogInterface, i: Int) {
        // The submit starts before the confirm dialog is dismissed. The request is queued
        // asynchronously, so it does not hold up closing the dialog.
        submitAddShop()
        dialogInterface.dismiss()
    }

    private fun onCancelClicked(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun onOkClicked(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        // After a successful add, Ok closes this screen and returns to whatever started it.
        finish()
    }

    private fun onAlertDismissed(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun onRequiredDismissed(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
