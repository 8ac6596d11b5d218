/*
 * Hosts the OTP validation step. It inflates the sign-in form, reads the phone number passed by
 * the caller and hands it to OtpValidationFragment in the container view. The activity does no
 * checking itself; the fragment receives the number under the "phone" argument key.
 */
package com.dornevia.digitalservices.activity.kyc

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ui.binding.SignInFormBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.auth.fragments.OtpValidationFragment

class OtpValidationActivity : AppCompatActivity() {

    lateinit var binding: SignInFormBinding
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var otpEditText: EditText
    lateinit var submitButton: Button

    private var phoneNumber = ""
    private var otp1 = ""
    private var otp2 = ""
    private var otp3 = ""
    private var otp4 = ""
    private var otp5 = ""
    private var otp6 = ""
    private var password = ""
    private var phoneError = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SignInFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this

        val intent = getIntent()
        submitButton = findViewById(R.id.btnLCSubmit)
        otpEditText = findViewById(R.id.edtLCOtp)

        // getStringExtra returns null when "userPhone" is absent, and toString() on that null
        // gives the text "null", which is then passed on as the phone number.
        phoneNumber = intent.getStringExtra("userPhone").toString()

        // Load OTP validation fragment
        val bundle = Bundle()
        bundle.putString("phone", phoneNumber)
        showOtpFragment(bundle)
    }

    private fun showOtpFragment(bundle: Bundle) {
        Log.d("phoneActivity", bundle.getString("phone").toString())
        val newFragment: Fragment = OtpValidationFragment()
        newFragment.arguments = bundle
        // replace removes any fragment already in the container, so repeated calls leave a single
        // OTP fragment there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, newFragment)
            .commit()
    }
}
