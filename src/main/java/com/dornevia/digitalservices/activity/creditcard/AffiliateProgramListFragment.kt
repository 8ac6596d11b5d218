/*
 * Shows a recycler-based screen inside a host that must implement TitleChangeListener. onAttach
 * casts the context and throws if the host does not implement it. onResume then pushes the
 * "Affiliate Program" title to that host each time the fragment returns to the foreground. The
 * view comes from RecyclerBinding in onCreateView, and onViewCreated stores the context and
 * activity before building the service items.
 */
package com.dornevia.digitalservices.activity.creditcard

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import listener.TitleChangeListener
import app.network.ApiClient
import app.network.WalletReportApi
import app.ui.binding.RecyclerBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.GeneralServiceItemModels

class AffiliateProgramListFragment : Fragment(R.layout.view_recycler) {

    private var titleListener: TitleChangeListener? = null
    private var titleText: String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here stops the fragment at attach time, so titleListener is non-null whenever
        // onResume runs after a successful attach.
        titleListener =
            context as? TitleChangeListener
                ?: throw RuntimeException("$context must implement title change")
    }

    override fun onResume() {
        super.onResume()
        titleListener?.changeTitle("Affiliate Program")
    }

    lateinit var binding: RecyclerBinding
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private val viewModel: WalletReportApi =
        ApiClient.walletService

    private fun buildServiceItems() {
        val list = ArrayList<GeneralServiceItemModels>()
        list.add(
            GeneralServiceItemModels(1, "credit_card","Credit Card", "ic_credit_card", "affiliate", "", true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isAdded) return

        // Context & Activity
        mContext = requireContext()
        mActivity = requireActivity()
        buildServiceItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because onCreateView is overridden, the layout id passed to the Fragment constructor is
        // not inflated, and this binding's root is the view the fragment uses.
        binding = RecyclerBinding.inflate(layoutInflater)
        return binding.root
    }
}
