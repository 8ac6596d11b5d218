/*
 * Shows a two-column grid of service tiles picked by the "serviceName" argument and sends each
 * tapped tile either to a new activity or to a fragment placed in the host's container. onAttach
 * keeps the host as the title listener, onCreateView inflates the binding, and onViewCreated reads
 * the argument. For the MBIZ_REWARD label, onViewCreated starts ClubAchievementStatActivity at
 * once; for other labels it builds the tile list before wiring the adapter. onResume pushes the
 * stored name to the title, and handleServiceClick maps a tile's keyword to its screen.
 */
package com.dornevia.digitalservices.activity.modules.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.GeneralServiceAdapter
import app.options.ClubCategory
import app.ui.binding.FrameContainerBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.autopool.AutopoolAchievementStatNewActivity
import com.dornevia.digitalservices.activity.autopool.AutopoolTeamListActivity
import com.dornevia.digitalservices.activity.club.ClubAchievementStatActivity
import com.dornevia.digitalservices.activity.club.RoyalTeamListActivity
import com.dornevia.digitalservices.activity.club.fragment.RoyalTeamLevelWiseFragment
import com.dornevia.digitalservices.activity.reports.AutopoolIncomeReportActivity
import com.dornevia.digitalservices.activity.reports.RoyaltyIncomeReportActivity
import com.dornevia.digitalservices.activity.salary.salaryFragment.SalaryIncomeReportFragment
import com.dornevia.digitalservices.activity.salary.salaryFragment.SalaryIncomeWalletReportFragment
import com.dornevia.digitalservices.activity.salary.salaryFragment.SalaryModuleStatsFragment
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import listener.TitleChangeListener

/**
 * The host activity must implement TitleChangeListener and provide R.id.fragmentContainer,
 * which showFragment replaces.
 */
class ModuleServiceFragment : Fragment() {
    /**
     * Resolved on first read, which happens in onViewCreated when the adapter is built, so the
     * fragment is attached by then; reading it earlier would make requireContext throw.
     */
    val hostContext: Context by lazy {
        requireContext()
    }
    private val hostActivity by lazy {
        requireActivity()
    }
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FrameContainerBinding
    /**
     * Starts empty and is only replaced as a whole by loadServiceItems, so an unknown name or the
     * MBIZ_REWARD path leaves the grid with no tiles.
     */
    private var serviceItems = ArrayList<GeneralServiceItemModel>()
    /**
     * Stays empty until onViewCreated reads the argument; onResume runs after onViewCreated, so
     * the title receives the argument's value.
     */
    private var serviceName = ""
    private var titleListener: TitleChangeListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time, so titleListener is non-null for the rest of the lifecycle.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameContainerBinding.inflateWithParent(inflater, container, false)
        // Kept in the binding field so onViewCreated can reach includedLayout.recyclerView.
        return binding.rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the title is set again when this fragment becomes active after
        // Back.
        titleListener?.setTitle(serviceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isAdded) return

        arguments?.let {
            // A missing key gives null, and toString turns it into the text "null", which matches
            // no label, so no tiles load.
            serviceName=it.getString("serviceName").toString()

            // This runs on every view creation, so the activity is started each time the view is
            // built with this argument.
            if(ClubCategory.MBIZ_REWARD.label==serviceName){
                val intent = Intent(context, ClubAchievementStatActivity::class.java)
                intent.putExtra("service", "mbiz")
                startActivity(intent)
            }else {
                loadServiceItems(serviceName)
            }
        }



        // The adapter starts with an empty list; the real items arrive through setItems once the
        // RecyclerView is wired.
        val featureAdapter = GeneralServiceAdapter(
            hostContext,
            ArrayList<GeneralServiceItemModel>(),
            object : GeneralServiceAdapter.ServiceClickListener {
                override fun onServiceClick(model: GeneralServiceItemModel) {
                    handleServiceClick(model)
                }
            },
            "module"
        )
        // Two columns: the six royalty tiles fill three rows and the three salary tiles fill two
        // rows, with the second row half full.
        binding.includedLayout.recyclerView.layoutManager =
                GridLayoutManager(context, 2)
        binding.includedLayout.recyclerView.adapter = featureAdapter
        featureAdapter.setItems(serviceItems)
    }

    private fun handleServiceClick(model: GeneralServiceItemModel) {
        // Matching is exact and case-sensitive against the strings used in the item builders, e.g.
        // "AutoPool Achievement" vs "Autopool Team"; a keyword not listed here does nothing.
        when (model.keyword) {
            "Club Team" -> {
                val intent = Intent(context, RoyalTeamListActivity::class.java)
                // Same "id" extra key as openAutopoolTeamList, which passes 99 instead.
                intent.putExtra("id", 1)
                startActivity(intent)
            }
            "Club Achievement" -> {
                val intent = Intent(context, ClubAchievementStatActivity::class.java)
                intent.putExtra("service", "club")
                startActivity(intent)
            }
            "Team Levels" -> showFragment(RoyalTeamLevelWiseFragment())
            "Club Reports" -> {
                val intent = Intent(context, RoyaltyIncomeReportActivity::class.java)
                startActivity(intent)
            }
            "Reward" -> showFragment(SalaryModuleStatsFragment.newInstance("reward"))
            "Support Fund" -> showFragment(SalaryModuleStatsFragment.newInstance("support"))
            "AutoPool Achievement" -> {
                val intent = Intent(context, AutopoolAchievementStatNewActivity::class.java)
                startActivity(intent)

            }
            "Autopool Team" -> openAutopoolTeamList()
            "Autopool Reports" -> {
                val intent = Intent(context, AutopoolIncomeReportActivity::class.java)
                startActivity(intent)
            }
            "Salary Status" -> showFragment(SalaryModuleStatsFragment.newInstance("salary"))
            "Salary Wallet" -> showFragment(
                SalaryIncomeWalletReportFragment.newInstance("Salary Wallet", "")
            )
            "Salary Income Report" -> showFragment(
                SalaryIncomeReportFragment.newInstance(
                    "Salary Income Report",
                    ""
                )
            )

            "Support Fund Wallet" -> showFragment(
                SalaryIncomeWalletReportFragment.newInstance(
                    "Support Fund Wallet",
                    ""
                )
            )

            "Support Fund Report" -> showFragment(
                SalaryIncomeReportFragment.newInstance(
                    "Support Fund Report",
                    ""
                )
            )

        }
    }

    /**
     * An unmatched name returns before the assignment, so serviceItems keeps its previous value,
     * which is empty on first load.
     */
    private fun loadServiceItems(serviceName: String) {

        serviceItems = when {
            serviceName == ClubCategory.ROYALTY_CLUB.label -> royaltyClubItems()
            serviceName == ClubCategory.CLUB_ACHIEVEMENT.label -> clubAchievementItems()
            serviceName == ClubCategory.SALARY.label -> salaryItems()
            serviceName == ClubCategory.SUPPORT_FUND.label -> supportFundItems()
            else -> return
        }
    }

    /**
     * "Reward" and "Support Fund" also appear in supportFundItems, so both grids route those taps
     * to the same stats fragment.
     */
    private fun royaltyClubItems(): ArrayList<GeneralServiceItemModel> {
        val list = ArrayList<GeneralServiceItemModel>()
        list.add(GeneralServiceItemModel(1, "Club Achievement", "Club Achievement", R.drawable.module_club_achievement))
        list.add(GeneralServiceItemModel(2, "Club Team", "Team", R.drawable.module_team))
        list.add(GeneralServiceItemModel(3, "Club Reports", "Reports", R.drawable.module_reports))
        list.add(GeneralServiceItemModel(4, "Team Levels", "Team Levels", R.drawable.module_team_levels))
        list.add(GeneralServiceItemModel(5, "Reward", "Reward", R.drawable.module_reward))
        list.add(GeneralServiceItemModel(6, "Support Fund", "Support Fund", R.drawable.module_support_fund))
        return list
    }



    /**
     * Each keyword here has its own branch in handleServiceClick, which passes the matching mode
     * or title string to the target fragment.
     */
    private fun salaryItems(): ArrayList<GeneralServiceItemModel> {
        val list = ArrayList<GeneralServiceItemModel>()
        list.add(GeneralServiceItemModel(1, "Salary Status", "Salary Status", R.drawable.module_salary_status))
        list.add(GeneralServiceItemModel(2, "Salary Wallet", "Salary Wallet", R.drawable.module_wallet))
        list.add(GeneralServiceItemModel(3, "Salary Income Report", "Salary Income Report", R.drawable.module_income_report))
        return list
    }

    /**
     * The wallet and report tiles reuse the salary fragments, which get the tile's keyword as
     * their title argument.
     */
    private fun supportFundItems(): ArrayList<GeneralServiceItemModel> {
        val list = ArrayList<GeneralServiceItemModel>()
        list.add(GeneralServiceItemModel(1, "Reward", "Reward", R.drawable.module_reward))
        list.add(GeneralServiceItemModel(2, "Support Fund", "Support Fund", R.drawable.module_support_fund))
        list.add(GeneralServiceItemModel(3, "Support Fund Wallet", "Support Fund Wallet", R.drawable.module_wallet))
        list.add(GeneralServiceItemModel(4, "Support Fund Report", "Support Fund Report", R.drawable.module_income_report))

        return list
    }

    /**
     * Tiles here launch autopool activities rather than in-container fragments.
     */
    private fun clubAchievementItems(): ArrayList<GeneralServiceItemModel> {
        val list = ArrayList<GeneralServiceItemModel>()
        list.add(GeneralServiceItemModel(1, "AutoPool Achievement", "AutoPool Achievement", R.drawable.module_autopool_achievement))
        list.add(GeneralServiceItemModel(2, "Autopool Team", "Team", R.drawable.module_team))
        list.add(GeneralServiceItemModel(2, "Autopool Reports", "Reports", R.drawable.module_reports))
        return list
    }



    /**
     * Replaces whatever R.id.fragmentContainer holds and records the transaction on the back
     * stack, so Back restores the previous contents; commit schedules the change rather than
     * running it at once.
     */
    private fun showFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * Launches the autopool team list with "id" set to 99.
     */
    private fun openAutopoolTeamList() {
        val intent = Intent(context, AutopoolTeamListActivity::class.java)
        intent.putExtra("id", 99)
        startActivity(intent)
    }
}
