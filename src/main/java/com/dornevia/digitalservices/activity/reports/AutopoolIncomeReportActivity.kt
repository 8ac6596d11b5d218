package com.dornevia.digitalservices.activity.reports

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.AutopoolIncomeTransferActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

/**
 * Autopool income reports: lists the five club pools, and a picked pool (OptionListAdapter calls
 * onPoolSelected) opens that pool's income screen with its club name and pool number.
 */
class AutopoolIncomeReportActivity : AppCompatActivity() {

    private lateinit var tvSelectedPool: TextView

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
    }

    fun onPoolSelected(type: Int, kv: KeyValue) {
        if (type != POOL_TYPE) return
        tvSelectedPool.text = kv.name
        val intent = Intent(this, AutopoolIncomeTransferActivity::class.java)
        intent.putExtra("title", kv.id)
        intent.putExtra("pool", kv.code?.toInt() ?: 0)
        startActivity(intent)
    }

    companion object {
        private const val POOL_TYPE = 10
    }
}
