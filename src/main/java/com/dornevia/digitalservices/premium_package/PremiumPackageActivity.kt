/*
 * Hosts the premium package screens in one fragment container. onCreate turns on edge-to-edge
 * drawing, pads the root by the system bar insets, and then picks the first fragment from the
 * launching intent's "item" extra. Through PremiumPackageView it also drives the shared toolbar's
 * title and action button.
 */
package com.dornevia.digitalservices.premium_package

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.dornevia.digitalservices.R

import app.ui.binding.PremiumPackageBinding

import com.dornevia.digitalservices.premium_package.fragments.PackageActivationFragment
import com.dornevia.digitalservices.premium_package.fragments.PremiumPackageDashboardFragment

import toolbar.PremiumPackageView

class PremiumPackageActivity : AppCompatActivity(), PremiumPackageView {
    lateinit var binding: PremiumPackageBinding
    private fun showFragment(fragment: Fragment) {
        // replace removes whatever fragment sits in fragContainer, and commit only schedules the
        // swap, so the change takes effect after onCreate returns.
        supportFragmentManager.beginTransaction().replace(R.id.fragContainer, fragment).commit()
    }
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat{

        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Because content is drawn edge to edge, the root is padded by the status and navigation
        // bar sizes to keep views clear of them.
        v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
        // Insets are returned unconsumed, so child views still receive them.
        return insets
    }
    override fun hideActionButton() {
        binding.toolbar.tvAction.visibility = View.GONE
    }

    override fun showTitle(title: String, isVisible:Boolean) {
        binding.toolbar.tvTitle.text = title
    }

    override fun showActionButton(text: String, onClick:()->Unit) {
        binding.toolbar.tvAction.apply {
            visibility = View.VISIBLE
            // Calling this again relabels the button and replaces its earlier click listener.
            setText(text)
            setOnClickListener{ onClick() }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = PremiumPackageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.clRoot)) { v, insets ->
            applyWindowInsets(v, insets)
        }
        binding.toolbar.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val intent = intent
        if(intent != null){
            val tranItem = intent.getStringExtra("item")
            Log.d("tranItem", "$tranItem")
            // The "item" extra picks the start screen; unknown or missing values open the activation screen
            val frag = when(tranItem){
                "dashboard" -> PremiumPackageDashboardFragment()
                "activation" -> PackageActivationFragment.newInstance("activation", "Package Activation")
                "dhamaka" -> PackageActivationFragment.newInstance("dhamaka", "Double Dhamaka")
                "mbiz" -> PackageActivationFragment.newInstance("mbiz", "M-Biz Plans")
                else -> PackageActivationFragment()
            }
            showFragment(frag)
        }
        // The one-argument call relies on a default for isVisible declared in PremiumPackageView,
        // and the title is set whether or not an intent was present.
        showTitle("Package Dashboard")
    }
}
