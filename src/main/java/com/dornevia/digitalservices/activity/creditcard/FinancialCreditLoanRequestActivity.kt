/*
 * Hosts one of three credit card and personal loan fragments, chosen by the "type" string extra of
 * the launching intent, and that extra also becomes the toolbar title. onCreate inflates the
 * layout, wires the back button and then passes the extra to showRequestFragment.
 * showRequestFragment compares it with the CreditLoanRequestType values and puts the matching
 * fragment into R.id.hostFragment.
 */
package com.dornevia.digitalservices.activity.creditcard

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.model.CreditLoanRequestType
import app.ui.binding.FilterOptionAdapter
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.creditcard.fragments.CreditCardPaymentFragment
import com.dornevia.digitalservices.activity.creditcard.fragments.CreditCardRequestFragment
import com.dornevia.digitalservices.activity.creditcard.fragments.PersonalLoanRequestFragment

class FinancialCreditLoanRequestActivity : AppCompatActivity() {
    lateinit var binding: FilterOptionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FilterOptionAdapter.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val intent = intent
        if (intent != null) {
            val type = intent.getStringExtra("type")
            // A missing extra becomes the text "null" through toString and is then compared like
            // any other string.
            showRequestFragment(type.toString())
            binding.toolbar.tvTitle.setText(type)
        }
    }

    /**
     * Compares the type by string equality with each value in turn, and the first match wins.
     */
    private fun showRequestFragment(type: String) {
        var fragment: Fragment? = null

        if (type == CreditLoanRequestType.CREDIT_CARD_REQUEST.value) {
            fragment = CreditCardRequestFragment();

        } else if (type == CreditLoanRequestType.PERSONAL_LOAN_REQUEST.value) {
            fragment = PersonalLoanRequestFragment();

        } else if (type == CreditLoanRequestType.CREDIT_CARD_PAYMENT.value) {
            fragment = CreditCardPaymentFragment();

        } else {
            // Any type that matches no CreditLoanRequestType value shows the credit card request form.
            fragment = CreditCardRequestFragment()
        }
        // replace removes whatever fragment R.id.hostFragment holds and adds the new one; commit
        // schedules the transaction instead of running it at once.
        supportFragmentManager.beginTransaction()
            .replace(R.id.hostFragment, fragment).commit()
    }
}
