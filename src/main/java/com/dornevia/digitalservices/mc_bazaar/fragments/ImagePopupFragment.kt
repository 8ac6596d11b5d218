/*
 * Shows one image in a dialog. newInstance stores a relative image path in the fragment arguments
 * under "imageUrl". onCreateView reads that path back and either shows a toast or loads the base
 * URL plus the path into the image view with Glide.
 */
package com.dornevia.digitalservices.mc_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.api.ApiConfig
import app.helpers.ToastHelper
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

class ImagePopupFragment : DialogFragment() {

    companion object Factory {
        /**
         * Callers should use this factory because the framework keeps arguments when it recreates
         * the dialog.
         */
        fun newInstance(imageUrl: String): ImagePopupFragment {
            return ImagePopupFragment().apply {
                arguments = Bundle().apply {
                    putString("imageUrl", imageUrl)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val imageUrl = arguments?.getString("imageUrl")
        val view = inflater.inflate(R.layout.image_popup_fragment, container, false)
        val imageView: ImageView = view.findViewById(R.id.imageView)
        // A null path, as when the fragment is created without newInstance, and an empty path both
        // lead here; the dialog still opens with an empty image.
        if (imageUrl.isNullOrEmpty()) {
            ToastHelper.showToast(requireContext(), "No Image Found")
        } else {
            // The path is joined directly to the base URL, with no separator added between them.
            val fullUrl = ApiConfig.getBaseUrl() + imageUrl
            Glide.with(requireContext())
                .load(fullUrl)
                .placeholder(R.drawable.logo_final)
                .into(imageView)
        }
        return view
    }
}
