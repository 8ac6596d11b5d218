/*
 * Shows a finished bill-payment receipt built from intent extras, plays a sound when opened, and
 * lets the user save the receipt as an image or share it. onCreate inflates the binding, binds the
 * extra views, fills the text fields and then wires the close, download and share clicks.
 * renderViewToBitmap is the step shared by both the gallery save and the share path. A successful
 * save disables the download button until a five-second timer re-enables it, and onDestroy cancels
 * that timer. Close and back both open MainActivity and finish this screen.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import app.ui.binding.MediaItemBinding
import app.helpers.SoundPlayer
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class TransactionResponseActivity : AppCompatActivity() {

    private lateinit var receiptRelative: RelativeLayout
    private lateinit var imgReceiptClose: ImageView
    private lateinit var btnReceiptShare: ImageView
    /**
     * Null until the first successful save; it is kept so onDestroy can cancel a running
     * countdown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned in onCreate before anything else reads it; bindViews, populateReceiptFields and all
     * click handlers depend on it.
     */
    lateinit var binding: MediaItemBinding

    /**
     * Lazily resolves to this activity; it is the Context for toasts and for the MainActivity
     * intent.
     */
    val hostContext: Context by lazy { this }
    private val activityRef by lazy { this }


    private var message = ""


    /**
     * Inserts a MediaStore row for a JPEG under Pictures, then compresses the rendered receipt
     * into the returned URI at quality 100. If insert returns null, nothing happens and no toast
     * is shown. If openOutputStream returns null, use is skipped but the success toast and button
     * lock still run.
     */
    private fun saveReceiptToGallery() {
        val bmp = renderViewToBitmap(receiptRelative)

        val values = ContentValues().apply {
            put(
                MediaStore.Images.Media.TITLE,
                "Receipt_${System.currentTimeMillis()}"
            )
            put(
                MediaStore.Images.Media.DISPLAY_NAME,
                "Receipt_${System.currentTimeMillis()}.jpg"
            )
            put(
                MediaStore.Images.Media.MIME_TYPE,
                "image/jpeg"
            )
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES
            )
        }

        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )

        uri?.let {
            try {
                contentResolver.openOutputStream(it)?.use { stream ->
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                }
                Toast.makeText(
                    hostContext,
                    "Receipt Downloaded",
                    Toast.LENGTH_SHORT
                ).show()

                // Locks the download button for the five seconds of startCountdown, so repeated
                // taps cannot insert several gallery rows.
                binding.actionButton.isEnabled = false
                startCountdown()

            } catch (e: Exception) {
                Toast.makeText(
                    hostContext,
                    "Failed to download receipt: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }
        }
    }

    /**
     * Sizes the bitmap from the view's current width and height, so the view must already be laid
     * out; a zero width or height makes createBitmap throw, and the caller's catch or toast
     * handles it.
     */
    private fun renderViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Without a background the receipt is drawn on white
        view.background?.draw(canvas)
            ?: canvas.drawColor(Color.WHITE)
        // The view and its children are drawn over the background or white fill.
        view.draw(canvas)
        return bitmap
    }

    /**
     * Copies ten string extras into the binding's text views by key rather than by view name; for
     * example, priceText receives cusName and nameText receives netAmount. With no extras at all,
     * every field keeps its layout text.
     */
    private fun populateReceiptFields() {
        intent.extras?.run {
            binding.apply {
                statusThree.text = getString("status").toString()
                timeText.text = getString("op").toString()
                ratingText.text = getString("cn").toString()
                priceText.text = getString("cusName").toString()
                statusTwo.text = getString("refId").toString()
                statusFive.text = getString("txnId").toString()
                nameText.text = getString("netAmount").toString()
                dateText.text = getString("convFee").toString()
                statusFour.text = getString("totalAmount").toString()
                countText.text = getString("transactionDate").toString()
            }
        }
    }

    private fun bindViews() {
        imgReceiptClose = findViewById(R.id.imgReceiptClose)
        receiptRelative = findViewById(R.id.receiptRelative)
        btnReceiptShare = findViewById(R.id.btnReceiptShare)
        // Writes through binding, so this must run after the binding is inflated in onCreate.
        binding.statusOne.text = "Payment may take up to 3 working days to get updated with the biller"
    }

    private fun goHomeOnClick(view: View) {
        navigateToMain()
    }

    private fun onDownloadClicked(view: View) {
        saveReceiptToGallery()
    }

    private fun onShareClicked(view: View) {
        // Passes flag 0, so the share intent gets no package restriction and goes to the system
        // chooser.
        shareReceipt(flag = 0)
    }

    private fun navigateToMain() {
        startActivity(Intent(hostContext, MainActivity::class.java))
        finish()
    }

    /**
     * Renders the receipt, writes it under cache/shared_images with a per-second timestamp name,
     * exposes it through FileProvider and sends it with ACTION_SEND. Two shares in the same second
     * reuse the same file name and overwrite it.
     */
    private fun shareReceipt(flag: Int) {
        try {
            val bmp = renderViewToBitmap(receiptRelative)

            val imagesDir = File(cacheDir, "shared_images")
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }

            val fileName = "receipt_${
                SimpleDateFormat(
                    "yyyyMMddHHmmss"
                ).format(Date())
            }.jpg"
            val imageFile = File(imagesDir, fileName)

            FileOutputStream(imageFile).use { stream ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }

            // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
            // covers the file; the catch below turns that into a toast.
            val authority = "$packageName.fileprovider"
            val imageUri: Uri = FileProvider.getUriForFile(
                this,
                authority,
                imageFile
            )
            Log.d("packageN", "$packageName.fileprovider")

            Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                // Without this grant, the receiving app could not open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                // Flag 2 shares straight to WhatsApp
                if (flag == 2) {
                    setPackage("com.whatsapp")
                }

                // Checks that some activity can handle the intent before the chooser is opened;
                // otherwise the user sees a toast.
                if (resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(this, "Share Receipt"))
                } else {
                    Toast.makeText(
                        this@TransactionResponseActivity,
                        "No apps available to share",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        } catch (e: Exception) {
            Toast.makeText(
                this,
                "Failed to share receipt: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    // Re-enables the download button after five seconds
    private fun startCountdown() {
        // The timer runs 5000 ms with 1000 ms ticks; only onFinish does any work.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                binding.actionButton.isEnabled = true
            }
        }.start()
    }

    override fun onBackPressed() {
        // navigateToMain already starts MainActivity and finishes this screen before the default
        // back handling runs.
        navigateToMain()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = MediaItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The player is initialized and started on every creation, and released in the completion
        // listener; if getPlayer returns null, no release listener is attached.
        SoundPlayer.initialize(this)

        SoundPlayer.play()

        val mp = SoundPlayer.getPlayer()

        mp?.setOnCompletionListener {
            SoundPlayer.release()
        }

        // findViewById needs the content view set above, and the lateinit views must be bound
        // before the click listeners below reference them.
        bindViews()
        populateReceiptFields()

        imgReceiptClose.setOnClickListener { goHomeOnClick(it) }
        binding.actionButton.setOnClickListener { onDownloadClicked(it) }
        btnReceiptShare.setOnClickListener { onShareClicked(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onFinish from touching binding after the activity is gone.
        countDownTimer?.cancel()
    }
}
