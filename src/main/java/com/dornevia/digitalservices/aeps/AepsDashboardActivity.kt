/*
 * Runs a banking dashboard where each card starts a service: balance enquiry, cash withdrawal
 * (after an amount dialog) or mini statement. A transaction moves through startTransaction, which
 * waits for a location, then postTransactionRequest, which fills the credential fields from the
 * server reply. checkSdkAndLaunch and launchAepsSdk then pass an encrypted handshake to an
 * external package through sdkLauncher, and handleSdkResult decodes the Base64 receipt it returns.
 * The mutable fields carry state between these steps, so launchAepsSdk reads whatever the latest
 * server reply wrote. Wallet balance and slider images come from HomeViewModel LiveData, and the
 * slider auto-advances every 3 seconds while the screen is resumed.
 */
package com.dornevia.digitalservices.aeps

import app.adapter.SliderAdapter2
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.HomeBinding
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.activity.wallet.AepsWalletReportActivity
import com.dornevia.digitalservices.dialog_fragment.AmountInputDialogFragment
import com.dornevia.digitalservices.extra_test.models.AepsDataModel
import com.dornevia.digitalservices.extra_test.models.SkipReceiptData
import com.dornevia.digitalservices.extra_test.models.TransactionResponse
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.helper.DialogHelper
import app.helpers.LocationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.options.BankingService
import org.json.JSONException
import org.json.JSONObject
import app.viewmodel.HomeViewModel
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps transaction and credential state in plain fields, so the values from one initiation stay
 * until the next reply overwrites them.
 */
class AepsDashboardActivity : AppCompatActivity() {

    // region UI State properties
    val activity: Activity by lazy { this }
    /**
     * Both this and activity just return the activity itself; they exist so coroutine lambdas and
     * helpers can name the Context or Activity without a qualified this.
     */
    val context by lazy { this as Context }
    lateinit var binding: HomeBinding
    lateinit var aepsViewModel: HomeViewModel
    private lateinit var toolbar: Toolbar
    /**
     * Stays null until setupToolbarAndSlider assigns it, which onCreate does before any slider
     * data can arrive; it is then handed to SliderAdapter2.
     */
    private var sliderPager: ViewPager2? = null
    private lateinit var locationHelper: LocationProvider

    /**
     * Drives slider auto-advance: onResume and every page selection post sliderRunnable, and
     * onPause removes it so nothing advances in the background.
     */
    private val handler = Handler()

    // Transaction state
    var transactionType = ""
    /**
     * Holds "0" when no amount was entered; after a successful initiation it is replaced by the
     * server's Amount value.
     */
    var amount = ""
    private var merchantName = ""
    private var merchantBrand = ""
    /**
     * Set only from the server's TransId, so it stays empty until the first successful initiation.
     */
    private var transactionId = ""

    /**
     * startTransaction treats a latitude of exactly 0.0 as having no fix yet, which sends it down
     * the wait-and-fetch path.
     */
    private var latitude = 0.0
    private var longitude = 0.0

    // Member & API State
    var apiUserName = ""
    var userName = ""
    var clientId = ""
    var clientSecret = ""
    /**
     * Base64 text decoded to raw AES key bytes in encryptRequest; the decoded length (16, 24 or 32
     * bytes) selects AES-128, 192 or 256, and any other length makes cipher.init throw.
     */
    var encryptionKey = ""
    var passKey = ""

    // endregion

    // region Activity Result Launchers
    private val sdkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleSdkResult(result)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; LocationProvider uses it, and the answer arrives in
     * handlePermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        handlePermissionResult(permissions)
    }
    // endregion Activity Result Launchers


    //Activity LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Bind ViewModel
        aepsViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        // Setup UI
        setupToolbarAndSlider()

        // Installs the toolbar as the action bar so the up arrow is reported to
        // onOptionsItemSelected as android.R.id.home.
        toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Initialize location helper
        locationHelper = LocationProvider(this, permissionLauncher, this)
        // Every fix the helper delivers is stored by handleLocation, so a later startTransaction
        // can post right away.
        locationHelper.setLocationListener { location -> handleLocation(location) }

        // Set up button click listeners
        binding.sectionOneLayout.setOnClickListener { openWalletReport(it) }
        // The amount comes back through the "amount" fragment result registered below, not as a
        // return value.
        binding.fourthCard.setOnClickListener { showAmountDialog(it) }
        // The dialog must put a string under "amount" in its result; a missing value makes the !!
        // throw. Withdrawal is the only service that carries a user amount.
        supportFragmentManager.setFragmentResultListener("amount", this) { _, result ->
            startTransaction(result.getString("amount")!!, BankingService.CASH_WITHDRAWAL)
        }
        // No amount is passed, so the default "" becomes "0" in startTransaction.
        binding.secondCard.setOnClickListener { startTransaction(serviceType = BankingService.BALANCE_ENQUIRY) }
        binding.thirdCard.setOnClickListener { startTransaction(serviceType = BankingService.MINI_STATEMENT) }
        // Passes a fixed Base64 payload and a fixed Base64 key to decryptAndShowResponse; the
        // outcome only goes to the log and nothing changes on screen.
        binding.firstCard.setOnClickListener { decryptAndShowResponse("Q61xjfXOIylyln/9+3BOiTu48hL0NBcdU0i5HoePGzder3nvW21MVDSPrIBZ+A3NHVf6Qp9HAPCbIjVLOs//KF3Cyjox3sGJzVOTwiQ9Ibgwqm2aZ2+z0ecD/9fGB1NW2Pl13hHwJG8BmecwXodpKr1BMUz/jAF1gcISCe6Ogb+VruVz4o+dkIIwRuiTDFu1Tx9od8WJQVJO3r0mXOopLRFQdAjOMq83ZNWeRqDjwBgHNLiBSu+m7MK8YkCzn411FBNy1o+9zDC88wC3mUW0R/Um94E9lfMVpJWQmyedSA64A9ZVdwvw6IrxGKPgC9Cg0jsmLhc5BoN7DXBmhRprNuJ1iPNLBAOGibLRZomMblEfdESHzZqRS+emBcGwQvhgD6SXi6VqOA+AT4sxlUMD2UCWpT+Vbfw4VUIfyUXu8ZREMff4O+EmMK0m590XJDTPIl6PHv4dCXyui14xFWUoL5ZMnoXIyoJvSWLkJWHnTnqAJ8242Y5W1yAWbTK3ybnGWB5Vn+rrz7J9mvLDVFJGVC72szVCxUWfylOabRNM4KNDytcF8kFpQE7f+r3qDzg83tpUM5az7NOJ2/O6eo7wtBQHiJa9zseD4XEQkaTyVGE4a+adE9wgTP0PEYMwpLpseG61+bhoXsSrfniX4yNLiZqaHIkbQIsc3zb93JZ1Vs/CMpISFYgWevMuZCDCIolA","MWYztgF/ZcR+XyRwZEn1NpdyYGUnQMuIMDgI6ZWlaNg=") }
        // Registers the observers and also requests the wallet, so onStart asks for it a second
        // time on first launch.
        observeWalletData()
        // The slider list reaches setupSlider through the sliders LiveData observed in
        // observeWalletData.
        aepsViewModel.loadSliders(PreferenceStore.getMemberId(context))
    }

    override fun onStart() {
        super.onStart()
        // Reloads the balance each time the screen returns to the foreground, so the footer
        // reflects transactions done in the external app.
        aepsViewModel.loadWallet("https://api.service-portal.example/api/Masters/GetAepsWallet", PreferenceStore.getMemberId(context))
    }

    override fun onResume() {
        super.onResume()
        // Starts the first automatic page change 3000 ms after resume; later steps are re-posted
        // from onPageSelected.
        handler.postDelayed(sliderRunnable, 3000)
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending advance so the pager does not change pages while the screen is hidden.
        handler.removeCallbacks(sliderRunnable)
    }

    // region UI Handlers
    private fun openWalletReport(view: View) {
        // Forwards the balance exactly as the footer currently shows it, including any placeholder
        // text if the wallet has not loaded yet.
        val intent = Intent(context, AepsWalletReportActivity::class.java)
        intent.putExtra("wallet", binding.footerText.text.toString().trim())
        startActivity(intent)
    }

    private fun showAmountDialog(view: View) {
        // Shows the dialog only; the entered value comes back through the "amount" fragment result
        // listener set in onCreate.
        AmountInputDialogFragment.newInstance("Enter Amount").show(supportFragmentManager, "AmountInputDialog")
    }
    // endregion UI Handlers

    // region Helpers
    private fun openAppStore(packageName: String) {
        // Builds a store page URI whose query key is the package name.
        val uri = Uri.parse("https://liveappstore.in/shareapp?$packageName= ")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Opens the page without keeping it in history and as a separate document and task, so it
        // does not stack on this screen.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Falls back to a plain VIEW intent without the extra flags; if that fails too, a
            // short toast reports it.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://liveappstore.in/shareapp?$packageName= ")))
            } catch (e: Exception) {
                Toast.makeText(
                    this@AepsDashboardActivity,
                    "App Not Found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    @Throws(JSONException::class)
    private fun launchAepsSdk(context: Context, launcher: ActivityResultLauncher<Intent>) {
        // The current time in milliseconds serves as the handshake "epoch"; it is not stored
        // anywhere else.
        val clientRefID = System.currentTimeMillis().toString()
        val handShakeData = JSONObject()
        handShakeData.put("client_id", clientId)
        handShakeData.put("client_secret", clientSecret)
        handShakeData.put("epoch", clientRefID)
        try {
            // Encrypts the client_id, client_secret and epoch JSON with encryptionKey; a bad key
            // or one of the wrong length throws, and the catch below shows the message in a toast.
            val encryptedReq = encryptRequest(handShakeData.toString(), encryptionKey)
            // Fields are positional: user names, transaction id, type code and amount from the
            // latest initiation, merchant values set in startTransaction, four empty strings, the
            // encrypted handshake, false and the pass key.
            val aepsDataModel = AepsDataModel(
                apiUserName,
                userName,
                transactionId,
                transactionType,
                amount,
                merchantName,
                merchantBrand,
                "",
                "",
                "",
                "",
                encryptedReq.toString(),
                false,
                passKey
            )
            // Turns the model into one line of Base64 JSON, which is the form the external package
            // reads from "dataToAepsSdk".
            val encodedData: String = encodeSkipData(aepsDataModel)
            val packageManager = context.packageManager
            // Returns null when the package has no launcher activity; the !! then throws and the
            // catch below shows a toast.
            val launchIntent =
                packageManager.getLaunchIntentForPackage("com.isu.aeps.androidsdk_en")
            launchIntent!!.addCategory(Intent.CATEGORY_LAUNCHER)
            // Clears the flags the package manager sets on launch intents, such as
            // FLAG_ACTIVITY_NEW_TASK, because a launch in a new task returns an immediate
            // cancelled result instead of the real one.
            launchIntent.flags = 0
            launchIntent.putExtra("dataToAepsSdk", encodedData)
            // The outcome arrives in handleSdkResult through sdkLauncher.
            launcher.launch(launchIntent)
        } catch (e: Exception) {
            Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleSdkResult(result: ActivityResult) {
        // Cancelled or data-less results are ignored without any message.
        if (result.resultCode == RESULT_OK && result.data != null) {
            val data = result.data
            val encodedString = data!!.getStringExtra("encodedSkipReceiptData")

            // The receipt is nested twice: Base64 of UTF-8 JSON for SkipReceiptData, whose data
            // field is itself a JSON string parsed again below as TransactionResponse.
            val obj = Base64.decode(encodedString, Base64.DEFAULT)
            val decodedString = String(obj, Charset.forName("UTF-8"))
            val gson = Gson()
            val receipt: SkipReceiptData =
                gson.fromJson<SkipReceiptData>(decodedString, SkipReceiptData::class.java)
            Log.d("SKIP_RECEIPT_DATA", receipt.toString())
            val getAepsTransactionReceipt: TransactionResponse =
                gson.fromJson<TransactionResponse>(receipt.data, TransactionResponse::class.java)
            // Amount and client ref id come from the outer receipt; every other field comes from
            // the inner TransactionResponse.
            Toast.makeText(
                this,
                "\n               Status :${getAepsTransactionReceipt.status}" +
                        "\n               Transaction Mode :${getAepsTransactionReceipt.transactionMode} " +
                        "\n               Bank Name :${getAepsTransactionReceipt.bankName} " +
                        "\n               Transaction ID :${getAepsTransactionReceipt.txId}" +
                        "\n               Transaction Status :${getAepsTransactionReceipt.apiComment} " +
                        "\n               Balance :${getAepsTransactionReceipt.balance}" +
                        "\n               Transaction Amount :${receipt.transactionAmount} " +
                        "\n               Transaction Date :${getAepsTransactionReceipt.createdDate}" +
                        "\n               Transaction client ref id :${receipt.clientRefId} " +
                        "\n            ",
                Toast.LENGTH_LONG
            ).show()
            // Logs the same summary as the toast, minus the bank name.
            Log.d(
                "aepsResponse",
                "\n               Status :${getAepsTransactionReceipt.status}" +
                        "\n               Transaction Mode :${getAepsTransactionReceipt.transactionMode} " +
                        "\n               Transaction ID :${getAepsTransactionReceipt.txId}" +
                        "\n               Transaction Status :${getAepsTransactionReceipt.apiComment} " +
                        "\n               Balance :${getAepsTransactionReceipt.balance}" +
                        "\n               Transaction Amount :${receipt.transactionAmount} " +
                        "\n               Transaction Date :${getAepsTransactionReceipt.createdDate}" +
                        "\n               Transaction client ref id :${receipt.clientRefId} " +
                        "\n            "
            )


        }
    }

    /**
     * Maps the service to the type code sent to the server. Example: a withdrawal of "500" sets
     * transactionType "1" and amount "500", while a balance enquiry sets "0" and "0".
     */
    private fun startTransaction(
        amount: String = "", serviceType: BankingService
    ) {
        // The when has no else branch, so a new BankingService constant stops compilation until it
        // gets a code here.
        val tType = when (serviceType) {
            BankingService.BALANCE_ENQUIRY -> "0"
            BankingService.CASH_WITHDRAWAL -> "1"
            BankingService.MINI_STATEMENT -> "2"
            BankingService.AADHAR_PAY -> "3"
        }
        transactionType = tType
        this.amount = if (amount.isEmpty()) "0" else amount
        merchantName = "Acme Merchant"
        merchantBrand = "Acme"
        // Runs in lifecycleScope, so the delay and the later post are cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            // A stored fix posts right away with the coordinates as strings.
            if (latitude != 0.0) {
                postTransactionRequest(
                    transactionType,
                    this@AepsDashboardActivity.amount,
                    latitude.toString(),
                    longitude.toString()
                )
            } else {
                // No location yet: wait, then ask the helper for one
                delay(3000)
                // After the 3-second wait, asks once for a location; handleLocation stores it, and
                // only a non-null location leads to a post from this callback.
                locationHelper.getLocation { location: Location? ->
                    handleLocation(
                        location
                    )
                    if (location != null) {
                        postTransactionRequest(
                            transactionType,
                            this@AepsDashboardActivity.amount,
                            latitude.toString(),
                            longitude.toString()
                        )
                    }
                }
            }
        }
    }
    // endregion Helpers

    // region Network and Transactions
    private fun postTransactionRequest(
        txnType: String, txnAmount: String, lat: String, lng: String
    ) {
        // Reads the member id from PreferenceStore; the server ties the transaction to it.
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        // Key names and casing are what the server reads; coordinates travel as strings such as
        // "12.34".
        val params = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "TransactionType" to txnType,
            "Amount" to txnAmount,
            "lat" to lat,
            "long" to lng
        )
        Log.d("AEPS_Onboarding_Data", "Request Params: $params")

        val requestBody = RequestBodyFactory.toRequestBody(params)

        // Runs the call in its own lifecycleScope coroutine, so startTransaction's coroutine does
        // not wait for it.
        lifecycleScope.launch {
            try {
                val response =
                    ApiClient.getMemberService().postToEndpoint("V1_AepsInitiateTxn_Server1_Ver2", requestBody)
                // Hides the loading overlay once any response arrives, whether it succeeded or
                // not.
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val response1 = response.body()
                    // The body can be read only once, so it is kept as text; a null body becomes
                    // "" and goes to the "No response found" branch.
                    val rawResponse = response1?.string() ?: ""
                    // The response carries client credentials and keys, so only its size is logged
                    Log.d("aepsInitiateTxn", "Response length: ${rawResponse.length}")
                    if (rawResponse.isNotEmpty()) {
                        // A session failure is recognised by this text before any JSON parsing;
                        // the user is sent to the splash screen and this activity is finished.
                        if (rawResponse.contains("Authentication Failed")) {
                            Toast.makeText(this@AepsDashboardActivity.context, "Login First", Toast.LENGTH_SHORT).show()
                            startActivity(Intent(this@AepsDashboardActivity.context, SplashScreenActivity::class.java))
                            finish()
                        } else {
                            val optJSONObject = JSONObject(rawResponse)
                            val message = optJSONObject.optString("message")
                            // The code is compared as a string; a missing Code gives "" from
                            // optString and goes to the failure dialog.
                            if (optJSONObject.optString("Code") == "200") {
                                // optString returns the text of data whether it is a JSON string
                                // or a nested object, so both forms parse; text that is not JSON
                                // throws and ends in the catch below.
                                val jsonString = optJSONObject.optString("data")
                                val optJSONObject2 = JSONObject(jsonString)
                                this@AepsDashboardActivity.userName =
                                    optJSONObject2.optString("Username")
                                this@AepsDashboardActivity.apiUserName =
                                    optJSONObject2.optString("apiUserName")
                                // Replaces the locally chosen amount with the server's value,
                                // which launchAepsSdk then sends.
                                this@AepsDashboardActivity.amount =
                                    optJSONObject2.optString("Amount")
                                this@AepsDashboardActivity.transactionId =
                                    optJSONObject2.optString("TransId")
                                optJSONObject2.optString("ShopName")
                                this@AepsDashboardActivity.clientId =
                                    optJSONObject2.optString("client_id")
                                this@AepsDashboardActivity.clientSecret =
                                    optJSONObject2.optString("client_secret")
                                this@AepsDashboardActivity.encryptionKey =
                                    optJSONObject2.optString("ENCRYPTION_KEY")
                                this@AepsDashboardActivity.passKey =
                                    optJSONObject2.optString("PASS_KEY")
                                // Called only after every credential field has been written,
                                // because launchAepsSdk reads them straight from the fields.
                                checkSdkAndLaunch()
                            } else {
                                // Shows the server's message, which may be empty when the reply
                                // has none.
                                DialogHelper.showConfirmDialog(
                                    activity, "Failure", message
                                ) { }
                            }
                        }
                    } else {
                        ToastHelper.d("No response found")
                    }
                } else {
                    ToastHelper.d("Response code: ${response.code()}")
                }
            } catch (e: Exception) {
                // Also catches network errors and JSON parsing failures from the success branch.
                ToastHelper.d(e.toString())
            }
        }
    }

    private fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not visible to this
            // app, which maps to false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun checkSdkAndLaunch() {
        val isAvailable = isPackageInstalled("com.isu.aeps.androidsdk_en")
        try {
            if (isAvailable) {
                // launchAepsSdk may throw JSONException while building the handshake; it is caught
                // and printed here.
                launchAepsSdk(this, sdkLauncher)
            } else {
                showDownloadDialog("com.isu.aeps.androidsdk_en")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion Network and Transactions

    // region Wallet Observers
    private fun observeWalletData() {
        // Each Result holds either a value or an exception, and the handlers below check both.
        aepsViewModel.wallet.observe(this) { result -> handleBalanceResult(result) }
        aepsViewModel.sliders.observe(this) { result -> handleWalletListResult(result) }
        // Triggers the first load; the observers above have to be registered already to receive
        // it.
        aepsViewModel.loadWallet("https://api.service-portal.example/api/Masters/GetAepsWallet", PreferenceStore.getMemberId(context))
    }

    private fun handleBalanceResult(result: Result<String>) {
        // A successful result's string is shown unchanged as the balance text that
        // openWalletReport later forwards.
        result.getOrNull()?.let { binding.footerText.text = it }
        result.exceptionOrNull()?.let { ToastHelper.d(it.message.toString()) }
    }

    private fun handleWalletListResult(result: Result<ArrayList<*>>) {
        // Each successful emission rebuilds the slider adapter through setupSlider.
        result.getOrNull()?.let { list -> setupSlider(list) }
        result.exceptionOrNull()?.let { ToastHelper.d(it.message.toString()) }
    }
    // endregion Wallet Observers

    // region Location
    private fun handleLocation(location: Location?) {
        // Stores the fix for startTransaction; a null location only shows a toast and leaves the
        // previous coordinates as they were.
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            ToastHelper.info("Lat: $latitude, Long: $longitude")
        } else {
            ToastHelper.d("Unable to get location. Trying again...")
        }
    }
    // endregion Location

    // region Slider and Tool bars setup
    private val sliderRunnable = Runnable { advanceSlider() }

    /**
     * Creates a new adapter on each call, and each call also registers one more page-change
     * callback.
     */
    private fun setupSlider(sliderImageList: ArrayList<*>) {
        binding.viewPager.adapter = SliderAdapter2(binding.viewPager.context, sliderImageList, sliderPager)

        // Turning off clipping together with offscreenPageLimit 3 lets neighbouring pages stay
        // laid out and visible at the edges.
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        binding.viewPager.offscreenPageLimit = 3
        // ViewPager2's only child is its internal RecyclerView, so this turns off the overscroll
        // glow.
        binding.viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        // Each page change, manual or automatic, resets the timer, so the next automatic step
        // comes a full 3 seconds after a swipe.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handler.removeCallbacks(sliderRunnable)
                handler.postDelayed(sliderRunnable, 3000)
            }
        })
    }

    private fun setupToolbarAndSlider() {
        // Keeps the pager for SliderAdapter2, which setupSlider creates later.
        sliderPager = binding.viewPager

        // The avatar image acts as a back button.
        binding.avatarImage.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
    // endregion Slider and Tool bars setup

    // region Permissions and Utilities
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // Either fine or coarse permission is enough to move on to the location settings check.
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true || permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            locationHelper.requestLocationSettings()
        } else {
            Toast.makeText(this, "Location permissions denied", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Moves one page ahead. ViewPager2 clamps the index to the last page, and selecting the same
     * page fires no onPageSelected, so the timer is not re-posted once the last page is reached.
     */
    private fun advanceSlider() {
        val nextItem = binding.viewPager.currentItem + 1
        binding.viewPager.setCurrentItem(nextItem)
    }

    /**
     * Expects Base64 (NO_WRAP) of IV followed by ciphertext. Example: 48 decoded bytes give a
     * 16-byte IV and 32 bytes (two AES blocks) of ciphertext. Errors are never thrown; they come
     * back as text starting "Decryption Error: ".
     */
    fun decryptData(encryptedData: String, apiKey: String): String {
        return try {
            // Separate the first 16 bytes as the IV.
            val encryptedAesData = Base64.decode(encryptedData, Base64.NO_WRAP)
            // Input shorter than 16 bytes makes copyOfRange throw, and the error text is returned.
            val iv = encryptedAesData.copyOfRange(0, 16)
            val actualEncrypted = encryptedAesData.copyOfRange(16, encryptedAesData.size)
            // Decode the API key using Base64.
            val symmetricKey = Base64.decode(apiKey, Base64.NO_WRAP)
            // Initialize the AES cipher for decryption.
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key must decode to 16, 24 or 32 bytes, or init throws and the error text is
            // returned.
            val secretKey = SecretKeySpec(symmetricKey, "AES")
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)

            // Decrypt the data.
            val decryptedData = cipher.doFinal(actualEncrypted)
            // Convert the decrypted bytes into a string.
            String(decryptedData, Charsets.UTF_8)
        } catch (e: Exception) {
            // Handle exceptions (e.g., invalid Base64 or decryption errors).
            Log.e("DecryptionError", "Error decrypting data: " + e.message, e)
            "Decryption Error: " + e.localizedMessage
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Reverses decryptData's layout: Base64 of IV plus ciphertext. Example: 60 bytes of JSON pad
     * to 64, giving 80 bytes with the IV, which Base64 encodes to 108 characters. A fresh random
     * IV means the same input gives different output on each call.
     */
    fun encryptRequest(incomingJsonReq: String, apiKey: String): String {
        // 1. Decode the Base64-encoded API key to obtain the symmetric key.
        val symmetricKey = Base64.decode(apiKey, Base64.NO_WRAP)
        // 2. Generate a random 16-byte IV (Initialization Vector).
        val iv = ByteArray(16)
        // A new IV for every message keeps identical handshakes from producing identical
        // ciphertext under CBC.
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(iv)

        // 3. Convert the plaintext JSON message to bytes.
        val plaintextBytes = incomingJsonReq.toByteArray(Charsets.UTF_8)

        // 4. Create the secret key and IV spec.
        val secretKey: SecretKey = SecretKeySpec(symmetricKey, "AES")
        val ivParameterSpec = IvParameterSpec(iv)

        // 5. Encrypt using AES/CBC/PKCS5Padding.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
        val ciphertext = cipher.doFinal(plaintextBytes)

        // 6. Combine the IV and the ciphertext (IV first).
        val ivPlusCiphertext = ByteArray(iv.size + ciphertext.size)
        // Puts the IV first, at offset 0, and the ciphertext right after it; decryptData splits at
        // byte 16 on that assumption.
        System.arraycopy(iv, 0, ivPlusCiphertext, 0, iv.size)
        System.arraycopy(ciphertext, 0, ivPlusCiphertext, iv.size, ciphertext.size)

        // 7. Return the Base64-encoded result.
        return Base64.encodeToString(ivPlusCiphertext, Base64.NO_WRAP)
    }

    /**
     * Marshal the Model to make it into a JSON string and then
     * encode that string into a Base64 string
     *
     * @param aepsDataModel the model to encode
     * @return Base64 encoded String
     */
    fun encodeSkipData(aepsDataModel: AepsDataModel): String {
        // Does the reverse of the decoding in handleSdkResult: JSON, UTF-8 bytes, then single-line
        // Base64 with no line breaks.
        val gson: Gson = Gson()
        val jsonString: String = gson.toJson(aepsDataModel).toString()
        val jsonBytes = jsonString.toByteArray(Charsets.UTF_8) // Convert to bytes
        val encodedBytes = Base64.encode(jsonBytes, Base64.NO_WRAP)
        return String(encodedBytes, Charsets.UTF_8) // Convert back to string
    }

    /**
     * Decrypts a response string and parses the JSON
     *
     * @param responseData The encrypted response string
     * @param apiKey       The API key used for decryption
     */
    fun decryptAndShowResponse(responseData: String, apiKey: String) {
        try {
            // decryptData returns error text instead of throwing, so a failure usually shows up
            // below as the JSONError log rather than reaching the outer catch.
            val decryptedJson: String = decryptData(responseData, apiKey)

            // Log the decrypted JSON response
            Log.d("DecryptedResponse", decryptedJson)

            // Parse and format JSON response
            try {
                val jsonResponse = JSONObject(decryptedJson)
                // Indents by four spaces for the log only; nothing is returned or shown.
                val formattedJson: String = jsonResponse.toString(4) // Pretty print JSON with indentation
                Log.d("ParsedResponse", formattedJson)
            } catch (jsonException: JSONException) {
                Log.e("JSONError", "Response is not a valid JSON format")
            }
        } catch (e: java.lang.Exception) {
            Log.e("DecryptionError", "Failed to decrypt response: " + e.message)
        }
    }

    private fun showDownloadDialog(packageName: String) {
        try {
            // The dialog is non-cancelable, so only its two buttons close it; "Download Now" goes
            // to openAppStore.
            val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
            builder.setCancelable(false)
            builder.setTitle("Alert").setMessage("Please download the AEPS SERVICE app.")
                .setPositiveButton("Download Now") { dialog, which ->
                    openAppStore(packageName)
                }.setNegativeButton("Not Now") { dialog, which ->
                    dialog.dismiss()
                }
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion Permissions and Utilities

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like the back button; the superclass result is still
        // returned for every item.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
