/*
 * Serves as the employee home screen. It shows the stored member name and code and offers five
 * cards that open the shop screens. The back icon logs out instead of going back. Two cards share
 * one Intent to EmployeeShopDetailsActivity and differ only in the "id" extra: 1 for shop details
 * and 2 for the shop QR view. Because that Intent object is reused, putExtra overwrites the
 * earlier value, so each launch carries the value set just before startActivity.
 */
package com.dornevia.digitalservices.employee

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.helper.PreferenceStore
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity

class EmployeeDashboardActivity : AppCompatActivity() {

    // Views
    lateinit var cardAddShop: CardView
    lateinit var cardGetShopDetails: CardView
    lateinit var cardShopList: CardView
    lateinit var cardAssignQR: CardView
    lateinit var cardViewShopQR: CardView
    lateinit var tvEmpName: TextView
    lateinit var tvEmpCode: TextView
    lateinit var backImageView: ImageView

    // Contexts
    lateinit var context: Context
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_dashboard)

        // Initialize context and activity
        context = this
        activity = this

        // Initialize Views
        backImageView = findViewById(R.id.backIcon)
        tvEmpName = findViewById(R.id.tvEmpName)
        tvEmpCode = findViewById(R.id.tvEmpCode)

        cardAddShop = findViewById(R.id.cardAddShop)
        cardGetShopDetails = findViewById(R.id.cardGetShopDetails)
        cardShopList = findViewById(R.id.cardShopList)
        cardAssignQR = findViewById(R.id.cardAssignQR)
        cardViewShopQR = findViewById(R.id.cardViewShopQR)

        // Set employee details
        tvEmpName.text = PreferenceStore.getMemberName(context)
        tvEmpCode.text = PreferenceStore.getMemberCode(context)

        // Prepare intent
        val intent = Intent(context, EmployeeShopDetailsActivity::class.java)

        // Set Click Listeners
        cardAddShop.setOnClickListener(::onAddShopClick)
        cardGetShopDetails.setOnClickListener { onGetShopDetailsClick(intent, it) }
        cardShopList.setOnClickListener(::onShopListClick)
        cardAssignQR.setOnClickListener(::onScanQrClick)
        cardViewShopQR.setOnClickListener { onViewShopQrClick(intent, it) }
        backImageView.setOnClickListener(::onBackClick)
    }

    // ---------------------- Navigation Handlers ----------------------

    private fun onAddShopClick(view: View) {
        startActivity(Intent(context, EmployeeAddShopActivity::class.java))
    }

    private fun onViewShopQrClick(intent: Intent, view: View) {
        // After tapping Get Shop Details and then View Shop QR, the extra goes 1 then 2, and the
        // second launch carries only 2.
        intent.putExtra("id", 2)
        startActivity(intent)
    }

    private fun onScanQrClick(view: View) {
        startActivity(Intent(context, ScanShopQrValidateActivity::class.java))
    }

    private fun onShopListClick(view: View) {
        startActivity(Intent(context, EmployeeShopListActivity::class.java))
    }

    private fun onGetShopDetailsClick(intent: Intent, view: View) {
        intent.putExtra("id", 1)
        startActivity(intent)
    }

    /**
     * The back icon logs the user out instead of navigating back.
     */
    private fun onBackClick(view: View) {
        logout()
    }

    // ---------------------- Logout Logic ----------------------

    private fun logout() {
        PreferenceStore.clearAll(context)
        startActivity(Intent(context, SplashScreenActivity::class.java))
        finish()
    }
}
