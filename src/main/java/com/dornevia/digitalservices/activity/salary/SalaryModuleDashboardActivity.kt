/*
 * Shows the salary dashboard fragment inside a shared fragment-host layout. onCreate inflates the
 * binding, makes the header icon act as back, then puts a new dashboard fragment in the container.
 * Fragments set the header text through onTitleChanged.
 */
package com.dornevia.digitalservices.activity.salary

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentHostBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.salary.salaryFragment.SalaryModuleDashboardFragment
import listener.TitleChangeListener

class SalaryModuleDashboardActivity : AppCompatActivity(), TitleChangeListener {

    lateinit var binding: FragmentHostBinding
    private val context: Context by lazy { this }

    /**
     * Only the title text is applied and isVisible is ignored; binding must already be inflated,
     * so a call before onCreate throws.
     */
    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.labelText.text = title
    }

    private fun startDashboardFragment() {
        val fragment = SalaryModuleDashboardFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.icon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        startDashboardFragment()

    }

}
