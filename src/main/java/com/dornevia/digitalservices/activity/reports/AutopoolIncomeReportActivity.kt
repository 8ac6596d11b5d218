package com.dornevia.digitalservices.activity.reports

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import app.helper.PreferenceStore
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.AutopoolIncomeTransferActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import viewmodel.WalletViewModel

/**
 * Autopool income reports: lists the five club pools, and a picked pool (OptionListAdapter calls
 * onPoolSelected) opens that pool's income screen with its club name, pool number and the pool
 * wallet's balance ("ab"), read from the member's wallet dashboard when the pool is picked.
 */
class AutopoolIncomeReportActivity : AppCompatActivity() {

    private lateinit var tvSelectedPool: TextView
    private lateinit var walletViewModel: WalletViewModel

    /** The pool picked last, opened once the wallet dashboard answers. */
    private var pickedPool: KeyValue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_autopool_income_report)
        tvSelectedPool = findViewById(R.id.tv_selected_pool)
        findViewById<ImageView>(R.id.autopool_back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Display name, club title passed on, and pool number, as in the autopool team list.
        val pools = arrayListOf(
            KeyValue("Bronze Club AutoPool Income", "Bronze", "1"),
            KeyValue("Silver Club AutoPool Income", "Silver", "2"),
            KeyValue("Gold Club AutoPool Income", "Gold", "3"),
            KeyValue("Platinum Club AutoPool Income", "Platinum", "4"),
            KeyValue("Diamond Club AutoPool Income", "Diamond", "5")
        )
        val recycler = findViewById<RecyclerView>(R.id.rv_autopool_pools)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = OptionListAdapter(this, pools, POOL_TYPE)
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        walletViewModel.walletBalance.observe(this, ::openPickedPool)
    }

    fun onPoolSelected(type: Int, kv: KeyValue) {
        if (type != POOL_TYPE) return
        tvSelectedPool.text = kv.name
        pickedPool = kv
        walletViewModel.fetchWallet(PreferenceStore.getMemberId(this))
    }

    private fun openPickedPool(wallets: MLMDashboardResponseModel?) {
        val kv = pickedPool ?: return
        pickedPool = null
        val pool = kv.code?.toInt() ?: 0
        val balance = wallets?.run { listOf(pool1Wallet, pool2Wallet, pool3Wallet, pool4Wallet, pool5Wallet) }?.getOrNull(pool - 1)
        val intent = Intent(this, AutopoolIncomeTransferActivity::class.java)
        intent.putExtra("title", kv.id)
        intent.putExtra("pool", pool)
        intent.putExtra("ab", balance ?: 0.0)
        startActivity(intent)
    }

    companion object {
        private const val POOL_TYPE = 10
    }
}
