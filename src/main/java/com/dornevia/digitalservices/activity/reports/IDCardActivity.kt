/*
 * Shows a member's ID card screen. On creation it fills the card's text fields from an encrypted
 * member-details request and loads the profile photo from a second, independent request. Details
 * arrive through a coroutine tied to the activity lifecycle, and the photo arrives through a
 * Retrofit callback. Both treat a body containing the authentication-failure text as an expired
 * session and log the user out. The download button renders the card view into a bitmap, writes it
 * as a JPEG through MediaStore, and disables itself for a five-second cooldown.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CardItemBinding5
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MemberDetailsResponse
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class IDCardActivity : AppCompatActivity() {

    /**
     * Both this field and activity are set to the activity itself in onCreate. The helper calls
     * and the network callbacks read them, so they must be assigned before either load starts.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView
    lateinit var tvMemberCode: TextView
    lateinit var tvDesignation: TextView
    lateinit var tvUserName: TextView
    lateinit var tvEmail: TextView
    lateinit var tvPhone: TextView
    lateinit var tvPanCard: TextView
    lateinit var tvWebsite: TextView
    lateinit var tvUserAddress: TextView
    lateinit var iPhoto: ImageView

    lateinit var binding: CardItemBinding5
    /**
     * Holds the most recent cooldown timer. A new one replaces it after each successful save.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var btnDownload: Button
    private lateinit var icCard: CardView

    /**
     * This is the same service that loadMemberDetails reaches through ApiClient.memberService
     * directly.
     */
    private val apiService = ApiClient.memberService

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Inflate view binding
        binding = CardItemBinding5.inflate(layoutInflater)
        setContentView(binding.rootView)

        // enableEdgeToEdge lets content draw behind the system bars, so the root is padded by
        // their insets. The insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.IDLayout)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        // Accessing a lateinit field before assignment throws
        // UninitializedPropertyAccessException, so this must run before the two loads below.
        context = this
        activity = this

        // initialize views
        tvMemberCode = findViewById(R.id.tvMemberCode)
        tvDesignation = findViewById(R.id.tvDesignation)
        tvUserName = findViewById(R.id.tvUserName)
        tvEmail = findViewById(R.id.tvEmail)
        tvPhone = findViewById(R.id.tvPhone)
        tvPanCard = findViewById(R.id.tvPanCard)
        tvWebsite = findViewById(R.id.tvWebsite)
        tvUserAddress = findViewById(R.id.tvUserAddress)
        btnDownload = findViewById(R.id.btnDownload)
        icCard = findViewById(R.id.icCard)
        backIcon = findViewById(R.id.backIcon)
        iPhoto = findViewById(R.id.iPhoto)

        // Both requests start at once and may finish in either order. Each writes only to its own
        // views.
        loadMemberDetails()
        loadMemberPhoto()
        tvWebsite.text = "https://memberportal.example/"

        // back press
        backIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Download / save card bitmap to gallery
        btnDownload.setOnClickListener {
            // The view must already be laid out for this to work, which is true by the time the
            // user can tap the button.
            val bitmap = captureViewBitmap(icCard)

            // Only a title and MIME type are supplied; no display name or relative path is set.
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, "title")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }
            // insert can return null. That case is handled inside the try below.
            val uri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            try {
                // A null insert result throws here inside the try. It then ends in the catch, which
                // shows a failure toast and starts no cooldown.
                val imageUri = uri!!
                // use closes the stream even if compress throws. Quality 100 is the highest JPEG
                // quality setting.
                contentResolver.openOutputStream(imageUri)!!.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
                Toast.makeText(context, "Downloaded !", Toast.LENGTH_SHORT).show()
                // Disable button for cooldown
                btnDownload.isEnabled = false
                startDownloadCooldown()
            } catch (e: Exception) {
                System.err.println(e.toString())
                // If a row was already inserted, it is deleted so a failed save leaves no empty
                // image entry.
                uri?.let { contentResolver.delete(it, null, null) }
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show()
            }


        }
    }

    /**
     * The bitmap matches the view's current size. For example, a 600x380 view gives 228,000
     * ARGB_8888 pixels at 4 bytes each, or 912,000 bytes. The background is drawn first, or plain
     * white when the view has none, and then the view itself.
     */
    private fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }


    /**
     * Sends the stored member id as an encrypted body and reads the reply as text. string()
     * consumes the body, so it is read only once. Any network, JSON or mapping exception ends in
     * the catch, which shows the exception message as a toast.
     */
    private fun loadMemberDetails() {
        LoadingOverlay.showLoading(activity)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late reply
        // does not touch views that are gone.
        lifecycleScope.launch {
            try {
                val data = mapOf(
                    "id" to PreferenceStore.getMemberId(context)
                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(data)
                val response = ApiClient.memberService.getMemberDetails(encryptedBody)
                // The overlay is hidden as soon as any response arrives, so every branch below
                // starts with it already hidden.
                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    //session expired
                    var strResponce = response.body()?.string()
                    if (strResponce != null) {
                        if (strResponce.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            SessionHandler.logoutAndRestart(context)
                            return@launch
                        }
                    } else {
                        ToastHelper.showAppToast("no data found")
                        return@launch
                    }

                    LoadingOverlay.hideLoading(activity)

                    val jsonResponse = JSONObject(strResponce)

                    // Code is compared as text. A numeric 200 in the JSON still matches, because
                    // optString converts it to "200".
                    val status = jsonResponse.optString("Code", "")
                    if (status == "200") {
                        // The data value is read as text and parsed again as an array. If it is
                        // missing, the empty text makes JSONArray throw, and getJSONObject(0)
                        // throws on an empty array; both end in the catch.
                        val data = jsonResponse.optString("data")
                        val jsonArr = JSONArray(data)
                        val jsonObj = jsonArr.getJSONObject(0)

                        // Only the first array element is mapped into MemberDetailsResponse.
                        val responseStatus = Gson().fromJson(
                            jsonObj.toString(), MemberDetailsResponse::class.java
                        )

                        tvUserName.text = responseStatus.firstname
                        tvDesignation.text = responseStatus.membertype
                        tvPhone.text = ": ${responseStatus.mobile}"
                        tvEmail.text = ": ${responseStatus.email}"
                        tvMemberCode.text = ": ${responseStatus.memberid}"
                        // Address parts are upper-cased with Locale.ROOT so the device language
                        // cannot change the letters. For example, address "12 main st", city
                        // "riverton", state "westland" and zip 40001 give ": 12 MAIN ST", "
                        // RIVERTON, WESTLAND", "  40001" on three lines.
                        val address = responseStatus.address?.uppercase(Locale.ROOT)
                        val cityName = responseStatus.cityname?.uppercase(Locale.ROOT)
                        val stateName = responseStatus.StateName?.uppercase(Locale.ROOT)
                        tvUserAddress.text = ": $address\n" + "  $cityName, $stateName\n" + "  ${responseStatus.zip}"
                        tvPanCard.text =": ${responseStatus.PanCardNo}"




                    } else {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("No stat found")
                    }

                } else {

                    ToastHelper.showAppToast("Error : ${response.message()}")
                }
            } catch (e: Exception) {
                ToastHelper.showAppToast(e.message.toString())
            }
        }

    }

    /**
     * Retrofit runs this callback on the main thread, so the views can be updated directly inside
     * it.
     */
    private fun loadMemberPhoto() {
        var id = PreferenceStore.getMemberId(context)

        apiService.getProfilePhotoBody(id).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {

                    // session expired
                    var strResponce = response.body()?.string()
                    if (strResponce != null) {

                        if (strResponce.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            SessionHandler.logoutAndRestart(context)
                            return
                        }
                    } else {
                        ToastHelper.showAppToast("no data found")
                        return
                    }
                    LoadingOverlay.hideLoading(activity)

                    // A body that is not a JSON object is reported as no data and stops here.
                    val jsonObject = try {
                        JSONObject(strResponce)
                    } catch (e: JSONException) {
                        ToastHelper.showAppToast("no data found")
                        return
                    }

                    if (jsonObject.length() > 0) {
                        // A reply without a Table array returns silently, leaving the placeholder
                        // image in place.
                        val jsonArr = jsonObject.optJSONArray("Table") ?: return
                        if (jsonArr.length() > 0) {
                            val jsonObj = jsonArr.getJSONObject(0)

                            // optString gives empty text when the first row has no URL. Glide then
                            // has nothing to load.
                            val imageUrl = jsonObj.optString("URL")

                            // Load image using Glide
                            Glide.with(context)
                                .load(imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.user)
                                .into(iPhoto)
                        }


                    }
                } else {
                    ToastHelper.showAppToast("Error : ${response.message()}")

                }
            }

            // Reached on connection errors or when the call cannot be completed. The message goes
            // to the log and to a toast.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.d("Error ", t.message.toString())
                ToastHelper.showAppToast("Error : ${t.message}")

            }
        })


    }

    // Re-enables the download button after five seconds
    private fun startDownloadCooldown() {
        // The one-second tick does nothing; only onFinish matters. It runs after 5000 ms on the
        // thread that started the timer, here the main thread.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                btnDownload.isEnabled = true
            }
        }.start()
    }
}
