/*
 * Shows a referral QR code for the member's share link and lets the user pay to generate it, save
 * it to the gallery or share it as an image. The link comes from a string resource filled with the
 * package name and stored member code, and a stored flag picks the starting state: the styled QR
 * with the footer, or only the generate button. Generating needs a confirmation dialog, then an
 * encrypted server call whose JSON Code must be "200" before the QR is drawn. Saving and sharing
 * both capture contentLayout as a bitmap and write it as a JPEG, so the layout must be measured
 * before either runs.
 */
package com.dornevia.digitalservices.qrcode.fragments

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dornevia.digitalservices.R
import app.ui.binding.OptionsScreenBinding
import app.helper.DialogHelper
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.github.alexzhirkevich.customqrgenerator.QrData
import kotlinx.coroutines.launch
import listener.TitleChangeListener
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.createQrVectorOptions
import app.network.ApiClient
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorColors
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorLogo
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorShapes
import okhttp3.ResponseBody
import org.json.JSONObject
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoPadding
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogoShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import retrofit2.Response
import app.helper.PreferenceStore

/**
 * The host activity must implement TitleChangeListener, because onAttach refuses any other host.
 */
class StaticSharingQrCodeFragment : Fragment() {
    private lateinit var binding: OptionsScreenBinding
    private var titleListener: TitleChangeListener? = null
    /**
     * Stays empty until onViewCreated builds it, and generateQr draws whatever value it holds at
     * that moment.
     */
    var shareLink: String = ""
        private set

    companion object {

    }

    /**
     * The reference is kept so onResume can push the screen title each time the fragment comes
     * back to the foreground.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleChangeListener) {
            titleListener = context // Assign listener from activity
        } else {
            throw RuntimeException("$context must implement TitleChangeListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Every later binding access depends on this assignment, because the field is lateinit and
        // would throw if read before onCreateView.
        binding = OptionsScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Update title when this fragment is active
        titleListener?.updateTitle("App Referral QR")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return
        val appName = requireContext().getString(R.string.app_name)
        val memberCode = PreferenceStore.getMemberCode(requireContext())
        val packageName = requireContext().packageName
        // Reads the same member code as memberCode, but through the nullable context property
        // instead of requireContext.
        val appParam = PreferenceStore.getMemberCode(context)
        val mobTitle = "Scan & Download $appName App"
        binding.label1.text = mobTitle
        val userName = PreferenceStore.getMemberName(requireContext())
        binding.label2.text = userName
        // The string resource receives the package name first and the member code second, so its
        // placeholders must follow that order.
        shareLink = requireContext().getString(R.string.website_url, packageName, appParam)
        // A stored flag that is true shows the QR at once; otherwise state 2 hides the footer and
        // offers the generate button.
        if (PreferenceStore.isAppQrGenerated(requireContext())){
            setContentState(1)
            showQrCode(shareLink)
        } else {
            setContentState(2)
        }

        binding.label2.setOnClickListener { onLinkClicked(it) }
        // The placeholders are filled with the app name, the member code and the link, in that
        // order.
        var shareMsg = requireContext().getString(
            R.string.app_share,
            appName,
            memberCode,
            shareLink
        ) // share link
        Log.d("shareMsg", shareMsg)
        binding.button2.setOnClickListener { onGenerateClicked(it) }
        binding.button1.setOnClickListener { onDownloadClicked(it) }
        binding.button3.setOnClickListener { onShareImageClicked(it) }
    }


    /**
     * Encodes the link as URL data, renders it as a vector drawable in icon2, and switches to
     * state 1 so the footer becomes visible.
     */
    private fun showQrCode(downloadLink: String) {
        val data = QrData.Url(downloadLink)
        val qrDrawable = createQrVectorOptions {
            configureQrOptions(this)
        }
        val img = QrCodeDrawable(data, qrDrawable)
        binding.icon2.setImageDrawable(img)
        setContentState(1)
    }

    /**
     * Logo, colors and shapes are set by separate builders; shapes(false) is passed straight to
     * the library builder.
     */
    private fun configureQrOptions(o: QrVectorOptions.Builder) {
        o.padding = 0.125f
        o.logo {
            configureLogo(this)
        }
        o.colors {
            configureColors(this)
        }
        o.shapes(false) {
            configureShapes(this)
        }
    }

    /**
     * The bell drawable is placed in a circle, with size and padding given as relative values
     * rather than pixels.
     */
    private fun configureLogo(o: QrVectorLogo.Builder) {
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_bell)
        o.drawable = icon
        o.size = 0.25f
        o.padding = QrVectorLogoPadding.Natural(0.2f)
        o.shape = QrVectorLogoShape.Circle
    }

    private fun configureColors(o: QrVectorColors.Builder) {
        // Dark modules get one fixed library color, eyes (balls) take color_lemon from resources,
        // and eye frames blend from red at 0 to blue at 1 along the left diagonal.
        val dark = com.github.alexzhirkevich.customqrgenerator.style.Color(0xFF345288)
        o.dark = QrVectorColor.Solid(dark)
        val base = ContextCompat.getColor(requireContext(), R.color.color_lemon)
        o.ball = QrVectorColor.Solid(base)

        val lingrad = listOf(0f to Color.RED, 1f to Color.BLUE)
        o.frame = QrVectorColor.LinearGradient(lingrad, QrVectorColor.LinearGradient.Orientation.LeftDiagonal)
    }

    /**
     * Pixels are rounded more strongly (0.5) than eye balls and frames (0.25).
     */
    private fun configureShapes(o: QrVectorShapes.Builder) {
        o.darkPixel = QrVectorPixelShape.RoundCorners(0.5f)
        o.ball = QrVectorBallShape.RoundCorners(0.25f)
        o.frame = QrVectorFrameShape.RoundCorners(0.25f)
    }

    /**
     * Inserts a new MediaStore image row with a JPEG mime type, then writes the captured layout
     * into it at quality 100.
     */
    private fun saveQrToGallery() {
        val image = binding.contentLayout

        val btm = captureViewAsBitmap(image)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        val uri =
            requireContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        // Any failure here, including a null uri or stream, is printed and shown as a toast.
        try {
            val outStream = requireContext().contentResolver.openOutputStream(uri!!)
            // use closes the stream even when compress throws, and a false return from compress is
            // turned into an IOException so the failure toast is shown.
            val saved = outStream!!.use { btm.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            if (!saved) throw IOException("Qr image could not be written")
            Toast.makeText(
                context,
                "Qr Downloaded\nCheck your gallery for Qr",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {
            System.err.println(e.toString())
            Toast.makeText(context, "Qr could not be saved", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sizes the bitmap from the view's current width and height, so it must run after layout; a
     * zero width or height makes createBitmap throw.
     */
    private fun captureViewAsBitmap(view: View): Bitmap {
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Get the background of the view
        val background = view.background
        // JPEG keeps no alpha, so the background or a white fill is painted first to give defined
        // colors under transparent parts of the view.
        if (background != null) {
            // If the view has a background, draw it
            background.draw(canvas)
        } else {
            // If the view doesn't have a background, use a default color (for example, white)
            canvas.drawColor(Color.WHITE)
        }
        // The view and its children are drawn on top of the filled canvas.
        view.draw(canvas)

        return bitmap
    }

    private fun onLinkClicked(view: View?) {
    }

    /**
     * The dialog result is passed on as a Boolean; only a confirmation leads to the server call.
     */
    private fun onGenerateClicked(view: View?) {
        DialogHelper.showConfirmDialog(requireActivity(),"Confirm","Want to generate App Share QR Code?\nQr generate charge is : ₹ 10",true){
            onPaymentConfirmed(it)
        }

    }

    private fun onPaymentConfirmed(confirmed: Boolean) {
        if (confirmed){
            generateQr()

        }
    }

    private fun onDownloadClicked(view: View?) {
        saveQrToGallery()
    }

    private fun onShareImageClicked(view: View?) {
        shareQrImage()
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the fragment's lifecycle is destroyed
     * before it completes.
     */
    private fun generateQr() {
        lifecycleScope.launch {
            try {
                val service = ApiClient.memberService
                // Only the member id is sent, wrapped by RequestEncryptor before the request is
                // made.
                val rawJson =  mapOf("MemberId" to PreferenceStore.getMemberId(requireContext()))
                val encryptedBody = RequestEncryptor.buildEncryptedBody(rawJson)
                val response: Response<ResponseBody> = service.generateLantetorQr(encryptedBody)
                if (response.isSuccessful) {
                    // A null body becomes an empty string, which takes the generic error toast
                    // below.
                    val responseString: String = response.body()?.string().orEmpty()
                    if (responseString.isNotEmpty()){
                        val jsonObject = JSONObject(responseString)
                        // optString returns an empty string for a missing key, so a reply without
                        // Code shows its Message, which may itself be empty.
                        val code = jsonObject.optString("Code")
                        val message = jsonObject.optString("Message")
                        // The code is compared as a string, so a numeric 200 in the JSON still
                        // matches after optString converts it.
                        if (code == "200") {
                            showQrCode(shareLink)
                        }else{
                            ToastHelper.showAppToast(message)
                        }
                    }else{
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    // An unsuccessful HTTP status is shown as its bare number, for example "500".
                    ToastHelper.showAppToast("${response.code()}")
                }
            } catch (e: Exception) {
                // Any exception, including a malformed JSON body, ends up as a toast of its
                // message.
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    private fun shareQrImage() {
        val appName = getString(R.string.app_name)
        // Files go in an app-specific external folder named after the app.
        val dir = File(requireContext().getExternalFilesDir(appName).toString())
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Toast.makeText(requireContext(), "Sorry, cannot create directory", Toast.LENGTH_LONG)
                    .show()
                return
            }
        }
        val timeStamp = SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault()
        ).format(Date())
        // The name is "img", fourteen timestamp digits and ".jpeg", so two shares within the same
        // second write to the same file.
        val imageName = "img$timeStamp.jpeg"
        val fName = dir.absolutePath + "/" + imageName
        val imageFile = File(fName)
        try {
            val stream: OutputStream = FileOutputStream(imageFile)



            val holder = binding.contentLayout
            val image = captureViewAsBitmap(holder)
            // compress returning false is only checked after the stream is closed, then raised as
            // an IOException.
            val written = image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
            if (!written) throw IOException("Qr image could not be written")
        } catch (e: IOException) {
            // The share chooser below is not started after a write failure.
            e.printStackTrace()
            Toast.makeText(requireContext(), "Sorry, cannot save Qr image", Toast.LENGTH_LONG).show()
            return
        }
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/jpeg"
        // The authority must match a FileProvider declared with packageName plus ".fileprovider"
        // whose paths cover this folder; otherwise getUriForFile throws IllegalArgumentException.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", imageFile))
        // Without this grant the receiving app could not read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(share, "Select"))
    }


    /**
     * State 1 shows the footer and hides the generate button, state 2 does the reverse, and any
     * other value leaves visibility unchanged.
     */
    private fun setContentState(state:Int){
        if (state == 1){
            binding.footerLayout.visibility = View.VISIBLE
            binding.button2.visibility = View.GONE
        } else if (state == 2){
            binding.footerLayout.visibility = View.GONE
            binding.button2.visibility = View.VISIBLE
        }

    }

}
