/*
 * Hosts one of three member fragments in fragment_container_view, chosen from the launching
 * intent's "type" extra. "self" and "biz" map directly, and any other or missing value shows the
 * other-member screen.
 */
package com.dornevia.digitalservices.activity.prime

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MemberPremiumBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.m_biz.fragments.OtherMemberBizActivateFragment

class MemberPremiumActivity : AppCompatActivity() {
    lateinit var binding: MemberPremiumBinding

    private fun showFragment(type: String) {
        // The else branch is reached only with "self", because onCreate passes only "self", "biz"
        // or "other".
        val fragment = when (type) {
            "other" -> OtherMemberPremiumFragment()
            "biz" -> OtherMemberBizActivateFragment()
            else -> SelfMemberPremiumFragment()
        }

        // There is no back stack entry, so Back leaves the activity; onCreate runs again on
        // recreation and replaces the fragment again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            when (it.getStringExtra("type")) {
                "self" -> showFragment("self")
                "biz" -> showFragment("biz")
                else -> showFragment("other")
            }
        }
    }

}
