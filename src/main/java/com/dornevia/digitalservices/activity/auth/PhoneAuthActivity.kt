package com.dornevia.digitalservices.activity.auth

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.auth.fragments.UserLoginFragment
import com.dornevia.digitalservices.employee.EmployeeLoginActivity
import listener.TitleChangeListener

/**
 * Login host: shows the member login form in main_layout, where the login fragment also swaps in
 * registration, OTP and forgot-password forms. The fragments report their titles here. A link
 * below the form opens the field employee's login.
 */
class PhoneAuthActivity : AppCompatActivity(), TitleChangeListener {

    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_auth)
        titleView = findViewById(R.id.authTitle)
        findViewById<TextView>(R.id.employeeLogin).setOnClickListener {
            startActivity(Intent(this, EmployeeLoginActivity::class.java))
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_layout, UserLoginFragment()).commit()
        }
    }

    override fun onTitleChanged(title: String, isVisible: Boolean) {
        titleView.text = title
    }
}
