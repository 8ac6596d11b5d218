/*
 * Shows a three-column grid of offers loaded for affiliateId through OffersViewModel, and opens a
 * shortened link for a tapped offer in a custom tab. onViewCreated builds the view model with a
 * factory over OffersRepository, subscribes to its offers, shortUrl and error LiveData, and then
 * requests offers. Each request shows a loading overlay that the offers, short-URL or error
 * observer later hides. The host activity must implement TitleChangeListener, which receives the
 * screen title on every resume.
 */
package com.dornevia.digitalservices.cashli.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.helper.LoadingOverlay
import app.helpers.CustomTabLauncher
import helpers.showGlobalToast
import app.network.ApiClient
import app.network.ShortUrlApiService
import app.ui.binding.RecyclerListBinding2
import com.dornevia.digitalservices.pojos.cashli.OffersResponse
import adapters.OffersAdapter
import data.OffersRepository
import viewmodel.OffersViewModel
import viewmodel.OffersViewModelFactory
import listener.TitleChangeListener

class CashliAffiliateMarketingDashboard : Fragment()
{
    private lateinit var mContext: Context

    private lateinit var binding: RecyclerListBinding2

    private var titleListener: TitleChangeListener? = null

    private lateinit var viewModel: OffersViewModel

    private val apiService: ShortUrlApiService = ApiClient.getOfferService()

    private val offersAdapterFactory: OffersRepository = OffersRepository()

    val affiliateId = "YOUR_AFFILIATE_ID";

    private var awaitingShortUrl = false


    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Failing at attach time means titleListener is set for the rest of the fragment's life.
        if (context !is TitleChangeListener)
        {
            throw RuntimeException("$context must implement title change")
        }
        titleListener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        binding = RecyclerListBinding2.inflate(layoutInflater,
                container, false)

        return binding.root
    }

    override fun onResume()
    {
        super.onResume()

        titleListener?.onTitleChanged("Cashli Affiliate Marketing Dashboard")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded)
            return

        mContext = requireContext()

        // Initialize ViewModel using Factory
        viewModel = ViewModelProvider(
                this,
                OffersViewModelFactory(offersAdapterFactory)
        )[OffersViewModel::class.java]

        // Observe LiveData
        observeViewModel()

        // Load initial data
        requestOffers()
    }

    private fun observeViewModel()
    {
        // Observing with viewLifecycleOwner removes these observers along with the view. Each new
        // offers list builds a fresh adapter and grid.
        viewModel.offers.observe(viewLifecycleOwner)
        { offerContents ->
            handleOffers(offerContents!!)
        }

        viewModel.shortUrl.observe(viewLifecycleOwner)
        {
            // LiveData hands its last value to a new observer, for example after the view is
            // recreated. The flag stops that replayed short URL from opening a tab again without a
            // new tap.
            if (awaitingShortUrl)
            {
                awaitingShortUrl = false
                showMessage(it)
            }
        }

        viewModel.error.observe(viewLifecycleOwner)
        { showError(it) }
    }

    private fun handleOffers(
        offerContents: List<OffersResponse.Content?>
    )
    {
        val listener: OffersAdapter.OnItemClickListener = object : OffersAdapter.OnItemClickListener
        {
            override fun onItemClick(
                offersResponse: OffersResponse.Content
            )
            {
                LoadingOverlay.showLoading(requireActivity())

                // This is set before the request so that the shortUrl observer accepts the reply.
                awaitingShortUrl = true
                viewModel.createShortUrl(
                        "1234567823439",
                        offersResponse.id,
                        affiliateId
                )
            }
        }

        val adapter = OffersAdapter(mContext, offerContents as ArrayList<OffersResponse.Content>, listener)
        binding.list.apply {
            this.adapter = adapter
            layoutManager = GridLayoutManager(context, 3)
        }

        // This hides the overlay shown in requestOffers once the grid has its adapter.
        LoadingOverlay.hideLoading(requireActivity())
    }

    private fun showMessage(
        message: String
    )
    {
        // This ends the overlay shown in onItemClick, then opens the returned string as a URL in a
        // custom tab.
        LoadingOverlay.hideLoading(requireActivity())

        val customTabLauncher = CustomTabLauncher.instance

        customTabLauncher.openUrl(mContext, message)
    }

    private fun showError(
        error: String
    )
    {
        // A failure of either request also ends its overlay, then a toast reports the message.
        LoadingOverlay.hideLoading(requireActivity())

        showGlobalToast(error)
    }

    private fun requestOffers()
    {
        LoadingOverlay.showLoading(requireActivity())

        // The overlay shown here is cleared by handleOffers on success or by showError on failure.
        viewModel.loadOffers(affiliateId)
    }
}
