/*
 * Shows a fixed layout and loads no data: onCreate turns on edge-to-edge drawing, sets
 * activity_purchase_history and pads the root R.id.main by the system bar insets, so content is
 * not hidden under the status and navigation bars.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R

class PurchaseHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_purchase_history)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(
                v,
                insets
            )
        }
    }

    /**
     * Returns the insets unchanged, so child views can still read them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }
}
