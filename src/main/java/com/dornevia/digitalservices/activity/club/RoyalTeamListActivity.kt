/*
 * Hosts one level's team list in R.id.fragment_container and lets a toggle swap in a date-wise
 * view of the same level. The level id comes from the "id" extra and is handed to each fragment
 * under the same key. The plain list is committed without a back-stack entry and the date-wise
 * view with one, so the back-stack count shows which view is on screen. A back-stack listener
 * keeps isTeamListShown and the toggle label in line with that count, including when Back pops the
 * date-wise view. Fragments change the header through onTitleChanged.
 */
package com.dornevia.digitalservices.activity.club

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.club.fragment.RoyalTeamListDateWiseFragment
import com.dornevia.digitalservices.activity.club.fragment.RoyalTeamListFragment
import app.ui.binding.RoyalTeamListBinding
import listener.TitleChangeListener

class RoyalTeamListActivity : AppCompatActivity(), TitleChangeListener {

    lateinit var binding: RoyalTeamListBinding
    lateinit var context:Context
    lateinit var activity: Activity
    /**
     * Despite its name, this is true while the date-wise fragment is on the back stack, and the
     * toggle then offers "Team List".
     */
    private var isTeamListShown = false
    private var defaultRequestCode = 99
    private var filterValue = "0"
    /**
     * Starts at 1, but onCreate overwrites it from the extras, falling back to 0 when extras exist
     * without "id".
     */
    private var levelId=1
    private var header=""
    private var subHeader=""
    private var footer=""
    private var caption=""


    private fun showDateWiseFragment(id:Int) {
        val fragment = RoyalTeamListDateWiseFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        fragment.setArguments(bundle);
        // The back-stack entry lets popBackStack or the Back button return to the team list.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .addToBackStack(null).commit()

    }

    private fun showTeamListFragment(id:Int) {
        val fragment = RoyalTeamListFragment()
        val bundle = Bundle()
        bundle.putInt("id", id)
        fragment.setArguments(bundle);
        // No back-stack entry, so this list stays as the base, and Back with an empty stack
        // finishes the activity.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun navigateBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun toggleFragment(view: View) {
        // The back-stack listener sets the flag and label again once the pop or transaction
        // completes.
        if (isTeamListShown) {
            supportFragmentManager.popBackStack()
            isTeamListShown = false
            binding.toggleText.text = "DateWise TeamList"
        } else {
            showDateWiseFragment(levelId)
            isTeamListShown = true
            binding.toggleText.text = "Team List"
        }
    }

    /**
     * isVisible is ignored; only the title text changes.
     */
    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.titleText.text=title
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RoyalTeamListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this

        // Handle back button click
        binding.backIcon.setOnClickListener(::navigateBack)

        // Registered before the first fragment commit, so every later stack change updates the
        // toggle.
        supportFragmentManager.addOnBackStackChangedListener {
            isTeamListShown = supportFragmentManager.backStackEntryCount > 0
            binding.toggleText.text = if (isTeamListShown) "Team List" else "DateWise TeamList"
        }

        // Extract data from intent extras
        intent.extras?.let { extras ->
            Log.d("levelIdActivity",levelId.toString())
            levelId = extras.getInt("id", 0)
        }

        // Initialize first fragment
        showTeamListFragment(levelId)
        binding.toggleText.setOnClickListener(::toggleFragment)
    }



}
