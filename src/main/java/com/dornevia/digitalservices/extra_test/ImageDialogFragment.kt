/*
 * Full-size image dialog: newInstance puts the address into the fragment's arguments, and
 * onCreateView reads it back to load the image into a plain ImageView with Glide.
 */
package com.dornevia.digitalservices.extra_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

/** Shows one image, loaded from the address it is given, full size in a dialog; a tap closes it. */
class ImageDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(requireContext())
        image.adjustViewBounds = true
        // Reading the address from arguments lets it survive recreation of the fragment;
        // requireArguments throws if the fragment was made without newInstance. The placeholder
        // shows until the image loads.
        Glide.with(this).load(requireArguments().getString(ARG_URL)).placeholder(R.drawable.ic_defuser).into(image)
        image.setOnClickListener { dismiss() }
        return image
    }

    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String?): ImageDialogFragment =
            ImageDialogFragment().apply { arguments = Bundle().apply { putString(ARG_URL, url) } }
    }
}
