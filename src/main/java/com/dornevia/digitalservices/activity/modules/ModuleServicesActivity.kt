/*
 * Hosts one ModuleServiceFragment chosen by the "service" intent extra and titles the shared
 * header "<name> Dashboard". The fragment can later replace that title through the
 * TitleChangeListener callback. With no intent, it falls back to "Royalty Club".
 */
package com.dornevia.digitalservices.activity.modules

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.modules.fragment.ModuleServiceFragment
import app.ui.binding.FragmentHostBinding3
import listener.TitleChangeListener

class ModuleServicesActivity : AppCompatActivity(), TitleChangeListener {
    private val ownerActivity = lazy { this }
    private val hostActivity = lazy { this }
    lateinit var binding: FragmentHostBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerBinding.leadingIcon.setOnClickListener{ onBackClicked(it) }
        val intent = this@ModuleServicesActivity.intent
        // When the extra is missing, serviceName is null and toString yields "null", so the header
        // reads "null Dashboard" and the fragment receives "null".
        if (intent != null) {
            val serviceName = intent.getStringExtra("service")
            binding.headerBinding.primaryText.text = "$serviceName Dashboard"
            Log.d("serviceName", serviceName.toString())
            showServiceFragment(serviceName.toString())
        } else {
            binding.headerBinding.primaryText.text = "Royalty Club Dashboard"
            Log.d("serviceName", "Royalty Club")
            showServiceFragment("Royalty Club")
        }
    }

    /**
     * The name reaches the fragment only through its arguments bundle under the key "serviceName".
     */
    private fun showServiceFragment(serviceName: String) {
        val fragment = ModuleServiceFragment()
        val bundle = Bundle()
        bundle.putString("serviceName", serviceName)
        fragment.setArguments(bundle)

        // replace removes whatever fragment the container already holds; commit is asynchronous,
        // so the fragment is attached after onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun onBackClicked(view: View) {

        // Going through the dispatcher lets any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Overwrites the "Dashboard" title set in onCreate with whatever the hosted fragment reports.
     */
    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.headerBinding.primaryText.text = title
    }
}
