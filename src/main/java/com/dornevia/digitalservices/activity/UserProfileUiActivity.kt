/*
 * Shows the signed-in member's profile, lets the member change their email through an OTP
 * exchange, and shares a rendered business card as an image. onCreate binds views and reads cached
 * member data from PreferenceStore, then starts loadUserProfile. That call fetches details over
 * ApiClient with an encrypted body and fills the phone, email, address, ID and bank text.
 * Confirming the email dialog calls sendOtpRequest; a "200" Code opens a bottom sheet whose button
 * calls verifyEmailOtp. The share sheet draws its card view into a bitmap, then either inserts it
 * into MediaStore or writes a JPEG that FileDeleteTimer removes a minute later.
 */
package com.dornevia.digitalservices.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.helper.AccountNumberMasker
import app.helper.CardNumberMasker
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.StringSanitizer
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import helpers.showToast
import app.network.ApiClient
import app.ui.binding.ProfileScrollBinding
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dmr.PaymentSettlementActivity
import com.dornevia.digitalservices.extra_test.ImageDialogFragment
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import de.hdodenhof.circleimageview.CircleImageView
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class UserProfileUiActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds a single space until onCreate reads the avatar path from PreferenceStore; the avatar
     * dialog and the share sheet both load this value.
     */
    private var profileImageUrl = " "
    lateinit var context: Context
    /**
     * Overwritten from the "package" field each time loadUserProfile parses a member record.
     */
    var memberPackage: String=" "
    lateinit var cardView: CardView
    /**
     * Filled by loadUserProfile from the member record. The share sheet copies it, so opening the
     * sheet before that fetch finishes shows the initial single space.
     */
    var email: String = " "
    /**
     * Points to the same instance as context and is used for LoadingOverlay calls; onCreate
     * assigns both before anything reads them.
     */
    lateinit var activity: Activity
    lateinit var tvUpdateProfile: TextView
    lateinit var imgBackIcon: ImageView
    lateinit var imgBankEdit: ImageView
    lateinit var imgToggleDetails: TextView
    lateinit var tvUserPhone: TextView
    lateinit var tvUserEmail: TextView
    lateinit var tvUserAddress: TextView
    lateinit var tvAccountLabel: TextView
    lateinit var tvMemberId: TextView
    lateinit var tvBankDetails: TextView
    lateinit var imgCardLogo: ImageView
    lateinit var tvBusinessCard: TextView
    /**
     * These card views, together with cardView and relativeView, are rebound to the newest sheet
     * each time showShareBottomSheet runs, so capturing and sharing act on the last sheet opened.
     */
    lateinit var imgCardProfile: CircleImageView
    lateinit var tvCardPersonName: TextView
    lateinit var tvCardDesignation: TextView
    lateinit var tvCardPhone: TextView
    lateinit var tvCardEmail: TextView
    lateinit var tvCardLocation: TextView
    lateinit var btnShare: Button
    lateinit var relativeView: RelativeLayout
    /**
     * Created in onCreate before initEmailDialog sets its content; sendOtpRequest shows it and
     * verifyEmailOtp dismisses it.
     */
    lateinit var emailBottomDialog: BottomSheetDialog
    lateinit var tvCardShare: TextView
    lateinit var binding: ProfileScrollBinding

    /**
     * Both are parsed from the cached member info in onCreate and stay empty if that JSON fails to
     * parse; the share card shows them as type ( code ).
     */
    private var memberCode: String = ""
    private var memberType: String = ""
    /**
     * Goes through the back dispatcher, then applies the slide animations to the closing
     * transition.
     */
    private fun finishWithTransition() {
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.slide_from_top_in, R.anim.slide_to_bottom_out)
    }

    override fun onBackPressed() {
        super.onBackPressed() // Handles back press
    }

    private fun initEmailDialog() {

        // Inflated once, so the same view and its text fields persist between showings and entered
        // text stays until the activity is recreated.
        val dialogView = layoutInflater.inflate(R.layout.bottom_dialog_layout, null, false)
        // btnCancel is the btnVerifyOtp button; its click validates the form and submits it.
        val btnCancel = dialogView.findViewById<Button>(R.id.btnVerifyOtp)
        var btnClose = dialogView.findViewById<ImageView>(R.id.btnClose)



        btnClose.setOnClickListener {
            emailBottomDialog.dismiss()
        }

        btnCancel.setOnClickListener {

            val etEmail = dialogView.findViewById<EditText>(R.id.etEmail)
            val etEmailOtp = dialogView.findViewById<EditText>(R.id.etEmailOtp)

            // Both fields are checked after trimming, so whitespace-only input counts as empty and
            // stops with a toast before any request is made.
            if(etEmail.text.toString().trim().length == 0) {

                showToast(this, context, "Email Required")
                return@setOnClickListener
            }

            if(etEmailOtp.text.toString().trim().length == 0) {

                showToast(this, context, "OTP Required")

                return@setOnClickListener
            }

            // Sends the trimmed values; the sheet stays open until the server replies with Code
            // 200.
            verifyEmailOtp(etEmail.text.toString().trim(),etEmailOtp.text.toString().trim())
        }

        emailBottomDialog.setContentView(dialogView)
        // Outside taps leave the sheet open; it closes through the close button or after a 200
        // reply in verifyEmailOtp.
        emailBottomDialog.setCanceledOnTouchOutside(false)

    }


    /**
     * Requests READ_EXTERNAL_STORAGE through Dexter and, once it is granted, picks the sharing
     * route by SDK level. Both routes capture relativeView.
     */
    private fun checkStoragePermission() {

        Dexter.withContext(context)
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {

                override fun onPermissionGranted(response: PermissionGrantedResponse) {

                    // On API 30 and above the image goes through MediaStore; on API 29 and below
                    // it is written to the app's external files directory and shared through
                    // FileProvider.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        shareProfileImageViaMediaStore(1)
                    }  else {
                        saveAndShareImage(1)
                    }

                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A denial that can still be asked again shows nothing; the toast appears just
                    // for a permanent denial.
                    if (response.isPermanentlyDenied) {
                        Toast.makeText(context,"permission denied by user",Toast.LENGTH_SHORT).show()
                    }

                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continues without showing a rationale, so the system prompt is shown again
                    // directly.
                    token.continuePermissionRequest()

                }

            }).check()
    }

    /**
     * Renders the card to a bitmap and loads it through Glide into a target. That target inserts
     * the image into the shared image collection with an empty title and opens an ACTION_SEND
     * chooser with the resulting content URI.
     */
    private fun shareProfileImageViaMediaStore(caseType: Int) {

        val viewBitmap = captureViewBitmap(relativeView, relativeView.width, relativeView.height)

        Glide.with(context).asBitmap()
            .load(viewBitmap)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val intent = Intent(Intent.ACTION_SEND)
                    // insertImage returns the new image's content URI as a string, which Uri.parse
                    // turns back into a Uri for EXTRA_STREAM. This copy stays in the image
                    // collection; nothing here deletes it.
                    val path = MediaStore.Images.Media.insertImage(
                        contentResolver, bitmap, "", null
                    )
                    Log.i("quoteswahttodo", "is onresoursereddy$path")

                    val bitmapUri = Uri.parse(path)
                    Log.i("quoteswahttodo", "is onresoursereddy$bitmapUri")
                    intent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
                    intent.setType("image/*")
                    startActivity(Intent.createChooser(intent, "Share image via..."))


                }
            })

    }

    /**
     * Hides any loading overlay first, then builds a MaterialDialog chosen by clickId; a clickId
     * outside 1 to 4 shows nothing.
     */
    private fun showActionDialog(clickId : Int, title:String, message: String) {

        LoadingOverlay.hideLoading(activity)

        when(clickId){

            // Confirmation dialog: Confirm dismisses it and calls sendOtpRequest, while Cancel
            // dismisses it with a toast.
            1->{

                var dialog=MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.correct, AbstractDialog.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        sendOtpRequest()
                    })
                    .setNegativeButton("Cancel", R.drawable.close_doremon_red, AbstractDialog.OnClickListener { dialogInterface, _ ->

                        Toast.makeText(applicationContext,"Cancelled!", Toast.LENGTH_SHORT).show()

                        dialogInterface.dismiss()

                    })
                    .build();
                dialog.show()

            }

            // Cases 2 and 3 build the same non-cancelable acknowledgement, with the dialog
            // animation and an Ok button that only dismisses.
            2->{

                var dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.correct, AbstractDialog.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    })
                    .build();
                dialog.show()

            }

            3->{

                var dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.correct, AbstractDialog.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    })
                    .build();
                dialog.show()

            }

            // Unlike 2 and 3, this one can be cancelled and uses the notice animation.
            4->{
                var dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.notice_animation)
                    .setPositiveButton("Ok", R.drawable.correct, AbstractDialog.OnClickListener { dialogInterface, _ ->
                        dialogInterface.dismiss()

                    })
                    .build();

                dialog.show()

            }

        }


    }

    /**
     * Posts the member id as an encrypted body, then parses a response whose "data" field holds a
     * JSON array in string form; the views are filled from the first element only. Each failure
     * path ends in a toast, and the overlay is hidden before any toast.
     */
    private fun loadUserProfile() {

        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                val data = mapOf(
                    "id" to PreferenceStore.getMemberId(context)
                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(data)

                val response = ApiClient.memberService.getMemberDetails(encryptedBody)

                // Hidden before the success check so the overlay clears for every HTTP outcome;
                // the outer catch handles thrown errors.
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val responseBody = response.body()

                    // A missing body becomes an empty string and leads to the generic error toast
                    // below.
                    val jsonResponse = responseBody?.string() ?: ""

                    if (jsonResponse!!.isNotEmpty()) {
                        try {
                            val jsonObject = JSONObject(jsonResponse)

                            val success = jsonObject.optString("success")
                            val message = jsonObject.optString("Message")
                            val status = jsonObject.optString("status")
                            val code = jsonObject.optString("Code")


                                // optString returns nested JSON as its text form, so data is a
                                // string whichever way the server sent it, and it is parsed again
                                // below.
                                val data = jsonObject.optString("data")

                            // An empty data string skips parsing and shows the no-data toast.
                            if (data.isNotEmpty()) {
                                try {
                                    // Clean the data string
                                    val cleanedString = data
                                        .replace("\\r\\n", "")
                                        .replace("\\s+", "")
                                        .trim()

                                    // Only bracket-wrapped text is parsed as an array; anything
                                    // else, such as an object, shows the invalid-format toast.
                                    if (cleanedString.startsWith("[") && cleanedString.endsWith("]")) {

                                        val jsonArray = JSONArray(cleanedString)

                                        // For an empty array getJSONObject(0) throws
                                        // JSONException, which ends in the parse-failure toast.
                                        val memberObj = jsonArray.getJSONObject(0)



                                            val uName = memberObj.optString("firstname")
                                            val uCity = memberObj.optString("cityname")
                                            val uState = memberObj.optString("StateName")
                                                 email = memberObj.optString("email")
                                            val uPhone = memberObj.optString("mobile")
                                            var uPincode = memberObj.optString("zip")

                                            // optString reads a JSON null as the text null, so
                                            // that literal is turned into empty here and for the
                                            // address below.
                                            if(uPincode == "null") uPincode=""

                                        var uAddress = memberObj.optString("address", "")
                                          if(uAddress == "null") uAddress=""

                                        memberPackage = memberObj.optString("package")

                                        Log.d("uAddress", uAddress)
                                        Log.d("uAddress", uPincode)



                                        binding.discountText.text = "Name : ${uName.takeIf { !it.isNullOrEmpty() } ?: ""}"

                                            // Keeps the last four digits behind six asterisks,
                                            // e.g. 9876543210 becomes Mobile : ******3210; values
                                            // shorter than four characters are shown as they are.
                                            if(uPhone.length >= 4){
                                                val lastFour = uPhone.takeLast(4)
                                                tvUserPhone.text = "Mobile : " +"******" + lastFour
                                            }else{

                                                tvUserPhone.text = "Mobile : " + uPhone
                                            }



                                            tvUserEmail.text = email
                                       // With an address the text runs over three lines: the
                                       // address, then city and state, then the pin code. Without
                                       // an address it is a single dash, even when city and state
                                       // exist. The share card copies this text as its location.
                                       var addressTxt = "-"

                                        if(uAddress.isNotEmpty()) {
                                        addressTxt = "$uAddress\n" + uCity +", " +uState +"\n" + "$uPincode"
                                        }

                                       binding.summaryText.text =  addressTxt


                                             var aadhaar = memberObj.optString("AadharNo")
                                            // Aadhaar and PAN go through the same CardNumberMasker
                                            // call; a null or empty result shows a dash.
                                            val maskedAadhaar = CardNumberMasker.maskKeepFirstTwoLastFour(aadhaar)
                                           binding.footerLeft.text = if (maskedAadhaar.isNullOrEmpty()) "-" else maskedAadhaar

                                            var pancard = memberObj.optString("PanCardNo")
                                            val maskedPAN = CardNumberMasker.maskKeepFirstTwoLastFour(pancard)
                                           binding.footerCenter.text = if (maskedPAN.isNullOrEmpty()) "-" else maskedPAN

                                        var bankText="-"

                                        // With the empty default, a missing key gives empty text
                                        // that still passes the null check, so the bank block is
                                        // built from whatever fields exist. Only a JSON null, read
                                        // as the text null, leaves the dash.
                                        val bankDetail = memberObj.optString("Bank_name","")

                                        if(bankDetail != "null") {

                                             val bname = memberObj.optString("Bank_name")
                                            val bAccountHolder = memberObj.optString("Accountholder_name")
                                            val bAccountNumber = memberObj.optString("Account_no")
                                            val maskedAccount = AccountNumberMasker.maskAccountNumber(bAccountNumber)
                                            val bIfscCode = memberObj.optString("Ifsccode")
                                            val bBranchName = memberObj.optString("Branch_Name")

                                            // Five lines: bank name, holder, masked account
                                            // number, IFSC code and the branch name after
                                            // StringSanitizer.clean.
                                            bankText = "$bname" +"\n" + bAccountHolder + "\n" + maskedAccount  + "\n" + bIfscCode +"\n"+ StringSanitizer.clean(bBranchName)


                                        }

                                                      tvBankDetails.text = bankText



                                    } else {

                                        ToastHelper.showAppToast("Invalid data format")

                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                    ToastHelper.showAppToast("Failed to parse data")
                                }
                            } else {
                                ToastHelper.showAppToast("No data found")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ToastHelper.showAppToast("Failed to parse data")
                        }
                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // A non-2xx reply shows only the numeric HTTP status, e.g. 500.
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                // Network, encryption and view errors all end here. The overlay is hidden again
                // because the earlier hide may not have run.
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Builds a fresh sheet on each call and rebinds the card fields to it. The card and the share
     * button stay hidden behind a shimmer for 2000 ms, so the button can't be tapped until
     * relativeView is visible for captureViewBitmap.
     */
    private fun showShareBottomSheet() {

       val bottomSheetDialog = BottomSheetDialog(this)

         bottomSheetDialog.setContentView(R.layout.bottom_sheet_user_card)

          // findViewById on a dialog returns nullable views; the casts and !! throw if the layout
          // lacks any of these ids.
          cardView = bottomSheetDialog.findViewById<View>(R.id.cardView) as CardView
         relativeView = bottomSheetDialog.findViewById<View>(R.id.relativeView) as RelativeLayout
         val shimmerLayout = bottomSheetDialog.findViewById<View>(R.id.shimmerLayout) as ShimmerFrameLayout
            imgCardProfile = bottomSheetDialog.findViewById<CircleImageView>(R.id.imgCardProfile)!!
               tvCardPersonName = bottomSheetDialog.findViewById<TextView>(R.id.tvCardPersonName)!!
                tvCardDesignation = bottomSheetDialog.findViewById<TextView>(R.id.tvCardDesignation)!!
                tvCardPhone = bottomSheetDialog.findViewById<TextView>(R.id.tvCardPhone)!!
                 tvCardEmail = bottomSheetDialog.findViewById<TextView>(R.id.tvCardEmail)!!
                tvCardLocation = bottomSheetDialog.findViewById<TextView>(R.id.tvCardLocation)!!
                btnShare = bottomSheetDialog.findViewById<Button>(R.id.btnShare)!!

                tvCardShare = bottomSheetDialog.findViewById<TextView>(R.id.tvCardShare)!!
            val textWithOrder = "Share by " + context.getString(R.string.app_name)
                tvCardShare.setText(textWithOrder)


         relativeView.setVisibility(View.GONE);
         btnShare.setVisibility(View.GONE)

         val handler = Handler()

        // Skips both caches so a new avatar stored at the same path is fetched fresh.
        Glide.with(context).load(profileImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_person_24)
            .into(imgCardProfile)


        tvCardPersonName.text = PreferenceStore.getMemberName(context)
            ?.takeIf { !it.isNullOrEmpty() }
            ?: ""


        // e.g. type A and code M1 give A ( M1 ); both parts are empty if the cached member info
        // failed to parse.
        tvCardDesignation.text = "$memberType ( $memberCode )"

        tvCardPhone.text = PreferenceStore.getMemberPhone(context)

        tvCardEmail.text = email

        // Copies whatever address loadUserProfile wrote; before that fetch completes, this is the
        // layout's initial text.
        tvCardLocation.text =  binding.summaryText.text

        // Transition logic
        handler.postDelayed({
            // Runs on the main thread after 2000 ms and only changes visibility, so it has no
            // effect beyond the views if the sheet was already dismissed.
            shimmerLayout.stopShimmer()
            shimmerLayout.hideShimmer()
            shimmerLayout.setVisibility(View.GONE)
            relativeView.setVisibility(View.VISIBLE)
            btnShare.setVisibility(View.VISIBLE)
        }, 2000)

        bottomSheetDialog.show()

       // Each tap checks the permission again, then captures the card and shares it.
       btnShare.setOnClickListener {

           checkStoragePermission()
       }

    }

    /**
     * Starts a 60-second FileDeleteTimer. The receiving app must read the shared file within that
     * window, after which the URI points to a missing file.
     */
    private fun scheduleFileDeletion(file:File){
        val timer:CountDownTimer = FileDeleteTimer(file)
        timer.start()

    }

    /**
     * Sends the member id, member code, new email and OTP. A Code of "200" closes the email sheet,
     * and the server's Message is toasted for any parsed reply. No loading overlay is shown during
     * this call.
     */
    private fun verifyEmailOtp(newEmail: String, otp : String) {

        lifecycleScope.launch {
            try {

                val data = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "MemberCode" to PreferenceStore.getMemberCode(context),
                    "Email" to newEmail,
                    "OTP" to otp
                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(data)
                val response = ApiClient.memberService.changeEmail(encryptedBody)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // String response from API
                    val jsonResponse = responseBody?.string() ?: ""
                    if (jsonResponse.isNotEmpty()) {
                        try {
                            val jsonObject = JSONObject(jsonResponse)
                            val code = jsonObject.optString("Code")
                            val message = jsonObject.optString("Message")


                            if (code == "200") {

                                emailBottomDialog.dismiss()


                            }

                            // Toasted on success and failure alike, so for a rejected OTP the
                            // server's text is the feedback shown.
                            showToast(this@UserProfileUiActivity, context, message)

                        } catch (e: JSONException) {
                            // A body that isn't JSON is only logged, with no toast.
                            e.printStackTrace()
                        }
                    } else {

                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                ToastHelper.showAppToast(e.message.toString())
            }
        }

    }

    /**
     * Draws view into a new ARGB_8888 bitmap of the given size, at 4 bytes per pixel, e.g. 1000 by
     * 600 takes 2.4 MB. createBitmap throws IllegalArgumentException if either size is zero, as
     * with a view that is GONE or not yet laid out. Despite the nullable type, it never returns
     * null.
     */
    private fun captureViewBitmap(view: View, width: Int, height: Int): Bitmap? {

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Finds the fixed screen views and routes four of them to onClick. Glide.with(context) needs
     * context already assigned, which is why onCreate sets it first.
     */
    private fun bindViews() {

        tvUpdateProfile = findViewById(R.id.tvUpdateProfile)
        imgBackIcon = findViewById(R.id.imgBackIcon)
        imgBankEdit = findViewById(R.id.imgBankEdit)
        imgToggleDetails = findViewById(R.id.imgToggleDetails)
        tvUserPhone = findViewById(R.id.tvUserPhone)
        tvUserEmail = findViewById(R.id.tvUserEmail)
        tvUserAddress = findViewById(R.id.tvUserAddress)
        tvAccountLabel = findViewById(R.id.tvAccountLabel)
        tvMemberId = findViewById(R.id.tvMemberId)
        tvBankDetails = findViewById(R.id.tvBankDetails)
        imgCardLogo = findViewById(R.id.imgCardLogo)
        tvBusinessCard = findViewById(R.id.tvBusinessCard)
        // Set click listeners
        tvBusinessCard.setOnClickListener(this)
        imgBackIcon.setOnClickListener(this)
        tvUpdateProfile.setOnClickListener(this)
        imgBankEdit.setOnClickListener(this)
        val defaultBnkIcon = findViewById<ImageView>(R.id.defaultBnkIcon)
        Glide.with(context).load(R.drawable.logo_bg)
            .into(defaultBnkIcon)
    }

    /**
     * Writes the card as a JPEG under the app's ShareCache external directory and shares it
     * through FileProvider; the file is deleted 60 s after the chooser opens. caseType 2 limits
     * the intent to one fixed package; checkStoragePermission passes 1.
     */
    private fun saveAndShareImage(caseType: Int) {

        val path = applicationContext.getExternalFilesDir("ShareCache").toString()

        val directory = File(path)
        // If the directory is missing and can't be created, the method returns with no toast and
        // no share.
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                return
            }
        }

        val fileName: String =
            "img" + SimpleDateFormat("yyyymmsshhmmss").format(Date()) + ".jpeg"

        val filePath: String = directory.absolutePath + "/" + fileName

        var fileOutputStream: FileOutputStream? = null
        val file = File(filePath)
        try {
            fileOutputStream = FileOutputStream(file)
            // Capture happens after the stream opens. An IOException from opening, writing or
            // flushing deletes the partial file and stops before sharing.
            var viewBitmap = captureViewBitmap(relativeView, relativeView.width, relativeView.height)
            if (viewBitmap != null) {
                // Quality 100 gives the least compression; compress writes directly to the file
                // stream.
                viewBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (e: IOException) {
            ToastHelper.showAppToast("Failed to save image")
            file.delete()
            return
        } finally {
            try {
                // Closes again in case the try failed before its own close; closing a
                // FileOutputStream a second time has no effect.
                fileOutputStream?.close()
            } catch (e: IOException) {
            }
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("image/jpeg")
        if (caseType == 2) {
            shareIntent.setPackage("com.whatsapp");
        }
        // getUriForFile needs a FileProvider registered under packageName.fileprovider whose paths
        // cover this directory; otherwise it throws IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        // Lets the chosen app read the content URI without holding a storage permission of its
        // own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Select"));
        // Scheduled as soon as the chooser starts, not when the receiving app finishes.
        scheduleFileDeletion(file)
    }


    /**
     * Asks the server to start email validation for the member id and code. A Code of "200" opens
     * the sheet built by initEmailDialog, and Message is toasted for every parsed reply.
     */
    private fun sendOtpRequest() {

        lifecycleScope.launch {
            try {

                val data = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "MemberCode" to PreferenceStore.getMemberCode(context)

                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(data)
                val response = ApiClient.memberService.validateMemberEmail(encryptedBody)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    // String response from API
                    val jsonResponse = responseBody?.string() ?: ""
                    if (jsonResponse.isNotEmpty()) {
                        try {
                            val jsonObject = JSONObject(jsonResponse)
                            val code = jsonObject.optString("Code")
                            val message = jsonObject.optString("Message")


                            if (code == "200") {

                                emailBottomDialog.show()


                            }

                            showToast(this@UserProfileUiActivity, context, message)

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {

                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                ToastHelper.showAppToast(e.message.toString())
            }
        }

    }


    private fun openUpdateProfile() {
        val myIntent = Intent(context, UserProfileUpdateActivity::class.java)
        startActivity(myIntent)



    }

    private fun openPaymentSettlement() {

        val myIntent = Intent(context,
            PaymentSettlementActivity::class.java)
        startActivity(myIntent)

    }

    /**
     * Dispatches the four views registered in bindViews; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {

        when(v?.id) {

            R.id.tvBusinessCard -> showShareBottomSheet()
            R.id.tvUpdateProfile -> openUpdateProfile()
            R.id.imgBankEdit -> openPaymentSettlement()
            R.id.imgBackIcon -> finishWithTransition()

        }

    }

    /**
     * context and activity must be set before bindViews and loadUserProfile read them, because
     * reading a lateinit field first throws UninitializedPropertyAccessException. loadUserProfile
     * only launches its coroutine, so the rest of onCreate runs before the fetch returns.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = ProfileScrollBinding.inflate(getLayoutInflater())
        setContentView(binding.rootView)

        context = this
        activity=this

        bindViews()

        loadUserProfile()

        // Must exist before initEmailDialog sets its content and click handlers.
        emailBottomDialog = BottomSheetDialog(context)

        initEmailDialog()

        binding.grandTotalText.setOnClickListener {

            showActionDialog(1,"Confirm","Want to update your email ?")

        }

         binding.avatarImage.setOnClickListener {

             ImageDialogFragment.newInstance(profileImageUrl).show(
                 supportFragmentManager,
                 "ImageDialogFragment"
             )
         }


        // Clearing FLAG_DIM_BEHIND leaves the profile screen undimmed behind the email sheet.
        val window = emailBottomDialog.window

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Captured by the click lambda below. The first tap shows **** with the eye-off icon and
        // the next tap restores the text; the state resets when the activity is recreated.
        var isVisible = true
        // Built once, e.g. sponsor name S and code 10 give S - 10; later preference changes show
        // only after onCreate runs again.
        val originalText = PreferenceStore.getSponsorName(context)+ " - "+ PreferenceStore.getSponsorCode(context)

        binding.shippingText.setText(originalText)

        binding.iconPrimary.setOnClickListener {

            if (isVisible) {
                binding.shippingText.setText("****")
                isVisible = false
                Glide.with(context).load(R.drawable.ic_eye_off)
                    .into(binding.iconPrimary)
            } else {
                // Restore original text
                binding.shippingText.setText(originalText)
                isVisible = true
                Glide.with(context).load(R.drawable.ic_eye)
                    .into(binding.iconPrimary)
            }

        }


        // Kept for the avatar dialog and the share sheet; the load below reads the same preference
        // again and skips both caches.
        profileImageUrl = PreferenceStore.getProfilePath(context)

        Glide.with(context).load(PreferenceStore.getProfilePath(context))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.baseline_person_24)
            .into(binding.avatarImage)


        // Expects a JSON array whose first object holds MemberCode and MemberType, e.g. giving A:
        // M1. Any parse error is printed and leaves both fields empty.
        var infoText = PreferenceStore.getMemberInfo(context)
        Log.d("MemberInfoID", infoText)
        try {
            val jsonArray = JSONArray(infoText)
            val jsonChild1 = jsonArray.getJSONObject(0)

             memberCode = jsonChild1.optString("MemberCode")
             memberType = jsonChild1.optString("MemberType")

            val customerStatementText = memberType +": "+memberCode

            binding.taxText.setText(customerStatementText)


        } catch (e: Exception) {
            val error = e.toString()
            println(error)
        }

    }

}
