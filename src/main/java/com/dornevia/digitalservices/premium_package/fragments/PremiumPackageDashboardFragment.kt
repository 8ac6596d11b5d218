/*
 * Shows four premium list tiles in a two-column grid. A tap replaces the content of fragContainer
 * with an ExtraPremiumMemberListFragment set up for that tile. The tile keyword is passed as the
 * list key, and the wallet key follows the package: the extra-premium tiles pass
 * GetMemberExtraPremiumWallet and the super-premium tiles pass GetMemberSuperPremiumWallet. The
 * host activity must implement TitleChangeListener.
 */
package com.dornevia.digitalservices.premium_package.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.GeneralServiceAdapter
import listener.TitleChangeListener
import app.ui.binding.FrameContainerBinding2
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import java.util.ArrayList

class PremiumPackageDashboardFragment : Fragment() {

    lateinit var binding: FrameContainerBinding2
    private var titleListener: TitleChangeListener? = null

    /**
     * Throws when the host lacks TitleChangeListener, so every activity that hosts this fragment
     * must implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameContainerBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The title is set on each resume rather than once, because each list screen replaces the host
     * title with its own key, and coming back through the back stack resumes this fragment.
     */
    override fun onResume(){
        super.onResume()
        titleListener?.setTitle("Premium Package Dashboard")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        setupServiceGrid()
    }

    /**
     * Adding to the back stack makes Back remove the list and show this grid again. The host
     * layout must contain R.id.fragContainer.
     */
    private fun navigateTo(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragContainer, fragment)
            .commit()
    }

    /**
     * Each tile keyword must match a branch in onServiceClick below; a keyword with no branch
     * makes a tap on that tile do nothing.
     */
    private fun setupServiceGrid() {
        val dashboardMenuList = ArrayList<GeneralServiceItemModel>()
        dashboardMenuList.add(
            GeneralServiceItemModel(
                1,
                "ExtraPremiumMemberList",
                "Extra Premium\nMember List",
                R.drawable.ic_extra_package_member
            )
        )
        dashboardMenuList.add(
            GeneralServiceItemModel(
                2,
                "ExtraPremiumMemberList_Pending",
                "Extra Premium\nList Pending",
                R.drawable.ic_extra_package_member_pending
            )
        )
        dashboardMenuList.add(
            GeneralServiceItemModel(
                3,
                "SuperPremiumMemberList",
                "Super Premium\nMember List",
                R.drawable.ic_super_package_member
            )
        )
        dashboardMenuList.add(
            GeneralServiceItemModel(
                4,
                "SuperPremiumMemberList_Pending",
                "Super Premium\nList Pending",
                R.drawable.ic_super_package_member_pending
            )
        )

        val context = requireContext()

        val adapter = GeneralServiceAdapter(
            context,
            dashboardMenuList,
            object : GeneralServiceAdapter.ServiceClickListener {

                override fun onServiceClick(model: GeneralServiceItemModel) {
                    // The tile keyword becomes the list key, which also sets the list's title, its
                    // endpoint and whether it shows the transfer button.
                    when (model.keyword) {
                        "ExtraPremiumMemberList" -> {
                            val frag = ExtraPremiumMemberListFragment.newInstance("ExtraPremiumMemberList", "GetMemberExtraPremiumWallet")
                            navigateTo(frag)
                        }
                        "ExtraPremiumMemberList_Pending" -> {
                            val frag = ExtraPremiumMemberListFragment.newInstance("ExtraPremiumMemberList_Pending", "GetMemberExtraPremiumWallet")
                            navigateTo(frag)
                        }
                        "SuperPremiumMemberList" -> {
                            val frag = ExtraPremiumMemberListFragment.newInstance("SuperPremiumMemberList", "GetMemberSuperPremiumWallet")
                            navigateTo(frag)
                        }
                        "SuperPremiumMemberList_Pending" -> {
                            val frag = ExtraPremiumMemberListFragment.newInstance("SuperPremiumMemberList_Pending", "GetMemberSuperPremiumWallet")
                            navigateTo(frag)
                        }
                    }
                }
            },
            "premium"
        )

        val recyclerView = binding.includedContent.recyclerView
        // Two columns place the four tiles in two rows.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = adapter
    }

}
