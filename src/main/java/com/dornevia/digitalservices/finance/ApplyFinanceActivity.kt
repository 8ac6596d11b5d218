/*
 * Runs a screen for applying for a loan: on start it loads loan types and banks from the backend,
 * lets the user pick one of each from a list dialog, choose a fresh or an existing loan, and
 * attach a PDF that is read into a Base64 string. The selection callbacks fill shared fields
 * (loanTypeId, bankId, isNew, pdfBase64) that validateAndConfirm checks and submitLoanApplication
 * later sends as one JSON body. The list dialogs only show data once the matching fetch response
 * has arrived. Pressing Confirm in the confirmation dialog posts the application, and the server's
 * reply opens either a success dialog whose Ok closes the screen or a failure dialog.
 */
package com.dornevia.digitalservices.finance

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyLog
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.google.android.material.textfield.TextInputLayout
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException

/**
 * One onClick implementation serves the loan type, bank, file-select and submit views, which are
 * registered in onCreate and told apart in onClick.
 */
class ApplyFinanceActivity : AppCompatActivity(),View.OnClickListener {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var radioGroup: RadioGroup
    lateinit var etLoanNumber: EditText
    lateinit var etLoanNumberInput: TextInputLayout
    lateinit var pdfTextView: android.widget.TextView
    lateinit var tvPdfSelect: android.widget.TextView
    lateinit var etAmount: EditText
    lateinit var etGst: EditText
    private lateinit var etItr: EditText
    lateinit var etRemark: EditText
    private lateinit var btnSubmitQuery: Button
    lateinit var dialog: Dialog

    lateinit var loanType: TextView
    /**
     * Assigned only inside the fetchLoanTypes response listener, so showLoanTypeDialog uses
     * isInitialized to tell whether a response has arrived; an empty array still initializes it
     * and yields an empty list.
     */
    lateinit var loanTypeList: ArrayList<KeyValue>
    /**
     * "0" means nothing is chosen and validateAndConfirm rejects it; onItemSelected with tag 1
     * replaces it with the chosen id string.
     */
    private var loanTypeId: String = "0"
    private var loanTypeListLoaded: Int = 0

    lateinit var loanBank: TextView
    lateinit var loanBankList: ArrayList<KeyValue>
    /**
     * Only compared with "0" during validation; the request sends the displayed bank name from
     * loanBank rather than this id.
     */
    private var bankId: String = "0"
    private var loanBankListLoaded: Int = 0
    /**
     * 1 for a fresh loan, 0 for any other radio choice; it decides whether a loan number is
     * required and is sent as IsNew.
     */
    private var isNew: Int = 1
    private val permissionRequestCode = 10011
    private var selectedFileUri: Uri? = null
    /**
     * Stays empty until a picked file is read, and is reset to empty when reading fails; sent as
     * pdf_b64.
     */
    private var pdfBase64: String = ""
    /**
     * Created on the first submit and reused for later ones; onDestroy stops it.
     */
    private var submitQueue: RequestQueue? = null

    /**
     * Hidden at start and shown only while the selected loan type id is "2".
     */
    lateinit var linearBusiness:LinearLayout


    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.activity_apply_finance)
        // context and activity both point at this screen; the fetch headers and the loading
        // overlay calls read them, so they are set before fetchLoanTypes runs.
        context = this
        activity = this

        // Initialize UI components
        backIcon = findViewById(R.id.icon_back)

        radioGroup = findViewById(R.id.radio_group)
        etLoanNumber = findViewById(R.id.loan_number_input)
        etLoanNumberInput = findViewById(R.id.loan_number_input_layout)
        pdfTextView = findViewById(R.id.tvPdf)

        etAmount = findViewById(R.id.amount_input)
        etGst = findViewById(R.id.gst_input)
        etItr = findViewById(R.id.itr_input)
        etRemark = findViewById(R.id.remark_input)

        loanType = findViewById(R.id.dropdown_loan_type)
        loanBank = findViewById(R.id.dropdown_loantype_list)
        btnSubmitQuery = findViewById(R.id.button_submit)
        tvPdfSelect = findViewById(R.id.tvPdfSelect)

        // Hidden to agree with the default isNew of 1, since no radio change event fires at start.
        etLoanNumberInput.visibility = View.GONE

        linearBusiness = findViewById(R.id.lyBusiness)
        linearBusiness.visibility = View.GONE

        loanType.setOnClickListener(this)
        loanBank.setOnClickListener(this)
        tvPdfSelect.setOnClickListener(this)
        btnSubmitQuery.setOnClickListener(this)

        backIcon.setOnClickListener { view ->
            onBackIconClicked(view)
        }

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
           onRadioChanged(group, checkedId)
        }


        // Both requests run asynchronously and independently; until each one answers, opening its
        // dropdown shows an info dialog instead of a list.
        fetchLoanTypes()
        fetchBankList()
    }


    private fun onBackIconClicked(view: View?) {
        onBackPressed()
    }

    /**
     * Goes by the label of the checked button: exactly "Fresh" sets isNew to 1 and hides the loan
     * number field, while any other label sets 0 and shows it.
     */
    private fun onRadioChanged(group: RadioGroup, checkedId: Int) {
        val selectedRadioButton: RadioButton = findViewById(checkedId)

        if (selectedRadioButton.text == "Fresh") {
            isNew = 1
            etLoanNumberInput.visibility = View.GONE
        } else {
            isNew = 0
            etLoanNumberInput.visibility = View.VISIBLE
        }
    }

    /**
     * Compares the clicked view by reference with each registered view; a view that matches none
     * is ignored.
     */
    override fun onClick(v: View?) {

        if(v == loanType){
            showLoanTypeDialog(1)
        }else if(v == loanBank){
            showBankDialog(2)
        }else if(v == tvPdfSelect){

            openFilePicker()
        }else if(v == btnSubmitQuery){

            validateAndConfirm()
        }
    }


    private fun openFilePicker() {
        // ACTION_GET_CONTENT with the PDF MIME type and CATEGORY_OPENABLE asks for a PDF that can
        // be opened as a stream; request code 12 is the one onActivityResult checks for.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 12)
    }

    // This function fetches the loan types from the API
    private fun fetchLoanTypes() {
        // POST with no body; identity travels in the headers from getHeaders, and the response is
        // read as a JSON array of objects with id and LoanName.
        val url = "https://api.loanportal.example/api/Masters/Get_Loan_Type"
        Log.d("mAtm url", url)
        val request = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->

                Log.d("mAtmPackage Response", response)
                // A new list is made on each response, so repeated fetches do not add duplicates;
                // because it is assigned before parsing, a malformed response leaves an
                // initialized empty list.
                loanTypeList = arrayListOf()
                try {

                    val jsonArray = JSONArray(response)

                    if (jsonArray.length() > 0) {

                        for (i in 0 until jsonArray.length()) {
                            loanTypeListLoaded = 1
                            val jsonObject = jsonArray.getJSONObject(i)

                            // optInt gives 0 for a missing or non-numeric id, so such an entry
                            // carries "0" and choosing it counts as no selection during
                            // validation.
                            val serviceId = jsonObject.optInt("id").toString()
                            val serviceName = jsonObject.optString("LoanName")
                            loanTypeList.add(
                                KeyValue(
                                    serviceName,
                                    serviceId
                                )
                            )
                        }

                    }

                } catch (e: JSONException) {
                    // Both the parse failure here and the network error below hide the loading
                    // overlay; on a network error the list is never assigned, so the dialog
                    // reports that no loan is available.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->

                LoadingOverlay.hideLoading(activity)

            }
        ) {

            // Volley asks for headers when the request is sent, so the current auth name, login
            // type and member id from PreferenceStore are used.
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // 30 second timeout with Volley's default retry count and backoff, which allows this
        // read-only fetch to be sent again, unlike the submit request.
        request.retryPolicy = DefaultRetryPolicy(
            30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Goes to the shared queue from RequestQueueManager, not to submitQueue.
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    // This function fetches the bank list from the API
    private fun fetchBankList() {
        // Same flow as fetchLoanTypes, but each object's BankName becomes the label and the result
        // fills loanBankList for showBankDialog.
        val url = "https://api.loanportal.example/api/Masters/Get_Loan_Bank"
        Log.d("mAtm url", url)
        val request = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener { response ->

                Log.d("mAtmPackage Response", response)
                // Replaced on every response, so a malformed reply leaves an initialized empty
                // list and the bank dialog opens empty.
                loanBankList = arrayListOf()
                try {

                    val jsonArray = JSONArray(response)

                    if (jsonArray.length() > 0) {

                        for (i in 0 until jsonArray.length()) {
                            loanBankListLoaded = 1
                            val jsonObject = jsonArray.getJSONObject(i)

                            val serviceId = jsonObject.optInt("id").toString()
                            val serviceName = jsonObject.optString("BankName")
                            loanBankList.add(
                                KeyValue(
                                    serviceName,
                                    serviceId
                                )
                            )
                        }

                    }

                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->

                LoadingOverlay.hideLoading(activity)

            }
        ) {

            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        request.retryPolicy = DefaultRetryPolicy(
            30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    // Function to show a dialog for loan types
    private fun showLoanTypeDialog(tag: Int) {

        // Each call replaces the dialog field, so onItemSelected always dismisses the most
        // recently opened list dialog.
        dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_list)

        if (tag == 1) {

            // Distinguishes a list that has arrived, even an empty one, from a fetch that has not
            // answered or has failed.
            if (this::loanTypeList.isInitialized) {

                dialog.show()
                showItemList(loanTypeList, 1)

            } else {
                dialog.dismiss()
                showDialog(4,"Info","No Loan Available")
            }

        }else{
            fetchLoanTypes()
        }
    }

    // Function to show a dialog for loan bank
    private fun showBankDialog(tag: Int) {

        // Replaces the shared dialog field, the same one showLoanTypeDialog uses.
        dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_list)

        if (tag == 2) {

            // Same check as for loan types, using the bank list filled by fetchBankList.
            if (this::loanBankList.isInitialized) {

                dialog.show()
                showItemList(loanBankList, 2)

            } else {
                dialog.dismiss()
                showDialog(4,"Info","No Bank Available")
            }

        }else{
            fetchBankList()
        }
    }

    // Function to show a list of items in a dialog
    private fun showItemList(list: List<KeyValue>, tag: Int) {

        // The RecyclerView comes from the dialog_list layout set just before; the adapter receives
        // the tag so a chosen row can be routed back by tag.
        val rv = dialog.findViewById<RecyclerView>(R.id.optional_list)
        val adapter = OptionListAdapter(context, list, tag)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        rv.isNestedScrollingEnabled = false

        // Hides any loading overlay once the list is bound.
        LoadingOverlay.hideLoading(activity)

    }

    // Function to handle item selection from the dialog list
    fun onItemSelected(tag: Int, Id: String, Name: String) {

        if (tag == 1) {

            loanTypeId = Id
            loanType.text = Name
            dialog.dismiss()

            // Choosing another type hides the business section again but does not clear the GST or
            // ITR text, which submitLoanApplication still sends.
            if(loanTypeId=="2"){
                linearBusiness.visibility = View.VISIBLE
            }else{
                linearBusiness.visibility = View.GONE
            }

        } else if (tag == 2) {

            bankId = Id
            loanBank.text = Name
            dialog.dismiss()

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: loan type, bank, amount, then the
     * document for fresh loans, or the loan number and then the document for existing ones. For
     * example, an existing loan with no number and no file shows "Loan Number Required !" only.
     */
    private fun validateAndConfirm() {

        val getLoanAmount = etAmount.text.toString().trim()
        val getLoanNumber = etLoanNumber.text.toString().trim()


        if (loanTypeId == "0") {

            showDialog(4, "Select", "Select Loan Type")

        } else if (bankId == "0") {
            showDialog(4, "Select", "Select Bank Type")

        } else if (getLoanAmount.isEmpty()) {
            showDialog(4, "Required", "Enter Loan Amount Required")

        } else if (isNew == 1) {
            // Whether a document was attached is judged by the label text; encodeFileToBase64
            // resets the label to exactly this text when reading fails.
            if (pdfTextView.text == "No File selected") {
                showDialog(4, "Required", "Upload the document !")
            } else {
                // Tag 1 opens the confirm dialog, and only its Confirm button starts the
                // submission.
                showDialog(1, "Confirm", "Submit the loan Application")
            }
        }else{

            if (getLoanNumber.isEmpty()) {
                showDialog(4, "Required", "Loan Number Required !")
            }else{
                if(pdfTextView.text== "No File selected"){
                    showDialog(4,"Required","Upload the document !")
                }else{
                    showDialog(1,"Confirm","Submit the loan Application")
                }

            }
        }


    }

    private fun submitLoanApplication() {
        // Shown first; the response and error listeners hide it, and showDialog also hides it
        // before any dialog appears.
        LoadingOverlay.showLoading(activity)

        val url = "https://api.loanportal.example/api/Masters/SaveLoanApplication_Retailer"

        try {

            val params = JSONObject()

            params.put("pdf_b64", pdfBase64)
            params.put("LoanType", loanTypeId)
            // The bank is sent as the displayed name, not as bankId.
            params.put("BankName", loanBank.text.toString().trim())
            params.put("RequestAmount", etAmount.text.toString().trim())
            params.put("IsNew", isNew)
            // Sent for fresh loans too, where the hidden field may still hold text typed before
            // switching.
            params.put("PastLoanNo", etLoanNumber.text.toString().trim())
            params.put("GST", etGst.text.toString().trim())
            params.put("ITR_No", etItr.text.toString().trim())
            params.put("Remark", etRemark.text.toString().trim())
            params.put("MemberId", PreferenceStore.getMemberId(context))

            Log.d("pdf_b64", pdfBase64)
            Log.d("LoanType", loanTypeId)
            Log.d("BankName", loanBank.text.toString().trim())
            Log.d("RequestAmount", etAmount.text.toString().trim())
            Log.d("IsNew", isNew.toString())
            Log.d("PastLoanNo", etLoanNumber.text.toString().trim())
            Log.d("GST", etGst.text.toString().trim())
            Log.d("ITR_No", etItr.text.toString().trim())
            Log.d("Remark", etRemark.text.toString().trim())
            Log.d("MemberId", PreferenceStore.getMemberId(context))

            // Serialized once here, so getBody returns the same bytes whenever Volley asks for
            // them.
            val jsonRequest: String = params.toString()

            val responseListener = Response.Listener<String> { response ->

                Log.d("sLoanApp Response", response)

                LoadingOverlay.hideLoading(activity)

                try {

                    val responseJson = JSONObject(response)

                    val sessioncode = responseJson.optString("success")
                    val messageCode = responseJson.optString("Message")
                    val status = responseJson.optString("status")
                    val code = responseJson.optString("Code")

                    // Success is judged only by "Code" equal to the string "200". A missing Code
                    // gives "" from optString and takes the else branch, which uses a failure
                    // title; only tag 2 finishes the screen when Ok is pressed.
                    if (code == "200") {

                        // The success title comes from resources; tag 2 is not cancelable, so the
                        // user must press Ok, which closes the screen.
                        val title = context.resources.getString(R.string.success)
                        showDialog(2, title, messageCode)

                    } else {
                        val title = "Failed"
                        showDialog(4, title, messageCode)

                    }


                } catch (e: JSONException) {
                    // A response that is not JSON is reported as an error.
                    e.printStackTrace()
                    showDialog(4, "Error", "Unable to read the server response")
                }


            }

            // Timeouts and HTTP errors both end here with one general message.
            val errorListener = Response.ErrorListener { error ->

                LoadingOverlay.hideLoading(activity)
                Log.e("LOG_VOLLEY Error", error.toString())
                showDialog(4, "Error", "Loan application was not submitted. Please try again.")

            }

            // Initialize the request queue
            val queue = submitQueue ?: Volley.newRequestQueue(this, app.network.BackendHost.httpStack()).also { submitQueue = it }

            // Overrides the body and content type so the JSON string is posted as the raw request
            // body.
            val request: StringRequest =
                object : StringRequest(Request.Method.POST, url, responseListener, errorListener) {

                    override fun getBody(): ByteArray? {

                        try {
                            // UTF-8 bytes of the JSON built above; null is returned only if the
                            // charset cannot be found.
                            return jsonRequest.toByteArray(charset("utf-8"))
                        } catch (e: UnsupportedEncodingException) {
                            VolleyLog.e(
                                "Unsupported Encoding while trying to get the bytes of %s using %s",
                                jsonRequest,
                                "utf-8"
                            )
                            return null
                        }
                    }

                    override fun getBodyContentType(): String {

                        // Replaces the form-encoded default of Volley's Request so the server
                        // reads the body as JSON.
                        return "application/json; charset=utf-8"
                    }


                }

            // Zero retries, so a save that times out after 45 s is not posted a second time; the
            // error listener reports the failure.
            request.retryPolicy = DefaultRetryPolicy(45 * 1000, 0, 1.0f)
            // Added to this screen's own queue, which onDestroy stops.
            queue.add(request)


        } catch (e1: Exception) {
            // Exceptions while building the request are only printed.
            e1.printStackTrace()
        }

    }

    // Function to show a dialog with different styles
    private fun showDialog(tag: Int, title: String, message: String) {

        // Clears any overlay first so that a dialog opened from any path is not covered by it.
        LoadingOverlay.hideLoading(activity)
        var dialog: AbstractDialog? = null
        // Tag 1 asks for confirmation, 2 reports success and closes the screen, 3 returns to
        // MainActivity, and 4 is a cancelable notice; any other tag builds no dialog.
        when (tag) {

            // Notice style: can be cancelled, and Ok only dismisses.
            4 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.okay_c
                    ) { dialogHandle, which -> dismissDialog(dialogHandle, which)  }
                    .build()

            }
            // Not cancelable, so the only way out is Ok, which goes through handleOk and finishes
            // the activity.
            2 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.success_c
                    ) { dialogHandle, which ->
                        handleOk(dialogHandle,which)

                    }
                    .build()

            }

            // Confirmation dialog with no animation; Confirm submits and Cancel shows a toast.
            1 -> {

                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                        "Confirm",
                        R.drawable.okay_c
                    ) { dialogHandle, which ->
                        handleConfirm(dialogHandle,which)

                    }
                    .setNegativeButton(
                        "Cancel",
                        R.drawable.cancel_c
                    ) { dialogHandle, which ->
                        handleCancel(dialogHandle,which)

                    }
                    .build()

            }

            // Not cancelable; Ok goes through handleGoHome.
            3->{

                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.okay_c
                    ) { dialogHandle, which ->
                        handleGoHome(dialogHandle,which)

                    }
                    .build()


            }

        }

        // Only shown when the built object is a MaterialDialog; a null dialog from an unmatched tag shows
        // nothing.
        if (dialog is MaterialDialog) {
            dialog.show()
        }

    }

    /**
     * Starts MainActivity and then finishes this screen, so going back does not return here.
     */
    private fun handleGoHome(dialogHandle: DialogInterface, which: Int){
        dialogHandle.dismiss()

        val i = Intent(context, MainActivity::class.java)
        startActivity(i)
        finish()

    }

    private fun dismissDialog(dialogHandle: DialogInterface, which: Int){
        dialogHandle.dismiss()

    }
    /**
     * The request is only queued, so the dialog is dismissed right away while the loading overlay
     * stays up until a reply arrives.
     */
    private fun handleConfirm(dialogHandle: DialogInterface, which: Int) {

        submitLoanApplication()
        dialogHandle.dismiss()

    }

    private fun handleCancel(dialogHandle: DialogInterface, which: Int) {

        // Uses the application context for the toast.
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogHandle.dismiss()

    }

    /**
     * Finishing returns to whichever screen opened this one.
     */
    private fun handleOk(dialogHandle: DialogInterface, which: Int) {

        dialogHandle.dismiss()
        finish()

    }

    /**
     * Only delegates; the back icon in the layout also comes here through onBackIconClicked.
     */
    override fun onBackPressed() {

        super.onBackPressed()

    }

    override fun onDestroy() {
        // Stops only the submit queue created by this screen; the shared queue used by the fetches
        // keeps running.
        submitQueue?.stop()
        super.onDestroy()
    }

    /**
     * If reading fails, the field is cleared and the file label reset, so no earlier content is
     * kept. Base64.DEFAULT adds line breaks, and the text is about 4/3 of the file size (300 KB
     * becomes about 400 KB).
     */
    fun encodeFileToBase64(uri: Uri): String {

        // Logs the picked URI before reading it.
        Log.d("data", "onActivityResult: uri" + uri.toString())
        try {
            // use closes the stream after reading; if openInputStream returns null,
            // readStreamBytes throws on it and the catch below handles that like any other read
            // failure.
            val attachmentBytes = contentResolver.openInputStream(uri).use { readStreamBytes(it) }
            // Sets the field as well as returning it; onActivityResult assigns the same value
            // again.
            pdfBase64 = Base64.encodeToString(attachmentBytes, Base64.DEFAULT)

        }
        catch (e: Exception) {
            e.printStackTrace()
            Log.d("error", "onActivityResult: $e")
            pdfBase64 = ""
            pdfTextView.text = "No File selected"
        }
        return pdfBase64
    }

    @Throws(IOException::class)
    fun readStreamBytes(inputStream: InputStream?): ByteArray {

        val byteBuffer = ByteArrayOutputStream()
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)
        var len = 0
        // The !! turns a null stream into an exception for the caller's catch.
        while (inputStream!!.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len)
        }
        return byteBuffer.toByteArray()

    }

    /**
     * Picker results come back here under request code 12; only that branch below updates the
     * attached file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                0 -> if (resultCode == Activity.RESULT_OK && data != null) {
                    val img = data.extras!!["data"] as Bitmap?

                }
                1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedImage = data.data
                    val filePath =
                        arrayOf(MediaStore.Images.Media.DATA)
                    val c: Cursor? = selectedImage?.let {
                        contentResolver.query(
                            it, filePath, null, null, null
                        )
                    }
                    if (c != null) {
                        c.moveToFirst()
                        val columnIndex: Int = c.getColumnIndex(filePath[0])
                        c.getString(columnIndex)
                        c.close()
                    }

                }
            }
        }
        // A cancelled pick or any other result code leaves the earlier file, Base64 text and label
        // as they were.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {

            selectedFileUri = data?.data!!

            // Assumes the result intent carries a URI; without one this throws.
            val uri = data!!.data!!
            val uriString = uri.toString()
            // A failed read leaves pdfBase64 empty and the label reset, so the name lookup below
            // is skipped.
            pdfBase64 = encodeFileToBase64(uri)
            var displayName: String? = null
            var cursor: Cursor? = null

            if (pdfBase64.isNotEmpty() && uriString.startsWith("content://")) {

                try {
                    // A null projection returns all columns, from which DISPLAY_NAME is read for
                    // the first row.
                    cursor = applicationContext.contentResolver.query(uri, null, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val index: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        displayName = cursor.getString(index)
                        pdfTextView.text = displayName
                    }
                } finally {
                    // Runs even if reading the row throws, so the cursor is always closed.
                    cursor?.close()
                }
            }

        }

    }


}
