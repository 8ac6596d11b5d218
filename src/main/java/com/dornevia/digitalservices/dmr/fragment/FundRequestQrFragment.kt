/*
 * Shows a QR image resource in a zoomable view and, when the button is tapped, writes that image
 * as a PNG into the device's shared image collection. The resource id travels through the fragment
 * arguments under one key. onCreateView reads it for display and for the click handler, and
 * onRequestPermissionsResult reads it again to retry the save once write access is granted. On
 * Android 10 and later the save runs at once. On older versions it first asks for storage write
 * access and continues from the permission callback.
 */
package com.dornevia.digitalservices.dmr.fragment

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R
import com.jsibbold.zoomage.ZoomageView

/**
 * Shows the QR drawable whose resource id arrives in the arguments, zoomable, and saves it as a
 * PNG in shared storage, under Pictures/QR Codes from Android 10 on.
 */
class FundRequestQrFragment : Fragment() {

    /**
     * newInstance writes the key that onCreateView and onRequestPermissionsResult read back. A
     * fragment built any other way reads 0 from getInt instead of an image id.
     */
    companion object {
        /**
         * Only this request code resumes a save in onRequestPermissionsResult; the code 100 sent
         * from onCreateView does not.
         */
        private const val PERMISSION_REQUEST_CODE = 666
        fun newInstance(imageRes: Int): FundRequestQrFragment {
            val fragment = FundRequestQrFragment()
            val args = Bundle()
            args.putInt("qr_image_res", imageRes)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * When access has to be requested, this method returns without saving, and the save continues
     * later in onRequestPermissionsResult.
     */
    private fun saveQrCodeWithPermission(imageRes: Int) {
        // From Android 10 on, MediaStore inserts need no write permission
        val hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission) {
            saveQrCode(imageRes)
        } else {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
        }
    }

    private fun saveQrCode(imageRes: Int) {
        val context = requireContext()
        // The cast requires the resource to be a bitmap image; a vector or other drawable type
        // makes it throw ClassCastException.
        val drawable = ContextCompat.getDrawable(context, imageRes) as BitmapDrawable
        val bitmap = drawable.bitmap

        // The millisecond timestamp keeps names distinct across taps, giving a name such as
        // qr_code_<millis>.png.
        val title = "qr_code_${System.currentTimeMillis()}.png"

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, title)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH is only set from Android 10, the API level that added that column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/QR Codes")
            }
        }

        val resolver = context.contentResolver
        // insert returns null when the row cannot be created, which leads to the failure toast
        // below.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        uri?.let {
            val outputStream = resolver.openOutputStream(it)
            // use closes the stream once compress finishes; PNG is lossless, so the quality value
            // 100 has no effect.
            outputStream?.use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            Toast.makeText(context, "QR Code downloaded successfully", Toast.LENGTH_SHORT).show()
        } ?: run {
            Toast.makeText(context, "Failed to save QR Code", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.fragment_fund_request_qr, container, false)
        // This check runs each time the view is created and asks with code 100 whenever access is
        // missing, separately from the download button.
        val permissionState = ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }

        val imageView = view.findViewById<ZoomageView>(R.id.imgQrCode)
        val downloadButton = view.findViewById<Button>(R.id.btnDownloadQr)
        val id = requireArguments().getInt("qr_image_res")
        imageView.setImageResource(id)
        downloadButton.setOnClickListener {
            saveQrCodeWithPermission(id)
        }
        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The callback carries no image id, so the id is read from the arguments again.
            arguments?.let { saveQrCode(it.getInt("qr_image_res")) }
        } else if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(requireContext(), "Permission denied!", Toast.LENGTH_SHORT).show()
        }
    }
}
