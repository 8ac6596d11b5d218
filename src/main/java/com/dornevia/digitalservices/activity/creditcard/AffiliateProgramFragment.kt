/*
 * Collects an affiliate program lead from a form and sends it to a member service. When the view
 * is created, it loads the member's programs into a drop-down. State and city are picked from a
 * dialog list that two Volley GET calls fill, and the city call needs a state to be chosen first.
 * A date picker fills the lead date. The chosen ids and date are held in fields that the submit
 * path reads after validation and a confirm dialog, and a reply coded "200" closes the host
 * activity once OK is tapped.
 */
package com.dornevia.digitalservices.activity.creditcard

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.DateFormatter
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import helpers.showGlobalToast
import app.network.ApiClient
import app.ui.binding.FormBinding5
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.AffiliateProgramModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.dornevia.digitalservices.pojos.creditcard.AffiliateProgramLeadRequestModel
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.shape.ShapeAppearanceModel
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import listener.TitleChangeListener
import java.util.Calendar

class AffiliateProgramFragment : Fragment() {

    lateinit var binding: FormBinding5
    lateinit var mContext : Context
    lateinit var activity: Activity
    /**
     * A value of zero for these three ids means nothing has been chosen yet; openChooser and
     * validateForm both test for zero.
     */
    private var programId :Int =0
    private var cityId :Int =0
    private var stateId :Int =0
    /**
     * Holds the chooser dialog most recently created. The parse methods show it, and
     * onOptionSelected dismisses it through a non-null assertion, so a selection can only arrive
     * after one of the fetch methods has set it.
     */
    private var dialog: Dialog? = null
    lateinit var stateList : ArrayList<KeyValue>
    lateinit var cityList : ArrayList<KeyValue>
    private var titleListener: TitleChangeListener? = null
    /**
     * Stays empty until a date is picked, and validateForm rejects the empty value.
     */
    private var leadDate : String =""

    private val apiService = ApiClient.getWalletService()

    /**
     * Expects dialog to already hold the layout_chooser content, because the RecyclerView is
     * looked up inside it. The tag is passed to the adapter and comes back with the tapped item,
     * so a single list can serve both states (1) and cities (2).
     */
    private fun showSelectionDialog(list: List<KeyValue>, tag: Int) {
        val recyclerView = dialog!!.findViewById<RecyclerView>(R.id.recyclerView)

        val selectionAdapter = OptionListAdapter(
            requireContext(),
            list,
            tag
        ) { tag, item ->
            onListItemSelected(tag, item)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AffiliateProgramFragment.requireContext())
            adapter = selectionAdapter
            // Turning off nested scrolling lets the RecyclerView scroll on its own inside the
            // dialog.
            isNestedScrollingEnabled = false
        }
    }

    private fun onListItemSelected(tag: Int, item: KeyValue) {
        val id = item.id
        // Forwards the item's id and name so that the public onOptionSelected does the actual
        // storing.
        onOptionSelected(tag, id, item.name)
    }


    /**
     * Runs once from onViewCreated, after mContext has been set. The whole body is read as a
     * string and checked for the session-failure text before any JSON parsing.
     */
    private fun fetchPrograms() {

        val memberId = PreferenceStore.getMemberId(mContext)
        apiService.getAffiliateProgram(memberId).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    // The body can only be read once, so the string is kept and reused for both
                    // the session check and the parse.
                    val responseData = response.body()?.string()
                    if (responseData != null) {
                        // If the session text is present, the user is logged out and restarted,
                        // and no parsing is attempted.
                        if (responseData.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("Session expired")

                            SessionHandler.logoutAndRestart(mContext)

                        } else {
                            try {
                                val jsonObject = JSONObject(responseData)
                                val dataList = ArrayList<AffiliateProgramModel>()
                                val dataArray: JSONArray = jsonObject.getJSONArray("Table")
                                for (i in 0 until dataArray.length()) {
                                    val jsonObj = dataArray.getJSONObject(i)
                                    val id :Int =jsonObj.getInt("ProgramId")
                                    val name : String =jsonObj.getString("ProgramName")
                                    // optString returns an empty string when ProgramBanner is
                                    // missing, so that field does not throw the way getInt and
                                    // getString do for ProgramId and ProgramName.
                                    val url : String =jsonObj.optString("ProgramBanner")
                               val banner : Double=0.0
                                    val dataModel = AffiliateProgramModel(id,name,banner,url)
                                    dataList.add(dataModel)
                                }
                                // The drop-down is filled only when at least one row parsed. An
                                // empty "Table" array shows a toast and leaves the drop-down
                                // empty, so programId stays 0.
                                if (dataList.isNotEmpty()) {
                                    populateCategorySpinner(dataList)
                                } else {
                                    ToastHelper.showAppToast("No stat found")
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                "Error parsing JSON".also { ToastHelper.showAppToast(it) }
                            }

                        }
                    } else {
                        "No data found".also { ToastHelper.showAppToast(it) }

                    }
                } else {
                    "Error: ${response.message()}".also { ToastHelper.showAppToast(it) }

                }
            }

            // Covers transport failures only. HTTP error codes arrive in onResponse and go to its
            // else branch.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d("Volley Error ", t.message.toString())
                ToastHelper.showAppToast("Error: ${t.message}")
            }
        })
    }

    /**
     * Volley delivers the response on the main thread, so parseCities can show the dialog and
     * touch views directly.
     */
    private fun fetchCities() {

        dialog = Dialog(mContext!!)
        dialog!!.setContentView(R.layout.layout_chooser)
        // The current stateId is appended to the query; for example, stateId 7 gives a URL ending
        // in "?StateId=7".
        val url="http://portal.example/Android.asmx/FillCity?StateId="+stateId
        Log.d("resonse",""+url)
        val stringRequest = StringRequest(
            Request.Method.GET, url,
            { response ->
                parseCities(response)
            },
            { error ->
                onCityFetchError(error)
            })
        RequestQueueManager.getInstance(mContext!!).addToRequestQueue(stringRequest)
    }
    /**
     * Rebuilds cityList on every call, so a change of state never mixes in old cities. optInt
     * turns a missing Id into 0, so every id later passed to toInt is numeric.
     */
    private fun parseCities(response: String) {
        cityList = ArrayList()
        Log.d("resonse",""+response)
        try {
            val jsonObject = JSONObject(response)
            val tableArray: JSONArray = jsonObject.getJSONArray("Table")
            for (i in 0 until tableArray.length()) {
                val tableObject: JSONObject = tableArray.getJSONObject(i)
                val rl = KeyValue(tableObject.optString("Name"),tableObject.optInt("Id").toString())
                cityList.add(rl)
            }
            // The dialog is shown only after the whole array has parsed. A JSON error stops before
            // this line and leaves the dialog unshown with no toast.
            dialog!!.show()
            showSelectionDialog(cityList,2)

        } catch (e: JSONException) {
            e.printStackTrace()

        }
    }

    private fun onCityFetchError(it: VolleyError?) {
        ToastHelper.showAppToast("Error: ${it?.message}")
    }

    /**
     * Routes tag 1 to the state fetch and tag 2 to the city fetch. Any other tag does nothing.
     */
    private fun openChooser(tag :Int) {
        dialog = Dialog(mContext!!)
        dialog!!.setContentView(R.layout.layout_chooser)
        dialog!!.setCanceledOnTouchOutside(false)
        when(tag)
        {
            1->{
                fetchStates()

            }
            2->{
                // A city can only be chosen after a state, because stateId is still 0 until a
                // state is picked.
                if(stateId==0)
                {
                    ToastHelper.showAppToast("First Choose State")
                }
                else
                {
                    fetchCities()
                }

            }

        }


    }
    /**
     * The state list does not depend on any earlier choice, so its URL is fixed.
     */
    private fun fetchStates() {
        dialog = Dialog(mContext!!)
        dialog!!.setContentView(R.layout.layout_chooser)
        val stringRequest = StringRequest(
            Request.Method.GET, "http://portal.example/Android.asmx/FillState",
            { response ->
                parseStates(response)
            },
            { error ->
                onStateFetchError(error)
            })
        RequestQueueManager.getInstance(mContext!!).addToRequestQueue(stringRequest)
    }
    /**
     * Same parse as parseCities, except the list is shown under tag 1 so the pick is stored as a
     * state.
     */
    private fun parseStates(response: String) {
        stateList = ArrayList()
        Log.d("State List", ""+response)
        try {
            val jsonObject = JSONObject(response)
            val tableArray: JSONArray = jsonObject.getJSONArray("Table")
            for (i in 0 until tableArray.length()) {
                val tableObject: JSONObject = tableArray.getJSONObject(i)
                val rl = KeyValue(tableObject.optString("Name"),tableObject.optInt("Id").toString())
                stateList.add(rl)
            }
            dialog!!.show()
            showSelectionDialog(stateList,1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onStateFetchError(error: VolleyError?) {
        ToastHelper.showAppToast("Error: ${error?.message}")
    }
    private fun onSubmitClick(view: View) {

        validateForm()
    }
    private fun onStateClick(view: View) {

        openChooser(1)
    }
    private fun onCityClick(view: View) {

        openChooser(2)
    }
    private fun onDateClick(view: View) {

        showDatePicker()
    }



    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
    /**
     * Sends the eleven fields of the request as separate arguments. The reply is handled like
     * fetchPrograms' reply: the session-failure text is checked first, then the JSON is parsed.
     */
    private fun submitLead(request : AffiliateProgramLeadRequestModel)
    {
        ApiClient.getMemberService().submitAffiliateLead(
            request.MemberId,
            request.ProgramId,
            request.RefNo,
            request.CustomerName,
            request.CustomerMobile,
            request.CustomerEmail,
            request.CustomerPAN,
            request.CityId,
            request.StateId,
            request.Pin,
            request.LeadDate
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    val responseData = response.body()?.string()
                    if (responseData != null) {
                        if (responseData.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            SessionHandler.logoutAndRestart(mContext)
                        }
                        else
                        {

                            LoadingOverlay.hideLoading(activity)
                            // If the reply is not JSON, a toast is shown and onResponse returns
                            // early, so no dialog appears.
                            val jsonObject = try { JSONObject(responseData) } catch (e: JSONException) {
                                ToastHelper.showAppToast("Error parsing JSON")
                                return
                            }
                            val code = jsonObject.optString("Code")
                            val title = jsonObject.optString("status")
                            val message = jsonObject.optString("Message")

                            val callback: (Boolean) -> Unit
                            // Only the exact string "200" counts as success. For example, a Code
                            // of "500" or a missing Code (optString gives "") falls to the branch
                            // where tapping OK does nothing.
                            if(code=="200")
                            {
                                callback = {

                                    activity.finish()

                                }
                            }else
                            {
                                LoadingOverlay.hideLoading(activity)
                                callback = {


                                }
                            }
                            // The server's status and message are shown without a Cancel button,
                            // so the callback only ever receives true here.
                            showConfirmDialog(title, message,false, callback )


                        }

                    } else {
                        "no data found".also { ToastHelper.showAppToast(it) }

                    }
                } else {
                    "Error : ${response.message()}".also { ToastHelper.showAppToast(it) }

                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.d("Error ",t.message.toString())
                "Error : ${t.message}".also { ToastHelper.showAppToast(it) }

            }

        })

    }
    /**
     * Each program's categoryType becomes one entry in the drop-down, in server order.
     */
    private fun populateCategorySpinner(categories: List<AffiliateProgramModel>) {
        val categoryNames = categories.map { it.categoryType }.toTypedArray()

        val adapter = ArrayAdapter(
            mContext,
            R.layout.item_program,  // NOT android.R.layout.simple_spinner_item
            categoryNames
        )

        binding.countryInput.setAdapter(adapter)

        // The full program list is captured in the listener, so a tap can be mapped back to its
        // id.
        binding.countryInput.setOnItemClickListener { adapterView, view, position, id ->
            onCategorySelected(categories, adapterView, view, position, id)
        }
    }

    private fun onCategorySelected(
        categories: List<AffiliateProgramModel>,
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // position indexes the names the typed letters left in the list, so the picked name is looked up.
        val selected = categories.first { it.categoryType == parent.getItemAtPosition(position) }
        programId = selected.id
        val categoryName = selected.categoryType
    }
    /**
     * Both buttons dismiss before invoking the callback. The positive button passes true, and the
     * optional negative button shows a toast and passes false. The dialog cannot be cancelled by
     * back or an outside tap, so one of these two paths always ends it.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean,
        callback: (Boolean) -> Unit
    ) {
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.ic_ok) { dialog, _ ->
                dialog.dismiss()
                callback.invoke(true)
            }

        if (showNegativeButton) {
            dialogBuilder.setNegativeButton("Cancel", R.drawable.cancel) { dialog, pos ->
                ToastHelper.showToast(mContext,"Cancelled !")
                dialog.dismiss()
                callback.invoke(false)
            }
        }

        val dialog = dialogBuilder.build()
        dialog.show()
    }

    /**
     * The picker opens on today's date.
     */
    private fun showDatePicker() {

        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(requireContext(), {view, myear, mmonth, mday ->onDateSet(view,myear,mmonth,mday)}, year, month, day)
        // Capping at the current time stops future dates from being picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }
    private fun onDateSet(view: DatePicker, myear: Int, mmonth: Int, mday: Int)
    {
        // DatePicker months are zero-based. Picking day 5 of the third month gives mmonth 2, so
        // the field shows "5/3/" followed by the year.
        val month = mmonth + 1
        val displayDate = "$mday/$month/$myear"
        val date = "$myear-$month-$mday"
        binding.emailInput.setText(displayDate)
        leadDate = date
        // The stored value is whatever DateFormatter.formatDate returns, and it is given the
        // zero-based month unchanged.
        leadDate = DateFormatter.formatDate(myear,mmonth,mday)
        ToastHelper.logDebug(leadDate)
    }
    /**
     * The six text fields are read at tap time, and validation then checks each field and chosen
     * id in a fixed order.
     */
    private fun validateForm() {
        val refno = binding.notesInput.text.toString()
        val name = binding.phoneInput.text.toString()
        val mobile = binding.addressInput.text.toString()
        val email = binding.nameInput.text.toString()
        val pan = binding.cityInput.text.toString()
        val pin = binding.zipInput.text.toString()

        // The first failing check wins. For example, if programId is 0 and the reference is empty,
        // only "select program" is shown.
        val error = when {
            programId == 0 -> "select program"
            refno.isEmpty() -> "reference no required"
            name.isEmpty() -> "name required"
            mobile.isEmpty() -> "mobile number required"
            email.isEmpty() -> "email address required"
            pan.isEmpty() -> "pancard required"
            // stateId is never tested here, but a nonzero cityId can only be set after a state is
            // chosen.
            cityId == 0 -> "select city"
            pin.isEmpty() -> "pincode required"
            leadDate == "" -> "lead date required"
            else -> ""
        }
        if (error.isNotEmpty()) {
            error.showGlobalToast()
        } else {
            // The values read above are captured in the lambda, so edits made while the confirm
            // dialog is open are not sent.
            showConfirmDialog("Confirm", "Submit the request",true,
                { submitIfConfirmed(refno ,name , mobile,email,pan,pin,it ) }

            )

        }


    }
    /**
     * The local ids shadow the fields with string copies, because the request model takes strings.
     */
    private fun submitIfConfirmed(
        refno: String,
        name: String,
        mobile: String,
        email: String,
        pan: String,
        pin: String,
        ok: Boolean
    ) {
        // A false ok (Cancel) skips the request entirely, and the form keeps its values.
        if (ok) {
            val memberId = PreferenceStore.getMemberId(mContext)
            val programId = programId.toString()
            val cityId = cityId.toString()
            val stateId = stateId.toString()

            val request = AffiliateProgramLeadRequestModel(
                MemberId = memberId,
                ProgramId = programId,
                RefNo = refno,
                CustomerName = name,
                CustomerMobile = mobile,
                CustomerEmail = email,
                CustomerPAN = pan,
                CityId = cityId,
                StateId = stateId,
                Pin = pin,
                LeadDate = leadDate
            )

            // call API
            submitLead(request)
        }
    }

    /**
     * Both corner functions ignore the rectangle and return a fixed 45-pixel size.
     */
    private fun bottomCornerSize(it: RectF): Float {
        return 45f
    }

    private  fun topCornerSize(it: RectF): Float {
        return 45f
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onViewCreated, which sets listeners on it.
        binding = FormBinding5.inflate(layoutInflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement TitleChangeListener; any other host makes attaching throw.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    // Tag 1 stores the chosen state, tag 2 the chosen city
    fun onOptionSelected(tag: Int, id: String, name: String?) {
        // id comes from optInt(...).toString(), so toInt() does not throw on these values.
        val textView: TextView
        when (tag) {
            1 -> {
                stateId = id.toInt()
                // Picking a new state clears the stored city and its text, so a city from the old
                // state cannot be submitted.
                cityId = 0
                binding.stateInput.setText("")
                dialog!!.dismiss()
                textView = binding.typeInput
            }
            2 -> {
                cityId = id.toInt()
                dialog!!.dismiss()
                textView = binding.stateInput
            }
            else -> return
        }
        // Whichever text view the branch picked shows the name; a null name appears as the text
        // "null".
        textView.setText(name.toString())
    }

    override fun onResume() {
        super.onResume()
        // Resetting the title here restores it each time the fragment comes back to the
        // foreground.
        titleListener?.setTitle("Affiliate Program", false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(!isAdded)
        {

            return
        }
        // Both lateinit fields are set before fetchPrograms and any click, because every network
        // and dialog path reads them.
        mContext = requireContext()
        activity = requireActivity()
        fetchPrograms()
        binding.submitButton.setOnClickListener{ onSubmitClick(it) }
        binding.typeInput.setOnClickListener{ onStateClick(it) }
        binding.stateInput.setOnClickListener{ onCityClick(it) }
        binding.emailInput.setOnClickListener{ onDateClick(it) }
        binding.titleText.text = "Affiliate Program Lead"

        // Only the bottom-right and top-left corners are changed, and the other corners keep the
        // model's defaults.
        val shapeAppearanceModelBuilder = ShapeAppearanceModel().toBuilder()
        shapeAppearanceModelBuilder.setBottomRightCorner(0, ::bottomCornerSize)
        shapeAppearanceModelBuilder.setTopLeftCorner(0, ::topCornerSize)
        binding.cardView.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
        binding.imageView.setOnClickListener{ onBackClick(it) }
    }



}
