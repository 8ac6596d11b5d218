/*
 * Runs a screen where the user asks to activate a partner service and then opens the link that
 * comes back. A tap on the action button reads the member values from PreferenceStore, adds fixed
 * fields, encrypts the map with RequestEncryptor and passes it to RequestViewModel. Results arrive
 * only through the view model's url, message and loading LiveData. The url text is kept in
 * partnerUrl and shown as the subtitle, and a tap on the subtitle opens it. The binding must be
 * inflated in onCreateView and the view model created in onViewCreated before observers or click
 * handlers run.
 */
package com.dornevia.digitalservices.booking.flight

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ActionItemBinding
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.request.RequestViewModel

class ActivationRequestFragment : Fragment() {

    // === View Binding & ViewModels ===
    private lateinit var binding: ActionItemBinding
    /**
     * Created in onViewCreated and scoped to this fragment, so it has to be assigned before
     * observeViewModel or any click handler touches it.
     */
    private lateinit var bookingActivityViewModel : RequestViewModel

    // === State ===
    private var partnerUrl: String = ""

    // === Helpers ===
    private fun showToast(message: String)
    {
        ToastHelper.showToast(requireContext(), message)
    }

    private fun setLoading(state: Boolean)
    {
        // The overlay covers itemLayout, and the loading LiveData switches it on and off.
        if(state)
        {
            LoadingOverlay.showLoading(binding.itemLayout, requireActivity())
        }
        else
        {
            LoadingOverlay.hideLoading(binding.itemLayout, requireActivity())
        }
    }

    private fun requestActivation(view: View)
    {
        // Member values are read when the button is tapped, so the latest stored ones are sent,
        // while URL and ProductName are always the same constants.
        val params = mapOf(
            "MemberId"      to PreferenceStore.getMemberId(requireContext()),
            "MobileNo"      to PreferenceStore.getMemberCode(requireContext()),
            "URL"           to "http://portal.example/Travel/Partner",
            "ProductName"   to "Bus"
        )

        val json        = RequestEncryptor.buildEncryptedBody(params)
        // Nothing comes back here; the reply reaches the fragment through the url, message and
        // loading observers.
        bookingActivityViewModel.submitRequest(json)
    }

    private fun onLinkClick(view: View)
    {
        openUrl(partnerUrl)
    }

    private fun openUrl(url: String)
    {
        val uri         = Uri.parse(url)
        val intent      = Intent(Intent.ACTION_VIEW, uri)

        // resolveActivity returns null when no installed app handles ACTION_VIEW for this uri, so
        // the tap does nothing instead of raising ActivityNotFoundException.
        if (intent.resolveActivity(requireContext().packageManager) != null)
        {
            startActivity(intent)
        }
    }

    // === Observers ===
    private fun observeViewModel()
    {
        // Observe response
        bookingActivityViewModel.url.observe(viewLifecycleOwner) { json ->
            showResponse(json)
        }

        // Observe toast messages
        bookingActivityViewModel.message.observe(viewLifecycleOwner) { message ->
            showToast(message)
        }

        // Observe loading state
        bookingActivityViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            setLoading(isLoading)
        }
    }

    /**
     * Treats the entire response string as the link: it becomes partnerUrl for onLinkClick and is
     * also shown as subtitle text.
     */
    private fun showResponse(json: String)
    {
        Log.d("activationResponse", json.toString());

        partnerUrl = json
        binding.subtitleText.setText(json)
    }

    // === Lifecycle Methods ===
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding             = ActionItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        // Passing this scopes the view model to the fragment, so it survives configuration changes
        // of this fragment.
        bookingActivityViewModel            = ViewModelProvider(this)[RequestViewModel::class.java]

        binding.actionButton.setOnClickListener { requestActivation(it) }
        binding.subtitleText.setOnClickListener { onLinkClick(it) }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are attached again on the next onViewCreated.
        observeViewModel()
    }
}
