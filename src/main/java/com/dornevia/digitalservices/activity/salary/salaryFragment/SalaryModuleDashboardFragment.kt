/*
 * Shows the salary module's three-tile grid and turns each tile click into a fragment swap.
 * setupServiceGrid builds the tiles, and each tile's numeric id, not its title, decides which
 * screen the click listener opens. Each open method then builds a new fragment and commits it
 * through the host activity's fragment manager.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import app.adapter.GeneralServiceAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import app.ui.binding.FrameBinding
import listener.TitleChangeListener

/**
 * Entry grid for the salary module. Each tile replaces the fragment in R.id.fragmentContainer and adds
 * the change to the back stack, so Back returns here.
 */
class SalaryModuleDashboardFragment : Fragment() {

    lateinit var binding: FrameBinding

    private var titleListener: TitleChangeListener? = null

    /**
     * Fails at attach time when the host activity does not implement TitleChangeListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The title is set on every resume, so it comes back after Back pops a child screen that set
     * its own, such as the wallet report.
     */
    override fun onResume() {
        super.onResume()
        titleListener?.setTitle("Salary Dashboard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        setupServiceGrid()
    }


    private fun setupServiceGrid() {
        // Ids 1 to 3 must match the branches in onServiceClick; a tile whose id has no branch does
        // nothing when tapped.
        val serviceItems = arrayListOf(
            GeneralServiceItemModel(1, "Salary Status", "Salary Status", R.drawable.ic_salary_status),
            GeneralServiceItemModel(2, "Salary Wallet", "Salary Wallet", R.drawable.ic_salary_wallet),
            GeneralServiceItemModel(3, "Salary Income Report", "Salary Income Report", R.drawable.ic_income_report_salary)

        )
        val adapter = GeneralServiceAdapter(requireContext(), serviceItems, object : GeneralServiceAdapter.ServiceClickListener {
            override fun onServiceClick(model: GeneralServiceItemModel) {
                when {
                    model.id == 1 -> {
                        openStatsScreen()
                    }
                    model.id == 2 -> {
                        openWalletScreen()
                    }
                    model.id == 3 -> {
                        openIncomeReport()
                    }

                }
            }
        })
        // Two columns, so the three tiles fill one row and half of the next.
        binding.includeLayout.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.includeLayout.recyclerView.adapter = adapter
    }

    private fun openIncomeReport() {
        val fragment = SalaryIncomeReportFragment()
        // Calling addToBackStack before replace still records the replace, because the transaction
        // is committed as one unit.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun openStatsScreen() {
        val fragment = SalaryModuleStatsFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
    private fun openWalletScreen() {
        val fragment = SalaryIncomeWalletReportFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }


}
