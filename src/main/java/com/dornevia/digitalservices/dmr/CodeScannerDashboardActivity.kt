/*
 * Hosts the send-money screen in a fragment container under a header bar. The root view is padded
 * by the system bar insets. When the intent carries id 1, its upi extra is bundled and handed to
 * SendMoneyUpiFragment. The header's leading icon goes back through the back dispatcher.
 */
package com.dornevia.digitalservices.dmr

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentHostBinding5
import com.dornevia.digitalservices.R

class CodeScannerDashboardActivity : AppCompatActivity() {

    lateinit var binding: FragmentHostBinding5
    private val fragmentType: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding5.inflate(layoutInflater)
        setContentView(binding.root)

        // Padding the content by the system bar insets keeps it clear of the status and navigation
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content)) {
                v,
                insets
            ->
            val sys = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            v.setPadding(sys.left, sys.top, sys.right, sys.bottom)
            insets
        }
        Log.d("CODESCANNER", "WORKING");
        val intent = intent
        if (intent != null) {
            // getIntExtra returns 0 when id is absent, so only an explicit 1 adds the fragment. In
            // every other case, fragment_container stays empty.
            val id = intent.getIntExtra("id", 0)
            if (id == 1) {
                val upi = intent.getStringExtra("upi")
                val bundle = Bundle()
                bundle.putString("upi", upi)
                showFragment(fragmentType, bundle)
            }
        }

        binding.contentInclude.leadingIcon.setOnClickListener { view ->
            onBackClicked(view)
        }

        binding.contentInclude.primaryText.text = "Send Money"
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
    /**
     * The when has only an else branch, so every type value shows SendMoneyUpiFragment. replace
     * drops any fragment already in the container.
     */
    private fun showFragment(type: String, data: Bundle?) {
        val fragment: Fragment
        when (type) {
            else -> {
                fragment = SendMoneyUpiFragment()
                fragment.arguments = data
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
        }
    }
}
