/*
 * Runs a prepaid mobile recharge screen in which the user enters or picks a 10-digit number, gets
 * an operator and circle detected or chosen, picks an amount or plan, confirms, enters a PIN and
 * submits the recharge. On view creation the fragment loads the operator list and then the circle
 * list, so that auto-detection can match names against them, and it starts the banner slider. The
 * fields for the number, the amount, the selected ids and the shared `dialog` carry state between
 * the network callbacks, the selection popups and the activity results. Results from other screens
 * come back through `onActivityResult` keyed by request code: 1 for a contact, 100 for a plan and
 * 11 for the PIN. The PIN result leads to `submitRecharge`, whose response opens the confirmation
 * screen.
 */
package com.dornevia.digitalservices.activity.utilitybill

import app.adapter2.KeyValueAdapter
import app.adapter2.PlanChooseAdapter
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.reports.ConfirmationPageActivity
import com.dornevia.digitalservices.activity.reports.RechargeReportActivity
import com.dornevia.digitalservices.helpers.constant.OperatorPlansActivity
import com.dornevia.digitalservices.moshi.RechargeResponseModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.dornevia.digitalservices.pojos.SliderItem
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.makeramen.roundedimageview.RoundedImageView
import api.ApiUrls
import app.ui.binding.PagerScreenBinding2
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.DialogHelper
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import helpers.startActivityWithExtras
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.MemberDashboardApi
import app.network.ResponseHandler
import app.network.RequestBodyFactory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.adapter.SliderAdapter2
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class MobileRechargeFragment : Fragment() {
  /**
   * Zero means no circle is selected yet. `validateRecharge` refuses to proceed while this or
   * `operatorId` is 0, and choosing an operator opens the circle popup only while this is 0.
   */
  var circleId = 0
  var operatorId = 0
  lateinit var operatorLogo: RoundedImageView

  private lateinit var operatorList: ArrayList<KeyValue>
  private lateinit var circleList: ArrayList<KeyValue>

 lateinit var planList: ArrayList<PlanChooseData>
 lateinit var filteredPlanList:ArrayList<PlanChooseData>
 lateinit var sliderImageList:ArrayList<SliderItem>

  /**
   * Overwritten on every row parsed in `fetchPrepaidOperators`, so after a load it holds the last
   * row's code.
   */
  private var operatorCode: String = ""
  var operatorName: String = ""
  var circleName: String = ""
  lateinit var mContext: Context
  lateinit var activity: Activity
  /**
   * Shared by the operator/circle selection popup and the plan search popup. Whichever was created
   * last is the one that `openSelectionList`, `showPlanList` and `setPlanChosen` act on.
   */
  lateinit var dialog: Dialog

  lateinit var binding: PagerScreenBinding2

  private val apiService: MemberDashboardApi = ApiClient.dashboardService

  private lateinit var viewPager2: ViewPager2

  private var balance: Double = 0.0
  /**
   * Elapsed-realtime timestamp of the last accepted recharge confirmation, used to ignore repeat
   * confirmations within one second.
   */
  private var lastConfirmTime: Long = 0L
  private val handler = Handler()
  /**
   * A single Runnable instance, so `removeCallbacks` can cancel the pending auto-scroll before a
   * new one is posted.
   */
  private val autoScrollTask = Runnable { autoScrollPage() }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = PagerScreenBinding2.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // `mContext` and `activity` are lateinit and are only assigned inside this guard, so every
    // later callback assumes this block ran.
    if (isAdded) {
      mContext = requireContext()
      activity = requireActivity()


      binding.passwordInput.requestFocus()

      operatorLogo = view.findViewById(R.id.operatorLogo)

      viewPager2 = view.findViewById<ViewPager2>(R.id.pager)

      operatorList = ArrayList()
      circleList = ArrayList()

      bindClickListeners()

      // Passing 0 loads operators without showing a popup and then chains into `fetchCircles(0)`.
      // Both lists must be filled before `filterPlans` can map a detected operator and circle to
      // ids.
      fetchPrepaidOperators(0)

      // Banner loading
      loadBanners()

      // Navigation
      binding.labelTwo.setOnClickListener { openReport() }

      setupNumberListener()

      setupContactListener()
    }
  }

  private fun bindClickListeners() {
    binding.labelThree.setOnClickListener(::onCircleClick)
    binding.labelOne.setOnClickListener(::onFetchClick)
    binding.footerTextOne.setOnClickListener(::onProceedClick)
    binding.labelFour.setOnClickListener(::onMobileSubmitClick)
  }

  private fun openReport() {
    startActivityWithExtras(RechargeReportActivity::class.java)
  }

  private fun onFetchClick(v: View) {
    showSelectionDialog(1)
  }

  private fun onCircleClick(v: View) {
    showSelectionDialog(2)
  }

  private fun onProceedClick(v: View) {
    validateRecharge()
  }

  private fun onMobileSubmitClick(v: View) {
    // The field read here is treated as the mobile number everywhere in this class; only exactly
    // 10 characters after trimming opens the plan search.
    val number = binding.passwordInput.text.toString().trim { it <= ' ' }
    if (number.length != 10) {
      binding.passwordInput.error = "Required"
      binding.passwordInput.requestFocus()
    } else {
      binding.passwordInput.error = null
      showSearchDialog()
    }
  }

  private fun setupNumberListener() {
    binding.passwordInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
      // Fires on every edit that leaves exactly 10 characters, including the `setText` from a
      // picked contact. Each such edit starts a new operator lookup.
      override fun afterTextChanged(editable: Editable) {
        if (editable.length == 10) {
          LoadingOverlay.showLoading(activity)
          val mobileNumber = editable.toString().trim { it <= ' ' }
          fetchOperatorFromNumber(mobileNumber)
          hideKeyboard()
        }
      }
    })
  }

  private fun setupContactListener() {
    // Compares the release x-position with the field's right edge minus its right padding, so a
    // release at or past that boundary opens the contact flow. Returning false lets the field
    // still handle the touch normally.
    binding.passwordInput.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_UP &&
        event.rawX >= (binding.passwordInput.right - binding.passwordInput.totalPaddingRight)
      ) {
        requestContactPermission()
      }
      false
    }
  }

  private fun hideKeyboard() {
    // The keyboard is hidden through the focused view's window token, so nothing happens when no
    // view has focus.
    val currentFocus = activity.currentFocus
    if (currentFocus != null) {
      val inputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
  }

  /**
   * A nested (not inner) Volley request that keeps the fragment reference only to read `mContext`
   * for the session headers and for the MemberId form parameter sent with the POST.
   */
  class BannerRequest(
    url: String,
    private val fragment: MobileRechargeFragment,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
  ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
    override fun getHeaders(): Map<String, String> = SessionHeaders.buildHeaders(fragment.mContext)
    override fun getParams(): Map<String, String> {
      val params = HashMap<String, String>()
      params["MemberId"] = PreferenceStore.getMemberId(fragment.mContext)
      return params
    }
  }

  /**
   * `forWhichList` 1 opens the popup with the fresh operator list. Any other value just continues
   * to load circles silently, which is the start-up path.
   */
  private fun fetchPrepaidOperators(forWhichList: Int) {
    val url = "http://recharge-portal.example/Android.asmx/FillPrepaidMobileOperator"

    val stringRequest = StringRequest(
      Request.Method.GET,
      url,
      { response ->
        LoadingOverlay.hideLoading(activity)
        Log.d("Mobile Opera", response)
        // The list is replaced rather than appended to, so repeated loads do not duplicate
        // entries.
        operatorList = ArrayList()
        try {
          val root = JSONObject(response)
          val array = root.getJSONArray("Table")
          for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val id = obj.optInt("ID")
            val name = obj.optString("OperatorName")
            operatorCode = obj.optString("OperatorCode")
            operatorList.add(KeyValue(name, id.toString()))
          }
          if (forWhichList == 1) {
            // The popup was created by `showSelectionDialog` before the request. It is shown only
            // after the data arrives and then filled.
            dialog.show()
            openSelectionList(operatorList, forWhichList)
          } else {
            fetchCircles(0)
          }
        } catch (e: JSONException) {
          LoadingOverlay.hideLoading(activity)
          e.printStackTrace()
        }
      },
      {
        LoadingOverlay.hideLoading(activity)
      }
    )

    stringRequest.setRetryPolicy(
      DefaultRetryPolicy(
        30000,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
      )
    )

    RequestQueueManager.getInstance(mContext).addToRequestQueue(stringRequest)
  }

  /**
   * Asks the lookup service which operator and circle own the number. On `records.status == 1` it
   * fills the labels and then maps the names to local ids through `filterPlans`.
   */
  private fun fetchOperatorFromNumber(mobileNumber: String) {
    val url = "https://plans.operator-api.example/Recharge/OperatorFetch?MobileNo=$mobileNumber"

    val stringRequest = StringRequest(
      Request.Method.POST,
      url,
      { response ->
        LoadingOverlay.hideLoading(activity)
        Log.d("MobileAutoFetch", "$url\n$response")
        try {
          val root = JSONObject(response)
          val records = root.getJSONObject("records")
          if (records.optInt("status") == 1) {
            val operator = records.optString("Operator")
            val segment = records.optString("segment")
            val region = records.optString("circle")
            val circle = records.optString("comcircle")
            // Any circle text that contains "UP West" is stored as exactly "UP West", while the
            // label shows the text as returned.
            circleName = if (!circle.contains("UP West")) circle else "UP West"

            binding.labelOne.text = operator
            binding.labelThree.text = circle
            operatorName = operator
            filterPlans(operator, circle)
          } else {
            Toast.makeText(mContext, "Choose Operator", Toast.LENGTH_SHORT).show()
          }
        } catch (e: JSONException) {
          e.printStackTrace()
          Log.d("MobileAutoFetch", "$e\n$response")
          LoadingOverlay.hideLoading(activity)
        }
      },
      { error ->
        LoadingOverlay.hideLoading(activity)
        Log.d("MobileAutoFetch", error.toString())
        Toast.makeText(mContext, "Error : $error", Toast.LENGTH_SHORT).show()
      }
    )

    // This lookup uses zero retries, unlike the list loads, so a timeout surfaces immediately as
    // the error toast.
    stringRequest.setRetryPolicy(
      DefaultRetryPolicy(
        30000,
        0,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
      )
    )

    RequestQueueManager.getInstance(mContext).addToRequestQueue(stringRequest)
  }

  private fun fetchPlans() {
    Log.d("finalMobilePre", circleName)
    LoadingOverlay.showLoading(activity)


    // Circle names are adjusted before the plan query: anything containing "Andhra" becomes
    // "Andhra Pradesh Telangana", and anything starting with "TamilNadu" in any case becomes
    // "Tamil Nadu".
    if (circleName.contains("Andhra")) {
      circleName = "Andhra Pradesh Telangana"
    }
    if (circleName.startsWith("TamilNadu", ignoreCase = true)) {
      circleName = "Tamil Nadu"
    }

    val url = "https://plans.operator-api.example/Recharge/PlanApi?Operator=${urlEncode(operatorName)}&Circle=${urlEncode(circleName)}"
    Log.d("Url_new", url)

    val retryPolicy = DefaultRetryPolicy(
      30000, // Timeout in milliseconds
      DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
      DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
    )

    val postRequest = StringRequest(
      Request.Method.POST,
      url,
      { response ->
        LoadingOverlay.hideLoading(activity)
        Log.d("NewMobilePlan", response)
        planList = ArrayList()

        try {
          val rootObject = JSONObject(response)
          val status = rootObject.optString("status")
          val time = rootObject.optString("time")

          // `getJSONObject` throws when "records" is absent. The catch then skips opening the plan
          // screen, so only responses carrying records reach it.
          val planObject = rootObject.getJSONObject("records")

          // The raw response is passed on to the plan screen. The chosen plan comes back under
          // request code 100 and is handled by `onPlanResult`.
          val intent = Intent(requireContext(), OperatorPlansActivity::class.java)
          intent.putExtra("json", response)
          intent.putExtra("mobile", binding.passwordInput.text.toString().trim())
          intent.putExtra("operator", operatorName)
          startActivityForResult(intent, 100)
        } catch (e: JSONException) {
          LoadingOverlay.hideLoading(activity)
          e.printStackTrace()
        }
      },
      {
        LoadingOverlay.hideLoading(activity)
      }
    )

    postRequest.setRetryPolicy(retryPolicy)

    RequestQueueManager.getInstance(requireContext()).addToRequestQueue(postRequest)
  }

  /**
   * Encodes the value for a URL query and falls back to the unencoded text if encoding fails. For
   * example, "Tamil Nadu" becomes "Tamil+Nadu".
   */
  private fun urlEncode(data: String): String {
    var data = data
    try {
      data = URLEncoder.encode(data, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
      e.printStackTrace()
    }
    return data
  }

  private fun fetchCircles(forWhichList: Int) {


    val url = "http://recharge-portal.example/Android.asmx/FillCircle"

    val stringRequest = StringRequest(
      Request.Method.GET,
      url,
      { response ->
        LoadingOverlay.hideLoading(activity)
        Log.d("circleResponse", response)
        circleList = ArrayList()
        try {
          val root = JSONObject(response)
          val array = root.getJSONArray("Table")
          for (i in 0 until array.length()) {
            val obj = array.getJSONObject(i)
            val id = obj.optInt("id")
            val name = obj.optString("CircleName")

            circleList.add(KeyValue(name, id.toString()))
          }

          if (forWhichList == 2) {
            dialog.show()
            openSelectionList(circleList, forWhichList)
          }
        } catch (e: JSONException) {
          LoadingOverlay.hideLoading(activity)
          e.printStackTrace()
        }
      },
      {
        LoadingOverlay.hideLoading(activity)
      }
    )

    stringRequest.setRetryPolicy(
      DefaultRetryPolicy(
        30000,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
      )
    )

    RequestQueueManager.getInstance(mContext).addToRequestQueue(stringRequest)
  }

  // Picks the recharge endpoint configured for the operator, or "0" when the operator is disabled
  private fun resolveRechargeMode(operatorId: Int): String {
    val primaryUrl = ApiUrls.primaryRechargeUrl()
    var rechargeUrl = ApiUrls.secondaryRechargeUrl()

    val raw = PreferenceStore.getProfilePath(requireContext())
    try {
      // Reads the first object of the stored profile JSON array. Its per-operator flags are looked
      // up by `operatorId` keys 1, 2, 3, 20 and 23.
      val jsonObject = JSONArray(raw).getJSONObject(0)
      val mapping = mapOf(
        1 to jsonObject.optInt("AirtelRechrgeAPI"),
        2 to jsonObject.optInt("VodaIdeaRechargeAPI"),
        3 to jsonObject.optInt("BSNLRechargeAPI"),
        20 to jsonObject.optInt("MTNLRechargeAPI"),
        23 to jsonObject.optInt("JioRechargeAPI")
      )
      // An id missing from the map gives null, which matches neither branch below, so the
      // secondary URL is returned. A JSON parse failure does the same.
      val opValue = mapping[operatorId]

      // Flag 0 returns the sentinel "0", which `onPasswordResult` checks to block the recharge.
      // Flag 1 picks the primary URL, and any other value keeps the secondary one. For example, if
      // operatorId is 23 and "JioRechargeAPI" is 1, the primary URL is returned.
      if (opValue == 0) {
        return "0"
      }
      if (opValue == 1) {
        rechargeUrl = primaryUrl
      }
    } catch (e: JSONException) {
      Log.d("operatorError:", e.toString())
    }
    return rechargeUrl
  }

  private fun requestContactPermission() {
    Dexter.withContext(mContext)
      .withPermissions(Manifest.permission.READ_CONTACTS)
      .withListener(object : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport) {
          // Grant opens a phone-number contact picker with request code 1. A permanent denial
          // instead offers a route to the app's system settings page.
          if (report.areAllPermissionsGranted()) {
            val uri = Uri.parse("content://contacts")
            val intent = Intent(Intent.ACTION_PICK, uri).apply { type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE }
            startActivityForResult(intent, 1)
          }
          if (report.isAnyPermissionPermanentlyDenied) {
            showPermissionDialog()
          }
        }

        override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
          // Continuing the request lets the system prompt appear again without a custom rationale.
          token.continuePermissionRequest()
        }
      })
      .withErrorListener { error -> onPermissionError(error) }
      .onSameThread()
      .check()
  }

  private fun onPermissionError(error: DexterError) {
    Toast.makeText(mContext, "Error occurred! ", Toast.LENGTH_SHORT).show()
  }

  private fun showPermissionDialog() {
    val dialog = AlertDialog.Builder(mContext)
    dialog
      .setTitle("Need Permissions")
      .setMessage("This app needs permission to use this feature. You can grant them in app settings.")
      .setPositiveButton("GOTO SETTINGS") { dialog, _ ->
        dialog.cancel()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", mContext.packageName, null)
        startActivityForResult(intent, 101)
      }
      .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
      .show()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // `data!!` is applied only on RESULT_OK for codes 1 and 100. Code 11 passes through on any
    // result code, since `onPasswordResult` handles cancellation itself.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      onContactResult(data!!)
    } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      onPlanResult(data!!)
    } else if (requestCode == 11) {
      onPasswordResult(resultCode, data)
    }
  }

  private fun onContactResult(data: Intent) {
    val uri = data.data
    val cursor: Cursor?
    val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
    val contentResolver: ContentResolver = mContext.contentResolver
    // Only the first row of the picked contact's number is used. `use` closes the cursor
    // afterwards.
    cursor = contentResolver.query(uri!!, projection, null, null, null)
    cursor.use {
      if (cursor != null && cursor.moveToFirst()) {
        val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val mobNumber = cursor.getString(numberIndex)
        mobNumber?.let {
          val valid = normalizeNumber(it)
          // Setting the text fires the number watcher, so a normalised 10-digit result immediately
          // starts operator detection.
          binding.passwordInput.setText(valid)
        }
      }
    }
  }

  /**
   * Keeps only '+' and digits, then strips a leading country prefix or trunk zero. For example,
   * "+91 98765-43210" becomes "+919876543210" and then "9876543210", and "09876543210" becomes
   * "9876543210" (capped at 10 characters after the zero).
   */
  private fun normalizeNumber(num: String): String {
    var s = num.replace("[^+0-9]".toRegex(), "")
    if (s.startsWith("+91")) {
      s = s.replace("+91", "")
    } else if (s.startsWith("0")) {
      s = s.substring(1, minOf(s.length, 11))
    }
    return s
  }



  private fun showSliderImages(sliderItems: ArrayList<SliderItem>) {
    val adapter = SliderAdapter2(mContext, sliderItems, viewPager2)

    viewPager2.adapter = adapter
    viewPager2.clipToPadding = false
    viewPager2.clipChildren = false
    viewPager2.offscreenPageLimit = 3
    // The ViewPager2's first child is its internal RecyclerView, and over-scroll glow is turned
    // off there.
    viewPager2.getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Each page change cancels any pending scroll and schedules the next one 3 seconds later.
        // The timer therefore restarts after manual swipes, and each automatic advance re-arms
        // itself.
        handler.removeCallbacks(autoScrollTask)
        handler.postDelayed(autoScrollTask, 3000)
      }
    })
  }

  private fun autoScrollPage() {
    viewPager2.currentItem = viewPager2.currentItem + 1
  }

  override fun onDestroyView() {
    // Cancels the pending auto-scroll so it cannot touch `viewPager2` after the view is destroyed.
    handler.removeCallbacks(autoScrollTask)
    super.onDestroyView()
  }

  private fun loadBanners() {
    val url = "https://api.recharge-portal.example/api/Masters/GetRechargeBanner"
    Log.d("BannerUrl", url)
    val stringRequest = BannerRequest(
      url,
      this,
      { response ->
        sliderImageList = ArrayList()
        Log.d("MiddleBanner", response)
        try {
          val rootObject = JSONObject(response)
          val jsonArray = rootObject.getJSONArray("Table")
          for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val id = jsonObject.optInt("bannerId")
            // Each banner's image URL is the fixed banner folder plus the server's "bannerUrl"
            // file path.
            val imageUrl = "http://recharge-portal.example/MobileRechargeBanner/" + jsonObject.optString("bannerUrl")
            val extra = jsonObject.optString("Remark")
            sliderImageList.add(SliderItem(id, imageUrl))
          }
          showSliderImages(sliderImageList)
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      },
      { error ->
        Toast.makeText(mContext, "Error $error", Toast.LENGTH_SHORT).show()
      }
    )
    stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
    RequestQueueManager.getInstance(mContext).addToRequestQueue(stringRequest)
  }

  /**
   * `which` 1 stores the tapped entry as the operator and 2 as the circle, each time updating the
   * id, the name and the visible label.
   */
  fun openSelectionList(list: ArrayList<KeyValue>, which: Int) {
    val recyclerViewPopup = dialog.findViewById<RecyclerView>(R.id.recyclerViewPopup)
    val adapter = KeyValueAdapter(
      mContext,
      list,
      which,
      object : KeyValueAdapter.OnKeyValueClickListener {
        override fun onKeyValueSelected(selected: KeyValue, which: Int) {
          if (which == 1) {
            operatorId = selected.id.toInt()
            operatorName = selected.name
            // The popup is dismissed before the circle popup is requested, because
            // `showSelectionDialog(2)` replaces the shared `dialog` field.
            dialog.dismiss()
            binding.labelOne.text = selected.name

            if (circleId == 0) {
              showSelectionDialog(2)
            }
          } else if (which == 2) {
            circleId = selected.id.toInt()
            circleName = selected.name
            dialog.dismiss()
            binding.labelThree.text = selected.name
          }
        }
      }
    )

    recyclerViewPopup.layoutManager = LinearLayoutManager(mContext)
    recyclerViewPopup.adapter = adapter
    recyclerViewPopup.isNestedScrollingEnabled = false
  }

  private fun filterPlans(operatorById: String, circleById: String) {
    Log.d("OPERATOR_TEST", operatorById)
    Log.d("CIRCLE_TEST", circleById)

    // Detection can finish before the start-up list loads, in which case no ids are mapped and the
    // user must pick them manually.
    if (!::operatorList.isInitialized || operatorList.isEmpty() ||
      !::circleList.isInitialized || circleList.isEmpty()
    ) {
      Log.e("verifyWithOurDataList", "Operator list or Circle list is not initialized or empty")
      return
    }

    // The detected operator name is lowercased and split on whitespace. The first list entry whose
    // lowercase name contains any token wins; for example, "Vodafone Idea" gives tokens "vodafone"
    // and "idea".
    val tokens = operatorById.lowercase(Locale.getDefault()).split("\\s+".toRegex())
      .dropLastWhile { it.isEmpty() }.toTypedArray()

    for (operator in operatorList) {
      var match = false
      for (t in tokens) {
        if (operator.name.lowercase(Locale.getDefault()).contains(t)) {
          operatorId = operator.id.toInt()
          // The full detected name, not the token, is passed on, so a logo is set only when the
          // whole lowercased name equals a key such as "airtel".
          setOperatorLogo(operatorById)
          binding.emailInput.requestFocus()
          match = true
          break
        }
      }
      if (!match) {
        Log.d("NO_MATCH", "No match: ${operator.name}")
      }
      if (match) break
    }

    // There is no break in this loop, so when several circle names contain the detected circle
    // text, the last match sets `circleId`.
    for (circle in circleList) {
      val listCircleName = circle.name.lowercase(Locale.getDefault()).trim { it <= ' ' }
      if (listCircleName.contains(circleById.lowercase(Locale.getDefault()).trim { it <= ' ' })) {
        circleId = circle.id.toInt()
      }
    }
  }

  /**
   * Creates a fresh popup and stores it as `dialog` before starting the fetch, because the fetch
   * callback shows and fills whatever `dialog` holds.
   */
  private fun showSelectionDialog(which: Int) {
    val selectionDialog = Dialog(mContext)
    dialog = selectionDialog
    selectionDialog.setContentView(R.layout.layout_recycler_popup)
    if (which == 1) {
      LoadingOverlay.showLoading(activity)
      fetchPrepaidOperators(which)
    } else if (which == 2) {
      LoadingOverlay.showLoading(activity)
      dialog.setCanceledOnTouchOutside(false)
      fetchCircles(which)
    }
  }

  private fun showSearchDialog() {
    // The plan search popup replaces the shared `dialog`, so a later `setPlanChosen` dismisses
    // this popup.
    dialog = Dialog(mContext, android.R.style.Theme_Black_NoTitleBar)
    dialog.setContentView(R.layout.plan_select_popup)

    val editText = dialog.findViewById<View>(R.id.searchEditText) as EditText
    editText.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable) {
        val query = s.toString()
        filterPlansByText(query)
      }
    })

    if (isAdded) {
      fetchPlans()
    }
  }

  fun filterPlansByText(text: String?) {
    filteredPlanList = ArrayList()
    for (plan in planList) {
      // A plan is kept when its price string contains the typed text as a substring. For example,
      // typing "9" keeps prices "199" and "399".
      if (plan.price.contains(text!!)) {
        filteredPlanList.add(plan)
      }
    }
    showPlanList(filteredPlanList)
  }

  private fun showPlanList(filteredPlans: ArrayList<PlanChooseData>) {
    LoadingOverlay.hideLoading(activity)
    val planRecyclerView = dialog.findViewById<RecyclerView>(R.id.planRecyclerView)
    val adapter = PlanChooseAdapter(
      mContext,
      filteredPlans,
      object : PlanChooseAdapter.OnPlanChooseClickListener {
        override fun onPlanSelected(selectedPlan: PlanChooseData, position: Int) {
          setPlanChosen(selectedPlan.price, selectedPlan.description)
        }
      }
    )
    planRecyclerView.layoutManager = LinearLayoutManager(mContext)
    planRecyclerView.adapter = adapter
    planRecyclerView.isNestedScrollingEnabled = false
  }

  private fun showConfirmDialog(whichDialog: Int, title: String, msg: String, showNegativeButton: Boolean, callback: (Boolean) -> Unit) {
    // Only types 0 to 4 produce a dialog; any other value shows nothing and never invokes the
    // callback.
    if (whichDialog == 0 || whichDialog == 1 || whichDialog == 2 || whichDialog == 3 || whichDialog == 4) {
      val builder = MaterialDialog
        .Builder(requireActivity())
        .setTitle(title)
        .setMessage(msg)
        .setCancelable(false)
        .setAnimation(R.raw.dialog_animation)
        .setPositiveButton("OK", R.drawable.ic_confirm) { dialogInterface, _ ->
          dialogInterface.dismiss()
          callback(true)
        }

      if (showNegativeButton) {
        builder.setNegativeButton("Cancel", R.drawable.ic_baseline_close_24) { dialogInterface, _ ->
          ToastHelper.showToast(requireContext(), "Cancelled !")
          dialogInterface.dismiss()
          callback(false)
        }
      }

      val dialog = builder.build()
      dialog.show()
    }
  }

  private fun onPasswordResult(result: Int, data: Intent?) {
    if (result == Activity.RESULT_OK) {
      // The PIN comes back from the PIN screen under "keyName". The mode is checked before
      // sending, so disabled operators stop here with an alert.
      val pass = data!!.getStringExtra("keyName")
      val operatorMode = resolveRechargeMode(operatorId)
      if (operatorMode == "0") {
        DialogHelper.showAlertDialog(
          requireActivity(),
          "OOps..!",
          "Working on updates for this operator...try after sometimes !"
        ) { status: Boolean -> acknowledgeUnsupported(status) }
      } else {
        // `pass.toString()` turns a missing extra into the text "null" rather than failing.
        submitRecharge(pass.toString())
      }
    } else if (isAdded) {

      showConfirmDialog(
        4,
        "Error",
        "Please enter Transaction Password",
        false
      ) { status: Boolean -> acknowledgeTransactionPassword(status) }
    }
  }

  private fun acknowledgeUnsupported(ok: Boolean) {
    // user dismissed the alert
  }

  private fun acknowledgeTransactionPassword(ok: Boolean) {
    // user dismissed the alert
  }

  private fun submitRecharge(transP: String) {
    // The mobile and amount fields are read at send time, so edits made while the PIN screen was
    // open are included.
    val body: RequestBody = RequestBodyFactory.toRequestBody(
      mapOf(
        "MemberId" to PreferenceStore.getMemberId(requireContext()),
        "MobileNo" to binding.passwordInput.text.toString(),
        "OperatorId" to operatorId.toString(),
        "CircleId" to circleId.toString(),
        "Amount" to binding.emailInput.text.toString(),
        "TransactionPassword" to transP
      )
    )
    lifecycleScope.launch {
      // The overlay is hidden after `execute` returns, whichever of its success or error paths
      // ran.
      LoadingOverlay.showLoading(requireActivity())
      ResponseHandler.execute(
        { ApiClient.memberService.postToEndpoint(resolveRechargeMode(operatorId), body) },
        { response: ResponseBody -> onRechargeResponse(response) },
        { message: String -> ToastHelper.showAppToast(message) }
      )
      LoadingOverlay.hideLoading(requireActivity())
    }
  }

  private fun onRechargeResponse(response: ResponseBody) {
    val responseData = response.string()
    if (responseData.isNotEmpty()) {
      Log.d("rechargeUserMobile", responseData)
      val gson = Gson()
      val model = gson.fromJson(responseData, RechargeResponseModel::class.java)
      // A response without a Code is passed on as "400". The host activity finishes after the
      // confirmation screen starts, so back does not return here.
      val code = model.Code ?: "400"
      val intent = Intent(mContext, ConfirmationPageActivity::class.java)
      intent.putExtra("code", code)
      intent.putExtra("amount", binding.emailInput.text.toString().trim())
      intent.putExtra("message", model.message)
      intent.putExtra("mobile_number", binding.passwordInput.text.toString())
      startActivity(intent)
      activity.finish()
    } else {
      ToastHelper.showAppToast("No data found")
    }
  }

  private fun validateRecharge() {
    val amount = binding.emailInput.text.toString()

    when {
      binding.passwordInput.text.toString().length != 10 -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "Please Enter a Valid 10-digit Mobile Number",
          false
        ) { status: Boolean -> acknowledgeInvalidMobile(status) }
      }

      amount.isBlank() -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "Enter a Valid Amount",
          false
        ) { status: Boolean -> acknowledgeInvalidAmount(status) }
      }

      amount.toDoubleOrNull() == null -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "Enter a Valid Amount",
          false
        ) { status: Boolean -> acknowledgeInvalidAmount(status) }
      }

      // Zero and negative amounts such as "0" or "-10" are rejected here, after the blank and
      // non-numeric checks.
      amount.toDouble() <= 0.0 -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "Enter a Valid Amount",
          false
        ) { status: Boolean -> acknowledgeInvalidAmount(status) }
      }

      circleId == 0 || operatorId == 0 -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "Choose a Valid Operator or Circle",
          false
        ) { status: Boolean -> acknowledgeInvalidOperator(status) }
      }

      amount.toDouble() < balance -> {
        if (isAdded) showConfirmDialog(
          4,
          "Error",
          "You Don't have Sufficient Balance",
          false
        ) { status: Boolean -> acknowledgeInsufficientBalance(status) }
      }

      else -> {
        if (isAdded) showConfirmDialog(
          1,
          "Confirm",
          "Want to Recharge Rs : $amount",
          true
        ) { status: Boolean -> onRechargeConfirmed(status) }
      }
    }
  }

  private fun onRechargeConfirmed(confirmed: Boolean) {
    // click-throttle check measured against the last confirmation time
    if (confirmed && SystemClock.elapsedRealtime() - lastConfirmTime > 1000L) {
      lastConfirmTime = SystemClock.elapsedRealtime()
      openPasswordInput()
    }
  }

  private fun openPasswordInput() {
    val intent = Intent(mContext, PasswordInputActivity::class.java)
    intent.putExtra("tvHead", "Enter Your MPIN")
    intent.putExtra("key", 0)
    // Request code 11 routes the PIN screen's result to `onPasswordResult`.
    startActivityForResult(intent, 11)
  }

  private fun acknowledgeInvalidMobile(ok: Boolean) {
    // user dismissed the alert
  }

  private fun acknowledgeInvalidAmount(ok: Boolean) {
    // user dismissed the alert
  }

  private fun acknowledgeInvalidOperator(ok: Boolean) {
    // user dismissed the alert
  }

  private fun acknowledgeInsufficientBalance(ok: Boolean) {
    // user dismissed the alert
  }

  companion object {
    private val TAG = MobileRechargeActivity::class.java.simpleName
  }

  private fun setOperatorLogo(operatorName: String) {

    val logoMap = mapOf(
      "jio" to R.drawable.jio,
      "airtel" to R.drawable.airtel,
      "vodafone" to R.drawable.vodafone,
      "bsnl" to R.drawable.bsnl,
      "idea" to R.drawable.idea,
      "mtnl" to R.drawable.mtnl
    )

      // The logo changes only on an exact lowercase key match, so unknown names leave the current
      // image unchanged.
      logoMap[operatorName.lowercase(Locale.getDefault())]?.let { operatorLogo.setImageResource(it) }
  }

  private fun onPlanResult(data: Intent) {
    val result = data.getStringExtra("result")
    // The plan screen's "result" extra goes into the amount field; when it is absent, the literal
    // "Nothing Selected" is set, which `validateRecharge` then rejects as non-numeric.
    binding.emailInput.setText(result ?: "Nothing Selected")
  }

  /**
   * Each non-digit character is replaced with a space, not removed, and only the ends are trimmed.
   * For example, "Rs 1,499" becomes "1 499".
   */
  private fun extractDigits(input: String): String {
    val regex = "[^\\d]".toRegex()
    val result = input.replace(regex, " ")
    return result.trim { it <= ' ' }
  }

  fun setPlanChosen(planAmount: String, planDesc: String?) {
    binding.emailInput.setText(extractDigits(planAmount))
    dialog.dismiss()
  }

}
