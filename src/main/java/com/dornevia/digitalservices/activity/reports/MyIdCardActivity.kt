/*
 * Shows the signed-in member's ID card and lets the user save it to the gallery or share it as an
 * image. onCreate sets up the layout, the company caption and the joining date, then starts two
 * independent requests: a coroutine that fills the card's text fields and QR code, and a Retrofit
 * callback that loads the profile photo. The save and share buttons both draw the card view into a
 * bitmap and write it as a JPEG into MediaStore; share then hands the new URI to a chooser. The
 * lateinit view fields are assigned in onCreate before either request is started, and both
 * response handlers write into them.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import app.ui.binding.ProfileHeaderBinding

import app.helper.LoadingOverlay
import app.helper.PreferenceStore

import app.network.ApiClient

import app.helpers.DateFormatter
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MemberDetailsResponse

import java.io.OutputStream

import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import com.journeyapps.barcodescanner.BarcodeEncoder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The card's content comes from the member-details and photo requests started at the end of
 * onCreate; nothing is restored from saved state.
 */
class MyIdCardActivity : AppCompatActivity() {
    lateinit var binding: ProfileHeaderBinding
     /**
      * context and activity both point at this activity once onCreate has run; the helpers, toasts
      * and Glide receive these instead of this.
      */
     lateinit var context: Context
     lateinit var activity: Activity

    lateinit var tvMemberCode: TextView
    lateinit var tvDesignation: TextView
    lateinit var tvUserName: TextView
    lateinit var tvEmail: TextView
    lateinit var tvUserAddress: TextView
    /**
     * The card container that is rendered to a bitmap for save and share, so its current on-screen
     * size is the image size.
     */
    private lateinit var icCard: CardView

    /**
     * Used for the photo request; fetchMemberDetails reads ApiClient.memberService directly.
     */
    private val apiService = ApiClient.memberService

    private fun shareIdCard() {
        // Runs outside the try, so an error while drawing the card (for example a card not yet
        // laid out, with zero width) is not handled by the toast below.
        val bitmap = captureView(icCard)

        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, "title")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // insert creates an empty gallery entry and returns its URI, or null; a null result makes
        // the !! below throw, which lands in the catch and shows the failure toast.
        val imageUri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        val openOutputStream: OutputStream?
        try {
            openOutputStream = contentResolver.openOutputStream(imageUri!!)
            // Quality 100 is the highest JPEG quality, so the shared image is as close to the
            // on-screen card as JPEG allows.
            openOutputStream?.let { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

            // close output stream
            openOutputStream?.close()


            // Sharing happens only after the stream is closed, so the receiving app reads the
            // complete file.
            shareImage(imageUri)

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Failed to download image", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same capture and store steps as shareIdCard, without sharing. Failures are printed and
     * reported with a toast, and the unfinished entry is removed.
     */
    private fun saveIdCard() {
        val bitmap = captureView(icCard)
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, "title")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val imageUri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            val openOutputStream = contentResolver.openOutputStream(imageUri!!)
            openOutputStream?.let {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, it
                )
            }

            // close output stream
            openOutputStream!!.close()
            // The success toast is shown only after compress and close have both finished without
            // throwing.
            ToastHelper.showAppToast("Downloaded !")
        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removes the entry that insert created, so a failed write does not leave an empty
            // image in the gallery.
            imageUri?.let { contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Failed to download image", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Encodes the text into a 400 by 400 QR matrix and turns it into a bitmap. It also places that
     * bitmap in binding.coverImage, which is how the code appears on the card; the returned bitmap
     * is null when encoding throws WriterException.
     */
    private fun generateQrCode(data: String): Bitmap? {
        val qrCodeWriter = MultiFormatWriter()
        var bitmap: Bitmap? = null
        try {
            val bitMatrix = qrCodeWriter.encode(data, BarcodeFormat.QR_CODE, 400, 400)
            val barcodeEncoder = BarcodeEncoder()
            bitmap = barcodeEncoder.createBitmap(bitMatrix)
            binding.coverImage.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Makes an ARGB_8888 bitmap of the view's current width and height (4 bytes per pixel, so a
     * 1000 by 600 card uses about 2.4 MB) and draws the view into it. When the view has no
     * background, the canvas is first filled white, so transparent areas come out white in the
     * JPEG.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val background = view.background
        if (background != null) {
            background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return bitmap
    }

    /**
     * Sends the stored member id in an encrypted body, then fills the card from the first record
     * in the response. Because lifecycleScope is used, the request is cancelled if the activity is
     * destroyed. companyAddress is the caption markup string from onCreate and is placed as-is at
     * the end of the QR text.
     */
    private fun fetchMemberDetails(companyAddress: String) {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val response = ApiClient.memberService.getMemberDetails(
                    RequestEncryptor.buildEncryptedBody(
                        mapOf<String, Any>("id" to PreferenceStore.getMemberId(context))
                    )
                )
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val responseBody = response.body()?.string()
                    if (responseBody != null) {
                        // The session-expiry marker is matched in the raw text before any JSON
                        // parsing, so an expired session never reaches the parse below.
                        if (responseBody.contains("Authantication Failed")) {
                            ToastHelper.showAppToast("session expired")
                            (SessionHandler.logoutAndRestart(context))
                        } else {
                            LoadingOverlay.hideLoading(activity)
                            val jsonObject = JSONObject(responseBody)
                            // optString returns the value as text, so both a numeric 200 and the
                            // string "200" pass this check.
                            if (jsonObject.optString("Code") == "200") {
                                // The data field is read as text and parsed again as an array. An
                                // empty array makes getJSONObject(0) throw, and the outer catch
                                // shows the exception message as a toast.
                                val tableArray: JSONArray = JSONArray(
                                    jsonObject.optString("data")
                                )
                                val data: JSONObject = tableArray.getJSONObject(0)

                                val memberDetails: MemberDetailsResponse = Gson().fromJson(
                                    data.toString(),
                                    MemberDetailsResponse::class.java
                                )

                                tvUserName.text = (memberDetails.firstname)
                                tvDesignation.text =
                                    (memberDetails.membertype)
                                tvEmail.text =
                                    ": " + (memberDetails.email)
                                tvMemberCode.text =
                                    ": " + (memberDetails.memberid)
                                // A missing city or state becomes the text "null", because
                                // toString is applied to the null result of the safe call.
                                val city = memberDetails.cityname?.uppercase().toString()
                                val state =
                                    memberDetails.StateName?.uppercase().toString()
                                // A zip of 0 counts as absent. For example, zip 411001 with city
                                // "pune" and state "mh" gives "PUNE, MH", then a new line with
                                // four spaces and 411001, then a final line break.
                                val zip = (memberDetails.zip)?.takeIf {
                                    it != 0
                                }?.toString()
                                val addressBuilder = StringBuilder()

                                addressBuilder.append(city)

                                addressBuilder.append(", $state")

                                // Append zip on new line if available
                                zip?.let {
                                    if (it.isNotBlank()) {
                                        addressBuilder.append("\n    $it").appendLine()
                                    }
                                }

                                // The builder always contains at least ", ", so the blank check
                                // never drops it and address always starts with ": "; this value
                                // is used only in the QR text.
                                val address =
                                    addressBuilder.toString().takeIf { it.isNotBlank() }?.let {
                                        ": $it"
                                    } ?: ""

                                val memberType =
                                    memberDetails.membertype
                                memberType == "Grahak Seva Kendra"
                                // The address line on the card shows the member type with a ": "
                                // prefix, and shows ": null" when the type is missing.
                                tvUserAddress.text =
                                    ": " + memberType?.let {
                                        it
                                    }.toString()

                                // Build QR code data string
                                val qrCodeData = buildString {
                                    append("Name: ${memberDetails.firstname}\n")
                                    append("Code: ${memberDetails.memberid}\n")
                                    append("Type: ${memberDetails.membertype}\n")
                                    append("Mobile: ${memberDetails.mobile}\n")
                                    append("Email: ${memberDetails.email}\n")
                                    append("Address: $address\n")
                                    append("Company Address:\n $companyAddress\n")
                                }
                                // The returned bitmap is not used here; the call shows the QR code
                                // through its side effect on coverImage.
                                generateQrCode(
                                    qrCodeData
                                )
                            } else {
                                LoadingOverlay.hideLoading(activity)
                                ToastHelper.showAppToast("No stat found")

                            }
                        }
                    } else {
                        ToastHelper.showAppToast("no data found")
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
     * Fetches the profile photo record and loads its URL into the avatar. The loading overlay is
     * hidden when this call starts, before the photo response arrives.
     */
    private fun loadMemberImage() {
        LoadingOverlay.hideLoading(activity)
        apiService.getProfilePhotoBody(PreferenceStore.getMemberId(context))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Retrofit delivers this callback on the main thread, possibly after the user
                    // has left; returning early keeps Glide and the views from being used on a
                    // destroyed activity.
                    if (isDestroyed) return
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()
                        if (responseBody != null) {
                            if (responseBody.contains("Authantication Failed")) {
                                ToastHelper.showAppToast("session expired")
                                (SessionHandler.logoutAndRestart(context))
                            } else {
                                LoadingOverlay.hideLoading(activity)
                                // A body that is not valid JSON becomes an empty object, so the
                                // length check below skips it without an error.
                                val jsonObject = runCatching { JSONObject(responseBody) }
                                    .getOrElse { JSONObject() }
                                if (jsonObject.length() > 0) {
                                    val tableArray: org.json.JSONArray? =
                                        jsonObject.optJSONArray("Table")
                                    if (tableArray != null && tableArray.length() > 0) {
                                        val tableObject = tableArray.getJSONObject(0)
                                        val imageUrl = tableObject.optString("URL")
                                        // With both caches turned off, every visit downloads the
                                        // photo again, so a changed photo at the same URL is
                                        // shown; ic_member is displayed until the load finishes.
                                        Glide.with(context).load(imageUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .placeholder(R.drawable.ic_member)
                                            .into(binding.avatarImage)

                                    }
                                }
                            }
                        } else {
                            ToastHelper.showAppToast("no data found")
                        }
                    } else {
                        ToastHelper.showAppToast("Error : ${response.message()}")

                    }
                }

                // Called for transport failures such as no connection, where there is no HTTP
                // response at all.
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.d("Error ", t.message.toString())
                    ToastHelper.showAppToast("Error : ${t.message}")
                }
            })
    }

    /**
     * Sends the gallery URI as EXTRA_STREAM with a JPEG type; the chooser lets the user pick the
     * target app each time.
     */
    private fun shareImage(imageUri: Uri?) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        share.putExtra(Intent.EXTRA_STREAM, imageUri)
        startActivity(Intent.createChooser(share, "Share Image"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be created and set as the content view before the findViewById
        // lookups below, which search this view tree.
        binding = ProfileHeaderBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        context = this@MyIdCardActivity
        activity = this@MyIdCardActivity

        // Bind views
        binding.sectionBinding.primaryText.text = "ID Card"
        binding.sectionBinding.leadingIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        tvMemberCode = findViewById<TextView>(R.id.tvMemberCode)
        tvDesignation = findViewById(R.id.tvDesignation)
        tvUserName = findViewById(R.id.tvUserName)
        tvEmail = findViewById(R.id.tvEmail)
        tvUserAddress = findViewById(R.id.tvUserAddress)
        icCard = findViewById(R.id.idCardView)

        // HTML caption with the company name, site and support address; the support line uses
        // white text, unlike the black first two lines.
        val companyAddress = buildString {
            append("<font color=\"#000\">")
                .append(getString(R.string.app_name) + " Pvt Ltd")
                .append("</font><br>")
            append("<font color=\"#000\">")
                .append("https://company.example/")
                .append("</font><br>")
            append("<font color=\"#FFFFFF\">")
                .append("support@company.example")
                .append("</font>")

        }
        binding.captionText.text = HtmlCompat.fromHtml(companyAddress, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.captionText.typeface = Typeface.SANS_SERIF




        // Member info is stored as a JSON array string; the joining date is read from the DOJ
        // field of its first element.
        val memberInfo = PreferenceStore.getMemberInfo(context)
        Log.d("MemberInfoID", memberInfo)
        try {
            binding.footerText.text = ": ${
                DateFormatter.convertToDisplayDate(
                    JSONArray(memberInfo).getJSONObject(0).optString("DOJ")
                )
            }"

        } catch (ex: Exception) {
            val err = ex.toString()
            println(err)
        }

        // Both requests start only after the text views and icCard are assigned, because their
        // handlers write into those fields.
        fetchMemberDetails(
            companyAddress)
        loadMemberImage()

        binding.primaryButton.setOnClickListener {
            saveIdCard()
        }
        binding.secondaryButton.setOnClickListener {
            shareIdCard()

        }
    }
}
